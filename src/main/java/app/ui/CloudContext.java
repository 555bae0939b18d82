/*
 * One object answers several request kinds. The kind decides both what the three values mean and
 * the type target is cast to without a check, so a kind paired with the wrong target throws
 * ClassCastException. Kind 5's failure branch reuses the one-value invoke, which resets the
 * transfer screen only for a Throwable. Every kind other than 1 and 5 treats target as the Box
 * service.
 */
package app.ui;

import android.view.View;

import app.cloud.drive.BoxCloudService;
import app.cloud.drive.DualModeCallback;
import app.garvito.GarviToFragment;
import app.ui3.CommonUtilKt;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function5;

/**
 * Results of the cloud and nearby requests, one case per caller:
 * 1: the Wi-Fi server's start (address, port, error), handed on to the wrapped handler.
 * 2: the Box token for the authorization code of a new sign-in (result, token, error); it finishes
 *    the sign-in like a refreshed token does, or tells the sign-in callback the request failed.
 * 5: the result of starting to advertise for a Nearby transfer: the QR code of the address and
 *    port once the server listens; on a failure the transfer screen shows its send and receive
 *    buttons again.
 * A cloud task also reports its progress through {@link #onProgress}.
 */
public final class CloudContext implements Function1, Function3 {
    public final int kind;
    public final Object target;

    public CloudContext(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /** The sign-in flow's completion (the callers' name for the three-value invoke). */
    public final Object complete(Object result, Object token, Object error) {
        return invoke(result, token, error);
    }

    @Override
    public final Object invoke(Object result, Object token, Object error) {
        if (this.kind == 1) {
            // Kind 1 returns whatever the wrapped handler returns; the other kinds return Unit.
            return ((Function3) this.target).invoke(result, token, error);
        }
        if (this.kind == 5) {
            // The advertising server listens (address, port) or failed (error).
            if (error == null) ((GarviToFragment) this.target).showQrCode((String) result, (Integer) token);
            // On failure the error goes to invoke(Object): a Throwable resets the screen, and any
            // other value is ignored.
            return error == null ? Unit.INSTANCE : invoke(error);
        }
        BoxCloudService box = (BoxCloudService) this.target;
        Function5 login = (Function5) box.getLoginCallback();
        // Success needs both no error and a token; a missing token with no error also counts as a
        // failure.
        if (error == null && token != null) {
            new DualModeCallback(box, login, null).invoke(result, token, null);
        } else {
            CommonUtilKt.logDebug("BoxCloudService", "Box requestToken fail");
            // Without a sign-in callback, the failure is only logged.
            if (login != null) {
                // All four result slots are null, and the error carries code 0.
                login.invoke(null, null, null, null, new CloudDriveError("Box requestToken fail", 0));
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object result) {
        if (result instanceof Throwable) {
            GarviToFragment fragment = (GarviToFragment) this.target;
            CommonUtilKt.logDebug("GarviToFragment", "startAdvertising fail: " + result);
            // The progress bar may be null and is then skipped.
            if (fragment.progressBar != null) {
                fragment.progressBar.setVisibility(View.GONE);
            }
            fragment.getSendButton().setVisibility(View.VISIBLE);
            fragment.getReceiveButton().setVisibility(View.VISIBLE);
        }
        return Unit.INSTANCE;
    }

    /** A cloud task's progress (0 to 1) and bytes so far, handed to the function this wraps. */
    public final void onProgress(Object task, Float progress, Long bytes) {
        // Any other type of target makes progress reports a no-op.
        if (this.target instanceof Function3) {
            ((Function3) this.target).invoke(task, progress, bytes);
        }
    }
}
