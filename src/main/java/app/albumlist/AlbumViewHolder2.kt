/*
 * Builds an album cell entirely in code: a container holding a cover image, a blur strip, a text
 * area with title, subtitle, count labels and icons, a more button, an info panel with two icons,
 * a badge, a dim layer and a selection check. The constructor creates the views, nests them and
 * attaches fixed constraints. bindAlbum then stores a ControlSize style and switches colours,
 * visibility and constraints between the compact == 0 card look and the overlay look. It ends by
 * calling applyConfig, which sizes the labels and icons from the item's current bounds. select and
 * deselect show or hide the check circle and scale it, with or without a 100 ms animation.
 */
package app.albumlist

import app.editor2.createImage
import app.editor3.ActionClickListener
import app.model2.LayoutWatcher
import app.sortoptions.ConstraintBlock
import app.ui.AnimatorCallback
import app.ui.ViewAttachListener
import app.ui2.BlurView
import app.ui2.Spacing
import app.ui2.StyleHolder
import app.ui3.ControlSize
import app.ui3.FloatOffset
import app.ui3.FontWeight
import app.ui3.Level2
import app.ui3.Localizer
import app.ui3.ThemeMode
import app.ui3.UiColor
import app.ui3.WeightedLabel
import app.ui3.addViewDetached
import app.ui3.applyBackgroundTint
import app.ui3.boundsRect
import app.ui3.ensureViewId
import app.ui3.isGone
import app.ui3.layoutFrame
import app.ui3.setClickableAndFocusable
import app.ui3.setInvisible
import app.ui3.wrapInHolder
import app.album2.SelectionListener
import app.cells.SelectableCell
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import cn.evnemex.pv.R
import cn.evnemex.pv.ads.admob.AdSizeAction
import cn.evnemex.pv.utilities.UIButton
import cn.evnemex.pv.utilities.UIImageView
import cn.evnemex.pv.utilities.UILabel
import cn.evnemex.pv.utilities.UIView
import app.util.MathUtils
import androidx.core.content.ContextCompat
import app.actions.DismissAction
import com.bumptech.glide.appContext
import com.bumptech.glide.constraints
import java.lang.ref.WeakReference
import kotlin.jvm.internal.Ref
import kotlin.math.max
import collection.CellHolder

/**
 * Satisfies SelectionListener and SelectableCell through the four final select/deselect methods
 * near the end; lifecycleOwner is kept as a public field and is not read inside this class.
 */
open class AlbumViewHolder2(parent: ViewGroup, @JvmField val lifecycleOwner: LifecycleOwner) : CellHolder(parent), SelectionListener, SelectableCell {

