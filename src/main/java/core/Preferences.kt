/*
 * Shares the app's SharedPreferences as a Java static field and writes single booleans with apply,
 * which updates memory at once and persists to disk in the background.
 */
package core

import android.content.SharedPreferences
import app.prefs.AppPrefs

/** The app's preferences (AppPrefs.prefs), under the name the shared helpers use. */
object Preferences {
    @JvmField
    val shared: SharedPreferences = AppPrefs.prefs
}

/** Writers of single preference values. */
object PreferenceUtils {
    @JvmStatic
    fun setBoolean(prefs: SharedPreferences, key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()
}
