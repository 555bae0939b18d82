// Stand-in for the ZXing barcode scanner client's PreviewCallbackManager (outside code the Nearby Drop scanner imports;
// no served library holds it): written from its callers, on zxing core and android-core.
package camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;

/** Hands the next preview frame (data, width, height) to the handler waiting for it, once. */
public final class PreviewCallbackManager implements Camera.PreviewCallback {
    private final CameraManager cameraManager;
    public Handler callbackHandler;
    public int callbackMessage;

    PreviewCallbackManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point size = cameraManager.cameraConfig.resolution;
        Handler handler = callbackHandler;
        if (size != null && handler != null) {
            handler.obtainMessage(callbackMessage, size.x, size.y, data).sendToTarget();
            callbackHandler = null;
        }
    }
}
