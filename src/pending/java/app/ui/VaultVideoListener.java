package app.ui;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Size;

import com.google.android.exoplayer2.PlaybackException;

import app.ui3.CommonUtilKt;
import common.LayoutBlock;
import common.RepeatingTimer;
import app.editor2.ViewUtils;
import pinch.ThumbImageGenerator;
import timing.Delays;

import java.util.List;

/**
 * Adapts player callbacks for two kinds of target. A kind of 0 means target is an
 * AssetLargeViewFragment, and only c and d act on it. Any other kind means target is a
 * ThumbImageGenerator, and only t acts on it. Every other callback does nothing for either kind.
 */
public final class VaultVideoListener implements wf.z0_2 {
    public final int kind;
    public final Object target;

    /**
     * kind and o must agree. c and d cast target to AssetLargeViewFragment, and t casts it to
     * ThumbImageGenerator, so a mismatch throws ClassCastException.
     */
    public VaultVideoListener(int kind, Object o) {
        this.kind = kind;
        this.target = o;
    }

    private final void onMetadataThumbnail(th.w_2 metadata) {
    }

    private final void onTrackGroupsChangedLiveVideo(yg.x0_2 trackGroups, th.s_2 trackSelections) {
    }

    private final void onTrackGroupsChangedThumbnail(yg.x0_2 trackGroups, th.s_2 trackSelections) {
    }

    private final void onTracksChangedLiveVideo(wf.q1_2 tracks) {
    }

    private final void onTracksChangedThumbnail(wf.q1_2 tracks) {
    }

    private final void onVideoSizeChangedLiveVideo(xh.r_2 videoSize) {
    }

    private final void onCommandsChangedLiveVideo(wf.y0_2 commands) {
    }

    private final void onCommandsChangedThumbnail(wf.y0_2 commands) {
    }

    private final void onLoadingChangedLiveVideo(boolean loading) {
    }

    private final void onLoadingChangedThumbnail(boolean loading) {
    }

    private final void onPlayingChangedLiveVideo(boolean playing) {
    }

    private final void onPlayingChangedThumbnail(boolean playing) {
    }

    private final void onMediaItemTransitionLiveVideo(wf.k0_2 mediaItem, int reason) {
    }

    private final void onMediaItemTransitionThumbnail(wf.k0_2 mediaItem, int reason) {
    }

    private final void onMediaMetadataChangedLiveVideo(wf.m0_2 mediaMetadata) {
    }

    private final void onMediaMetadataChangedThumbnail(wf.m0_2 mediaMetadata) {
    }

    private final void onCueGroupLiveVideo(og.c_2 cueGroup) {
    }

    private final void onCueGroupThumbnail(og.c_2 cueGroup) {
    }

    private final void onPlayerStateChangedThumbnail(int playbackState, boolean playWhenReady) {
    }

    private final void onPlayerInfoChangedLiveVideo(wf.w0_2 info) {
    }

    private final void onPlayerInfoChangedThumbnail(wf.w0_2 info) {
    }

    private final void onRepeatModeChangedLiveVideo(int repeatMode) {
    }

    private final void onRepeatModeChangedThumbnail(int repeatMode) {
    }

    private final void onPlaybackStateChangedThumbnail(int playbackState) {
    }

    private final void onPlayerErrorLiveVideo(PlaybackException playbackException) {
    }

    private final void onPlayerErrorThumbnail(PlaybackException playbackException) {
    }

    private final void onPlaybackParametersChangedLiveVideo(wf.x0_2 playbackParameters) {
    }

    private final void onPlayerErrorChangedLiveVideo(PlaybackException playbackException) {
    }

    private final void onPlayerErrorChangedThumbnail(PlaybackException playbackException) {
    }

    private final void onPlaybackParametersChangedThumbnail(wf.x0_2 playbackParameters) {
    }

    private final void onDeviceVolumeChangedLiveVideo(int volume, boolean muted) {
    }

    private final void onDeviceVolumeChangedThumbnail(int volume, boolean muted) {
    }

    private final void onCuesLiveVideo(List list) {
    }

    private final void onPositionDiscontinuityLiveVideo(wf.a1 oldPosition, wf.a1 newPosition, int reason) {
    }

    private final void onPositionDiscontinuityThumbnail(wf.a1 oldPosition, wf.a1 newPosition, int reason) {
    }

    private final void onCuesThumbnail(List list) {
    }

    private final void onRenderedFirstFrameLiveVideo() {
    }

    private final void onDeviceInfoChangedLiveVideo(wf.i_2 deviceInfo) {
    }

    private final void onRenderedFirstFrameThumbnail() {
    }

    private final void onSuppressionReasonChangedLiveVideo(int reason) {
    }

