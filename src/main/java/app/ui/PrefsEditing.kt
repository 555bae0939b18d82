package app.ui

import android.content.SharedPreferences

/** Stores the flag; the write goes to disk in the background (AsyncUtils.putBoolean). */
fun SharedPreferences.putBooleanAndApply(key: String, value: Boolean) = AsyncUtils.putBoolean(this, key, value)

/** The same write under the cloud sync's name. */
fun SharedPreferences.saveBoolean(key: String, value: Boolean) = putBooleanAndApply(key, value)
