/*
 * Builds a screen's root layout around one child guide view. The guide's margins follow the window
 * insets plus extra room given in dp. The insets listener rewrites those margins on each dispatch,
 * and a global-layout listener added in init does the measuring that follows each layout pass. The
 * screen, its top bar and its observers are attached afterwards through the public properties.
 */
package app.ui2

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.ColorPickerBinder
import app.ui3.Insets2
import java.lang.ref.WeakReference

/**
 * The content view of a [ToolbarFragment]: a ConstraintLayout with a safe-area guide, an empty
 * view held inset from each edge by the window's system bars. Screens pin their views to the
 * guide; after each layout pass the insets are measured from the guide (ColorPickerBinder case 10)
 * and the registered observers hear of a change.
 */
open class ViewHolderRecord(context: Context) : ConstraintLayout(context) {
    val safeAreaLayoutGuide: cn.evnemex.pv.utilities.UIView = cn.evnemex.pv.utilities.UIView(context)

    var safeAreaInsetsPx: Insets2 = Insets2(0, 0, 0, 0)
    var lastSafeAreaInsetsPx: Insets2? = null
    var safeAreaInsets: Insets2 = Insets2(0, 0, 0, 0)

    /** Room (dp) kept clear besides the window's bars (ToolbarFragment.contentInsets). */
    var extraInsets: Insets2 = Insets2(0, 0, 0, 0)
    /** The screen's navigation bar (ToolbarFragment): the safe area starts below it while it shows, as in UIKit. */
    var topBar: View? = null

    /**
     * Observers are held weakly, so registering one does not keep it alive.
     */
    @JvmField val safeAreaObservers = ArrayList<WeakReference<SafeAreaObserver>>()
    @JvmField val collectionViews = ArrayList<Any>()

    /**
     * Held weakly, so the content view does not keep its screen alive.
     */
    private var toolbarFragmentRef: WeakReference<ToolbarFragment>? = null

    /** The toolbar screen whose content view this is (held weakly). */
    var weakPureCodeToolbarFragment: ToolbarFragment?
        get() = toolbarFragmentRef?.get()
        set(value) {
            // Setting null drops the reference instead of wrapping null.
            toolbarFragmentRef = value?.let { WeakReference(it) }
        }

    init {
        id = View.generateViewId()
        safeAreaLayoutGuide.id = View.generateViewId()
        // Zero width and height with all four edges pinned to the parent make the guide fill the
        // parent, less its margins.
        val params = LayoutParams(0, 0)
        params.startToStart = LayoutParams.PARENT_ID
        params.endToEnd = LayoutParams.PARENT_ID
        params.topToTop = LayoutParams.PARENT_ID
        params.bottomToBottom = LayoutParams.PARENT_ID
        addView(safeAreaLayoutGuide, params)
        setOnApplyWindowInsetsListener { _, insets ->
            val guide = safeAreaLayoutGuide.layoutParams as LayoutParams
            val d = resources.displayMetrics.density
            // With a navigation bar, the bar takes the status-bar inset as its top margin. The
            // guide's goneTopMargin becomes that inset plus the extra top room; for example, an
            // inset of 24 px and extraInsets.top of 8 dp at density 2 give 40 px.
            topBar?.let { (it.layoutParams as LayoutParams).topMargin = insets.systemWindowInsetTop; guide.goneTopMargin = insets.systemWindowInsetTop + (extraInsets.top * d).toInt() }
            // Each margin is the system inset plus the extra dp times density, truncated to whole
            // pixels. With a top bar, the guide's top margin leaves out the system inset, because
            // the bar already sits below it.
            guide.setMargins(insets.systemWindowInsetLeft + (extraInsets.left * d).toInt(), (if (topBar != null) 0 else insets.systemWindowInsetTop) + (extraInsets.top * d).toInt(),
                insets.systemWindowInsetRight + (extraInsets.right * d).toInt(), insets.systemWindowInsetBottom + (extraInsets.bottom * d).toInt())
            // Reassigning the params requests a new layout with the new margins.
            safeAreaLayoutGuide.layoutParams = guide
            // The insets are returned unconsumed, so child views still receive them.
            insets
        }
        viewTreeObserver.addOnGlobalLayoutListener(ColorPickerBinder(10, this))
    }

    fun addSafeAreaObserver(observer: SafeAreaObserver) {
        safeAreaObservers.add(WeakReference(observer))
    }
}
