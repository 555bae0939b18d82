/*
 * Holds up to three untyped values whose meaning depends on kind, so one class serves several
 * jobs. These jobs are pinning a view to another view's edges in a ConstraintSet (kinds 0 and 1),
 * queueing listener events, sending an okhttp request, counting upload body bytes (kind 30) and
 * running a four-pass GPUImage filter chain. Each constructor fills the slots that its kind's
 * methods later cast. A method called on a holder built for another kind therefore fails with a
 * ClassCastException. The static dispatchResult hands a result to the callback through whichever
 * supported scope the caller passed.
 */
package app.ui

import android.graphics.Bitmap
import android.view.View
import android.view.ViewParent
import androidx.constraintlayout.widget.ConstraintSet
import app.cloud.ui.NearDropTask
import kotlinx.coroutines.CoroutineScope
import emitted.QueuedEvent
import emitter.EventListener
import app.support.DelegatingLogger
import jp.co.cyberagent.android.gpuimage.GPUImage
import app.ui3.FontStateFlow
import app.ui3.HttpResult
import jobs.FilteredBitmap
import jobs.ResultCallback
import app.ui3.SelectionScope
import shaderfilters.FloatParamFilter
import shaderfilters.ScreenBlendFilter
import shaderfilters.ThresholdFilter
import twoinput.MixFilter
import jp.co.cyberagent.android.gpuimage.filter.GPUImageTwoInputFilter
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import java.util.HashMap
import java.util.Queue

/**
 * kind selects the slot layout the methods expect; primary is set at construction, and the other
 * two slots start null until a secondary constructor or method fills them.
 */
