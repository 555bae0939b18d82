/*
 * Maps UIKit-style styling, geometry and hierarchy calls onto Android views, paths and drawables.
 * Colour setters first store the UiColor under a PVApplication tag key and then apply its resolved
 * value, so the colour can be read back from the view later. Background setters share one
 * StrokedGradientDrawable, reusing it when present and creating it otherwise. Geometry getters
 * convert px to dp. Size setters convert dp to px but pass zero or negative values through, so
 * layout constants survive. The aliases and the ViewExtensions object expose each helper under
 * several names as static calls.
 */
@file:JvmName("ViewExtensionsKt")

package app.ui3

import android.graphics.BitmapFactory
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.util.px
import app.util.pxToDp
import cn.evnemex.pv.PVApplication
import java.io.InputStream
import kotlin.math.PI

/**
 * Records the UiColor under the hint-colour tag, then applies its resolved value as the hint
 * colour.
 */
fun TextView.setPlaceholderColor(placeholderColor: UiColor) {
    setTag(PVApplication.textHintColorTagKey, placeholderColor)
    setHintTextColor(placeholderColor.resolve())
}
/**
 * Positive widths are dp and become px; zero and negatives such as MATCH_PARENT (-1) or
 * WRAP_CONTENT (-2) pass through, so 100 becomes 100.px and -1 stays -1. The params must be
 * assigned back for the change to take effect.
 */
fun ConstraintLayout.setLayoutWidth(width: Number) {
    val w = width.toInt()
    val lp = getOrCreateLayoutParams().apply { this.width = if(w > 0) w.px else w }
    layoutParams = lp
}
/**
 * Only assigns a generated id when the view has none, so an existing id is kept and repeated calls
 * change nothing.
 */
fun View.ensureViewId() {
    if(id != View.NO_ID) return
    id = View.generateViewId()
}
/**
 * Records the UiColor under the text-colour tag. The inner call passes the resolved value, so
 * Kotlin picks TextView's own member overload rather than recursing into this extension.
 */
fun TextView.setTextColor(newValue: UiColor) {
    setTag(PVApplication.textViewTextColorTagKey, newValue)
    setTextColor(newValue.resolve())
}
    /**
     * The alpha is the top byte of the resolved ARGB value; toUInt keeps the shift unsigned, so
     * 0xFF336699 gives 255 and 0x80FF0000 gives 128. SRC_ATOP paints the colour only over the
     * image's existing pixels.
     */
    fun ImageView.setImageTintColor(value: UiColor) {
            setTag(PVApplication.imageViewTintColorTagKey, value)
            imageAlpha = value.resolve().toUInt().shr(24).toInt()
            colorFilter = PorterDuffColorFilter(
                value.resolve(),
                PorterDuff.Mode.SRC_ATOP
            )
        }
/**
 * One flag drives both properties, so this helper sets them together.
 */
fun View.setClickableAndFocusable(setValue:Boolean) {
    isClickable  = setValue
    isFocusable  = setValue
}

/**
 * Decodes the whole stream, then closes it, with any close failure swallowed. Returns null when
 * BitmapFactory cannot decode the data, otherwise the bitmap wrapped in a CroppedBitmap.
 */
fun InputStream.decodedBitmap(): CroppedBitmap? {
    val bmp =  BitmapFactory.decodeStream(this)
    runCatching {this.close()}
    return bmp?.let { CroppedBitmap(it) }
}

/**
 * Angles are radians, measured as Path.addArc measures them, and are converted to degrees. The
 * oval is the square of side 2·radius around center. For example, angle1 0 and angle2 π/2 give
 * start 0° and sweep 90°. If angle2 is below angle1 the sweep is negative and runs
 * counter-clockwise.
 */
fun Path.addArc(
    center:CgPoint,
    radius: Float,
    angle1: Float,
    angle2: Float,
) {
    val rect = RectF(
        center.x - radius,
        center.y - radius,
        center.x + radius,
        center.y + radius
    )
    val startRad = angle1
    val endRad = angle2

    // radians to degrees
    val sweepDegrees = (endRad - startRad) / PI.toFloat() * 180f

    this.addArc(
        rect,
        startRad / PI.toFloat() * 180f,
        sweepDegrees
    )
}
/**
 * Path.quadTo takes the control point before the end point, so the arguments are reordered. The
 * curve begins at the path's current point.
 */
