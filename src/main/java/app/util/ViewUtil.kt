/*
 * Kotlin extension shortcuts that delegate to other helpers: Int pixel conversions through
 * MathUtils, a scope launch wrapper, a background tint from a UiColor, and a FragmentManager
 * property.
 */
package app.util

import android.content.res.ColorStateList
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui3.UiColor
import app.ui3.getUserFragments
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

val Int.px: Int get() = MathUtils.dpToPx(this)
fun Int.pxToDp(): Float = MathUtils.pxToDpFloat(this)

fun launchIn(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

fun View.setBackgroundTint(color: UiColor) {
    // ColorStateList.valueOf gives every view state the same color, which is resolved once when
    // this is called.
    backgroundTintList = ColorStateList.valueOf(color.resolve())
}

val FragmentManager.userFragments: List<Fragment>
    get() = getUserFragments()
