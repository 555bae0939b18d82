// Stand-in for the ZXing barcode scanner client's InactivityTimer (outside code the Nearby Drop scanner imports;
// no served library holds it): written from its callers, on zxing core and android-core.
package scan;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/** Closes the scanner's activity after five minutes without a scan. */
public final class InactivityTimer implements Runnable {
    private final Activity activity;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public InactivityTimer(Activity activity) {
        this.activity = activity;
    }

    /** (Re)starts the five minutes. */
    public void start() {
        handler.removeCallbacks(this);
        handler.postDelayed(this, 300000L);
    }

    public void close() {
        handler.removeCallbacks(this);
    }

    @Override
    public void run() {
        activity.finish();
    }
}