fun Path.addQuadTo(endPoint:CgPoint, controlPoint:CgPoint, startPoint:CgPoint) {
    quadTo(controlPoint.x, controlPoint.y, endPoint.x, endPoint.y)
}
fun Path.addLineTo(to: CgPoint) { lineTo(to.x, to.y) }

/**
 * Detaches the view from any current parent first, because addView throws when the child already
 * has one. Re-adding it to the same group moves it to the end of the child order.
 */
fun ViewGroup.addViewDetached(view: View) {
    view.removeFromParent()
    addView(view)
}
/**
 * Stores a GradientDescriptor under the gradient tag, then fills a StrokedGradientDrawable,
 * reusing the current background when it is one. Each element of colors must be a UiColor, or the
 * cast throws.
 */
fun View.setGradientColors(
    colors: List<*>,
    locations: List<Float>,
    orientation: GradientDrawable.Orientation,
) {
    setTag(
        PVApplication.gradientTagKey,
        GradientDescriptor(colors, locations, orientation)
    )
    fun prepareDrawable(c1: StrokedGradientDrawable) {
        // Colour stops with positions need API 29 (Q). Below that, only the colours are set and
        // GradientDrawable spaces them evenly, so locations has no effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            c1.setColors(colors.map { (it as UiColor).resolve() }.toIntArray(), locations.toFloatArray())
        } else {
            val resolvedColors = colors.map { (it as UiColor).resolve() }.toIntArray()
            c1.colors = resolvedColors
        }
        c1.setOrientation(orientation)
    }
    val c = background
    if (c is StrokedGradientDrawable) {
        prepareDrawable(c)
    } else {
        val c1 = StrokedGradientDrawable()
        prepareDrawable(c1)
        background = c1
    }
}
/**
 * View.bringToFront raises the child within its own parent's z-order.
 */
fun ViewGroup.bringToFront(view:View) {
    view.bringToFront()
}
/**
 * Reuses a StrokedGradientDrawable background. Otherwise it creates one whose fill is the current
 * background colour, so a plain ColorDrawable's colour carries over, and installs it as the
 * background.
 */
fun View.getOrCreateGradientDrawable(): StrokedGradientDrawable {
    val existingDrawable = background as? StrokedGradientDrawable
    if (existingDrawable != null) {
        return existingDrawable
    }
    val newDrawable = StrokedGradientDrawable().apply {
        fillColor = getBackgroundColor()
    }
    background = newDrawable
    return newDrawable
}
/**
 * A ColorDrawable reports its colour, and a StrokedGradientDrawable its fillColor. Any other
 * background, or none, reads as UiColor(0).
 */
fun View.getBackgroundColor() :UiColor {
    return when(val c1 = background) {
        is ColorDrawable-> {
            UiColor((c1.mutate() as ColorDrawable).color)
        }
        is StrokedGradientDrawable -> c1.fillColor
        else->{
            UiColor(0)
        }
    }
}
/**
 * The origin is always (0, 0); width and height are converted from px to dp.
 */
val View.sizeAsRect: CgRect
    get() = CgRect(
        0,
        0,
        (width).pxToDp(),
        (height).pxToDp()
    )
/**
 * The centre in the parent's coordinates: left plus half the width, and top plus half the height,
 * each term converted to dp.
 */
val View.centerPoint: CgPoint
    get() = CgPoint(
        this.left.pxToDp() + this.width.pxToDp() / 2,
        this.top.pxToDp() + this.height.pxToDp() / 2
    )
/**
 * The frame in the parent: position from left and top, size from width and height, all in dp.
 * boundsRectFloat below keeps the same values in raw px.
 */
val View.boundsRect: CgRect
    get() = CgRect(
        this.left.pxToDp(),
        this.top.pxToDp(),
        this.width.pxToDp(),
        this.height.pxToDp()
    )
val View.boundsRectFloat:CgRect
    get() = CgRect(
        this.left.toFloat(),
        this.top.toFloat(),
        this.width.toFloat(),
        this.height.toFloat(),
    )
/**
 * Each call returns a new holder pointing at this view, so two calls give two distinct holders.
 */
