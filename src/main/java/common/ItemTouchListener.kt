/*
 * A fun interface, so a Kotlin lambda can implement it directly.
 */
package common

import android.view.MotionEvent

/** Sees each touch event of a list (the fast scroller's touch hook); true takes the gesture. */
fun interface ItemTouchListener {
    fun onTouchEvent(event: MotionEvent): Boolean
}