class ObjectHolder(@JvmField var kind: Int, @JvmField var primary: Any?) :
    EventListener {
    @JvmField
    var secondary: Any? = null

    @JvmField
    var tertiary: Any? = null

    constructor(kind: Int, flag: Boolean) : this(kind, null)

    /**
     * HttpClient's upload holder (kind 30): its task puts the progress callback into primary;
     * secondary counts the bytes of the bodies typed through contentType.
     */
    constructor() : this(30, null)

    /** The type of an upload body of the given length: raw bytes. */
    fun contentType(length: Long): MediaType {
        // Keeps a running total of body lengths in secondary, restarting at zero if it holds no
        // Long; e.g. null then 100 gives 100, and a further 50 gives 150.
        secondary = ((secondary as? Long) ?: 0L) + length
        return "application/octet-stream".toMediaType()
    }

    constructor(primary: Any?, secondary: Any?, tertiary: Any?, kind: Int) : this(kind, primary) {
        this.secondary = secondary
        this.tertiary = tertiary
    }

    /**
     * Kind 27 gets two empty maps; every other kind gets the filter chain read by applyFilters:
     * mix pass in primary, screen pass in secondary, float-parameter pass in tertiary.
     */
    constructor(kind: Int) : this(kind, null) {
        when (kind) {
            27 -> {
                this.secondary = HashMap<Any?, Any?>()
                this.tertiary = HashMap<Any?, Any?>()
            }
            else -> {
                this.primary = MixFilter(0.0f, 0)
                // The shader is a screen blend: white minus the product of both inverted colors,
                // so a result channel is never darker than either input; e.g. 0.5 and 0.5 give 1 -
                // 0.25 = 0.75.
                this.secondary = ScreenBlendFilter("varying highp vec2 textureCoordinate;\n varying highp vec2 textureCoordinate2;\n\n uniform sampler2D inputImageTexture;\n uniform sampler2D inputImageTexture2;\n \n void main()\n {\n     mediump vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n     mediump vec4 textureColor2 = texture2D(inputImageTexture2, textureCoordinate2);\n     mediump vec4 whiteColor = vec4(1.0);\n     gl_FragColor = whiteColor - ((whiteColor - textureColor2) * (whiteColor - textureColor));\n }")
                this.tertiary = FloatParamFilter(10.0f)
            }
        }
    }

    /**
     * Kind 0: primary is the view to pin, secondary the side, tertiary the set to edit.
     */
    constructor(view: View, constraintSide: ConstraintSide, constraintSet: ConstraintSet?) : this(0, view) {
        this.secondary = constraintSide
        this.tertiary = constraintSet
    }

    /**
     * Kind 1: like kind 0, but secondary records which edges have been connected.
     */
    constructor(view: View, constraintFlags: ConstraintFlags?, constraintSet: ConstraintSet?) : this(1, view) {
        this.secondary = constraintFlags
        this.tertiary = constraintSet
    }

    /**
     * primary must hold an okhttp3.Request; secondary is replaced by the call made from it, and
     * this holder goes into the task together with scope and callback.
     */
    fun launchWith(scope: CoroutineScope?, callback: Function1<*, *>?) {
        val dispatcher = app.ui3.TimeoutDefaults.defaults
        // The client is passed twice (the callers' form) and makes the call of the request held
        // in primary; the call runs off the main thread.
        this.secondary = AsyncUtils.newCall(dispatcher, dispatcher, this.primary as okhttp3.Request)
        // The task runs on a new IO scope rather than on the caller's scope, which travels inside
        // the task.
        FontStateFlow.launch(kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO), NearDropTask(this, scope, callback, null, 8))
    }

    /** Sends the request (the Java callers' name for [launchWith]); the callback gets the HttpResult on scope. */
    fun subscribe(scope: CoroutineScope?, callback: Function1<*, *>?) = launchWith(scope, callback)
    /**
     * A third name for launchWith, with the same behaviour.
     */
    fun enqueue(scope: CoroutineScope?, callback: Function1<*, *>?) = launchWith(scope, callback)
    /** The upload body's type under HttpClient's file-upload name (counts the length as [contentType]). */
    fun createSampleEntry(length: Long) = contentType(length)

    /**
     * Wraps the arguments in a QueuedEvent whose handler is the DelegatingLogger in secondary,
     * then appends it to tertiary; tertiary must be a Queue or the cast throws, while a null
     * secondary just leaves the handler null.
     */
    override fun onEvent(vararg args: Any?) {
        val event = QueuedEvent()
        System.currentTimeMillis()
        event.handler = this.secondary as DelegatingLogger?
        event.args = args
        Thread.currentThread().name
        (this.tertiary as Queue<Any?>).add(event)
    }

    override fun getName(): String? {
        // primary must be a String or null here, or the cast throws.
        return this.primary as String?
    }

    override fun onValue(value: Long?) {
        // The value goes into a one-element array so the queued event has the same shape as those
        // from onEvent; a null value still yields one null argument.
        val args = arrayOf<Any?>(value)
        val event = QueuedEvent()
        System.currentTimeMillis()
        event.handler = this.secondary as DelegatingLogger?
        event.args = args
        Thread.currentThread().name
        (this.tertiary as Queue<Any?>).add(event)
    }

    /**
     * ConstraintSet side constants 6, 7, 3 and 4 are start, end, top and bottom; each side of the
     * target is connected to the same side of view with zero margin.
     */
    fun applyConstraint(view: View) {
        when (this.kind) {
            0 -> {
                val target = this.primary as View
                // Kind 0 pins only when the side is center; any other side leaves the set
                // unchanged.
                if (this.secondary as ConstraintSide? == ConstraintSide.center) {
                    val constraintSet = this.tertiary as ConstraintSet
                    constraintSet.connect(target.id, 6, view.id, 6, 0)
                    (this.tertiary as ConstraintSet).connect(target.id, 7, view.id, 7, 0)
                    (this.tertiary as ConstraintSet).connect(target.id, 3, view.id, 3, 0)
                    (this.tertiary as ConstraintSet).connect(target.id, 4, view.id, 4, 0)
                }
                return
            }
            else -> {
                val constraintSet = this.tertiary as ConstraintSet
                val target = this.primary as View
                constraintSet.connect(target.id, 6, view.id, 6, 0)
                (this.tertiary as ConstraintSet).connect(target.id, 7, view.id, 7, 0)
                (this.tertiary as ConstraintSet).connect(target.id, 3, view.id, 3, 0)
                (this.tertiary as ConstraintSet).connect(target.id, 4, view.id, 4, 0)
                // Kind 1 also records the four connected edges on the flags object in secondary,
                // which must be non-null.
                val flags = this.secondary as ConstraintFlags
                flags.startConnected = true
                flags.endConnected = true
                flags.topConnected = true
                flags.bottomConnected = true
                return
            }
        }
    }

    /**
     * Pins primary's view to its own parent. It throws if the view has no parent or the parent is
     * not a View; both branches behave the same.
     */
    fun parentConstraint() {
        when (this.kind) {
            0 -> {
                val parent: ViewParent = (this.primary as View).parent
                applyConstraint(parent as View)
                return
            }
            else -> {
                val parent: ViewParent = (this.primary as View).parent
                applyConstraint(parent as View)
                return
            }
        }
    }

    /**
     * Runs four passes, each with a new GPUImage: threshold, the float-parameter filter, a screen
     * blend with the original image, then the mix filter with the original again.
     */
    fun applyFilters(image: Bitmap): FilteredBitmap {
        val context = com.bumptech.glide.AppContext.get()
        val thresholdRenderer = GPUImage(context)
        val thresholdFilter = ThresholdFilter(
            "attribute vec4 position;\nattribute vec4 inputTextureCoordinate;\n \nvarying vec2 textureCoordinate;\n \nvoid main()\n{\n    gl_Position = position;\n    textureCoordinate = inputTextureCoordinate.xy;\n}",
            "\n                varying highp vec2 textureCoordinate;\n                uniform sampler2D inputImageTexture;\n                uniform highp float threshold;\n                \n                const highp vec3 W = vec3(0.2125, 0.7154, 0.0721);\n                \n                void main()\n                {\n                    highp vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n                    highp float luminance = dot(textureColor.rgb, W);\n                    highp float thresholdResult = step(threshold, luminance);\n                    \n                    gl_FragColor = vec4(textureColor.rgb * thresholdResult, 1.0);\n                }",
            0
        )
        // Pixels whose luminance (0.2125 R + 0.7154 G + 0.0721 B) is below 0.4 become black, and
        // the rest keep their color with alpha 1; e.g. pure green gives 0.7154 and stays, while
        // pure red gives 0.2125 and turns black.
        thresholdFilter.threshold = 0.4f
        thresholdRenderer.setFilter(thresholdFilter)
        thresholdRenderer.setImage(image)
        val bitmap = thresholdRenderer.getBitmapWithFilterApplied()
        val context1 = com.bumptech.glide.AppContext.get()
        val paramRenderer = GPUImage(context1)
        paramRenderer.setFilter(this.tertiary as FloatParamFilter?)
        paramRenderer.setImage(bitmap)
        val bitmap1 = paramRenderer.getBitmapWithFilterApplied()
        val context2 = com.bumptech.glide.AppContext.get()
        val screenRenderer = GPUImage(context2)
        // The original image is the second input here, so the blend combines the processed image
        // with the unprocessed one.
        val screenFilter: GPUImageTwoInputFilter = this.secondary as ScreenBlendFilter
        screenFilter.setBitmap(image)
        screenRenderer.setFilter(screenFilter)
        screenRenderer.setImage(bitmap1)
        val bitmap2 = screenRenderer.getBitmapWithFilterApplied()
        val context3 = com.bumptech.glide.AppContext.get()
        val mixRenderer = GPUImage(context3)
        val mixFilter: GPUImageTwoInputFilter = this.primary as MixFilter
        mixFilter.setBitmap(image)
        mixRenderer.setFilter(mixFilter)
        mixRenderer.setImage(bitmap2)
        val bitmap3 = mixRenderer.getBitmapWithFilterApplied()
        return FilteredBitmap(bitmap3)
    }

    companion object {
        /**
         * Wraps the callback and result in a ResultCallback launched through the scope's own
         * launcher; a null scope, or one of any other type, means the callback is never called.
         */
        @JvmStatic
        fun dispatchResult(scope: CoroutineScope?, callback: Function1<*, *>?, completion: HttpResult?) {
            if (scope is SelectionScope) {
                SelectionScope.launch(scope, ResultCallback(callback, completion, null, 0))
                return
            }
            if (scope is FontStateFlow) {
                FontStateFlow.launch(scope, ResultCallback(callback, completion, null, 1))
            }
        }
    }
}
