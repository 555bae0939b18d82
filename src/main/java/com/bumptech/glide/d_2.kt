/*
 * Gives views a block-style constraint API on top of ConstraintSet, and gives Java callers the
 * same entry points and a few shared helpers as short static names. A ConstraintViewDsl wraps one
 * view. Its fields are ViewConstraint anchors, and all its block methods funnel into run. run
 * snapshots the parent ConstraintLayout's constraints, may clear the view's own, lets a
 * ConstraintMaker record the block's constraints, then writes the whole set back. The view must
 * already sit in a ConstraintLayout when a block runs, and every child gets an id first because
 * ConstraintSet works by id.
 */
package com.bumptech.glide

import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.ui.ConstraintMaker
import app.ui.LayoutAnchor
import app.ui.ViewConstraint
import java.io.InputStream
import java.io.Reader

/**
 * The constraint builder's entry point (x(view) gives a view's constraint DSL) and, under their
 * short names, the ConstraintSet and text helpers of MiscUtils.kt.
 */
object d_2 {
    /**
     * Builds a fresh DSL on every call and caches nothing, so the anchor objects are new each time
     * and the parent's constraints are read again whenever a block runs.
     */
    @JvmStatic fun x(view: View): ConstraintViewDsl = ConstraintViewDsl(view)

    /**
     * Forwards to the View extension applyConstraints with the parent and a block that has a
     * ConstraintSet receiver.
     */
    @JvmStatic fun A(view: View, parent: ConstraintLayout, block: ConstraintSet.() -> Unit) = view.applyConstraints(parent, block)

    /** Width of view in px; -1 matches the parent, -2 wraps, 0 follows the constraints. */
    @JvmStatic fun C(set: ConstraintSet, view: View, width: Int) = set.constrainWidth(view.id, width)

    /**
     * Height counterpart of C; the same -1, -2 and 0 values apply.
     */
    @JvmStatic fun B(set: ConstraintSet, view: View, height: Int) = set.constrainHeight(view.id, height)

    /**
     * m, k and o tie the start, end and top side to the parent with the given margin; each takes
     * the set first, unlike j below.
     */
    @JvmStatic fun m(set: ConstraintSet, view: View, marginDp: Int) = set.connectStartToParent(view, marginDp)
    @JvmStatic fun k(set: ConstraintSet, view: View, marginDp: Int) = set.connectEndToParent(view, marginDp)
    @JvmStatic fun o(set: ConstraintSet, view: View, marginDp: Int) = set.connectTopToParent(view, marginDp)
    /**
     * Takes the view first and the set second, with no margin argument, so it cannot be swapped
     * for its neighbours.
     */
    @JvmStatic fun j(view: View, set: ConstraintSet) = connectBottomToParent(view, set)
    /**
     * l and n chain two views: l places view's start after other's end and n places view's top
     * below other's bottom, dp apart.
     */
    @JvmStatic fun l(set: ConstraintSet, view: View, other: View, dp: Int) = set.connectStartToEndOf(view, other, dp)
    @JvmStatic fun n(set: ConstraintSet, view: View, other: View, dp: Int) = set.connectTopToBottomOf(view, other, dp)
    /**
     * The members from here on only forward to the text, filter-catalog and task helpers under
     * one-letter names, with no logic of their own.
     */
    @JvmStatic fun b(text: String?): Boolean = isBlank(text)
    @JvmStatic fun z(reader: Reader): String = readFully(reader)
    @JvmStatic fun p(data: InputStream) = parseFilterInfo(data)
    @JvmStatic fun v(e: Exception) = failedTask(e)
    @JvmStatic fun w(result: Any?) = completedTask(result)
}

/** A view's constraint DSL, as `view.snp` in SnapKit: its anchors and the blocks that set them. */
/**
 * A block written as a class may be several functions at once (a Java class that is both a Function0 and a
 * Function1); Kotlin's `as (A) -> B` checks a single arity and refuses it, a plain cast takes it.
 */
@Suppress("UNCHECKED_CAST")
private fun <T> unchecked(block: Any?): T = block as T

/**
 * Holds nothing but the target view, and every block reclones the parent's current constraints, so
 * separate instances for the same view share no state and cannot go stale.
 */
class ConstraintViewDsl(private val target: View) {
    /**
     * The last ViewConstraint argument is 1 for the width, height and size anchors and 0 for every
     * edge and centre anchor; the two nulls are the same for every anchor.
     */
    private fun a(anchor: LayoutAnchor) = ViewConstraint(target, anchor, null, null,
        if (anchor == LayoutAnchor.width || anchor == LayoutAnchor.height || anchor == LayoutAnchor.size) 1 else 0)

