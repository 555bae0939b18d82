package app.editor2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import app.blur.BlurEditorDelegate
import app.blur.BlurEditorView
import app.crop.touch.CropHost
import app.crop.touch.CropView
import app.crop.touch.CropView2
import app.crop.touch.ViewDelegate
import app.editor.EditState
import app.editor.UndoManager
import app.editor.tools.ConstraintFlags
import app.editor.tools.SyncStatus
import app.editor.tools.TextElementView
import app.editor.undo.ImageOverlayView
import app.editor.undo.UndoRedoView
import app.editor.undo.ZoomImageLayout
import app.editor3.EditorDelegate
import app.editor3.MosaicEditView
import app.filter.ui.FilterBar
import app.filter.ui.FilterBarDelegate
import app.media.TaggedDelegate
import app.photoeditor.adjust.AdjustEditorView
import app.photoeditor.adjust.ConstraintResult
import app.render.BlurRenderer
import app.sticker.StickerItem
import app.sticker.ui.ConstraintSide
import app.sticker.ui.PhotoEditorStickerView
import app.ui2.ItemStyle
import app.ui2.ToolbarFragment
import app.ui2.ViewHolderRecord
import app.ui3.CgPoint
import app.ui3.CgRect
import app.ui3.ViewExtensions
import app.ui3.CroppedBitmap
import app.ui3.setHidden
import app.vault2.VaultAsset
import app.watermark.WatermarkTemplate
import beautify.BeautifyDelegate
import beautify.BeautifyView
import cn.evnemex.pv.R
import cn.evnemex.pv.utilities.UIButton
import cn.evnemex.pv.utilities.UIImageView
import com.davemorrissey.labs.subscaleview.ImageSource
import editor.TitledPosition
import editor.ToolPanelDelegate
import editor.ToolPanelView
import tools.AdjustTool
import java.lang.ref.WeakReference
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.hypot
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin

/**
 * The photo editor, opened from the viewer's Edit with the decrypted photo and its asset. It shows
 * the photo, the tool list (filters, adjust, crop, beautify, mosaic, blur, text, sticker) and, in
 * its bar, Cancel, undo/redo and Save. Each tool view works on the committed image and hands its
 * result back; a committed result is one undo step (UndoManager.photoUndo). Save asks "Overwrite"
 * or "Save as new photo"; Cancel with unsaved edits asks "Discard Changes?".
 *
 * The tool views and tasks reach the editor under several names for one thing: the committed
 * image (getSourceImage, getBaseImage, getOriginalImage, getCommittedImage, getDecodeResult, ...)
 * and the tool's preview (getAdjustedImage, getPendingImage, getPreviewImage). A tool writes its
 * result into its own field (sourceImage, committedImage, confirmedImage, editedImage, cropResult,
 * decodeResult) and then calls its closing member, which commits that field.
 */
