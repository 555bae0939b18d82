/*
 * Maps nine font weights, 100 to 900 in steps of 100, to an Android Typeface. On API 28 (P) and
 * later, the numeric weight is passed to DisplayCompat. If that call throws, the first failure is
 * logged and a sans-serif typeface built from the same weight through DisplayCompat is returned
 * instead. Below API 28, the weights are grouped into four named sans-serif families, so several
 * constants share one typeface.
 */
package app.ui;

import android.graphics.Typeface;
import android.os.Build;

import app.ui3.CommonUtilKt;
import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import app.editor2.ViewUtils;

public enum FontWeight {
    UltraLight(100),
    Thin(200),
    Light(300),
    Regular(400),
    Medium(500),
    SemiBold(600),
    Bold(700),
    Heavy(800),
    Black(900);

    public static final String TAG = "PVFontWeight";
    /**
     * Static, so one counter is shared by all constants: once any weight has logged a failure,
     * later failures of every weight stay silent.
     */
    private static int typeFaceErrorPrintTime;
    /**
     * Numeric weight on the 100 to 900 scale, handed to DisplayCompat on API 28 and later; the
     * older path ignores it and switches on the constant instead.
     */
    private final int weight;
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final EmptyMarker Companion = new EmptyMarker();

    FontWeight(int i) {
        this.weight = i;
    }

    /** The typeface under the name the alert uses. */
    public final Typeface typeface() {
        return getTypeface();
    }

    /**
     * Never returns null, because each branch passes its result through Intrinsics, which throws
     * if a creator returned null.
     */
    public final Typeface getTypeface() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Typeface create = DisplayCompat.createTypeface(this.weight);
                Intrinsics.checkNotNullExpressionValue(create, "create(...)");
                return create;
            } catch (Throwable th) {
                // Only the first failure is logged
                if (typeFaceErrorPrintTime == 0) {
                    ViewUtils.logDebug("Typeface create error: ", CommonUtilKt.describeThrowable(th), TAG);
                    typeFaceErrorPrintTime++;
                }
                Typeface typeface = Typeface.SANS_SERIF;
                Typeface createSansSerif = DisplayCompat.createSansSerif(this.weight);
                Intrinsics.checkNotNullExpressionValue(createSansSerif, "create(...)");
                return createSansSerif;
            }
        } else {
            // Style 0 is Typeface.NORMAL, so the weight is carried only by the family name. For
            // example, Medium (500) and SemiBold (600) both get sans-serif-medium, and Bold, Heavy
            // and Black (700 to 900) all get sans-serif-black.
            switch (this) {
                case UltraLight:
                case Thin:
                    Typeface create2 = Typeface.create("sans-serif-thin", 0);
                    Intrinsics.checkNotNullExpressionValue(create2, "create(...)");
                    return create2;
                case Light:
                    Typeface create3 = Typeface.create("sans-serif-light", 0);
                    Intrinsics.checkNotNullExpressionValue(create3, "create(...)");
                    return create3;
                case Regular:
                    Typeface create4 = Typeface.create("sans-serif", 0);
                    Intrinsics.checkNotNullExpressionValue(create4, "create(...)");
                    return create4;
                case Medium:
                case SemiBold:
                    Typeface create5 = Typeface.create("sans-serif-medium", 0);
                    Intrinsics.checkNotNullExpressionValue(create5, "create(...)");
                    return create5;
                case Bold:
                case Heavy:
                case Black:
                    Typeface create6 = Typeface.create("sans-serif-black", 0);
                    Intrinsics.checkNotNullExpressionValue(create6, "create(...)");
                    return create6;
                default:
                    // Unreachable while every constant has a case above; a constant added without
                    // one would throw here on pre-P devices.
                    throw new NoWhenBranchMatchedException();
            }
        }
    }
}
