// Stand-in for the ZXing barcode scanner client's OpenCamera (outside code the Nearby Drop scanner imports;
// no served library holds it): written from its callers, on zxing core and android-core.
package camera;

import android.hardware.Camera;

/** An opened back camera with its sensor orientation. */
public final class OpenCamera {
    public final Camera camera;
    public final int orientation;

    OpenCamera(Camera camera, int orientation) {
        this.camera = camera;
        this.orientation = orientation;
    }

    /** Opens the first back-facing camera (else camera 0); null when there is none. */
    static OpenCamera open() {
        int n = Camera.getNumberOfCameras();
        if (n == 0) return null;
        Camera.CameraInfo info = new Camera.CameraInfo();
        int index = 0;
        for (int i = 0; i < n; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) { index = i; break; }
        }
        Camera.getCameraInfo(index, info);
        Camera camera = Camera.open(index);
        return camera == null ? null : new OpenCamera(camera, info.orientation);
    }
}