    private final void onDeviceInfoChangedThumbnail(wf.i_2 deviceInfo) {
    }

    private final void onSuppressionReasonChangedThumbnail(int reason) {
    }

    private final void onPlayWhenReadyChangedLiveVideo(int reason, boolean playWhenReady) {
    }

    private final void onSeekProcessedLiveVideo() {
    }

    private final void onPlayWhenReadyChangedThumbnail(int reason, boolean playWhenReady) {
    }

    private final void onSeekProcessedThumbnail() {
    }

    private final void onShuffleModeChangedLiveVideo(boolean enabled) {
    }

    private final void onShuffleModeChangedThumbnail(boolean enabled) {
    }

    private final void onSkipSilenceChangedLiveVideo(boolean enabled) {
    }

    private final void onSkipSilenceChangedThumbnail(boolean enabled) {
    }

    private final void onSurfaceSizeChangedLiveVideo(int width, int height) {
    }

    private final void onSurfaceSizeChangedThumbnail(int width, int height) {
    }

    private final void onAudioSessionChangedLiveVideo(int audioSessionId) {
    }

    private final void onAudioSessionChangedThumbnail(int audioSessionId) {
    }

    private final void onMetadataLiveVideo(th.w_2 metadata) {
    }

    @Override // wf.z0_2
    public final void A(wf.x0_2 playbackParameters) {
        int i = kind;
    }

    @Override // wf.z0_2
    public final void B(int i) {
        int mode = kind;
    }

    @Override // wf.z0_2
    public final void C(wf.q1_2 tracks) {
        int i = kind;
    }

    @Override // wf.z0_2
    public final void D() {
        int i = kind;
    }

    @Override // wf.z0_2
    public final void E(boolean enabled) {
        int i = kind;
    }

    @Override // wf.z0_2
    public final void F(List list) {
        int i = kind;
    }

    @Override // wf.z0_2
    public final void G(og.c_2 cueGroup) {
        int i = kind;
    }

    @Override // wf.z0_2
    public final void H(th.w_2 metadata) {
        int i = kind;
    }

    @Override // wf.z0_2
    public final void I(yg.x0_2 trackGroups, th.s_2 trackSelections) {
        int i = kind;
    }

    @Override // wf.z0_2
    public final void J(wf.y0_2 commands) {
        int i = kind;
    }

    @Override // wf.z0_2
    public final void K(PlaybackException playbackException) {
        int i = kind;
    }

    @Override // wf.z0_2
    public final void a(int i) {
        int mode = kind;
    }

    @Override // wf.z0_2
    public final void b(boolean enabled) {
        int i = kind;
    }

    /**
     * Handles no state itself. It passes the player's M0() value to d, so this callback runs the
     * same state handling as a direct state change.
     */
    @Override // wf.z0_2
    public final void c(int playbackState, boolean playWhenReady) {
        int i = kind;
        // Thumbnail listeners ignore this callback. Reading player below would cast a
        // ThumbImageGenerator target.
        if (i != 0) {
            return;
        }
        AssetLargeViewFragment assetLargeViewFragment = (AssetLargeViewFragment) this.target;
        wf.u_2 playbackController = assetLargeViewFragment.player;
        lp.j_2.d(playbackController);
        d(playbackController.M0());
    }

