/*
 * Base screen that builds a constraint layout with a top navigation bar, an optional bottom action
 * bar and an overlay layer, then hands the layout to subclasses. createContentView sizes the bar
 * from the theme and sets its visibility from the flags. It then lets the subclass fill the layout
 * through setupContentView, and may show the bar again if the navigation item has content.
 * onResume drives viewWillAppear and then viewDidAppear. contentView2 and the nullable contentView
 * field point at the same layout. Reads of contentView2 throw before it exists unless they check
 * isInitialized first.
 */
package app.ui2

import insets.SafeAreaInsets
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.ui.ColorPickerBinder
import app.ui.SystemUiFragment
import app.ui3.Insets2
import app.util.MathUtils
import cn.evnemex.pv.BottomToolbar
import java.lang.ref.WeakReference

/**
 * A screen with a navigation bar over its content: [createContentView] builds a [ViewHolderRecord]
 * with the [ToolbarView] at its top (unless [initialNavBarVisible]) and hands it to
 * [setupContentView], where the screen adds its own views. The bar shows [navigationItem]. A
 * global-layout listener (ColorPickerBinder case 13) reports the soft keyboard through
 * [onKeyboardShown] and [onKeyboardHidden].
 */
open class ToolbarFragment : SystemUiFragment() {
    /**
     * Whether the navigation bar is HIDDEN (the callers' name reads the other way: every push sets it false,
     * as do the presenters of screens with a bar, and the slideshow setup, which draws its own title, sets it true).
     * A screen shown without either (the lock screens) has none. The Kotlin callers set the same flag under other
     * names before they present a screen with a bar (dismissible, allowsDismiss, allowsSwipeDismiss = false): read as one.
     */
    @JvmField var initialNavBarVisible = true
    /** Whether the screen set its bar itself (setNavBarVisible). */
    private var barChosen = false
    /** The feedback picker's and the voice recorder's names for it: false shows the screen without its bar. */
    @JvmField var showsNavigationBar = true
    /**
     * Must be true, together with showsNavigationBar, for the bar to show when the view is made;
     * setNavBarVisible ignores both.
     */
    @JvmField var showsToolbar = true
    @JvmField var keyboardVisible = false
    @JvmField var keyboardHeight = 0
    /** The action bar's height in dp: the theme's actionBarSize, read when the content view is made. */
    @JvmField var actionBarSize = 56

    /**
     * One item object under three names, so a title or items set through any of them reach the
     * same bar.
     */
    @JvmField val navigationItem = ItemGroupNode()
    /** The same navigation item under the name the recording screen uses. */
    @JvmField val weakSelf = navigationItem
    /** The same navigation item under the name the album options and cloud screens use. */
    @JvmField val itemGroup = navigationItem

    lateinit var navigationBar: ToolbarView
    /**
     * The getter gets another JVM name so it does not clash with the explicit getContentView2
     * function.
     */
    @get:JvmName("contentView2Record")
    lateinit var contentView2: ViewHolderRecord

    /** The content view under the getter name Kotlin and Java callers use. */
    fun getContentView2(): ViewHolderRecord = contentView2

    /** The navigation item, under the name the grid's select-all bar uses. */
    val _toolbarHandler: ItemGroupNode get() = navigationItem

    /** Whether the screen's view exists (bar updates wait for it). */
    val isViewVisible: Boolean get() = view != null

    init {
        // The item holds its screen weakly, so it does not keep the screen alive.
        navigationItem.ownerRef = WeakReference(this)
    }

    /** The owner that the screen's observers are bound to. */
    open val observerOwner: LifecycleOwner?
        get() = this

    /** Whether the screen stays behind the lock when the app comes back (see MainActivity). */
    open fun isLocked(): Boolean = false

    /** Called with the lock screen's result when this screen was covered by it. */
    open fun onPasscodeResult(enabled: Boolean) {
    }

    open fun onKeyboardShown(keyboardHeight: Int) {
    }

    open fun onKeyboardHidden() {
    }

    /**
     * Null until createContentView has run; the isInitialized check avoids the exception a
     * lateinit read would throw.
     */
    override fun getContentView(): ViewHolderRecord? = if (this::contentView2.isInitialized) contentView2 else null

