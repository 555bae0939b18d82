@file:JvmName("CallForms")

package app.ui3

import android.graphics.Bitmap
import java.util.Date

// The kit's extension helpers in call form, for callers that pass the receiver first.

/** `key.localized(defaultText)`. */
fun localized(key: String, defaultText: String): String = key.localized(defaultText)

/** `date.setDateSeconds(seconds)`: the date set to these seconds since 1970. */
fun setDateSeconds(date: Date, seconds: Double) = date.setDateSeconds(seconds)

/** `bitmap.blurToSize(size, blurRadius)` (the bitmap as the decoder handed it over). */
fun blurToSize(bitmap: Any, size: CGSize, blurRadius: Float): Bitmap = (bitmap as Bitmap).blurToSize(size, blurRadius)

/** `list.firstOrNullSafe()`. */
fun <T> firstOrNullSafe(list: List<T>): T? = list.firstOrNullSafe()
