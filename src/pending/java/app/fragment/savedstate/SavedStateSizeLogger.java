/*
 * Measures fragment saved-instance-state bundles and logs the oversized ones. Saving records the
 * bundle for each fragment. The next stop or destroy of that fragment takes the bundle out and
 * builds a size tree, and above 500000 it logs the root and each direct sub-tree under the
 * fragment's class name. The constructor keeps neither argument.
 */
package app.fragment.savedstate;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks;
import androidx.fragment.app.FragmentManager;

import app.bundle.BundleSizes;
import logging.Logger2;
import logging.AppLogger;
import app.settings.Settings;

import com.google.android.gms.internal.measurement.t_2;

import feedback.FeedbackUploader;

import java.util.HashMap;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

public final class SavedStateSizeLogger extends FragmentLifecycleCallbacks {
    /**
     * Maps each fragment to its last saved bundle. A second save before stop or destroy replaces
     * the first, and entries leave only through logSavedStateSize.
     */
    public final HashMap savedStates = new HashMap();

    public SavedStateSizeLogger(Settings settings, FeedbackUploader feedbackUploader) {
    }

    /**
     * When false, saves are not recorded, so nothing new gets measured; bundles already stored are
     * still logged.
     */
    public boolean enabled = true;

    public final void logSavedStateSize(Fragment fragment) {
        // Removing rather than reading means each bundle is measured once: when both stop and
        // destroy follow a save, the second call finds nothing.
        Bundle bundle = (Bundle) this.savedStates.remove(fragment);
        if (bundle != null) {
            SizeTree rootTree = BundleSizes.sizeTree(bundle);
            String str = rootTree.key;
            int i = rootTree.totalSize;
            Object list = rootTree.subTrees;
            // Saved states above this size are reported together with their sub-trees.
            if (i > 500000) {
                String simpleName = fragment.getClass().getSimpleName();
                Logger2.getInstance().log("Too large savedState, " + simpleName + ", " + str + ", " + i);
                AppLogger.withTag("FragmentSavedStateLogger").logger().log(6, "Too large savedState, " + simpleName + ", " + str + ", " + i);
                // Each child is logged with the same fragment name, giving a breakdown of which
                // keys make up the total.
                Iterator it = ((Iterable) list).iterator();
                while (it.hasNext()) {
                    SizeTree sizeTree = (SizeTree) it.next();
                    Logger2.getInstance().log("sizeTree, " + simpleName + ", " + sizeTree.key + ", " + sizeTree.totalSize);
                    t_2.z(6, "FragmentSavedStateLogger", "sizeTree, " + simpleName + ", " + sizeTree.key + ", " + sizeTree.totalSize);
                }
            }
        }
    }

    @Override
    public final void onFragmentStopped(FragmentManager fragmentManager, Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        Intrinsics.checkNotNullParameter(fragment, "f");
        logSavedStateSize(fragment);
    }

    @Override
    public final void onFragmentSaveInstanceState(FragmentManager fragmentManager, Fragment fragment, Bundle bundle) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        Intrinsics.checkNotNullParameter(fragment, "f");
        if (this.enabled) {
            this.savedStates.put(fragment, bundle);
        }
    }

    @Override
    public final void onFragmentDestroyed(FragmentManager fragmentManager, Fragment fragment) {
        Intrinsics.checkNotNullParameter(fragmentManager, "fm");
        Intrinsics.checkNotNullParameter(fragment, "f");
        logSavedStateSize(fragment);
    }
}
