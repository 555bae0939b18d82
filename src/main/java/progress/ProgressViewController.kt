/*
 * Each setter stores its value and, once the view exists, also updates it. createContentView reads
 * the stored values, so calls made before and after the view is built both take effect.
 * presentFrom shows the screen over its host.
 */
package progress

import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.TransitionFragment

/**
 * A progress screen over the one that opened it (faded in, background dimmed): a message and a
 * spinning or filling bar. The work it stands for closes it with its outcome (dismissWithResult),
 * which the opener gets as this screen's result.
 */
class ProgressViewController : TransitionFragment() {
    private var message: String = ""
    private var indeterminate = true
    private var totalCount = 0
    /**
     * Null until createContentView runs, so the setters' ?. calls skip the view until then.
     */
    private var label: TextView? = null
    private var bar: ProgressBar? = null

    fun setMessage(text: String) { message = text; label?.text = text }

    fun showIndeterminate() { indeterminate = true; bar?.isIndeterminate = true }

    /** How many items the work covers; with more than one the bar fills as they are done. */
    fun setTotalCount(count: Int) {
        totalCount = count
        // 0 or 1 item keeps the bar indeterminate; 5 items makes it determinate with max 5.
        indeterminate = count <= 1
        bar?.let { it.max = count; it.isIndeterminate = indeterminate }
    }

    /** Shows this screen over the host; the block runs once it is shown. */
    fun presentFrom(host: TransitionFragment, onShown: () -> Unit) = presentFade(host, onShown)

    /**
     * The bar's style is picked once, here: a spinner when indeterminate, a horizontal bar
     * otherwise. So setTotalCount above 1 must come before this to get a filling bar.
     */
    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: android.os.Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        // A clickable root consumes touches, so the screen underneath cannot be tapped while this
        // one shows.
        root.isClickable = true
        val box = LinearLayout(context)
        box.orientation = LinearLayout.VERTICAL
        box.gravity = Gravity.CENTER
        val density = context.resources.displayMetrics.density
        // 20dp in pixels: at density 2.5 that is 50 px per side.
        val pad = (20 * density).toInt()
        box.setPadding(pad, pad, pad, pad)
        val progress = ProgressBar(context, null, if (indeterminate) android.R.attr.progressBarStyle else android.R.attr.progressBarStyleHorizontal)
        progress.isIndeterminate = indeterminate
        if (totalCount > 1) progress.max = totalCount
        val text = TextView(context)
        text.text = message
        text.setTextColor(Color.WHITE)
        text.gravity = Gravity.CENTER
        box.addView(progress, LinearLayout.LayoutParams((160 * density).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT))
        box.addView(text)
        root.addView(box, FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
        // Kept so that later setter calls update the text and bar on screen.
        label = text
        bar = progress
        return root
    }
}
