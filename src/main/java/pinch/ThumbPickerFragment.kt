/*
 * Builds the cover picker's screen and keeps its preview player in step with the frame strip.
 * onCreate starts the asset lookup. setupContentView lays out the preview, strip and centre mark
 * and, once an asset is known, prepares a paused player and the frame generator over the same
 * vault file. The strip calls back through onSeekProgress and updateProgress, and onDestroy frees
 * both media users.
 */
package pinch

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Size
import android.view.TextureView
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.StorageDirs
import app.ui2.ItemStyle
import app.ui2.ToolbarFragment
import app.ui2.ViewHolderRecord
import app.ui3.BlockingDispatcher
import app.ui3.Localizer
import app.ui3.UiColor
import app.ui3.ViewExtensions
import app.ui3.ViewStyleHolder
import app.vault2.VaultAsset
import cn.evnemex.pv.videoplayer.EncryptedFileDataSource
import com.bumptech.glide.d_2
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import java.io.File

/**
 * The video cover picker (the viewer's MORE menu, "video cover"): the video plays paused in a
 * preview; below it a strip of frames (PinchGridView) scrolls under a centre mark, and the preview
 * seeks to the second under the mark. Save keeps that second as the asset's cover
 * (AssetLoadCoroutine), Cancel closes. The asset id comes in ARG_PARAM_ASSET_ID; the asset itself
 * is looked up by LoadVideoInfoAction.
 */
class ThumbPickerFragment : ToolbarFragment(), ProgressDelegate {
    companion object {
        /** Posted on the EventBus with the asset whose cover changed. */
        @JvmField val TAG = ViewStyleHolder("videoCoverChangedNotification")
        @JvmField val stability = 0
    }

    /**
     * Either set before the screen is built or filled in by LoadVideoInfoAction. Without it,
     * setupContentView builds no player.
     */
    @JvmField var asset: VaultAsset? = null
    lateinit var imageGenerator: ThumbImageGenerator
    /** A seek asked for while the strip still scrolls; applied once it stops. */
    @JvmField var pendingSeekMs: Long? = null
    @JvmField var seeking = false
    /** Whether the picker shows its own bar (off when pushed from the viewer). */
    @JvmField var showToolbar = true

    private var player: ExoPlayer? = null
    lateinit var previewView: TextureView
    lateinit var collectionView: PinchGridView
    private lateinit var centerMark: View

    /**
     * Valid only after setupContentView ran with an asset and before onDestroy; otherwise the !!
     * throws.
     */
    fun getVideoPlayer(): ExoPlayer = player!!

    /** The video's length in seconds (0 until the player knows it). */
    fun durationSeconds(): Double {
        // ExoPlayer reports an unknown length as a negative value, so anything not above zero maps
        // to 0. For example, 90500 ms gives 90.5.
        val ms = player?.duration ?: 0L
        return if (ms > 0) ms / 1000.0 else 0.0
    }

    /** The strip reports the second under the mark: the preview seeks there (deferred while scrolling). */
    fun onSeekProgress(seconds: Double) {
        // Truncates to whole milliseconds: 12.3456 s becomes 12345 ms.
        val ms = (seconds * 1000).toLong()
        // While the strip is not idle the target is also kept in pendingSeekMs. The preview seeks
        // right away in both cases.
        if (collectionView.scrollState != androidx.recyclerview.widget.RecyclerView.SCROLL_STATE_IDLE) {
            seeking = true
            pendingSeekMs = ms
        }
        player?.seekTo(ms)
    }

    /** After a layout change the strip recomputes the second under the mark. */
    fun updateProgress(seconds: Double) = onSeekProgress(seconds)

    /** Closes the picker, then runs the completion. */
    fun dismissViewController(animated: Boolean, result: Any?, completion: Function0<*>?) = dismiss(animated, result, completion)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing arguments or a missing key read as 0, which means no lookup.
        val id = arguments?.getLong("ARG_PARAM_ASSET_ID") ?: 0L
        // An asset already given skips the lookup. Otherwise LoadVideoInfoAction runs with the id
        // through BlockingDispatcher.shared.
        if (asset == null && id != 0L) app.ui3.Utils.runAsync(BlockingDispatcher.shared, LoadVideoInfoAction(this, id, 0))
    }

    override fun setupContentView(view: ViewHolderRecord, context: Context, savedInstanceState: Bundle?) {
        initialNavBarVisible = showToolbar
        navigationItem.setTitle(Localizer.localize("Video Cover"))
        // VideoCellClickHandler 2 answers Cancel, and 3 answers Save.
        navigationItem.setItem(ItemStyle(null, Localizer.localize("Cancel"), VideoCellClickHandler(this, 2)))
        navigationItem.setExtraItem(ItemStyle(null, Localizer.localize("Save"), VideoCellClickHandler(this, 3)))
        ViewExtensions.setBackgroundColor(view, UiColor.BLACK)

        previewView = TextureView(context)
        ViewExtensions.ensureViewId(previewView)
        collectionView = PinchGridView(context)
        // Held weakly, so the strip does not keep this screen alive.
        collectionView.progressDelegate = java.lang.ref.WeakReference(this)
        centerMark = View(context)
        ViewExtensions.ensureViewId(centerMark)
        ViewExtensions.setBackgroundColor(centerMark, UiColor.WHITE)
        view.addView(previewView)
        view.addView(collectionView)
        // The mark is 2dp wide. A height of 0 in ConstraintLayout means its height comes from its
        // constraints.
        view.addView(centerMark, ConstraintLayout.LayoutParams(app.util.MathUtils.dpToPx(2), 0))
        d_2.x(collectionView).makeConstraints(VideoCellClickHandler(this, 0))
        d_2.x(previewView).makeConstraints(app.ui3.ConstraintBlock(14, this, view))
        d_2.x(centerMark).makeConstraints(VideoCellClickHandler(this, 1))

        // Made before the asset check, so it exists whenever setup ran. The safe cast yields null
        // if the host is not a FragmentHostActivity.
        imageGenerator = ThumbImageGenerator(activity as? app.ui.FragmentHostActivity)
        val current = asset ?: return
        val file = File(StorageDirs.vaultRoot, current.fileName)
        val source = ProgressiveMediaSource.Factory(EncryptedFileDataSource.EncryptedFileDataSourceFactory(), DefaultExtractorsFactory())
            .createMediaSource(MediaItem.fromUri(Uri.fromFile(file)))
        val preview = ExoPlayer.Builder(context).build()
        preview.setVideoTextureView(previewView)
        preview.setMediaSource(source)
        preview.playWhenReady = false
        preview.prepare()
        // Starts at the saved cover time, in ms, when the asset has one.
        current.videoThumbTime?.let { preview.seekTo(it) }
        player = preview
        // The generator gets its own source, built the same way over the same file, not the
        // player's.
        imageGenerator.prepare(ProgressiveMediaSource.Factory(EncryptedFileDataSource.EncryptedFileDataSourceFactory(), DefaultExtractorsFactory())
            .createMediaSource(MediaItem.fromUri(Uri.fromFile(file))))
    }

    override fun onDestroy() {
        // Released and nulled first, so later calls see no player. The isInitialized check covers
        // a screen destroyed before setup.
        player?.release()
        player = null
        if (this::imageGenerator.isInitialized) imageGenerator.release()
        super.onDestroy()
    }
}