fun View.wrapInHolder(): ViewStyleHolder {
    return ViewStyleHolder().let {
        it.view = this
        it
    }
}
/**
 * Returns the view's own params, so edits land on them. When none are set it returns fresh 0×0
 * params, which take effect only once assigned back to layoutParams.
 */
fun  View.getOrCreateLayoutParams():ViewGroup.LayoutParams {
    if(this.layoutParams != null) {
        return  this.layoutParams
    }
    return ViewGroup.LayoutParams(0,0)
}
/**
 * Both INVISIBLE and GONE count as gone; only VISIBLE gives false.
 */
val View.isGone: Boolean
    get() = this.visibility != View.VISIBLE
/** The same test in call form (`view.isGone()`). */
@JvmName("isGoneNow")
fun View.isGone(): Boolean = isGone
/** The bounds in call form (`view.boundsRect()`), in points. */
fun View.boundsRect(): CgRect = boundsRect
/**
 * The shadow colour is black with its alpha from opacity, expected in 0..1. For example, 0.5 × 255
 * = 127, shifted into the top byte, gives 0x7F000000.
 */
fun TextView.setTextShadow(offset: FloatOffset, opacity:Double, radius: Int) {
    setShadowLayer(
            radius.toFloat(),
            offset.x.toFloat(),
            offset.y.toFloat(),
            (opacity * 255).toInt() shl 24
    )
}
fun Path.moveTo(point:CgPoint) {
    moveTo(point.x, point.y)
}
/**
 * Does nothing when the parent is absent or is not a ViewGroup.
 */
fun View.removeFromParent() {
    val parent = parent as? ViewGroup
    parent?.removeView(this)
}
/**
 * Clears the stored gradient tag and records the solid colour. It then sets that colour as the
 * fill of the existing StrokedGradientDrawable, or of a new one that replaces any other
 * background.
 */
fun View.setBackgroundTintColor(newValue: UiColor) {
        setTag(PVApplication.gradientTagKey, null)
        setTag(PVApplication.backgroundColorTagKey, newValue)

        val c2 = background
        if (c2 is StrokedGradientDrawable) {
            c2.fillColor = newValue
            return
        } else {
            val c = StrokedGradientDrawable()
            c.fillColor = newValue
            background = c
        }
    }


/**
 * A null label leaves the view as it is. The size is dp, converted to px and set in px units. A
 * non-null text names the typeface, taken from TypefaceCache when cached and otherwise created by
 * family name. Failing that, selected gives italic sans-serif, and otherwise the weight's typeface
 * applies.
 */
fun TextView.apply(label:WeightedLabel?) {
    if(label != null) {
        val fontName = label.text
        setTextSize(TypedValue.COMPLEX_UNIT_PX, label.size.px.toFloat())

        if(fontName != null) {
            val cacheFontFamily = TypefaceCache.fonts
            if (cacheFontFamily.containsKey(fontName)) {
                typeface = cacheFontFamily[fontName]
            } else {
                typeface = Typeface.create(fontName, Typeface.NORMAL)
            }
        } else if(label.selected) {
            typeface = Typeface.create("sans-serif", Typeface.ITALIC)
        } else {
            typeface =
                label.weight.toTypeface()
        }
    }
}

/**
 * Sets the four edges directly in px from a dp rect; the next layout pass of the parent can move
 * them again.
 */
fun View.setBoundsRect(rect: CgRect) {
    left = rect.x.px
    top = rect.y.px
    right = rect.x.px + rect.width.px
    bottom = rect.y.px + rect.height.px
}
/**
 * True hides the view but keeps its layout space (INVISIBLE, not GONE); false shows it.
 */
fun View.setInvisible(flag:Boolean) {
    when(flag) {
        true -> this.visibility = View.INVISIBLE
        else -> this.visibility = View.VISIBLE
    }
}
/**
 * Positive sizes are dp converted to px. Zero and negatives are truncated and kept, so -1 and -2
 * stay MATCH_PARENT and WRAP_CONTENT. For example, (10.5, -2) gives width 10.5.px and height -2.
 */
