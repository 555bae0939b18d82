/*
 * Base activity that holds per-view insets listeners and the three fragment stacks that
 * FragmentCallbacks maintains. Each view maps to at most one CallbackDispatcher in viewListeners.
 * When lastWindowInsets is already set, a newly registered listener is started at once.
 */
package app.ui;

import android.view.View;
import android.view.WindowInsets;

import app.ui3.BlockingDispatcher;
import app.ui3.SelectionScope;

import java.util.ArrayList;
import java.util.HashMap;

public abstract class FragmentHostActivity extends androidx.appcompat.app.AppCompatActivity {
    public WindowInsets lastWindowInsets;
    public final HashMap viewListeners = new HashMap();
    public final ArrayList foregroundFragments = new ArrayList();
    public final ArrayList backgroundFragments = new ArrayList();
    public final ArrayList hiddenFragments = new ArrayList();

    /**
     * A non-null listener replaces any earlier one for the same view. If insets are already known,
     * it also launches a TaskContinuation for that listener in a new SelectionScope; with no
     * insets yet it is only stored. A null listener unregisters the view, as
     * SystemUiFragment.onDestroy does.
     */
    public final void setInsetsListener(View view, CallbackDispatcher listener) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
        HashMap hashMap = this.viewListeners;
        if (listener != null) {
            hashMap.put(view, listener);
            if (this.lastWindowInsets != null) {
                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                SelectionScope coroutineScope = new SelectionScope();
                SelectionScope.launchInScope(coroutineScope, new TaskContinuation(listener, view, this, null, 0));
                return;
            }
            return;
        }
        hashMap.remove(view);
    }

    // The three fragment containers of activity_main: top (foreground), middle (background) and
    // bottom (hidden under the others); Kotlin callers name them by container.
    @SuppressWarnings("unchecked")
    public final ArrayList<androidx.fragment.app.Fragment> getTopContainerFragments() {
        // Each getter returns the live list, not a copy, so callers' changes alter the activity's
        // own state.
        return foregroundFragments;
    }

    @SuppressWarnings("unchecked")
    public final ArrayList<androidx.fragment.app.Fragment> getMiddleContainerFragments() {
        return backgroundFragments;
    }

    @SuppressWarnings("unchecked")
    public final ArrayList<androidx.fragment.app.Fragment> getBottomContainerFragments() {
        return hiddenFragments;
    }
}
