/*
 * Represents a colour with a light ARGB value and an optional dark one, resolved against the app's
 * dark-mode flag every time it is read. resolve returns darkArgb when dark mode is on and a dark
 * value exists, and argb otherwise. equals, hashCode, hexValue and the conversion getters all go
 * through resolve, so two colours compare equal when they look the same in the current theme.
 * Constructors accept a packed int, a light/dark pair of numbers, 0..1 components, a hex string,
 * or two UiColors whose resolved values are captured at construction. The static blocks build a
 * palette and then alias it under many role names, so most role fields share a few instances.
 */
package app.ui3;

import android.graphics.Color;

import app.startup.StartupProvider;
import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import com.bumptech.glide.AppTheme;


public final class UiColor {
    public static final UiColor GRAY_DARK_TINT;
    public static final UiColor GRAY_TINT;
    public static final UiColor BLUE_TINT;
    public static final UiColor GREEN_ACCENT;
    public static final UiColor RED_ACCENT;
    public static final UiColor RED_ACCENT_ALT;
    public static final UiColor SYSTEM_GRAY5;
    public static final UiColor SYSTEM_GRAY6;
    public static final UiColor TEXT_PRIMARY;
    public static final UiColor TEXT_PRIMARY_ALT;
    public static final UiColor GRAY;
    public static final UiColor WHITE;
    public static final UiColor TRANSPARENT;
    public static final UiColor CARD;
    public static final UiColor BLACK;
    public static final UiColor RED;
    public static final UiColor ALBUM_HEADER;
    /**
     * The LAZY_ fields hold kotlin Lazy values whose initialisers are StartupProvider instances;
     * nothing is built until a value is read.
     */
    public static final kotlin.Lazy LAZY_T;
    public static final UiColor SKY_BLUE;
    public static final UiColor DARK_GRAY;
    public static final UiColor SLATE;
    public static final UiColor GRAY_ALPHA;
    public static final UiColor GREEN_WHITE;
    public static final UiColor RED_F0504E;
    public static final UiColor WHITE_BLACK;
    public static final UiColor RED_FF6464;
    public static final UiColor RED_ALIAS;
    public static final UiColor BLUE_RED;
    public static final UiColor DARK_TINT_E;
    public static final UiColor SLATE_DARK;
    public static final UiColor FOUR_ONE;
    public static final UiColor PALE_GREEN;
    public static final UiColor PALE_GREEN_ALPHA;
    public static final kotlin.Lazy LAZY_J;
    public static final kotlin.Lazy LAZY_K;
    public static final kotlin.Lazy LAZY_L;
    public static final kotlin.Lazy LAZY_M;
    public static final kotlin.Lazy LAZY_N;
    public static final kotlin.Lazy LAZY_O;
    public static final kotlin.Lazy LAZY_P;
    public static final kotlin.Lazy LAZY_Q;
    public static final kotlin.Lazy LAZY_R;
    /**
     * The light (or only) colour packed as 0xAARRGGBB; the component constructor shifts alpha,
     * red, green and blue into that order.
     */
    public final int argb;
    /**
     * Null means the colour is the same in both themes. The field is public and mutable, and most
     * role fields share instances, so changing it on one alias changes every alias of that colour.
     */
    public Integer darkArgb;

    /** The colour for the current theme as an Android colour int (UIColor's cgColor): resolve(). */
    public final int getPlatformColor() {
        return resolve();
    }

    public final int resolve() {
        PVApplication application = PVApplication.instance;
        // In dark mode, a colour without a dark value falls back to argb.
        if (AppTheme.isDarkMode()) {
            Integer dark = darkArgb;
            if (dark != null) {
                return dark;
            }
        }

        return argb;
    }

    public final UiColor withAlpha(Number alphaFraction) {
        // The fraction is multiplied by 255 and truncated; e.g. 0.4 gives 102 (0x66).
        long alpha = (long) (alphaFraction.doubleValue() * (double) 255);
        int argb = this.argb;
        // keeps the low 24 colour bits and puts the new alpha byte on top
        long rgb = argb << 8 >>> 8 & 4294967295L;
        // Example: withAlpha(0.4) on an opaque black 0xFF000000 leaves the colour bits 0 and adds
        // 0x66 << 24, giving 0x66000000.
        long alphaBits = alpha << 24;
        Integer light = (int) (rgb + alphaBits);
        Integer darkArgb = this.darkArgb;
        // The dark value gets the same alpha so the pair stays consistent; a colour without a dark
        // value stays without one.
        if (darkArgb != null) {
            long darkRgb = darkArgb << 8 >>> 8 & 4294967295L;
            darkArgb = (int) (darkRgb + alphaBits);
        } else {
            darkArgb = null;
        }

        // Returns a new instance, so the receiver keeps its own alpha.
        return new UiColor(light, darkArgb);
    }

