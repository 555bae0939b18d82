/*
 * Kotlin shims that let AssetCell's layout be written as blocks on a ConstraintMaker. The View
 * extension properties expose anchors, alignAnchor maps to link and constant maps to offset. Most
 * anchors are read from d_2.x(this), while the two centre anchors are built directly. The file
 * also offers ensureViewId as a plain function and gives a cell holder the lifecycle owner of its
 * item view.
 */
package app.grid

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewTreeLifecycleOwner
import app.ui3.ensureViewId
import collection.CellHolder
import app.ui.ConstraintAnchorOffset
import app.ui.ConstraintMaker
import app.ui.LayoutAnchor
import app.ui.ViewConstraint
import com.bumptech.glide.d_2

// AssetCell writes its constraint blocks (ConfigureAction cases 3-... once compiled) as
// `ConfigureAction { leading.alignAnchor(thumbnail.leading, ...).constant(5.0f) }`: a block run on
// the view's ConstraintMaker, with another view's anchors as `view.leading` and a size or offset as
// `constant`. These are that shape, on the kit's constraint builder.

/** A constraint block run on the view's ConstraintMaker. */
internal fun ConfigureAction(block: ConstraintMaker.() -> Unit): (ConstraintMaker) -> Unit = block

internal val View.leading: ViewConstraint get() = d_2.x(this).leading
internal val View.trailing: ViewConstraint get() = d_2.x(this).trailing
internal val View.topAnchor: ViewConstraint get() = d_2.x(this).topAnchor
internal val View.bottomAnchor: ViewConstraint get() = d_2.x(this).bottomAnchor
internal val View.widthAnchor: ViewConstraint get() = d_2.x(this).widthAnchor
/**
 * Made directly as a ViewConstraint on this view with LayoutAnchor.centerX, rather than read
 * through d_2.x.
 */
internal val View.centerXAnchor: ViewConstraint get() = ViewConstraint(this, LayoutAnchor.centerX, null, null, 0)
internal val View.centerYAnchor: ViewConstraint get() = ViewConstraint(this, LayoutAnchor.centerY, null, null, 0)

/** Joins this anchor to another view's; the offset comes with constant (the second value is its size, unused). */
@Suppress("UNUSED_PARAMETER")
internal fun ViewConstraint.alignAnchor(other: ViewConstraint, value: Float = 1.0f): ConstraintAnchorOffset = link(other)

/** A fixed width or height. */
internal fun ViewConstraint.alignAnchor(value: Float): ConstraintAnchorOffset = link(value)

/** The offset from the joined anchor (negative on trailing and bottom moves inward, as in SnapKit). */
internal fun ConstraintAnchorOffset.constant(value: Float): ConstraintAnchorOffset = offset(value)

/**
 * These two link to null, which their names tie to the superview, while center(view) links to the
 * given view.
 */
internal fun ConstraintMaker.fillSuperview(): ConstraintAnchorOffset = size.link(null)
internal fun ConstraintMaker.centerInSuperview(): ConstraintAnchorOffset = center.link(null)
internal fun ConstraintMaker.center(view: View): ConstraintAnchorOffset = center.link(view)

/** `ensureViewId(this)` inside a view's `apply { }`: the kit's View.ensureViewId. */
internal fun ensureViewId(view: View) = view.ensureViewId()

/** The lifecycle owner of the screen the cell's content view is attached to (null while detached). */
internal fun CellHolder.scanLifecycleOwner(): LifecycleOwner? = ViewTreeLifecycleOwner.get(itemView)