    /**
     * The only view placed directly in contentView; every other view is nested inside it, directly
     * or through textLayout and infoPanel.
     */
    @JvmField val container = UIView(parent.context)
    @JvmField val coverImage = UIImageView(parent.context)
    /**
     * Declared without a value, so the init block must assign it; the same holds for every other
     * val below that has no initializer.
     */
    @JvmField val moreButton: UIButton
    /** The more button under the name its click handler (ActionClickListener 10) reads. */
    val button: UIButton
        /**
         * Java callers see this getter as getMoreButtonView(), while moreButton itself is a plain
         * field.
         */
        @JvmName("getMoreButtonView") get() = moreButton
    @JvmField val moreIcon: UIImageView
    @JvmField val shadowImage: UIImageView
    @JvmField val shareIcon: UIImageView
    @JvmField val infoPanel: UIView
    @JvmField val iconRight: UIImageView
    @JvmField val textLayout: ConstraintLayout
    @JvmField val iconLeft: UIImageView
    /**
     * Drawn from coverImage (blurredView is set near the end of init); bindAlbum shows it only for
     * the overlay look (compact != 0).
     */
    @JvmField val blurView: BlurView
    @JvmField val titleLabel: UILabel
    @JvmField val subtitleLabel: UILabel
    @JvmField val spacerView: View
    @JvmField val dividerView: UIView
    /** The bound cell style (bindAlbum); controlSize holds the same under the cover loader's name. */
    @JvmField var albumConfig: ControlSize? = null
    @JvmField val countIcon: UIImageView
    @JvmField val countLabel: UILabel
    @JvmField val albumCountIcon: UIImageView
    @JvmField val checkContainer: ConstraintLayout
    @JvmField val checkIcon: UIImageView
    @JvmField val overlayView: UIView
    /** The search results' tap target over the cell (the dim layer, shown while selecting: a tap opens the album). */
    @JvmField val tapArea: UIView
    /**
     * Views are created first, then added to their parents, then constrained; every view is in its
     * parent before any constraint is made against it.
     */
    init {
        // --- cover ---
        shadowImage = UIImageView(parent.context)

        // --- Info Panel ---
        infoPanel = UIView(parent.context)
        iconLeft = UIImageView(parent.context)
        iconRight = UIImageView(parent.context)
        shareIcon = UIImageView(parent.context)
        // --- textLayout ---
        textLayout = ConstraintLayout(parent.context).apply { ensureViewId() }
        blurView = BlurView(parent.context, StyleHolder(Spacing.XXLARGE))

        dividerView = UIView(parent.context)
        titleLabel = UILabel(parent.context)
        subtitleLabel = UILabel(parent.context)
        countLabel = UILabel(parent.context)
        spacerView = View(parent.context).apply { ensureViewId() }

        countIcon = UIImageView(parent.context, parent.context.createImage(R.drawable.counticon))
        albumCountIcon = UIImageView(parent.context, parent.context.createImage(R.drawable.albumcounticon))

        moreButton = UIButton(parent.context, ThemeMode.custom)
        moreIcon = UIImageView(parent.context, parent.context.createImage(R.drawable.albummore))

        overlayView = UIView(parent.context)
        // Kept local and also exposed as tapArea; it starts fully transparent and neither
        // clickable nor focusable.
        val dimView = UIView(parent.context)
        tapArea = dimView

        // --- check views ---

        checkContainer = ConstraintLayout(parent.context).apply { ensureViewId() }
        checkIcon = UIImageView(parent.context, parent.context.createImage(R.drawable.pvcheck))

        // Used only for the check circle's corner radius: max(10, 10) / 2 gives 5. The same 10
        // reappears as baseWidth and baseHeight, the divisors of the selection scale.
        val width = 10f
        val height1 = 10f

        // With clipping off, itemView's children may draw outside its bounds; the container below
        // turns clipping back on for its own children.
        val group = itemView as ViewGroup
        group.clipChildren = false
        group.clipToPadding = false

        // add to hierarchy
        contentView.addViewDetached(container)

        // Android draws children in the order they are added, so the cover lies at the bottom,
        // then shadow, blur, text area, info panel and badge, with dimView added last on top.
        container.addViewDetached(coverImage)

        container.addViewDetached(shadowImage)
        container.addViewDetached(blurView)
        container.addViewDetached(textLayout)

        container.addViewDetached(infoPanel)
        infoPanel.addViewDetached(iconRight)
        infoPanel.addViewDetached(iconLeft)

        container.addViewDetached(shareIcon)

        textLayout.addViewDetached(dividerView)
        // A local Space; titleLabel and subtitleLabel are constrained against it (the two
        // SpaceConstraintApplier calls).
        val space = Space(parent.context).apply { ensureViewId() }
        textLayout.addViewDetached(titleLabel)
        textLayout.addViewDetached(countLabel)
        textLayout.addViewDetached(albumCountIcon)

        textLayout.addViewDetached(subtitleLabel)

        textLayout.addViewDetached(countIcon)
        textLayout.addViewDetached(space)
        textLayout.addViewDetached(moreIcon)

        textLayout.addViewDetached(overlayView)
        // Added after moreIcon inside textLayout, so the button lies above the icon and is the
        // view that receives the tap.
        textLayout.addViewDetached(moreButton)
        textLayout.addViewDetached(spacerView)
        container.addViewDetached(dimView)

        // background
        container.clipChildren = true
        container.clipToPadding = true

        // Initial tint only; bindAlbum replaces it with cardBackground or clear once a style is
        // bound.
        container.applyBackgroundTint(UiColor(ContextCompat.getColor(appContext(), R.color.colorCard)))
        constraints(container).makeConstraints(DismissAction(29))

        // dimming overlay
        dimView.applyBackgroundTint(UiColor.black.withAlpha(0.3))
        // The 30% black layer starts at alpha 0, so it is invisible until code elsewhere raises
        // its alpha.
        constraints(dimView).makeConstraints(AnimationSpecLambda(0))
        dimView.alpha = 0f
        dimView.setClickableAndFocusable(false)

        // cover
        constraints(coverImage).makeConstraints(ConstraintApplier(this, 0))

        // items media
        constraints(shareIcon).makeConstraints(AnimationSpecLambda(1))
        // textLayout
        constraints(textLayout).makeConstraints(ConstraintApplier(this, 1))

        // label
        constraints(titleLabel).makeConstraints(SpaceConstraintApplier(space, 0))
        titleLabel.gravity = Gravity.CENTER_VERTICAL
        titleLabel.setTextColor(UiColor.white)
        //subtitle label
        constraints(subtitleLabel).makeConstraints(SpaceConstraintApplier(space, 1))
        // space
        constraints(space).makeConstraints(AnimationSpecLambda(2))

        // Starting fonts of 14 dp bold and 10 dp regular; applyConfig replaces both with sizes
        // derived from the bound style, and the title becomes SEMI_BOLD.
        titleLabel.setFont(WeightedLabel(MathUtils.dpToPx(14).toFloat(), FontWeight.BOLD))
        subtitleLabel.setFont(WeightedLabel(MathUtils.dpToPx(10).toFloat(), FontWeight.REGULAR))
        subtitleLabel.setTextColor(UiColor.white.withAlpha(0.7))
        countLabel.setTextColor(UiColor.white.withAlpha(0.7))
        countIcon.setContentMode(Level2.MEDIUM)
        albumCountIcon.setContentMode(Level2.MEDIUM)
        countIcon.setTintColor(UiColor.white.withAlpha(0.7))
        albumCountIcon.setTintColor(UiColor.white.withAlpha(0.7))

        // coverImage
        coverImage.setContentMode(Level2.LARGE)

        constraints(coverImage).remakeConstraints(AnimationSpecLambda(3))

        // moreButton
        constraints(moreButton).makeConstraints(AnimationSpecLambda(4))
        moreButton.setOnClickListener(ActionClickListener(10, this))
        moreIcon.setTintColor(UiColor.white)

        // The listener reaches the holder through a WeakReference, so it does not keep the holder
        // from being garbage collected.
        itemView.addOnAttachStateChangeListener(ViewAttachListener(22, LayoutWatcher(1, WeakReference(this))))

        // Hide selection check by default
        container.addViewDetached(checkContainer)
        container.addViewDetached(checkIcon)
        checkIcon.setInvisible(true)
        checkContainer.setInvisible(true)

        // selection check - circle background
        checkContainer.applyBackgroundTint(Localizer.color(R.color.colorAccent).withAlpha(0.3))
        // Corner radius 5, from the two 10f values above.
        checkContainer.wrapInHolder().setCornerRadius(width.coerceAtLeast(height1) / 2)
        constraints(checkContainer).remakeConstraints(ConstraintApplier(this, 8))

        constraints(checkIcon).remakeConstraints(AnimationSpecLambda(5))
        // The blur layer samples the cover image, which bindAlbum keeps visible whenever the blur
        // is shown.
        blurView.blurredView = coverImage

        constraints(moreIcon).remakeConstraints(ConstraintApplier(this, 18))
        moreIcon.setContentMode(Level2.MEDIUM)

        constraints(overlayView).remakeConstraints(ConstraintApplier(this, 24))

        constraints(dividerView).makeConstraints(AnimationSpecLambda(8))
        constraints(iconRight).remakeConstraints(AnimationSpecLambda(9))
        iconRight.setContentMode(Level2.LARGE)
        constraints(iconLeft).remakeConstraints(AnimationSpecLambda(10))
        constraints(container).remakeConstraints(AnimationSpecLambda(11))
        iconLeft.setContentMode(Level2.MEDIUM)

    }