    /**
     * Takes ExoPlayer playback states: 1 idle, 3 ready, 4 ended. State 2 (buffering) and any other
     * value fall through without changes.
     */
    @Override // wf.z0_2
    public final void d(int playbackState) {
        int i = kind;
        if (i != 0) {
            return;
        }
        AssetLargeViewFragment assetLargeViewFragment = (AssetLargeViewFragment) this.target;
        com.google.android.gms.internal.measurement.t_2.z(3, "VaultAssetLargeViewFrag", ViewUtils.concatInt(playbackState, "live video state "));
        if (playbackState != 1) {
            if (playbackState != 3) {
                // On end, goes back to the still image and tears down the progress state, so the
                // next ready state starts from scratch.
                if (playbackState == 4) {
                    assetLargeViewFragment.livePlaying = false;
                    assetLargeViewFragment.fadeInImageView();
                    wf.u_2 playbackController = assetLargeViewFragment.player;
                    if (playbackController != null) {
                        playbackController.c1(false);
                    }
                    d0.y_2 playerSeeker = assetLargeViewFragment.player;
                    if (playerSeeker != null) {
                        playerSeeker.i0(1L);
                    }
                    // Both are cleared so the ready branch cannot reuse an old duration or see a
                    // timer that is still pending.
                    assetLargeViewFragment.totalDuration = null;
                    RepeatingTimer repeatingTimer = assetLargeViewFragment.pendingTask;
                    if (repeatingTimer != null) {
                        repeatingTimer.cancel();
                    }
                    assetLargeViewFragment.pendingTask = null;
                    return;
                }
                return;
            }
            com.google.android.gms.internal.measurement.t_2.z(3, "VaultAssetLargeViewFrag", "live video state ready");
            RepeatingTimer repeatingTimer2 = assetLargeViewFragment.pendingTask;
            Integer pendingDuration = assetLargeViewFragment.totalDuration;
            CommonUtilKt.logDebug("VaultAssetLargeViewFrag", "test progressTimer new " + repeatingTimer2 + " " + pendingDuration);
            wf.u_2 playbackController2 = assetLargeViewFragment.player;
            lp.j_2.d(playbackController2);
            // The player view is shown only while livePlaying is set. After the end state clears
            // that flag, a later ready state keeps the still image.
            if (playbackController2.L0() && assetLargeViewFragment.livePlaying) {
                assetLargeViewFragment.getPlayerView().setVisibility(0);
                Delays.runAfter(150L, new AssetsFolderContinuation(1, assetLargeViewFragment));
            }
            Integer num = assetLargeViewFragment.totalDuration;
            // At most one progress timer exists at a time. It starts only when no task is pending
            // and a duration has been stored.
            if (assetLargeViewFragment.pendingTask == null && num != null) {
                // The duration is consumed here and passed to the task. A repeated ready state
                // finds it null and does not start a second timer.
                assetLargeViewFragment.totalDuration = null;
                final RepeatingTimer task = new RepeatingTimer(Double.valueOf(0.1d), new MultiActionTask(3, assetLargeViewFragment, num), true, null);
                task.start();
                assetLargeViewFragment.pendingTask = task;
                return;
            }
            return;
        }
        com.google.android.gms.internal.measurement.t_2.z(3, "VaultAssetLargeViewFrag", "live video state idle");
    }

    @Override // wf.z0_2
    public final void e(int playbackState, boolean enabled) {
        int i = kind;
    }

    @Override // wf.z0_2
    public final void g(int width, int height) {
        int i = kind;
    }

    @Override // wf.z0_2
    public final void i(boolean z) {
        int i = kind;
    }

    @Override // wf.z0_2
    public final void k(wf.m0_2 mediaMetadata) {
        int i = kind;
    }

    @Override // wf.z0_2
    public final void n(wf.w0_2 info) {
        int i = kind;
    }

    @Override // wf.z0_2
    public final void r() {
        int i = kind;
    }

    @Override // wf.z0_2
    public final void s(PlaybackException playbackException) {
        int i = kind;
    }

