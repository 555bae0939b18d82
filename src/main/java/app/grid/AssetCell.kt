/*
 * Builds one grid cell for an asset: a thumbnail with video, GIF and live-photo badges, a cloud
 * icon and sync animation, several labels, an info panel, and a selection background with a check
 * badge. The init block creates every subview, adds it to the content view and styles it, then
 * calls bindState. bindState constrains the views for the current displayState: PLAIN gives a
 * full-bleed thumbnail, and any other state gives an inset thumbnail with subtitle, size and
 * duration labels. Selection arrives through onSelected and onDeselected, or through their picker
 * aliases, which show the check badge and scale the container up or back. Several screens use
 * alias properties over the same fields, so their loads share one token counter, one job slot and
 * one asset slot, and loadThumbnail checks that token before it shows an image.
 */
package app.grid

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import app.album2.SelectionListener
import com.airbnb.lottie.LottieAnimationView
import app.cloud2.ConfigureAction
import collection.CellHolder
import app.model2.ColorPreview
import kotlinx.coroutines.Job
import app.task.ProgressListener
import app.ui.AnimatorCallback
import app.ui.ViewAttachListener
import app.ui2.LiveDataObserver
import app.ui3.CgRect
import app.ui3.CroppedBitmap
import app.ui3.FontWeight
import app.ui3.Level2
import app.ui3.Localizer
import app.ui3.UiColor
import app.ui3.WeightedLabel
import app.ui3.addViewDetached
import app.ui3.ensureViewId
import app.ui3.getSizeAsRect
import app.ui3.isGone
import app.ui3.setBackgroundTint
import app.ui3.setClickableAndFocusable
import app.ui3.setInvisible
import app.ui3.wrapInHolder
import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UIImageView
import cn.evnemex.pv.utilities.UILabel
import cn.evnemex.pv.utilities.UIView
import com.bumptech.glide.d_2

/**
 * As a SelectionListener, the cell has its selected look switched by direct calls to onSelected
 * and onDeselected. Every subview is created once, in init, and bindState only changes constraints
 * and visibility.
 */
open class AssetCell(parent: ViewGroup) : CellHolder(parent), SelectionListener {

    companion object {
        const val MODE_NONE = 0
    }

    @JvmField var flags = 0

    @JvmField val selectionRing: ColorPreview

    val titleLabel: UILabel

    @JvmField val thumbnail: UIImageView

    @JvmField val videoBadge: UIImageView

    val gifBadge: UIImageView

    @JvmField val livePhotoBadge: UIImageView

    @JvmField val syncAnimation: LottieAnimationView

    @JvmField val cloudIcon: UIImageView

    @JvmField val container: ConstraintLayout

    val checkBadge: UIImageView

    val subtitleLabel: UILabel

    @JvmField val durationLabel: UILabel

    var loadTask: ProgressListener? = null

    /**
     * baseWidth and baseHeight are read only by onSelected, which divides the item's measured
     * width and height by them to get the container's scale factor.
     */
    @JvmField val baseWidth = 10f

    @JvmField val baseHeight = 10f

    /**
     * This load token is also reached as loadToken and thumbnailTaskId. loadThumbnail shows its
     * image only while this value still equals the token it was started with, so raising it makes
     * any older load drop its result.
     */
    @JvmField var generation = 0

    var decodeTask: ProgressListener? = null

    @JvmField val sizeLabel: UILabel

    @JvmField val selectionOverlay: UIView

    @JvmField val infoPanel: UIView

    @JvmField val audioIcon: UIImageView

    @JvmField val dimOverlay: UIView

    /**
     * The running load's job is also reached as loadJob and thumbnailJob, so writing through
     * either name replaces this one slot.
     */
    @JvmField var listener: Job? = null

    var worker: Thread? = null

    @JvmField var position = 0

    /**
     * This asset slot is shared by loadedAsset and boundAsset, so one screen's write is visible
     * under the other name.
     */
    var tag: Any? = null

    @JvmField var imageLoader: LiveDataObserver? = null

    @JvmField var lifecycleOwner: LifecycleOwner? = null

    /**
     * Only bindState reads this, so a change has no visible effect until bindState runs again. It
     * starts as PLAIN, which is the layout init builds.
     */
    @JvmField var displayState: SelectionMode = SelectionMode.PLAIN

    @JvmField var displayMode: CgRect = CgRect.ZERO