class AlbumFragment(image: CroppedBitmap, asset: VaultAsset) : ToolbarFragment(), toolpanel.ToolPanelDelegate,
    ConstraintResult, BeautifyDelegate, FilterBarDelegate, CropHost, ViewDelegate, BlurEditorDelegate,
    EditorDelegate, ConstraintSide, SyncStatus, app.sticker.ui.AnchorConnection, ConstraintFlags, app.editor.tools.VaultAlbum,
    app.editor.undo.VaultAlbum {

    companion object {
        /** Tag of the editor among the presented screens. */
        @JvmField val companionId = View.generateViewId()

        /** The tools of the list, in the order shown. */
        @JvmField val toolNames = listOf("filters", "adjust", "crop", "beautify", "mosaic", "blur", "text", "sticker")

        /** Slides [panel] in as the bottom panel ([height] dp), then runs [completion]; [defaults] is the callers' default-argument mask. */
        @JvmStatic
        fun showPanel(fragment: AlbumFragment, panel: View?, height: Float, completion: Function0<*>?, defaults: Int) {
            fragment.showToolView(panel, height, null, completion)
        }

        /** Closes the panel shown over the tool's panel ([from] dp high): the tool's panel comes back [to] dp high, then [completion]. */
        @JvmStatic
        fun animatePanel(fragment: AlbumFragment, from: Float, to: Float, completion: Function0<*>?, defaults: Int) {
            val below = fragment.panelBelow
            fragment.panelBelow = null
            fragment.placeToolBar()
            if (below != null) fragment.showToolView(below, to, null, completion)
            else fragment.activePanel?.let { fragment.removeToolView(it); completion?.invoke() }
        }
    }

    // ---- the asset and the images ----
    @JvmField var asset: VaultAsset = asset
    @JvmField var currentAsset: VaultAsset = asset
    /** The photo as opened; undo past the first step returns to it. */
    @JvmField var originalImage: CroppedBitmap = image
    @JvmField var currentImage: CroppedBitmap = image
    /** The latest committed state (set by redo and by a finished edit). */
    @JvmField var previousImage: CroppedBitmap? = null
    @JvmField var sourceImage: CroppedBitmap = image
    @JvmField var decodeResult: CroppedBitmap = image
    @JvmField var displayImage: CroppedBitmap = image
    @JvmField var committedImage: CroppedBitmap = image
    @JvmField var pendingImage: CroppedBitmap = image
    @JvmField var editedImage: CroppedBitmap? = null
    @JvmField var lastDisplayedImage: CroppedBitmap? = null
    @JvmField var confirmedImage: CroppedBitmap? = null
    @JvmField var canceledImage: CroppedBitmap? = null
    @JvmField var previewImage: CroppedBitmap? = null
    @JvmField var cropResult: CroppedBitmap? = null
    @JvmField var previousCrop: CroppedBitmap? = null
    @JvmField var cropState: CroppedBitmap? = null
    @JvmField var blurScaledImage: CroppedBitmap? = null
    /** The tool's live preview. */
    private var preview: CroppedBitmap? = null
    /** An undo step is due at the next commit (the tool recorded its result in the history). */
    private var stepPending = false

    // ---- presentation ----
    @JvmField var presenterRef: WeakReference<*>? = null
    /** The viewer that opened the editor; a photo saved as new becomes its current page. */
    @JvmField var coverTargetRef: WeakReference<*>? = null
    /** The viewer's name for the bar flag (ToolbarFragment.initialNavBarVisible): false before it presents the editor with its bar. */
    @JvmField var autoDismiss = true

    // The editor's navigation bar (Cancel, Save, undo/redo) shows: the flag reads 'hidden' (ToolbarFragment).
    init { initialNavBarVisible = false }

    // ---- views ----
    @JvmField var toolArray: List<TitledPosition> = toolNames.map { TitledPosition(it, it.replaceFirstChar { c -> c.uppercase() }, iconOf(it)) }
    lateinit var zoomLayout: ZoomImageLayout
    lateinit var toolPanelView: ToolPanelView
    @JvmField var toolBarContainer: ConstraintLayout? = null
    lateinit var overlayContainer: ConstraintLayout
    lateinit var compareButton: UIButton
    @JvmField var barButtonItemSave: ItemStyle = ItemStyle(null, "Save", EditActionHandler(this, 2))
    @JvmField var undoRedoView: UndoRedoView? = null
    @JvmField var imageView: UIImageView? = null
    @JvmField var bitmapView: UIImageView? = null
    @JvmField var previewView: UIImageView? = null
    @JvmField var progressBar: ProgressBar? = null
    @JvmField var overlayView: ConstraintLayout? = null
    /** The banner that slides in over the photo (the blur hint) and up again (CoverSlideAction). */
    @JvmField var animatedView: View? = null
    var hintView: ConstraintLayout?
        get() = animatedView as ConstraintLayout?
        set(value) { animatedView = value }
    /** The blur's image view over the photo: the one the fit (LayoutListener 0, ImageLoadAction) and the mask (EditActionHandler 14) place, and the preview (ImageSetCoroutine 7) shows in. */
    var blurImageView: UIImageView?
        get() = imageView
        set(value) { imageView = value; previewView = value; bitmapView = value }
    @JvmField var blurMaskView: UIImageView? = null
    @JvmField var blurLayoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /** The image area's bounds at the last layout pass (LayoutListener 0 relays out on a change). */
    @JvmField var lastLayoutSize: CgRect = CgRect.ZERO
    var blurFrame: CgRect
        get() = lastLayoutSize
        set(value) { lastLayoutSize = value }
    /** The content's bounds at the last layout of the text and sticker overlay (CoverLayoutListener). */
    @JvmField var lastBounds: CgRect? = null
    @JvmField var layoutListener: editor.AlbumLayoutListener? = null
    @JvmField var textImageView: UIImageView? = null
    @JvmField var textOverlayView: ImageOverlayView? = null
    @JvmField var imageOverlayView: ImageOverlayView? = null
    @JvmField var imageOverlay: ImageOverlayView? = null
    @JvmField var stickerOverlayView: ImageOverlayView? = null
    @JvmField var stickerOverlay: ImageOverlayView? = null
    @JvmField var textElement: TextElementView? = null
    @JvmField var textElementView: TextElementView? = null
    /** The text element being typed (WatermarkFocusListener sets it; the text panel's okay/cancel read it). */
    @JvmField var activeTextElement: TextElementView? = null
    /** The same element under the name the text panel's tabs use (the keyboard tab focuses its text). */
    val textInputView: TextElementView? get() = activeTextElement
    @JvmField var toolbarOffset = 0f
    @JvmField var bottomMargin = 0f
    @JvmField var bottomInset = 0f
    @JvmField var lastPoint: CgPoint? = null
    @JvmField var mosaicStrokeWidth = 20f
    /** The mosaic brush width (set from the stroke width picker). */
    var strokeWidth: Float
        get() = mosaicStrokeWidth
        set(value) { mosaicStrokeWidth = value }
    /** The same width under the name the stroke drawing (CallbackAdapter 10) reads. */
    val brushSize: Float get() = mosaicStrokeWidth

    // ---- the tool views (each set while its tool is open) ----
    @JvmField var activePanel: View? = null
    @JvmField var activePanelToolbar: View? = null
    @JvmField var activePanelHeader: View? = null
    @JvmField var activePopup: View? = null
    @JvmField var adjustView: AdjustEditorView? = null
    @JvmField var beautifyView: BeautifyView? = null
    @JvmField var filterBar: FilterBar? = null
    @JvmField var blurEditorView: BlurEditorView? = null
    /** The blur panel under the name the tool list's setup sets it by. */
    var blurToolView: BlurEditorView?
        get() = blurEditorView
        set(value) { blurEditorView = value }
    @JvmField var blurRenderer: BlurRenderer? = null
    @JvmField var cropBar: CropView? = null
    @JvmField var cropView: CropView2? = null
    @JvmField var cropper: CropView2? = null
    @JvmField var cropArea: CropView2? = null
    @JvmField var mosaicToolView: MosaicEditView? = null
    @JvmField var editState: EditState? = null
    /** The template's text elements over the photo (null once deleted). */
    @JvmField var watermarkView: app.editor.tools.WatermarkEditorView? = null
    @JvmField var watermarkTemplate: WatermarkTemplate? = null
    @JvmField var selectedFilter: beautifyfilters.BeautifyFilter? = null
    @JvmField var filterTask: TaggedDelegate? = null
    @JvmField var skinToneFilter: TaggedDelegate? = null
    @JvmField var pendingJob: Any? = null
    @JvmField var pendingRequest: Any? = null
    @JvmField var pendingResult: Any? = null
    @JvmField var pendingBitmap: Any? = null
    @JvmField var lastRequestKey: Any? = null
    @JvmField var needsRefresh = false
    private var toolActive = false
    private val mainHandler = Handler(Looper.getMainLooper())

    // ---- the committed image under its callers' names ----
    /** The committed image: the latest finished edit, or the photo as opened. */
    fun getCurrentImage(): CroppedBitmap = previousImage ?: currentImage
    /** The image undo just restored (currentImage); the tools' names of the committed image follow it. */
    fun captureCurrentImage(): CroppedBitmap {
        previousImage = null
        resetAliases()
        return currentImage
    }
    fun getOriginalImage(): CroppedBitmap = getCurrentImage()
    fun getBaseImage(): CroppedBitmap = getCurrentImage()
    fun getEditingImage(): CroppedBitmap = getCurrentImage()
    fun getDisplayedImage(): CroppedBitmap = getCurrentImage()
    fun getCroppedBitmap(): CroppedBitmap = getCurrentImage()
    fun getCommittedImage(): CroppedBitmap = committedImage
    fun getDecodeResult(): CroppedBitmap = decodeResult
    fun getSourceImage(): CroppedBitmap = sourceImage
    /** The crop's working image: the cropped result once confirmed, else the committed image. */
    fun captureCropState(): CroppedBitmap = decodeResult
    fun captureCrop(): CroppedBitmap = getCurrentImage()

    // ---- the tool's preview ----
    fun getAdjustedImage(): CroppedBitmap = preview ?: sourceImage
    fun getPendingImage(): CroppedBitmap = pendingImage
    fun getPreviewImage(): CroppedBitmap = preview ?: getCurrentImage()

    /** Shows a tool's preview in place of the committed image. */
    fun setDecodeResult(image: CroppedBitmap) {
        preview = image
        pendingImage = image
        showImage(image)
    }

    // ---- history ----
    fun getUndoManager(): UndoManager = UndoManager.photoUndo
    fun getEditHistory(): History = history
    fun getHistory(): History = history
    fun getImageHistory(): History = history
    fun getImageCache(): History = history
    private val history = History()

    /** A tool records its result here; the undo step is written when the result is committed. */
    inner class History {
        fun record(image: CroppedBitmap?) { stepPending = true }
        fun push(image: CroppedBitmap?) { stepPending = true }
        fun update(image: CroppedBitmap?) { stepPending = true }
        /** Commits the shown preview as one step (the blur's result). */
        fun put(key: Any?) {
            val result = preview ?: return
            closeTool()
            stepPending = true
            commit(result)
        }
    }

    /** Loads the preview into the image view (ImageSetCoroutine). */
    fun getLoader(): Loader = loader
    private val loader = Loader()
    inner class Loader {
        fun load(key: Any?) { preview?.let { showImage(it) } }
    }
    fun getCache(): History = history
    fun getRequestKey(): Any = asset.fileName

    /**
     * Makes [image] the committed image: every name of the committed image follows, the photo
     * view shows it, and an undo step is written when the tool asked for one.
     */
    fun commit(image: CroppedBitmap) {
        previousImage = image
        currentImage = image
        sourceImage = image
        decodeResult = image
        displayImage = image
        committedImage = image
        pendingImage = image
        preview = null
        if (stepPending) {
            stepPending = false
            getUndoManager().pushState(image)
        }
        showImage(image)
    }

    private fun commitFrom(candidate: CroppedBitmap?) {
        if (candidate != null && candidate !== getCurrentImage()) commit(candidate) else {
            stepPending = false
            preview = null
            resetAliases()
            showImage(getCurrentImage())
        }
    }

    private fun resetAliases() {
        val image = getCurrentImage()
        sourceImage = image; decodeResult = image; displayImage = image; committedImage = image; pendingImage = image
    }

    fun showImage(image: CroppedBitmap) {
        if (!this::zoomLayout.isInitialized) return
        image.bitmap?.let { zoomLayout.setImage(ImageSource.cachedBitmap(it)) }
    }

    fun getZoomImageLayout(): ZoomImageLayout = zoomLayout
    fun getEditorView(): ZoomImageLayout = zoomLayout
    fun getDrawingView(): ZoomImageLayout = zoomLayout
    fun getPhotoEditor(): ZoomImageLayout = zoomLayout
    /** The image a save writes (VaultEditTask). */
    fun photoEditor(): CroppedBitmap = getCurrentImage()
    fun editorView(): ZoomImageLayout = zoomLayout
    fun getImageContainer(): ConstraintLayout = overlayContainer
    fun getImageArea(): ConstraintLayout = overlayContainer
    fun getBottomBarView(): View = toolBarContainer!!
    fun getTopView(): View = navigationBar
    fun getCurrentPanel(): View? = activePanel
    /** The text tool's panel: its templates bar above the action bar. */
    fun getWatermarkEditor(): app.editor.tools.WatermarkView = textToolView
    fun getPanelHeight(): Float = activePanel?.let { it.height / density() } ?: 0f
    fun getToolsView(): CropView = cropBar!!
    fun getEditView(): CropView = cropBar!!

    // ---- the compare button's press (TouchHandler 1): pressed shows the photo without the preview ----
    fun stateTarget(): AlbumFragment = this
    fun applyState(image: CroppedBitmap) = showImage(image)
    fun pressedState(): CroppedBitmap = getCurrentImage()
    fun releasedState(): CroppedBitmap = preview ?: getCurrentImage()
    /** The tool's overlays (crop frame, blur mask, ...), hidden while the original shows. */
    val pressIndicator: View? get() = if (this::overlayContainer.isInitialized) overlayContainer else null

    // ---- the screen ----
    override fun setupContentView(view: ViewHolderRecord, context: Context, savedInstanceState: Bundle?) {
        super.setupContentView(view, context, savedInstanceState)
        contentView = view
        setNavBarVisible(autoDismiss && initialNavBarVisible)
        if (coverTargetRef == null) coverTargetRef = presenterRef
        view.setBackgroundColor(Color.BLACK)
        zoomLayout = ZoomImageLayout(context)
        overlayContainer = ConstraintLayout(context)
        val bar = ConstraintLayout(context)
        toolBarContainer = bar
        toolPanelView = ToolPanelView(context)
        toolPanelView.setToolArray(toolArray)
        toolPanelView.setDelegate(WeakReference<ToolPanelDelegate>(this))
        compareButton = UIButton(context, app.ui3.ThemeMode.custom)
        compareButton.setHidden(true)
        // Holding the compare button shows the photo without the tool's preview (TouchHandler 1).
        compareButton.setOnTouchListener(app.gesture.TouchHandler(1, this))
        val density = density()
        val barHeight = (90 * density).roundToInt()
        view.addView(zoomLayout, ConstraintLayout.LayoutParams(0, 0).apply {
            topToBottom = navigationBar.id; bottomToTop = View.generateViewId().also { bar.id = it }
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID; endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        })
        view.addView(overlayContainer, ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = zoomLayout.id.takeIf { it != View.NO_ID } ?: View.generateViewId().also { zoomLayout.id = it }
            bottomToBottom = zoomLayout.id; startToStart = zoomLayout.id; endToEnd = zoomLayout.id
        })
        view.addView(bar, ConstraintLayout.LayoutParams(0, barHeight).apply {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID; endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        })
        bar.addView(toolPanelView, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        view.addView(compareButton, ConstraintLayout.LayoutParams((40 * density).roundToInt(), (40 * density).roundToInt()).apply {
            bottomToTop = bar.id; startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            leftMargin = (30 * density).roundToInt(); bottomMargin = (30 * density).roundToInt()
        })
        // The bar: Cancel, undo and redo, Save (disabled until there is something to save).
        val undoManager = getUndoManager()
        undoManager.prepareTempDir()
        val undoRedo = UndoRedoView(context, undoManager)
        // The bar wraps its title view and the two buttons share its size: 100 x 45, as the mosaic's (StaticConstraintsAction 26).
        undoRedo.minWidth = (100 * density).roundToInt(); undoRedo.minHeight = (45 * density).roundToInt()
        undoRedo.delegateRef = WeakReference<app.editor.undo.VaultAlbum>(this)
        undoManager.delegateRef = WeakReference(undoRedo)
        undoRedo.undoButtonTouchCallback = EditActionHandler(this, 6).let { h -> { _: Any? -> h.invoke(undoManager) } }
        undoRedo.redoButtonTouchCallback = EditActionHandler(this, 7).let { h -> { _: Any? -> h.invoke(undoManager) } }
        undoRedoView = undoRedo
        barButtonItemSave.setEnabled(false)
        navigationItem.setItems(listOf(ItemStyle(null, "Cancel", { _: Any? -> EditActionHandler(this, 3).invoke(null) }), barButtonItemSave))
        navigationItem.setView(undoRedo)
        showImage(getCurrentImage())
        // Refits the drawing overlay on size changes; removed again when the screen goes (ViewAttachListener 7).
        layoutListener = editor.AlbumLayoutListener(this).also { view.viewTreeObserver.addOnGlobalLayoutListener(it) }
        view.addOnAttachStateChangeListener(app.ui.ViewAttachListener(7, this))
    }

    fun density(): Float = resources.displayMetrics.density

    private fun iconOf(tool: String): Int = when (tool) {
        "adjust" -> R.drawable.photoeditorbrightness
        "crop" -> R.drawable.photoeditorcroprotate
        else -> R.drawable.photoeditorundo
    }

    // ---- tool panels ----
    /** Marks the editor busy with a tool (the tool list ignores taps meanwhile). */
    fun setToolActive(active: Boolean) {
        toolActive = active
        toolPanelView.isEnabled = !active
    }

    /** Shows [view] as the tool panel, [height] dp high over the tool list, then runs [completion]. */
    fun showToolView(view: View?, height: Float, extra: Float? = null, completion: Function0<*>? = null) {
        if (view == null) return
        activePanel?.let { removeToolView(it) }
        val content = contentView2
        val params = ConstraintLayout.LayoutParams(0, ((height + (extra ?: 0f)) * density()).roundToInt()).apply {
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID; endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
        }
        (view.parent as? ViewGroup)?.removeView(view)
        content.addView(view, params)
        activePanel = view
        placeCompareButton(view)
        toolBarContainer?.visibility = View.INVISIBLE
        completion?.invoke()
    }

    /** Shows a full-size editing view (the crop frame) over the photo. */
    fun showEditingView(view: View, top: Float, bottom: Float) {
        overlayContainer.removeAllViews()
        overlayContainer.addView(view, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.MATCH_PARENT))
        zoomLayout.visibility = View.INVISIBLE
    }

    /** Shows the text tool's image and its overlay of text elements over the photo. */
    fun showTextOverlay(image: UIImageView, overlay: ImageOverlayView) {
        overlayContainer.removeAllViews()
        // Both take the photo's shape fitted in the container: the overlay's frame is the photo's (okay maps it
        // onto the photo's pixels).
        val photo = getCroppedBitmap().bitmap
        for (view in listOf(image, overlay)) overlayContainer.addView(view, ConstraintLayout.LayoutParams(0, 0).apply {
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID; bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID; endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            if (photo != null) dimensionRatio = "${photo.width}:${photo.height}"
        })
        overlay.setImageView(image)
        imageView = image
        imageOverlayView = overlay
        imageOverlay = overlay
        zoomLayout.visibility = View.INVISIBLE
    }

    /** The tool's panel under the text panel while a text element is edited (animatePanel brings it back). */
    @JvmField var panelBelow: View? = null

    /** Shows the text panel ([height] dp) over the tool's panel while a text element is edited. */
    fun showEditPanel(panel: View, height: Float, duration: Float, completion: Function0<*>?) {
        if (panelBelow == null) panelBelow = activePanel
        showToolView(panel, height, null, completion)
    }

    /**
     * The tool list back in its place at the screen's bottom: while a text is edited its top is tied to the
     * screen's top (WatermarkFocusListener, EditActionHandler 26: the photo moves up over the text panel).
     */
    fun placeToolBar() {
        val bar = toolBarContainer ?: return
        (bar.layoutParams as ConstraintLayout.LayoutParams).apply { topToTop = ConstraintLayout.LayoutParams.UNSET; topToBottom = ConstraintLayout.LayoutParams.UNSET }
        bar.requestLayout()
    }

    fun removeToolView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
        if (activePanel === view) { activePanel = null; placeCompareButton(toolBarContainer) }
    }

    /** The compare button, shown with a tool's panel, sits 30 above the panel that takes the tool list's place (it lay under the panel). */
    private fun placeCompareButton(anchor: View?) {
        if (!this::compareButton.isInitialized || anchor == null) return
        if (anchor.id == View.NO_ID) anchor.id = View.generateViewId()
        (compareButton.layoutParams as ConstraintLayout.LayoutParams).bottomToTop = anchor.id
        compareButton.requestLayout()
    }

    /** Closes the open tool: its panel, overlays and previews go, the tool list comes back. */
    fun closeTool() {
        activePanel?.let { removeToolView(it) }
        activePanel = null; activePanelToolbar = null; activePanelHeader = null
        adjustView = null; beautifyView = null; filterBar = null; blurEditorView = null; stickerOverlay = null; stickerOverlayView = null
        cropBar = null; cropView = null; cropper = null; cropArea = null; mosaicToolView = null
        overlayContainer.removeAllViews()
        zoomLayout.visibility = View.VISIBLE
        toolBarContainer?.visibility = View.VISIBLE
        placeToolBar()
        if (this::compareButton.isInitialized) compareButton.setHidden(true)
        setToolActive(false)
    }

    /** Adjust and blur close here; Adjust's confirm has put its result in sourceImage. */
    fun showToolPanel(next: View?) {
        val result = sourceImage
        closeTool()
        commitFrom(result)
        next?.let { showToolView(it, 145f) }
    }

    /** Beautify closes here with its result in committedImage (already recorded in the undo stack). */
    fun setActivePanel(panel: View?) {
        val result = committedImage
        closeTool()
        if (result !== getCurrentImage()) commit(result) else commitFrom(null)
        panel?.let { showToolView(it, 180f) }
    }

    /** The filter bar closes here: confirmedImage is the result on Done, canceledImage on Cancel. */
    fun closeFilterPanel(next: View?) {
        val result = confirmedImage
        confirmedImage = null
        canceledImage = null
        closeTool()
        commitFrom(result)
    }

    /** Stickers close here with the result in editedImage, then [task] runs. */
    fun runUpdate(task: Function0<*>) {
        val result = editedImage
        editedImage = null
        closeTool()
        commitFrom(result)
        task.invoke()
    }

    /** Mosaic closes here (a merged mosaic has already been committed through setHeaderView). */
    fun finishEditing(next: View?) {
        closeTool()
        commitFrom(null)
    }

    /** The text/watermark tool closes here with its result in cropResult, then [task] runs. */
    fun runOnMain(task: Function0<*>) {
        val result = cropResult
        cropResult = null
        mainHandler.post {
            closeTool()
            commitFrom(result)
            task.invoke()
        }
    }

    /** Crop: the cancel and confirm of the crop bar end here. */
    fun resetPreview() {
        preview = null
        overlayContainer.removeAllViews()
        zoomLayout.visibility = View.VISIBLE
    }

    fun applyCropState(image: CroppedBitmap) {
        closeTool()
        // A confirmed crop has been pushed to the undo stack by the crop bar.
        if (image !== getCurrentImage()) commit(image) else commitFrom(null)
    }

    fun setTouchEnabled(enabled: Boolean) {
        zoomLayout.touchView.isEnabled = enabled
    }

    /** Mosaic's merged image arrives here (EditActionHandler 21) after it was pushed. */
    fun setHeaderView(view: View?) {
        val result = previousImage ?: return
        closeTool()
        commit(result)
    }

    fun refreshControls(animated: Boolean = false) {
        barButtonItemSave.setEnabled(getUndoManager().stepIndex >= 0)
    }

    fun refreshLoading() {
        progressBar?.visibility = if (pendingJob != null) View.VISIBLE else View.GONE
    }

    fun refreshPreview() {
        preview?.let { showImage(it) }
    }

    fun setOverlay(view: View?) {
        overlayView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        overlayView = view as? ConstraintLayout
    }

    fun applyPendingLayout() {
        contentView2.requestLayout()
    }

    fun setSelectedItem(item: Any?) {
        activeTextElement = item as? TextElementView
    }

    // ---- the tools' live previews ----
    /** Renders the adjustments on the source image; the preview shows until the panel closes. */
    fun applyAdjustments(tools: List<AdjustTool>, finished: Boolean) {
        val source = sourceImage.bitmap ?: return
        setDecodeResult(CroppedBitmap(adjust(source, tools)))
    }

    /** Beautify: runs the selected tool's filters at its intensity on the committed image (the engine's; the smoothing drawn here). */
    fun applyBeautify(finished: Boolean) {
        val view = beautifyView ?: return
        val tool = view.getCurrentBeautifyTool()
        var result = committedImage.bitmap ?: return
        for (item in tool.source.items as List<beautifyfilters.BeautifyFilter>) result = if (item.filterName == "YUCIHighPassSkinSmoothing")
            smoothSkin(result, tool.intensity) else TaggedDelegate(item.filterName, item).applyFilter(CroppedBitmap(result), tool.intensity).bitmap!!
        setDecodeResult(CroppedBitmap(result))
    }

    /** Blur: renders the current blur shape on the screen-sized copy shown over the photo. */
    fun applyBlurPreview(finished: Boolean) {
        val renderer = blurShape() ?: return
        renderer.apply(blurScaledImage, EditActionHandler(this, 22))
    }

    /** The renderer of the current blur tool; the area's place and size carry over a tool change. */
    private fun blurShape(): BlurRenderer? {
        val tool = (blurEditorView ?: blurToolView ?: return null).getCurrentBlurTool()
        blurRenderer?.let { if (it.tool === tool) return it }
        val renderer = BlurRenderer(tool)
        blurRenderer?.let { tool.centerX = it.tool.centerX; tool.centerY = it.tool.centerY; tool.size = it.tool.size }
        blurRenderer = renderer
        return renderer
    }

    // ---- the blur area's gestures on the mask (PinchRotateListener); phase 0 begin, 1 end, 2 move ----
    private var pinchStartSize = 0.25f

    /** Moves the sharp area's centre to the touch point; the preview renders when the gesture ends. */
    fun onPinchCenter(phase: Int, center: CgPoint) {
        val mask = blurMaskView ?: return
        val bounds = ViewExtensions.getBoundsRect(mask)
        if (bounds.width <= 0f || bounds.height <= 0f) return
        val renderer = blurShape() ?: return
        renderer.tool.centerX = (center.x / bounds.width).coerceIn(0f, 1f)
        renderer.tool.centerY = (center.y / bounds.height).coerceIn(0f, 1f)
        if (phase == 1) applyBlurPreview(true)
    }

    /** Scales the sharp area with the pinch, e.g. a 1.5 pinch on 0.2 gives 0.3. */
    fun onPinchEvent(phase: Int, center: CgPoint, scale: Double) {
        val renderer = blurShape() ?: return
        if (phase == 0) pinchStartSize = renderer.tool.size
        else renderer.tool.size = (pinchStartSize * scale.toFloat()).coerceIn(0.05f, 1f)
    }

    /** The blur shapes are upright (a circle, a horizontal band), so rotation changes nothing. */
    fun onRotateEvent(phase: Int, angle: Double) {}

    fun onBlurChanged(finished: Boolean) = applyBlurPreview(finished)
    fun onBeautifyChanged(finished: Boolean) = applyBeautify(finished)

    /** The crop frame changed; Save follows whether the crop differs from the photo. */
    fun onCropChanged(view: CropView2, changed: Boolean) {
        cropView = view; cropper = view; cropArea = view
    }

    fun onCropViewChanged(view: CropView2, changed: Boolean) = onCropChanged(view, changed)

    /** Puts a template's elements over the photo (the text tool's first template, or a picked one). */
    fun applyWatermark(template: WatermarkTemplate) {
        watermarkTemplate = template
        val overlay = imageOverlayView ?: return
        // One template at a time: a picked template replaces the one over the photo.
        overlay.panRotationViews.filter { it.getClientView() === watermarkView }.forEach {
            ViewExtensions.removeFromSuperview(it); overlay.panRotationViews.remove(it)
        }
        val context = requireContext()
        val editor = app.editor.tools.WatermarkEditorView(context)
        editor.setWatermark(template)
        editor.setDelegate(this)
        // The template's picture fills the editor; each element's text lies over it where the element says
        // (the editor's layout places them), and a tap on one edits its text (WatermarkFocusListener 1).
        editor.imageView = UIImageView(context, ViewExtensions.decodeBitmap(java.io.FileInputStream(
            java.io.File(app.storage.paths.ResourcePaths.watermarkImagesDir, template.image))))
        editor.addView(editor.imageView)
        com.bumptech.glide.d_2.x(editor.imageView).makeConstraints(app.jobs.ConstraintActionHandler(12, editor) as Function1<*, *>)
        editor.elementViewArray = ArrayList(template.elements.map { element ->
            TextElementView(context).also { view ->
                view.element = element
                view.contentView = ConstraintLayout(context)
                view.setTextView(app.theme.AutoFitTextView(context))
                view.addView(view.contentView, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                view.contentView.addView(view.textView)
                com.bumptech.glide.d_2.x(view.textView).makeConstraints(app.jobs.ConstraintActionHandler(11, view) as Function1<*, *>)
                view.setupTextViewFromElement(element)
                view.setDelegate(editor)
                // The text box takes the focus where tapped (WatermarkEditorView.onPointChanged), which opens the text panel.
                view.textView.isFocusableInTouchMode = true
                view.textView.onFocusChangeListener = alert2.WatermarkFocusListener(1, view)
                editor.addView(view)
            }
        })
        // The watermark starts initSize of the photo's width wide, at the template's ratio.
        val width = overlay.getImageFrame().width * template.initSize
        ViewExtensions.setBoundsRect(editor, CgRect(0f, 0f, width, width / template.ratio))
        overlay.addClientView(editor)
        watermarkView = editor
    }

    /**
     * The sticker picker's pick (StickerSelection, its dismiss result) opens the sticker tool: the photo with a
     * sticker overlay and the tool's panel (StickerBottomBarView: its action bar's okay draws the stickers into the
     * photo); the sticker is put on the overlay, a third of the photo's width wide.
     */
    override fun onChildFragmentResult(fragmentClassName: String, result: java.io.Serializable?, extra: java.io.Serializable?) {
        val picked = (result as? app.editor2.StickerSelection)?.item ?: return
        val context = requireContext()
        if (stickerOverlay == null) {
            val overlay = ImageOverlayView(context)
            showTextOverlay(UIImageView(context, sourceImage), overlay)
            stickerOverlay = overlay; stickerOverlayView = overlay
            val panel = app.sticker.ui.StickerBottomBarView(context)
            panel.bottomBar = app.editor.undo.ActionBarView(context).also { it.setDelegate(panel); it.label.text = app.ui3.localizedString("Sticker", "Sticker") }
            panel.addView(panel.bottomBar, ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
            panel.setDelegate(this)
            showToolView(panel, 60f)
            setToolActive(true)
        }
        val overlay = stickerOverlay!!
        val view = createStickerView(picked)
        // Placed once the overlay has its frame (at once for a further sticker).
        val place = {
            val image = picked.loadImage().getSize()
            val width = overlay.getImageFrame().width / 3
            ViewExtensions.setBoundsRect(view, CgRect(0f, 0f, width, width * image.y / image.x))
            overlay.add(view)
        }
        if (overlay.isLaidOut && !overlay.isLayoutRequested) place()
        else overlay.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
            override fun onLayoutChange(v: View, l: Int, t: Int, r: Int, b: Int, ol: Int, ot: Int, or: Int, ob: Int) {
                v.removeOnLayoutChangeListener(this); place()
            }
        })
    }

    /** A sticker view for the picked sticker, to be put on the sticker overlay. */
    fun createStickerView(sticker: StickerItem): PhotoEditorStickerView {
        val view = PhotoEditorStickerView(requireContext())
        view.setDelegate(this)
        val match = ViewGroup.LayoutParams.MATCH_PARENT
        view.addView(UIImageView(requireContext(), sticker.loadImage()), ConstraintLayout.LayoutParams(match, match))
        return view
    }

    // ---- closing the editor ----
    /** The editor's content view (its safe-area guide places the bars). */
    override fun getContentView(): ViewHolderRecord = contentView2

    /** Closes the editor (after a save, or Discard). */
    fun close(animated: Boolean, result: Any?, ifPop: Boolean, completion: Function0<*>?) {
        dismissInternal(animated, result, ifPop, completion?.let { { it.invoke(); Unit } })
    }

    // ---- the names the tool list's setup (renralix.EditorClickListener) uses ----
    /** The canvas mosaic strokes are drawn on: the zoom layout's draw view. */
    val canvasView: ZoomImageLayout get() = zoomLayout
    /** The root as the record its safe-area guide hangs on (ImageLoadAction pins the image above it). */
    override fun getRootView(): ViewHolderRecord = contentView2
    lateinit var textToolView: textedit.TextToolView

    /** The window's system bars, as far as the hint banner needs them. */
    class SystemInsets(private val statusBar: Int) {
        fun statusBarHeight(): Int = statusBar
    }

    val systemInsets: SystemInsets?
        get() = SystemInsets(view?.let { androidx.core.view.ViewCompat.getRootWindowInsets(it) }
            ?.getInsets(androidx.core.view.WindowInsetsCompat.Type.statusBars())?.top ?: 0)
}

