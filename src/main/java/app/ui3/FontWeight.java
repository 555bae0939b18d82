/*
 * Wraps a numeric font weight and turns it into an Android Typeface. On API 28 and above it asks
 * DisplayCompat for the exact weight. Below that it maps the weight to one of three sans-serif
 * family names. It can also be built from an existing Typeface, reading that typeface's weight
 * where the platform offers it. The shared constants name the weights 400, 500, 600 and 700 under
 * several spellings.
 */
package app.ui3;

import android.graphics.Typeface;
import android.os.Build;

import app.editor2.ViewUtils;
import app.ui.DisplayCompat;

public final class FontWeight {

    public final int weight;

    public FontWeight(int weight) {
        this.weight = weight;
    }

    public final String getFamilyName() {
        // Only 500, 600 and 700 get heavier families. For example, 300 or 800 fall through to
        // plain sans-serif.
        switch (weight) {
            case 700:
                return "sans-serif-black";
            case 600:
            case 500:
                return "sans-serif-medium";
            default:
                return "sans-serif";
        }
    }

    public final Typeface toTypeface() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                return DisplayCompat.createTypeface(weight);
            } catch (Throwable t) {
                // errorCount is static, so the creation error is logged once per process and not
                // on every failing call.
                if (errorCount == 0) {
                    ViewUtils.logMessage("Typeface create error: ", CommonUtilKt.describeThrowable(t), "FontWeight");
                    errorCount = 1;
                }
                Typeface normal = Typeface.SANS_SERIF;
                return DisplayCompat.createSansSerif(weight);
            }
        }
        return Typeface.create(getFamilyName(), 0);
    }

    public FontWeight(Typeface typeface) {
        int w = 400;
        // Before API 28 Typeface has no getWeight, so the weight stays at regular (400).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            w = typeface.getWeight();
        }
        this.weight = w;
    }

    public static int errorCount = 0;

    public static final FontWeight REGULAR = new FontWeight(400);
    public static final FontWeight MEDIUM = new FontWeight(500);
    public static final FontWeight SEMI_BOLD = new FontWeight(600);
    public static final FontWeight BOLD = new FontWeight(700);
    public static final FontWeight regular = REGULAR, medium = MEDIUM, bold = BOLD, semibold = SEMI_BOLD,
            Regular = REGULAR, Medium = MEDIUM, Semibold = SEMI_BOLD, Bold = BOLD;

    public final Typeface typeface() {
        return toTypeface();
    }
}