    /**
     * Takes 6 or 8 hex digits, optionally preceded by one more character (normally '#') that is
     * dropped when the length is 7 or 9. Eight digits are read as RRGGBBAA and reordered to
     * AARRGGBB, and six digits are given full alpha. Examples: "#112233" gives 0xFF112233, and
     * "#11223380" gives 0x80112233.
     */
    public UiColor(String hex) {
        int len = hex.length();
        // Any other length prints a message to standard output and then throws.
        if (len != 6 && len != 7 && len != 8 && len != 9) {
            System.out.print("improper call to 'colorFromHex', hex length must be 7 or 9 chars (#GGRRBBAA)");
            // sneakyThrow throws a plain Throwable without declaring it, so a catch
            // (RuntimeException) in a caller does not catch it. The throw keyword here only marks
            // the branch as ending, since the method itself never returns.
            throw UiColor.<RuntimeException>sneakyThrow(new Throwable("UIColor hex wrong: " + hex));
        }

        if (len == 7 || len == 9) {
            hex = hex.substring(1);
        }

        // Long.parseLong throws NumberFormatException if any character left after the strip is not
        // a hex digit.
        long value = Long.parseLong(hex, 16);
        long parsed;
        // The switch uses len, which was read before the prefix was stripped, so 7 and 9 map to
        // the same handling as 6 and 8.
        switch(len) {
        case 6:
        case 7:
            // ORs in an opaque alpha byte above the 24 colour bits.
            parsed = value | -16777216L;
            break;
        case 8:
        case 9:
            // moves the trailing alpha byte to the front
            parsed = value >> 8 | (value & 255L) << 24;
            break;
        default:
            parsed = value;
        }

        // The int cast keeps the low 32 bits, which drops the extra high bits set by the OR in the
        // six-digit case.
        argb = (int) parsed;
    }

