/*
 * Reads the chosen locale from AppPrefs on every call; @JvmStatic lets Java call it as a plain
 * static method.
 */
package app.locale

import app.prefs.AppPrefs
import java.util.Locale

/** The language the user picked in the app (AppPrefs), the device's when none. */
object LocaleUtils {
    @JvmStatic
    fun currentLocale(): Locale = AppPrefs.getLanguageLocale()
}
