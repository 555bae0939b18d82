/*
 * Plays a vault's video and audio assets full screen with an ExoPlayer, reading each file through
 * EncryptedFileDataSource, and can hand the current asset to a UPnP renderer instead. reloadAssets
 * builds the parallel assets and indexPaths lists and a shuffled order from the page host;
 * currentIndex picks an entry in the plain or the shuffled order, and playAsset, playNext,
 * didSelectItem, castCurrentAsset and assetAt all resolve it the same way. Touches on gestureView
 * reach onPan, onPagingPan, handleTouchGesture and the pinch path, which change brightness,
 * volume, seek position, zoom, swipe-to-dismiss or a fake drag of the three-page pager. The
 * overlay controls are shown and hidden through showControls, hideControls and a hide timer, and
 * layoutViews arranges them for portrait or landscape. The many small members near the end expose
 * the same fields and methods under the names that the listener and helper classes call.
 */
package app.cast

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Rect
import android.graphics.drawable.Icon
import android.hardware.Sensor
import android.hardware.SensorManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.Rational
import android.view.GestureDetector
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.UICollectionViewFlowLayout
import androidx.recyclerview.widget.UICollectionView
import app.editor.setDataSource
import app.editor.setDelegate
import androidx.viewpager2.widget.ViewPager2

import animations.ThumbnailFadeAction

import app.prefs.AppPrefs
import app.ui.MainActivity
import app.ui.OrientationMode
import app.constraints.SafeAreaConstraints
import app.ui.StatusBarStyle
import app.ui.StorageDirs

import app.upnp.UpnpServiceHub as CastBrowser
import cast.CastController

import castcallbacks.CastCallback

import centers.CenterConstraints

import cn.evnemex.pv.R
import app.vault2.VaultAsset
import cn.evnemex.pv.utilities.UIButton
import cn.evnemex.pv.utilities.UIImageView
import cn.evnemex.pv.utilities.UILabel

import collection.CellHolder
import collectionkit.CellType
import collection.adapter.CollectionDataSource
import collection.adapter.CollectionDelegate
import collection.adapter.GridIndexPath

import com.bumptech.glide.AppContext
import com.bumptech.glide.d_2
import com.bumptech.glide.manager.BroadcastDispatcher
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.SeekParameters
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.FileDataSource
import com.google.android.gms.internal.measurement.t_2

import app.util.MathUtils

import dismiss.DismissibleViewController

import edges.EdgeConstraints

import fills.FillConstraints

import app.brabetix.LongClickAction as LongClickHandler

import helpers.Helpers

import hints.HintConstraints

import icons.Icons

import insets.SafeAreaInsets

import kotlinx.coroutines.launch

import navigation.NavigationUtils

import paging.PlayerPageCallback

import pip.PipActions

import app.player.PlayerEventListener

import popup.PopupWindowController

import sizing.WidthConstraints

import stacks.StackConstraints

import thumbnails.ThumbnailLoader

import uikit.AppScopes
import app.ui3.ThemeMode
import uikit.CGPoint
import app.ui3.FloatOffset
import app.ui3.Level2
import uikit.CoroutineUtils
import app.ui3.BlockingDispatcher
import uikit.DispatchTimer
import app.ui3.Insets2
import app.ui3.FontWeight
import uikit.GestureState
import uikit.Localization
import uikit.PinchGesture
import app.ui3.UiColor
import app.ui3.WeightedLabel
import app.ui3.CroppedBitmap
import app.ui3.ViewExtensions as UIKit
import uikit.Utils
import uikit.VideoGravity

import org.fourthline.cling.model.meta.Device
import org.fourthline.cling.model.meta.RemoteService
import org.fourthline.cling.model.meta.Service

import org.fourthline.cling.model.types.UDAServiceType

import app.ui2.VaultAssetPageViewController as AssetPagerController
import app.ui2.WaveformView as AudioPlaybackView
import app.ui2.StyleHolder as BlurEffect
import app.ui2.Spacing as BlurStyle
import app.ui2.BlurView
import viewer.BottomInsetProvider
import app.ui2.ViewHolderRecord as ContainerView
import viewer.LabelConstraints
import viewer.ObserverOwnerProvider
import app.ui2.EditorSlider as Slider
import app.ui2.EditorSliderDelegate as SliderDelegate
import viewer.ViewController

import java.io.File
import java.util.Collections
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min
import cn.evnemex.pv.videoplayer.EncryptedFileDataSource
// The player's click listener and its view constraint blocks under the names this file gives them.
import app.cast.ButtonActionListener as PlayerClickListener
import app.cast.DismissCallback as ViewConstraints
import app.cast.TransitionListener as SlideOutAnimationListener
import app.cast.VisibilityAnimatorListener as FadeOutAnimationListener
import app.cast.PlayerLambda as PlayerActions
import app.cast.BrightnessProgressView as BrightnessView
import app.cast.VideoCellHolder as PlayListCell
import app.cast.PlayerDelegate as SettingsPanelDelegate
import app.cast.VcProtocol as BrightnessViewDelegate
import app.cast.VideoPlayerOverlay as SettingsPanel
import app.cast.RoutePickerView as CastPicker

/**
 * The class is the playlist's data source and delegate, and the delegate of the settings panel,
 * brightness view, sliders and volume view. Its state lives in public mutable fields that the
 * listener, gesture and coroutine classes read and write directly, so most behaviour depends on
 * which flags those callers have set.
 */
