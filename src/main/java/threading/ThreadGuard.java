/*
 * Throws IllegalStateException unless it is called on the main looper's thread; a thread with no
 * looper fails the check as well.
 */
package threading;

import android.os.Looper;

/** The map objects may only be touched on the main thread. */
public final class ThreadGuard {
    private ThreadGuard() {
    }

    public static void checkThread(String name) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalStateException(name + " must be called from the main thread");
        }
    }
}
