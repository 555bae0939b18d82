/*
 * Acts as a Runnable that, when run on any thread, posts the four-argument callback to the main
 * looper with false followed by three nulls.
 */
package app.tasks;

import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function4;

/**
 * Kind 6: the cloud action answer where the channel makes no request (CloudStatusUtility.
 * requestCloudAction off the AliWei channel): the callback hears (false, null, null, null) on the
 * main thread: not done, no answer, no error text, no other account.
 */
public final class CallbackTask implements Runnable {
    public final int kind;
    public final Function4 callback;

    public CallbackTask(int kind, Function4 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public void run() {
        // A new main-looper Handler is made on each run. The callback fires later on the main
        // thread, not inside run, so run returns before the callback is invoked.
        new Handler(Looper.getMainLooper()).post(() -> callback.invoke(Boolean.FALSE, null, null, null));
    }
}
