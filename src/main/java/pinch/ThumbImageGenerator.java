/*
 * Pulls still frames from a video by playing it in an ExoPlayer that renders into an offscreen
 * TextureView inside the host activity's hidden container. The constructor builds the view and
 * player, prepare gives the player a media source and wires the listeners, and getFrameAtTime then
 * seeks and copies the view's bitmap. Three monitors coordinate threads: lock serializes frame
 * requests, prepareLock is waited on while prepared is false, and frameLock guards updatedFrames.
 * NotifyingSurfaceListener raises updatedFrames on each drawn frame and SeekFrameAction lowers it.
 * release frees the player and detaches the view.
 */
package pinch;

import app.ui.FragmentHostActivity;
import app.ui.MainActivity;
import ui.PlayerListener;

import android.graphics.Bitmap;
import android.util.Size;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.R;

import java.lang.ref.Reference;

import app.ui3.SelectionScope;
import app.ui3.CommonUtilKt;
import app.ui3.ViewExtensions;
import app.ui3.CroppedBitmap;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import com.google.android.exoplayer2.ExoPlayer;

import com.google.android.exoplayer2.source.ProgressiveMediaSource;

public final class ThumbImageGenerator {
    /**
     * getFrameAtTime returns null unless this is true after its wait on prepareLock.
     */
    public boolean prepared;
    public Size videoSize;
    /** The size thumbnails are fitted into (null: the video's own size). */
    public Size thumbnailSize;
    public final Object prepareLock = new Object();
    public final Object frameLock = new Object();
    /**
     * Surface updates counted since the last seek, starting at -1; a value below 0 makes
     * getFrameAtTime wait for a frame.
     */
    public int updatedFrames = -1;
    public FragmentHostActivity context;
    public TextureView thumbnailView;
    public ExoPlayer videoPlayer;
    public boolean initialized;
    /** Set with initialized: the player and its view are built (the developer task's uri path reads it). */
    public boolean playerReady;
    /**
     * Held for a whole getFrameAtTime call, so concurrent frame requests run one at a time and
     * their seeks never interleave.
     */
    public final Object lock;
    /** The time (seconds) of the last seek made by getFrameAtTime; the player starts at 0. */
    private double lastSeekTime;

