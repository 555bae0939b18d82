/*
 * Converts dp to whole pixels using the context's display density.
 */
package app.units;

import android.content.Context;

/** Density-independent points to pixels. */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    /** dp points in pixels of the context's screen, rounded. */
    public static int dpToPx(Context context, float dp) {
        // Math.round rounds half up: 10 dp at density 2.625 is 26.25, which becomes 26.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
