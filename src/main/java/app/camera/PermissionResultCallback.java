/*
 * Receives the three Activity Result outcomes CameraHelper registers: index 0 is the photo result,
 * 1 the video result, and any other value the multiple-permission result. The camera results save
 * the capture on success or invoke onDone on cancel. The permission result logs each entry, then
 * either shows the permission dialog or launches the camera.
 */
package app.camera;

import androidx.activity.result.ActivityResultCallback;

import app.passcode.PasscodeCallback;
import app.ui.SystemUiFragment;

import kotlin.collections.ArraysKt;

import com.google.android.gms.internal.measurement.t_2;

import kotlin.jvm.functions.Function0;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class PermissionResultCallback implements ActivityResultCallback {
    public final int caseIndex;
    public final CameraHelper helper;

    public PermissionResultCallback(CameraHelper cameraHelper, int caseIndex) {
        this.caseIndex = caseIndex;
        this.helper = cameraHelper;
    }

    @Override
    public final void onActivityResult(Object obj) {
        switch (this.caseIndex) {
            // TakePicture and CaptureVideo report a Boolean saying whether the output was written;
            // a null value would throw on unboxing.
            case 0:
                Boolean bool = (Boolean) obj;
                CameraHelper cameraHelper = this.helper;
                SystemUiFragment fragment = cameraHelper.activity;
                ((PasscodeCallback) fragment).onPasscodeResult(true);
                if (bool.booleanValue()) {
                    cameraHelper.createAssetFromCameraFile();
                } else {
                    Function0 callback0 = cameraHelper.onDone;
                    if (callback0 != null) {
                        callback0.invoke();
                    }
                }
                return;
            case 1:
                Boolean bool2 = (Boolean) obj;
                CameraHelper cameraHelper2 = this.helper;
                SystemUiFragment fragment2 = cameraHelper2.activity;
                ((PasscodeCallback) fragment2).onPasscodeResult(true);
                if (bool2.booleanValue()) {
                    cameraHelper2.createAssetFromCameraFile();
                    return;
                } else {
                    Function0 callback02 = cameraHelper2.onDone;
                    if (callback02 != null) {
                        callback02.invoke();
                        return;
                    }
                    return;
                }
            default:
                Map<Object, Object> map = (Map) obj;
                Set<Map.Entry<Object, Object>> entrySet2 = map.entrySet();
                for (Map.Entry<Object, Object> entry : entrySet2) {
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    t_2.z(6, "AlbumListFragment", "permission result: " + key + " = " + value);
                }
                Set<Map.Entry<Object, Object>> entrySet = map.entrySet();
                CameraHelper cameraHelper3 = this.helper;
                Iterator<Map.Entry<Object, Object>> it = entrySet.iterator();
                // Set when any camera permission was denied
                boolean denied = false;
                while (it.hasNext()) {
                    Map.Entry<Object, Object> entry2 = it.next();
                    // Only denials of entries in cameraPermissions count. For example,
                    // {CAMERA=false, other=true} sets denied, while {CAMERA=true, other=false}
                    // does not and the camera still launches.
                    if (Boolean.FALSE.equals(entry2.getValue())) {
                        String[] strArr = cameraHelper3.cameraPermissions;
                        if (ArraysKt.contains(strArr, entry2.getKey())) {
                            denied = true;
                        }
                    }
                }
                // Short-circuit: launchCamera is tried only when no camera permission was denied.
                // If that launch fails, the dialog is shown as well.
                if (denied || !cameraHelper3.launchCamera()) {
                    cameraHelper3.showPermissionDialog();
                }
                return;
        }
    }
}