    @JvmField var shapeStyle: FloatOffset = FloatOffset.ZERO

    // Other screens' names for the cell's views (Java reads them as fields): the item count label (the subtitle: countLabel
    // is the sub-album count beside albumCountIcon), the more button and its icon (hidden in the pickers), the lock badge, the selection check.
    @JvmField val countView: UILabel = subtitleLabel
    @JvmField val detailButton: UIButton = moreButton
    @JvmField val accessoryView: UIImageView = moreIcon
    @JvmField val badgeView: UIImageView = shareIcon
    @JvmField val badgeIcon: UIImageView = shareIcon
    /** The lock badge under the large album cell's name (AlbumItemViewHolder sizes it). */
    @JvmField val albumIcon: UIImageView = shareIcon
    @JvmField val selectionIcon: ConstraintLayout = checkContainer
    /** The cell style under the cover loader's name (LARGE_TALL loads the larger preview). */
    @JvmField var controlSize: ControlSize? = null
    /** The search results' name for the cell's selection layer. */
    val selectionOverlay: UIView get() = overlayView

    /**
     * Returns at once when albumCountIcon already reports gone. Otherwise it hides the icon and
     * countLabel and reruns applyConfig, whose spacer step then picks its constraints by
     * albumCountIcon.isGone.
     */
    fun showAlbumCount() {
        val countLayout = albumCountIcon
        if (countLayout.isGone) return
        countLayout.setInvisible(true)
        countLabel.setInvisible(true)
        applyConfig()
    }

