package app.ui3

import android.view.View

/** UIKit's `view.frame` read as a property: the view's rectangle in its parent (as `frame()`). */
val View.frame: CgRect
    get() = boundsRect

/** The rectangle's size as a property (`frame.size.width`). */
val CgRect.size: FloatOffset
    get() = size()
