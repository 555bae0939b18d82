/*
 * Exposes AppPrefs.prefs to Java as a static field, captured once when the object first
 * initialises.
 */
package core

import android.content.SharedPreferences
import app.prefs.AppPrefs

/** The app's preferences (AppPrefs.prefs), under the name the data-education check uses. */
object AppPreferences {
    @JvmField
    val preferences: SharedPreferences = AppPrefs.prefs
}
