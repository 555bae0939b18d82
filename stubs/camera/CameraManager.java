// Stand-in for the ZXing barcode scanner client's CameraManager (outside code the Nearby Drop scanner imports;
// no served library holds it): written from its callers, on zxing core and android-core.
package camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.WindowManager;

import com.google.zxing.client.android.camera.CameraConfigurationUtils;

import java.io.IOException;

/** The QR scanner's camera: opens and configures it, runs the preview and hands out frames. */
public class CameraManager {
    /** The preview size chosen for the screen and the rotation that makes the preview upright. */
    public static final class Config {
        public Point resolution;
        public Integer orientation;
    }

    public final Context context;
    public final Config cameraConfig = new Config();
    public final PreviewCallbackManager previewCallback = new PreviewCallbackManager(this);
    public OpenCamera cameraProxy;
    public AutoFocusManager autoFocusManager;
    public boolean previewing;

    public CameraManager(Context context) {
        this.context = context;
    }

    /** Opens and configures the camera (once) and shows its preview on the holder's surface. */
    public synchronized void setPreviewDisplay(SurfaceHolder holder) throws IOException {
        OpenCamera open = cameraProxy;
        if (open == null) {
            open = OpenCamera.open();
            if (open == null) throw new IOException("Camera.open() failed to return object from driver");
            cameraProxy = open;
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            int rotation = wm.getDefaultDisplay().getRotation();
            int degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180 : rotation == Surface.ROTATION_270 ? 270 : 0;
            int cw = (open.orientation - degrees + 360) % 360;
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            Camera.Parameters params = open.camera.getParameters();
            Point best = CameraConfigurationUtils.findBestPreviewSizeValue(params, new Point(dm.widthPixels, dm.heightPixels));
            params.setPreviewSize(best.x, best.y);
            CameraConfigurationUtils.setFocus(params, true, false, false);
            open.camera.setParameters(params);
            open.camera.setDisplayOrientation(cw);
            cameraConfig.resolution = best;
            cameraConfig.orientation = cw;
        }
        open.camera.setPreviewDisplay(holder);
    }

    public synchronized void startPreview() {
        OpenCamera open = cameraProxy;
        if (open != null && !previewing) {
            open.camera.startPreview();
            previewing = true;
            autoFocusManager = new AutoFocusManager(open.camera);
        }
    }

    /** The next preview frame goes to the handler as message {@code what} (arg1/arg2 = size). */
    public synchronized void requestPreviewFrame(Handler handler, int what) {
        OpenCamera open = cameraProxy;
        if (open != null && previewing) {
            previewCallback.callbackHandler = handler;
            previewCallback.callbackMessage = what;
            open.camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    public synchronized void setTorch(boolean on) {
        OpenCamera open = cameraProxy;
        if (open == null) return;
        Camera.Parameters params = open.camera.getParameters();
        CameraConfigurationUtils.setTorch(params, on);
        open.camera.setParameters(params);
    }

    /** Releases the camera; the next setPreviewDisplay opens it again. */
    public synchronized void close() {
        if (cameraProxy != null) {
            cameraProxy.camera.release();
            cameraProxy = null;
            cameraConfig.resolution = null;
        }
    }
}
