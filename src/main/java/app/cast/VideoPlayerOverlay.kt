/*
 * Builds a scrollable settings panel for a video player: loop mode, shuffle, eight speed presets,
 * scaling mode, double-tap action and four swipe switches, laid over a background view that fills
 * the overlay. Most controls come lazily from ControlViewFactory, and the hand-built speed buttons
 * are made in init; init then tints each group from the player's current state, adds every view
 * and chains them top to bottom with d_2 constraint blocks. The tint methods read state through a
 * weakly held delegate, which must be a VideoPlayerFragment, and from AppPrefs. Each method falls
 * back to a default look once that reference is gone.
 */
package app.cast

import android.content.Context
import android.widget.ScrollView
import androidx.constraintlayout.widget.ConstraintLayout
import app.prefs.AppPrefs
import app.ui2.ContentContainer
import app.ui3.ThemeMode
import app.ui3.FontWeight
import app.ui3.ScaleMode
import app.ui3.TintedSwitch
import app.ui3.WeightedLabel
import app.ui3.UiColor
import app.ui3.addToList
import app.ui3.addViewDetached
import app.ui3.ensureViewId
import app.ui3.measureText
import app.ui3.setSizeDp
import cn.evnemex.pv.utilities.UIButton
import cn.evnemex.pv.utilities.UILabel
import com.bumptech.glide.d_2
import java.lang.ref.WeakReference

class VideoPlayerOverlay(context: Context, fragment: VideoPlayerFragment) : ConstraintLayout(context) {
    /**
     * Backing field for delegate; the weak reference keeps the overlay from holding the fragment
     * alive, and once it is cleared every reader sees null.
     */
    var _delegate: WeakReference<PlayerDelegate>? = null

    /**
     * Assigning speed retints the speed buttons at once; nothing in this class assigns it, so a
     * click changes the tints only after something outside sets this value.
     */
    var speed: Float = 1f
        set(value) { field = value; updateSpeedTints() }

    /**
     * Highlight tint for the selected option in every group; unselected options get
     * UiColor.INACTIVE.
     */
    @JvmField val accentColor = UiColor("#51BCFF")

    /**
     * Wraps a non-null value in a new WeakReference and stores null as no reference, so get()
     * returns null both when unset and after the fragment is collected.
     */
    var delegate: PlayerDelegate?
        get() = _delegate?.get()
        set(value) { _delegate = value?.let { WeakReference(it) } }

    /**
     * Built only on first access, which happens in init when it is added as the bottom layer; the
     * cast assumes the factory returns a ContentContainer for this index.
     */
    private val backgroundBlurLazy = lazy { ControlViewFactory(this, 0).invoke() as ContentContainer }

    private val backgroundBlurView by backgroundBlurLazy

    /**
     * ensureViewId gives the view an id, which ConstraintLayout needs to refer to a child in
     * constraints.
     */
    private val scrollView = ScrollView(context).apply { ensureViewId() }
    /**
     * Holds all controls inside scrollView; public so callers can reach the content directly.
     */
    val containerView: ConstraintLayout = ConstraintLayout(context).apply { ensureViewId() }

    /**
     * Each control is made on first access by ControlViewFactory from this overlay and an index,
     * then cast to the type the field expects; a wrong type for an index fails with
     * ClassCastException at that first access.
     */
    private val pipButtonLazy = lazy { ControlViewFactory(this, 2).invoke() as UIButton }