fun View.setSizeDp(width:Number,height:Number) {
    val w = width.toDouble()
    val h = height.toDouble()
    val lp = getOrCreateLayoutParams().apply {
        this.width = if(w > 0) w.px else w.toInt()
        this.height = if(h > 0) h.px else h.toInt()
    }
    layoutParams = lp
}
/**
 * x is the width and y the height, both in dp.
 */
fun View.setSize(size:FloatOffset) {
    setSizeDp(size.x, size.y)
}
/**
 * Removes the gradient tag. A StrokedGradientDrawable background is replaced by a new one that
 * carries over its corner radius, fill and stroke but no gradient colours. Any other background is
 * left alone.
 */
fun ConstraintLayout.clearGradientBackground() {
    setTag(PVApplication.gradientTagKey, null)
    val c2 = background
    return when(c2) {
        is StrokedGradientDrawable-> {
            val c1 = StrokedGradientDrawable()
            c1.cornerRadius = c2.cornerRadius
            c1.setCornerRadius(c1.cornerRadius.px.toFloat())
            c1.fillColor = c2.fillColor
            c1.strokeWidth = c2.strokeWidth
            c1.setStroke(c1.strokeWidth.px, c1.strokeColor.resolve())
            c1.strokeColor = c2.strokeColor
            background = c1
        }
        else->{}
    }
}

// UIKit's names for the helpers above, as the callers write them.
fun View.setBackgroundTint(value: UiColor) = setBackgroundTintColor(value)
fun View.setBackgroundColor(value: UiColor) = setBackgroundTintColor(value)
fun ViewGroup.addSubview(view: View) = addViewDetached(view)
fun ViewGroup.addToHierarchyNoAC(view: View) = addViewDetached(view)
/** Hidden keeps the view's place in the layout, as UIView.isHidden. */
fun View.setHidden(hidden: Boolean) = setInvisible(hidden)
/**
 * Like wrapInHolder, each call makes a new holder for the view.
 */
fun View.layer(): ViewStyleHolder = wrapInHolder()
/** UIView.layer as a property: the view's style holder (corner radius, border). */
val View.layer: ViewStyleHolder get() = wrapInHolder()
fun View.styleHolder(): ViewStyleHolder = wrapInHolder()
/** The view's frame in its parent, in dp. */
fun View.getFrame(): CgRect = boundsRect
fun View.frameOf(): CgRect = boundsRect
fun View.frame(): CgRect = boundsRect
/**
 * Each of these names only gives the view an id when it has none; none of them changes layout or
 * style.
 */
fun View.prepareForLayout() = ensureViewId()
fun View.prepareView() = ensureViewId()
fun View.prepareForConstraints() = ensureViewId()
fun View.addDefaultViewId() = ensureViewId()
fun View.setupView() = ensureViewId()
/** A view without user interaction takes no taps or focus, so touches go to the views behind it. */
fun View.setUserInteractionEnabled(enabled: Boolean) = setClickableAndFocusable(enabled)
/** Clips drawing to the view's outline, and a group's children to its bounds. */
fun View.setClipsToBounds(clips: Boolean) {
    // clipChildren exists only on ViewGroup, so a plain view gets just the outline clip.
    clipToOutline = clips
    if (this is ViewGroup) clipChildren = clips
}
fun InputStream.decodeBitmap(): CroppedBitmap? = decodedBitmap()
fun TextView.setTextColorWithTag(value: UiColor) = setTextColor(value)
/**
 * Same helper with the view as an argument. The JVM name keeps it apart from the extension, which
 * compiles to the same static signature.
 */
@JvmName("setTextColorWithTagOf")
fun setTextColorWithTag(view: TextView, value: UiColor) = view.setTextColor(value)

/**
 * The helpers above as static calls, `ViewExtensions.name(view, ...)`, the form the Java and
 * Kotlin callers use; the names they give the same helper all stand here.
 */