    // The search results' and the picker's names for the same views and load state: the thumbnail,
    // the file name, the video and live badges, the cloud upload animation (its progress), the dim
    // layer, the running load, its token (a newer load changes it) and the asset it shows.
    val thumbnailView: UIImageView get() = thumbnail
    val nameLabel: UILabel get() = titleLabel
    val videoIcon: UIImageView get() = videoBadge
    val liveBadge: UIImageView get() = livePhotoBadge
    val progressView: LottieAnimationView get() = syncAnimation
    val deletedOverlay: UIView get() = dimOverlay
    // The dim layer sits in the info panel: the search shows and hides both together for a deleted
    // item. An item whose file is not there yet shows the file icon; the tag colours are the dots.
    val deletedLabel: UIView get() = infoPanel
    val placeholderIcon: UIImageView get() = audioIcon
    val colorTagView: ColorPreview get() = selectionRing
    /**
     * Each alias reads and writes its backing field directly. For example, setting loadToken = 3
     * also makes thumbnailTaskId and generation 3, and assigning thumbnailJob overwrites loadJob.
     */
    var loadJob: Job? get() = listener; set(value) { listener = value }
    var loadToken: Int get() = generation; set(value) { generation = value }
    var thumbnailTaskId: Int get() = generation; set(value) { generation = value }
    var loadedAsset: Any? get() = tag; set(value) { tag = value }
    var boundAsset: Any? get() = tag; set(value) { tag = value }
    // The photo picker's names: the unavailable item's title, the sync animation, the badges (the
    // cloud icon at the top, the live badge at the bottom), the dim layer, and its three loads
    // (thumbnail, detail for a cell wider than 80% of the screen, file size), each with its token.
    val titleTextView: UILabel get() = titleLabel
    val syncIconView: LottieAnimationView get() = syncAnimation
    val videoIndicatorView: UIImageView get() = videoBadge
    val gifBadgeView: UIImageView get() = gifBadge
    val overlayView: UIView get() = dimOverlay
    val topBadgeView: UIImageView get() = cloudIcon
    val bottomBadgeView: UIImageView get() = livePhotoBadge
    var thumbnailJob: Job? get() = listener; set(value) { listener = value }
    /**
     * The detail and size loads keep their own job and token fields, so bumping them never touches
     * the generation counter the thumbnail load checks.
     */
    @JvmField var detailJob: Job? = null
    @JvmField var detailTaskId = 0
    @JvmField var sizeJob: Job? = null
    @JvmField var sizeTaskId = 0