    private val loopLabelLazy = lazy { ControlViewFactory(this, 8).invoke() as UILabel }
    private val shuffleLabelLazy = lazy { ControlViewFactory(this, 10).invoke() as UILabel }
    private val speedLabelLazy = lazy { ControlViewFactory(this, 12).invoke() as UILabel }
    private val scaleLabelLazy = lazy { ControlViewFactory(this, 14).invoke() as UILabel }
    private val doubleTapLabelLazy = lazy { ControlViewFactory(this, 15).invoke() as UILabel }
    private val horizontalSwipeLabelLazy = lazy { ControlViewFactory(this, 16).invoke() as UILabel }
    private val oneFingerSwipeFilesLabelLazy = lazy { ControlViewFactory(this, 17).invoke() as UILabel }
    private val leftEdgeSwipeLabelLazy = lazy { ControlViewFactory(this, 18).invoke() as UILabel }
    private val rightEdgeSwipeLabelLazy = lazy { ControlViewFactory(this, 7).invoke() as UILabel }
    private val loopLabel by loopLabelLazy
    private val shuffleLabel by shuffleLabelLazy
    private val speedLabel by speedLabelLazy
    private val scaleLabel by scaleLabelLazy
    private val doubleTapLabel by doubleTapLabelLazy
    private val horizontalSwipeLabel by horizontalSwipeLabelLazy
    private val oneFingerSwipeFilesLabel by oneFingerSwipeFilesLabelLazy
    private val leftEdgeSwipeLabel by leftEdgeSwipeLabelLazy
    private val rightEdgeSwipeLabel by rightEdgeSwipeLabelLazy

    private val scaleFitButtonLazy = lazy { ControlViewFactory(this, 9).invoke() as UIButton }
    private val scaleFillButtonLazy = lazy { ControlViewFactory(this, 11).invoke() as UIButton }
    private val stretchFillButtonLazy = lazy { ControlViewFactory(this, 13).invoke() as UIButton }
    private val loopAllButtonLazy = lazy { ControlViewFactory(this, 19).invoke() as UIButton }
    private val loopOneButtonLazy = lazy { ControlViewFactory(this, 20).invoke() as UIButton }
    private val loopOffButtonLazy = lazy { ControlViewFactory(this, 21).invoke() as UIButton }
    private val shuffleSwitchLazy = lazy { ControlViewFactory(this, 22).invoke() as TintedSwitch }
    private val doubleTapPauseButtonLazy = lazy { ControlViewFactory(this, 23).invoke() as UIButton }
    private val doubleTapChangeScaleButtonLazy = lazy {
        ControlViewFactory(this, 1).invoke() as UIButton
    }
    private val swipeAdjustProgressSwitchLazy = lazy { ControlViewFactory(this, 3).invoke() as TintedSwitch }
    private val oneFingerSwipeFilesSwitchLazy = lazy { ControlViewFactory(this, 4).invoke() as TintedSwitch }
    private val swipeAdjustBrightnessSwitchLazy = lazy { ControlViewFactory(this, 5).invoke() as TintedSwitch }
    private val swipeAdjustVolumeSwitchLazy = lazy { ControlViewFactory(this, 6).invoke() as TintedSwitch }

    val pipButton: UIButton by pipButtonLazy

    private val scaleFitButton by scaleFitButtonLazy
    private val scaleFillButton by scaleFillButtonLazy
    private val stretchFillButton by stretchFillButtonLazy
    private val loopAllButton by loopAllButtonLazy
    private val loopOneButton by loopOneButtonLazy
    private val loopOffButton by loopOffButtonLazy
    private val shuffleSwitch by shuffleSwitchLazy
    private val doubleTapPauseButton by doubleTapPauseButtonLazy
    private val doubleTapChangeScaleButton by doubleTapChangeScaleButtonLazy
    private val swipeAdjustProgressSwitch by swipeAdjustProgressSwitchLazy
    private val oneFingerSwipeFilesSwitch by oneFingerSwipeFilesSwitchLazy
    private val swipeAdjustBrightnessSwitch by swipeAdjustBrightnessSwitchLazy
    private val swipeAdjustVolumeSwitch by swipeAdjustVolumeSwitchLazy

    /**
     * Filled in init in list order, so index 0 is 0.5x and index 7 is 4.0x; the layout code reads
     * indices 0 to 7 and relies on exactly these eight entries.
     */
    @JvmField var speedButtons: ArrayList<UIButton> = ArrayList()

    // Speed buttons carry their speed multiplied by 100 as an Int tag.
    fun updateSpeedTints() {
        for (button in speedButtons) {
            // For example tag 125 gives 125 / 100f = 1.25f; the match below is exact float
            // equality, so speed must be one of the listed values to light a button.
            val buttonSpeed = button.tag as Int / 100f
            val isSelected = buttonSpeed == speed
            // With no match, such as speed 3.0f, every button stays INACTIVE.
            button.setTintColor(if (isSelected) accentColor else UiColor.INACTIVE)
        }
    }