// ---- pixel operations of the tools (plain Bitmap pixels, no GL) ----

private fun clamp(v: Float): Int = min(255, max(0, v.roundToInt()))

/** Applies each changed adjustment to a copy of [source]. */
internal fun adjust(source: Bitmap, tools: List<AdjustTool>): Bitmap {
    val w = source.width
    val h = source.height
    val px = IntArray(w * h)
    source.getPixels(px, 0, w, 0, 0, w, h)
    for (tool in tools) {
        if (!tool.isChanged()) continue
        val v = tool.filterValue()
        when (tool.name) {
            "brightness" -> mapRgb(px) { r, g, b -> val f = 2f.pow(v / 3f); floatArrayOf(r * f, g * f, b * f) }
            "contrast" -> mapRgb(px) { r, g, b -> floatArrayOf((r - 128) * v + 128, (g - 128) * v + 128, (b - 128) * v + 128) }
            "saturation" -> mapRgb(px) { r, g, b -> val l = luma(r, g, b); floatArrayOf(l + (r - l) * v, l + (g - l) * v, l + (b - l) * v) }
            "temperature" -> mapRgb(px) { r, g, b -> val d = (v - 5000f) / 4500f * 40f; floatArrayOf(r + d, g, b - d) }
            "highlight" -> mapRgb(px) { r, g, b -> val l = luma(r, g, b) / 255f; val k = if (l > 0.5f) 1f - (1f - v) * (l - 0.5f) * 2f else 1f; floatArrayOf(r * k, g * k, b * k) }
            "shadow" -> mapRgb(px) { r, g, b -> val l = luma(r, g, b) / 255f; val lift = if (l < 0.5f) v * (0.5f - l) * 128f else 0f; floatArrayOf(r + lift, g + lift, b + lift) }
            "hue" -> hueRotate(px, v)
            "sharpness" -> sharpen(px, w, h, v)
            "vignette" -> vignette(px, w, h, 1f - v)
        }
    }
    val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    out.setPixels(px, 0, w, 0, 0, w, h)
    return out
}

