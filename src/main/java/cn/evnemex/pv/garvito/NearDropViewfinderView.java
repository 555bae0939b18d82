/*
 * Draws the scanner's dimming mask: the view is filled with maskColor everywhere except a rounded
 * window over the framing rectangle of the ScannerFragment reached through the camera manager.
 * Until a camera manager is set, or while the fragment is gone or its rect is null or empty,
 * nothing is drawn. One Path is reused across frames instead of being allocated in each draw.
 */
package cn.evnemex.pv.garvito;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;

import app.util.MathUtils;

import kotlin.jvm.internal.Intrinsics;

import viewfinder.ViewfinderView;

import app.garvito.ScannerFragment;
import app.garvito.WeakManagerContext;

import camera.CameraManager;

public final class NearDropViewfinderView extends ViewfinderView {
    public final Path path = new Path();

    public NearDropViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(attrs, "attrs");
    }

    @Override
    public final void onDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        CameraManager cameraManager = this.cameraManager;
        if (cameraManager != null) {
            // The camera manager must be a WeakManagerContext or this cast throws; the fragment is
            // held weakly and can be null.
            WeakManagerContext managerContext = (WeakManagerContext) cameraManager;
            ScannerFragment scannerFragment = (ScannerFragment) managerContext.managerRef.get();
            Rect rect = scannerFragment != null ? scannerFragment.framingRect : null;
            if (rect == null || rect.width() == 0 || rect.height() == 0) {
                rect = null;
            }
            if (rect != null) {
                int width = getWidth();
                int height = getHeight();
                // Mask the whole view except a rounded hole over the scan frame.
                path.reset();
                Path.Direction direction = Path.Direction.CW;
                path.addRect(0.0f, 0.0f, width, height, direction);
                // Opposite winding to the outer rectangle: under the default non-zero fill the two
                // cancel inside the frame, leaving it clear.
                path.addRoundRect(rect.left, rect.top, rect.right, rect.bottom, MathUtils.dpToPx(12.0f), MathUtils.dpToPx(12.0f), Path.Direction.CCW);
                int color = this.maskColor;
                Paint paint = this.paint;
                paint.setColor(color);
                canvas.drawPath(path, paint);
            }
        }
    }

    public final Path getPath() {
        return path;
    }
}
