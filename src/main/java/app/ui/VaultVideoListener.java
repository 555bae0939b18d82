/*
 * Receives ExoPlayer events for one of two uses, chosen by kind, and applies them to target. With
 * kind 0, target is an AssetLargeViewFragment. Its playback state changes fade the image view back
 * in when playback ends and, once the player is ready, reveal the player view and start a
 * repeating timer. Any other kind treats target as a ThumbImageGenerator: a video size event sizes
 * and rotates its thumbnail view to fit the generator's thumbnail box, then marks the generator
 * prepared and wakes threads waiting on its lock. The remaining public callbacks only read kind
 * and change nothing.
 */
package app.ui;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.util.Size;
import android.view.View;

import com.google.android.exoplayer2.PlaybackException;

import app.ui3.CommonUtilKt;
import common.RepeatingTimer;
import app.editor2.ViewUtils;
import pinch.ThumbImageGenerator;
import timing.Delays;

import java.util.List;

/**
 * kind must match the target type, 0 for AssetLargeViewFragment and anything else for
 * ThumbImageGenerator. Each handler casts target without a check, so a mismatch throws
 * ClassCastException.
 */
public final class VaultVideoListener implements com.google.android.exoplayer2.Player.Listener {
    public final int kind;
    public final Object target;

    public VaultVideoListener(int kind, Object o) {
        this.kind = kind;
        this.target = o;
    }

    private final void onMetadataThumbnail(com.google.android.exoplayer2.trackselection.TrackSelectionParameters metadata) {
    }

    private final void onTrackGroupsChangedLiveVideo(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
    }

    private final void onTrackGroupsChangedThumbnail(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
    }

    private final void onTracksChangedLiveVideo(com.google.android.exoplayer2.Tracks tracks) {
    }

    private final void onTracksChangedThumbnail(com.google.android.exoplayer2.Tracks tracks) {
    }

    private final void onVideoSizeChangedLiveVideo(com.google.android.exoplayer2.video.VideoSize videoSize) {
    }

    private final void onCommandsChangedLiveVideo(com.google.android.exoplayer2.Player.Commands commands) {
    }

    private final void onCommandsChangedThumbnail(com.google.android.exoplayer2.Player.Commands commands) {
    }

    private final void onLoadingChangedLiveVideo(boolean loading) {
    }

    private final void onLoadingChangedThumbnail(boolean loading) {
    }

    private final void onPlayingChangedLiveVideo(boolean playing) {
    }

    private final void onPlayingChangedThumbnail(boolean playing) {
    }

    private final void onMediaItemTransitionLiveVideo(com.google.android.exoplayer2.MediaItem mediaItem, int reason) {
    }

    private final void onMediaItemTransitionThumbnail(com.google.android.exoplayer2.MediaItem mediaItem, int reason) {
    }

    private final void onMediaMetadataChangedLiveVideo(com.google.android.exoplayer2.MediaMetadata mediaMetadata) {
    }

    private final void onMediaMetadataChangedThumbnail(com.google.android.exoplayer2.MediaMetadata mediaMetadata) {
    }

    private final void onCueGroupLiveVideo(com.google.android.exoplayer2.text.CueGroup cueGroup) {
    }

    private final void onCueGroupThumbnail(com.google.android.exoplayer2.text.CueGroup cueGroup) {
    }

    private final void onPlayerStateChangedThumbnail(int playbackState, boolean playWhenReady) {
    }

    private final void onPlayerInfoChangedLiveVideo(com.google.android.exoplayer2.metadata.Metadata info) {
    }