    static {
        // Statements run in source order during class initialisation, the first time any UiColor
        // member is used, so each colour may refer only to those assigned above it.
        Integer one = 1;
        // A pair built from two component colours: the first gives the light value and the second
        // the dark value, each resolved now.
        GRAY_DARK_TINT = new UiColor(new UiColor(0.94902, 0.94902, 0.968627, one), new UiColor(0.109804, 0.109804, 0.117647, one));
        GRAY_TINT = new UiColor(new UiColor(0.470588, 0.470588, 0.501961, 0.16), new UiColor(0.470588, 0.470588, 0.501961, 0.32));
        BLUE_TINT = new UiColor(0.556863, 0.556863, 0.576471, one);
        GREEN_ACCENT = new UiColor((long) 4289638062L, (long) 4283519313L);
        RED_ACCENT = new UiColor((long) 4291282887L, (long) 4281874488L);
        RED_ACCENT_ALT = new UiColor((long) 4291282887L, (long) 4281874488L);
        // Resource colours are read through ResourceUtils.colorFromResource while the class
        // initialises.
        SYSTEM_GRAY5 = ResourceUtils.colorFromResource(R.color.systemGray5Com);
        SYSTEM_GRAY6 = ResourceUtils.colorFromResource(R.color.systemGray6Com);
        TEXT_PRIMARY = ResourceUtils.colorFromResource(R.color.colorText);
        TEXT_PRIMARY_ALT = ResourceUtils.colorFromResource(R.color.colorText);
        GRAY = new UiColor(-8355712);
        ResourceUtils.colorFromResource(R.color.colorRecentlyDeletedAlbumBackground);
        ResourceUtils.colorFromResource(R.color.colorEmptyAlbumBackground);
        WHITE = new UiColor(Color.WHITE);
        TRANSPARENT = new UiColor(Color.TRANSPARENT);
        ResourceUtils.colorFromResource(R.color.CommonBlueGray);
        CARD = ResourceUtils.colorFromResource(R.color.appCard);
        BLACK = new UiColor(Color.BLACK);
        RED = new UiColor(Color.RED);
        ALBUM_HEADER = ResourceUtils.colorFromResource(R.color.AlbumHeaderBack);
        LAZY_T = kotlin.LazyKt.lazy(new StartupProvider(9));
        SKY_BLUE = new UiColor((long) 4281545523L, (long) 4294967295L);
        DARK_GRAY = new UiColor(-6710887);
        SLATE = new UiColor(new UiColor(0.235294, 0.235294, 0.262745, 0.6), new UiColor(0.921569, 0.921569, 0.960784, 0.6));
        new UiColor(new UiColor(0.235294, 0.235294, 0.262745, 0.298039), new UiColor(0.921569, 0.921569, 0.960784, 0.298039));
        GRAY_ALPHA = new UiColor(0.66667, 0.66667, 0.66667, one);
        // WHITE has no dark value, so its resolved value here is argb whatever the theme at this
        // moment.
        GREEN_WHITE = new UiColor(new UiColor((long) 4278229750L), WHITE);
        RED_F0504E = new UiColor("#F0504E");
        WHITE_BLACK = new UiColor(WHITE, BLACK);
        RED_FF6464 = new UiColor("#FF6464");
        RED_ALIAS = RED;
        BLUE_RED = new UiColor((long) 4278221567L, (long) 4282815487L);
        DARK_TINT_E = new UiColor(new UiColor(one, 0.231373, 0.188235, one), new UiColor(one, 0.270588, 0.227451, one));
        SLATE_DARK = new UiColor(new UiColor(0.235294, 0.235294, 0.262745, 0.29), new UiColor(0.329412, 0.329412, 0.345098, 0.6));
        FOUR_ONE = new UiColor(new UiColor(one, one, one, one), new UiColor(0.109804, 0.109804, 0.117647, one));
        PALE_GREEN = new UiColor(new UiColor((long) 4293194751L), new UiColor((long) 4282795089L));
        // The light-only base colour at 20% opacity: 0.2 times 255 truncates to 51 (0x33).
        PALE_GREEN_ALPHA = new UiColor((long) 4293194751L).withAlpha(0.2);
        LAZY_J = kotlin.LazyKt.lazy(new StartupProvider(10));
        LAZY_K = kotlin.LazyKt.lazy(new StartupProvider(11));
        LAZY_L = kotlin.LazyKt.lazy(new StartupProvider(12));
        LAZY_M = kotlin.LazyKt.lazy(new StartupProvider(13));
        LAZY_N = kotlin.LazyKt.lazy(new StartupProvider(14));
        LAZY_O = kotlin.LazyKt.lazy(new StartupProvider(15));
        LAZY_P = kotlin.LazyKt.lazy(new StartupProvider(16));
        LAZY_Q = kotlin.LazyKt.lazy(new StartupProvider(17));
        LAZY_R = kotlin.LazyKt.lazy(new StartupProvider(18));
    }

    // UIKit's names for the plain colours.
    public static final UiColor white;
    public static final UiColor black;
    public static final UiColor clear;
    public static final UiColor transparent;
    public static final UiColor gray;
    // Roles: text (black, white in dark mode), screen background, the app accent, secondary text,
    // cards, placeholders, light text on dark content, and the fill of text fields.
    public static final UiColor label, labelColor, foreground, primaryText, normalText, defaultColor, base;
    public static final UiColor background;
    // The companion, as callers hold it in a local before reading the colours (the default colour).
    public static final UiColor INSTANCE, shared, companion;
    public static final UiColor primary, accent, tintPrimary, iconTint;
    public static final UiColor secondary, cardBackground, placeholder, lightContent, fieldBackground;

    static {
        // This second static block runs after the first, so WHITE, BLACK, TRANSPARENT, GRAY,
        // SLATE, CARD, SYSTEM_GRAY5 and GRAY_TINT are already set.
        white = WHITE;
        black = BLACK;
        clear = TRANSPARENT;
        transparent = TRANSPARENT;
        gray = GRAY;
        // BLACK and WHITE have no dark values, so label is black in light mode and white in dark
        // mode; background below is the reverse.
        label = new UiColor(BLACK, WHITE);
        labelColor = label;
        foreground = label;
        primaryText = label;
        normalText = label;
        defaultColor = label;
        base = label;
        INSTANCE = label;
        shared = label;
        companion = label;
        background = new UiColor(WHITE, BLACK);
        // primary is read from a resource, so its light and dark values come from whatever
        // ResourceUtils.colorFromResource builds.
        primary = ResourceUtils.colorFromResource(R.color.colorAccent);
        accent = primary;
        tintPrimary = primary;
        iconTint = primary;
        secondary = SLATE;
        cardBackground = CARD;
        placeholder = SYSTEM_GRAY5;
        lightContent = WHITE;
        fieldBackground = GRAY_TINT;
    }

