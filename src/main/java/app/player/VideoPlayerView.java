/*
 * Hosts an ExoPlayer that plays a local file, with its StyledPlayerView created lazily on first
 * access. The constructor turns the file path into a file Uri and records whether only audio is
 * played. prepare() builds the player once, attaches the player view unless audio is set, maps
 * videoGravity to a resize mode, loads the Uri, and registers a kind-0 PlayerEventListener. That
 * listener shares lastSeek, lastSeekFine, seeking and progressTimer with this view, resolving
 * pending seeks and running or cancelling the progress timer. The delegate is held only weakly.
 */
package app.player;

import android.content.Context;
import android.net.Uri;

import cn.evnemex.pv.utilities.UIView;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Objects;

import app.ui3.AsyncTask;
import app.ui3.ViewExtensions;

import albumview.MakerStyler;

import app.ui3.ScaleMode;

import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.ExoPlayer;

import kotlin.Lazy;

import app.prirezo.CoroutineTask;
import kotlin.LazyKt;

public final class VideoPlayerView extends UIView {
    /**
     * Set by whoever starts a seek; the listener clears it once the pending seek is reached or
     * none remains.
     */
    public boolean seeking;
    public ExoPlayer player;
    public ScaleMode videoGravity;
    public Uri videoUrl;
    public AsyncTask progressTimer;
    public WeakReference delegateRef;
    /**
     * Pending seek target in milliseconds; null means none. The listener re-applies it once and
     * then clears it.
     */
    public Long lastSeek;
    /**
     * True selects EXACT seeking, false CLOSEST_SYNC; starts as true.
     */
    public boolean lastSeekFine;
    public final Lazy playerViewLazy;
    public boolean audio;

    public VideoPlayerView(Context context, String videoFilePath, boolean audio) {
        super(context);
        this.videoGravity = ScaleMode.RESIZE_ASPECT_FILL;
        // The lazy block, built from the context and this view, runs only on the first getValue
        // call.
        this.playerViewLazy = LazyKt.lazy(new CoroutineTask(16, context, this));
        this.lastSeekFine = true;
        Uri var5;

        // A null path makes new File throw; the failure is caught and leaves videoUrl null.
        try {
            var5 = Uri.fromFile(new File(videoFilePath));
        } catch (Throwable var4) {
            var5 = null;
        }

        this.videoUrl = var5;
        // This is the gravity in effect after construction, replacing the value set at the start
        // of the constructor.
        this.videoGravity = ScaleMode.RESIZE_ASPECT;
        this.audio = audio;
    }

    /**
     * The first call creates the player view; prepare calls it even in audio mode, which creates
     * the view without attaching it.
     */
    public final StyledPlayerView getPlayerView$app_tencentRelease() {
        return (StyledPlayerView)this.playerViewLazy.getValue();
    }

    public final Uri getVideoUrl() {
        return this.videoUrl;
    }

    public final void setVideoUrl(Uri url) {
        this.videoUrl = url;
    }

    public final ScaleMode getVideoGravity() {
        return this.videoGravity;
    }

    public final void setVideoGravity(ScaleMode gravity) {
        this.videoGravity = gravity;
    }

    public final AsyncTask getProgressTimer() {
        return this.progressTimer;
    }

    public final void setProgressTimer(AsyncTask timer) {
        this.progressTimer = timer;
    }

    public final WeakReference<PlayerDelegate> get_delegate() {
        return this.delegateRef;
    }

    public final void set_delegate(WeakReference<PlayerDelegate> reference) {
        this.delegateRef = reference;
    }

    public final Long getLastSeek() {
        return this.lastSeek;
    }

    public final void setLastSeek(Long position) {
        this.lastSeek = position;
    }

    public final boolean getLastSeekFine() {
        return this.lastSeekFine;
    }

    public final void setLastSeekFine(boolean fine) {
        this.lastSeekFine = fine;
    }

    public final void setSeeking(boolean seeking) {
        this.seeking = seeking;
    }

    public final void setAudio(boolean audio) {
        this.audio = audio;
    }

    public final PlayerDelegate getDelegate() {
        Reference reference = this.delegateRef;
        if (reference != null) {
            return (PlayerDelegate) reference.get();
        }
        return null;
    }

    /**
     * A null value stores a null reference, and a non-null one is wrapped weakly.
     */
    public final void setDelegate(PlayerDelegate value) {
        WeakReference reference;
        if (value != null) {
            reference = new WeakReference<>(value);
        } else {
            reference = null;
        }

        this.delegateRef = reference;
    }

    public final void prepare() {
        // Only the first call does anything; later calls return at once, so a videoUrl changed
        // after that is not loaded.
        if (this.player == null) {
            this.player = new ExoPlayer.Builder(this.getContext()).build();
            if (!this.audio) {
                ViewExtensions.addViewDetached(this, (android.view.View)this.getPlayerView$app_tencentRelease());
                com.bumptech.glide.d_2.x((android.view.View)this.getPlayerView$app_tencentRelease()).z(new MakerStyler(11));
            }

            // These are ExoPlayer's AspectRatioFrameLayout modes: RESIZE_ASPECT maps to FIT (0),
            // RESIZE_ASPECT_FILL to ZOOM (4), and any other gravity to FILL (3).
            this.getPlayerView$app_tencentRelease().setResizeMode(Objects.equals(this.videoGravity, ScaleMode.RESIZE_ASPECT) ? 0 : (Objects.equals(this.videoGravity, ScaleMode.RESIZE_ASPECT_FILL) ? 4 : 3));
            Uri uri = this.videoUrl;
            // A null videoUrl, such as from a failed path conversion, throws NullPointerException
            // here.
            Objects.requireNonNull(uri);
            MediaItem mediaItem = MediaItem.fromUri(uri);
            ExoPlayer current = this.player;
            if (current != null) {
                current.setMediaItem(mediaItem);
            }

            current = this.player;
            if (current != null) {
                current.prepare();
            }

            current = this.player;
            if (current != null) {
                // The listener is attached after prepare() and gets this view as its owner, so its
                // kind-0 branch drives seeks and the progress timer.
                current.addListener(new PlayerEventListener(0, this));
            }

        }
    }
}