object ViewExtensions {
    @JvmStatic fun setPlaceholderColor(view: TextView, color: UiColor) = view.setPlaceholderColor(color)
    @JvmStatic fun setHintColor(view: TextView, color: UiColor) = view.setPlaceholderColor(color)
    @JvmStatic fun setLayoutWidth(view: ConstraintLayout, width: Number) = view.setLayoutWidth(width)
    // From here through configureView, every name only assigns an id if the view lacks one.
    @JvmStatic fun ensureViewId(view: View) = view.ensureViewId()
    @JvmStatic fun generateId(view: View) = view.ensureViewId()
    @JvmStatic fun assignViewId(view: View) = view.ensureViewId()
    @JvmStatic fun prepareForLayout(view: View) = view.ensureViewId()
    @JvmStatic fun prepareView(view: View) = view.ensureViewId()
    @JvmStatic fun prepareForConstraints(view: View) = view.ensureViewId()
    @JvmStatic fun addDefaultViewId(view: View) = view.ensureViewId()
    @JvmStatic fun setupView(view: View) = view.ensureViewId()
    @JvmStatic fun applyDefaults(view: View) = view.ensureViewId()
    @JvmStatic fun initView(view: View) = view.ensureViewId()
    @JvmStatic fun prepare(view: View) = view.ensureViewId()
    @JvmStatic fun prepareLayout(view: View) = view.ensureViewId()
    @JvmStatic fun prepareContainer(view: View) = view.ensureViewId()
    @JvmStatic fun prepareCellView(view: View) = view.ensureViewId()
    @JvmStatic fun configureView(view: View) = view.ensureViewId()
    /** Made off screen (a texture view drawn before it is shown): an id, and invisible until shown. */
    @JvmStatic fun prepareOffscreen(view: View) { view.ensureViewId(); view.setInvisible(true) }
    /** An id, and layout params that fill the parent. */
    @JvmStatic fun fillParent(view: View) {
        view.ensureViewId()
        // Plain ViewGroup.LayoutParams replace whatever params the view had, including any margins
        // in a subclass.
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
    @JvmStatic fun setTextColor(view: TextView, color: UiColor) = view.setTextColor(color)
    @JvmStatic fun setTextColorWithTag(view: TextView, color: UiColor) = view.setTextColor(color)
    @JvmStatic fun setImageTintColor(view: ImageView, color: UiColor) = view.setImageTintColor(color)
    @JvmStatic fun setImageTint(view: ImageView, color: UiColor) = view.setImageTintColor(color)
    @JvmStatic fun setClickableAndFocusable(view: View, enabled: Boolean) = view.setClickableAndFocusable(enabled)
    @JvmStatic fun setClickable(view: View, enabled: Boolean) = view.setClickableAndFocusable(enabled)
    @JvmStatic fun setUserInteractionEnabled(view: View, enabled: Boolean) = view.setClickableAndFocusable(enabled)
    @JvmStatic fun decodedBitmap(stream: InputStream): CroppedBitmap? = stream.decodedBitmap()
    @JvmStatic fun decodeBitmap(stream: InputStream): CroppedBitmap? = stream.decodedBitmap()
    @JvmStatic fun imageFromStream(stream: InputStream): CroppedBitmap? = stream.decodedBitmap()
    /** A fixed size in points (width x height). */
    @JvmStatic fun setFixedSize(view: View, width: Number, height: Number) = view.setSize(FloatOffset(width.toFloat(), height.toFloat()))
    @JvmStatic fun addArc(path: Path, center: CgPoint, radius: Float, angle1: Float, angle2: Float) = path.addArc(center, radius, angle1, angle2)
    @JvmStatic fun addQuadTo(path: Path, endPoint: CgPoint, controlPoint: CgPoint, startPoint: CgPoint) = path.addQuadTo(endPoint, controlPoint, startPoint)
    @JvmStatic fun addLineTo(path: Path, to: CgPoint) = path.addLineTo(to)
    @JvmStatic fun moveTo(path: Path, point: CgPoint) = path.moveTo(point)
    @JvmStatic fun addViewDetached(parent: ViewGroup, view: View) = parent.addViewDetached(view)
    @JvmStatic fun addSubview(parent: ViewGroup, view: View) = parent.addViewDetached(view)
    @JvmStatic fun addToHierarchyNoAC(parent: ViewGroup, view: View) = parent.addViewDetached(view)
    // The list is typed as UiColor here, so the cast inside setGradientColors holds for these
    // callers.
    @JvmStatic fun setGradientColors(view: View, colors: List<UiColor>, locations: List<Float>, orientation: GradientDrawable.Orientation) =
        view.setGradientColors(colors, locations, orientation)
    @JvmStatic fun setGradient(view: View, colors: List<UiColor>, locations: List<Float>, orientation: GradientDrawable.Orientation) =
        view.setGradientColors(colors, locations, orientation)
    @JvmStatic fun bringToFront(parent: ViewGroup, view: View) = parent.bringToFront(view)
    @JvmStatic fun bringSubviewToFront(parent: ViewGroup, view: View) = parent.bringToFront(view)
    @JvmStatic fun getOrCreateGradientDrawable(view: View): StrokedGradientDrawable = view.getOrCreateGradientDrawable()
    @JvmStatic fun getBackgroundColor(view: View): UiColor = view.getBackgroundColor()
    @JvmStatic fun backgroundColor(view: View): UiColor = view.getBackgroundColor()
    @JvmStatic fun getSizeAsRect(view: View): CgRect = view.sizeAsRect
    @JvmStatic fun getCenterPoint(view: View): CgPoint = view.centerPoint
    @JvmStatic fun getBoundsRect(view: View): CgRect = view.boundsRect
    @JvmStatic fun boundsOf(view: View): CgRect = view.boundsRect
    @JvmStatic fun bounds(view: View): CgRect = view.boundsRect
    @JvmStatic fun getFrame(view: View): CgRect = view.boundsRect
    @JvmStatic fun frameOf(view: View): CgRect = view.boundsRect
    @JvmStatic fun frame(view: View): CgRect = view.boundsRect
    @JvmStatic fun getBoundsRectFloat(view: View): CgRect = view.boundsRectFloat
    @JvmStatic fun wrapInHolder(view: View): ViewStyleHolder = view.wrapInHolder()
    @JvmStatic fun layer(view: View): ViewStyleHolder = view.wrapInHolder()
    @JvmStatic fun styleHolder(view: View): ViewStyleHolder = view.wrapInHolder()
    @JvmStatic fun layerOf(view: View): ViewStyleHolder = view.wrapInHolder()
    @JvmStatic fun getLayer(view: View): ViewStyleHolder = view.wrapInHolder()
    /** The callers that write this name style the view's layer (its corner radius). */
    @JvmStatic fun getOrCreateLayoutParams(view: View): ViewStyleHolder = view.wrapInHolder()
    // Both this and isHidden treat INVISIBLE and GONE alike.
    @JvmStatic fun isGone(view: View): Boolean = view.isGone
    @JvmStatic fun isHidden(view: View): Boolean = view.visibility != View.VISIBLE
    @JvmStatic fun setTextShadow(view: TextView, offset: FloatOffset, opacity: Double, radius: Int) = view.setTextShadow(offset, opacity, radius)
    @JvmStatic fun removeFromParent(view: View) = view.removeFromParent()
    @JvmStatic fun removeFromSuperview(view: View) = view.removeFromParent()
    @JvmStatic fun setBackgroundTintColor(view: View, color: UiColor) = view.setBackgroundTintColor(color)
    @JvmStatic fun setBackgroundTint(view: View, color: UiColor) = view.setBackgroundTintColor(color)
    @JvmStatic fun setBackgroundColor(view: View, color: UiColor) = view.setBackgroundTintColor(color)
    @JvmStatic fun applyBackground(view: View, color: UiColor) = view.setBackgroundTintColor(color)
    // All three names apply a WeightedLabel's size and typeface, and do nothing for null.
    @JvmStatic fun apply(view: TextView, label: WeightedLabel?) = view.apply(label)
    @JvmStatic fun setFont(view: TextView, label: WeightedLabel?) = view.apply(label)
    @JvmStatic fun applyFont(view: TextView, label: WeightedLabel?) = view.apply(label)
    @JvmStatic fun setBoundsRect(view: View, rect: CgRect) = view.setBoundsRect(rect)
    @JvmStatic fun setInvisible(view: View, flag: Boolean) = view.setInvisible(flag)
    @JvmStatic fun setHidden(view: View, hidden: Boolean) = view.setInvisible(hidden)
    @JvmStatic fun setSizeDp(view: View, width: Number, height: Number) = view.setSizeDp(width, height)
    @JvmStatic fun setSize(view: View, size: FloatOffset) = view.setSize(size)
    /** The frame's width (px): the layout params' width, the height kept. */
    @JvmStatic fun setWidth(view: View, width: Number) {
        val lp = view.getOrCreateLayoutParams()
        lp.width = width.toInt()
        view.layoutParams = lp
    }
    /** Layout params of the given size in px, or the layout's MATCH_PARENT / WRAP_CONTENT constants. */
    @JvmStatic fun setLayoutSize(view: View, width: Number, height: Number) {
        val lp = view.getOrCreateLayoutParams()
        lp.width = width.toInt()
        lp.height = height.toInt()
        view.layoutParams = lp
    }
    /** Sets the size (px) a cell is laid out at and redraws it. */
    @JvmStatic fun updateSizeAndPostInvalidate(view: View, size: FloatOffset) {
        val lp = view.getOrCreateLayoutParams()
        // A component of zero or less leaves that dimension as it was, so (120, 0) changes only
        // the width.
        if (size.x > 0) lp.width = size.x.toInt()
        if (size.y > 0) lp.height = size.y.toInt()
        view.layoutParams = lp
        // postInvalidate schedules the redraw through the view's message queue rather than drawing
        // at once.
        view.postInvalidate()
    }
    @JvmStatic fun clearGradientBackground(view: ConstraintLayout) = view.clearGradientBackground()
    @JvmStatic fun setClipsToBounds(view: View, clips: Boolean) = view.setClipsToBounds(clips)
    /** The system bars' insets over the view's window, in dp (zero before the view is attached). */
    @JvmStatic fun safeAreaInsets(view: View): Insets2 {
        // getRootWindowInsets is null until the view is attached to a window, and that case
        // returns all-zero insets.
        val insets = androidx.core.view.ViewCompat.getRootWindowInsets(view)
            ?.getInsets(androidx.core.view.WindowInsetsCompat.Type.systemBars())
            ?: return Insets2(0, 0, 0, 0)
        return Insets2(insets.top.pxToDp(), insets.left.pxToDp(), insets.bottom.pxToDp(), insets.right.pxToDp())
    }
    /** The view's size in points; -1 fills the parent (MATCH_PARENT), -2 wraps the content. */
    @JvmStatic fun setSize(view: View, width: Int, height: Int) {
        // Negative values are layout constants and are kept; every other value, zero included, is
        // dp converted to px.
        fun px(v: Int) = if (v < 0) v else app.util.MathUtils.dpToPx(v.toFloat())
        // When the view has no params, new ones are made; either way both sizes are written just
        // after.
        val params = view.layoutParams ?: ViewGroup.LayoutParams(px(width), px(height))
        params.width = px(width)
        params.height = px(height)
        view.layoutParams = params
    }
    /** The view's bordered background (made and set on first use), as UIKit's layer border. */
    @JvmStatic fun borderDrawable(view: View): BorderDrawable =
        view.background as? BorderDrawable ?: BorderDrawable().also { view.background = it }
}

/** dp to px for the fractional sizes above (labels' font sizes, frames). */
val Float.px: Int get() = app.util.MathUtils.dpToPx(this)
/**
 * The Double form of the same conversion, used by setSizeDp for fractional sizes.
 */
val Double.px: Int get() = app.util.MathUtils.dpToPx(this)


/** A background with a border: borderWidth in points, the border's colour, and a corner radius. */
class BorderDrawable : GradientDrawable() {
    /** The border's current colour. */
    var strokeColor: android.graphics.Color = android.graphics.Color.valueOf(android.graphics.Color.TRANSPARENT)
        // Written only by setStroke, so it holds the colour last passed through that override.
        private set
    // Setting the width redraws the stroke at the new width, converted from dp to px, in the
    // current colour.
    var borderWidth: Float = 0f
        set(value) { field = value; setStroke(app.util.MathUtils.dpToPx(value), strokeColor.toArgb()) }

    // Strokes set through this overload, including those from borderWidth and setBorderColor,
    // record their colour before GradientDrawable applies them.
    override fun setStroke(width: Int, color: Int) {
        strokeColor = android.graphics.Color.valueOf(color)
        super.setStroke(width, color)
    }

    // Keeps the current borderWidth, converted to px, and changes only the border colour.
    fun setBorderColor(color: UiColor) = setStroke(app.util.MathUtils.dpToPx(borderWidth), color.resolve())
}
