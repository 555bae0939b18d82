package app.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet

/**
 * The receiver of a constraint block (`view.makeConstraints { maker -> ... }`): one anchor per edge,
 * dimension and centre of [view], all writing into [constraints]. The flags record which anchors
 * the block set, so the builder can fill in the rest (wrap content, no connection).
 */
class ConstraintMaker(@JvmField val view: View, @JvmField val constraints: ConstraintSet) {
    @JvmField var hasWidth = false
    @JvmField var hasHeight = false
    @JvmField var hasLeft = false
    @JvmField var hasTop = false
    @JvmField var hasRight = false
    @JvmField var hasBottom = false

    // the same flags as the layout's sides (start, end, top, bottom) name them
    var startConnected: Boolean
        get() = hasLeft
        set(value) { hasLeft = value }
    var endConnected: Boolean
        get() = hasRight
        set(value) { hasRight = value }
    var topConnected: Boolean
        get() = hasTop
        set(value) { hasTop = value }
    var bottomConnected: Boolean
        get() = hasBottom
        set(value) { hasBottom = value }

    // edges and centres take a connection (type 0), dimensions a size (type 1)
    @JvmField val top = ViewConstraint(view, LayoutAnchor.top, this, constraints, 0)
    @JvmField val left = ViewConstraint(view, LayoutAnchor.left, this, constraints, 0)
    @JvmField val right = ViewConstraint(view, LayoutAnchor.right, this, constraints, 0)
    @JvmField val bottom = ViewConstraint(view, LayoutAnchor.bottom, this, constraints, 0)
    @JvmField val width = ViewConstraint(view, LayoutAnchor.width, this, constraints, 1)
    @JvmField val height = ViewConstraint(view, LayoutAnchor.height, this, constraints, 1)
    @JvmField val size = ViewConstraint(view, LayoutAnchor.size, this, constraints, 1)
    @JvmField val center = ViewConstraint(view, LayoutAnchor.center, this, constraints, 0)
    @JvmField val centerX = ViewConstraint(view, LayoutAnchor.centerX, this, constraints, 0)
    @JvmField val centerY = ViewConstraint(view, LayoutAnchor.centerY, this, constraints, 0)

    // leading/start and trailing/end are the left and right anchors (connected as START and END)
    @JvmField val leading = left
    @JvmField val start = left
    @JvmField val trailing = right
    @JvmField val end = right

    // the same anchors under the names the screens use
    @JvmField val topConstraint = top
    @JvmField val topEdge = top
    @JvmField val topMargin = top
    @JvmField val marginTop = top
    @JvmField val topAnchor = top
    @JvmField val topSide = top
    @JvmField val bottomConstraint = bottom
    @JvmField val bottomEdge = bottom
    @JvmField val bottomMargin = bottom
    @JvmField val marginBottom = bottom
    @JvmField val bottomSide = bottom
    @JvmField val bottomAnchor = bottom
    @JvmField val leftConstraint = left
    @JvmField val leftEdge = left
    @JvmField val leadingSide = left
    @JvmField val leadingEdge = left
    @JvmField val startAnchor = left
    @JvmField val startSide = left
    @JvmField val startEdge = left
    @JvmField val startConstraint = left
    @JvmField val rightConstraint = right
    @JvmField val rightEdge = right
    @JvmField val trailingSide = right
    @JvmField val trailingEdge = right
    @JvmField val endAnchor = right
    @JvmField val endSide = right
    @JvmField val endEdge = right
    @JvmField val endConstraint = right
    @JvmField val widthConstraint = width
    @JvmField val widthSide = width
    @JvmField val widthAnchor = width
    @JvmField val heightConstraint = height
    @JvmField val heightSide = height
    @JvmField val heightAnchor = height
    @JvmField val sizeConstraint = size
    @JvmField val centerConstraint = center
    @JvmField val centerEdge = center
    @JvmField val centering = center
    @JvmField val centerSide = center
    @JvmField val centerAnchor = center
    @JvmField val centerXAnchor = centerX
    @JvmField val centerYAnchor = centerY
}
