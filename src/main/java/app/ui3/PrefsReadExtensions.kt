/*
 * Lets Kotlin callers read a stored boolean, int or date as prefs.getXPref(tag), each form passing
 * the receiver to the matching two-argument reader.
 */
package app.ui3

import android.content.SharedPreferences
import java.util.Date

// The receiver forms of CommonUtilKt's preference readers: null when the key is not stored.
fun SharedPreferences.getBooleanPref(tag: String): Boolean? = getBooleanPref(this, tag)

fun SharedPreferences.getIntPref(tag: String): Int? = getIntPref(this, tag)

fun SharedPreferences.getDatePref(tag: String): Date? = getDatePref(this, tag)
