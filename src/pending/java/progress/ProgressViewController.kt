package progress

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import app.ui.TransitionFragment

/**
 * A progress screen over the one that presents it (the viewer's export): a message over a bar,
 * indeterminate while the work has no steps to count. The work dismisses it with its outcome.
 */
class ProgressViewController : TransitionFragment() {
    private var message: String? = null
    private var indeterminate = false
    private var totalCount = 0
    private var label: TextView? = null
    private var bar: ProgressBar? = null

    fun setMessage(text: String?) {
        message = text
        label?.text = text
    }

    fun showIndeterminate() {
        indeterminate = true
        bar?.isIndeterminate = true
    }

    /** How many items the work goes through (the bar's maximum). */
    fun setTotalCount(count: Int) {
        totalCount = count
        bar?.max = count
    }

    /** Presents this screen over [from] with a fade; [onShown] starts the work once it shows. */
    fun presentFrom(from: TransitionFragment, onShown: () -> Unit) = presentFade(from, onShown)

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.gravity = Gravity.CENTER
        column.setBackgroundColor(Color.argb(128, 0, 0, 0))
        column.isClickable = true
        label = TextView(context).also { it.text = message; it.setTextColor(Color.WHITE); column.addView(it) }
        bar = ProgressBar(context).also { it.isIndeterminate = indeterminate; it.max = totalCount; column.addView(it) }
        return column
    }
}
