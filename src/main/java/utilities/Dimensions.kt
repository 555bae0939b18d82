package utilities

import android.content.res.Resources

/** This many density-independent pixels in pixels (the screen's density, rounded). */
val Int.dp: Int get() = (this * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