    /**
     * Only top, bottom, left, right, width, height, center, centerAnchor and centerEdge build new
     * anchors. Every other field is the very same object as one of these, so aliases are equal by
     * identity.
     */
    @JvmField val top = a(LayoutAnchor.top)
    @JvmField val b = top
    @JvmField val topAnchor = top
    @JvmField val topEdge = top
    @JvmField val bottom = a(LayoutAnchor.bottom)
    /**
     * All fields from g down to view, including secondaryEdge, verticalAnchor and anchor, are the
     * bottom anchor object.
     */
    @JvmField val g = bottom
    @JvmField val bottomAnchor = bottom
    @JvmField val bottomEdge = bottom
    @JvmField val secondaryEdge = bottom
    @JvmField val verticalAnchor = bottom
    @JvmField val anchor = bottom
    @JvmField val view = bottom
    @JvmField val left = a(LayoutAnchor.left)
    /**
     * start, leading and their variants, together with primaryEdge and constraints, all point at
     * the left anchor object.
     */
    @JvmField val e = left
    @JvmField val start = left
    @JvmField val leading = left
    @JvmField val leadingAnchor = left
    @JvmField val startAnchor = left
    @JvmField val leftEdge = left
    @JvmField val startEdge = left
    @JvmField val primaryEdge = left
    @JvmField val constraints = left
    @JvmField val right = a(LayoutAnchor.right)
    /**
     * end, trailing and their variants, endConstraints and horizontalAnchor are the right anchor
     * object.
     */
    @JvmField val f = right
    @JvmField val end = right
    @JvmField val trailing = right
    @JvmField val trailingAnchor = right
    @JvmField val endAnchor = right
    @JvmField val rightEdge = right
    @JvmField val endEdge = right
    @JvmField val endConstraints = right
    @JvmField val horizontalAnchor = right
    @JvmField val width = a(LayoutAnchor.width)
    @JvmField val i = width
    @JvmField val widthAnchor = width
    @JvmField val height = a(LayoutAnchor.height)
    @JvmField val h = height
    @JvmField val heightAnchor = height
    @JvmField val center = a(LayoutAnchor.center)
    /**
     * Built on centerX, so it centres horizontally only, while center uses the combined anchor.
     */
    @JvmField val centerAnchor = a(LayoutAnchor.centerX)
    /** The vertical center (the picker's row centred on the safe area's, as ConstraintMaker.centerEdge). */
    @JvmField val centerEdge = a(LayoutAnchor.centerY)
    /** The bottom under the VIP page's name (sections stacked under the one before). */
    @JvmField val constraint = bottom

    /** Adds constraints to the ones the view has. */
    @JvmName("makeConstraintsTyped") fun makeConstraints(block: (ConstraintMaker) -> Unit) = run(false, block)

    /** Clears the view's constraints first, then sets the block's. */
    @JvmName("remakeConstraintsTyped") fun remakeConstraints(block: (ConstraintMaker) -> Unit) = run(true, block)

