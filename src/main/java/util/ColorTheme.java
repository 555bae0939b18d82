/*
 * current is computed once, when the enum class initialises, from the system's night-mode bits; it
 * follows later changes only when code assigns it.
 */
package util;

import android.content.res.Configuration;
import android.content.res.Resources;

/** The colour theme in use: light or dark (night mode). */
public enum ColorTheme {
    light, dark;

    /** The theme the system's night mode gives at start. */
    public static ColorTheme current = (Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES ? dark : light;
}
