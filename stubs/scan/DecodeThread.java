// Stand-in for the ZXing barcode scanner client's DecodeThread (outside code the Nearby Drop scanner imports;
// no served library holds it): written from its callers, on zxing core and android-core.
package scan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import cn.evnemex.pv.R;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * The scanner's decode thread: its handler takes preview frames (R.id.decode), reads QR codes in
 * them and answers the capture handler with decode_succeeded (the Result) or decode_failed;
 * R.id.quit ends the thread.
 */
public final class DecodeThread extends Thread {
    public final CountDownLatch handlerInitLatch = new CountDownLatch(1);
    public Handler handler;
    private final Handler resultHandler;
    private final MultiFormatReader reader = new MultiFormatReader();

    public DecodeThread(Handler resultHandler) {
        this.resultHandler = resultHandler;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, EnumSet.of(BarcodeFormat.QR_CODE));
        reader.setHints(hints);
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new Handler(Looper.myLooper()) {
            @Override
            public void handleMessage(Message message) {
                if (message.what == R.id.decode) {
                    Result result = decode((byte[]) message.obj, message.arg1, message.arg2);
                    if (result != null) {
                        Message.obtain(resultHandler, R.id.decode_succeeded, result).sendToTarget();
                    } else {
                        Message.obtain(resultHandler, R.id.decode_failed).sendToTarget();
                    }
                } else if (message.what == R.id.quit) {
                    Looper.myLooper().quit();
                }
            }
        };
        handlerInitLatch.countDown();
        Looper.loop();
    }

    /** The QR code in a whole NV21 preview frame, or null. */
    Result decode(byte[] data, int width, int height) {
        try {
            // Decodes the whole frame for QR codes only; ZXing's handler crops to the viewfinder's
            // framing rectangle through the camera manager and reads the formats set in
            // preferences.
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
            return reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException | IllegalArgumentException e) {
            return null;
        } finally {
            reader.reset();
        }
    }
}
