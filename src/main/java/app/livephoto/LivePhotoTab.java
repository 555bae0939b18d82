/*
 * Grid tab titled "Live Photo" that loads assets in a requested sort order through a BranchTask.
 * For the two file-size orders, it first runs a blocking ExistenceCheck on the main thread. If
 * that check clears the flag, a "Waiting ..." alert is presented with a VaultWorker holding the
 * task, and the task is not run directly. Every other order runs the task at once.
 */
package app.livephoto;

import android.content.SharedPreferences;

import app.gallery2.AssetGridFragment;
import app.gallery2.FragmentCallback;
import app.sortoptions.FileSortOrder;
import app.prefs.AppPrefs;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.BranchTask;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.vault.VaultRepository;
import app.vault.VaultWorker;

import alert2.AlertViewController;

import cn.evnemex.pv.PVApplication;

import checks.ExistenceCheck;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;

public final class LivePhotoTab extends AssetGridFragment {
    @Override
    public final void loadAssetsSorted(FileSortOrder fileSortOrder
            , FragmentCallback host) {
        Intrinsics.checkNotNullParameter(fileSortOrder, "sortOption");
        SharedPreferences sharedPreferences = AppPrefs.prefs;
        boolean isLeftSidebarVisible = PVApplication.flag;
        // Built up front so the direct path and the alert path share the same host, flag and sort
        // order.
        BranchTask loadTask = new BranchTask(host, isLeftSidebarVisible
                , fileSortOrder, 0);

        if (fileSortOrder.equals(FileSortOrder.FILE_SIZE_ASC)
                || fileSortOrder.equals(FileSortOrder.FILE_SIZE_DESC)) {
            VaultRepository repository = AppScope.scope;
            Intrinsics.checkNotNullParameter(repository, "<this>");
            // Starts true. ExistenceCheck receives it and may set it false; it is read right after
            // the blocking call returns.
            BooleanRef o = new BooleanRef();
            o.element = true;
            CommonUtilKt.runBlockingOnMain(BlockingDispatcher.SYNC_DISPATCHER
                    , new ExistenceCheck(repository
                    , isLeftSidebarVisible, o, 1));
            // Loading is deferred here. The early return keeps loadTask.execute below from also
            // running.
            if (!o.element) {
                AlertViewController alertViewController = new AlertViewController();
                alertViewController.showLoadingIfNeeded();
                alertViewController.setTitle(Localizer.localized("Waiting ..."));
                alertViewController.present(this
                        , new VaultWorker(2, alertViewController, loadTask
                                , isLeftSidebarVisible));
                return;
            }
        }
        loadTask.execute();
    }

    @Override
    public final String getTitle() {
        return Localizer.localized("Live Photo");
    }
}