    /**
     * Does nothing until bindAlbum has stored a style. Because it reads itemView's bounds, the
     * sizes it produces depend on the cell already being laid out.
     */
    open fun applyConfig() {
        val config = albumConfig ?: return
        // scale factor shared with the constraint blocks below
        val dim = Ref.FloatRef()
        dim.element = 1f
        val size = itemView.boundsRect
        // compact == 1 scales by height, and any other value uses style-specific constraints.
        // bindAlbum instead splits on compact == 0, so a compact of 2 would get the overlay look
        // but this else branch.
        when (config.compact) {
            1 -> {
                if (config == ControlSize.MINI_TALL || config == ControlSize.BAR_TALL) {
                    // Mini and bar tall cells use a 55-unit design height: a 110 px tall item
                    // gives dim 2, and a corner radius of 10 * 2 = 20 on iconRight.
                    dim.element = size.height / 55
                    constraints(albumCountIcon).remakeConstraints(ToolbarStyler(dim, this, 0))
                    constraints(countLabel).remakeConstraints(ToolbarStyler(this, dim, 1))
                    constraints(subtitleLabel).remakeConstraints(ToolbarStyler(this, dim, 2))
                    constraints(titleLabel).remakeConstraints(ToolbarStyler(dim, this, 3))
                    iconRight.wrapInHolder().setCornerRadius(10 * dim.element)
                } else {
                    // Other compact cells use a 185-unit design height: a 370 px tall item gives
                    // dim 2. Only this branch re-constrains shadowImage.
                    dim.element = size.height / 185f
                    constraints(albumCountIcon).remakeConstraints(ToolbarStyler(dim, this, 4))
                    constraints(countLabel).remakeConstraints(ToolbarStyler(this, dim, 5))
                    constraints(subtitleLabel).remakeConstraints(ToolbarStyler(this, dim, 6))
                    constraints(shadowImage).remakeConstraints(AdSizeAction(dim, 1))
                    constraints(titleLabel).remakeConstraints(ToolbarStyler(dim, this, 7))
                    iconRight.wrapInHolder().setCornerRadius(0f)
                }
                constraints(countIcon).remakeConstraints(ToolbarStyler(this, dim, 8))
            }
            else -> {
                iconRight.wrapInHolder().setCornerRadius(0f)
                // Short small and bar cells use one set of constraint variants and every other
                // non-compact style uses another; ToolbarBinder also receives the style itself.
                if (config == ControlSize.SMALL_SHORT || config == ControlSize.BAR_SHORT) {
                    constraints(titleLabel).remakeConstraints(ConstraintApplier(this, 2))
                    constraints(albumCountIcon).remakeConstraints(ToolbarBinder(this, config, 0))
                    constraints(countLabel).remakeConstraints(ConstraintApplier(this, 3))
                    constraints(countIcon).remakeConstraints(ToolbarBinder(this, config, 1))
                    constraints(subtitleLabel).remakeConstraints(ConstraintApplier(this, 4))
                } else {
                    constraints(titleLabel).remakeConstraints(ConstraintApplier(this, 5))
                    constraints(albumCountIcon).remakeConstraints(ToolbarBinder(this, config, 2))
                    constraints(countLabel).remakeConstraints(ConstraintApplier(this, 6))
                    constraints(countIcon).remakeConstraints(ToolbarBinder(this, config, 3))
                    constraints(subtitleLabel).remakeConstraints(ConstraintApplier(this, 7))
                }
            }
        }
        // spacer
        albumConfig?.let {
            val bounds = contentView.boundsRect
            val spaceLayout = spacerView
            when (it.compact) {
                1 -> {
                    val ds = if (it == ControlSize.MINI_TALL || it == ControlSize.BAR_TALL) bounds.height / 55 else bounds.height / 185f
                    // With the album count hidden, the spacer takes a fixed constraint set;
                    // otherwise it is placed by a ConstraintBlock that receives the scale ds.
                    if (albumCountIcon.isGone) {
                        constraints(spaceLayout).remakeConstraints(ConstraintApplier(this, 21))
                    } else {
                        constraints(spaceLayout).remakeConstraints(ConstraintBlock(this, ds, 6))
                    }
                }
                else -> {
                    // Non-compact cells pick between two fixed spacer constraint sets by whether
                    // the album count is hidden.
                    if (albumCountIcon.isGone) {
                        constraints(spaceLayout).remakeConstraints(ConstraintApplier(this, 22))
                    } else {
                        constraints(spaceLayout).remakeConstraints(ConstraintApplier(this, 23))
                    }
                }
            }
        } //end spacer

        // font sizing
        var titleSize = config.textSize * dim.element
        var subtitleSize = dim.element * config.padding
        if (config.compact == 0) {
            if (config == ControlSize.LARGE_SHORT) {
                // Large short cells (the widest, up to 400) fit the text to the width. A 308px-wide item gives (308 -
                // dpToPx(28)) / 7 for both title and subtitle.
                titleSize = (size.width - MathUtils.dpToPx(28)) / 7
                subtitleSize = titleSize
            } else {
                // Non-large card cells ignore the scale and convert the style's textSize and
                // padding from dp.
                titleSize = MathUtils.dpToPxF(config.textSize)
                subtitleSize = MathUtils.dpToPxF(config.padding)
            }
        }
        // Compact cells round by 10 * dim (20 for a 110 px mini cell); all others use 5 dp.
        container.wrapInHolder().setCornerRadius(if (config.compact == 1) 10 * dim.element else MathUtils.dpToPxF(5f))
        titleLabel.setFont(
            WeightedLabel(
                titleSize,
                FontWeight.SEMI_BOLD
            )
        )
        subtitleLabel.setFont(WeightedLabel(subtitleSize, FontWeight.REGULAR))
        // The sub-album count label always matches the subtitle size.
        countLabel.setFont(WeightedLabel(subtitleSize, FontWeight.REGULAR))
    }

