/*
 * Decides what follows a permission request: a full grant resumes the suspended flow, and any
 * refusal shows an alert whose buttons pass on to PermissionResultHandler.
 */
package permission;

import java.util.Map;

import androidx.activity.result.ActivityResultCallback;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonStyle;
import app.garvito.GarviToFragment;
import app.garvito.GarviToStepContinuation;
import app.garvito.PermissionResultHandler;
import app.ui3.Localizer;
import kotlin.Unit;

/**
 * One class, many cases: the answer to a permission request (a map of permission to granted).
 * Kind 9, Nearby Drop's camera permission (GarviToFragment): granted, the scan goes on through the
 * free-use / rewarded-ad step (GarviToStepContinuation, step 3); refused, an alert offers the
 * app's settings page (PermissionResultHandler 0) or Cancel, which makes the screen ready again
 * (PermissionResultHandler 2).
 */
public final class PermissionResultCallback implements ActivityResultCallback<Map<String, Boolean>> {
    public final int kind;
    public final Object target;

    public PermissionResultCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onActivityResult(Map<String, Boolean> granted) {
        // The cast throws unless the target is a GarviToFragment, whatever the map holds.
        GarviToFragment fragment = (GarviToFragment) target;
        // This needs at least one answer and no refusal. {CAMERA=true} continues, while
        // {CAMERA=false} shows the alert. An empty map also shows the alert, and a request that
        // ends without an answer delivers one.
        if (!granted.isEmpty() && !granted.containsValue(Boolean.FALSE)) {
            // Drives the continuation directly on the calling thread, with Unit as its resume
            // value.
            new GarviToStepContinuation(fragment, null, 3).invokeSuspend(Unit.INSTANCE);
            // Returning here keeps a granted answer from also showing the alert.
            return;
        }
        AlertViewController alert = new AlertViewController();
        alert.setMessage(Localizer.localize("PV needs camera permission to scan QR code to connect to other phones"));
        alert.addAction(new ButtonConfig(ButtonStyle.Filled, Localizer.localize("Settings"), new PermissionResultHandler(fragment, 0), 8));
        alert.addAction(new ButtonConfig(ButtonStyle.Cancel, Localizer.localize("Cancel"), new PermissionResultHandler(fragment, 2), 8));
        alert.showOn(fragment, null);
    }
}
