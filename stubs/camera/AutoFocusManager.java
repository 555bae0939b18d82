// Stand-in for the ZXing barcode scanner client's AutoFocusManager (outside code the Nearby Drop scanner imports;
// no served library holds it): written from its callers, on zxing core and android-core.
package camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

/** Refocuses the camera every two seconds while the preview runs (auto and macro focus modes). */
public final class AutoFocusManager implements Camera.AutoFocusCallback, Runnable {
    private final Camera camera;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final boolean useAutoFocus;
    private boolean stopped;

    public AutoFocusManager(Camera camera) {
        this.camera = camera;
        String mode = camera.getParameters().getFocusMode();
        useAutoFocus = Camera.Parameters.FOCUS_MODE_AUTO.equals(mode) || Camera.Parameters.FOCUS_MODE_MACRO.equals(mode);
        run();
    }

    @Override
    public synchronized void run() {
        if (stopped || !useAutoFocus) return;
        try {
            camera.autoFocus(this);
        } catch (RuntimeException e) {
            onAutoFocus(false, camera);
        }
    }

    @Override
    public synchronized void onAutoFocus(boolean success, Camera camera) {
        if (!stopped) handler.postDelayed(this, 2000L);
    }

    public synchronized void stop() {
        stopped = true;
        handler.removeCallbacks(this);
        if (useAutoFocus) {
            try {
                camera.cancelAutoFocus();
            } catch (RuntimeException ignored) {
                // the camera may already be released
            }
        }
    }
}