    /** The album screen's name for [bindAlbum] with a cell style. */
    fun setConfig(config: ControlSize) = bindAlbum(config)

    /** The album list's names: the cell style, the menu button and the detail icon beside it. */
    fun applyStyle(style: ControlSize) = bindAlbum(style)
    fun applyCellConfig(config: ControlSize) = bindAlbum(config)
    /** The search results' name: the grid settings are the album cell style's columns, so the cell takes that style. */
    fun applyGridSettings(settings: albumgrid.GridColumns) = bindAlbum(app.prefs.AppPrefs.getAlbumCellConfig())
    val menuButton: UIButton get() = moreButton
    val detailView: UIImageView get() = moreIcon

    /**
     * Returns early when the same style is already bound, so neither the styling nor applyConfig
     * runs again. After a size change, the sizes are refreshed by calling applyConfig directly.
     */
    open fun bindAlbum(config: ControlSize) {
        val existing = albumConfig
        if (existing != null && existing == config) return

        // Both fields are set together, so the cover loader's name and this class's name always
        // report the same style.
        albumConfig = config; controlSize = config
        val compact = config.compact
        // Cached references to frequently used views
        val coverView         = coverImage
        val moreIconView      = moreIcon
        val albumCountView    = albumCountIcon
        val countIconView     = countIcon
        val countLabelView    = countLabel
        val subtitleLabelView = subtitleLabel
        val titleLabelView    = titleLabel
        val shareIconView     = shareIcon
        val infoPanelView     = infoPanel
        val shadowView        = shadowImage
        val blurLayout        = blurView
        val containerLayout   = container
        val textLayoutView    = textLayout
        // Card look: 4 dp elevation, card-coloured background and text area, dark primary and
        // secondary text, and the cover and blur hidden. Small and bar short cells also hide the
        // shadow and use their own panel, text and badge constraints.
        if (compact == 0) {
                    containerLayout.elevation = MathUtils.dpToPxFloat(4)
                    containerLayout.applyBackgroundTint(UiColor.cardBackground)
                    /* ---------- information ---------- */
                    UiColor.primaryText.also {
                        titleLabelView.setTextColor(it)
                        subtitleLabelView.setTextColor(Localizer.color(R.color.AppTextSecond))
                        countLabelView.setTextColor(Localizer.color(R.color.AppTextSecond))
                        countIconView.setTintColor(Localizer.color(R.color.AppTextSecond))
                        albumCountView.setTintColor(Localizer.color(R.color.AppTextSecond))
                        moreIconView.setTintColor(it)
                    }

                    blurLayout.setInvisible(true)

                    // text layout background & cover visibility
                    textLayoutView.applyBackgroundTint(UiColor.cardBackground)
                    coverView.setInvisible(true)
                    if (config == ControlSize.SMALL_SHORT || config == ControlSize.BAR_SHORT) {
                        shadowView.setInvisible(true)
                        constraints(infoPanelView).remakeConstraints(ConstraintApplier(this, 9))
                        constraints(textLayoutView).remakeConstraints(ConstraintApplier(this, 13))
                        constraints(shareIconView).remakeConstraints(ConstraintApplier(this, 14))
                    } else {
                        shadowView.setInvisible(false)
                        constraints(infoPanelView).remakeConstraints(ToolbarBinder(this, config, 4))
                        constraints(textLayoutView).remakeConstraints(ConstraintApplier(this, 15))
                        constraints(shareIconView).remakeConstraints(ConstraintApplier(this, 16))
                    }
                } else {
                    // Overlay look: no elevation and a clear background, white text at 70% alpha
                    // for secondary items, and the cover and blur visible. Mini and bar tall cells
                    // hide the shadow; other tall cells show it.
                    containerLayout.elevation = MathUtils.dpToPxFloat(0)
                    containerLayout.applyBackgroundTint(UiColor.clear)
                    /* ---------- information ---------- */
                    UiColor.white.also {
                        titleLabelView.setTextColor(it)
                        subtitleLabelView.setTextColor(it.withAlpha(0.7))
                        countLabelView.setTextColor(it.withAlpha(0.7))
                        countIconView.setTintColor(it.withAlpha(0.7))
                        albumCountView.setTintColor(it.withAlpha(0.7))
                        moreIconView.setTintColor(it)
                    }

                    blurLayout.setInvisible(false)
                    // Make text layout & cover transparent
                    textLayoutView.applyBackgroundTint(UiColor.clear)
                    coverView.setInvisible(false)
                    if (config == ControlSize.MINI_TALL || config == ControlSize.BAR_TALL) {
                        shadowView.setInvisible(true)
                        constraints(infoPanelView).remakeConstraints(ConstraintApplier(this, 17))
                        constraints(textLayoutView).remakeConstraints(ConstraintApplier(this, 19))
                        constraints(blurLayout).remakeConstraints(AnimationSpecLambda(7))
                        constraints(shareIconView).remakeConstraints(ConstraintApplier(this, 20))

                    } else {
                            shadowView.setInvisible(false)
                             constraints(infoPanelView).remakeConstraints(ConstraintApplier(this, 10))
                             constraints(shareIconView).remakeConstraints(ConstraintApplier(this, 11))
                             constraints(textLayoutView).remakeConstraints(AnimationSpecLambda(6))
                             constraints(blurLayout).remakeConstraints(ConstraintApplier(this, 12))
                    }
                }
        // Runs last, after albumConfig is set, because applyConfig returns at once while the style
        // is null.
        applyConfig()
    }

