// Stand-in for the ZXing barcode scanner client's CaptureHandler (outside code the Nearby Drop scanner imports;
// no served library holds it): written from its callers, on zxing core and android-core.
package scan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.evnemex.pv.R;

import camera.CameraManager;

/**
 * Runs the scan on the main thread: starts the decode thread and the preview, feeds preview
 * frames to the decoder until a code is read, and restarts on R.id.restart_preview.
 */
public final class CaptureHandler extends Handler {
    public final CameraManager cameraManager;
    public final DecodeThread decodeThread;
    public DecodeState state;
    /** The scan screen: it hears each read code (handleDecode). */
    public final app.garvito.ScannerFragment fragment;

    /** The fragment is the scan screen the handler serves. */
    public CaptureHandler(Object fragment, CameraManager cameraManager) {
        super(Looper.getMainLooper());
        this.fragment = (app.garvito.ScannerFragment) fragment;
        this.cameraManager = cameraManager;
        decodeThread = new DecodeThread(this);
        decodeThread.start();
        state = DecodeState.SUCCESS;
        cameraManager.startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == R.id.restart_preview) {
            restartPreviewAndDecode();
        } else if (message.what == R.id.decode_succeeded) {
            state = DecodeState.SUCCESS;
            // Hands over only the Result; ZXing's handler also passes the barcode image and scale
            // factor from the decode bundle.
            fragment.handleDecode((com.google.zxing.Result) message.obj);
        } else if (message.what == R.id.decode_failed) {
            state = DecodeState.PREVIEW;
            requestFrame();
        }
    }

    /** After a read code (or at start), decodes the preview again. */
    public void restartPreviewAndDecode() {
        if (state == DecodeState.SUCCESS) {
            state = DecodeState.PREVIEW;
            requestFrame();
        }
    }

    private void requestFrame() {
        try {
            decodeThread.handlerInitLatch.await();
        } catch (InterruptedException e) {
            return;
        }
        cameraManager.requestPreviewFrame(decodeThread.handler, R.id.decode);
    }
}
