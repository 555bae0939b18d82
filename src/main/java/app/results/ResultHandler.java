/*
 * Receives an activity result and acts only for kind 20. It then either schedules the fingerprint
 * follow-up, or logs a refusal and shows a toast. The owner fragment supplies the context.
 */
package app.results;

import android.util.Log;
import android.widget.Toast;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.Fragment;
import app.albumlist.DelayedCallback;
import app.thread.UiThread;

/**
 * An activity result handed to its screen; kind picks it. 20: the keypad lock screen's fingerprint
 * permission answer (as the calculator's, CallbackDispatcher 9): granted, the fingerprint prompt
 * follows after 200 ms (as the screen schedules it itself); refused, it is logged and a toast says so.
 */
public final class ResultHandler implements ActivityResultCallback<Object> {
    public final int kind;
    public final Object owner;

    public ResultHandler(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onActivityResult(Object result) {
        // Other kinds ignore the result.
        if (kind != 20) return;
        Fragment fragment = (Fragment) owner;
        // Only a Boolean true counts as granted. Null or any other value takes the refusal path.
        if (Boolean.TRUE.equals(result)) {
            // DelayedCallback 5 is scheduled through UiThread to run after 200 ms.
            UiThread.runDelayed(200L, new DelayedCallback(5));
            return;
        }
        // The log line includes the fragment's context to help with diagnosis.
        logging.Logger2.withTag("PasswordFragment").logger().log(Log.ERROR, "no finger print permission, context = " + fragment.getContext());
        Toast.makeText(fragment.getContext(), app.ui3.Localizer.localize("Fingerprint permission is not granted"), Toast.LENGTH_SHORT).show();
    }
}