    /**
     * Sizes the thumbnail view to the video frame, applies its rotation, and then wakes threads
     * waiting on prepareLock. It acts only for non-zero kind.
     */
    @Override // wf.z0_2
    public final void t(xh.r_2 videoSize) {
        int i = kind;
        if (i != 0) {
            lp.j_2.g(videoSize, "videoSize");
            // The ratio is a·d/b, or 1.0 when either side is 0. For example, a=1920, b=1080, d=1.0
            // gives 1.777….
            double aspectRatio = (videoSize.b == 0 || videoSize.a == 0) ? 1.0d : Float.valueOf(videoSize.d).doubleValue() * videoSize.a / videoSize.b;
            boolean z = true;
            // A c of 90 or 270 swaps the visible sides, so the ratio is inverted. With the example
            // above, 1.777… becomes 0.5625.
            if (videoSize.c != 90 && videoSize.c != 270) {
                z = false;
            }
            if (z) {
                aspectRatio = 1 / aspectRatio;
            }
            final lp.r_2 intHolder = new lp.r_2();
            // These are the sizes used when thumbnailSize is null. Width is a·d truncated to int,
            // and height is b.
            intHolder.a = (int) (videoSize.a * Float.valueOf(videoSize.d).floatValue());
            final lp.r_2 intHolder2 = new lp.r_2();
            intHolder2.a = videoSize.b;
            Size thumbnailSize = ((ThumbImageGenerator) this.target).thumbnailSize;
            if (thumbnailSize != null) {
                if (z) {
                    // Both ratios here are integer quotients, and a box height of 0 throws
                    // ArithmeticException. For rotated frames the holder roles swap: intHolder
                    // takes the box height.
                    int d = videoSize.b / intHolder.a;
                    int width = thumbnailSize.getWidth();
                    ThumbImageGenerator thumbImageGenerator = (ThumbImageGenerator) this.target;
                    Size thumbnailSize3 = thumbImageGenerator.thumbnailSize;
                    lp.j_2.d(thumbnailSize3);
                    if (d >= width / thumbnailSize3.getHeight()) {
                        thumbImageGenerator = (ThumbImageGenerator) this.target;
                        thumbnailSize3 = thumbImageGenerator.thumbnailSize;
                        lp.j_2.d(thumbnailSize3);
                        intHolder.a = thumbnailSize3.getHeight();
                        intHolder2.a = (int) (intHolder.a * aspectRatio);
                    } else {
                        thumbImageGenerator = (ThumbImageGenerator) this.target;
                        thumbnailSize3 = thumbImageGenerator.thumbnailSize;
                        lp.j_2.d(thumbnailSize3);
                        intHolder2.a = thumbnailSize3.getWidth();
                        intHolder.a = (int) (intHolder2.a / aspectRatio);
                    }
                } else {
                    // Integer comparison of video and box ratios. With 1920×1080 in a 200×200 box,
                    // both sides give 1, so the first branch runs.
                    int d2 = intHolder.a / videoSize.b;
                    int width2 = thumbnailSize.getWidth();
                    ThumbImageGenerator thumbImageGenerator3 = (ThumbImageGenerator) this.target;
                    Size thumbnailSize5 = thumbImageGenerator3.thumbnailSize;
                    lp.j_2.d(thumbnailSize5);
                    // One side is set equal to the box and the other follows aspectRatio. In the
                    // example, height becomes 200 and width becomes (int)(200·1.777…) = 355.
                    if (d2 >= width2 / thumbnailSize5.getHeight()) {
                        ThumbImageGenerator thumbImageGenerator4 = (ThumbImageGenerator) this.target;
                        Size thumbnailSize6 = thumbImageGenerator4.thumbnailSize;
                        lp.j_2.d(thumbnailSize6);
                        intHolder2.a = thumbnailSize6.getHeight();
                        intHolder.a = (int) (intHolder2.a * aspectRatio);
                    } else {
                        ThumbImageGenerator thumbImageGenerator5 = (ThumbImageGenerator) this.target;
                        Size thumbnailSize7 = thumbImageGenerator5.thumbnailSize;
                        lp.j_2.d(thumbnailSize7);
                        intHolder.a = thumbnailSize7.getWidth();
                        intHolder2.a = (int) (intHolder.a / aspectRatio);
                    }
                }
            }
            // The holders are passed as objects, so LayoutBlock gets the values computed above.
            com.bumptech.glide.d_2.x(((ThumbImageGenerator) this.target).getThumbnailView()).B(new LayoutBlock(13, intHolder2, intHolder));
            if (videoSize.c != 0) {
                final Matrix matrix = new Matrix();
                float width3 = ((ThumbImageGenerator) this.target).getThumbnailView().getWidth();
                float height = ((ThumbImageGenerator) this.target).getThumbnailView().getHeight();
                float f = width3;
                // With an unlaid view (0 width or height), the identity matrix is applied instead.
                if (f != 0.0f && height != 0.0f && videoSize.c != 0) {
                    // The frame is rotated about the view centre, then scaled so the rotated
                    // bounds fill the view again. For a 400×300 view at 90°, the mapped rect is
                    // 300×400, giving scales 400/300 and 300/400.
                    matrix.postRotate(videoSize.c, f / 2, height / 2);
                    final RectF rectF = new RectF(0.0f, 0.0f, f, height);
                    final RectF rectF2 = new RectF();
                    matrix.mapRect(rectF2, rectF);
                    matrix.postScale(rectF.width() / rectF2.width(), rectF.height() / rectF2.height(), f / 2, height / 2);
                }
                ((ThumbImageGenerator) this.target).getThumbnailView().setTransform(matrix);
            }
            final ThumbImageGenerator thumbImageGenerator6 = (ThumbImageGenerator) this.target;
            // Set last, under the lock, so a waiting thread resumes only after size and transform
            // have been requested.
            synchronized (thumbImageGenerator6.prepareLock) {
                thumbImageGenerator6.prepared = true;
                thumbImageGenerator6.prepareLock.notifyAll();
            }
        }
    }

    @Override // wf.z0_2
    public final void u(boolean z) {
        int i = kind;
    }

    @Override // wf.z0_2
    public final void v(wf.i_2 deviceInfo) {
        int i = kind;
    }

    @Override // wf.z0_2
    public final void w(wf.a1 oldPosition, wf.a1 newPosition, int i) {
        int mode = kind;
    }

    @Override // wf.z0_2
    public final void x(wf.k0_2 mediaItem, int i) {
        int mode = kind;
    }

    @Override // wf.z0_2
    public final void y(int i, boolean z) {
        int mode = kind;
    }

    @Override // wf.z0_2
    public final void z(int i) {
        int mode = kind;
    }
}
