/*
 * A plain holder: all three fields start null and are filled by whoever dispatches the keys.
 */
package r0

import android.util.SparseArray
import android.view.KeyEvent
import android.view.View
import java.lang.ref.WeakReference
import java.util.WeakHashMap

/**
 * Per-view state for dispatching unhandled key events (kept in the view's
 * tag_unhandled_key_event_manager tag): the views with unhandled-key listeners, the views that
 * captured a key (by key code) and the last key event dispatched before the views saw it.
 */
class UnhandledKeyEventManager {
    /**
     * Weak keys let detached views drop out without explicit removal.
     */
    @JvmField var viewsContainingListeners: WeakHashMap<View, Boolean>? = null
    /**
     * Indexed by key code, with each view held weakly.
     */
    @JvmField var capturedKeys: SparseArray<WeakReference<View>>? = null
    @JvmField var lastDispatchedPreViewKeyEvent: WeakReference<KeyEvent>? = null
}