    /**
     * Behaves exactly as makeConstraints: nothing is cleared, and the block's constraints go on
     * top of the view's current ones. Every block name from here to setCallbacks does the same;
     * only remakeConstraints and reconstrain clear first.
     */
    @JvmName("updateConstraintsTyped") fun updateConstraints(block: (ConstraintMaker) -> Unit) = run(false, block)
    @JvmName("BTyped") fun B(block: (ConstraintMaker) -> Unit) = run(false, block)
    @JvmName("zTyped") fun z(block: (ConstraintMaker) -> Unit) = run(false, block)
    @JvmName("FTyped") fun F(block: (ConstraintMaker) -> Unit) = run(false, block) // updateConstraints: the volume panel's width, its place kept
    @JvmName("applyTyped") fun apply(block: (ConstraintMaker) -> Unit) = run(false, block)
    @JvmName("constrainTyped") fun constrain(block: (ConstraintMaker) -> Unit) = run(false, block)
    @JvmName("constraintTyped") fun constraint(block: (ConstraintMaker) -> Unit) = run(false, block)
    @JvmName("constrainWithTyped") fun constrainWith(block: (ConstraintMaker) -> Unit) = run(false, block)
    @JvmName("bindTyped") fun bind(block: (ConstraintMaker) -> Unit) = run(false, block)
    @JvmName("bindStartTyped") fun bindStart(block: (ConstraintMaker) -> Unit) = run(false, block)
    @JvmName("configureTyped") fun configure(block: (ConstraintMaker) -> Unit) = run(false, block)
    @JvmName("styleTyped") fun style(block: (ConstraintMaker) -> Unit) = run(false, block)
    @JvmName("applyLayoutTyped") fun applyLayout(block: (ConstraintMaker) -> Unit) = run(false, block)
    @JvmName("onChangeTyped") fun onChange(block: (ConstraintMaker) -> Unit) = run(false, block)
    @JvmName("onReadyTyped") fun onReady(block: (ConstraintMaker) -> Unit) = run(false, block)
    @JvmName("onLayoutTyped") fun onLayout(block: (ConstraintMaker) -> Unit) = run(false, block)
    @JvmName("onTapTyped") fun onTap(block: (ConstraintMaker) -> Unit) = run(false, block)
    @JvmName("setOnTapTyped") fun setOnTap(block: (ConstraintMaker) -> Unit) = run(false, block)
    @JvmName("addActionTyped") fun addAction(block: (ConstraintMaker) -> Unit) = run(false, block)
    @JvmName("setActionTyped") fun setAction(block: (ConstraintMaker) -> Unit) = run(false, block)
    @JvmName("setCallbacksTyped") fun setCallbacks(block: (ConstraintMaker) -> Unit) = run(false, block)
    /**
     * The second clearing entry, identical to remakeConstraints.
     */
    @JvmName("reconstrainTyped") fun reconstrain(block: (ConstraintMaker) -> Unit) = run(true, block)
    // Blocks written as classes (Java Function1 implementers, (Any?) -> Any) are the same blocks.
    @Suppress("UNCHECKED_CAST")
    fun makeConstraints(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun remakeConstraints(block: Function1<*, *>) = run(true, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun updateConstraints(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun B(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun z(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun F(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun apply(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun constrain(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun constraint(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun constrainWith(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun bind(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun bindStart(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun configure(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun style(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun applyLayout(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun onChange(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun onReady(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun onLayout(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun onTap(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun setOnTap(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun addAction(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun setAction(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun setCallbacks(block: Function1<*, *>) = run(false, unchecked(block))
    /**
     * Clears like remakeConstraints; the other untyped overloads, and the extra names below, never
     * clear.
     */
    @Suppress("UNCHECKED_CAST")
    fun reconstrain(block: Function1<*, *>) = run(true, unchecked(block))
    // More names the blocks run under (the zalterel, editor undo, sort and crop blocks).
    @Suppress("UNCHECKED_CAST")
    fun withCallback(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun observe(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun styleWith(block: Function1<*, *>) = run(false, unchecked(block))
    @Suppress("UNCHECKED_CAST")
    fun make(block: Function1<*, *>) = run(false, unchecked(block))

    /**
     * The view must be attached, with a ConstraintLayout as its direct parent. A null parent or a
     * parent of another type makes the cast throw before anything changes.
     */
    private fun run(clear: Boolean, block: (ConstraintMaker) -> Unit) {
        val parent = target.parent as ConstraintLayout
        // Must come before clone, because ConstraintSet.clone throws when a child of the layout
        // has no id.
        ensureIds(parent)
        val set = ConstraintSet()
        // Starts from every child's current constraints, so applying the set afterwards leaves the
        // other views where they were.
        set.clone(parent)
        // A remake starts from no constraints but keeps the view's own size (clear drops the whole entry).
        if (clear) set.clear(target.id).also { target.layoutParams?.let { set.constrainWidth(target.id, it.width); set.constrainHeight(target.id, it.height) } }
        val maker = ConstraintMaker(target, set)
        block(maker)
        // Called after the block and before the set is applied, so all of the maker's work lands
        // in this set.
        maker.finish()
        // Writes the whole set back to the layout, replacing the constraints of every child with
        // the cloned and edited ones.
        set.applyTo(parent)
    }

    companion object {
        /** ConstraintSet needs an id on the layout and on each of its children. */
        @JvmStatic fun ensureIds(parent: ViewGroup) {
            if (parent.id == View.NO_ID) parent.id = View.generateViewId()
            // Only direct children get ids, because ConstraintSet never reads deeper views; a view
            // that already has an id keeps it.
            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                if (child.id == View.NO_ID) child.id = View.generateViewId()
            }
        }
    }
}

/** `view.snp`, as in SnapKit. */
val View.snp: ConstraintViewDsl get() = d_2.x(this)

/** The constraint DSL of view, the same as d_2.x(view). */
fun constraints(view: View): ConstraintViewDsl = d_2.x(view)

/** MiscUtils' helpers as Kotlin callers name them (MiscUtils.kt's file class, which Kotlin can't see). */
typealias MiscUtils = MiscUtilsStatics

/**
 * Both functions return the same as d_2.x; the typealias above lets Kotlin callers write
 * MiscUtils.snp(view).
 */
object MiscUtilsStatics {
    @JvmStatic fun createEdgeAnchors(view: View): ConstraintViewDsl = d_2.x(view)
    @JvmStatic fun snp(view: View): ConstraintViewDsl = d_2.x(view)
}