private fun luma(r: Float, g: Float, b: Float) = 0.299f * r + 0.587f * g + 0.114f * b

private inline fun mapRgb(px: IntArray, f: (Float, Float, Float) -> FloatArray) {
    for (i in px.indices) {
        val c = px[i]
        val o = f(Color.red(c).toFloat(), Color.green(c).toFloat(), Color.blue(c).toFloat())
        px[i] = Color.argb(Color.alpha(c), clamp(o[0]), clamp(o[1]), clamp(o[2]))
    }
}

private fun hueRotate(px: IntArray, degrees: Float) {
    val a = Math.toRadians(degrees.toDouble())
    val c = cos(a).toFloat()
    val s = sin(a).toFloat()
    val m = floatArrayOf(
        0.213f + c * 0.787f - s * 0.213f, 0.715f - c * 0.715f - s * 0.715f, 0.072f - c * 0.072f + s * 0.928f,
        0.213f - c * 0.213f + s * 0.143f, 0.715f + c * 0.285f + s * 0.140f, 0.072f - c * 0.072f - s * 0.283f,
        0.213f - c * 0.213f - s * 0.787f, 0.715f - c * 0.715f + s * 0.715f, 0.072f + c * 0.928f + s * 0.072f)
    mapRgb(px) { r, g, b -> floatArrayOf(m[0] * r + m[1] * g + m[2] * b, m[3] * r + m[4] * g + m[5] * b, m[6] * r + m[7] * g + m[8] * b) }
}