    /** Called once the content view is set up, for the screen to add its own views (list screens: once their list exists). */
    open fun viewDidLoad() {
    }

    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val record = ViewHolderRecord(context)
        val barSize = android.util.TypedValue()
        if (context.theme.resolveAttribute(android.R.attr.actionBarSize, barSize, true)) {
            // The theme gives the size in px, which is turned back into dp. Example: 168 px at
            // density 3 is 56.
            actionBarSize = (android.util.TypedValue.complexToDimensionPixelSize(barSize.data, context.resources.displayMetrics) / context.resources.displayMetrics.density).toInt()
        }
        contentView2 = record
        // Both fields point at the same layout; applyContentInsets reads the nullable one.
        contentView = record
        record.weakPureCodeToolbarFragment = this
        navigationBar = ToolbarView(context, inflater)
        navigationBar.setWeakVc(this)
        // The generated id lets the safe-area guide be constrained to the bar's bottom.
        navigationBar.id = View.generateViewId()
        val params = ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT)
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        record.addView(navigationBar, params)
        (record.safeAreaLayoutGuide.layoutParams as ConstraintLayout.LayoutParams).apply { topToTop = ConstraintLayout.LayoutParams.UNSET; topToBottom = navigationBar.id }
        record.topBar = navigationBar
        // Example: a pushed screen sets initialNavBarVisible false, so the bar shows while both
        // show flags are true. With the flag true, the bar shows only when allowsDismiss is false.
        navigationBar.visibility = if ((!initialNavBarVisible || !allowsDismiss) && showsNavigationBar && showsToolbar) View.VISIBLE else View.GONE
        navigationBar.applyNavigationItem(navigationItem)
        // A global layout listener runs on every layout pass of the tree, not just once.
        record.viewTreeObserver.addOnGlobalLayoutListener(ColorPickerBinder(13, this))
        record.addOnLayoutChangeListener { _, l, t, r, b, oldL, oldT, oldR, oldB ->
            if (r - l != oldR - oldL || b - t != oldB - oldT) {
                val density = resources.displayMetrics.density
                onViewSizeChanged(app.ui3.FloatOffset((r - l) / density, (b - t) / density))
            }
        }
        // Runs after the bar is in place, so the subclass can already use navigationBar.
        setupContentView(record, context, savedInstanceState)
        if (this !is BaseViewController) viewDidLoad() // BaseViewController calls it once its list exists
        // A screen presented without the flag still shows the bar it fills (title, bar items: the feedback screen's
        // Send, the tag screen's Done), unless it chose its bar itself (setNavBarVisible).
        val item = navigationItem
        // Checked after setup, so a title or items set there show a bar hidden above. This check
        // never hides one.
        if (!barChosen && showsNavigationBar && showsToolbar && (item.title != null || !item.items.isNullOrEmpty() || !item.extraItems.isNullOrEmpty())) navigationBar.visibility = View.VISIBLE
        // Views the subclass added after the bar would otherwise draw over it.
        navigationBar.bringToFront()
        return record
    }

    /** Builds the screen's views into the content view; the default hands over to [onCreateContent] and [onContentViewCreated]. */
    open fun setupContentView(view: ViewHolderRecord, context: Context, savedInstanceState: Bundle?) {
        // Builds the content first, then calls the after-creation hook, both with the same layout.
        onCreateContent(view, context, savedInstanceState)
        onContentViewCreated(view, context, savedInstanceState)
    }

    /** Builds the screen's content (the name the album screens override). */
    open fun onCreateContent(layout: ViewHolderRecord, context: Context, savedInstanceState: Bundle?) {
    }

    /** Called each time the screen comes to the front, before it shows, to show values changed elsewhere. */
    open fun viewWillAppear() {
    }

    /** Called once the screen is in front, after its next frame. */
    open fun viewDidAppear() {
    }

    override fun onResume() {
        super.onResume()
        viewWillAppear()
        // Posted so it runs after the current work on the main thread; the isResumed check drops
        // it if the screen paused in between.
        view?.post { if (isResumed) viewDidAppear() }
    }

    /** The content view's size (dp) changed, e.g. on rotation. */
    open fun onViewSizeChanged(size: app.ui3.FloatOffset) {
    }

    /** Asks the screen to bring its bar items up to date; resetState also resets what they show. */
    open fun onToolbarRefresh(resetState: Boolean) {
    }

    /** The content view's safe area (px: bars, cut-outs) changed. */
    open fun onSafeAreaInsetsChanged(insets: SafeAreaInsets) {
    }

    /** The bottom action bar's items (the bar's other name in the list screens). */
    fun setBarButtonItems(items: List<ItemStyle>) = setToolbarItems(items)

    /** Hides the bottom action bar when the argument is true, as the list screens pass it (true with no actions). */
    fun setBottomToolbarVisible(hidden: Boolean) = setToolbarHidden(hidden)

    open fun onContentViewCreated(view: ViewHolderRecord, context: Context, savedInstanceState: Bundle?) {
    }

    /** The navigation title; `titleText.set(text)` shows it in the bar. */
    @JvmField val titleText = TitleText(navigationItem)

    /**
     * Holds only the item, so a title can be set before the view exists.
     */
    class TitleText(private val item: ItemGroupNode) {
        fun set(text: String?) = item.setTitle(text)
    }

    /** The content view and the bar under the names other screens use. */
    fun getContentLayout(): ViewHolderRecord = contentView2

    fun getToolbarView(): ToolbarView = navigationBar
    /** The navigation bar under the call form some screens use. */
    fun navigationBar(): ToolbarView = navigationBar

    /** The screen's navigation bar. */
    val toolbar: ToolbarView get() = navigationBar

    /** Hides (true) or shows (false) the navigation bar, as [initialNavBarVisible] reads. */
    fun setNavBarVisible(hidden: Boolean) {
        // Before the view exists, only the flag is stored, and it is read when the bar is made.
        // barChosen also stops the reveal after setup from overriding this choice.
        initialNavBarVisible = hidden
        barChosen = true
        if (this::contentView2.isInitialized) { // the bar is made with the content view
            // Only the visibility is set here; the show flags and allowsDismiss are not consulted.
            navigationBar.visibility = if (hidden) View.GONE else View.VISIBLE
        }
    }

    /** Shows (true) or hides the navigation bar (the viewer's name); and the content view's UIKit names. */
    fun setNavigationBarVisible(visible: Boolean) = setNavBarVisible(!visible)

    fun rootContainer(): ViewHolderRecord = contentView2
    fun contentView(): ViewHolderRecord = contentView2

    /** The content view as a field (null before it exists), for the screens that test it and Java readers. */
    @JvmField var contentView: ViewHolderRecord? = null

    /** Room (dp) the screen keeps clear at its content's edges besides the safe area (the album list's tabs and import button). */
    var contentInsets: Insets2 = Insets2(0, 0, 0, 0)

    /** Moves the content's safe-area guide in by [contentInsets], so the views pinned to it (the bottom bar) clear that room. */
    fun applyContentInsets() {
        // Does nothing before the content view exists.
        val record = contentView ?: return
        record.extraInsets = contentInsets
        record.requestApplyInsets()
    }

    private var overlay: ViewHolderRecord? = null

    /** A layer over the content, the full size of it, for floating controls (the album list's tabs and import button); made on first use. */
    fun overlayView(): ViewHolderRecord = overlay ?: ViewHolderRecord(contentView2.context).also { layer ->
        val params = ConstraintLayout.LayoutParams(0, 0)
        // A 0 by 0 size with all four edges pinned makes the layer fill the content view.
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        contentView2.addView(layer, params)
        // Made once and then reused; a translationZ of 1 draws it above siblings left at Z 0, the
        // navigation bar included.
        layer.translationZ = 1.0f
        overlay = layer
    }

    /** The content view's safe-area insets (null before the content view exists). */
    val safeAreaInsets: app.ui3.Insets2?
        get() = if (this::contentView2.isInitialized) contentView2.safeAreaInsets else null

    /** Presents another screen over this one with the default transition. */
    fun presentViewController(fragment: app.ui.TransitionFragment) = app.ui.TransitionFragment.presentFragment(this, fragment)

    /** The action bar at the bottom of the content, made by the first [setToolbarItems]. */
    @JvmField var bottomToolbar: BottomToolbar? = null

    fun bottomToolbar(): BottomToolbar? = bottomToolbar

    /** The bottom action bar, made empty when no items were set yet (null before the content view exists). */
    fun getOrCreateBottomToolbar(): BottomToolbar? {
        // Before the content view exists nothing is made, since the bar needs contentView2;
        // otherwise an empty item list creates it.
        if (bottomToolbar == null && this::contentView2.isInitialized) setToolbarItems(emptyList())
        return bottomToolbar
    }

    /** The bottom action bar's height in dp (0 before it is laid out). */
    val toolbarHeight: Float
        get() = (bottomToolbar?.height ?: 0) / resources.displayMetrics.density

    fun setToolbarItems(items: List<ItemStyle>) {
        // The bar is created by the first call only; later calls just swap its items.
        val bar = bottomToolbar ?: BottomToolbar(contentView2.context).also { bar ->
            bar.id = View.generateViewId()
            // Example: 44 at density 2.75 gives 121 px.
            val params = ConstraintLayout.LayoutParams(0, Math.round(44 * contentView2.resources.displayMetrics.density)) // a toolbar's height (44 pt); its row of buttons fills it
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            // Pinning the bottom to the safe-area guide keeps the bar clear of whatever the guide
            // is moved in by, including applyContentInsets.
            params.bottomToBottom = contentView2.safeAreaLayoutGuide.id
            contentView2.addView(bar, params)
            bottomToolbar = bar
        }
        bar.setBarButtonItems(items)
    }

    open fun setToolbarHidden(hidden: Boolean) {
        // With no bottom bar yet, only the system UI is applied again.
        bottomToolbar?.visibility = if (hidden) View.GONE else View.VISIBLE
        applySystemUi()
    }

    /** Lays the content out again (after the keyboard or the bar changed). */
    open fun updateLayout() {
        // Does nothing before the content view exists.
        if (this::contentView2.isInitialized) {
            contentView2.requestLayout()
        }
    }

    companion object {
        // Class markers its lambdas read.
        const val ZERO = 0
        const val TOOLBAR_FLAGS = 0
        const val DEFAULT_INDEX = 0
    }
}

/**
 * The room (px) the navigation bar covers at the content's top that lists keep clear as top padding besides the
 * safe area: none, the safe area starts below the bar (the album list's pull layout sits at its top). The album
 * list's name for it. An extension, not a member, because the grid (PhotoGridFragment) has its own `topInset` field.
 */
val ToolbarFragment.topInset: Float
    get() = 0.0f
