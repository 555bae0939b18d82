package app.ui

import android.content.SharedPreferences

/** Stores the flag; the write goes to disk in the background (AsyncUtils.putBoolean). */
fun SharedPreferences.putBooleanAndApply(key: String, value: Boolean) = AsyncUtils.putBoolean(this, key, value)