    /**
     * Divisors for onSelected's scale; they match the 10f sizes used for the check circle's corner
     * radius.
     */
    @JvmField val baseWidth = 10f
    @JvmField val baseHeight = 10f

    /**
     * select and deselect only forward to the final onSelected and onDeselected, so subclasses
     * cannot change either path.
     */
    final override fun select(animated: Boolean) = onSelected(animated)

    final override fun deselect(animated: Boolean) = onDeselected(animated)

    /**
     * Returns early unless checkIcon reports gone. Width and height come from the layout params
     * converted from px to dp, or from the laid-out frame when the params are null or hold a
     * negative sentinel.
     */
    final override fun onSelected(animated: Boolean) {
        if (!checkIcon.isGone) return // already visible

        val lp = itemView.layoutParams
        // Layout params width or height can be a negative sentinel such as MATCH_PARENT. The
        // laid-out frame is used when the params object is null or the value is such a sentinel.
        val w = lp?.width?.takeIf { it >= 0 }?.let { MathUtils.pxToDpFloat(it) } ?: itemView.layoutFrame().size().width
        val h = itemView.layoutParams?.height?.takeIf { it >= 0 }?.let { MathUtils.pxToDpFloat(it) } ?: itemView.layoutFrame().size().height
        // The larger of the two ratios wins: w = 100 and h = 60 give max(100 / 10 * 1.7, 60 / 10 *
        // 1.7) = max(17, 10.2) = 17.
        val scale = max(w / baseWidth * 1.7f, h / baseHeight * 1.7f)

        checkContainer.setInvisible(false)
        checkIcon.setInvisible(false)
        // Animated selection grows the circle to the scale over 100 ms, with ScaleOnEndListener
        // receiving the target scale. Otherwise the scale is set at once.
        if (animated) {
            checkContainer.animate()
                .scaleX(scale).scaleY(scale)
                .setDuration(100L)
                .setListener(ScaleOnEndListener(this@AlbumViewHolder2, scale))
                .start()
        } else {
            checkContainer.scaleX = scale
            checkContainer.scaleY = scale
        }
    }

    /**
     * Returns early when checkIcon already reports gone. The icon is hidden at once, and the
     * circle returns to scale 1.
     */
    final override fun onDeselected(animated: Boolean) {
        if (checkIcon.isGone) return // already hidden
        checkIcon.setInvisible(true)
        // The animated path leaves checkContainer visible when this method returns; only the
        // non-animated path hides it directly.
        if (animated) {
            checkContainer.animate()
                .scaleX(1f).scaleY(1f)
                .setDuration(100L)
                .setListener(AnimatorCallback(4, this@AlbumViewHolder2))
                .start()
        } else {
            checkContainer.scaleX = 1f
            checkContainer.scaleY = 1f
            checkContainer.setInvisible(true)
        }
    }

    /** Constants the Java callbacks read (each only loads the class). */
    companion object {
        const val DEFAULT_MODE = 0
        const val NO_STATE = 0
    }
}
