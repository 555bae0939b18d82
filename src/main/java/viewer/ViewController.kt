/*
 * A fragment base that gives screens a bare ConstraintLayout root and UIKit-style hooks.
 * createContentView makes the root. onViewCreated then installs the insets listener, sizes the
 * root to the display and calls viewDidLoad. Later configuration changes call viewWillTransition,
 * and each insets pass calls onSafeAreaInsetsChanged. Status bar style and orientation flow
 * through the preferred… and supported… methods, which SystemUiFragment reaches through its
 * getters.
 */
package viewer

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import app.ui.OrientationMode
import app.ui.StatusBarStyle
import app.ui.SystemUiFragment
import app.ui3.FloatOffset
import insets.SafeAreaInsets

/**
 * A screen in the manner of a UIKit view controller: a plain root view (a ConstraintLayout) that
 * [viewDidLoad] fills, the status bar style and orientations it asks for, the safe-area insets as
 * they change and the new size when the device turns. The video player is one.
 */
abstract class ViewController : SystemUiFragment() {
    /**
     * Set only in createContentView; until then it is null, so rootView throws if called too
     * early.
     */
    private var root: ConstraintLayout? = null

    /** Whether the status bar shows; applied by [setNeedsStatusBarAppearanceUpdate]. */
    var showsStatusBar = true

    fun rootView(): ConstraintLayout = root ?: throw IllegalStateException("the view of $this is not loaded")

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = ConstraintLayout(inflater.context)
        // A generated id lets children constrain themselves to the root by id.
        view.id = View.generateViewId()
        root = view
        return view
    }

    /** Builds the screen's views under [rootView]; runs once the view exists. */
    open fun viewDidLoad() {
    }

    /** The screen turned or its window changed size (px). */
    open fun viewWillTransition(size: FloatOffset) {
    }

    /**
     * Subclasses override this and supportedInterfaceOrientations, not the getters below. The
     * defaults fall back to SystemUiFragment's values through super, which avoids calling back
     * into the overridden getters.
     */
    open fun preferredStatusBarStyle(): StatusBarStyle = super.getStatusBarStyle()

    open fun supportedInterfaceOrientations(): OrientationMode = super.getOrientationMode()

    /** The window's system bars and cut-outs now take these insets (px) from the screen's edges. */
    open fun onSafeAreaInsetsChanged(insets: SafeAreaInsets) {
    }

    /** Fades the screen's other views to alpha around [view] (the player's drag-to-dismiss), keeping [except]. */
    fun setViewAlpha(view: View, alpha: Float, except: List<View> = emptyList(), animated: Boolean = false) = fadeOtherViews(view, alpha, except, animated)

    override fun getStatusBarStyle(): StatusBarStyle = preferredStatusBarStyle()

    override fun getOrientationMode(): OrientationMode = supportedInterfaceOrientations()

    /** Shows or hides the status bar as [showsStatusBar] says, and applies the screen's settings again. */
    fun setNeedsStatusBarAppearanceUpdate() {
        // Returns without any change when the fragment has no activity or the window gives no
        // insets controller.
        val window = activity?.window ?: return
        val controller = WindowCompat.getInsetsController(window, window.decorView) ?: return
        if (showsStatusBar) controller.show(WindowInsetsCompat.Type.statusBars()) else controller.hide(WindowInsetsCompat.Type.statusBars())
        applySystemUi()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every insets dispatch, merging system bars and cut-outs, and returns the insets
        // unconsumed so that children still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(view) { _, windowInsets ->
            val bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
            onSafeAreaInsetsChanged(SafeAreaInsets(bars.top, bars.left, bars.bottom, bars.right))
            windowInsets
        }
        // As a UIKit controller's view, the root has the window's size while viewDidLoad builds the screen (the player picks its portrait or landscape layout by it).
        resources.displayMetrics.let { rootView().layout(0, 0, it.widthPixels, it.heightPixels) }
        // viewDidLoad runs after the listener is set and the root has its size, so code in it may
        // read rootView's width and height.
        viewDidLoad()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        val metrics = resources.displayMetrics
        // The size is the display's after the change: a 1080 by 2400 phone turned to landscape
        // reports 2400 by 1080.
        viewWillTransition(FloatOffset(metrics.widthPixels, metrics.heightPixels))
    }
}