    /**
     * Used as the click handler of the loop buttons, whose Int tag is the loop mode to store.
     */
    fun onLoopModeSelected(button: UIButton) {
        if (delegate != null) {
            val loopMode = button.tag as Int
            // apply() updates the in-memory preferences at once, so the updateLoopTints call right
            // after reads the new mode through loadLoopMode.
            AppPrefs.prefs.edit().putInt("SETTING_VIDEO_PLAYER_LOOP_MODE2", loopMode).apply()
        }
        // Runs even with no delegate, but then updateLoopTints returns early and the tints stay as
        // they were.
        updateLoopTints()
    }

    fun updateLoopTints() {
        // No delegate means no change at all, unlike updateScaleTints, which falls back to a
        // default.
        val playerFragment = delegate ?: return
        // The cast assumes the delegate is a VideoPlayerFragment; exactly one of the three loop
        // buttons gets the accent tint.
        val loopMode = (playerFragment as VideoPlayerFragment).loadLoopMode()
        when (loopMode) {
            LoopMode.loopAll -> {
                loopAllButton.setTintColor(accentColor)
                loopOneButton.setTintColor(UiColor.INACTIVE)
                loopOffButton.setTintColor(UiColor.INACTIVE)
            }
            LoopMode.loopOne -> {
                loopAllButton.setTintColor(UiColor.INACTIVE)
                loopOneButton.setTintColor(accentColor)
                loopOffButton.setTintColor(UiColor.INACTIVE)
            }
            LoopMode.loopOff -> {
                loopAllButton.setTintColor(UiColor.INACTIVE)
                loopOneButton.setTintColor(UiColor.INACTIVE)
                loopOffButton.setTintColor(accentColor)
            }
        }
    }

    fun updateScaleTints() {
        // Without a delegate the fit button is shown as selected.
        val playerFragment = delegate
        // Player resize mode 0 is shown as fit, 4 as fill, anything else as stretch.
        val currentMode = if (playerFragment != null) {
            // Example: resize mode 4 maps to RESIZE_ASPECT_FILL, so only the fill button is
            // tinted; mode 3 falls to STRETCH.
            when ((playerFragment as VideoPlayerFragment).playerView.resizeMode) {
                0 -> ScaleMode.RESIZE_ASPECT
                4 -> ScaleMode.RESIZE_ASPECT_FILL
                else -> ScaleMode.STRETCH
            }
        } else {
            ScaleMode.RESIZE_ASPECT
        }
        val isFill = currentMode == ScaleMode.RESIZE_ASPECT_FILL
        val isStretch = currentMode == ScaleMode.STRETCH
        scaleFillButton.setTintColor(if (isFill) accentColor else UiColor.INACTIVE)
        // Fit is lit when neither of the other two is, so exactly one of the three scale buttons
        // carries the accent.
        scaleFitButton.setTintColor(if (!isFill && !isStretch) accentColor else UiColor.INACTIVE)
        stretchFillButton.setTintColor(if (isStretch) accentColor else UiColor.INACTIVE)
    }

    // ControlClickListener's names: the loop buttons (4, 8, 9) pick a loop mode, the scale buttons
    // (5-7) refresh the scale tints.
    fun showOptionsMenu(button: UIButton) = onLoopModeSelected(button)

    /**
     * Same work as refresh below; both only retint the three scale buttons.
     */
    fun refreshContentModeButtons() = updateScaleTints()
    // The double tap changed the scaling (VideoGestureListener): the mode buttons follow it.
    fun refresh() = updateScaleTints()

    /**
     * Exactly one of the two double-tap buttons is tinted; pause is lit only when a delegate
     * exists and the preference is true, otherwise change-scale is lit.
     */
    fun updateDoubleTapTints() {
        val playerFragment = delegate
        val pauseEnabled = if (playerFragment != null) AppPrefs.prefs.getBoolean("SETTING_VIDEO_PLAYER_DOUBLE_TAP_PAUSE", false) else false
        doubleTapPauseButton.setTintColor(if (pauseEnabled) accentColor else UiColor.INACTIVE)
        doubleTapChangeScaleButton.setTintColor(if (pauseEnabled) UiColor.INACTIVE else accentColor)
    }