@SuppressLint("SetTextI18n")
class VideoPlayerFragment() : ViewController(), CollectionDataSource, CollectionDelegate, SettingsPanelDelegate,
    BrightnessViewDelegate, SliderDelegate, DismissibleViewController, BottomInsetProvider, VolumeViewDelegate,
    ObserverOwnerProvider {

    // ─── Paging ─────────────────────────────────────────────────────
    var isPagerFrozen = false
    /**
     * Set by endPageSwipe when a committed swipe starts animating to page 0 or 2, and set to null
     * when the swipe springs back to page 1.
     */
    var pendingPageDirection: PageDirection? = null
    /**
     * Horizontal drag distance in pixels from the swipe's start, clamped by updatePageSwipe to
     * plus or minus the pager width; endPageSwipe compares it with a quarter of that width.
     */
    var swipeOffset = 0f
    var lastSwipeOffset = 0f
    /**
     * Event time of the previous move, 0 before the first one, so the first move of a swipe sets
     * no velocity.
     */
    var lastSwipeTime = 0L
    /**
     * Pixels per second between the last two moves; endPageSwipe commits a page change above 500
     * even when the drag is short.
     */
    var swipeVelocity = 0f
    var isPageSwiping = false
    /**
     * Stays true from endPageSwipe until the pager settles; meanwhile onPan, onPagingPan and
     * handleTouchGesture start no new page swipe.
     */
    var isPageAnimating = false

    // ─── Casting ─────────────────────────────────────────────────────
    var isCasting = false
    /**
     * A non-null name makes onRouteChanged show airPlayView with that name; disconnectCast clears
     * it.
     */
    var castDeviceName: String? = null
    var castBrowser: CastBrowser? = null
    // The cast start as RoutePickerView and UpnpStartCoroutine drive it: the UPnP hub, whether it
    // is up, the picker waiting for it, the one start in flight, the local media server and its
    // address, and the AV-transport actions' holders.
    @JvmField var upnpService: CastBrowser? = null
    @JvmField var upnpReady = false
    @JvmField var upnpCallback: ActionHandler? = null
    @JvmField val starting = java.util.concurrent.atomic.AtomicBoolean(false)
    @JvmField var localServer: upnp.LocalServer? = null
    @JvmField var localAddress: String? = null
    @JvmField var playerHost: app.media2.MediaPlayerHost? = null
    var popupController: PopupWindowController? = null
    /**
     * Every cast action (play, pause, seek, setTransportUrl, stop) goes through this in a
     * coroutine on AppScopes.main; while it is null the safe calls make those actions do nothing.
     */
    var castController: CastController? = null
    /**
     * Host part of the URL that castCurrentAsset builds; applyDevice copies localAddress into it
     * before each cast starts.
     */
    var castServerHost: String? = null
    /**
     * avTransportService searches this device; castCurrentAsset needs it set, because it asserts
     * that the AVTransport service is non-null.
     */
    var castDevice: Device? = null
    var castPicker: CastPicker? = null
    var isCastConnecting = false
    var isCastReady = false
    // The cast track's duration in seconds, as the cast poll (ProgressCoroutine 2) reports it.
    @JvmField var lastPosition: Long = 0
    /**
     * Falls back to 1.0 while the poll has reported no length, so duration() returns at least 1
     * during a cast and the scrub maths always has a non-zero length to scale.
     */
    val castDuration: Double get() = if (lastPosition > 0) lastPosition.toDouble() else 1.0
    var castRemaining = Double.MAX_VALUE
    // The cast poll (CoroutineTask 17, which names this player VideoPlayerVc): one poll at a time,
    // the UPnP side it asks, and the position offset its stop check reads.
    var isCheckingPlayback = false
    var positionOffset = 0.0
    /**
     * A new controller wraps the hub on every read; it is null while upnpService is null.
     */
    val upnpController: upnp.UpnpController? get() = upnpService?.let { upnp.UpnpController(it) }

    // ─── Playback state ───────────────────────────────────────────────
    var isAudio = false
    /**
     * hideThumbnail ignores requests whose id differs from this one, so a fade started for an
     * older thumbnail cannot hide a newer one; a null id always passes.
     */
    var thumbnailRequestId = 0
    /**
     * When set, supportedInterfaceOrientations returns it ahead of the lock rule.
     */
    var orientationOverride: OrientationMode? = null
    /**
     * Guards the accelerometer listener so onResume registers it only once; onPause and onDestroy
     * clear it after unregistering.
     */
    var sensorRegistered = false
    var lastOrientation: OrientationMode? = null
    /**
     * True while an audio asset plays (set in playAsset); hideControls then returns at once, so
     * audio keeps its controls on screen.
     */
    var keepControlsVisible = false
    /**
     * While true, seek stores the newest target in pendingSeekPosition instead of seeking; the end
     * of a pan and resetSeekState clear it.
     */
    var isSeekInProgress = false
    /**
     * Created in viewDidLoad before airPlayView is first read; airPlayView's lazy block adds this
     * label, so reading airPlayView any earlier throws on the unset lateinit.
     */
    lateinit var airPlayLabel: UILabel
    /**
     * The latest seek asked for while another was running, in milliseconds, with its accuracy; the
     * end of a pan issues it exactly unless the player already sits there.
     */
    var pendingSeekPosition: Long? = null
    var pendingSeekAccurate = true
    /**
     * Where a downward swipe-to-dismiss began; while it is non-null the pan moves, fades and
     * shrinks playerView instead of seeking or changing levels.
     */
    var dismissStartPoint: CGPoint? = null
    var playlistHeader: BlurView? = null
    /**
     * One-shot: the next onPause consumes it and leaves playback running.
     */
    var skipNextPause = false
    /**
     * Null until the first onVolumeChanged, which only records the level; later calls widen the
     * volume panel and reveal the volume slider.
     */
    var initialVolume: Float? = null
    /**
     * The volume view's level captured in onViewCreated before the muted-start preference may set
     * it to 0.
     */
    var originalVolume = 0f
    var currentOrientation: OrientationMode? = null
    /** The way the device is held, from the accelerometer (OrientationSensorListener); null when lying flat. */
    var deviceOrientation: OrientationMode? = null
    /** The layout's orientation (wider than tall) and whether the controls are meant to be shown: read by the fade-out listener. */
    @JvmField var landscape = false
    @JvmField var overlayVisible = false
    var statusTimer: DispatchTimer? = null
    var viewInitialized = false
    /**
     * With shuffle on this is a position in shuffledIndexArray, which maps it to an asset index;
     * with shuffle off it is the asset index itself. For example, shuffled [2, 0, 1] with
     * currentIndex 1 plays assets[0].
     */
    var currentIndex = 0
    /**
     * While locked, pans and paging are cancelled at their start, showControls fades in only the
     * lock panel, and the supported orientation is landscape unless orientationOverride is set.
     */
    var isLocked = false
    /**
     * Start values of the current pan: at its start onPan clears these and dismissStartPoint, sets
     * at most one of them, and each later move follows the first branch whose value is set.
     */
    var brightnessStart: Float? = null
    var volumeStart: Float? = null
    var seekStartSeconds: Double? = null
    /**
     * Running target of a seek pan: each move adds its step to this rather than to the start, and
     * the pan's end seeks it exactly and clears it.
     */
    var seekTargetSeconds: Double? = null
    /**
     * Touch position of the previous seek move, so each move adds only the distance travelled
     * since then.
     */
    var lastSeekPoint: CGPoint? = null
    /**
     * Set when a seek pan paused a playing video; finishSeeking then still schedules the hide
     * timer.
     */
    var resumeAfterSeek = false
    var hideControlsTimer: DispatchTimer? = null
    /**
     * When true, onRouteChanged does not schedule the hide timer.
     */
    var controlsHeld = false
    var isPanning = false
    /**
     * Slider value at the previous drag event; null marks the first event of a drag, which only
     * records the value and resets scrubSpeed to 1.
     */
    var scrubValue: Float? = null
    var scrubLabelTimer: DispatchTimer? = null
    var isInPictureInPicture = false
    /**
     * Parallel to assets: indexPaths[i] is the page host's position of assets[i], handed to
     * prepareDismiss when a swipe-to-dismiss starts.
     */
    val indexPaths = ArrayList<GridIndexPath>()
    val assets = ArrayList<VaultAsset>()
    /**
     * A permutation of 0 until assets.size, rebuilt by every reloadAssets that has a page host.
     */
    var shuffledIndexArray = ArrayList<Int>()
    var playState: PlayState = PlayState.paused
    /**
     * The scrub rate used by the previous slider event; 1 is full speed, lower values scrub more
     * finely.
     */
    var scrubSpeed = 1.0f
    /**
     * Turned off in picture-in-picture and back on when it ends.
     */
    override var isInteractiveDismissEnabled = true
    /**
     * Reported by bottomOverlayInset only while playing; otherwise the inset is 0.
     */
    var bottomInset = 0f
    /**
     * Passed only through the secondary constructor, not through the arguments bundle; without a
     * host, reloadAssets leaves the lists empty.
     */
    var pageHost: AssetPagerController? = null

    // ─── Zoom/Pan states ─────────────────────────────────────────────────────
    var pinchStartScale = 1f
    /**
     * Never below 1 after a pinch change; above 1 it blocks page swipes. An orientation change
     * resets it to 1.
     */
    var zoomScale = 1f
    var panStartOffset = CGPoint(0, 0)
    var panOffset = CGPoint(0, 0)
    var pinchStartLocation = CGPoint(0, 0)

    @get:JvmName("getPlayerStatusBarStyle") val statusBarStyle = StatusBarStyle.LightContent
    val isTransitioning = AtomicBoolean(false)

    /**
     * Built on first read with PlayerRenderersFactory; onDestroy stops and releases it.
     */
    val player: ExoPlayer by lazy {
        val context = requireContext()
        ExoPlayer.Builder(context).setRenderersFactory(PlayerRenderersFactory(context, this)).build()
    }

    /**
     * Parent of every player view; its safe-area guide is constrained in onSafeAreaInsetsChanged.
     */
    val contentContainer: ContainerView by lazy {
        val view = ContainerView(requireContext())
        UIKit.prepareForLayout(view)
        view
    }

    /**
     * Reading this also creates the player; ExoPlayer's own controller is turned off because this
     * fragment draws its own controls.
     */
    val playerView: StyledPlayerView by lazy {
        val view = StyledPlayerView(requireContext())
        UIKit.prepareForLayout(view)
        view.useController = false
        view.player = player
        view
    }

    val pageAdapter: PageAdapter by lazy { PageAdapter(this) }

    /**
     * Three pages: 0 the previous asset, 1 the current, 2 the next. User input is off, so it moves
     * only through the fake drags of beginPageSwipe and updatePageSwipe and through
     * setCurrentItem; it starts on page 1, and resetPager puts it back there.
     */
    val pager: ViewPager2 by lazy {
        val pager = ViewPager2(requireContext())
        UIKit.prepareForLayout(pager)
        pager.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        pager.offscreenPageLimit = 1
        pager.isUserInputEnabled = false
        pager.adapter = pageAdapter
        pager.registerOnPageChangeCallback(PlayerPageCallback(pager, this))
        pager.setCurrentItem(1, false)
        pager
    }

    /**
     * Starts hidden and transparent in the background; hideThumbnail fades it out.
     */
    val thumbnailView: UIImageView by lazy {
        val view = UIImageView(requireContext())
        UIKit.prepareForLayout(view)
        UIKit.setBackgroundColor(view, UiColor.clear)
        view.setContentMode(Level2.aspectFill)
        UIKit.setHidden(view, true)
        view
    }

    /**
     * Shown while casting: the cast icon, the "Cast screen" caption, the device line in
     * airPlayLabel and a bordered "Quit" button (listener case 8); a tap elsewhere on the layout
     * goes to listener case 9.
     */
    val airPlayView: LinearLayout by lazy {
        val color = UiColor(4287598228L)
        val imageView = UIImageView(requireContext())
        imageView.setImage(CroppedBitmap(R.drawable.videoplayerairplaylarge))
        imageView.setTintColor(color)
        val label = UILabel(requireContext())
        label.setTextColor(color)
        label.text = Localization.localized("Cast screen")
        label.gravity = Gravity.CENTER
        label.setFont(WeightedLabel(15f, FontWeight.regular))
        val buttonContainer = ConstraintLayout(requireContext())
        UIKit.prepareForLayout(buttonContainer)
        val button = UIButton(requireContext(), ThemeMode.custom)
        UIKit.addSubview(buttonContainer, button)
        UIKit.setSize(buttonContainer, -2, -2)
        val layer = UIKit.layer(button)
        val borderColorValue = 4293848814L
        val borderColor = UiColor(borderColorValue)
        val border = UIKit.borderDrawable(layer.view as View)
        border.borderWidth = 1f
        border.setStroke(MathUtils.toPx(1f), border.strokeColor.toArgb())
        border.setBorderColor(borderColor)
        UIKit.layer(button).setCornerRadius(5f)
        button.setTitle(Localization.localized("Quit"))
        button.titleLabel.setTextColor(UiColor(borderColorValue))
        UIKit.setSize(button, -2, -2)
        val titleLabel = button.titleLabel
        titleLabel.setFont(WeightedLabel(20f, FontWeight.regular))
        d_2.x(button.titleLabel).z(ViewConstraints(13))
        button.setOnClickListener(PlayerClickListener(this, 8))
        val layout = LinearLayout(requireContext())
        UIKit.prepareForLayout(layout)
        layout.addView(imageView)
        layout.addView(label)
        layout.addView(airPlayLabel)
        layout.addView(buttonContainer)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        // The caption and the button's container each get 4 of space above, converted to pixels.
        val labelTop = MathUtils.toPx(4)
        val labelBottom = MathUtils.toPx(4)
        label.setPadding(label.paddingLeft, labelTop, label.paddingRight, labelBottom)
        val buttonTop = MathUtils.toPx(4)
        buttonContainer.setPadding(buttonContainer.paddingLeft, buttonTop, buttonContainer.paddingRight, buttonContainer.paddingBottom)
        UIKit.setHidden(layout, true)
        layout.setOnClickListener(PlayerClickListener(this, 9))
        layout
    }

    val playlistCloseButton: UIButton by lazy {
        val button = UIButton(requireContext(), ThemeMode.custom)
        button.setImage(CroppedBitmap(R.drawable.videoplayerclose))
        button.setOnClickListener(PlayerClickListener(this, 6))
        button.setTintColor(UiColor.white.withAlpha(0.65))
        button
    }

    val playlistTitleLabel: UILabel by lazy {
        val label = UILabel(requireContext())
        label.setFont(WeightedLabel(17f, FontWeight.semibold))
        label.text = Localization.localized("Playlist")
        label.setTextColor(UiColor.white)
        label.gravity = Gravity.CENTER
        label
    }

    /**
     * A blurred header with the title and close button sits over playlistView. The panel starts
     * hidden, and hidePlaylist slides it out.
     */
    val playlistPanel: ContainerView by lazy {
        val panel = ContainerView(requireContext())
        UIKit.prepareForLayout(panel)
        val header = BlurView(requireContext(), BlurEffect(BlurStyle.regular))
        // Kept so that onSafeAreaInsetsChanged can constrain the header's safe area; it stays null
        // until the panel is first read.
        playlistHeader = header
        UIKit.addSubview(panel, header)
        UIKit.addSubview(panel, playlistView)
        val spacer = View(requireContext())
        UIKit.prepareForLayout(spacer)
        UIKit.addSubview(panel, spacer)
        d_2.x(spacer).z(EdgeConstraints(panel, 1))
        d_2.x(header).z(FillConstraints(spacer, 2))
        UIKit.addSubview(header.contentView, playlistTitleLabel)
        UIKit.addSubview(header.contentView, playlistCloseButton)
        d_2.x(playlistTitleLabel).z(ViewConstraints(11))
        d_2.x(playlistCloseButton).z(CenterConstraints(18, header))
        d_2.x(playlistCloseButton.imageView).z(ViewConstraints(12))
        d_2.x(playlistView).z(StackConstraints(11, header, panel))
        UIKit.setHidden(panel, true)
        panel
    }

    /**
     * This fragment is its data source and delegate; its cells are PlayListCell, registered under
     * "PlayListCell", filled by configureCell and picked through didSelectItem.
     */
    val playlistView: UICollectionView by lazy {
        val view = UICollectionView(requireContext())
        UIKit.prepareForLayout(view)
        UIKit.setBackgroundColor(view, UiColor(4279242776L).withAlpha(0.6))
        view.setLayoutManager(UICollectionViewFlowLayout())
        view.setDataSource(this)
        view.setDelegate(this)
        view.A0("PlayListCell", CellType.Normal, PlayListCell::class.java)
        view
    }

    // ─── Gestures ─────────────────────────────────────────────────────
    val tapGestureHandler = TapGestureHandler(this)
    val tapGestureDetector: GestureDetector by lazy { GestureDetector(requireContext(), tapGestureHandler) }
    val panGestureHandler = PanGestureHandler(this)
    val panGestureDetector: GestureDetector by lazy { GestureDetector(requireContext(), panGestureHandler) }

    /**
     * A transparent view over the player that receives the video's touches through TouchHandler
     * case 7.
     */
    val gestureView: View by lazy {
        val view = View(requireContext())
        UIKit.prepareForLayout(view)
        view.setOnTouchListener(app.gesture.TouchHandler(7, this))
        view
    }

    val airPlayButton: UIButton by lazy {
        val button = UIButton(requireContext(), ThemeMode.custom)
        button.setImage(CroppedBitmap(R.drawable.videoplayerairplaylarge))
        button.setOnClickListener(PlayerClickListener(this, 15))
        button.setTintColor(UiColor.white)
        button
    }

    val topBar: BlurView by lazy {
        val bar = BlurView(requireContext(), BlurEffect(BlurStyle.dark))
        UIKit.addSubview(bar.contentView, airPlayButton)
        UIKit.layer(bar).setCornerRadius(16f)
        bar
    }

    /**
     * The pause button starts visible and the play button hidden; every method that shows one of
     * them hides the other.
     */
    val pauseButton: UIButton by lazy {
        val button = UIButton(requireContext(), ThemeMode.custom)
        button.setImage(CroppedBitmap(R.drawable.videoplayerpause))
        button.setOnClickListener(PlayerClickListener(this, 12))
        UIKit.setHidden(button, false)
        button
    }

    val playButton: UIButton by lazy {
        val button = UIButton(requireContext(), ThemeMode.custom)
        button.setImage(CroppedBitmap(R.drawable.videoplayerplay))
        button.setOnClickListener(PlayerClickListener(this, 13))
        UIKit.setHidden(button, true)
        button
    }

    val rewindButton: UIButton by lazy {
        val button = UIButton(requireContext(), ThemeMode.custom)
        button.setImage(CroppedBitmap(R.drawable.videoplayerrewind15))
        button.setOnClickListener(PlayerClickListener(this, 1))
        button
    }

    val playlistButton: UIButton by lazy {
        val button = UIButton(requireContext(), ThemeMode.custom)
        button.setImage(CroppedBitmap(R.drawable.videoplayerplaylist))
        button.setOnClickListener(PlayerClickListener(this, 7))
        button.setTintColor(UiColor.white.withAlpha(0.65))
        button
    }

    /**
     * Empty text hides these labels and gives them zero height in layoutViews; sliderValueChanged
     * changes the speed text only once it is non-empty.
     */
    val scrubSpeedLabel: UILabel by lazy {
        val label = UILabel(requireContext())
        label.setTextColor(UiColor.white.withAlpha(0.65))
        label.gravity = Gravity.CENTER
        label.setFont(WeightedLabel(13f, FontWeight.medium))
        label.text = ""
        label
    }

    val scrubHintLabel: UILabel by lazy {
        val label = UILabel(requireContext())
        label.setTextColor(UiColor.white.withAlpha(0.65))
        label.gravity = Gravity.CENTER
        label.setFont(WeightedLabel(13f, FontWeight.semibold))
        label.text = ""
        label
    }

    val forwardButton: UIButton by lazy {
        val button = UIButton(requireContext(), ThemeMode.custom)
        button.setImage(CroppedBitmap(R.drawable.videoplayerforward15))
        button.setOnClickListener(PlayerClickListener(this, 10))
        button
    }

    /**
     * Holds the lock and unlock buttons; showControls adds it to the shown controls only when the
     * root is wider than tall.
     */
    val lockPanel: BlurView by lazy {
        val panel = BlurView(requireContext(), BlurEffect(BlurStyle.dark))
        UIKit.addSubview(panel.contentView, lockButton)
        UIKit.addSubview(panel.contentView, unlockButton)
        UIKit.layer(panel).setCornerRadius(16f)
        panel
    }

    val lockButton: UIButton by lazy {
        val button = UIButton(requireContext(), ThemeMode.custom)
        Helpers.setImageResource(R.drawable.videoplayerlocked, button)
        button.setTintColor(UiColor.white.withAlpha(0.65))
        button.setOnClickListener(PlayerClickListener(this, 0))
        UIKit.setHidden(button, true)
        button
    }

    val unlockButton: UIButton by lazy {
        val button = UIButton(requireContext(), ThemeMode.custom)
        Helpers.setImageResource(R.drawable.videoplayerunlocked, button)
        button.setTintColor(UiColor.white.withAlpha(0.65))
        button.setOnClickListener(PlayerClickListener(this, 5))
        UIKit.setHidden(button, false)
        button
    }

    val closeButton: UIButton by lazy {
        val button = UIButton(requireContext(), ThemeMode.custom)
        button.setImage(CroppedBitmap(R.drawable.videoplayerclose))
        button.setOnClickListener(PlayerClickListener(this, 4))
        button.setTintColor(UiColor.white)
        button
    }

    /**
     * Its value is a fraction of duration(): sliderValueChanged seeks to duration() times the
     * value.
     */
    val progressSlider: Slider by lazy {
        val slider = Slider(requireContext())
        slider.delegate = this
        val white = UiColor.white
        slider.tintColor = white.withAlpha(0.65)
        slider.maximumTrackTintColor = white.withAlpha(0.3)
        slider.thumbImage = CroppedBitmap(R.drawable.videoplayerthumb)
        slider
    }

    val currentTimeLabel: UILabel by lazy {
        val label = UILabel(requireContext())
        label.setFont(WeightedLabel(12f, FontWeight.semibold))
        label.setTextColor(UiColor.white.withAlpha(0.65))
        label.gravity = Gravity.START or Gravity.CENTER_VERTICAL
        label
    }

    val remainingTimeLabel: UILabel by lazy {
        val label = UILabel(requireContext())
        label.setFont(WeightedLabel(12f, FontWeight.semibold))
        label.setTextColor(UiColor.white.withAlpha(0.65))
        label.gravity = Gravity.END or Gravity.CENTER_VERTICAL
        label
    }

    /**
     * Shown at the start of a left-edge brightness pan and hidden again at the next pan's start.
     */
    val brightnessView: BrightnessView by lazy {
        val view = BrightnessView(requireContext())
        view.setDelegate(this)
        UIKit.setHidden(view, true)
        UIKit.setBackgroundColor(view, UiColor.darkGray.withAlpha(0.5))
        UIKit.layer(view).setCornerRadius(16f)
        view
    }

    /**
     * A scaleX of 0 collapses it: onVolumeChanged sets 1 to reveal it, hideControls sets 0 again,
     * and layoutViews widens the volume panel while it is 1.
     */
    val volumeView: VolumeView by lazy {
        val view = VolumeView(requireContext())
        view.setVolumeThumbImage(CroppedBitmap(R.drawable.videoplayerthumb))
        view.tintColor = UiColor.white.withAlpha(0.65)
        view.scaleX = 0f
        view.slider.delegate = this
        view
    }

    val volumeButton: UIButton by lazy {
        val button = UIButton(requireContext(), ThemeMode.custom)
        button.setOnClickListener(PlayerClickListener(this, 14))
        button.setOnLongClickListener(LongClickHandler(2, this))
        button
    }

    val rotateButton: UIButton by lazy {
        val button = UIButton(requireContext(), ThemeMode.custom)
        Helpers.setImageResource(R.drawable.videoplayerrotate, button)
        button.setTintColor(UiColor.white.withAlpha(0.65))
        button.setOnClickListener(PlayerClickListener(this, 2))
        button
    }

    /**
     * Holds the chosen speed, which playAsset and resumePlayback apply, plus the
     * picture-in-picture button and the speed buttons, which showControls turns off while casting.
     */
    val settingsPanel: SettingsPanel by lazy {
        val panel = SettingsPanel(requireContext(), this)
        panel.delegate = this
        UIKit.setHidden(panel, true)
        panel
    }

    val moreButton: UIButton by lazy {
        val button = UIButton(requireContext(), ThemeMode.custom)
        Helpers.setImageResource(R.drawable.videoplayermore, button)
        button.setTintColor(UiColor.white.withAlpha(0.65))
        button.setOnClickListener(PlayerClickListener(this, 11))
        button
    }

    /**
     * Receives the "PIP_INTENT" broadcasts sent by the picture-in-picture actions; viewDidLoad
     * registers it and onDestroy unregisters it.
     */
    val pipReceiver = BroadcastDispatcher(14, this)

    val volumePanel: BlurView by lazy {
        val panel = BlurView(requireContext(), BlurEffect(BlurStyle.dark))
        UIKit.layer(panel).setCornerRadius(16f)
        panel
    }

    val bottomPanel: BlurView by lazy {
        val panel = BlurView(requireContext(), BlurEffect(BlurStyle.dark))
        UIKit.layer(panel).setCornerRadius(16f)
        panel.alpha = 1f
        panel
    }

    /**
     * Shown only while an audio asset plays; onDestroy stops its animation timer.
     */
    val audioPlaybackView: AudioPlaybackView by lazy {
        val view = AudioPlaybackView(requireContext())
        UIKit.prepareForLayout(view)
        view
    }

    val fileNameLabel: UILabel by lazy {
        val label = UILabel(requireContext())
        label.gravity = Gravity.CENTER
        label.setTextColor(UiColor.white)
        label.setFont(WeightedLabel(MathUtils.scaledFontSize(17f), FontWeight.semibold))
        label
    }

    /**
     * Taken from the application context when the fragment is constructed, before the fragment has
     * a context of its own.
     */
    val sensorManager: SensorManager = AppContext.get().getSystemService("sensor") as SensorManager
    /**
     * Null on a device that has no accelerometer.
     */
    val accelerometer: Sensor? = sensorManager.getDefaultSensor(1)
    val orientationListener = OrientationSensorListener(this)

    /**
     * Stores the starting asset in the arguments, where onViewCreated reads it under
     * "ARG_PARAM_ASSET"; the host reference lives only in the field.
     */
    constructor(pageHost: AssetPagerController?, currentVaultAsset: VaultAsset) : this() {
        this.pageHost = pageHost
        val bundle = Bundle()
        bundle.putSerializable("ARG_PARAM_ASSET", currentVaultAsset)
        arguments = bundle
    }

    /**
     * Playlist rows sit flush, with no gap between rows or items.
     */
    override fun minimumLineSpacing(collectionView: UICollectionView, section: Int): Float {
        return 0f
    }

    override fun minimumInteritemSpacing(collectionView: UICollectionView, section: Int): Float {
        return 0f
    }

    // Hides the overlay controls, except the given views
    fun hideControls(except: List<View> = emptyList(), animated: Boolean = true) {
        if (keepControlsVisible) {
            return
        }
        // overlayVisible turns false before the fades start, so each fade-out listener sees that
        // the controls are meant to be hidden.
        overlayVisible = false
        val views = listOf<View>(topBar, bottomPanel, volumePanel, rotateButton, closeButton, volumeButton, lockPanel)
        val toHide = ArrayList<View>()
        for (view in views) {
            var include = true
            for (excluded in except) {
                if (excluded === view) {
                    include = false
                }
            }
            if (include) {
                toHide.add(view)
            }
        }
        // Animated views fade over 300 ms and FadeOutAnimationListener receives their end;
        // unanimated ones are hidden at once.
        if (animated) {
            for (view in toHide) {
                view.animate().alpha(0f).setDuration(300L).setListener(FadeOutAnimationListener(this, view)).start()
            }
        } else {
            for (view in toHide) {
                UIKit.setHidden(view, true)
            }
        }
        // The volume slider collapses and the volume panel is constrained again, even when the
        // panel is in except.
        volumeView.scaleX = 0f
        d_2.x(volumePanel).F(ViewConstraints(9))
    }

    /**
     * A null requestId hides whatever thumbnail is shown; a number hides it only if it still
     * matches thumbnailRequestId. The running animation is cancelled, so the 100 ms fade starts
     * from the current alpha.
     */
    fun hideThumbnail(requestId: Int?) {
        if (requestId != null && requestId != thumbnailRequestId) {
            return
        }
        if (!UIKit.isHidden(thumbnailView)) {
            thumbnailView.animate().cancel()
            thumbnailView.animate().alpha(0f).setDuration(100L).withEndAction(ThumbnailFadeAction(5, requestId, this)).start()
        }
    }

    /**
     * Read on every use, so a settings change applies at the next index resolution; currentIndex
     * itself is not converted when the setting changes.
     */
    fun isShuffleOn(): Boolean {
        return AppPrefs.prefs.getBoolean("SETTING_VIDEO_PLAYER_SHUFFLE_ON", false)
    }

    /**
     * Wraps to the first item after the last, so 4 items and currentIndex 3 give 0; an empty list
     * only stops local playback. While casting, the renderer gets the new asset and the pager
     * springs back; locally, playAsset plays it and the hide timer restarts.
     */
    fun playNext() {
        if (!isCasting) {
            stopPlayback()
        }
        if (assets.isEmpty()) {
            return
        }
        currentIndex = (currentIndex + 1) % assets.size
        val index: Int = if (isShuffleOn()) shuffledIndexArray[currentIndex] else currentIndex
        val asset = assets[index]
        if (isCasting) {
            castCurrentAsset()
            resetPager()
            return
        }
        playAsset(asset)
        scheduleHideControls()
    }

    /**
     * The inset counts only while playing; paused or stopped playback reports 0.
     */
    override fun bottomOverlayInset(): Float {
        if (playState != PlayState.playing) {
            return 0f
        }
        return bottomInset
    }

    /**
     * A multi-touch drag that switches files. Its states are 0 to begin, 2 to move, 1 to end and 3
     * to end as a cancel. At the begin a swipe starts only when the screen is unlocked, there is
     * more than one asset, zoom is 1, no page animation runs and the move is mostly horizontal;
     * otherwise the gesture is cancelled.
     */
    fun onPagingPan(start: MotionEvent, current: MotionEvent, state: Int) {
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    if (isPageSwiping) {
                        updatePageSwipe(start, current)
                        return
                    }
                    return
                }
                if (state != 3) {
                    return
                }
            }
            if (isPageSwiping) {
                endPageSwipe(state == 3)
            }
            return
        }
        if (!isLocked && assets.size > 1 && !(zoomScale > 1f) && !isPageAnimating) {
            val translation = CGPoint(MathUtils.toDp(current.x - start.x), MathUtils.toDp(current.y - start.y))
            // A tie between horizontal and vertical counts as vertical, and a fake drag the pager
            // refuses also cancels the gesture.
            if (!(abs(translation.x) <= abs(translation.y)) && beginPageSwipe()) {
                updatePageSwipe(start, current)
                return
            }
            panGestureHandler.isCancelled = true
            return
        }
        panGestureHandler.isCancelled = true
    }

    /**
     * A one-finger drag on the video. The begin picks a mode from where the finger started and how
     * it moved, and records one start value. Each move follows the first mode that is active, in
     * the order page swipe, brightness, volume, seek, dismiss. The end commits any seek and
     * settles the dismiss animation.
     */
    fun onPan(start: MotionEvent, current: MotionEvent, state: Int) {
        var scaleProgress = 0f
        var scrubRate = 1f
        var params: WindowManager.LayoutParams? = null
        if (state != 0) {
            if (state != 1) {
                if (state == 2) {
                    val translation = CGPoint(MathUtils.toDp(current.x - start.x), MathUtils.toDp(current.y - start.y))
                    if (isPageSwiping) {
                        updatePageSwipe(start, current)
                        return
                    }
                    // ─── Brightness ─────────────────────────────────────────────
                    val brightness = brightnessStart
                    if (brightness != null) {
                        // A drag of 250 dp covers the whole range: from 0.4, moving up 125 dp
                        // gives 0.9, and results are held between 0 and 1.
                        val value = max(min((-translation.y / 250f + brightness).toDouble(), 1.0), 0.0).toFloat()
                        // The window's attributes are read, changed and assigned back, because a
                        // window applies a changed attribute only when the attributes are set on
                        // it again.
                        params = MainActivity.current?.get()?.window?.attributes
                        if (params != null) {
                            params.screenBrightness = value
                        }
                        val window = MainActivity.current?.get()?.window
                        if (window != null) {
                            window.attributes = params
                        }
                        brightnessView.setProgress(value)
                        return
                    }
                    // ─── Volume ─────────────────────────────────────────────
                    val volume = volumeStart
                    if (volume != null) {
                        // Uses the same scale as brightness: starting at 0.8 and dragging down 50
                        // dp gives 0.6.
                        val value = max(min(-translation.y / 250f + volume, 1f), 0f)
                        volumeView.volume = value
                        onVolumeChanged()
                        return
                    }
                    // ─── Seeking ─────────────────────────────────────────────
                    val seekStart = seekStartSeconds
                    if (seekStart != null) {
                        if (AppPrefs.prefs.getBoolean("SETTING_VIDEO_PLAYER_ONE_FINGER_SWIPE_SWITCH_FILES", true)) {
                            val location = CGPoint(t_2.h(current), Helpers.touchY(current))
                            // The speed bands span the bottom third of the gesture view: position
                            // 0 at its top or anywhere above it, 1 at its bottom. Below 0.25 is
                            // the fine rate, 0.25 to 0.5 gives 0.25, 0.5 to 0.75 gives 0.5, and
                            // the rest keeps 1.
                            val bandHeight = max(UIKit.frame(gestureView).size().height / 3, 1f)
                            val top = UIKit.frame(gestureView).size().height - bandHeight
                            val position = max(0f, min(1f, (location.y - top) / bandHeight))
                            if (position < 0.25f) {
                                // The fine rate is 60 divided by the duration, capped at 0.125: a
                                // 600 s video gives 0.1, a 240 s video 0.125.
                                scrubRate = min(60f / duration().toFloat(), 0.125f)
                            } else if (!(position < 0.5f)) {
                                if (position < 0.75f) {
                                    scrubRate = 0.5f
                                }
                            } else {
                                scrubRate = 0.25f
                            }
                        } else {
                            val location = IntArray(2)
                            progressSlider.getLocationOnScreen(location)
                            val sliderX = location[0]
                            val sliderY = location[1]
                            gestureView.getLocationOnScreen(location)
                            val touchX = MathUtils.toDp(current.x)
                            // Moves the touch into the slider's coordinates (the gesture view's
                            // screen origin plus the touch, minus the slider's origin, all in dp);
                            // 15 is then taken off the height. More than 150 above gives the fine
                            // rate, 100 to 150 gives 0.25, 50 to 100 gives 0.5, and otherwise the
                            // rate stays 1.
                            val x = MathUtils.toDp(location[0]) + touchX - MathUtils.toDp(sliderX)
                            val touchY = MathUtils.toDp(current.y)
                            val y = MathUtils.toDp(location[1]) + touchY - MathUtils.toDp(sliderY)
                            val offset = CGPoint(x, y).y - 15
                            if (offset < -150f) {
                                scrubRate = min(60f / duration().toFloat(), 0.125f)
                            } else if (!(offset < -100f)) {
                                if (offset < -50f) {
                                    scrubRate = 0.5f
                                }
                            } else {
                                scrubRate = 0.25f
                            }
                        }
                        val location = CGPoint(t_2.h(current), Helpers.touchY(current))
                        val startSeconds = seekTargetSeconds ?: seekStart
                        val lastX = lastSeekPoint?.x ?: location.x
                        val width = UIKit.bounds(gestureView).size().width
                        val dx = location.x - lastX
                        // The step is the fraction of the view's width moved, times the duration
                        // and the rate: a 600 s video, a 400-wide view and a 40 move give 60 s at
                        // rate 1, or 15 s at 0.25.
                        val delta = duration().toFloat() * (dx / width) * scrubRate
                        val slow = delta < 5f
                        // Seeks are exact when dx per second since the gesture began stays under
                        // 3, or when the step is under 5 s (any backward step counts); fast, large
                        // forward steps seek to the nearest sync frame.
                        val accurate = if (!(dx / ((current.eventTime - start.eventTime) / 1000f) < 3f)) slow else true
                        // The target is held between 0 and the duration before seeking.
                        val target = max(min(delta.toDouble() + startSeconds, duration()), 0.0)
                        seek(target, accurate)
                        seekTargetSeconds = target
                        lastSeekPoint = location
                        return
                    }
                    // ─── Swipe down to dismiss ─────────────────────────────────────
                    val dismissStart = dismissStartPoint
                    if (dismissStart != null) {
                        val location = CGPoint(t_2.h(current), Helpers.touchY(current))
                        val dy = location.y - dismissStart.y
                        // Alpha falls by 1 for every 300 of downward drag and stays between 0.1
                        // and 1. Scale runs from 1 down to 0.5 over 400: a 200 drag gives alpha
                        // 0.33 and scale 0.75. An upward drag keeps alpha and scale at 1.
                        var alpha = 1f - dy / 300f
                        if (alpha > 1f) {
                            alpha = 1f
                        } else if (alpha < 0.1f) {
                            alpha = 0.1f
                        }
                        val progress = 1f - dy / 400f
                        if (progress > 1f) {
                            scaleProgress = 1f
                        } else if (!(progress < 0f)) {
                            scaleProgress = progress
                        }
                        val scale = scaleProgress / 2f + 0.5f
                        setViewAlpha(playerView, alpha)
                        playerView.translationX = MathUtils.toPx(location.x - dismissStart.x).toFloat()
                        playerView.translationY = MathUtils.toPx(location.y - dismissStart.y).toFloat()
                        playerView.scaleX = scale
                        playerView.scaleY = scale
                        return
                    }
                    return
                }
                if (state != 3) {
                    return
                }
            }
            // The end of the drag, whether lifted or cancelled.
            isPanning = false
            if (isPageSwiping) {
                endPageSwipe(state == 3)
                lastSeekPoint = null
                return
            }
            // A seek queued while the last one ran is now issued exactly, unless the player
            // already sits at that position.
            isSeekInProgress = false
            val pending = pendingSeekPosition
            if (pending != null) {
                if (pending != player.currentPosition) {
                    player.setSeekParameters(SeekParameters.EXACT)
                    player.seekTo(pendingSeekPosition!!)
                }
                pendingSeekPosition = null
            }
            // The pan's running target is sought once more, exactly, so the frame shown matches
            // where the finger stopped.
            val target = seekTargetSeconds
            if (target != null) {
                seek(target, true)
                seekTargetSeconds = null
            }
            lastSeekPoint = null
            Utils.asyncAfter(BlockingDispatcher.main, 100L, PlayerActions(this, 4))
            Utils.asyncAfter(BlockingDispatcher.main, 100L, PlayerActions(this, 5))
            // A dismiss drag is only settled when the end event carries real coordinates.
            if (dismissStartPoint != null && !current.x.isNaN() && !current.y.isNaN()) {
                val location = CGPoint(t_2.h(current), Helpers.touchY(current))
                val startPoint = dismissStartPoint!!
                dismissStartPoint = null
                val dy = location.y - startPoint.y
                // Dragged more than 40 down, the video fades, shrinks to 0.1 and follows the
                // finger over 200 ms, and SlideOutAnimationListener case 2 receives the end;
                // shorter drags spring back to full size in place.
                if (dy > 40f) {
                    setViewAlpha(playerView, 0f, emptyList(), true)
                    playerView.animate().scaleX(0.1f).scaleY(0.1f).translationX(MathUtils.toPx(location.x - startPoint.x).toFloat())
                        .translationY(MathUtils.toPx(location.y - startPoint.y).toFloat()).setDuration(200L)
                        .setListener(SlideOutAnimationListener(this, 2)).start()
                    return
                }
                setViewAlpha(playerView, 1f, emptyList(), true)
                playerView.animate().scaleX(1f).scaleY(1f).translationX(0f).translationY(0f).setDuration(200L).start()
                return
            }
        } else {
            // A locked screen rejects every one-finger drag at its start.
            if (isLocked) {
                panGestureHandler.isCancelled = true
                return
            }
            val location = CGPoint(t_2.h(start), Helpers.touchY(start))
            val translation = CGPoint(MathUtils.toDp(current.x - start.x), MathUtils.toDp(current.y - start.y))
            isPanning = true
            showControls()
            seekStartSeconds = null
            brightnessStart = null
            volumeStart = null
            dismissStartPoint = null
            UIKit.setHidden(brightnessView, true)
            // A mostly horizontal drag either switches files or seeks; otherwise the drag is
            // vertical or a tie and takes the else branch.
            if (abs(translation.x) > abs(translation.y)) {
                val prefs = AppPrefs.prefs
                // With one-finger file switching on, horizontal drags in the top two thirds switch
                // files (above 600 on a 900-high view), and the bottom third stays free for
                // seeking. A drag there that cannot page (one asset, zoomed, animating or refused)
                // is cancelled rather than turned into a seek.
                if (prefs.getBoolean("SETTING_VIDEO_PLAYER_ONE_FINGER_SWIPE_SWITCH_FILES", true)
                    && location.y < UIKit.frame(gestureView).size().height * 2 / 3) {
                    if (assets.size > 1 && zoomScale <= 1f && !isPageAnimating) {
                        if (beginPageSwipe()) {
                            updatePageSwipe(start, current)
                            return
                        }
                        isPanning = false
                        panGestureHandler.isCancelled = true
                        return
                    }
                    isPanning = false
                    lastSeekPoint = null
                    panGestureHandler.isCancelled = true
                    return
                }
                if (!prefs.getBoolean("SETTING_VIDEO_PLAYER_SWIPE_ADJUST_PROGRESS_ON", true)) {
                    isPanning = false
                    lastSeekPoint = null
                    panGestureHandler.isCancelled = true
                    return
                }
                showControls()
                cancelHideControls()
                // The seek starts from contentPosition in seconds; a playing video pauses for the
                // scrub, and resumeAfterSeek records that it had been playing.
                seekStartSeconds = player.contentPosition / 1000.0
                if (playState == PlayState.playing) {
                    pausePlayback()
                    resumeAfterSeek = true
                    return
                }
            } else {
                val prefs = AppPrefs.prefs
                // The brightness strip is the left fifth of the view, at most 70 wide: on a
                // 400-wide view only touches left of 70 count. Unset window brightness (negative)
                // starts from 0.4.
                if (prefs.getBoolean("SETTING_VIDEO_PLAYER_SWIPE_ADJUST_BRIGHTNESS_ON", true)
                    && location.x < min(UIKit.frame(gestureView).size().width / 5, 70f)) {
                    params = MainActivity.current?.get()?.window?.attributes
                    val windowBrightness = params?.screenBrightness
                    val screenBrightness = if (windowBrightness == null || windowBrightness < 0f) 0.4f else windowBrightness
                    brightnessStart = screenBrightness
                    UIKit.setHidden(brightnessView, false)
                    return
                }
                // The volume strip is the right fifth of the view, at most 70 wide: on a 400-wide
                // view touches right of 330 count.
                if (prefs.getBoolean("SETTING_VIDEO_PLAYER_SWIPE_ADJUST_VOLUME_ON", true)
                    && location.x > max(UIKit.frame(gestureView).size().width / 5 * 4, UIKit.frame(gestureView).size().width - 70f)) {
                    volumeStart = volumeView.volume
                    return
                }
                // A mostly downward drag between the edge strips starts a dismiss, and the page
                // host is told which index path holds the current asset.
                if (abs(translation.y) > abs(translation.x) && translation.y > 0f) {
                    dismissStartPoint = location
                    var index = currentIndex
                    if (isShuffleOn()) {
                        index = shuffledIndexArray[currentIndex]
                    }
                    val indexPath = indexPaths[index]
                    pageHost?.prepareDismiss(indexPath)
                }
            }
        }
    }

    /** A pinch in the kit's gesture state (LayoutSwitchHandler 0-2): the zoom of [onPinch]. */
    fun handleZoomGesture(state: app.ui3.ViewState) {
        val gesture = PinchGesture()
        // Any other kit state becomes possible, which onPinch ignores.
        gesture.state = when (state.state) {
            app.ui3.FillMode.BEGAN -> GestureState.began
            app.ui3.FillMode.CHANGED -> GestureState.changed
            app.ui3.FillMode.ENDED -> GestureState.ended
            app.ui3.FillMode.CANCELLED -> GestureState.cancelled
            app.ui3.FillMode.FAILED -> GestureState.failed
            else -> GestureState.possible
        }
        gesture.scale = state.scale
        gesture.location = CGPoint(state.alignment.x, state.alignment.y)
        onPinch(gesture)
    }

    /**
     * The begin state snapshots scale, offset and touch point; a change applies them; the end
     * states leave the zoom and pan where they are.
     */
    fun onPinch(gesture: PinchGesture) {
        if (gesture.state == GestureState.began) {
            pinchStartLocation = gesture.location
            pinchStartScale = zoomScale
            panStartOffset = panOffset
            return
        }
        if (gesture.state == GestureState.changed) {
            // The scale multiplies the start zoom, so a second pinch of 1.5 on zoom 2 gives 3;
            // anything below 1 is raised to 1.
            zoomScale = pinchStartScale * gesture.scale
            if (zoomScale < 1f) {
                zoomScale = 1f
            }
            panOffset = CGPoint(
                gesture.location.x - pinchStartLocation.x + panStartOffset.x,
                gesture.location.y - pinchStartLocation.y + panStartOffset.y
            )
            val x = panOffset.x
            val width = UIKit.bounds(rootView()).width
            // The offset is held within half the overflow on each axis: zoom 2 on a 400-wide root
            // allows offsets from -200 to 200, so the scaled video never shows a gap at its edge.
            // At zoom 1 the offset is pinned to 0.
            if (x > (zoomScale - 1) * width / 2) {
                panOffset.x = (zoomScale - 1) * UIKit.bounds(rootView()).width / 2
            }
            val minX = -UIKit.bounds(rootView()).width
            if (panOffset.x < (zoomScale - 1) * minX / 2) {
                panOffset.x = (zoomScale - 1) * -UIKit.bounds(rootView()).width / 2
            }
            val height = UIKit.bounds(rootView()).height
            if (panOffset.y > (zoomScale - 1) * height / 2) {
                panOffset.y = (zoomScale - 1) * UIKit.bounds(rootView()).height / 2
            }
            val minY = -UIKit.bounds(rootView()).height
            if (panOffset.y < (zoomScale - 1) * minY / 2) {
                panOffset.y = (zoomScale - 1) * -UIKit.bounds(rootView()).height / 2
            }
            // The offset is converted with MathUtils.toPx for the view's translation; scale
            // applies the same zoom to both axes.
            playerView.translationX = MathUtils.toPx(panOffset.x).toFloat()
            playerView.translationY = MathUtils.toPx(panOffset.y).toFloat()
            playerView.scaleX = zoomScale
            playerView.scaleY = zoomScale
        }
    }

    /**
     * A rate of 0 means paused and a rate above 0 means playing; a negative rate changes nothing.
     * The buttons flip only when the one that should be hidden is showing.
     */
    fun updatePlayPauseButtons(rate: Float) {
        if (rate == 0f) {
            playState = PlayState.paused
            if (!UIKit.isHidden(pauseButton)) {
                UIKit.setHidden(pauseButton, true)
                UIKit.setHidden(playButton, false)
                return
            }
        } else if (rate > 0f) {
            playState = PlayState.playing
            if (!UIKit.isHidden(playButton)) {
                UIKit.setHidden(playButton, true)
                UIKit.setHidden(pauseButton, false)
            }
        }
    }

    /**
     * Refreshes the overlay after the cast route changes: while casting the hide timer is
     * cancelled so the controls stay, and playerView is hidden.
     */
    fun onRouteChanged() {
        Utils.logDebug("VideoPlayerVc", "VideoPlayerVc: onRouteChanged")
        showControls()
        val name = castDeviceName
        if (name != null) {
            // The device name is put into the localized sentence with String.format.
            val text = String.format(Localization.localized("This video is playing on xxx"), name)
            airPlayLabel.text = text
            UIKit.setHidden(airPlayView, false)
        } else {
            airPlayLabel.text = null
            UIKit.setHidden(airPlayView, true)
        }
        if (isCasting) {
            cancelHideControls()
        } else if (!controlsHeld && playState == PlayState.playing) {
            scheduleHideControls()
        }
        UIKit.setHidden(playerView, isCasting)
    }

    /**
     * For the progress slider, turns a drag into a seek at a speed set by how far above the slider
     * the finger is; any other slider that calls this sets the volume view's level.
     */
    fun sliderValueChanged(slider: Slider, touchLast: CGPoint, touch: CGPoint) {
        if (slider == progressSlider) {
            val lastValue = scrubValue
            var accurate = false
            if (lastValue != null) {
                // Both points drop by one thumb width before heights are compared, and only
                // horizontal distance counts as movement.
                val currentPoint = CGPoint(touch.x, touch.y - slider.thumbSize.width)
                val previousPoint = CGPoint(touchLast.x, touchLast.y - slider.thumbSize.width)
                val distance = abs(currentPoint.x - previousPoint.x)
                // A move of more than 2 restarts the one-second label reset timer; a move under 5
                // makes the seek exact.
                if (distance > 2f) {
                    scheduleScrubLabelReset()
                }
                if (distance < 5f) {
                    accurate = true
                }
                // Dragging further above the slider scrubs more finely
                val offsetY = currentPoint.y
                val speed: Float
                // More than 150 above gives the fine rate, 30 divided by the duration capped at
                // 0.125 (0.05 for a 600 s video, always exact); 100 to 150 gives 0.25, 50 to 100
                // gives 0.5, and lower keeps full speed.
                if (offsetY < -150f) {
                    speed = min(30f / duration().toFloat(), 0.125f)
                    accurate = true
                } else if (offsetY < -100f) {
                    speed = 0.25f
                } else if (offsetY < -50f) {
                    speed = 0.5f
                } else {
                    speed = 1f
                }
                // At a reduced speed the value moves by the finger's distance over the track width
                // times the speed (a 30 move on a 300 track at 0.25 adds 0.025) and is written
                // back to the slider. At full speed the slider's own value stands, including when
                // coming back from a slow band.
                if (scrubSpeed == 1f || speed != 1f) {
                    if (speed != 1f) {
                        val trackWidth = UIKit.bounds(slider).width - slider.thumbSize.width
                        val value = (currentPoint.x - previousPoint.x) / trackWidth * speed + lastValue
                        val change = abs(lastValue - value)
                        val duration = duration()
                        // A change worth under 2 s of the video is sought exactly: 0.002 of a 600
                        // s video is 1.2 s.
                        accurate = if (!(change.toDouble() * duration < 2.0)) accurate else true
                        slider.value = value
                    }
                    scrubValue = slider.value
                } else {
                    val change = abs(lastValue - slider.value)
                    val duration = duration()
                    accurate = if (!(change.toDouble() * duration < 2.0)) accurate else true
                    scrubValue = slider.value
                }
                // The speed name changes only while the label already shows text and only when the
                // band changes: 0.5 and above is half speed, 0.25 and above quarter speed, and
                // anything lower fine.
                if (scrubSpeedLabel.text != "" && scrubSpeed != speed) {
                    if (speed >= 1f) {
                        scrubSpeedLabel.text = Localization.localized("Hi-Speed Scrubbing")
                    } else {
                        val rate = speed.toDouble()
                        if (rate >= 0.5) {
                            scrubSpeedLabel.text = Localization.localized("Half-Speed Scrubbing")
                        } else if (rate >= 0.25) {
                            scrubSpeedLabel.text = Localization.localized("Quarter-Speed Scrubbing")
                        } else {
                            scrubSpeedLabel.text = Localization.localized("Fine Scrubbing")
                        }
                    }
                }
                scrubSpeed = speed
            } else {
                scrubValue = slider.value
                scrubSpeed = 1f
            }
            // The seek target is the duration times the slider value, e.g. 0.25 of 600 s is 150 s.
            val value = slider.value.toDouble()
            seek(duration() * value, accurate)
            return
        }
        volumeView.volume = slider.value
        onVolumeChanged()
    }

    /**
     * Shows the controls when the top bar is hidden and, if the screen is locked, the lock panel
     * is hidden too; the hide timer then runs only while playing. Otherwise it hides them and
     * stops the timer. An open playlist or settings panel slides out either way.
     */
    fun onTap() {
        if (UIKit.isHidden(topBar) && (!isLocked || UIKit.isHidden(lockPanel))) {
            showControls()
            if (playState == PlayState.playing) {
                scheduleHideControls()
            }
        } else {
            hideControls()
            cancelHideControls()
        }
        if (!UIKit.isHidden(playlistPanel)) {
            hidePlaylist()
        }
        if (!UIKit.isHidden(settingsPanel)) {
            settingsPanel.animate().translationX(MathUtils.toPx(UIKit.bounds(settingsPanel).size().width).toFloat()).setDuration(300L)
                .setListener(SlideOutAnimationListener(this, 0)).start()
        }
    }

    /**
     * The first call only records the starting level; later calls reveal the volume slider, widen
     * its panel and refresh the icon.
     */
    fun onVolumeChanged() {
        val volume = volumeView.volume
        if (initialVolume != null) {
            volumeView.scaleX = 1f
            d_2.x(volumePanel).F(ViewConstraints(8))
        } else {
            initialVolume = volume
        }
        showControls()
        updateVolumeIcon()
        if (playState == PlayState.playing) {
            scheduleHideControls()
        }
    }

    /**
     * While casting, only the renderer is told to pause, in a coroutine, and
     * updatePlayPauseButtons sets the buttons; locally the player stops advancing at once.
     */
    fun pausePlayback() {
        if (isCasting) {
            AppScopes.main.launch { castController?.pause() }
        } else {
            player.playWhenReady = false
            UIKit.setHidden(playButton, false)
            UIKit.setHidden(pauseButton, true)
        }
        updatePlayPauseButtons(0f)
        playState = PlayState.paused
    }

    /**
     * indexPath.item indexes assets directly, so the playlist always lists the unshuffled order;
     * each row is 56 high.
     */
    override fun configureCell(collectionView: UICollectionView, indexPath: GridIndexPath, items: List<Any>, cell: CellHolder) {
        val playListCell = cell as PlayListCell
        val asset = assets[indexPath.item]
        playListCell.getTitleLabel().text = asset.fileName // the cell's own title (the field is the disclosure cell's)
        val thumbnail = playListCell.thumbnailView
        thumbnail.setImage(ThumbnailLoader.thumbnail(asset))
        val itemView = playListCell.itemView
        UIKit.setSize(itemView, -1, 56)
    }

    /**
     * Builds a progressive source over the vault file through the encrypted data source, switches
     * the audio-only views and the controls' auto-hide, and prepares with playWhenReady already
     * true. The playlist row is selected through the shuffled mapping, as the other index
     * resolutions do, and the settings panel's speed is applied again.
     */
    fun playAsset(asset: VaultAsset) {
        val file = File(StorageDirs.vaultDirectory, asset.fileName)
        player.playWhenReady = true
        val dataSourceFactory = EncryptedFileDataSource.EncryptedFileDataSourceFactory()
        UIKit.setHidden(audioPlaybackView, !asset.isAudio())
        UIKit.setHidden(fileNameLabel, !asset.isAudio())
        isAudio = asset.isAudio()
        val extractorsFactory = DefaultExtractorsFactory()
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory)
            .createMediaSource(MediaItem.fromUri(Uri.fromFile(file)))
        keepControlsVisible = asset.isAudio()
        if (asset.isAudio()) {
            fileNameLabel.text = asset.fileName
            audioPlaybackView.startAnimating()
            showControls()
        } else {
            scheduleHideControls()
        }
        player.seekTo(1L)
        player.setMediaSource(mediaSource)
        player.prepare()
        playState = PlayState.playing
        var index = currentIndex
        if (isShuffleOn()) {
            index = shuffledIndexArray[currentIndex]
        }
        playlistView.selectItem(GridIndexPath(index, 0))
        Utils.setRate(player, 1f)
        UIKit.setHidden(playButton, true)
        UIKit.setHidden(pauseButton, false)
        setPlaybackSpeed(settingsPanel.speed)
        resetPager()
    }

    fun castCurrentAsset() {
        if (!UIKit.isHidden(pauseButton) || !UIKit.isHidden(playButton)) {
            UIKit.setHidden(pauseButton, false)
            UIKit.setHidden(playButton, true)
        }
        playState = PlayState.playing
        val index: Int = if (isShuffleOn()) shuffledIndexArray[currentIndex] else currentIndex
        val asset = assets[index]
        playlistView.selectItem(GridIndexPath(index, 0))
        var extension = Localization.pathExtension(asset.fileName)
        val lowercased = extension?.lowercase(Locale.ROOT)
        if (lowercased == "m4v") {
            extension = "mp4"
        }
        var url = "http://" + castServerHost + "/" + asset.identifier
        url = if (extension != null) "$url.$extension" else url
        val callback = CastCallback(4)
        // A cast needs an AVTransport service on castDevice; the assertion throws when there is
        // none.
        val service = avTransportService()!!
        AppScopes.main.launch { castController?.setTransportUrl(service, url, callback) }
    }

    /**
     * Starts a fake drag on the pager and clears the swipe measurements; returns false when the
     * pager refuses, and callers then cancel the gesture. The controls stay up, with no hide
     * timer, during the swipe.
     */
    fun beginPageSwipe(): Boolean {
        if (!pager.beginFakeDrag()) {
            return false
        }
        isPageSwiping = true
        lastSwipeOffset = 0f
        swipeOffset = 0f
        swipeVelocity = 0f
        lastSwipeTime = 0L
        showControls()
        cancelHideControls()
        return true
    }

    /**
     * Rebinds the three pages around the new current asset, jumps to page 1 without animation and
     * clears leftover translations; it is skipped while detached or while isPagerFrozen.
     */
    fun resetPager() {
        if (isAdded && !isPagerFrozen) {
            pageAdapter.notifyDataSetChanged()
            pager.setCurrentItem(1, false)
            swipeOffset = 0f
            lastSwipeOffset = 0f
            swipeVelocity = 0f
            playerView.translationX = 0f
            audioPlaybackView.translationX = 0f
            fileNameLabel.translationX = 0f
        }
    }

    /**
     * Slides the panel right by its own width over 300 ms; SlideOutAnimationListener case 1
     * receives the end.
     */
    fun hidePlaylist() {
        playlistPanel.animate().translationX(MathUtils.toPx(UIKit.bounds(playlistPanel).size().width).toFloat()).setDuration(300L)
            .setListener(SlideOutAnimationListener(this, 1)).start()
    }

    /**
     * Locally the settings panel's speed is applied again before playback restarts.
     */
    fun resumePlayback() {
        if (isCasting) {
            AppScopes.main.launch { castController?.play() }
        } else {
            Utils.setRate(player, settingsPanel.speed)
            player.playWhenReady = true
        }
        updatePlayPauseButtons(1f)
        playState = PlayState.playing
    }

    /**
     * Commits a page change when the drag passed a quarter of the pager's width or moved faster
     * than 500 px/s: on a 1080 px pager, a 300 px drag commits and a 200 px drag springs back
     * unless it was fast. A cancelled swipe always springs back to page 1.
     */
    fun endPageSwipe(cancelled: Boolean) {
        if (!isPageSwiping) {
            return
        }
        isPageSwiping = false
        val width = pager.width.toFloat()
        if (!cancelled && width > 0f && (abs(swipeOffset) > width * 0.25f || abs(swipeVelocity) > 500f)) {
            // A leftward drag (negative offset) goes to the next asset; when the drag barely
            // moved, the velocity's sign decides.
            val next = if (abs(swipeOffset) > 1f) swipeOffset < 0f else swipeVelocity < 0f
            val direction = if (next) PageDirection.next else PageDirection.previous
            isPageAnimating = true
            pendingPageDirection = direction
            // The fake drag ends before setCurrentItem, so the pager animates the rest of the way
            // itself.
            if (pager.isFakeDragging) {
                pager.endFakeDrag()
            }
            pager.setCurrentItem(if (next) 2 else 0, true)
            return
        }
        isPageAnimating = true
        pendingPageDirection = null
        if (pager.isFakeDragging) {
            pager.endFakeDrag()
        }
        pager.setCurrentItem(1, true)
    }

    /**
     * While casting, the seconds go to the renderer without throttling. Locally, one seek runs at
     * a time: while isSeekInProgress a later call only replaces the pending target, so a fast
     * scrub leaves at most one queued seek. No seek is issued for the position already current;
     * 12.3456 s becomes 12345 ms.
     */
    fun seek(seconds: Double, accurate: Boolean) {
        if (isCasting) {
            AppScopes.main.launch { castController?.seek(seconds) }
            return
        }
        val position = (seconds * 1000).toLong()
        // A seek is still running: keep only the latest target
        if (isSeekInProgress) {
            pendingSeekPosition = position
            pendingSeekAccurate = accurate
            return
        }
        if (position != player.currentPosition) {
            isSeekInProgress = true
            player.setSeekParameters(if (accurate) SeekParameters.EXACT else SeekParameters.CLOSEST_SYNC)
            player.seekTo(position)
        }
    }

    /**
     * A local player whose speed is 0 keeps it; otherwise Utils.setRate applies the speed.
     */
    fun setPlaybackSpeed(speed: Float) {
        if (player.playbackParameters.speed == 0f && !isCasting) {
            return
        }
        Utils.setRate(player, speed)
    }

    /**
     * Maps onto the player view's resize modes 0 (fit), 4 (zoom) and 3 (fill); any other gravity
     * stretches.
     */
    fun setVideoGravity(gravity: VideoGravity) {
        playerView.resizeMode = if (gravity == VideoGravity.resizeAspect) 0 else if (gravity == VideoGravity.resizeAspectFill) 4 else 3
    }

    // ─── The settings panel's calls (ControlClickListener) under its names ───
    fun onSpeedSelected(speed: Float) = setPlaybackSpeed(speed)

    /** UIKit's content modes (Level2: 0 scale to fill, 1 aspect fit, 2 aspect fill) as the video's gravity. */
    fun onContentModeSelected(mode: Level2) = setVideoGravity(
        if (mode == Level2.scaleAspectFit) VideoGravity.resizeAspect
        else if (mode == Level2.scaleAspectFill) VideoGravity.resizeAspectFill else VideoGravity.resize
    )

    /** Setting false before picture-in-picture hides the controls at once; the settings panel is controlsView. */
    var controlsVisible: Boolean
        get() = UIKit.isHidden(topBar).not() && topBar.alpha > 0f
        set(visible) = if (visible) showControls() else hideControls(animated = false)

    val controlsView: View get() = settingsPanel

    /** The view every control sits in (the corner buttons anchor to its safe area): contentContainer. */
    val controlsContainer: ContainerView get() = contentContainer

    /**
     * Mirrors isInPictureInPicture; onPictureInPictureModeChanged writes the same field.
     */
    var isEnteringPictureInPicture: Boolean
        get() = isInPictureInPicture
        set(entering) { isInPictureInPicture = entering }

    fun buildPictureInPictureParams(context: Context): PictureInPictureParams = pictureInPictureParams(context)

    /**
     * Does nothing in picture-in-picture. When the screen is locked, only the lock panel fades in.
     */
    fun showControls() {
        if (isInPictureInPicture) {
            return
        }
        overlayVisible = true
        if (isLocked) {
            val view = lockPanel
            view.alpha = 0f
            UIKit.setHidden(view, false)
            view.animate().alpha(1f).setDuration(300L).start()
            return
        }
        val views = ArrayList<View>(listOf<View>(topBar, bottomPanel, volumePanel, rotateButton, closeButton, volumeButton))
        val root = rootView()
        // Picture-in-picture and speed changes are turned off while casting and on otherwise.
        if (isCasting) {
            settingsPanel.pipButton.isEnabled = false
            for (button in settingsPanel.speedButtons) {
                button.isEnabled = false
            }
        } else {
            settingsPanel.pipButton.isEnabled = true
            for (button in settingsPanel.speedButtons) {
                button.isEnabled = true
            }
        }
        // The lock panel joins the controls only when the root is wider than tall.
        if (UIKit.bounds(root).size().width > UIKit.bounds(root).size().height) {
            views.add(lockPanel)
        }
        // Hidden views become visible at alpha 0 first, so they fade in rather than flash at full
        // opacity; views already visible fade from their current alpha.
        for (view in views) {
            if (UIKit.isHidden(view)) {
                UIKit.setHidden(view, false)
                view.alpha = 0f
            }
        }
        for (view in views) {
            view.animate().alpha(1f).setDuration(300L).start()
        }
        updateStatusBarVisibility()
    }

    /**
     * Replaces any running hide timer with a new one-shot timer that runs PlayerActions case 3.
     */
    fun scheduleHideControls() {
        hideControlsTimer?.invalidate()
        val timer = DispatchTimer(5.0, PlayerActions(this, 3), false, null)
        timer.start()
        hideControlsTimer = timer
    }

    /**
     * Restarts the one-shot timer that runs PlayerActions case 6 after 1.0.
     */
    fun scheduleScrubLabelReset() {
        scrubLabelTimer?.invalidate()
        scrubLabelTimer = null
        val timer = DispatchTimer(1.0, PlayerActions(this, 6), false, null)
        timer.start()
        scrubLabelTimer = timer
    }

    /**
     * airPlayLabel is created first because airPlayView's lazy block adds it. The views are then
     * added and laid out, and the controls start hidden without animation. Last, the
     * picture-in-picture receiver is registered with the current activity, if there is one.
     */
    override fun viewDidLoad() {
        val context = requireContext()
        val label = UILabel(context)
        label.setTextColor(UiColor(4287598228L))
        label.setFont(WeightedLabel(13f, FontWeight.regular))
        label.gravity = Gravity.CENTER_HORIZONTAL
        UIKit.setSize(label, -1, -2)
        airPlayLabel = label
        UIKit.setBackgroundColor(rootView(), UiColor.black)
        val backgroundView = View(context)
        UIKit.prepareForLayout(backgroundView)
        UIKit.setBackgroundColor(backgroundView, UiColor.clear)
        UIKit.addSubview(rootView(), backgroundView)
        d_2.x(backgroundView).z(ViewConstraints(10))
        rootView().setOnClickListener(PlayerClickListener(this, 3))
        UIKit.addSubview(rootView(), contentContainer)
        UIKit.addSubview(contentContainer, pager)
        UIKit.addSubview(contentContainer, airPlayView)
        UIKit.addSubview(contentContainer, playerView)
        UIKit.addSubview(contentContainer, thumbnailView)
        UIKit.addSubview(contentContainer, gestureView)
        UIKit.addSubview(contentContainer, volumePanel)
        UIKit.addSubview(contentContainer, bottomPanel)
        UIKit.addSubview(contentContainer, topBar)
        UIKit.addSubview(contentContainer, lockPanel)
        UIKit.addSubview(contentContainer, brightnessView)
        UIKit.addSubview(contentContainer, volumeView)
        UIKit.addSubview(contentContainer, closeButton)
        UIKit.addSubview(contentContainer, rotateButton)
        UIKit.addSubview(contentContainer, volumeButton)
        UIKit.addSubview(contentContainer, audioPlaybackView)
        UIKit.addSubview(contentContainer, fileNameLabel)
        UIKit.addSubview(bottomPanel.contentView, scrubSpeedLabel)
        UIKit.addSubview(bottomPanel.contentView, scrubHintLabel)
        UIKit.addSubview(bottomPanel.contentView, progressSlider)
        UIKit.addSubview(bottomPanel.contentView, currentTimeLabel)
        UIKit.addSubview(bottomPanel.contentView, remainingTimeLabel)
        UIKit.addSubview(bottomPanel.contentView, moreButton)
        UIKit.addSubview(bottomPanel.contentView, pauseButton)
        UIKit.addSubview(bottomPanel.contentView, rewindButton)
        UIKit.addSubview(bottomPanel.contentView, playlistButton)
        UIKit.addSubview(bottomPanel.contentView, forwardButton)
        UIKit.addSubview(bottomPanel.contentView, playButton)
        UIKit.addSubview(contentContainer, playlistPanel)
        UIKit.addSubview(contentContainer, settingsPanel)
        // Clickable panels take taps on themselves, so those taps do not reach the views beneath
        // them.
        volumePanel.isClickable = true
        bottomPanel.isClickable = true
        topBar.isClickable = true
        layoutViews()
        hideControls(animated = false)
        val sdkInt = Build.VERSION.SDK_INT
        val receiver = pipReceiver
        if (sdkInt >= 26) {
            val activity = MainActivity.current?.get()
            if (activity != null) {
                ReceiverCompat.register(activity, receiver, IntentFilter("PIP_INTENT"))
                return
            }
        } else {
            val activity = MainActivity.current?.get()
            activity?.registerReceiver(receiver, IntentFilter("PIP_INTENT"))
        }
    }

    /**
     * Pauses, resets the buttons and rewinds to 0; used before switching assets locally.
     */
    fun stopPlayback() {
        player.playWhenReady = false
        updatePlayPauseButtons(0f)
        UIKit.setHidden(playButton, false)
        UIKit.setHidden(pauseButton, true)
        player.seekTo(0L)
        playState = PlayState.paused
    }

    fun cancelHideControls() {
        hideControlsTimer?.invalidate()
        hideControlsTimer = null
    }

    /**
     * A square size counts as landscape. On a real change between portrait and landscape, the lock
     * panel hides in portrait, or shows in landscape if the controls are up, and zoom and pan go
     * back to identity. Layout runs on every call.
     */
    override fun viewWillTransition(size: FloatOffset) {
        val width = size.width
        val height = size.height
        val changed: Boolean
        landscape = width >= height
        if (width < height) {
            changed = currentOrientation != OrientationMode.portrait
            currentOrientation = OrientationMode.portrait
        } else {
            changed = currentOrientation != OrientationMode.landscape
            currentOrientation = OrientationMode.landscape
        }
        if (changed) {
            if (width < height) {
                UIKit.setHidden(lockPanel, true)
                updateStatusBarVisibility()
            } else {
                if (!UIKit.isHidden(topBar)) {
                    UIKit.setHidden(lockPanel, false)
                    scheduleHideControls()
                }
                updateStatusBarVisibility()
            }
            playerView.translationX = 0f
            playerView.translationY = 0f
            playerView.scaleX = 1f
            playerView.scaleY = 1f
            zoomScale = 1f
            panOffset = CGPoint(0, 0)
        }
        layoutViews()
    }

    /**
     * With a host, collects its video and audio assets across all sections in order, together with
     * their index paths, then shuffles 0 until the asset count and places currentIndex on the
     * given asset. Without a host, the lists stay as they are; in both cases the playlist reloads
     * from assets.
     */
    fun reloadAssets(current: VaultAsset?) {
        val host = pageHost
        if (host != null) {
            Utils.removeAll(assets)
            Utils.removeAll(indexPaths)
            Utils.removeAll(shuffledIndexArray)
            val sectionCount = host.dataSource()?.numberOfSections(host) ?: 0
            for (section in 0 until sectionCount) {
                val itemCount = host.dataSource()?.numberOfItems(host, section) ?: 0
                for (item in 0 until itemCount) {
                    val indexPath = GridIndexPath(item, section)
                    val asset = host.dataSource()?.asset(host, indexPath)
                    if (asset != null && (asset.isVideo() || asset.isAudio())) {
                        assets.add(asset)
                        indexPaths.add(indexPath)
                    }
                }
            }
            val size = assets.size
            for (i in 0 until size) {
                Utils.append(shuffledIndexArray, i)
            }
            val list = shuffledIndexArray.toMutableList()
            Collections.shuffle(list)
            shuffledIndexArray = ArrayList(list)
            if (current != null) {
                // The asset is matched by file name; a name not found gives -1, which the next
                // check turns into 0.
                currentIndex = assets.indexOfFirst { it.fileName == current.fileName }
            }
            if (currentIndex < 0 || currentIndex >= shuffledIndexArray.size) {
                currentIndex = 0
            }
            // With shuffle on, the asset index becomes its position in the new order: asset 2 in
            // [1, 2, 0] gives position 1.
            if (current != null && isShuffleOn()) {
                val position = Utils.firstIndex(shuffledIndexArray, currentIndex)
                currentIndex = position ?: 0
            }
        }
        playlistView.J0(listOf(assets), null)
    }

    override fun preferredStatusBarStyle(): StatusBarStyle {
        return statusBarStyle
    }

    /**
     * Acts only when this player is the top view controller: landscape hides the status bar;
     * portrait shows it unless the top bar, settings panel and playlist panel are all hidden.
     */
    fun updateStatusBarVisibility() {
        val activity = MainActivity.current?.get() ?: return
        if (NavigationUtils.topViewController(this) == this) {
            if (activity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showsStatusBar = false
                setNeedsStatusBarAppearanceUpdate()
                return
            }
            if (UIKit.isHidden(topBar) && UIKit.isHidden(settingsPanel) && UIKit.isHidden(playlistPanel)) {
                showsStatusBar = false
                setNeedsStatusBarAppearanceUpdate()
                return
            }
            showsStatusBar = true
            setNeedsStatusBarAppearanceUpdate()
        }
    }

    /**
     * orientationOverride wins, then the lock forces landscape, and otherwise every orientation is
     * allowed.
     */
    override fun supportedInterfaceOrientations(): OrientationMode {
        val override = orientationOverride
        if (override != null) {
            return override
        }
        if (isLocked) {
            return OrientationMode.landscape
        }
        return OrientationMode.all
    }

    /**
     * Feeds the pager only the change since the last move: with the finger 120 px right of the
     * start and 100 last time, fakeDragBy gets 20, and over 16 ms the velocity becomes 1250 px/s.
     */
    fun updatePageSwipe(start: MotionEvent, current: MotionEvent) {
        val width = pager.width.toFloat()
        if (width <= 0f) {
            return
        }
        val offset = (current.x - start.x).coerceIn(-width, width)
        val delta = offset - lastSwipeOffset
        if (pager.isFakeDragging) {
            pager.fakeDragBy(delta)
        }
        val eventTime = current.eventTime
        val lastTime = lastSwipeTime
        val elapsed = eventTime - lastTime
        if (lastTime > 0L && elapsed > 0L) {
            swipeVelocity = (offset - lastSwipeOffset) * 1000f / elapsed
        }
        lastSwipeTime = current.eventTime
        lastSwipeOffset = offset
        swipeOffset = offset
    }

    // The panels' slide-out listener (TransitionListener) reads the player under the other
    // version's names: the settings and playlist panels, the play state as EditMode, auto-hide.
    val playerSlider: SettingsPanel get() = settingsPanel
    val overlaySlider: View get() = playlistPanel
    var editMode: EditMode
        get() = if (playState == PlayState.playing) EditMode.first else EditMode.second
        set(value) { playState = if (value == EditMode.first) PlayState.playing else PlayState.paused }
    fun scheduleAutoHide() = scheduleHideControls()

    // The buttons' click listener (ButtonActionListener, the player's PlayerClickListener) under the
    // other version's names: hiding the controls with its defaults, the lock panel, the playlist
    // panel, the volume view, the view the route picker goes on, orientation, leaving the cast.
    fun getOverlayView(): View = lockPanel
    fun getVideoView(): View = playerView
    /** At the end of a fade-out, when the faded controls are hidden: the status bar follows them. */
    fun updateOrientationLock() = updateStatusBarVisibility()
    fun getBottomBar(): View = playlistPanel
    fun getVolumeControl(): VolumeView = volumeView
    fun getContentParent(): ViewGroup = rootView()
    fun applyOrientation() = applySystemUi()
    fun hideSkipHint() = hidePlaylist()
    fun resetPlayerState() = disconnectCast()
    // The scrub reminder (PlayerLambda 6, a second into a scrub): the two scrub labels, laid out
    // again so that they show.
    fun getHintTitleLabel(): UILabel = scrubSpeedLabel
    fun getHintMessageLabel(): UILabel = scrubHintLabel
    fun showHintPanel() = layoutViews()
    // The cast picker's result (ConstraintBlock 2): the controls are refreshed, then the picked
    // renderer plays the current video from the local media server (UpnpStartCoroutine 2 started
    // it and the UPnP service).
    fun updateControls() = showControls()
    fun refreshDeviceViews() = onRouteChanged()
    fun applyDevice() {
        val hub = upnpService ?: return
        castServerHost = localAddress
        castController = CastController(app.upnp.av.ControlPointHolder(hub.controlPoint, 0))
        // Local playback pauses on the first switch to casting; later picks only load the new
        // renderer.
        if (!isCasting) {
            player.playWhenReady = false
            isCasting = true
        }
        castCurrentAsset()
    }

    // The ExoPlayer listener (PlayerEventListener 1: next item at the end, pending seeks) and its
    // progress tick (prirezo.CoroutineTask 29) read the player under the other version's names.
    @JvmField var progressTimer: app.ui3.AsyncTask? = null
    fun getPlayerController(): ExoPlayer = player
    fun player(): ExoPlayer = player
    fun seekBar(): Slider = progressSlider
    fun positionLabel(): UILabel = currentTimeLabel
    fun durationLabel(): UILabel = remainingTimeLabel
    fun getRightTimeLabel(): UILabel = currentTimeLabel
    fun getLeftTimeLabel(): UILabel = remainingTimeLabel
    fun getPlayPauseButton(): View = pauseButton
    fun getPipButton2(): View = playButton
    /**
     * Requires API 26 and the device's picture-in-picture feature; false while the fragment has no
     * context.
     */
    val pipSupported: Boolean
        get() = android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O &&
            context?.packageManager?.hasSystemFeature(android.content.pm.PackageManager.FEATURE_PICTURE_IN_PICTURE) == true

    /** A finished seek counts as a touch: a running hide timer starts again. */
    fun resetInteractionTimer(unused: Any?) {
        // Only a timer that exists is restarted, so controls kept up with no timer stay up.
        if (hideControlsTimer != null) scheduleHideControls()
    }

    // The video's touch path (app.gesture.TouchHandler 7 on gestureView) under the other
    // version's names: pinch through PinchGestureListener (handleZoomGesture), drags, taps and
    // double taps through VideoGestureListener; the one-finger drag is onPan (its states: 0
    // begins, 2 moves, the lifting MotionEvent action ends it, ACTION_CANCEL cancels).
    val scaleGestureListener: PinchGestureListener by lazy { PinchGestureListener(this) }
    val scaleGestureDetector: android.view.ScaleGestureDetector by lazy { android.view.ScaleGestureDetector(requireContext(), scaleGestureListener) }
    val gestureListener: VideoGestureListener by lazy { VideoGestureListener(this) }
    val gestureDetector: GestureDetector by lazy { GestureDetector(requireContext(), gestureListener) }
    val menuView: View get() = settingsPanel
    fun getVolumeSliderView(): Slider = progressSlider
    fun handleSwipeGesture(start: MotionEvent, current: MotionEvent, state: Int) = onPan(start, current, state)

    /** A two-finger sideways drag switches files, as the one-finger one does when that setting is on. */
    fun handleTouchGesture(start: MotionEvent, current: MotionEvent, state: Int) {
        if (state == 0) {
            // Page swipes start under the same limits as one-finger ones: more than one asset,
            // zoom of 1 and no page animation running.
            if (assets.size > 1 && zoomScale <= 1f && !isPageAnimating && beginPageSwipe()) updatePageSwipe(start, current)
        } else if (state == 2) {
            if (isPageSwiping) updatePageSwipe(start, current)
        } else {
            // Any state other than 0 and 2 ends the swipe; endPageSwipe returns at once when no
            // swipe runs.
            endPageSwipe(state == MotionEvent.ACTION_CANCEL)
        }
    }

    /**
     * Setting these bypasses onPinch's limits and does not move playerView.
     */
    var zoom: Float
        get() = zoomScale
        set(value) { zoomScale = value }
    var pan: CGPoint
        get() = panOffset
        set(value) { panOffset = CGPoint(value.x, value.y) }
    fun cancelAutoHide() = cancelHideControls()
    fun updateControlsVisibility() = onTap()

    /** The double tap's resize modes: aspect fit, aspect fill, stretch. */
    fun setVideoResizeMode(mode: app.ui3.ScaleMode) = setVideoGravity(
        if (mode == app.ui3.ScaleMode.RESIZE_ASPECT) VideoGravity.resizeAspect
        else if (mode == app.ui3.ScaleMode.RESIZE_ASPECT_FILL) VideoGravity.resizeAspectFill else VideoGravity.resize)

    // The progress slider (EditorSlider) drives the scrub under the other version's names: its
    // scrub rate and start value, the play state, the scrub labels and their reset timer.
    fun seekSlider(): Slider = progressSlider
    var seekRate: Float
        get() = scrubSpeed
        set(value) { scrubSpeed = value }
    var seekAnchor: Float?
        get() = scrubValue
        set(value) { scrubValue = value }
    val playbackMode: EditMode get() = editMode
    var pendingTask: DispatchTimer?
        get() = scrubLabelTimer
        set(value) { scrubLabelTimer = value }
    var isSeeking: Boolean
        get() = isSeekInProgress
        set(value) { isSeekInProgress = value }
    fun primarySeekLabel(): UILabel = scrubSpeedLabel
    fun secondarySeekLabel(): UILabel = scrubHintLabel
    fun sliderDragged(slider: Slider, touchLast: CGPoint, touch: CGPoint) = sliderValueChanged(slider, touchLast, touch)

    /** While the slider is held the controls stay on screen. */
    fun refreshControls() {
        showControls()
        cancelHideControls()
    }

    /** The time at the slider's position and the duration, as the progress tick shows them. */
    fun refreshTimeLabels() {
        val total = duration()
        val elapsed = total * progressSlider.value
        currentTimeLabel.text = android.text.format.DateUtils.formatElapsedTime(elapsed.toLong())
        remainingTimeLabel.text = android.text.format.DateUtils.formatElapsedTime(total.toLong())
    }

    /** The cast's poll ended on a stopped renderer (UpnpStartCoroutine 6): no seek is left pending, none runs. */
    fun resetSeekState() {
        seekTargetSeconds = null
        pendingSeekPosition = null
        isSeekInProgress = false
    }

    /** The end of a slider drag: a target still queued is sought exactly, and the controls hide again later. */
    fun finishSeeking() {
        val target = seekTargetSeconds
        if (target != null) {
            seek(target, true)
            seekTargetSeconds = null
        }
        if (playState == PlayState.playing || resumeAfterSeek) {
            scheduleHideControls()
        }
    }

    /** The loop mode as the settings panel reads it. */
    fun loadLoopMode(): LoopMode = loopMode()

    /** A speed chosen on the settings panel: kept by the panel and applied to playback. */
    fun setSpeed(speed: Double) {
        settingsPanel.speed = speed.toFloat()
        setPlaybackSpeed(speed.toFloat())
    }

    /**
     * The stored raw value, or the default mode's raw value when nothing is stored.
     */
    fun loopMode(): LoopMode {
        val stored = Utils.getIntOrNull(AppPrefs.prefs, "SETTING_VIDEO_PLAYER_LOOP_MODE2")
        val rawValue: Int = stored ?: (LoopMode.defaultMode.rawValue as Number).toInt()
        return LoopMode(rawValue)
    }

    /**
     * Applies every constraint block again; it runs on load, on each size change and when a scrub
     * label changes. The root's bounds pick the arrangement: taller than wide puts the slider and
     * time labels in the portrait layout, and otherwise the landscape one with the labels' gravity
     * swapped.
     */
    fun layoutViews() {
        d_2.x(contentContainer).B(ViewConstraints(14))
        d_2.x(pager).B(ViewConstraints(21))
        d_2.x(thumbnailView).B(ViewConstraints(25))
        d_2.x(airPlayView).B(ViewConstraints(29))
        d_2.x(playerView).B(ButtonConstraints(6))
        d_2.x(gestureView).B(ButtonConstraints(8))
        d_2.x(topBar).B(ControlConstraints(this, 23))
        d_2.x(airPlayButton).B(ButtonConstraints(9))
        d_2.x(airPlayButton.imageView).B(ButtonConstraints(10))
        d_2.x(audioPlaybackView).B(ControlConstraints(this, 24))
        d_2.x(fileNameLabel).B(ControlConstraints(this, 1))
        // The volume panel widens while the volume slider is shown
        val volumePanelWidth = if (volumeView.scaleX == 1f) 258f else 148f
        d_2.x(volumePanel).B(WidthConstraints(this, volumePanelWidth, 9))
        d_2.x(rotateButton).B(ControlConstraints(this, 3))
        d_2.x(closeButton).B(ControlConstraints(this, 4))
        d_2.x(volumeButton).B(ControlConstraints(this, 5))
        d_2.x(volumeButton.imageView).B(ViewConstraints(17))
        d_2.x(volumeView).B(ControlConstraints(this, 6))
        d_2.x(brightnessView).B(ViewConstraints(18))
        d_2.x(playlistPanel).B(ViewConstraints(19))
        d_2.x(settingsPanel).B(ViewConstraints(20))
        d_2.x(lockPanel).B(ControlConstraints(this, 7))
        d_2.x(lockButton).B(ViewConstraints(22))
        d_2.x(unlockButton).B(ViewConstraints(23))
        // A label with empty text gets height 0 and no spacing, so the panel closes up around it.
        val speedLabelHeight = if (scrubSpeedLabel.text == "") 0 else -2
        val hintLabelHeight = if (scrubHintLabel.text == "") 0 else -2
        val speedLabelSpacing = if (scrubSpeedLabel.text != "") 8f else 0f
        d_2.x(scrubSpeedLabel).B(LabelConstraints(speedLabelHeight, speedLabelSpacing, this))
        d_2.x(scrubHintLabel).B(HintConstraints(hintLabelHeight, this, 8))
        UIKit.setHidden(scrubSpeedLabel, scrubSpeedLabel.text == "")
        UIKit.setHidden(scrubHintLabel, scrubHintLabel.text == "")
        d_2.x(bottomPanel).B(ControlConstraints(this, 8))
        // The panel (a BlurView) is a FrameLayout: its content is centred, full width, as tall as its views (ViewConstraints 24).
        bottomPanel.contentView.layoutParams = android.widget.FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER)
        if (UIKit.bounds(rootView()).height > UIKit.bounds(rootView()).width) {
            d_2.x(progressSlider).B(ControlConstraints(this, 9))
            d_2.x(currentTimeLabel).B(ControlConstraints(this, 10))
            currentTimeLabel.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            d_2.x(remainingTimeLabel).B(ControlConstraints(this, 11))
            remainingTimeLabel.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            d_2.x(playButton).B(ViewConstraints(26))
            d_2.x(pauseButton).B(ViewConstraints(27))
            d_2.x(playlistButton).B(ControlConstraints(this, 12))
            d_2.x(rewindButton).B(ControlConstraints(this, 13))
            d_2.x(moreButton).B(ControlConstraints(this, 14))
            d_2.x(forwardButton).B(ControlConstraints(this, 15))
        } else {
            d_2.x(playlistButton).B(ViewConstraints(28))
            d_2.x(playButton).B(ControlConstraints(this, 16))
            d_2.x(pauseButton).B(ControlConstraints(this, 17))
            d_2.x(rewindButton).B(ControlConstraints(this, 18))
            d_2.x(forwardButton).B(ButtonConstraints(0))
            d_2.x(moreButton).B(ControlConstraints(this, 19))
            d_2.x(currentTimeLabel).B(ControlConstraints(this, 20))
            currentTimeLabel.gravity = Gravity.END or Gravity.CENTER_VERTICAL
            d_2.x(remainingTimeLabel).B(ControlConstraints(this, 21))
            remainingTimeLabel.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            d_2.x(progressSlider).B(ControlConstraints(this, 22))
        }
        d_2.x(forwardButton.imageView).B(ButtonConstraints(1))
        d_2.x(playlistButton.imageView).B(ButtonConstraints(2))
        d_2.x(rewindButton.imageView).B(ButtonConstraints(3))
        d_2.x(moreButton.imageView).B(ButtonConstraints(4))
        d_2.x(playButton.imageView).B(ButtonConstraints(5))
        d_2.x(pauseButton.imageView).B(ButtonConstraints(7))
    }

    override fun onSafeAreaInsetsChanged(insets: SafeAreaInsets) {
        super.onSafeAreaInsetsChanged(insets)
        // The content container and the playlist panel follow the new insets; the constraint
        // blocks 3 and 4 apply them.
        d_2.x(contentContainer.safeAreaLayoutGuide).B(SafeAreaConstraints(insets, 3))
        d_2.x(playlistPanel.safeAreaLayoutGuide).B(SafeAreaConstraints(insets, 4))
        // The playlist scrolls clear of the bottom inset.
        playlistView.contentInset = Insets2(0, 0, MathUtils.toDp(insets.bottom()), 0)
        val containerView = settingsPanel.containerView
        val top = insets.top()
        val bottom = insets.bottom()
        // The settings panel's content keeps clear of the top and bottom insets through padding.
        containerView.setPadding(containerView.paddingLeft, top, containerView.paddingRight, bottom)
        // The header exists only once the playlist panel has been built, so early inset changes
        // skip it.
        val header = playlistHeader
        if (header != null) {
            val contentView = header.contentView
            if (contentView != null) {
                val safeAreaLayoutGuide = contentView.safeAreaLayoutGuide
                if (safeAreaLayoutGuide != null) {
                    d_2.x(safeAreaLayoutGuide).B(SafeAreaConstraints(insets, 5))
                }
            }
        }
    }

    // Duration in seconds
    fun duration(): Double {
        // While casting, the length comes from the cast poll; locally, ExoPlayer's negative
        // unknown-duration value becomes 0, and 90500 ms gives 90.5.
        if (isCasting) {
            return castDuration
        }
        val seconds = player.duration / 1000.0
        if (seconds < 0.0) {
            return 0.0
        }
        return seconds
    }

    fun updateVolumeIcon() {
        // Five steps by level: 0 is mute, below 0.2 the lowest icon, below 0.4 the next, below 0.6
        // the next, and the rest the loudest; 0.35 shows the second.
        val image = if (volumeView.volume == 0f) CroppedBitmap(R.drawable.videoplayermute)
        else if (volumeView.volume < 0.2f) CroppedBitmap(R.drawable.videoplayervolume0)
        else if (volumeView.volume < 0.4f) CroppedBitmap(R.drawable.videoplayervolume1)
        else if (volumeView.volume < 0.6f) CroppedBitmap(R.drawable.videoplayervolume2)
        else CroppedBitmap(R.drawable.videoplayervolume3)
        volumeButton.setImage(image)
    }

    /** The volume keys (MainActivity) change the player's own volume: its icon shows it in the same steps. */
    fun updateVolumeIndicator() {
        val volume = player.volume
        volumeButton.setImage(CroppedBitmap(if (volume == 0f) R.drawable.videoplayermute
            else if (volume < 0.2f) R.drawable.videoplayervolume0 else if (volume < 0.4f) R.drawable.videoplayervolume1
            else if (volume < 0.6f) R.drawable.videoplayervolume2 else R.drawable.videoplayervolume3))
        showControls()
    }

    /**
     * The flags clear first, and onRouteChanged then runs asynchronously on the main dispatcher.
     * The renderer is told to stop only while castDevice still has an AVTransport service; then
     * the current asset plays locally again.
     */
    fun disconnectCast() {
        isCastReady = false
        isCasting = false
        castDeviceName = null
        BlockingDispatcher.async(BlockingDispatcher.main) { _, _ -> onRouteChanged() }
        val service = avTransportService()
        if (service != null) {
            AppScopes.main.launch { castController?.stop(service) }
        }
        castDevice = null
        val index: Int = if (isShuffleOn()) shuffledIndexArray[currentIndex] else currentIndex
        playAsset(assets[index])
    }

    /**
     * The tapped row is an asset index; with shuffle on it becomes that asset's position in the
     * shuffled order: shuffled [2, 0, 1] and row 0 give currentIndex 1, which maps back to asset
     * 0.
     */
    override fun didSelectItem(collectionView: UICollectionView, indexPath: GridIndexPath, cell: CellHolder) {
        if (!isCasting) {
            stopPlayback()
        }
        var index = indexPath.item
        currentIndex = index
        if (isShuffleOn()) {
            val position = Utils.firstIndex(shuffledIndexArray, currentIndex)
            val shuffledPosition: Int = position ?: currentIndex
            currentIndex = shuffledPosition
            index = shuffledIndexArray[shuffledPosition]
        }
        val asset = assets[index]
        if (isCasting) {
            castCurrentAsset()
            resetPager()
            return
        }
        playAsset(asset)
    }

    /** The pager's page (PageAdapter): 0 the previous asset, 1 the current, 2 the next. */
    fun getNeighbourAsset(page: Int): VaultAsset? = assetAt(page)

    // direction: 0 = previous, 1 = current, 2 = next
    fun assetAt(direction: Int): VaultAsset? {
        // With 5 assets and currentIndex 0, page 0 gives position 4 and page 2 gives 1, both
        // resolved through the shuffle when it is on. A single asset has only page 1, and an
        // out-of-range currentIndex gives null.
        if (assets.isEmpty()) {
            return null
        }
        var index = currentIndex
        if (index >= 0 && index < assets.size) {
            if (assets.size > 1) {
                if (direction != 0) {
                    if (direction == 2) {
                        index++
                        index %= assets.size
                    }
                } else {
                    index--
                    index = (assets.size + index) % assets.size
                }
            } else if (direction != 1) {
                return null
            }
            val mapped: Int
            if (isShuffleOn()) {
                if (index >= shuffledIndexArray.size) {
                    return null
                }
                mapped = shuffledIndexArray[index]
            } else {
                mapped = index
            }
            if (mapped >= 0 && mapped < assets.size) {
                return assets[mapped]
            }
        }
        return null
    }

    override val observerOwner: LifecycleOwner?
        get() = null

    /**
     * Builds the picture-in-picture parameters: a source rectangle fitted to the video, an aspect
     * ratio kept within the platform's range, and rewind, play or pause, and forward actions.
     */
    fun pictureInPictureParams(context: Context): PictureInPictureParams {
        val rect = Rect()
        playerView.getGlobalVisibleRect(rect)
        val left = rect.left
        val top = rect.top
        val width = rect.width().toFloat()
        val height = rect.height().toFloat()
        val videoWidth = player.videoSize.width.toFloat()
        val videoHeight = player.videoSize.height.toFloat()
        // Fit the source hint to the video's aspect ratio
        if (width > 0f && height > 0f && videoWidth > 0f && videoHeight > 0f) {
            // Cross-multiplying compares the view's and the video's shapes: a 1000x500 view and
            // 1920x1080 video give 1,080,000 against 960,000, so the view is wider. The hint
            // narrows to 888.9 wide, offset 55.6 from the left.
            val scaledWidth = width * videoHeight
            val scaledHeight = videoWidth * height
            if (scaledWidth > scaledHeight) {
                val fittedWidth = scaledHeight / videoHeight
                val x = (width - fittedWidth) / 2 + left
                rect.set(x.toInt(), top, (x + fittedWidth).toInt(), (top + height).toInt())
            } else {
                val fittedHeight = scaledWidth / videoWidth
                val y = (height - fittedHeight) / 2 + top
                rect.set(left, y.toInt(), (left + width).toInt(), (y + fittedHeight).toInt())
            }
        }
        // The ratio is held between 100/239 and 239/100: a 16:9 video keeps its own ratio, 3:1
        // becomes 239/100, and 1:4 becomes 100/239.
        var rational = Rational(239, 100)
        val minRational = Rational(100, 239)
        val videoRational = Rational(player.videoSize.width, player.videoSize.height)
        Utils.log("getPipParams width " + player.videoSize.width + " height " + player.videoSize.height)
        Utils.logDebug("VideoPlayerVc", "getPipParams width " + player.videoSize.width + " height " + player.videoSize.height)
        if (videoRational.compareTo(rational) <= 0) {
            rational = if (videoRational.compareTo(minRational) < 0) minRational else videoRational
        }
        val packageName = context.packageName
        val builder = PipActions.newBuilder().setAspectRatio(rational).setSourceRectHint(rect)
        val actions = ArrayList<RemoteAction>(3)
        ReceiverCompat.checkPipSupport()
        // Each PendingIntent gets its own request code because intents that differ only in extras
        // would otherwise share one PendingIntent. setPackage keeps the broadcast within this app,
        // and control_type tells the receiver which action was chosen.
        val rewindIntent = PendingIntent.getBroadcast(context, 6,
            Intent("PIP_INTENT").setPackage(packageName).putExtra("control_type", 3), PendingIntent.FLAG_IMMUTABLE)
        actions.add(PipActions.action(rewindPipIcon, rewindIntent))
        ReceiverCompat.checkPipSupport()
        // The middle action follows playState: playing offers pause (control_type 2), otherwise
        // play (control_type 7).
        val state = playState
        actions.add(PipActions.action(if (state == PlayState.playing) pausePipIcon else playPipIcon,
            if (playState == PlayState.playing)
                PendingIntent.getBroadcast(context, 5,
                    Intent("PIP_INTENT").setPackage(packageName).putExtra("control_type", 2), PendingIntent.FLAG_IMMUTABLE)
            else
                PendingIntent.getBroadcast(context, 8,
                    Intent("PIP_INTENT").setPackage(packageName).putExtra("control_type", 7), PendingIntent.FLAG_IMMUTABLE)))
        ReceiverCompat.checkPipSupport()
        val forwardIntent = PendingIntent.getBroadcast(context, 4,
            Intent("PIP_INTENT").setPackage(packageName).putExtra("control_type", 1), PendingIntent.FLAG_IMMUTABLE)
        actions.add(PipActions.action(forwardPipIcon, forwardIntent))
        val params = builder.setActions(actions).build()
        return params
    }

    /**
     * Stops the player, stops listening to the accelerometer, and releases then disconnects the
     * cast controller, ignoring errors from the disconnect. The unregister is wrapped because the
     * platform throws when the receiver is not registered; the player is released only after that,
     * and the timers stop last.
     */
    override fun onDestroy() {
        super.onDestroy()
        player.stop()
        sensorManager.unregisterListener(orientationListener)
        sensorRegistered = false
        castController?.release()
        CoroutineUtils.launchIgnoringErrors(AppScopes.main) { castController?.disconnect() }
        isCasting = false
        try {
            val activity = MainActivity.current?.get()
            activity?.unregisterReceiver(pipReceiver)
        } catch (e: Throwable) {
            Helpers.logError("unregisterReceiver error: ", e.localizedMessage, "VideoPlayerVc")
        }
        player.release()
        statusTimer?.invalidate()
        statusTimer = null
        val audioView = audioPlaybackView
        audioView.animationTimer?.invalidate()
        audioView.animationTimer = null
    }

    /**
     * Playback continues when casting or in picture-in-picture, since entering picture-in-picture
     * pauses the activity; skipNextPause lets one pause pass.
     */
    override fun onPause() {
        super.onPause()
        if (skipNextPause) {
            skipNextPause = false
        } else if (playState == PlayState.playing && !isCasting && !isInPictureInPicture) {
            pausePlayback()
        }
        sensorManager.unregisterListener(orientationListener)
        sensorRegistered = false
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)
        // Entering picture-in-picture hides the controls at once and turns off interactive
        // dismissal; leaving it turns dismissal back on.
        isInPictureInPicture = isInPictureInPictureMode
        if (isInPictureInPictureMode) {
            hideControls(animated = false)
            isInteractiveDismissEnabled = false
            return
        }
        isInteractiveDismissEnabled = true
    }

    override fun onResume() {
        super.onResume()
        if (!sensorRegistered) {
            // Registers at the platform's normal sensor delay (3); registerListener returns false
            // without an accelerometer, so the flag then stays false.
            sensorRegistered = sensorManager.registerListener(orientationListener, accelerometer, 3)
        }
    }

    /**
     * The setup runs once per fragment instance, even when the view is created again. A new
     * fragment loads the list around the asset in its arguments; a restored one reads currentIndex
     * and the shuffle from the saved state, and reloadAssets still rebuilds the shuffle when a
     * page host is present. The current asset then plays with the controls shown.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!viewInitialized) {
            viewInitialized = true
            originalVolume = volumeView.volume
            if (AppPrefs.prefs.getBoolean("PLAYER_INIT_MUTED", false)) {
                volumeView.volume = 0f
            }
            setVideoGravity(VideoGravity.resizeAspect)
            updateVolumeIcon()
            player.addListener(PlayerEventListener(1, this))
            if (savedInstanceState == null) {
                val serializable = requireArguments().getSerializable("ARG_PARAM_ASSET")
                reloadAssets(serializable as VaultAsset)
            } else {
                val serializable = savedInstanceState.getSerializable("shuffledIndexArray")
                shuffledIndexArray = (serializable as? ArrayList<Int>) ?: shuffledIndexArray
                currentIndex = savedInstanceState.getInt("currentIndex")
                reloadAssets(null)
                playlistView.J0(listOf(assets), null)
            }
            var index = currentIndex
            if (isShuffleOn()) {
                index = shuffledIndexArray[currentIndex]
            }
            playAsset(assets[index])
            showControls()
            scheduleHideControls()
        }
    }

    /** The AVTransport service of the renderer being cast to (what the cast coroutines send their actions to). */
    val playbackUrlSource: RemoteService?
        get() = avTransportService()

    /**
     * Returns the first AVTransport version 1 service found on castDevice, or null when there is
     * no device or no such service.
     */
    fun avTransportService(): RemoteService? {
        val device = castDevice
        var service: RemoteService? = null
        if (device != null) {
            val services = org.fourthline.cling.model.meta.Device.find(UDAServiceType("AVTransport", 1), device)
            var found: Service? = null
            if (services.size > 0) {
                found = services.iterator().next()
            }
            service = found as RemoteService?
        }
        return service
    }

    /**
     * The picture-in-picture icons are created once, when the class loads, and shared by every
     * player.
     */
    companion object {
        @JvmField
        val rewindPipIcon: Icon = Icons.fromResource(R.drawable.ic_rewind_pip)
        /** The companion's first icon under the name the long-click handler reads (LongClickAction). */
        @JvmField
        val icon: Icon = rewindPipIcon
        @JvmField
        val playPipIcon: Icon = Icons.fromResource(R.drawable.ic_play_pip)
        @JvmField
        val pausePipIcon: Icon = Icons.fromResource(R.drawable.ic_pause_pip)
        @JvmField
        val forwardPipIcon: Icon = Icons.fromResource(R.drawable.ic_forward_pip)
        @JvmField
        var requestCode = 42341

        /** hideControls as compiled for Java callers with its defaults (ButtonActionListener, PlayerLambda): the views kept, the default mask. */
        @JvmStatic
        fun applyPageMode(player: VideoPlayerFragment, except: List<View>?, mask: Int) = player.hideControls(except ?: emptyList())
    }
}
