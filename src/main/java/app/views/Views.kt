package app.views

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout

/** The direct children of a view group; none for a plain view. */
val View.childrenOf: List<View>
    get() = if (this is ViewGroup) List(childCount) { getChildAt(it) } else emptyList()

/** A new constraint layout with an id of its own, for constraint-built screens. */
fun Context.createLayout(): ConstraintLayout = ConstraintLayout(this).also { it.id = View.generateViewId() }