    init {
        ensureViewId()
        // Set before the update calls below, which all read delegate.
        delegate = fragment
        // Eight presets shown in two rows of four by the constraints further down.
        for (speedVal in listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 1.75f, 2.0f, 4.0f)) {
            val button = UIButton(context, ThemeMode.custom)
            // Example: 0.75f becomes tag 75, which both the tint check and the click handler
            // divide back by 100.
            button.tag = (100 * speedVal).toInt()
            button.setTitle(speedVal.toString())
            button.titleLabel.font = WeightedLabel(15f, FontWeight.regular)
            button.setOnClickListener { clicked ->
                val playerFragment = delegate as? VideoPlayerFragment ?: return@setOnClickListener
                // Speed goes to the fragment as a Double, for example 150 / 100.0 = 1.5; this
                // handler does not set the speed property itself.
                playerFragment.setSpeed((clicked.tag as Int) / 100.0)
            }
            addToList(speedButtons, button)
        }
        // speedButtons must be filled before this call or no button is tinted; the later calls
        // also create their lazy buttons here on first touch.
        updateSpeedTints()
        updateLoopTints()
        updateScaleTints()
        updateDoubleTapTints()

        // Shuffle comes from the fragment; the four swipe switches come from preferences and
        // default to on when a key is missing.
        shuffleSwitch.setOn(fragment.isShuffleOn())
        swipeAdjustProgressSwitch.setOn(AppPrefs.prefs.getBoolean("SETTING_VIDEO_PLAYER_SWIPE_ADJUST_PROGRESS_ON", true))
        oneFingerSwipeFilesSwitch.setOn(AppPrefs.prefs.getBoolean("SETTING_VIDEO_PLAYER_ONE_FINGER_SWIPE_SWITCH_FILES", true))
        swipeAdjustBrightnessSwitch.setOn(AppPrefs.prefs.getBoolean("SETTING_VIDEO_PLAYER_SWIPE_ADJUST_BRIGHTNESS_ON", true))
        swipeAdjustVolumeSwitch.setOn(AppPrefs.prefs.getBoolean("SETTING_VIDEO_PLAYER_SWIPE_ADJUST_VOLUME_ON", true))

        // Added first, so it draws beneath the scroll view; both are sized to fill the overlay at
        // the end of init.
        addViewDetached(backgroundBlurView)
        addViewDetached(scrollView)
        // Every control is added below before any constraint block runs, since those blocks point
        // at siblings inside containerView.
        scrollView.addViewDetached(containerView)
        containerView.addViewDetached(pipButton)
        containerView.addViewDetached(loopLabel)
        containerView.addViewDetached(loopAllButton)
        containerView.addViewDetached(loopOneButton)
        containerView.addViewDetached(loopOffButton)
        containerView.addViewDetached(shuffleLabel)
        containerView.addViewDetached(shuffleSwitch)
        containerView.addViewDetached(speedLabel)
        speedButtons.forEach { containerView.addViewDetached(it) }
        containerView.addViewDetached(scaleLabel)
        containerView.addViewDetached(scaleFitButton)
        containerView.addViewDetached(scaleFillButton)
        containerView.addViewDetached(stretchFillButton)
        containerView.addViewDetached(doubleTapLabel)
        containerView.addViewDetached(doubleTapPauseButton)
        containerView.addViewDetached(doubleTapChangeScaleButton)
        containerView.addViewDetached(horizontalSwipeLabel)
        containerView.addViewDetached(swipeAdjustProgressSwitch)
        containerView.addViewDetached(oneFingerSwipeFilesLabel)
        containerView.addViewDetached(oneFingerSwipeFilesSwitch)
        containerView.addViewDetached(leftEdgeSwipeLabel)
        containerView.addViewDetached(swipeAdjustBrightnessSwitch)
        containerView.addViewDetached(rightEdgeSwipeLabel)
        containerView.addViewDetached(swipeAdjustVolumeSwitch)

