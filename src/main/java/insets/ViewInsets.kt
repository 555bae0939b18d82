/*
 * Reads a view's fitsSystemWindows flag through ViewCompat, callable from Java as a static method.
 */
package insets

import android.view.View
import androidx.core.view.ViewCompat

/** Window inset helpers for views. */
object ViewInsets {
    @JvmStatic
    fun fitsSystemWindows(view: View): Boolean = ViewCompat.getFitsSystemWindows(view)
}
