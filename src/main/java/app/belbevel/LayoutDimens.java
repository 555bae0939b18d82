/*
 * Shared sizing constants and two style factories for the storage pages. Only spaceL and spaceXL
 * are converted through MathUtils.dpFloat when the class loads; the rest are plain numbers
 * assigned in the static block. gradientColors supplies the two colors of the Continue button that
 * PageViewFactory builds, and captionFont supplies a 15 semi-bold font.
 */
package app.belbevel;

import java.util.List;

import app.ui3.FontWeight;
import app.ui3.UiColor;
import app.ui3.WeightedLabel;

import app.util.MathUtils;

import kotlin.collections.CollectionsKt;

public abstract class LayoutDimens {
    /** Read by other classes as a class touch; the value is not used. */
    public static final float baseUnit = 0f;
    public static final float blockGap;
    public static final float buttonWidth;
    public static final float iconGap;
    public static final float labelWidth;
    public static final float marginSmall;
    public static final float smallGap;
    public static final float spaceL = MathUtils.dpFloat(26.0f);
    public static final float spaceM;
    public static final float spaceS;
    /**
     * Converted from 52 through MathUtils.dpFloat; PageActionLambda uses it as the continue
     * button's height value.
     */
    public static final float spaceXL = MathUtils.dpFloat(52.0f);
    public static final float spaceXS;
    public static final float textGap;
    public static final float wideWidth;

    static {
        spaceM = 12.0f;
        spaceS = 8.0f;
        spaceXS = 4.0f;
        buttonWidth = 80.0f;
        iconGap = 18.0f;
        labelWidth = 60.0f;
        textGap = 24.0f;
        smallGap = 11.0f;
        blockGap = 22.0f;
        wideWidth = 50.0f;
        marginSmall = 20.0f;
    }

    /**
     * A new two-element list is built on each call.
     */
    public static List gradientColors() {
        return CollectionsKt.listOf(new UiColor[]{new UiColor(Integer.valueOf(-8874499)), new UiColor(Integer.valueOf(-13721857))});
    }

    public static WeightedLabel captionFont() {
        return new WeightedLabel(Float.valueOf((float) 15), FontWeight.SEMI_BOLD);
    }
}