    // The colours' other role names (by role: accent, text, secondary text, destructive,
    // backgrounds, cards, grouped fills, separators and tracks, overlays, light content, clear).
    public static final UiColor ACCENT, ACCENT_TEXT, ACTION_TEXT, BUTTON_TEXT, BUTTON_TINT, COLOR_PRIMARY, ICON_TINT, PRIMARY, TINT, buttonText, buttonTextColor, buttonTitle, tint, tintColor, toolbarTint, highlight, brushColor, priceTextColor, buttonFill;
    public static final UiColor ALERT_TITLE_TEXT, COMPACT_TEXT, DEFAULT, DEFAULT_COLOR, DEFAULT_TEXT, DEFAULT_TINT, LABEL, LABEL_COLOR, NORMAL_COLOR, PRIMARY_TEXT, SHEET_TEXT, TEXT, TEXT_COLOR, darkLabel, labelText, labelTextColor, textColor, textPrimary, titleColor, controlTextColor, defaultContent;
    public static final UiColor SECONDARY, SECONDARY_TEXT, TEXT_SECONDARY, secondaryLabel, secondaryTint, textPlaceholder, INACTIVE, DISABLED_COLOR, disabledContent, disabledTextColor, unselectedTint;
    public static final UiColor DANGER, DELETE_COLOR, DESTRUCTIVE, DESTRUCTIVE_TEXT, destructive, BADGE_BACKGROUND, badge;
    public static final UiColor BACKGROUND, BASE, BASE_COLOR, INNER_BACKGROUND, backgroundColor, baseColor, pageBackground, collectionBackground, albumListBackground, listBackground, containerBackground, cellBackground, bottomBackground, lightBase, surfaceColor, SURFACE, EMPTY_BACKGROUND, loadingBackground;
    public static final UiColor CARD_COLOR, CARD_BACKGROUND, POP_UP_BACKGROUND, PANEL_BACKGROUND, panelBackground, HEADER_BACKGROUND, pullHeaderBackground, surfaceContainerHigh, surfaceVariant, tintBackground;
    public static final UiColor secondaryBackground, controlBackground, chatInputBackground, fieldFill;
    public static final UiColor SEPARATOR, separator, DIVIDER, borderColor, outline, progressTrack, trackBackground, defaultTrackColor;
    public static final UiColor DARK_OVERLAY, overlay, overlayBackground, maskColor, dim, DIM, shade, darkBackground, CLOSE_BACK_COLOR;
    public static final UiColor dimBase;
    public static final UiColor LIGHT_OVERLAY, lightBar;
    public static final UiColor lightBarOpaque, overlayText, whiteText, LIGHT, THUMB_COLOR;
    public static final UiColor DARK, darkGray;
    public static final UiColor darkBase;
    public static final UiColor CLEAR, clearColor, NONE;
    public static final UiColor SUCCESS_TEXT;
    public static final kotlin.Lazy LAZY_BACKGROUND;