private fun sharpen(px: IntArray, w: Int, h: Int, amount: Float) {
    val src = px.copyOf()
    for (y in 1 until h - 1) for (x in 1 until w - 1) {
        val i = y * w + x
        val out = FloatArray(3)
        for (ch in 0..2) {
            fun at(j: Int) = ((src[j] shr (16 - 8 * ch)) and 0xff).toFloat()
            val blur = (at(i - 1) + at(i + 1) + at(i - w) + at(i + w)) / 4f
            out[ch] = at(i) + (at(i) - blur) * amount
        }
        px[i] = Color.argb(Color.alpha(src[i]), clamp(out[0]), clamp(out[1]), clamp(out[2]))
    }
}

private fun vignette(px: IntArray, w: Int, h: Int, strength: Float) {
    val cx = w / 2f
    val cy = h / 2f
    val maxD = hypot(cx, cy)
    for (y in 0 until h) for (x in 0 until w) {
        val d = hypot(x - cx, y - cy) / maxD
        val k = 1f - strength * d * d
        val c = px[y * w + x]
        px[y * w + x] = Color.argb(Color.alpha(c), clamp(Color.red(c) * k), clamp(Color.green(c) * k), clamp(Color.blue(c) * k))
    }
}

/** A box blur of [source] with the given radius (three passes approximate a Gaussian). */
internal fun boxBlur(source: Bitmap, radius: Int): Bitmap {
    val w = source.width
    val h = source.height
    var px = IntArray(w * h)
    source.getPixels(px, 0, w, 0, 0, w, h)
    val r = max(1, radius)
    repeat(3) { px = blurPass(blurPass(px, w, h, r, true), w, h, r, false) }
    val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    out.setPixels(px, 0, w, 0, 0, w, h)
    return out
}

