package app.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet

/**
 * The maker a constraint block receives (SnapKit's ConstraintMaker): the anchors of view, each
 * writing into constraintSet, and flags of what the block has set. Leading and start are the left
 * edge, trailing and end the right edge, as in ViewConstraint.
 */
class ConstraintMaker(@JvmField val view: View, @JvmField val constraintSet: ConstraintSet) {
    @JvmField var hasWidth = false
    @JvmField var hasHeight = false
    @JvmField var hasLeft = false
    @JvmField var hasTop = false
    @JvmField var hasRight = false
    @JvmField var hasBottom = false
    /** The same flags under the names ObjectHolder's constraint kinds set: start = left, end = right. */
    var startConnected: Boolean get() = hasLeft; set(v) { hasLeft = v }
    var endConnected: Boolean get() = hasRight; set(v) { hasRight = v }
    var topConnected: Boolean get() = hasTop; set(v) { hasTop = v }
    var bottomConnected: Boolean get() = hasBottom; set(v) { hasBottom = v }
    @JvmField val scope = constraintSet
    @JvmField val constraints = constraintSet

    private fun a(anchor: LayoutAnchor) = ViewConstraint(view, anchor, this, constraintSet,
        if (anchor == LayoutAnchor.width || anchor == LayoutAnchor.height || anchor == LayoutAnchor.size) 1 else 0)

    @JvmField val top = a(LayoutAnchor.top)
    @JvmField val topConstraint = top
    @JvmField val topEdge = top
    @JvmField val topMargin = top
    @JvmField val topAnchor = top
    @JvmField val topSide = top
    @JvmField val marginTop = top
    @JvmField val bottom = a(LayoutAnchor.bottom)
    @JvmField val bottomConstraint = bottom
    @JvmField val bottomMargin = bottom
    @JvmField val bottomSide = bottom
    @JvmField val bottomEdge = bottom
    @JvmField val bottomAnchor = bottom
    @JvmField val bottomAnchors = bottom
    @JvmField val marginBottom = bottom
    @JvmField val left = a(LayoutAnchor.left)
    @JvmField val start = left
    @JvmField val leading = left
    @JvmField val leadingSide = left
    @JvmField val leftConstraint = left
    @JvmField val startAnchor = left
    @JvmField val startEdge = left
    @JvmField val startSide = left
    @JvmField val startConstraint = left
    @JvmField val leftEdge = left
    @JvmField val right = a(LayoutAnchor.right)
    @JvmField val end = right
    @JvmField val trailing = right
    @JvmField val endAnchor = right
    @JvmField val rightConstraint = right
    @JvmField val endEdge = right
    @JvmField val trailingSide = right
    @JvmField val endSide = right
    @JvmField val endConstraint = right
    @JvmField val rightEdge = right
    @JvmField val width = a(LayoutAnchor.width)
    @JvmField val widthConstraint = width
    @JvmField val widthSide = width
    @JvmField val widthAnchor = width
    @JvmField val widthMode = width
    @JvmField val height = a(LayoutAnchor.height)
    @JvmField val heightConstraint = height
    @JvmField val heightAnchor = height
    @JvmField val heightSide = height
    @JvmField val size = a(LayoutAnchor.size)
    @JvmField val sizeConstraint = size
    @JvmField val edges = size
    @JvmField val fillParent = size
    @JvmField val fill = size
    @JvmField val fillWidth = width
    @JvmField val fillHeight = height
    @JvmField val center = a(LayoutAnchor.center)
    @JvmField val centerConstraint = center
    @JvmField val centerAnchors = center
    /** The horizontal centre: every caller pairs it with a top or bottom edge (ConstraintSetter: the Delete Album button sat mid-screen). */
    @JvmField val centering = a(LayoutAnchor.centerX)
    @JvmField val alignmentAnchors = center
    @JvmField val centerSide = center
    @JvmField val centerX = a(LayoutAnchor.centerX)
    @JvmField val centerXAnchor = centerX
    @JvmField val centerY = a(LayoutAnchor.centerY)
    @JvmField val centerYAnchor = centerY
    @JvmField val verticalCenter = centerY
    /** Centred down the field (ModeConfigurer 0's `dimensions.refresh()`: as ViewStyler 17's centerY). */
    @JvmField val dimensions = centerY
    /** The size pair the layout blocks set with setMargin: offsetX the width, offsetY the height (a divider 1 x 18, a square button). */
    @JvmField val offsetX = width
    @JvmField val offsetY = height
    /** Inferred: the vertical centre `bind(view)` aligns with another view's (`applyConstraints()`: the parent's); strokeBinder the horizontal one. */
    @JvmField val viewBinder = centerY
    @JvmField val strokeBinder = centerX

