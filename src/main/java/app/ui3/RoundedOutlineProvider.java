/*
 * Supplies a view's outline as a rounded rectangle over its current size, so clipping to the
 * outline and shadows follow the corners.
 */
package app.ui3;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** The outline of a view with rounded corners (CALayer's cornerRadius): its bounds rounded by the radius, so clipping follows the corners. */
public final class RoundedOutlineProvider extends ViewOutlineProvider {
    public final float radius;

    public RoundedOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Width and height are read at each call, so a resized view keeps matching corners; the
        // radius is in pixels.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