    static {
        // Every assignment in this block reuses an existing instance except the overlays made by
        // withAlpha and SUCCESS_TEXT, so aliases are equal by identity as well as by value.
        ACCENT = primary;
        ACCENT_TEXT = ACCENT;
        ACTION_TEXT = ACCENT;
        BUTTON_TEXT = WHITE; // titles on accent fills (the importer's Add, the tutorial's OK, I GOT IT)
        BUTTON_TINT = ACCENT;
        COLOR_PRIMARY = ACCENT;
        ICON_TINT = ACCENT;
        PRIMARY = ACCENT;
        TINT = ACCENT;
        buttonText = WHITE;
        buttonTextColor = ACCENT;
        buttonTitle = ACCENT;
        tint = ACCENT;
        tintColor = ACCENT;
        toolbarTint = ACCENT;
        highlight = ACCENT;
        brushColor = ACCENT;
        priceTextColor = ACCENT;
        buttonFill = ACCENT;
        ALERT_TITLE_TEXT = label;
        COMPACT_TEXT = ALERT_TITLE_TEXT;
        DEFAULT = ALERT_TITLE_TEXT;
        DEFAULT_COLOR = ALERT_TITLE_TEXT;
        DEFAULT_TEXT = ALERT_TITLE_TEXT;
        DEFAULT_TINT = ALERT_TITLE_TEXT;
        LABEL = ALERT_TITLE_TEXT;
        LABEL_COLOR = ALERT_TITLE_TEXT;
        NORMAL_COLOR = ALERT_TITLE_TEXT;
        PRIMARY_TEXT = ALERT_TITLE_TEXT;
        SHEET_TEXT = ALERT_TITLE_TEXT;
        TEXT = ALERT_TITLE_TEXT;
        TEXT_COLOR = ALERT_TITLE_TEXT;
        darkLabel = ALERT_TITLE_TEXT;
        labelText = ALERT_TITLE_TEXT;
        labelTextColor = ALERT_TITLE_TEXT;
        textColor = ALERT_TITLE_TEXT;
        textPrimary = ALERT_TITLE_TEXT;
        titleColor = ALERT_TITLE_TEXT;
        controlTextColor = ALERT_TITLE_TEXT;
        defaultContent = ALERT_TITLE_TEXT;
        SECONDARY = SLATE;
        SECONDARY_TEXT = SECONDARY;
        TEXT_SECONDARY = SECONDARY;
        secondaryLabel = SECONDARY;
        secondaryTint = SECONDARY;
        textPlaceholder = SECONDARY;
        INACTIVE = SECONDARY;
        DISABLED_COLOR = SECONDARY;
        disabledContent = SECONDARY;
        disabledTextColor = SECONDARY;
        unselectedTint = SECONDARY;
        DANGER = DARK_TINT_E;
        DELETE_COLOR = DANGER;
        DESTRUCTIVE = DANGER;
        DESTRUCTIVE_TEXT = DANGER;
        destructive = DANGER;
        BADGE_BACKGROUND = DANGER;
        badge = DANGER;
        BACKGROUND = background;
        BASE = BACKGROUND;
        BASE_COLOR = BACKGROUND;
        INNER_BACKGROUND = BACKGROUND;
        backgroundColor = BACKGROUND;
        baseColor = BACKGROUND;
        pageBackground = BACKGROUND;
        collectionBackground = BACKGROUND;
        albumListBackground = BACKGROUND;
        listBackground = BACKGROUND;
        containerBackground = BACKGROUND;
        cellBackground = BACKGROUND;
        bottomBackground = BACKGROUND;
        lightBase = BACKGROUND;
        surfaceColor = BACKGROUND;
        SURFACE = BACKGROUND;
        EMPTY_BACKGROUND = BACKGROUND;
        loadingBackground = BACKGROUND;
        CARD_COLOR = CARD;
        CARD_BACKGROUND = CARD_COLOR;
        POP_UP_BACKGROUND = CARD_COLOR;
        PANEL_BACKGROUND = CARD_COLOR;
        panelBackground = CARD_COLOR;
        HEADER_BACKGROUND = CARD_COLOR;
        pullHeaderBackground = CARD_COLOR;
        surfaceContainerHigh = CARD_COLOR;
        surfaceVariant = CARD_COLOR;
        tintBackground = CARD_COLOR;
        secondaryBackground = SYSTEM_GRAY6;
        controlBackground = secondaryBackground;
        chatInputBackground = secondaryBackground;
        fieldFill = secondaryBackground;
        SEPARATOR = SYSTEM_GRAY5;
        separator = SEPARATOR;
        DIVIDER = SEPARATOR;
        borderColor = SEPARATOR;
        outline = SEPARATOR;
        progressTrack = SEPARATOR;
        trackBackground = SEPARATOR;
        defaultTrackColor = SEPARATOR;
        // These translucent overlays are built by withAlpha: 0.4 gives 0x66000000, dimBase at 0.6
        // gives 0x99000000, and LIGHT_OVERLAY at 0.8 gives 0xCCFFFFFF.
        DARK_OVERLAY = BLACK.withAlpha(0.4);
        overlay = DARK_OVERLAY;
        overlayBackground = DARK_OVERLAY;
        maskColor = DARK_OVERLAY;
        dim = DARK_OVERLAY;
        DIM = DARK_OVERLAY;
        shade = DARK_OVERLAY;
        darkBackground = DARK_OVERLAY;
        CLOSE_BACK_COLOR = DARK_OVERLAY;
        dimBase = BLACK.withAlpha(0.6);
        LIGHT_OVERLAY = WHITE.withAlpha(0.8);
        lightBar = LIGHT_OVERLAY;
        lightBarOpaque = WHITE;
        overlayText = lightBarOpaque;
        whiteText = lightBarOpaque;
        LIGHT = lightBarOpaque;
        THUMB_COLOR = lightBarOpaque;
        DARK = DARK_GRAY;
        darkGray = DARK;
        darkBase = BLACK;
        CLEAR = TRANSPARENT;
        clearColor = CLEAR;
        NONE = CLEAR;
        // A six-digit hex string, so the colour is opaque and has no dark value.
        SUCCESS_TEXT = new UiColor("#34C759");
        // lazyOf wraps the already built background, so reading it never runs an initialiser.
        LAZY_BACKGROUND = kotlin.LazyKt.lazyOf(background);
    }

