// Stand-in for the ZXing barcode scanner client's ViewfinderView (outside code the Nearby Drop scanner imports;
// no served library holds it): written from its callers, on zxing core and android-core.
package viewfinder;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import camera.CameraManager;

/** The view over the scanner's preview; subclasses draw the mask (maskColor) around the frame. */
public class ViewfinderView extends View {
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final int maskColor = 0x60000000;
    public CameraManager cameraManager;

    /**
     * Draws nothing itself; ZXing's view paints mask, laser and found points.
     */
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        invalidate();
    }
}
