/*
 * Lets preference reads and writes be called on any SharedPreferences. The receiver is never read;
 * every call goes to AppPrefs.
 */
package prefs

import android.content.SharedPreferences
import app.prefs.AppPrefs
import app.settings.AlbumSectionOrder
import app.sortoptions.TitleStyle

// The AppPrefs values, read from the app's preferences.
fun SharedPreferences.getAlbumsSortOption(): TitleStyle = AppPrefs.getAlbumsSortOption()

fun SharedPreferences.setAlbumsSortOption(value: TitleStyle) = AppPrefs.setAlbumsSortOption(value)

fun SharedPreferences.getChildAlbumSectionOrder(): AlbumSectionOrder = AppPrefs.getChildAlbumSectionOrder()

/**
 * Read again from AppPrefs on each access, not cached.
 */
val SharedPreferences.normalRewardCountToday: Int get() = AppPrefs.getNormalRewardCountToday()