    /**
     * These field initialisers run in textual order after the static blocks above them, so RED and
     * SLATE are already assigned.
     */
    public static final UiColor red = RED;
    public static final UiColor SECONDARY_TINT = SLATE;

    /** The ARGB value for the current theme (also as getValue, toColorInt). */
    public final int toArgb() { return resolve(); }
    public final int getValue() { return resolve(); }
    public final int toColorInt() { return resolve(); }
    /** "#AARRGGBB" for the current theme. */
    /** The same colour at the given opacity (0..1). */
    public final UiColor withOpacity(Number alphaFraction) { return withAlpha(alphaFraction); }
    /** Disabled text (the disabledTextColor role) for callers that ask for it by a call. */
    public static UiColor disabledTextColor() { return disabledTextColor; }
    public static UiColor labelTextColor() { return labelTextColor; }
    public static UiColor priceTextColor() { return priceTextColor; }

    /**
     * Formats the current theme's value as eight uppercase hex digits; e.g. 0x66000000 becomes
     * "#66000000".
     */
    public final String hexValue() { return String.format("#%08X", resolve()); }

    /** The title on a filled (accent or destructive) button, white: Nearby Drop's OK, Accept and Decline (the accent vanished on the accent fill). */
    public static UiColor getButtonText() { return white; }
    public static UiColor getDestructive() { return DANGER; }
    public static UiColor getSecondaryText() { return SECONDARY_TEXT; }
    public static UiColor fromColorRes(int id) { return fromResource(id); }

    /** A colour resource, with its light and dark values. */
    public static UiColor fromResource(int id) {
        return ResourceUtils.colorFromResource(id);
    }

    /**
     * A null dark value leaves darkArgb null, so the colour looks the same in both themes.
     */
    public UiColor(Number light, Number dark) {
        argb = light.intValue();
        if (dark != null) {
            darkArgb = dark.intValue();
        } else {
            darkArgb = null;
        }
    }

    /**
     * Sets only argb; darkArgb keeps its default of null.
     */
    public UiColor(Number value) {
        argb = value.intValue();
    }

    public UiColor(Number red, Number green, Number blue, Number alpha) {
        // Each 0..1 component is multiplied by 255, truncated and shifted into place. Example: (1,
        // 0.5, 0, 1) gives alpha 255, red 255, green 127 and blue 0, which is 0xFFFF7F00. The
        // channels are added rather than ORed, so a component above 1 carries into the channel
        // above it.
        argb = ((int) (alpha.doubleValue() * (double) 255) << 24) + ((int) (red.doubleValue() * (double) 255) << 16) + ((int) (green.doubleValue() * (double) 255) << 8) + (int) (blue.doubleValue() * (double) 255);
    }

    public UiColor(UiColor light, UiColor dark) {
        // Both sides are resolved now. If light or dark carries its own dark value, the one for
        // the theme active at this moment is the one kept.
        argb = light.resolve();
        darkArgb = dark.resolve();
    }

    @Override
    public final boolean equals(Object other) {
        UiColor color;
        if (other instanceof UiColor) {
            color = (UiColor) other;
        } else {
            color = null;
        }

        boolean same;
        // Equality uses only the current theme's value, so two colours with the same light value
        // but different dark values are equal in light mode and unequal in dark mode.
        if (color != null && color.resolve() == this.resolve()) {
            same = true;
        } else {
            same = false;
        }

        return same;
    }

    @Override
    public final int hashCode() {
        // The hash follows the same rule, so it can change when the theme changes; a UiColor used
        // as a hash key may not be found again after a switch.
        return this.resolve();
    }

    // Throws a checked Throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** The e-mail field's text colour (the label role; declared after the static block that sets it). */
    public static final UiColor hsuvShadeLum3 = labelText;
    /** Grouped lists' background (as Localizer.groupedBackgroundColor). */
    public static final UiColor groupedBackground = GRAY_DARK_TINT;

    /** Kotlin's `UiColor.Companion` as the Java callers read it (they keep it in a local and use the static colours); declared last, after the colours it names. */
    public static final UiColor Companion = CLEAR;
}
