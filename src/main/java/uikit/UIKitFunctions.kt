/*
 * Gives UIKit and Swift style names to the app's view, text, list, logging and coroutine helpers;
 * each is a one-line forward to an app.ui3 or standard call. One routine draws a bordered copy of
 * a bitmap. Several names share a target: the four id helpers all call ensureViewId. The launch
 * variants split by whether the block is a Kotlin suspend lambda or a Java Function2 class. syncOn
 * blocks the caller until the queue has run the block.
 */
package uikit

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.ui3.BlockingDispatcher
import app.ui3.CgRect
import app.ui3.CoroutineLauncher
import app.ui3.FloatOffset
import app.ui3.UiColor
import app.ui3.WeightedLabel
import app.ui3.boundsRect
import app.ui3.ensureViewId
import app.ui3.getBackgroundColor
import app.ui3.isGone
import app.ui3.launchDelayed
import app.ui3.logAnalyticsEvent
import app.ui3.logDebug
import app.ui3.measureText
import app.ui3.removeFromParent
import app.ui3.setBackgroundTintColor
import app.ui3.setInvisible
import app.ui3.setTextColor
import app.ui3.setTextShadow
import app.ui3.sizeAsRect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job

// The kit's helpers under the UIKit/Swift names these files import from uikit

fun View.removeFromSuperview() = removeFromParent()
/**
 * Both colour setters tint the background the same way, as do backgroundColor and backgroundTint
 * below.
 */
fun View.applyBackgroundColor(color: UiColor) = setBackgroundTintColor(color)
fun View.setBackgroundUIColor(color: UiColor) = setBackgroundTintColor(color)
/**
 * All four only make sure the view has an id.
 */
fun View.assignGeneratedId() = ensureViewId()
fun View.ensureId() = ensureViewId()
fun View.prepareContainer() = ensureViewId()
fun View.prepareLayout() = ensureViewId()
fun TextView.applyTextColor(color: UiColor) = setTextColor(color)
fun TextView.applyShadow(offset: FloatOffset, opacity: Double, radius: Int) = setTextShadow(offset, opacity, radius)
/** Shown when the condition holds, hidden (keeping its place) otherwise. */
fun View.setVisibleIf(visible: Boolean) = setInvisible(!visible)
/** A preferred width in dp (the layout width). */
fun View.setPreferredWidth(widthDp: Int) {
    // A view without layout params gets new ones with a wrap-content height; an existing height is
    // kept.
    val lp = layoutParams ?: ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
    // Converts dp to px by the display density, truncated: 10 dp at density 2.75 gives 27 px.
    lp.width = (widthDp * resources.displayMetrics.density).toInt()
    layoutParams = lp
}
var View.backgroundColor: UiColor
    get() = getBackgroundColor()
    set(value) = setBackgroundTintColor(value)
var View.backgroundTint: UiColor
    get() = getBackgroundColor()
    set(value) = setBackgroundTintColor(value)
/** UIView.isHidden: hidden views keep their place in the layout. */
var View.isHidden: Boolean
    get() = visibility != View.VISIBLE
    set(value) = setInvisible(value)
/**
 * bounds is the view's size as a rect (sizeAsRect), not boundsRect; getBoundsRect below gives the
 * other one.
 */
val View.bounds: CgRect get() = sizeAsRect
/** The same in call form (`view.bounds()`). */
fun View.bounds(): CgRect = bounds
fun View.getBoundsRect(): CgRect = boundsRect
fun View.getSizeAsRect(): CgRect = sizeAsRect

/** The size the text takes in the font, wrapped at maxWidth px. */
fun String.boundingSize(font: WeightedLabel, maxWidth: Int): FloatOffset = measureText(this, font, maxWidth)

/** The fragments the manager holds, bottom first. */
fun FragmentManager.fragmentStack(): List<Fragment> = fragments

fun <T> List<T>.itemCount(): Int = size
fun <T> List<T>.firstItem(): T? = firstOrNull()
fun <T> MutableList<T>.removeAllItems() = clear()
fun <T> MutableList<T>.appendContentsOf(items: Collection<T>) { addAll(items) }

/**
 * A null value gives the text "null".
 */
