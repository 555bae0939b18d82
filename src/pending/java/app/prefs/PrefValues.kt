package app.prefs

val realPasscode: String? get() = AppPrefs.getRealPasscode()
