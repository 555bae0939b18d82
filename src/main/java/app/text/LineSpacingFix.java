/*
 * Turns off two line-height adjustments on a TextView so its single-line height stays as it was
 * before.
 */
package app.text;

import android.widget.TextView;

/**
 * Keeps a single-line field's text height as before Android 15 (API 35), where the minimum line
 * height started to follow the locale's preferred line height and shifted the text.
 */
public final class LineSpacingFix {
    private LineSpacingFix() {}

    public static void apply(TextView view) {
        // Both setters change only how this one view measures its minimum and fallback line
        // heights.
        view.setLocalePreferredLineHeightForMinimumUsed(false);
        view.setFallbackLineSpacing(false);
    }
}