fun stringValue(value: Any?): String = value.toString()
/** A file name's extension (after the last dot), or null without one. */
fun fileExtension(fileName: String?): String? = fileName?.substringAfterLast('.', "")?.ifEmpty { null }
fun logEvent(name: String, params: Map<String, Any>?) = logAnalyticsEvent(name, params)
fun log(tag: String, message: String) = logDebug(tag, message)

/**
 * launch and launchOn are the same call; launchWithStart goes through CoroutineLauncher's own
 * variant, and runDelayed through launchDelayed.
 */
fun launch(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = CoroutineLauncher.launch(scope, block)
fun launchWithStart(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = CoroutineLauncher.launchWithStart(scope, block)
fun launchOn(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = CoroutineLauncher.launch(scope, block)
fun runDelayed(scope: CoroutineScope, delayMs: Long, block: suspend CoroutineScope.() -> Unit): Job = launchDelayed(scope, delayMs, block)
/** Starts the block in this scope (the receiver form of launch). */
@JvmName("launchIn") fun CoroutineScope.launch(block: suspend CoroutineScope.() -> Unit): Job = CoroutineLauncher.launch(this, block)
// The same with a block written as a Java class (a suspend body compiled as Function2).
@Suppress("UNCHECKED_CAST")
@JvmName("launchStep") fun launch(scope: CoroutineScope, block: Function2<*, *, *>): Job = app.ui3.FontStateFlow.launch(scope, block as Function2<Any?, Any?, Any?>)
/**
 * Like launchStep, this one and launchOnStep below both go to FontStateFlow.launch, so the start
 * and on forms do not differ for Java-class blocks.
 */
@Suppress("UNCHECKED_CAST")
@JvmName("launchWithStartStep") fun launchWithStart(scope: CoroutineScope, block: Function2<*, *, *>): Job = app.ui3.FontStateFlow.launch(scope, block as Function2<Any?, Any?, Any?>)
@Suppress("UNCHECKED_CAST")
@JvmName("launchOnStep") fun launchOn(scope: CoroutineScope, block: Function2<*, *, *>): Job = app.ui3.FontStateFlow.launch(scope, block as Function2<Any?, Any?, Any?>)
/** Runs a task written as a Java Function0 in the sync work's scope (SYNC_DISPATCHER). */
@JvmName("launchOnTask") fun launchOn(scope: app.ui3.FontStateFlow, task: Function0<*>): Job = CoroutineLauncher.launch(scope) { task() }
/** Runs the block on the queue and waits for it (DispatchQueue.sync). */
@Suppress("UNCHECKED_CAST")
fun <T> syncOn(queue: BlockingDispatcher, block: () -> T): T = queue.runBlocking(block) as T

/**
 * The bitmap on a rounded plate of the border colour: borderWidth px of it round the bitmap plus
 * padding px more, the plate's corners cornerRadius px rounder than the bitmap's.
 */
fun addingBorder(bitmap: Bitmap, cornerRadius: Float, borderWidth: Float, borderColor: Int, padding: Float): Bitmap {
    // The edge is the border plus the padding, on every side: a 100 × 60 bitmap with border 2 and
    // padding 3 gives a 110 × 70 plate, with the bitmap drawn at (5, 5).
    val edge = borderWidth + padding
    // toInt truncates, so with a fractional edge the right and bottom margins come out a fraction
    // smaller than the left and top ones.
    val out = Bitmap.createBitmap((bitmap.width + 2 * edge).toInt(), (bitmap.height + 2 * edge).toInt(), Bitmap.Config.ARGB_8888)
    val canvas = Canvas(out)
    val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = borderColor }
    // The plate's radius grows by the edge, so its curve stays edge px outside a corner of
    // cornerRadius: radius 8 with edge 5 gives 13.
    val radius = cornerRadius + edge
    canvas.drawRoundRect(RectF(0f, 0f, out.width.toFloat(), out.height.toFloat()), radius, radius, paint)
    // The bitmap is drawn unscaled and unclipped, so its own transparent pixels, at its corners
    // for instance, let the plate show through.
    canvas.drawBitmap(bitmap, edge, edge, null)
    return out
}