    /** Loads the asset's thumbnail off the main thread; shows it unless a newer load took the cell. */
    suspend fun loadThumbnail(asset: app.vault2.VaultAsset, token: Int) {
        // The thumbnail is fetched in the caller's coroutine context, and only the view update
        // below switches to the main dispatcher.
        val image = app.vault.VaultBloc.getAssetThumbnail(asset)
        kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Main) {
            // If the cell was rebound in the meantime, generation has moved on (for example, token
            // 4 against generation 5), so the image is dropped instead of appearing on another
            // asset.
            if (generation == token) thumbnail.setImage(image)
        }
    }

    init {
        // All views are created before any are added or constrained, because the constraints in
        // bindState refer to siblings such as thumbnail and selectionOverlay, and those must
        // already exist and be in the tree.
        selectionRing = ColorPreview(parent.context)
        titleLabel = UILabel(parent.context)
        thumbnail = UIImageView(parent.context)
        videoBadge = UIImageView(parent.context, CroppedBitmap(R.drawable.pvassetthumbnailvideo))
        gifBadge = UIImageView(parent.context, CroppedBitmap(R.drawable.pvassetthumbnailgif))
        livePhotoBadge = UIImageView(parent.context, CroppedBitmap(R.drawable.ic_live_photo_badge))
        syncAnimation = LottieAnimationView(parent.context).apply { ensureViewId(this) }
        cloudIcon = UIImageView(parent.context)
        container = ConstraintLayout(parent.context).apply { ensureViewId(this) }
        checkBadge = UIImageView(parent.context, CroppedBitmap(R.drawable.pvcheck))
        subtitleLabel = UILabel(parent.context)
        durationLabel = UILabel(parent.context)
        sizeLabel = UILabel(parent.context)
        selectionOverlay = UIView(parent.context)
        infoPanel = UIView(parent.context)
        audioIcon = UIImageView(parent.context, CroppedBitmap(R.drawable.audiofile))
        dimOverlay = UIView(parent.context)
        (itemView as ConstraintLayout).setClipChildren(true)
        contentView.addViewDetached(thumbnail)
        contentView.addViewDetached(infoPanel)
        contentView.addViewDetached(videoBadge)
        contentView.addViewDetached(gifBadge)
        contentView.addViewDetached(titleLabel)
        contentView.addViewDetached(livePhotoBadge)
        thumbnail.setContentMode(Level2.LARGE)
        thumbnail.setClipsToBounds(true)
        contentView.addViewDetached(syncAnimation)
        syncAnimation.setScaleType(ImageView.ScaleType.CENTER_INSIDE)
        syncAnimation.setAnimation("pv_cloud_syncing_animation.json")
        contentView.addViewDetached(cloudIcon)
        cloudIcon.setImage(CroppedBitmap(R.drawable.cloud))
        contentView.addViewDetached(subtitleLabel)
        contentView.addViewDetached(sizeLabel)
        contentView.addViewDetached(durationLabel)
        titleLabel.setTextColor(UiColor.overlayText)
        titleLabel.setFont(WeightedLabel(10.0f, FontWeight.REGULAR))
        titleLabel.setGravity(Gravity.RIGHT)
        contentView.addViewDetached(selectionRing)
        contentView.addViewDetached(selectionOverlay)
        contentView.addViewDetached(container)
        contentView.addViewDetached(checkBadge)
        // The check badge and container start hidden. onSelected shows both, onDeselected hides
        // them again, and both methods decide whether to act from checkBadge's state.
        checkBadge.setInvisible(true)
        container.setInvisible(true)
        container.setBackgroundTint(UiColor(0xFF66CCFF).withAlpha(0.66))
        // The corner radius works out to 10 / 2 = 5, because coerceAtLeast(10) leaves 10
        // unchanged.
        container.wrapInHolder().setCornerRadius(10.0f.coerceAtLeast(10.0f) / 2)
        // audioIcon and dimOverlay are children of infoPanel, not of contentView, so hiding the
        // panel hides both. bindState also constrains them against the panel.
        infoPanel.addViewDetached(audioIcon)
        infoPanel.addViewDetached(dimOverlay)
        infoPanel.setBackgroundTint(UiColor.panelBackground)
        audioIcon.setContentMode(Level2.MEDIUM)
        infoPanel.setInvisible(true)
        durationLabel.setText("")
        durationLabel.setFont(WeightedLabel(17.0f, FontWeight.REGULAR))
        durationLabel.setTextColor(Localizer.primaryTextColor())
        durationLabel.setClickableAndFocusable(false)
        subtitleLabel.setFont(WeightedLabel(13.0f, FontWeight.REGULAR))
        subtitleLabel.setTextColor(Localizer.color(R.color.AppTextSecond))
        sizeLabel.setFont(WeightedLabel(13.0f, FontWeight.REGULAR))
        sizeLabel.setTextColor(Localizer.labelColor().withOpacity(0.5))
        // selectionOverlay fills contentView, and many constraints in bindState measure from its
        // edges, so it acts as the cell's reference frame.
        d_2.x(selectionOverlay)
            .z(
                ConfigureAction {
                    fillSuperview()
                }
            )
        // displayState is still PLAIN at this point, so the first layout is the full-bleed one.
        bindState()
        // On every attach of contentView, lifecycleOwner is replaced with whatever
        // scanLifecycleOwner finds, so it always reflects the latest attach.
        contentView.addOnAttachStateChangeListener(
            ViewAttachListener(27) {
                lifecycleOwner = scanLifecycleOwner()
            }
        )
    }

    // Lays out and shows the subviews for the current display state.
    fun bindState() {
        // Each branch sets the constraints and visibility of the views that differ between the two
        // looks. The block after the if then places the video, GIF and live badges and the title
        // the same way for both states.
        val isPlain = displayState == SelectionMode.PLAIN
        if (!isPlain) {
            // The info panel spans the thumbnail's width plus 5 on each side, sits 5 below its
            // bottom and is 70 tall.
            d_2.x(infoPanel).B(
                ConfigureAction {
                    leading.alignAnchor(
                            thumbnail.leading,
                            (-5f).coerceAtLeast(1.0f)
                        )
                        .constant(-5.0f)
                    trailing.alignAnchor(
                            thumbnail.trailing,
                            5f.coerceAtLeast(1.0f)
                        )
                        .constant(5.0f)
                    bottom.alignAnchor(
                            thumbnail.bottomAnchor,
                            5f.coerceAtLeast(1.0f)
                        )
                        .constant(5.0f)
                    height.alignAnchor(70.0f.coerceAtLeast(1.0f)).constant(70.0f)
                }
            )
            d_2.x(audioIcon).B(
                ConfigureAction {
                    leading.alignAnchor(
                            infoPanel.leading,
                            5f.coerceAtLeast(1.0f)
                        )
                        .constant(5.0f)
                    top.alignAnchor(infoPanel.topAnchor, 5f.coerceAtLeast(1.0f)).constant(5.0f)
                }
            )
            // The thumbnail sits 2 inside the selection overlay on every side, unlike the PLAIN
            // branch, where it fills its parent.
            d_2.x(thumbnail)
                .B(
                    ConfigureAction {
                        leading.alignAnchor(selectionOverlay.leading, 2f.coerceAtLeast(1.0f))
                            .constant(2.0f)
                        top.alignAnchor(selectionOverlay.topAnchor, 2f.coerceAtLeast(1.0f))
                            .constant(2.0f)
                        trailing.alignAnchor(
                                selectionOverlay.trailing,
                                (-2f).coerceAtLeast(1.0f)
                            )
                            .constant(-2.0f)
                        bottom.alignAnchor(selectionOverlay.bottomAnchor, (-2f).coerceAtLeast(1.0f))
                            .constant(-2.0f)
                    }
                )
            // The duration label is pinned 7 from the overlay's top and 5 in from its trailing
            // edge.
            d_2.x(durationLabel)
                .B(
                    ConfigureAction {
                        top.alignAnchor(
                                selectionOverlay.topAnchor,
                                7f.coerceAtLeast(1.0f)
                            )
                            .constant(7.0f)
                        trailing.alignAnchor(
                                selectionOverlay.trailing,
                                (-5f).coerceAtLeast(1.0f)
                            )
                            .constant(-5.0f)
                        height.alignAnchor(11.0f.coerceAtLeast(1.0f))
                    }
                )
            d_2.x(subtitleLabel)
                .B(
                    ConfigureAction {
                        leading.alignAnchor(thumbnail.leading, 5.0f.coerceAtLeast(1.0f))
                            .constant(5.0f)
                        // The subtitle is 18 narrower than the thumbnail and starts 5 in from its
                        // leading edge, so a 100-wide thumbnail gives an 82-wide subtitle.
                        width
                            .alignAnchor(
                                thumbnail.widthAnchor,
                                1f.coerceAtLeast(1.0f)
                            )
                            .constant(-18.0f)
                        bottom.alignAnchor(selectionOverlay.bottomAnchor, 1f.coerceAtLeast(1.0f))
                            .constant(1.0f)
                    }
                )
            d_2.x(sizeLabel)
                .B(
                    ConfigureAction {
                        height.alignAnchor(20.0f.coerceAtLeast(1.0f)).constant(20.0f)
                    }
                )
            // The container is 20 by 20 and centered on the overlay, and onSelected scales it from
            // this size.
            d_2.x(container)
                .B(
                    ConfigureAction {
                        center(selectionOverlay)
                        width.alignAnchor(20.0f.coerceAtLeast(1.0f)).constant(20.0f)
                        height.alignAnchor(20.0f.coerceAtLeast(1.0f)).constant(20.0f)
                    }
                )
            d_2.x(checkBadge)
                .B(
                    ConfigureAction {
                        width.alignAnchor(24.0f.coerceAtLeast(1.0f)).constant(24.0f)
                        height.alignAnchor(24.0f.coerceAtLeast(1.0f)).constant(24.0f)
                        centerInSuperview()
                    }
                )
            d_2.x(titleLabel)
                .B(
                    ConfigureAction {
                        fillSuperview()
                    }
                )
            d_2.x(selectionRing)
                .B(
                    ConfigureAction {
                        center(thumbnail)
                    }
                )
            // The colour ring is 6 here and 10 in the PLAIN branch.
            selectionRing.setSize(6.0f)
            // This state hides the sync animation, cloud icon and title, and shows the subtitle,
            // size and duration labels.
            syncAnimation.setInvisible(true)
            cloudIcon.setInvisible(true)
            titleLabel.setInvisible(true)
            subtitleLabel.setInvisible(false)
            sizeLabel.setInvisible(false)
            // The duration text is start-aligned on a single line in
            // this mode.
            durationLabel.setGravity(Gravity.START)
            durationLabel.setNumberOfLines(1)
            durationLabel.setInvisible(false)
            durationLabel.setFont(WeightedLabel(17.0f, FontWeight.REGULAR))
        } else {
            // In PLAIN, the info panel, its dim layer and the thumbnail all fill their parents, so
            // the panel covers the whole cell when it is shown.
            d_2.x(infoPanel).B(ConfigureAction { fillSuperview() })
            d_2.x(dimOverlay).B(ConfigureAction { fillSuperview() })
            d_2.x(audioIcon).B(
                ConfigureAction {
                    leading.alignAnchor(
                            infoPanel.leading,
                            5f.coerceAtLeast(1.0f)
                        )
                        .constant(5.0f)
                    top.alignAnchor(infoPanel.topAnchor, 5f.coerceAtLeast(1.0f)).constant(5.0f)
                }
            )
            d_2.x(thumbnail).B(ConfigureAction { fillSuperview() })
            // Here the container follows the title label's center instead of the overlay's.
            d_2.x(container)
                .B(
                    ConfigureAction {
                        width.alignAnchor(20.0f.coerceAtLeast(1.0f))
                        height.alignAnchor(20.0f.coerceAtLeast(1.0f))
                        centerXAnchor
                            .alignAnchor(
                                titleLabel.centerXAnchor
                            )
                        centerYAnchor
                            .alignAnchor(
                                titleLabel.centerYAnchor
                            )
                    }
                )
            d_2.x(checkBadge)
                .B(
                    ConfigureAction {
                        width.alignAnchor(20.0f.coerceAtLeast(1.0f))
                        height.alignAnchor(20.0f.coerceAtLeast(1.0f))
                        centerInSuperview()
                    }
                )
            d_2.x(durationLabel).B(ConfigureAction { fillSuperview() })
            // The sync animation is a 24 by 24 square centered in its parent.
            d_2.x(syncAnimation)
                .B(
                    ConfigureAction {
                        width.alignAnchor(24.0f.coerceAtLeast(1.0f)).constant(24.0f)
                        height.alignAnchor(24.0f.coerceAtLeast(1.0f)).constant(24.0f)
                        centerInSuperview()
                    }
                )
            // The cloud icon is 24 by 24, placed 3 in from the overlay's top-leading corner.
            d_2.x(cloudIcon)
                .B(
                    ConfigureAction {
                        leading.alignAnchor(selectionOverlay.leading, 3f.coerceAtLeast(1.0f))
                            .constant(3.0f)
                        top.alignAnchor(selectionOverlay.topAnchor, 3f.coerceAtLeast(1.0f))
                            .constant(3.0f)
                        width.alignAnchor(24.0f.coerceAtLeast(1.0f)).constant(24.0f)
                        height.alignAnchor(24.0f.coerceAtLeast(1.0f)).constant(24.0f)
                    }
                )
            d_2.x(selectionRing)
                .B(
                    ConfigureAction {
                        center(thumbnail)
                    }
                )
            selectionRing.setSize(10.0f)
            // PLAIN hides the subtitle and size labels but never resets the sync animation, cloud
            // icon or title. After a switch from the other state, those stay hidden until some
            // other code shows them.
            subtitleLabel.setInvisible(true)
            sizeLabel.setInvisible(true)
            // Font size follows the cell width.
            val fontSize = contentView.getSizeAsRect().size().x * 10 / 79
            durationLabel.setFont(WeightedLabel(fontSize, FontWeight.REGULAR))
            // With zero lines the duration text may wrap over the whole
            // cell.
            durationLabel.setGravity(Gravity.CENTER)
            durationLabel.setNumberOfLines(0)
        }
        // In both states, the video badge sits top-trailing, the GIF badge top-leading and the
        // live badge bottom-trailing, each 4 in from the thumbnail.
        d_2.x(videoBadge)
            .B(
                ConfigureAction {
                    trailing.alignAnchor(
                            thumbnail.trailing,
                            (-4f).coerceAtLeast(1.0f)
                        )
                        .constant(-4.0f)
                    top.alignAnchor(
                            thumbnail.topAnchor,
                            4f.coerceAtLeast(1.0f)
                        )
                        .constant(4.0f)
                    width.alignAnchor(34.0f.coerceAtLeast(1.0f))
                    height.alignAnchor(34.0f.coerceAtLeast(1.0f))
                }
            )
        d_2.x(gifBadge)
            .B(
                ConfigureAction {
                    leading.alignAnchor(
                            thumbnail.leading,
                            4f.coerceAtLeast(1.0f)
                        )
                        .constant(4.0f)
                    top.alignAnchor(
                            thumbnail.topAnchor,
                            4f.coerceAtLeast(1.0f)
                        )
                        .constant(4.0f)
                    width.alignAnchor(34.0f.coerceAtLeast(1.0f))
                    height.alignAnchor(34.0f.coerceAtLeast(1.0f))
                }
            )
        d_2.x(livePhotoBadge)
            .B(
                ConfigureAction {
                    trailing.alignAnchor(
                            thumbnail.trailing,
                            (-4f).coerceAtLeast(1.0f)
                        )
                        .constant(-4.0f)
                    bottom.alignAnchor(
                            thumbnail.bottomAnchor,
                            (-4f).coerceAtLeast(1.0f)
                        )
                        .constant(-4.0f)
                    width.alignAnchor(34.0f.coerceAtLeast(1.0f))
                    height.alignAnchor(34.0f.coerceAtLeast(1.0f))
                }
            )
        // The title runs along the overlay's top, 2 in from its leading, top and trailing edges.
        // In the non-PLAIN branch, these constraints follow its earlier fill.
        d_2.x(titleLabel)
            .B(
                ConfigureAction {
                    leading.alignAnchor(
                            selectionOverlay.leading,
                            2f.coerceAtLeast(1.0f)
                        )
                        .constant(2.0f)
                    top.alignAnchor(
                            selectionOverlay.topAnchor,
                            2f.coerceAtLeast(1.0f)
                        )
                        .constant(2.0f)
                    trailing.alignAnchor(
                            selectionOverlay.trailing,
                            (-2f).coerceAtLeast(1.0f)
                        )
                        .constant(-2.0f)
                }
            )
    }

    /** The cell's content view as a Java getter (ColorPickerBinder's default case resizes the labels to it). */
    fun getContentView(): ViewGroup = contentView

    /** The album-tree picker's names (AlbumRenraLixController re-syncs each bound cell): the selected look, */
    fun animateCollapse(animated: Boolean) = onSelected(animated)

    /** and the plain one. */
    fun animateExpand(animated: Boolean) = onDeselected(animated)

    /**
     * This returns early unless checkBadge.isGone, and onDeselected tests the same flag the
     * opposite way. Each method therefore acts only from the state the other one leaves.
     */
    override fun onSelected(animated: Boolean) {
        if (!checkBadge.isGone) return
        // Scale at which the selection background covers the whole cell.
        val scale = run {
            // With an item of 100 by 120, the scale is max(100 / 10 * 1.7, 120 / 10 * 1.7) =
            // max(17, 20.4) = 20.4. The value is a Double, hence the toFloat calls.
            val width = itemView.getSizeAsRect().size().x
            val height = itemView.getSizeAsRect().size().y
            maxOf(
                width / baseWidth * 1.7,
                height / baseHeight * 1.7
            )
        }
        container.setInvisible(false)
        checkBadge.setInvisible(false)
        // Inside this branch the duration expression is always 100 ms. ScaleAnimatorListener
        // receives the cell and the target scale, and the non-animated path jumps straight to that
        // scale.
        if (animated) {
            container
                .animate()
                .scaleX(scale.toFloat())
                .scaleY(scale.toFloat())
                .setDuration(if (animated) 100L else 0L)
                .setListener(ScaleAnimatorListener(this, scale))
                .start()
        } else {
            container.setScaleX(scale.toFloat())
            container.setScaleY(scale.toFloat())
        }
    }

    /**
     * This returns early when checkBadge.isGone, so a deselect after another deselect does
     * nothing.
     */
    override fun onDeselected(animated: Boolean) {
        if (checkBadge.isGone) return
        checkBadge.setInvisible(true)
        // When animated, the container shrinks back to scale 1 over 100 ms and stays visible while
        // AnimatorCallback, which gets this cell, is attached. Without animation, the scale resets
        // and the container hides at once.
        if (animated) {
            container
                .animate()
                .scaleX(1.0f)
                .scaleY(1.0f)
                .setDuration(if (animated) 100L else 0L)
                .setListener(
                    AnimatorCallback(5, this)
                )
                .start()
        } else {
            container.setScaleX(1.0f)
            container.setScaleY(1.0f)
            container.setInvisible(true)
        }
    }
}