    /**
     * More names the blocks use for the same anchors, each read from the block's other anchors:
     * baseline, ratioConstraint = size (icon squares of 22/38/44, wrap with -2, a 0.6 share of the
     * parent); spacing = height (a 36 toolbar, a 1 px divider), offset, marginEdge = width; aspectRatio = height (the other's width times the ratio); centerEdge, anchors =
     * vertical centre (a 60 x 60 card beside its left inset); refreshable = centre.
     */
    @JvmField val baseline = size
    @JvmField val ratioConstraint = size
    @JvmField val spacing = height
    @JvmField val offset = width
    @JvmField val textStyle = center
    @JvmField val baselineConstraint = centerY
    @JvmField val marginEdge = width
    @JvmField val aspectRatio = height
    @JvmField val centerEdge = centerY
    @JvmField val anchors = centerY
    @JvmField val refreshable = center
    @JvmField val safeArea = size
    @JvmField val pickerConstraint = size
    /** Read from the mosaic tool cell's blocks (the eraser cell's twin: width/height set, centred on the container): centerX. */
    @JvmField val frameAnchors = centerX
    @JvmField val holder = center
    @JvmField val chain = center
    @JvmField val container = center
    @JvmField val pickerSide = center
    @JvmField val centerAnchor = center
    @JvmField val alignEdge = centerY
    @JvmField val baselineAnchor = centerY
    @JvmField val first = top
    @JvmField val topSpacer = top
    @JvmField val anchorConstraint = top
    /** The mosaic tool cell's card/highlight width (set with the height, as the eraser cell's block sets both). */
    @JvmField val bottomSpacer = width
    @JvmField val leadingEdge = left
    @JvmField val redoConstraint = left
    @JvmField val trailingEdge = right
    @JvmField val undoConstraint = right
    @JvmField val maxConstraint = right
    @JvmField val marginHelper = width
    @JvmField val biasAnchor = width
    // Read the same way from their blocks: a size to match, a 48 lock icon, a 56 minimum row, a 125 wide label.
    @JvmField val ratio = size
    @JvmField val fillEdge = size
    @JvmField val edgeLayout = size
    @JvmField val fillLayout = size
    @JvmField val margin = size
    @JvmField val minHeight = height
    @JvmField val preferredWidth = width
    @JvmField val barrier = width
    @JvmField val side = right
    @JvmField val guide = top
    @JvmField val buttonRow = top
    @JvmField val verticalAnchors = centerY
    @JvmField val extraRefreshable = center
    @JvmField val helper = center
    @JvmField val imageAnchor = center
    @JvmField val anchor = center
    @JvmField val space = center
    /** Steps the slider and overlay blocks run: this anchor on the parent's (apply()) or on a view's. */
    class AnchorStep(private val anchor: ViewConstraint) {
        fun apply() = anchor.link(null)
        fun update() = anchor.link(null)
        fun apply(target: Any?) = anchor.link(target)
    }
    /** reset/finish: centred across then down (a slider handle, placed by its bias); layout: centred across. */
    @JvmField val reset = AnchorStep(centerX)
    @JvmField val finish = AnchorStep(centerY)
    @JvmField val layout = AnchorStep(centerX)
    /** The search field's clear button against the field's right edge (ModeConfigurer 0, as ViewStyler 17). */
    @JvmField val layoutHelper = AnchorStep(right)
    @JvmField val boundsBinder = AnchorStep(height)

    /** This view's edge inset from the parent's same edge (a chain of them: `leftMargin(16).rightMargin(16)`). */
    fun leftMargin(value: Number): ConstraintMaker { left.link(null).inset(value); return this }
    fun rightMargin(value: Number): ConstraintMaker { right.link(null).inset(value); return this }
    fun topMargin(value: Number): ConstraintMaker { top.link(null).inset(value); return this }
    fun bottomMargin(value: Number): ConstraintMaker { bottom.link(null).inset(value); return this }

    /** The same insets under the sort sheet's names (`leftLess(0f)`: the parent's left edge less 0). */
    fun leftLess(value: Number) = leftMargin(value)
    fun rightLess(value: Number) = rightMargin(value)
    fun bottomLess(value: Number) = bottomMargin(value)

    /** All four edges on the parent's; a fixed height. */
    fun edgesEqualToSuperview() = size.link(null)
    fun height(value: Number) = height.link(value)

    /** Centred in the parent. */
    fun fillCenter() = center.link(null)

    /** Centred on the other view's centre. */
    fun fixCenterToCenterOf(other: View) = center.link(other)

    /**
     * Run after the block: an axis pinned on both edges with no size of its own stretches between
     * them (size 0, match constraints), as in SnapKit.
     */
    fun finish() {
        if (hasLeft && hasRight && !hasWidth) constraintSet.constrainWidth(view.id, ConstraintSet.MATCH_CONSTRAINT)
        if (hasTop && hasBottom && !hasHeight) constraintSet.constrainHeight(view.id, ConstraintSet.MATCH_CONSTRAINT)
    }
}
