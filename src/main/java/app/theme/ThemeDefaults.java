/*
 * Holds shared theme constants as static fields: colors, paddings, fonts, and the styling of the
 * editor's tool panels. Fields with initializers are set first, in declaration order, and the rest
 * in the static block. Within that block, semiTransparentColor is derived from
 * defaultPrimaryColor, so it must come after that assignment.
 */
package app.theme;

import app.ui3.FontWeight;
import app.ui3.UiColor;
import app.ui3.WeightedLabel;

public abstract class ThemeDefaults {
    public static final float defaultPaddingBottom;
    public static final float defaultPaddingEnd;
    public static final float defaultPaddingStart;
    public static final float defaultPaddingTop;
    public static final UiColor defaultAccentColor;
    public static final UiColor defaultTextColor;
    public static final UiColor defaultPrimaryColor;
    public static final UiColor defaultSecondaryColor;
    public static final UiColor semiTransparentColor;
    public static final UiColor lightBlueColor; // = UIColor(red: 114.0/255.0, green: 216.0/255.0, blue: 1, alpha: 1)
    public static final UiColor cyanColor; // = UIColor(red: 40.0/255.0, green: 184.0/255.0, blue: 231.0/255.0, alpha: 1)

    public static final WeightedLabel defaultSmallFont;
    public static final WeightedLabel defaultLargeFont;

    // The editor's tool panels: a translucent black behind tools and hints, accent tints, white
    // buttons; the image is fitted edge to edge (no side insets).
    public static final UiColor toolBackground = UiColor.BLACK.withAlpha(0.6);
    public static final UiColor hintBackground = UiColor.BLACK.withAlpha(0.6);
    public static final UiColor tintAccent = UiColor.accent;
    public static final UiColor primaryColor = UiColor.primary;
    public static final UiColor defaultTintColor = UiColor.WHITE;
    public static final UiColor buttonBackground = UiColor.accent;
    public static final UiColor buttonTitle = UiColor.WHITE;
    public static final WeightedLabel toolLabelFont = new WeightedLabel(11f, FontWeight.REGULAR);
    public static final float leftInset = 0f;
    public static final float rightInset = 0f;

    static {

        // Components are fractions from 0 to 1; 0.1 for each channel gives a near-black gray at
        // full opacity.
        defaultSecondaryColor = new UiColor(0.1, 0.1, 0.1, 1);

        defaultPrimaryColor = UiColor.primary;

        defaultAccentColor = UiColor.accent;
        lightBlueColor = new UiColor(114.0 / 255.0, 216.0 / 255.0, 1.0, 1);
        cyanColor = new UiColor(40.0 / 255.0, 184.0 / 255.0, 231.0 / 255.0, 1);
        // The primary color at half alpha, built after defaultPrimaryColor is assigned.
        semiTransparentColor = defaultPrimaryColor.withAlpha(0.5);
        // 0.298... is 76 / 255, so the text color is a dark gray at full opacity.
        defaultTextColor = new UiColor(0.2980392156862745, 0.2980392156862745, 0.2980392156862745, 1);

        // All four sides share the same padding of 20.
        defaultPaddingTop = 20.0f;
        defaultPaddingStart = 20.0f;
        defaultPaddingEnd = 20.0f;
        defaultPaddingBottom = 20.0f;

        // The small font is 11 regular, matching toolLabelFont; the large font is 14 medium.
        defaultSmallFont = new WeightedLabel((float) 11, FontWeight.REGULAR);
        defaultLargeFont = new WeightedLabel((float) 14, FontWeight.MEDIUM);
    }
}
