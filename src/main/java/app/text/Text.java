/*
 * Fills a device word into localized texts by replacing the "%@" marker with the localized "phone"
 * or "tablet".
 */
package app.text;

import android.content.res.Resources;

import app.ui3.Localizer;

/**
 * Texts that name the device: "%@" in them stands for the kind of device the vault is on
 * ("phone", or "tablet" on a large screen).
 */
public final class Text {
    private Text() {}

    /** The localized text with the device filled in. */
    public static String localize(String text) {
        // Localizes first, so the marker has to survive in the translated text.
        return format(Localizer.localize(text));
    }

    public static String format(String text) {
        return text.replace("%@", Localizer.localize(deviceName()));
    }

    private static String deviceName() {
        // Reads the system resources' configuration. A smallest width of 600dp or more counts as a
        // tablet: 600 gives tablet, 599 gives phone.
        return Resources.getSystem().getConfiguration().smallestScreenWidthDp >= 600 ? "tablet" : "phone";
    }
}