    public ThumbImageGenerator(FragmentHostActivity fragmentHostActivity) {
        // Without a passed activity, the one that MainActivity.activityRef still refers to is
        // used.
        if (fragmentHostActivity == null) {
            Reference reference = MainActivity.activityRef;
            if (reference != null) {
                fragmentHostActivity = (MainActivity) reference.get();
            } else {
                fragmentHostActivity = null;
            }
        }
        // When no activity is found, nothing is built: initialized stays false, prepare and
        // release do nothing, and the view and player getters throw.
        if (fragmentHostActivity != null) {
            this.context = fragmentHostActivity;
            FragmentHostActivity hostActivity = this.context;
            if (hostActivity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            TextureView textureView = new TextureView(hostActivity);
            ViewExtensions.prepareOffscreen(textureView);
            this.thumbnailView = textureView;
            // The view goes into the hidden container by this id, and release later removes it
            // from the same id.
            View findViewById = fragmentHostActivity.findViewById(R.id.hiddenViewForVideoThumbnail);
            ViewExtensions.addSubview((ViewGroup) findViewById, getThumbnailView());
            FragmentHostActivity hostActivity2 = this.context;
            if (hostActivity2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            this.videoPlayer = new ExoPlayer.Builder(hostActivity2).build();
            this.initialized = true;
            this.playerReady = true;
        }
        this.lock = new Object();
    }

    // Waits up to 5 seconds each for the player to be prepared and for a new frame to be drawn.
    public final CroppedBitmap getFrameAtTime(double d2, Size size) {
        try {
            CroppedBitmap croppedBitmap;
            synchronized (this.lock) {
                // Waits only when not yet prepared; the wait ends on a notify of prepareLock,
                // after 5000 ms, or spuriously.
                if (!this.prepared) {
                    long startTime = System.currentTimeMillis();
                    synchronized (this.prepareLock) {
                        this.prepareLock.wait(5000L);
                    }
                    AppLogger.log("VideoImageGenerator",
                            "getFrameAtTime wait prepare time " + (System.currentTimeMillis() - startTime)
                            + " prepared:" + this.prepared);
                }
                // Checked again because the wait may have timed out, in which case the caller gets
                // null.
                if (!this.prepared) {
                    return null;
                }
                synchronized (this.frameLock) {
                    // A value below 0, such as the initial -1, means no frame has been counted
                    // yet; the wait ends on the listener's notify or after 5000 ms, and the
                    // counter is reset to 0 either way.
                    if (this.updatedFrames < 0) {
                        long startTime = System.currentTimeMillis();
                        this.frameLock.wait(5000L);
                        long elapsed = System.currentTimeMillis() - startTime;
                        this.updatedFrames = 0;
                        AppLogger.log("VideoImageGenerator", "getFrameAtTime wait updated1 time " + elapsed + " ifUpdated");
                    }
                }
                // Time 0 takes the current frame without seeking while the player is still at the start.
                if (0.0d == d2 && this.lastSeekTime == 0.0d) {
                    AppLogger.log("VideoImageGenerator", "getFrameAtTime needSeek false");
                } else {
                    // With updatedFrames at 0, the seek drops it to -1, so the block below waits
                    // for the next drawn frame; at 2 it drops to 1 and the view is read without
                    // waiting.
                    CommonUtilKt.runBlockingOn(new SelectionScope(), new SeekFrameAction(this, d2));
                    // Recorded so that a later request for time 0 seeks back instead of taking the
                    // frame already on screen.
                    this.lastSeekTime = d2;
                    synchronized (this.frameLock) {
                        if (this.updatedFrames < 0) {
                            long startTime = System.currentTimeMillis();
                            this.frameLock.wait(5000L);
                            this.updatedFrames = 0;
                            long elapsed = System.currentTimeMillis() - startTime;
                            this.updatedFrames = 0;
                            AppLogger.log("VideoImageGenerator", "getFrameAtTime wait updated2 time " + elapsed + " ifUpdated");
                        }
                    }
                }
                // Copies the frame the texture view currently shows; a null bitmap makes the call
                // return null.
                Bitmap bitmap = getThumbnailView().getBitmap();
                if (bitmap == null) {
                    return null;
                }
                CommonUtilKt.logDebug("thumbnailView.getBitmap1 bitmap " + bitmap.isRecycled() + " " + bitmap.hashCode());
                CommonUtilKt.log("VideoImageGenerator", "thumbnailView.getBitmap1 bitmap " + bitmap.isRecycled() + " " + bitmap.hashCode());
                // Scaling happens only when a size is given, and the unscaled bitmap is recycled
                // only when scaling produced a new object, so the returned bitmap is not the
                // recycled one.
                Bitmap scaled = size == null ? bitmap : CommonUtilKt.scaleBitmap(bitmap, size);
                if (scaled != bitmap) {
                    bitmap.recycle();
                }
                CommonUtilKt.logDebug("thumbnailView.getBitmap2 bitmap " + bitmap.isRecycled() + " " + bitmap.hashCode());
                CommonUtilKt.log("VideoImageGenerator", "thumbnailView.getBitmap2 bitmap " + bitmap.isRecycled() + " " + bitmap.hashCode());
                CommonUtilKt.logDebug("thumbnailView.getBitmap finalBitmap " + scaled.isRecycled() + " " + scaled.hashCode());
                CommonUtilKt.log("VideoImageGenerator", "thumbnailView.getBitmap finalBitmap " + scaled.isRecycled() + " " + scaled.hashCode());
                croppedBitmap = new CroppedBitmap(scaled);
            }
            return croppedBitmap;
        } catch (Throwable thrown) {
            // Rethrows any throwable unchanged, including the checked InterruptedException from
            // wait, without declaring it.
            throw sneakyThrow(thrown);
        }
    }

    public final TextureView getThumbnailView() {
        TextureView textureView = this.thumbnailView;
        if (textureView != null) {
            return textureView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("thumbnailView");
        throw null;
    }

    /** The player, under the name the thumbnail task (CoroutineTask 15) uses. */
    public final com.google.android.exoplayer2.Player player() {
        return getVideoPlayer();
    }

    public final com.google.android.exoplayer2.Player getVideoPlayer() {
        ExoPlayer player = this.videoPlayer;
        if (player != null) {
            return player;
        }
        Intrinsics.throwUninitializedPropertyAccessException("videoPlayer");
        throw null;
    }

    // The names the developer task (DeveloperTask) uses: its uri path gives the player the item and
    // the view itself, then start() attaches the listeners as prepare does.
    public final com.google.android.exoplayer2.Player getPlayer() { return getVideoPlayer(); }
    public final TextureView getTextureView() { return getThumbnailView(); }
    /** The frame at the time (seconds) at the size: getFrameAtTime under the thumbnail helper's name. */
    public final CroppedBitmap generate(double seconds, Size size) { return getFrameAtTime(seconds, size); }
    public final void start() { attachListeners(); }
    public final void setSource(ProgressiveMediaSource source) { prepare(source); }

    public final void prepare(ProgressiveMediaSource n0_2Var) {
        // Sets the output view and media source, prepares, then attaches listeners; the whole step
        // is skipped when no player was built.
        if (this.initialized) {
            ((ExoPlayer) getVideoPlayer()).setVideoTextureView(getThumbnailView());
            ((ExoPlayer) getVideoPlayer()).setMediaSource(n0_2Var);
            ((ExoPlayer) getVideoPlayer()).prepare();
            attachListeners();
        }
    }

    public final void attachListeners() {
        ((ExoPlayer) getVideoPlayer()).addListener(new PlayerListener(1, this));
        // Each call wraps the listener already on the view, so every call adds one more increment
        // of updatedFrames per drawn frame.
        b_attachSurfaceListener();
    }

    private void b_attachSurfaceListener() {
        TextureView.SurfaceTextureListener surfaceTextureListener = getThumbnailView().getSurfaceTextureListener();
        getThumbnailView().setSurfaceTextureListener(new NotifyingSurfaceListener(surfaceTextureListener, this));
    }

    public final void release() {
        // The player is released before the view is removed from the hidden container; both steps
        // are skipped when nothing was built.
        if (this.initialized) {
            ((ExoPlayer) getVideoPlayer()).release();
            FragmentHostActivity hostActivity = this.context;
            if (hostActivity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("context");
                throw null;
            }
            ((ConstraintLayout) hostActivity.findViewById(R.id.hiddenViewForVideoThumbnail)).removeView(getThumbnailView());
        }
    }

    /**
     * The cast to T is erased at run time, so the original throwable is thrown as is; the
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
