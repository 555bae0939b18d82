/*
 * Ties one anchor of a view (an edge, a centre, a width, a height or a size) into a ConstraintSet
 * in the style of a chained layout builder. Each instance holds the view, which anchor it stands
 * for, the shared set being edited, the ConstraintMaker whose has flags record what was set, and a
 * type where 0 makes setMargin an offset from the parent. Almost every method forwards to link,
 * which turns its target into another anchor (null is the parent, a View the same anchor on that
 * view, a Number a constant) and then picks edge, centre or size handling. Edge links end in
 * connectSides, sizes in connectEqual, a parent stretch or connectTo, and the returned
 * ConstraintAnchorOffset or ViewConstraintLink carries later offsets and multipliers.
 */
package app.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import com.bumptech.glide.d_2

/**
 * flags may be null (anchors built only as link targets carry none); constraints must be set for
 * any call that edits the set.
 */
class ViewConstraint(
    val view: View,
    val constraintDirection: LayoutAnchor,
    val flags: ConstraintMaker?,
    val constraints: ConstraintSet?,
    val type: Int
) : ConstraintAnchor, ConstraintItem {
    /**
     * Makes one size equal another: width to height or height to width of the same view gives a
     * 1:1 square, and a matching size of the parent goes to connectTo; any other pair throws.
     */
    fun connectEqual(other: ViewConstraint): ViewConstraintLink{
        val view2 = other.view
        val direction2 = other.constraintDirection
        // Both sizes are flagged for size, since it covers width and height.
        if (this.constraintDirection == LayoutAnchor.width) {
            flags?.hasWidth = true
        } else if (this.constraintDirection == LayoutAnchor.height) {
            flags?.hasHeight = true
        } else if (this.constraintDirection == LayoutAnchor.size) {
            flags?.hasWidth = true
            flags?.hasHeight = true
        }
        // Views are matched by id, so each view involved needs its own id.
        if (view.id == view2.id) {
            // Example: width equal to its own height sets the ratio to 1:1 and passes the view and
            // 0 to d_2.C; the height form passes them to d_2.B.
            if (this.constraintDirection == LayoutAnchor.width && direction2 == LayoutAnchor.height) {
                constraints!!.getConstraint(view.id).layout.dimensionRatio = "1:1"

                d_2.C(constraints, view, 0)
                return ViewConstraintLink(view, view, this.constraintDirection, constraints)
            }
            else if (this.constraintDirection == LayoutAnchor.height && direction2 == LayoutAnchor.width) {
                constraints!!.getConstraint(view.id).layout.dimensionRatio = "1:1"
                d_2.B(constraints, view, 0)
                return ViewConstraintLink(view, view, this.constraintDirection, constraints)
            }

        }
        // The parent is matched by id, and the view's parent must be a View or the cast throws.
        if ((view.parent as View).id == view2.id) {
            // only a matching dimension of the parent can be linked
            if (this.constraintDirection == LayoutAnchor.width && direction2 == LayoutAnchor.width) {
            }
            else if (this.constraintDirection == LayoutAnchor.height && direction2 == LayoutAnchor.height) {
            }
            else if (this.constraintDirection == LayoutAnchor.size && direction2 == LayoutAnchor.size) {
            }
            else {
                throw Exception("only for height equalto self width")
            }
            return connectTo(view2)
        }
        // Other views, and the same view with a pair the branches above do not accept, are
        // refused.
        throw Exception("only for height equalto self width")
    }

    /**
     * Size anchors match the other view's size on their axis, or the parent's; edges and centres
     * are wrapped in a link whose side holds the actual connection.
     */
    fun connectTo(other: View): ViewConstraintLink {
        if (this.constraintDirection == LayoutAnchor.width) {
            flags?.hasWidth = true
        }
        else if (this.constraintDirection == LayoutAnchor.height) {
            flags?.hasHeight = true
        }
        else if (this.constraintDirection == LayoutAnchor.size) {
            flags?.hasWidth = true
            flags?.hasHeight = true
        }
        // For a width, START and END are tied to the same edges of the other view; when the other
        // is the parent no connections are made and the view and -1 go to d_2.C instead.
        if (this.constraintDirection == LayoutAnchor.width)
        {
            // Every call of this needs the view to have a View parent, since the parent check runs
            // first.
            val isParent = (view.parent as View).id == other.id
            if (isParent) {
                d_2.C(constraints!!, view, -1)
            } else {
                constraints!!.connect(view.id, ConstraintSet.START, other.id, ConstraintSet.START, 0)
                constraints.connect(view.id, ConstraintSet.END, other.id, ConstraintSet.END, 0)

                d_2.C(constraints, view, 0)
            }
            return ViewConstraintLink(view, other, this.constraintDirection, constraints)
        }
        else if (this.constraintDirection == LayoutAnchor.height)
        {
            val isParent = (view.parent as View).id == other.id
            if (isParent) {
                d_2.B(constraints!!, view, -1)
            } else {
                constraints!!.connect(view.id, ConstraintSet.TOP, other.id, ConstraintSet.TOP, 0)
                constraints.connect(view.id, ConstraintSet.BOTTOM, other.id, ConstraintSet.BOTTOM, 0)

                d_2.B(constraints, view, 0)
            }
            return ViewConstraintLink(view, other, this.constraintDirection, constraints)
        }
        else if (this.constraintDirection == LayoutAnchor.size)
        {
            // Size does both axes: START, END, TOP and BOTTOM to the other view, then d_2.C and
            // d_2.B.
            val isParent = (view.parent as View).id == other.id
            if (isParent) {
                // The view fills the parent in both directions (as the width and height cases do: -1).
                d_2.C(constraints!!, view, -1)
                d_2.B(constraints, view, -1)
            } else {
                constraints!!.connect(view.id, ConstraintSet.START, other.id, ConstraintSet.START, 0)
                constraints.connect(view.id, ConstraintSet.END, other.id, ConstraintSet.END, 0)
                constraints.connect(view.id, ConstraintSet.TOP, other.id, ConstraintSet.TOP, 0)
                constraints.connect(view.id, ConstraintSet.BOTTOM, other.id, ConstraintSet.BOTTOM, 0)

                d_2.C(constraints, view, 0)
                d_2.B(constraints, view, 0)
            }

            return ViewConstraintLink(view, other, this.constraintDirection, constraints)
        }
        // An edge joined to a view (top.connectToParent()) is the side link; its offset is a margin. A centre joined to
        // a view centres on it (the mosaic tool cell's card, as the eraser cell's centerOn).
        val centre = constraintDirection == LayoutAnchor.centerX || constraintDirection == LayoutAnchor.centerY || constraintDirection == LayoutAnchor.center
        return ViewConstraintLink(view, other, this.constraintDirection, constraints!!).also { it.side = if (centre) link(other) else connectSideTo(other) }
    }

    /**
     * Joins this anchor's edge to the other anchor's edge with no margin and returns the pair for
     * later offsets; only this anchor's has flag is set.
     */
    fun connectSides(other: ViewConstraint): ConstraintAnchorOffset
    {
        // 0 stands for no edge: centres and sizes leave it at 0 here.
        var anchor = 0
        if (this.constraintDirection == LayoutAnchor.left) {
            flags?.hasLeft = true
            anchor = ConstraintSet.START
        }
        else if (this.constraintDirection == LayoutAnchor.top) {
            flags?.hasTop = true
            anchor = ConstraintSet.TOP
        }
        else if (this.constraintDirection == LayoutAnchor.right) {
            flags?.hasRight = true
            anchor = ConstraintSet.END
        }
        else if (this.constraintDirection == LayoutAnchor.bottom) {
            flags?.hasBottom = true
            anchor = ConstraintSet.BOTTOM
        }


        // The other anchor's edge is mapped the same way but records no flag.
        var anchor2 = 0
        if (other.constraintDirection == LayoutAnchor.left) {
            anchor2 = ConstraintSet.START
        }
        else if (other.constraintDirection == LayoutAnchor.top) {
            anchor2 = ConstraintSet.TOP
        }
        else if (other.constraintDirection == LayoutAnchor.right) {
            anchor2 = ConstraintSet.END
        }
        else if (other.constraintDirection == LayoutAnchor.bottom) {
            anchor2 = ConstraintSet.BOTTOM
        }

        // An edge joined to an edge of the other axis (or a centre to an edge) can only mean the side facing it:
        // below a bottom, above a top, after an end, before a start.
        val vertical = { a: Int -> a == ConstraintSet.TOP || a == ConstraintSet.BOTTOM }
        // Example: this left linked to the other's bottom crosses axes, so anchor becomes TOP and
        // the view's top sits on the other's bottom, below it; a centre linked to the other's end
        // becomes START, after it.
        if (anchor2 != 0 && (anchor == 0 || vertical(anchor) != vertical(anchor2))) {
            anchor = when (anchor2) { ConstraintSet.BOTTOM -> ConstraintSet.TOP; ConstraintSet.TOP -> ConstraintSet.BOTTOM; ConstraintSet.END -> ConstraintSet.START; else -> ConstraintSet.END }
        }
        // Same-axis pairs such as top to top keep both edges as given.
        constraints!!.connect(view.id, anchor, other.view.id, anchor2, 0)

        return ConstraintAnchorOffset(view, anchor, other.view, anchor2, constraints)
    }

    /**
     * Joins this edge to the same edge of the other view; the helper anchor has no flags, so only
     * this anchor is flagged.
     */
    fun connectSideTo(other: View): ConstraintAnchorOffset {
        val anchor1 = LayoutAnchor.left
        val anchor2 = LayoutAnchor.top
        val anchor3 = LayoutAnchor.right
        val anchor4 = LayoutAnchor.bottom
        val s = constraints

        if (this.constraintDirection == anchor1) {
            return connectSides(ViewConstraint(other, anchor1, null, s!!, 0))
        }
        else if (this.constraintDirection == anchor2) {
            return connectSides(ViewConstraint(other, anchor2, null, s!!, 0))
        }
        else if (this.constraintDirection == anchor3) {
            return connectSides(ViewConstraint(other, anchor3, null, s!!, 0))
        }
        else if (this.constraintDirection == anchor4) {
            return connectSides(ViewConstraint(other, anchor4, null, s!!, 0))
        }
        // A size takes the other view's (the crop's top and bottom masks: the parent's width).
        if (constraintDirection == LayoutAnchor.width || constraintDirection == LayoutAnchor.height || constraintDirection == LayoutAnchor.size) return link(other)
        // Centres reach here: an offset of the view to itself with both anchors 0, and the set is
        // left unchanged.
        return ConstraintAnchorOffset(view, 0, view, 0, constraints!!)
    }

    /**
     * Fails if the view is not attached under a View parent.
     */
    fun connectToParent(): ViewConstraintLink {
        val parent: View = this.view.parent as View
        return connectTo(parent)
    }

    /**
     * With type 0 the value goes to applyRatio on the link to the parent's matching edge; other
     * types use it as a size.
     */
    override fun setMargin(value: Float) {
        // type 0 offsets an edge from the parent, other types set a fixed size
        if (type == 0) {
            connectSideToParent().applyRatio(value)
            return
        }

        // The value is truncated to an Int: 12.7 becomes 12; edges and centres of a non-zero type
        // change nothing.
        if (this.constraintDirection == LayoutAnchor.width) {
            flags?.hasWidth = true
            d_2.C(constraints!!, view, value.toInt())
        }
        else if (this.constraintDirection == LayoutAnchor.height) {
            flags?.hasHeight = true
            d_2.B(constraints!!, view, value.toInt())
        }
        else if (this.constraintDirection == LayoutAnchor.size) {
            flags?.hasWidth = true
            flags?.hasHeight = true
            d_2.C(constraints!!, view, value.toInt())
            d_2.B(constraints, view, value.toInt())
        }
    }

    /** The same with an Int (or any number). */
    fun setMargin(value: Number) = setMargin(value.toFloat())

    /**
     * Same parent requirement as connectToParent.
     */
    fun connectSideToParent(): ConstraintAnchorOffset {
        val parent: View = this.view.parent as View
        return connectSideTo(parent)
    }


    /**
     * Left and right map to START and END, so they follow the layout direction; non-edges give 0.
     */
    private fun side(d: LayoutAnchor) = when (d) {
        LayoutAnchor.left -> ConstraintSet.START
        LayoutAnchor.top -> ConstraintSet.TOP
        LayoutAnchor.right -> ConstraintSet.END
        LayoutAnchor.bottom -> ConstraintSet.BOTTOM
        else -> 0
    }

    /**
     * centerY counts as vertical too, so a vertical centre pairs with the top and bottom edges.
     */
    private fun vertical(d: LayoutAnchor) = d == LayoutAnchor.top || d == LayoutAnchor.bottom || d == LayoutAnchor.centerY

    /**
     * The one link behind the builder's many names: null means the parent, a View that view's
     * same anchor, a ViewConstraint that anchor, a Number a constant (size, or offset from the
     * parent for an edge). An edge joined to an anchor of the other axis takes the other view's
     * matching edge; centers join both edges of their axis.
     */
    /** [link] to the other view's same anchor, under the layout blocks' names. */
    fun bind(other: View): ConstraintAnchorOffset = link(other)
    /** [link] to the parent. */
    fun applyConstraints(): ConstraintAnchorOffset = link(null)

    /**
     * A number is applied through setMargin and returns an offset on this anchor's own side; an
     * unsupported target type throws.
     */
    fun link(target: Any?): ConstraintAnchorOffset {
        val other = when (target) {
            null -> ViewConstraint(view.parent as View, constraintDirection, null, constraints, type)
            is ViewConstraint -> target
            is View -> ViewConstraint(target, constraintDirection, null, constraints, type)
            is Number -> {
                setMargin(target.toFloat())
                return ConstraintAnchorOffset(view, side(constraintDirection), view, 0, constraints!!)
            }
            else -> throw Exception("not supported")
        }
        val set = constraints!!
        // References to the parent must use PARENT_ID in a ConstraintSet, not the parent's own id.
        val otherId = if (other.view === view.parent) ConstraintSet.PARENT_ID else other.view.id
        when (constraintDirection) {
            LayoutAnchor.left, LayoutAnchor.top, LayoutAnchor.right, LayoutAnchor.bottom -> {
                val d = other.constraintDirection
                // The other anchor is used only if it is an edge on this edge's axis; otherwise
                // the same edge of the other view is used, so a top linked to a view's centerX
                // goes to that view's top.
                val same = side(d) != 0 && vertical(d) == vertical(constraintDirection)
                val target2 = if (same) other else ViewConstraint(other.view, constraintDirection, null, set, 0)
                connectSides(target2)
                // A size that is a share of the parent keeps the parent's two edges (it centres): an edge linked
                // as well puts the view against that edge, as the edge's link would alone.
                val l = set.getConstraint(view.id).layout
                // widthPercent and heightPercent are 1 unless a share was set; with a share, bias
                // 0 or 1 pushes the view to the edge just linked. Example: top with heightPercent
                // 0.5 gets vertical bias 0 and sits at the parent's top.
                if (vertical(constraintDirection)) { if (l.heightPercent != 1f) set.setVerticalBias(view.id, if (constraintDirection == LayoutAnchor.top) 0f else 1f) }
                else if (l.widthPercent != 1f) set.setHorizontalBias(view.id, if (constraintDirection == LayoutAnchor.left) 0f else 1f)
                // connectSides used the parent's real id, so for the parent the same connection is
                // made again with PARENT_ID.
                return ConstraintAnchorOffset(view, side(constraintDirection), other.view, side(target2.constraintDirection), set).also {
                    if (otherId == ConstraintSet.PARENT_ID) set.connect(view.id, it.anchor, otherId, it.otherAnchor, 0)
                }
            }
            LayoutAnchor.centerX, LayoutAnchor.centerY, LayoutAnchor.center -> {
                // A centre on another view's edge (a crop knob on the frame's corner) sits on that edge line.
                val edge = side(other.constraintDirection)
                // centerX pins START and END, centerY TOP and BOTTOM, and center both; when the
                // other anchor is an edge of that axis both sides go to it. Example: centerX to
                // another view's right ties START and END to its END, centring on that line.
                if (constraintDirection != LayoutAnchor.centerY) {
                    set.connect(view.id, ConstraintSet.START, otherId, if (edge != 0 && !vertical(other.constraintDirection)) edge else ConstraintSet.START, 0)
                    set.connect(view.id, ConstraintSet.END, otherId, if (edge != 0 && !vertical(other.constraintDirection)) edge else ConstraintSet.END, 0)
                }
                if (constraintDirection != LayoutAnchor.centerX) {
                    set.connect(view.id, ConstraintSet.TOP, otherId, if (edge != 0 && vertical(other.constraintDirection)) edge else ConstraintSet.TOP, 0)
                    set.connect(view.id, ConstraintSet.BOTTOM, otherId, if (edge != 0 && vertical(other.constraintDirection)) edge else ConstraintSet.BOTTOM, 0)
                }
                return ConstraintAnchorOffset(ViewConstraintLink(view, other.view, constraintDirection, set))
            }
            else -> {
                // The remaining anchors are sizes; a different size of the same view becomes a
                // ratio through connectEqual.
                if (other.view === view && other.constraintDirection != constraintDirection) {
                    return ConstraintAnchorOffset(connectEqual(other))
                }
                // Width to width of itself becomes width to height, and height to height becomes
                // height to width, both a square.
                if (other.view === view && (constraintDirection == LayoutAnchor.width || constraintDirection == LayoutAnchor.height)) {
                    // A side matched to its own same side can only mean the other side: a square (the album cell's more icon).
                    return ConstraintAnchorOffset(connectEqual(ViewConstraint(view, if (constraintDirection == LayoutAnchor.width) LayoutAnchor.height else LayoutAnchor.width, null, set, type)))
                }
                // The crossed size is recorded on the link with ratio 1, so the width equals the
                // parent's height until a multiplier changes it.
                if (otherId == ConstraintSet.PARENT_ID && constraintDirection != LayoutAnchor.size && other.constraintDirection != constraintDirection &&
                    (other.constraintDirection == LayoutAnchor.width || other.constraintDirection == LayoutAnchor.height)) {
                    // A size from the parent's other side (the text panel's tab mark: its width from the bar's height).
                    if (constraintDirection == LayoutAnchor.width) flags?.hasWidth = true else flags?.hasHeight = true
                    return ConstraintAnchorOffset(ViewConstraintLink(view, other.view, constraintDirection, set).also { it.crossSide = other.constraintDirection; it.applyRatio(1f) })
                }
                // MATCH_CONSTRAINT makes the view stretch between the edges it is pinned to, which
                // fills the parent on that axis.
                if (otherId == ConstraintSet.PARENT_ID) {
                    // The parent's size: pinned to both of its edges on the axis and stretched
                    // between them, so a multiplier can still make it a share of the parent.
                    if (constraintDirection != LayoutAnchor.height) {
                        flags?.hasWidth = true
                        set.connect(view.id, ConstraintSet.START, otherId, ConstraintSet.START, 0)
                        set.connect(view.id, ConstraintSet.END, otherId, ConstraintSet.END, 0)
                        set.constrainWidth(view.id, ConstraintSet.MATCH_CONSTRAINT)
                    }
                    if (constraintDirection != LayoutAnchor.width) {
                        flags?.hasHeight = true
                        set.connect(view.id, ConstraintSet.TOP, otherId, ConstraintSet.TOP, 0)
                        set.connect(view.id, ConstraintSet.BOTTOM, otherId, ConstraintSet.BOTTOM, 0)
                        set.constrainHeight(view.id, ConstraintSet.MATCH_CONSTRAINT)
                    }
                    return ConstraintAnchorOffset(ViewConstraintLink(view, other.view, constraintDirection, set))
                }
                // Any other view goes to connectTo, which matches its size or edges.
                return ConstraintAnchorOffset(connectTo(other.view))
            }
        }
    }

    /**
     * Unlike the View overloads above, these two take an anchor and go through link.
     */
    fun connectTo(other: ViewConstraint) = link(other)
    fun connectSideTo(other: ViewConstraint) = link(other)
    /**
     * Edge anchors clear that side; every other anchor clears the baseline connection instead, so
     * sizes and centres keep their settings.
     */
    fun clear() = constraints!!.clear(view.id, side(constraintDirection).let { if (it == 0) ConstraintSet.BASELINE else it })
    fun reset() = clear()

    /**
     * Every one of these links the same anchor to the parent, so the result depends on this
     * anchor, not the name: centerInParent on a top only joins the top edges.
     */
    fun equalToSuperview() = link(null)
    fun equalToParent() = link(null)
    fun centerInParent() = link(null)
    fun matchSuperview() = link(null)
    fun centerInSuperview() = link(null)
    fun alignToParent() = link(null)
    fun matchParent() = link(null)
    fun alignWithParent() = link(null)
    fun pinToSuperview() = link(null)
    fun alignWithSuperview() = link(null)
    fun alignToSuperview() = link(null)
    fun toSuperview() = link(null)
    fun toParent() = link(null)
    fun toParentCenter() = link(null)
    fun equalToSuperviewSize() = link(null)
    fun equalToSuperviewCenter() = link(null)
    fun equalToSuperviewEdge() = link(null)
    fun equalToSuperviewDimension() = link(null)
    fun forParent() = link(null)
    fun fillSuperview() = link(null)
    fun fillParent() = link(null)
    fun fill() = link(null)
    fun alignCenterToParent() = link(null)
    fun alignCenterXToParent() = link(null)
    fun alignCenterWithSuperview() = link(null)
    fun connectCenterToParent() = link(null)
    fun stretchToSuperview() = link(null)
    fun toSuperviewEdge() = link(null)
    fun attachToSuperview() = link(null)

    /**
     * A Number target acts as a constant, anything else as the anchor to join.
     */
    fun equalTo(target: Any?) = link(target)
    /** This size as a share of the other anchor (then `multipliedBy(ratio)`). */
    fun proportionalTo(target: Any?) = link(target)
    // Anchor-style links (NSLayoutAnchor): to the other anchor, offset by the constant (dp).
    fun toTopOf(target: Any?, constant: Number = 0) = link(target).offset(constant)
    /**
     * The link is made first, then the constant goes to offset on the returned link.
     */
    fun toBottomOf(target: Any?, constant: Number = 0) = link(target).offset(constant)
    fun toLeadingOf(target: Any?, constant: Number = 0) = link(target).offset(constant)
    fun toTrailingOf(target: Any?, constant: Number = 0) = link(target).offset(constant)
    /** A size: a constant when there is no other anchor, else the other's plus the constant. */
    fun toEqualTo(target: Any?, constant: Number) = if (target == null) link(constant) else link(target).offset(constant)

    // Chains: this anchor and the next one named (make.trailing.bottom.equalToSuperview()).
    val top get() = ConstraintChain(listOf(this, flags!!.top))
    /**
     * A chain needs flags; an anchor built without them throws here.
     */
    val bottom get() = ConstraintChain(listOf(this, flags!!.bottom))
    val left get() = ConstraintChain(listOf(this, flags!!.left))
    val right get() = ConstraintChain(listOf(this, flags!!.right))
    val leading get() = ConstraintChain(listOf(this, flags!!.leading))
    val trailing get() = ConstraintChain(listOf(this, flags!!.trailing))
    val centerX get() = ConstraintChain(listOf(this, flags!!.centerX))
    val centerY get() = ConstraintChain(listOf(this, flags!!.centerY))
    fun equalToView(target: Any?) = link(target)
    fun equalToAnchor(target: Any?) = link(target)
    fun equalToSizeOf(target: Any?) = link(target)
    fun equalToGuide(target: Any?) = link(target)
    fun equalToItem(target: Any?) = link(target)
    fun equalToCenterOf(target: Any?) = link(target)
    fun equalToBottomOf(target: Any?) = link(target)
    fun equalToDimension(target: Any?) = link(target)
    override fun alignTo(target: Any?) = link(target)
    fun alignToView(target: Any?) = link(target)
    fun alignToAnchor(target: Any?) = link(target)
    fun alignWith(target: Any?) = link(target)
    fun alignCenterTo(target: Any?) = link(target)
    fun alignCenterWith(target: Any?) = link(target)
    fun centerOn(target: Any?) = link(target)
    fun centerTo(target: Any?) = link(target)
    fun centerIn(target: Any?) = link(target)
    fun centerWith(target: Any?) = link(target)
    fun centerXTo(target: Any?) = link(target)
    fun centerHorizontallyOn(target: Any?) = link(target)
    fun connectEdgeTo(target: Any?) = link(target)
    fun connectToAnchor(target: Any?) = link(target)
    fun connectCenter(target: Any?) = link(target)
    fun connectCenterTo(target: Any?) = link(target)
    fun connectToCenterOf(target: Any?) = link(target)
    fun connectToGuide(target: Any?) = link(target)
    fun connectFrom(target: Any?) = link(target)
    fun matchSizeOf(target: Any?) = link(target)
    fun matchSize(target: Any?) = link(target)
    fun matchView(target: Any?) = link(target)
    fun matchTo(target: Any?) = link(target)
    fun matchEdges(target: Any?) = link(target)
    fun pinTo(target: Any?) = link(target)
    fun sameAs(target: Any?) = link(target)
    fun attach(target: Any?) = link(target)
    fun attachView(target: Any?) = link(target)
    fun attachTo(target: Any?) = link(target)
    fun attachToView(target: Any?) = link(target)
    fun attachToGuide(target: Any?) = link(target)
    /**
     * These make the same link as equalTo; the set holds no inequality.
     */
    fun lessThanOrEqualTo(target: Any?) = link(target)
    fun atMost(target: Any?) = link(target)

    /**
     * Each of these passes the value to link, where it becomes setMargin: an edge offset for type
     * 0, a size otherwise.
     */
    fun equalToConstant(value: Number) = link(value)
    fun equalToValue(value: Number) = link(value)
    fun set(value: Number) = link(value)
    fun setConstant(value: Number) = link(value)
    fun setValue(value: Number) = link(value)
    fun setSize(value: Number) = link(value)
    /**
     * These also join to the parent.
     */
    fun getSide() = link(null)
    fun activate() = link(null)
    fun connect(target: Any?) = link(target)
    fun constant(value: Number) = link(value)

    /** More of the callers' names for the same link: no argument is the parent, a view or anchor that target, a number a constant. */
    fun apply() = link(null)
    fun apply(target: Any?) = link(target)
    fun update() = link(null)
    fun applyTo(target: Any?) = link(target)
    fun connectSides(other: View) = link(other)
    fun refresh() = link(null)
    fun commit() = link(null)
    fun build() = link(null)
    fun center() = link(null)
    fun centerAll() = link(null)
    fun applyDefault() = link(null)
    fun applyConstraintToParent() = link(null)
    fun applyConstraint(target: Any?) = link(target)
    fun bindTo(target: Any?) = link(target)
    fun chainTo(target: Any?) = link(target)
    fun setTarget(target: Any?) = link(target)
    fun setOffset(value: Number) = link(value)
    fun offset(value: Number) = link(value)
    /** A share of the parent's size (edges: no effect). */
    fun multipliedBy(ratio: Number) = link(null).multipliedBy(ratio)
    /** -2 is wrap content (ConstraintSet.WRAP_CONTENT), as the size modes pass it. */
    fun wrapContent() = setMargin(ConstraintSet.WRAP_CONTENT)
    /**
     * setMargin's type rule still applies: only anchors with a non-zero type take the value as a
     * size.
     */
    fun setSizeMode(mode: Int) = setMargin(mode)
}
