/*
 * Answers the system's delete dialog in two steps, in order. The fragment's saved lock state goes
 * back to it when it handles passcode results, and then the pending delete callback is taken off
 * the fragment and called with the result code.
 */
package app.ui;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.passcode.PasscodeCallback;
import kotlin.jvm.functions.Function1;

/**
 * The system's answer to a media delete request (SystemUiFragment.requestDeletePermission): the
 * screen's lock state saved before the system dialog is restored, then the waiting callback gets
 * the result code.
 */
public final class DeleteResultCallback implements ActivityResultCallback<ActivityResult> {
    public final int kind;
    public final SystemUiFragment fragment;

    public DeleteResultCallback(int kind, SystemUiFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // A fragment that does not take passcode results skips the restore and still gets its
        // callback.
        if (fragment instanceof PasscodeCallback) {
            ((PasscodeCallback) fragment).onPasscodeResult(fragment.restoreFlag);
        }
        Function1 callback = fragment.deleteCallback;
        // Cleared before the call, so a callback that starts another request can store a new one,
        // and a repeated result finds nothing to call.
        fragment.deleteCallback = null;
        if (callback != null) {
            // Only the result code is passed on, such as Activity.RESULT_OK (-1) when the user
            // allowed the delete.
            callback.invoke(result.getResultCode());
        }
    }
}
