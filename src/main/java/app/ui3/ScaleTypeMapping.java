/*
 * Builds a lookup from ImageView scale-type ordinals to small case numbers: CENTER_CROP maps to 1,
 * FIT_CENTER to 2 and FIT_XY to 3, and every other ordinal stays 0. Each entry's NoSuchFieldError
 * is caught on its own, so a constant absent at runtime only leaves its slot at 0.
 */
package app.ui3;

import android.widget.ImageView;

public abstract class ScaleTypeMapping {
    // case numbers for switching over ImageView scale types
    public static final int[] $SwitchMap$android$widget$ImageView$ScaleType;

    static {
        int[] ordinals = new int[ImageView.ScaleType.values().length];
        try {
            ordinals[ImageView.ScaleType.CENTER_CROP.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ImageView.ScaleType.FIT_CENTER.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[ImageView.ScaleType.FIT_XY.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$android$widget$ImageView$ScaleType = ordinals;
    }
}
