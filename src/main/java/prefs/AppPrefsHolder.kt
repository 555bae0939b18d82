package prefs

/** The app's preferences object under the name the album screens use. */
typealias AppPrefsHolder = app.prefs.AppPrefs
