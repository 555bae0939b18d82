/*
 * Static forwards to EdgeEffect methods that exist only from API 31. getDistance gives the current
 * stretch, and onPullDistance applies a pull and returns how much of it was consumed.
 */
package widget;

import android.widget.EdgeEffect;

/** The stretch overscroll calls of API 31 (callers check the SDK level first). */
public final class EdgeEffectApi31 {
    private EdgeEffectApi31() {
    }

    public static float getDistance(EdgeEffect edgeEffect) {
        return edgeEffect.getDistance();
    }

    public static float onPullDistance(EdgeEffect edgeEffect, float deltaDistance, float displacement) {
        return edgeEffect.onPullDistance(deltaDistance, displacement);
    }
}