private fun blurPass(px: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean): IntArray {
    val out = IntArray(px.size)
    val lines = if (horizontal) h else w
    val len = if (horizontal) w else h
    for (line in 0 until lines) {
        for (i in 0 until len) {
            var a = 0; var rr = 0; var gg = 0; var bb = 0; var n = 0
            for (k in max(0, i - r)..min(len - 1, i + r)) {
                val c = if (horizontal) px[line * w + k] else px[k * w + line]
                a += Color.alpha(c); rr += Color.red(c); gg += Color.green(c); bb += Color.blue(c); n++
            }
            val idx = if (horizontal) line * w + i else i * w + line
            out[idx] = Color.argb(a / n, rr / n, gg / n, bb / n)
        }
    }
    return out
}

/** Skin smoothing: blends a blurred copy into the mid tones at [intensity] (0..1). */
internal fun smoothSkin(source: Bitmap, intensity: Float): Bitmap {
    val w = source.width
    val h = source.height
    val blurred = boxBlur(source, max(1, min(w, h) / 100))
    val a = IntArray(w * h)
    val b = IntArray(w * h)
    source.getPixels(a, 0, w, 0, 0, w, h)
    blurred.getPixels(b, 0, w, 0, 0, w, h)
    for (i in a.indices) {
        val l = luma(Color.red(a[i]).toFloat(), Color.green(a[i]).toFloat(), Color.blue(a[i]).toFloat()) / 255f
        // Mid tones (skin) get the most smoothing, edges of the tonal range keep their detail.
        val k = intensity * exp(-((l - 0.6f) * (l - 0.6f)) / 0.08f)
        a[i] = Color.argb(Color.alpha(a[i]),
            clamp(Color.red(a[i]) + (Color.red(b[i]) - Color.red(a[i])) * k),
            clamp(Color.green(a[i]) + (Color.green(b[i]) - Color.green(a[i])) * k),
            clamp(Color.blue(a[i]) + (Color.blue(b[i]) - Color.blue(a[i])) * k))
    }
    val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
    out.setPixels(a, 0, w, 0, 0, w, h)
    return out
}