        // pipButton sits at the top-left corner and anchors the whole vertical chain that follows.
        d_2.x(pipButton).makeConstraints { maker ->
            maker.left.equalToParent()
            maker.top.equalToParent()
        }
        d_2.x(loopLabel).makeConstraints { maker ->
            maker.left.equalToParent().margin(24)
            maker.right.equalToParent().margin(-24)
            maker.height.equalToConstant(22)
            // Each section starts 22 below the previous control; the label is 22 high and its
            // buttons sit directly under it.
            maker.top.equalTo(d_2.x(pipButton).bottom).margin(22)
        }
        d_2.x(loopAllButton).makeConstraints { maker ->
            maker.width.equalToConstant(44)
            maker.left.equalToParent().margin(24)
            maker.height.equalToConstant(36)
            maker.top.equalTo(d_2.x(loopLabel).bottom)
        }
        d_2.x(loopOneButton).makeConstraints { maker ->
            maker.width.equalToConstant(44)
            // Buttons in a row are 44 wide with 16 between them, so three loop buttons span 24 + 3
            // * 44 + 2 * 16 = 188 from the left edge.
            maker.left.equalTo(d_2.x(loopAllButton).right).margin(16)
            maker.height.equalToConstant(36)
            maker.top.equalTo(d_2.x(loopLabel).bottom)
        }
        d_2.x(loopOffButton).makeConstraints { maker ->
            maker.width.equalToConstant(44)
            maker.left.equalTo(d_2.x(loopOneButton).right).margin(16)
            maker.height.equalToConstant(36)
            maker.top.equalTo(d_2.x(loopLabel).bottom)
        }
        d_2.x(shuffleLabel).makeConstraints { maker ->
            maker.left.equalToParent().margin(24)
            maker.right.equalToParent().margin(-24)
            maker.height.equalToConstant(22)
            maker.top.equalTo(d_2.x(loopAllButton).bottom).margin(22)
        }
        d_2.x(shuffleSwitch).makeConstraints { maker ->
            maker.width.equalToConstant(52)
            // Switches are indented 36, more than the labels' 24, and start 10 below their label.
            maker.left.equalToParent().margin(36)
            maker.height.equalToConstant(32)
            maker.top.equalTo(d_2.x(shuffleLabel).bottom).margin(10)
        }
        d_2.x(speedLabel).makeConstraints { maker ->
            maker.left.equalToParent().margin(24)
            maker.right.equalToParent().margin(-24)
            maker.height.equalToConstant(22)
            // The speed section sits 24 below the shuffle switch, slightly more than the 22 used
            // elsewhere.
            maker.top.equalTo(d_2.x(shuffleSwitch).bottom).margin(24)
        }
        // First row: buttons 0 to 3 start directly under speedLabel, spanning 24 + 4 * 44 + 3 * 16
        // = 248.
        d_2.x(speedButtons[0]).makeConstraints { maker ->
            maker.width.equalToConstant(44)
            maker.left.equalToParent().margin(24)
            maker.height.equalToConstant(36)
            maker.top.equalTo(d_2.x(speedLabel).bottom)
        }
        d_2.x(speedButtons[1]).makeConstraints { maker ->
            maker.width.equalToConstant(44)
            maker.left.equalTo(d_2.x(speedButtons[0]).right).margin(16)
            maker.height.equalToConstant(36)
            maker.top.equalTo(d_2.x(speedLabel).bottom)
        }
        d_2.x(speedButtons[2]).makeConstraints { maker ->
            maker.width.equalToConstant(44)
            maker.left.equalTo(d_2.x(speedButtons[1]).right).margin(16)
            maker.height.equalToConstant(36)
            maker.top.equalTo(d_2.x(speedLabel).bottom)
        }
        d_2.x(speedButtons[3]).makeConstraints { maker ->
            maker.width.equalToConstant(44)
            maker.left.equalTo(d_2.x(speedButtons[2]).right).margin(16)
            maker.height.equalToConstant(36)
            maker.top.equalTo(d_2.x(speedLabel).bottom)
        }
        // Second row: buttons 4 to 7 start 44 below speedLabel, which is the first row's height of
        // 36 plus an 8 gap.
        d_2.x(speedButtons[4]).makeConstraints { maker ->
            maker.width.equalToConstant(44)
            maker.left.equalToParent().margin(24)
            maker.height.equalToConstant(36)
            maker.top.equalTo(d_2.x(speedLabel).bottom).margin(44)
        }
        d_2.x(speedButtons[5]).makeConstraints { maker ->
            maker.width.equalToConstant(44)
            maker.left.equalTo(d_2.x(speedButtons[4]).right).margin(16)
            maker.height.equalToConstant(36)
            maker.top.equalTo(d_2.x(speedLabel).bottom).margin(44)
        }
        d_2.x(speedButtons[6]).makeConstraints { maker ->
            maker.width.equalToConstant(44)
            maker.left.equalTo(d_2.x(speedButtons[5]).right).margin(16)
            maker.height.equalToConstant(36)
            maker.top.equalTo(d_2.x(speedLabel).bottom).margin(44)
        }
        d_2.x(speedButtons[7]).makeConstraints { maker ->
            maker.width.equalToConstant(44)
            maker.left.equalTo(d_2.x(speedButtons[6]).right).margin(16)
            maker.height.equalToConstant(36)
            maker.top.equalTo(d_2.x(speedLabel).bottom).margin(44)
        }
        d_2.x(scaleLabel).makeConstraints { maker ->
            maker.left.equalToParent().margin(24)
            maker.right.equalToParent().margin(-24)
            maker.height.equalToConstant(22)
            // Anchored to the second row through speedButtons[4], so the scale section clears both
            // rows.
            maker.top.equalTo(d_2.x(speedButtons[4]).bottom).margin(22)
        }
        // Mode buttons are as wide as their title plus padding, but at least 44.
        val scaleFitWidth = maxOf(measureText(scaleFitButton.title2!!, scaleFitButton.titleLabel.font, Int.MAX_VALUE).width + 20f, 44f)
        d_2.x(scaleFitButton).makeConstraints { maker ->
            maker.width.equalToConstant(scaleFitWidth)
            maker.left.equalToParent().margin(24)
            maker.height.equalToConstant(36)
            maker.top.equalTo(d_2.x(scaleLabel).bottom)
        }
        val scaleFillWidth = maxOf(measureText(scaleFillButton.title2!!, scaleFillButton.titleLabel.font, Int.MAX_VALUE).width + 20f, 44f)
        d_2.x(scaleFillButton).makeConstraints { maker ->
            maker.width.equalToConstant(scaleFillWidth)
            // Scale buttons use an 8 gap rather than 16 because their widths follow their titles.
            maker.left.equalTo(d_2.x(scaleFitButton).right).margin(8)
            maker.height.equalToConstant(36)
            maker.top.equalTo(d_2.x(scaleLabel).bottom)
        }
        val stretchFillWidth = maxOf(measureText(stretchFillButton.title2!!, stretchFillButton.titleLabel.font, Int.MAX_VALUE).width + 20f, 44f)
        d_2.x(stretchFillButton).makeConstraints { maker ->
            maker.width.equalToConstant(stretchFillWidth)
            maker.left.equalTo(d_2.x(scaleFillButton).right).margin(8)
            maker.height.equalToConstant(36)
            maker.top.equalTo(d_2.x(scaleLabel).bottom)
        }
        d_2.x(doubleTapLabel).makeConstraints { maker ->
            maker.left.equalToParent().margin(24)
            maker.right.equalToParent().margin(-24)
            maker.height.equalToConstant(22)
            // This section starts 16 below the scale buttons, not 22.
            maker.top.equalTo(d_2.x(scaleFitButton).bottom).margin(16)
        }
        val doubleTapPauseWidth = maxOf(measureText(doubleTapPauseButton.title2!!, doubleTapPauseButton.titleLabel.font, Int.MAX_VALUE).width + 20f, 44f)
        d_2.x(doubleTapPauseButton).makeConstraints { maker ->
            maker.width.equalToConstant(doubleTapPauseWidth)
            maker.left.equalToParent().margin(24)
            maker.height.equalToConstant(36)
            maker.top.equalTo(d_2.x(doubleTapLabel).bottom)
        }
        val doubleTapChangeScaleWidth = maxOf(measureText(doubleTapChangeScaleButton.title2!!, doubleTapChangeScaleButton.titleLabel.font, Int.MAX_VALUE).width + 20f, 44f)
        d_2.x(doubleTapChangeScaleButton).makeConstraints { maker ->
            maker.width.equalToConstant(doubleTapChangeScaleWidth)
            maker.left.equalTo(d_2.x(doubleTapPauseButton).right).margin(8)
            maker.height.equalToConstant(36)
            maker.top.equalTo(d_2.x(doubleTapLabel).bottom)
        }
        d_2.x(horizontalSwipeLabel).makeConstraints { maker ->
            maker.left.equalToParent().margin(24)
            maker.right.equalToParent().margin(-24)
            // The swipe labels take -2 as height instead of the fixed 22 used above, the same
            // value the setSizeDp call below uses to wrap content.
            maker.height.equalToConstant(-2)
            maker.top.equalTo(d_2.x(doubleTapPauseButton).bottom).margin(22)
        }
        d_2.x(swipeAdjustProgressSwitch).makeConstraints { maker ->
            maker.width.equalToConstant(52)
            maker.left.equalToParent().margin(36)
            maker.height.equalToConstant(32)
            // Same switch placement as the shuffle switch: 52 by 32, indented 36, 10 below its
            // label.
            maker.top.equalTo(d_2.x(horizontalSwipeLabel).bottom).margin(10)
        }
        d_2.x(oneFingerSwipeFilesLabel).makeConstraints { maker ->
            maker.left.equalToParent().margin(24)
            maker.right.equalToParent().margin(-24)
            maker.height.equalToConstant(-2)
            // Chained to the switch above, so reordering these sections means changing each top
            // anchor.
            maker.top.equalTo(d_2.x(swipeAdjustProgressSwitch).bottom).margin(22)
        }
        d_2.x(oneFingerSwipeFilesSwitch).makeConstraints { maker ->
            maker.width.equalToConstant(52)
            maker.left.equalToParent().margin(36)
            maker.height.equalToConstant(32)
            maker.top.equalTo(d_2.x(oneFingerSwipeFilesLabel).bottom).margin(10)
        }
        d_2.x(leftEdgeSwipeLabel).makeConstraints { maker ->
            maker.left.equalToParent().margin(24)
            maker.right.equalToParent().margin(-24)
            maker.height.equalToConstant(-2)
            // Follows the one-finger switch; the brightness switch below hangs from this label.
            maker.top.equalTo(d_2.x(oneFingerSwipeFilesSwitch).bottom).margin(22)
        }
        d_2.x(swipeAdjustBrightnessSwitch).makeConstraints { maker ->
            maker.width.equalToConstant(52)
            maker.left.equalToParent().margin(36)
            maker.height.equalToConstant(32)
            maker.top.equalTo(d_2.x(leftEdgeSwipeLabel).bottom).margin(10)
        }
        d_2.x(rightEdgeSwipeLabel).makeConstraints { maker ->
            maker.left.equalToParent().margin(24)
            maker.right.equalToParent().margin(-24)
            maker.height.equalToConstant(-2)
            // Follows the brightness switch; the volume switch below closes the chain.
            maker.top.equalTo(d_2.x(swipeAdjustBrightnessSwitch).bottom).margin(22)
        }
        d_2.x(swipeAdjustVolumeSwitch).makeConstraints { maker ->
            maker.width.equalToConstant(52)
            maker.left.equalToParent().margin(36)
            maker.height.equalToConstant(32)
            maker.top.equalTo(d_2.x(rightEdgeSwipeLabel).bottom).margin(10)
            // The only bottom constraint in the chain: it ties the last switch to the container's
            // bottom with 20 spacing, which gives the wrapped container a height to scroll.
            maker.bottom.equalToParent().margin(-20)
        }
        // Match the parent's width, wrap the content's height.
        containerView.setSizeDp(-1, -2)
        // The scroll view fills the overlay, so content taller than the overlay scrolls inside it.
        d_2.x(scrollView).makeConstraints { maker ->
            maker.left.equalToParent()
            maker.right.equalToParent()
            maker.top.equalToParent()
            maker.bottom.equalToParent()
        }
        // The background fills the overlay behind the scroll view, whatever height the content
        // has.
        d_2.x(backgroundBlurView).makeConstraints { maker ->
            maker.left.equalToParent()
            maker.right.equalToParent()
            maker.top.equalToParent()
            maker.bottom.equalToParent()
        }
    }
}