    private final void onPlayerInfoChangedThumbnail(com.google.android.exoplayer2.metadata.Metadata info) {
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

    private final void onPlaybackParametersChangedLiveVideo(com.google.android.exoplayer2.PlaybackParameters playbackParameters) {
    }

    private final void onPlayerErrorChangedLiveVideo(PlaybackException playbackException) {
    }

    private final void onPlayerErrorChangedThumbnail(PlaybackException playbackException) {
    }

    private final void onPlaybackParametersChangedThumbnail(com.google.android.exoplayer2.PlaybackParameters playbackParameters) {
    }

    private final void onDeviceVolumeChangedLiveVideo(int volume, boolean muted) {
    }

    private final void onDeviceVolumeChangedThumbnail(int volume, boolean muted) {
    }

    private final void onCuesLiveVideo(List list) {
    }

    private final void onPositionDiscontinuityLiveVideo(com.google.android.exoplayer2.Player.PositionInfo oldPosition, com.google.android.exoplayer2.Player.PositionInfo newPosition, int reason) {
    }

    private final void onPositionDiscontinuityThumbnail(com.google.android.exoplayer2.Player.PositionInfo oldPosition, com.google.android.exoplayer2.Player.PositionInfo newPosition, int reason) {
    }

    private final void onCuesThumbnail(List list) {
    }

    private final void onRenderedFirstFrameLiveVideo() {
    }

    private final void onDeviceInfoChangedLiveVideo(com.google.android.exoplayer2.DeviceInfo deviceInfo) {
    }

    private final void onRenderedFirstFrameThumbnail() {
    }

    private final void onSuppressionReasonChangedLiveVideo(int reason) {
    }

    private final void onDeviceInfoChangedThumbnail(com.google.android.exoplayer2.DeviceInfo deviceInfo) {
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

    private final void onMetadataLiveVideo(com.google.android.exoplayer2.trackselection.TrackSelectionParameters metadata) {
    }

    /**
     * Like most overrides here, this only reads kind and has no effect for either target.
     */
    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackParametersChanged(com.google.android.exoplayer2.PlaybackParameters playbackParameters) {
        int i = kind;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onRepeatModeChanged(int i) {
        int mode = kind;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onTracksChanged(com.google.android.exoplayer2.Tracks tracks) {
        int i = kind;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onRenderedFirstFrame() {
        int i = kind;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSkipSilenceEnabledChanged(boolean enabled) {
        int i = kind;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onCues(List list) {
        int i = kind;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onCues(com.google.android.exoplayer2.text.CueGroup cueGroup) {
        int i = kind;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onTrackSelectionParametersChanged(com.google.android.exoplayer2.trackselection.TrackSelectionParameters metadata) {
        int i = kind;
    }

    // The removed two-argument onTracksChanged: nothing calls it in this ExoPlayer.
    public final void I(com.google.android.exoplayer2.source.TrackGroupArray trackGroups, com.google.android.exoplayer2.trackselection.TrackSelectionArray trackSelections) {
        int i = kind;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onAvailableCommandsChanged(com.google.android.exoplayer2.Player.Commands commands) {
        int i = kind;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerErrorChanged(PlaybackException playbackException) {
        int i = kind;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackSuppressionReasonChanged(int i) {
        int mode = kind;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onShuffleModeEnabledChanged(boolean enabled) {
        int i = kind;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        // For kind 0, a play or pause request re-runs the state handler with the player's current
        // state. A play request on a player already in the ready state therefore still goes
        // through the ready branch below. checkNotNull throws if the fragment's player is null.
        int i = kind;
        if (i != 0) {
            return;
        }
        AssetLargeViewFragment assetLargeViewFragment = (AssetLargeViewFragment) this.target;
        com.google.android.exoplayer2.ExoPlayer player = assetLargeViewFragment.player;
        kotlin.jvm.internal.Intrinsics.checkNotNull(player);
        onPlaybackStateChanged(player.getPlaybackState());
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlaybackStateChanged(int playbackState) {
        int i = kind;
        if (i != 0) {
            return;
        }
        AssetLargeViewFragment assetLargeViewFragment = (AssetLargeViewFragment) this.target;
        com.google.android.gms.internal.measurement.t_2.z(3, "VaultAssetLargeViewFrag", ViewUtils.concatInt(playbackState, "live video state "));
        // States follow ExoPlayer's Player constants: 1 idle, 2 buffering, 3 ready, 4 ended. State
        // 1 only logs at the end, 2 has no effect, 3 runs the ready branch and 4 resets playback.
        if (playbackState != 1) {
            if (playbackState != 3) {
                if (playbackState == 4) {
                    // End of playback: livePlaying goes false, the image view fades back in, and
                    // the player is paused and sought to 1 ms. totalDuration is cleared and the
                    // timer cancelled, so a new timer starts only after totalDuration is set
                    // again. The null checks let this branch run with a null player, while the
                    // ready branch throws on one.
                    assetLargeViewFragment.livePlaying = false;
                    assetLargeViewFragment.fadeInImageView();
                    com.google.android.exoplayer2.ExoPlayer player = assetLargeViewFragment.player;
                    if (player != null) {
                        player.setPlayWhenReady(false);
                    }
                    com.google.android.exoplayer2.ExoPlayer playerSeeker = assetLargeViewFragment.player;
                    if (playerSeeker != null) {
                        playerSeeker.seekTo(1L);
                    }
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
            // Logs the timer and duration as they stand before this event changes them.
            CommonUtilKt.logDebug("VaultAssetLargeViewFrag", "test progressTimer new " + repeatingTimer2 + " " + pendingDuration);
            com.google.android.exoplayer2.ExoPlayer playbackController2 = assetLargeViewFragment.player;
            kotlin.jvm.internal.Intrinsics.checkNotNull(playbackController2);
            // The player view is shown only when playback is requested and the fragment has
            // livePlaying set; DispatchTask with mode 1 then runs after a delay of 150.
            if (playbackController2.getPlayWhenReady() && assetLargeViewFragment.livePlaying) {
                assetLargeViewFragment.getPlayerView().setVisibility(View.VISIBLE);
                Delays.runAfter(150L, new DispatchTask(1, assetLargeViewFragment));
            }
            Integer num = assetLargeViewFragment.totalDuration;
            // A timer starts only when none is pending and a duration is waiting. Clearing
            // totalDuration consumes it: with totalDuration 30 and no timer, a timer is built
            // around 30, and a second ready event then finds null and starts nothing.
            if (assetLargeViewFragment.pendingTask == null && num != null) {
                assetLargeViewFragment.totalDuration = null;
                // The timer ticks with interval 0.1 and runs MultiActionTask mode 3 with the
                // captured duration. It is stored in pendingTask so the ended branch can cancel
                // it.
                final RepeatingTimer task = new RepeatingTimer(Double.valueOf(0.1d), new MultiActionTask(3, assetLargeViewFragment, num), true, null);
                task.start();
                assetLargeViewFragment.pendingTask = task;
                return;
            }
            return;
        }
        com.google.android.gms.internal.measurement.t_2.z(3, "VaultAssetLargeViewFrag", "live video state idle");
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerStateChanged(boolean enabled, int playbackState) {
        int i = kind;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onSurfaceSizeChanged(int width, int height) {
        int i = kind;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onIsLoadingChanged(boolean z) {
        int i = kind;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMediaMetadataChanged(com.google.android.exoplayer2.MediaMetadata mediaMetadata) {
        int i = kind;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMetadata(com.google.android.exoplayer2.metadata.Metadata info) {
        int i = kind;
    }

    // The removed onSeekProcessed: nothing calls it in this ExoPlayer.
    public final void onSeekProcessed() {
        int i = kind;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPlayerError(PlaybackException playbackException) {
        int i = kind;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onVideoSizeChanged(com.google.android.exoplayer2.video.VideoSize videoSize) {
        int i = kind;
        // Only non-zero kinds react; kind 0 ignores size changes.
        if (i != 0) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(videoSize, "videoSize");
            // Aspect ratio = pixel ratio × width / height, or 1.0 when either side is 0, which
            // avoids a division by zero. Example: 1920×1080 at pixel ratio 1 gives 1.777…, and
            // 640×480 at pixel ratio 1.5 gives 2.0.
            double aspectRatio = (videoSize.height == 0 || videoSize.width == 0) ? 1.0d : Float.valueOf(videoSize.pixelWidthHeightRatio).doubleValue() * videoSize.width / videoSize.height;
            boolean z = true;
            // A 90° or 270° rotation swaps the displayed sides, so the ratio is inverted:
            // 1920×1080 rotated 90 becomes 0.5625. A 180° rotation keeps the ratio but still gets
            // the rotation matrix below.
            if (videoSize.unappliedRotationDegrees != 90 && videoSize.unappliedRotationDegrees != 270) {
                z = false;
            }
            if (z) {
                aspectRatio = 1 / aspectRatio;
            }
            final kotlin.jvm.internal.Ref.IntRef intHolder = new kotlin.jvm.internal.Ref.IntRef();
            // Without a thumbnail box the view takes the frame's display size, width scaled by the
            // pixel ratio and height unchanged: 640×480 at ratio 1.5 becomes 960×480.
            intHolder.element = (int) (videoSize.width * Float.valueOf(videoSize.pixelWidthHeightRatio).floatValue());
            final kotlin.jvm.internal.Ref.IntRef intHolder2 = new kotlin.jvm.internal.Ref.IntRef();
            intHolder2.element = videoSize.height;
            Size thumbnailSize = ((ThumbImageGenerator) this.target).thumbnailSize;
            // With a box, one side of the view takes a box side and the other is scaled by the
            // ratio, with int casts truncating. In the unrotated case the view then covers the box
            // on both sides.
            if (thumbnailSize != null) {
                if (z) {
                    // The video's visible ratio is compared with the box's. For rotated frames
                    // the holder roles swap: intHolder takes the box height.
                    double d = aspectRatio;
                    int width = thumbnailSize.getWidth();
                    ThumbImageGenerator thumbImageGenerator = (ThumbImageGenerator) this.target;
                    Size thumbnailSize3 = thumbImageGenerator.thumbnailSize;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(thumbnailSize3);
                    // Example: 1080×1920 rotated 90 gives 1.777…, at least 1.0 for a 200×200 box,
                    // so the view becomes 200 wide and (int)(200 × 1.777…) = 355 tall.
                    if (d >= (double) width / thumbnailSize3.getHeight()) {
                        thumbImageGenerator = (ThumbImageGenerator) this.target;
                        thumbnailSize3 = thumbImageGenerator.thumbnailSize;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(thumbnailSize3);
                        intHolder.element = thumbnailSize3.getHeight();
                        intHolder2.element = (int) (intHolder.element * aspectRatio);
                    } else {
                        thumbImageGenerator = (ThumbImageGenerator) this.target;
                        thumbnailSize3 = thumbImageGenerator.thumbnailSize;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(thumbnailSize3);
                        intHolder2.element = thumbnailSize3.getWidth();
                        intHolder.element = (int) (intHolder2.element / aspectRatio);
                    }
                } else {
                    // Comparison of video and box ratios. With 1920×1080 in a 200×200 box,
                    // 1.777… is at least 1, so the first branch runs.
                    double d2 = aspectRatio;
                    int width2 = thumbnailSize.getWidth();
                    ThumbImageGenerator thumbImageGenerator3 = (ThumbImageGenerator) this.target;
                    Size thumbnailSize5 = thumbImageGenerator3.thumbnailSize;
                    kotlin.jvm.internal.Intrinsics.checkNotNull(thumbnailSize5);
                    // With the 1920×1080 example the view becomes (int)(200 × 1.777…) = 355 wide
                    // and 200 tall.
                    if (d2 >= (double) width2 / thumbnailSize5.getHeight()) {
                        ThumbImageGenerator thumbImageGenerator4 = (ThumbImageGenerator) this.target;
                        Size thumbnailSize6 = thumbImageGenerator4.thumbnailSize;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(thumbnailSize6);
                        intHolder2.element = thumbnailSize6.getHeight();
                        intHolder.element = (int) (intHolder2.element * aspectRatio);
                    } else {
                        ThumbImageGenerator thumbImageGenerator5 = (ThumbImageGenerator) this.target;
                        Size thumbnailSize7 = thumbImageGenerator5.thumbnailSize;
                        kotlin.jvm.internal.Intrinsics.checkNotNull(thumbnailSize7);
                        intHolder.element = thumbnailSize7.getWidth();
                        intHolder2.element = (int) (intHolder.element / aspectRatio);
                    }
                }
            }
            // The sizes sit in IntRef holders because a Java lambda can capture only effectively
            // final locals; the lambda sets width from intHolder and height from intHolder2.
            com.bumptech.glide.d_2.x(((ThumbImageGenerator) this.target).getThumbnailView()).B((kotlin.jvm.functions.Function1<Object, Object>) m -> { ((ConstraintMaker) m).width.equalTo(intHolder.element); ((ConstraintMaker) m).height.equalTo(intHolder2.element); return kotlin.Unit.INSTANCE; });
            // Only a non-zero rotation gets a transform; at 0 the view's current transform is left
            // as it is.
            if (videoSize.unappliedRotationDegrees != 0) {
                final Matrix matrix = new Matrix();
                // Reads the view's current size, which may not yet reflect the constraints just
                // set. If either side is 0, the matrix stays identity and that identity is
                // applied.
                float width3 = ((ThumbImageGenerator) this.target).getThumbnailView().getWidth();
                float height = ((ThumbImageGenerator) this.target).getThumbnailView().getHeight();
                float f = width3;
                if (f != 0.0f && height != 0.0f && videoSize.unappliedRotationDegrees != 0) {
                    // Rotates about the view centre, measures the rotated bounds with mapRect,
                    // then scales them back onto the view rect. Example: a 355×200 view rotated 90
                    // has 200×355 bounds, giving scales of 355 / 200 = 1.775 horizontally and 200
                    // / 355 ≈ 0.563 vertically.
                    matrix.postRotate(videoSize.unappliedRotationDegrees, f / 2, height / 2);
                    final RectF rectF = new RectF(0.0f, 0.0f, f, height);
                    final RectF rectF2 = new RectF();
                    matrix.mapRect(rectF2, rectF);
                    matrix.postScale(rectF.width() / rectF2.width(), rectF.height() / rectF2.height(), f / 2, height / 2);
                }
                ((ThumbImageGenerator) this.target).getThumbnailView().setTransform(matrix);
            }
            final ThumbImageGenerator thumbImageGenerator6 = (ThumbImageGenerator) this.target;
            // prepared is set and notifyAll called while holding prepareLock, so any thread
            // waiting on that lock wakes and sees prepared as true. This happens on every size
            // event for non-zero kinds, with or without a box or rotation.
            synchronized (thumbImageGenerator6.prepareLock) {
                thumbImageGenerator6.prepared = true;
                thumbImageGenerator6.prepareLock.notifyAll();
            }
        }
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onIsPlayingChanged(boolean z) {
        int i = kind;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onDeviceInfoChanged(com.google.android.exoplayer2.DeviceInfo deviceInfo) {
        int i = kind;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onPositionDiscontinuity(com.google.android.exoplayer2.Player.PositionInfo oldPosition, com.google.android.exoplayer2.Player.PositionInfo newPosition, int i) {
        int mode = kind;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onMediaItemTransition(com.google.android.exoplayer2.MediaItem mediaItem, int i) {
        int mode = kind;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onDeviceVolumeChanged(int i, boolean z) {
        int mode = kind;
    }

    @Override // com.google.android.exoplayer2.Player.Listener
    public final void onAudioSessionIdChanged(int i) {
        int mode = kind;
    }
}
