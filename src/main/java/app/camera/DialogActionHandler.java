/*
 * Button actions for the dialogs CameraHelper builds, with caseIndex choosing the action. 0 is the
 * permission dialog's close button, 1 is its grant-permission button, and any other value is the
 * OK button of the failure alert. Every case ends by invoking the helper's onDone if it is set.
 */
package app.camera;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.passcode.PasscodeCallback;
import app.ui.SystemUiFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DialogActionHandler implements Function1 {
    public final int caseIndex;
    public final CameraHelper helper;

    public DialogActionHandler(CameraHelper cameraHelper, int caseIndex) {
        this.caseIndex = caseIndex;
        this.helper = cameraHelper;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
            case 0:
                CameraHelper cameraHelper = this.helper;
                SystemUiFragment activity = cameraHelper.activity;
                ((PasscodeCallback) activity).onPasscodeResult(true);
                Function0 callback0 = cameraHelper.onDone;
                if (callback0 != null) {
                    callback0.invoke();
                }
                return Unit.INSTANCE;
            case 1:
                CameraHelper cameraHelper2 = this.helper;
                Fragment fragment = cameraHelper2.activity;
                ((PasscodeCallback) fragment).onPasscodeResult(false);
                // The flag is set before leaving for the system app-details screen of the package
                // named in the Uri. The flow then ends through onDone without waiting for the user
                // to return.
                cameraHelper2.openedSettings = true;
                fragment.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:cn.evnemex.pv")));
                Function0 callback02 = cameraHelper2.onDone;
                if (callback02 != null) {
                    callback02.invoke();
                }
                return Unit.INSTANCE;
            default:
                Function0 callback03 = this.helper.onDone;
                if (callback03 != null) {
                    callback03.invoke();
                }
                return Unit.INSTANCE;
        }
    }
}
