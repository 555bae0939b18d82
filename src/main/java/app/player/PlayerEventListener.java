/*
 * Listens to ExoPlayer events for one of two owners fixed by kind: kind 0 serves a
 * VideoPlayerView, and any other kind serves a VideoPlayerFragment. Only onRenderedFirstFrame and
 * onPlaybackStateChanged act; every other callback is empty. Each owner holds a pending seek (a
 * Long position in milliseconds plus an accuracy flag), re-applied once when a frame renders or
 * the player becomes ready, then cleared. A progress timer ticking every 0.2 s is started on ready
 * if none exists and cancelled on end. seekOffset and lastPosition are zeroed whenever a new timer
 * starts, and the timer's tick task receives this listener.
 */
package app.player;

import app.ui.VaultTaskContinuation;
import app.ui.MainActivity;
import app.prirezo.CoroutineTask;
import app.ui3.AsyncTask;
import app.ui3.CommonUtilKt;
import app.ui3.ViewExtensions;
import app.vault2.VaultAsset;
import app.cast.EditMode;
import app.cast.LoopMode;
import app.cast.VideoPlayerFragment;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import com.google.android.exoplayer2.PlaybackException;


import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionParameters;

import com.google.android.exoplayer2.Player.PositionInfo;
import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.DeviceInfo;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.MediaMetadata;
import com.google.android.exoplayer2.Tracks;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.metadata.Metadata;
import com.google.android.exoplayer2.Player.Commands;
import com.google.android.exoplayer2.Player.Listener;

import com.google.android.exoplayer2.video.VideoSize;

import com.google.android.exoplayer2.source.TrackGroupArray;

public final class PlayerEventListener implements Listener {
    /**
     * Zeroed each time a progress timer is started; the tick task gets this listener and can read
     * and update it.
     */
    public double seekOffset;

    /** The last position in seconds that the player's progress tick (CoroutineTask 29) showed. */
    public double lastPosition;

    /**
     * Its type depends on kind: VideoPlayerView for 0, VideoPlayerFragment otherwise; the casts
     * below throw on a mismatch.
     */
    public final Object owner;
    public final int kind;

    public PlayerEventListener(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    /**
     * This and the other empty callbacks ignore their events for both kinds.
     */
    public final void onPlaybackParametersChanged(com.google.android.exoplayer2.PlaybackParameters parameters) {
    }

    public final void B(int value) {
    }

    public final void onTracksChanged(Tracks tracks) {
    }

    @Override
    public final void onRenderedFirstFrame() {
        switch (this.kind) {
            case 0: {
                VideoPlayerView view = (VideoPlayerView) this.owner;
                ExoPlayer player = view.player;
                // Nothing happens before the view has built its player in prepare().
                if (player != null) {
                    // A pending seek is checked against the real position. If already there,
                    // seeking ends; otherwise it is issued again. For example, lastSeek 5000 with
                    // position 4800 seeks to 5000 once more.
                    if (view.getLastSeek() != null) {
                        Long lastSeek = view.getLastSeek();
                        if (lastSeek.longValue() == player.getCurrentPosition()) {
                            view.setSeeking(false);
                        } else {
                            // EXACT lands on the precise frame; CLOSEST_SYNC jumps to the nearest
                            // keyframe, which is faster but less precise.
                            player.setSeekParameters(view.getLastSeekFine() ? SeekParameters.EXACT : SeekParameters.CLOSEST_SYNC);
                            Long nextSeek = view.getLastSeek();
                            player.seekTo(nextSeek);
                        }
                        // Cleared in both cases, so a target is re-issued at most once; the next
                        // event finds null and ends seeking.
                        view.setLastSeek(null);
                    } else {
                        view.setSeeking(false);
                    }
                }
                return;
            }
            default: {
                VideoPlayerFragment fragment = (VideoPlayerFragment) this.owner;
                // Every first rendered frame restarts the fragment's interaction timer.
                fragment.resetInteractionTimer(null);
                // While seeking, the right label shows the current position in whole seconds:
                // 65432 ms becomes 65 before formatting.
                if (fragment.isSeeking()) {
                    fragment.getRightTimeLabel().setText(
                            CommonUtilKt.formatDuration((int) (((ExoPlayer) fragment.getPlayerController()).getCurrentPosition() / 1000)));
                }
                // Same pending-seek resolution as the view branch, using the fragment's position
                // and accuracy flag.
                Long pendingSeek = fragment.getPendingSeekPosition();
                if (pendingSeek != null) {
                    if (pendingSeek.longValue() == ((ExoPlayer) fragment.getPlayerController()).getCurrentPosition()) {
                        fragment.setSeeking(false);
                    } else {
                        Player controller = fragment.getPlayerController();
                        SeekParameters seekParameters = fragment.getPendingSeekAccurate() ? SeekParameters.EXACT : SeekParameters.CLOSEST_SYNC;
                        ((ExoPlayer) controller).setSeekParameters(seekParameters);
                        Player seekController = fragment.getPlayerController();
                        Long target = fragment.getPendingSeekPosition();
                        // Unboxes the target; the null check above guarantees it is non-null here.
                        long position = target;
                        ((ExoPlayer) seekController).seekTo(position);
                    }
                    fragment.setPendingSeekPosition(null);
                } else {
                    fragment.setSeeking(false);
                }
                return;
            }
        }
    }

    public final void E(boolean flag) {
    }

    public final void F(List list) {
    }

    public final void onCues(com.google.android.exoplayer2.text.CueGroup cues) {
    }

    public final void onTrackSelectionParametersChanged(TrackSelectionParameters parameters) {
    }

    public final void I(TrackGroupArray groups, TrackSelectionArray selections) {
    }

    public final void onAvailableCommandsChanged(Commands commands) {
    }

    public final void K(PlaybackException error) {
    }

    public final void a(int value) {
    }

    public final void b(boolean flag) {
    }

    public final void c(int value, boolean flag) {
    }

    /**
     * Acts on the ready and ended states; other states are ignored.
     */
    @Override
    public final void onPlaybackStateChanged(int state) {
        switch (this.kind) {
            case 0: {
                VideoPlayerView view = (VideoPlayerView) this.owner;
                ExoPlayer player = view.player;
                if (player != null) {
                    // Playback ended: rewind and stop the progress timer.
                    if (state == Player.STATE_ENDED) {
                        player.setPlayWhenReady(true);
                        player.seekTo(1L);
                        player.prepare();
                        // The old timer is cancelled and dropped, so the next ready state starts a
                        // fresh one with zeroed counters.
                        AsyncTask progressTimer = view.getProgressTimer();
                        if (progressTimer != null) {
                            progressTimer.cancel();
                        }
                        view.setProgressTimer(null);
                    }
                    // Player ready: apply a pending seek.
                    if (state == Player.STATE_READY) {
                        if (view.getLastSeek() != null) {
                            Long lastSeek = view.getLastSeek();
                            if (lastSeek.longValue() == player.getCurrentPosition()) {
                                view.setSeeking(false);
                            } else {
                                player.setSeekParameters(view.getLastSeekFine() ? SeekParameters.EXACT : SeekParameters.CLOSEST_SYNC);
                                Long nextSeek = view.getLastSeek();
                                player.seekTo(nextSeek);
                            }
                            view.setLastSeek(null);
                        } else {
                            view.setSeeking(false);
                        }
                    }
                    // A timer is created only when none exists, so repeated ready events, such as
                    // after each seek, never stack timers.
                    if (state == Player.STATE_READY && view.getProgressTimer() == null) {
                        this.seekOffset = 0.0;
                        this.lastPosition = 0.0;
                        Double interval = 0.2;
                        // The tick task gets the player, this listener and the view, and runs
                        // every 0.2 s.
                        VaultTaskContinuation tick = new VaultTaskContinuation(player, this, view, 24);
                        AsyncTask timer = new AsyncTask(interval, tick, true, null);
                        timer.start();
                        view.setProgressTimer(timer);
                    }
                }
                return;
            }
            default: {
                VideoPlayerFragment fragment = (VideoPlayerFragment) this.owner;
                // Playback ended: move to the next item according to the loop mode.
                if (state == Player.STATE_ENDED) {
                    ArrayList videoAssets = fragment.getAssets();
                    Integer nextIndex;
                    // loopAll wraps to the start: index 4 of 5 assets gives (4+1)%5 = 0. The list
                    // must be non-empty, since a size of 0 makes % throw ArithmeticException.
                    if (fragment.loadLoopMode().equals(LoopMode.loopAll)) {
                        nextIndex = (fragment.getCurrentIndex() + 1) % CommonUtilKt.sizeOfList(videoAssets);
                    } else if (fragment.loadLoopMode().equals(LoopMode.loopOne)) {
                        nextIndex = fragment.getCurrentIndex();
                    } else {
                        nextIndex = null;
                    }
                    VaultAsset nextAsset;
                    if (nextIndex != null) {
                        int index = nextIndex;
                        fragment.setCurrentIndex(index);
                        // With shuffle on, currentIndex is a position in the shuffled order,
                        // mapped to an asset index. For example, position 2 in [3,0,4,1,2] plays
                        // asset 4.
                        if (fragment.isShuffleOn()) {
                            Object shuffled = fragment.getShuffledIndexArray().get(fragment.getCurrentIndex());
                            index = ((Number) shuffled).intValue();
                        }
                        nextAsset = (VaultAsset) videoAssets.get(index);
                    } else {
                        nextAsset = null;
                    }
                    if (nextAsset != null) {
                        fragment.playAsset(nextAsset);
                    } else {
                        // With no next asset, the fragment enters the finished edit mode; if the
                        // play/pause button is not gone, it is made invisible and the second PiP
                        // button is shown.
                        fragment.setEditMode(EditMode.finished);
                        if (!ViewExtensions.isGone(fragment.getPlayPauseButton())) {
                            ViewExtensions.setInvisible(fragment.getPlayPauseButton(), true);
                            ViewExtensions.setInvisible(fragment.getPipButton2(), false);
                        }
                    }
                    // The timer is cancelled on every end, even when another asset plays; that
                    // asset's ready state starts a new one.
                    AsyncTask progressTimer = fragment.progressTimer;
                    if (progressTimer != null) {
                        progressTimer.cancel();
                    }
                    fragment.progressTimer = null;
                }
                // Player ready: apply a pending seek.
                if (state == Player.STATE_READY) {
                    if (fragment.isSeeking()) {
                        fragment.getRightTimeLabel().setText(
                                CommonUtilKt.formatDuration((int) (((ExoPlayer) fragment.getPlayerController()).getCurrentPosition() / 1000)));
                    }
                    Long pendingSeek = fragment.getPendingSeekPosition();
                    if (pendingSeek != null) {
                        if (pendingSeek.longValue() == ((ExoPlayer) fragment.getPlayerController()).getCurrentPosition()) {
                            fragment.setSeeking(false);
                        } else {
                            Player controller = fragment.getPlayerController();
                            SeekParameters seekParameters = fragment.getPendingSeekAccurate() ? SeekParameters.EXACT : SeekParameters.CLOSEST_SYNC;
                            ((ExoPlayer) controller).setSeekParameters(seekParameters);
                            Player seekController = fragment.getPlayerController();
                            Long target = fragment.getPendingSeekPosition();
                            long position = target;
                            ((ExoPlayer) seekController).seekTo(position);
                        }
                        fragment.setPendingSeekPosition(null);
                    } else {
                        fragment.setSeeking(false);
                    }
                }
                // The fragment's timer is created only when none is running, with counters zeroed
                // first.
                if (state == Player.STATE_READY) {
                    AsyncTask progressTimer = fragment.progressTimer;
                    if (progressTimer == null) {
                        this.seekOffset = 0.0;
                        this.lastPosition = 0.0;
                        if (progressTimer != null) {
                            return;
                        }
                        Double interval = 0.2;
                        CoroutineTask tick = new CoroutineTask(29, fragment, this);
                        AsyncTask timer = new AsyncTask(interval, tick, true, null);
                        timer.start();
                        fragment.progressTimer = timer;
                        // PiP params are refreshed only when supported, the main activity is still
                        // referenced, the API level is at least 26 (where
                        // setPictureInPictureParams exists), and the fragment has a context.
                        if (fragment.getPipSupported()) {
                            Reference activityRef = MainActivity.activityRef;
                            if (activityRef != null) {
                                Activity activity = (MainActivity) activityRef.get();
                                if (activity != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                    Context context = fragment.getContext();
                                    if (context != null) {
                                        activity.setPictureInPictureParams(fragment.buildPictureInPictureParams(context));
                                    }
                                }
                            }
                        }
                    }
                }
                // Checked after the seek handling, so the interaction timer restarts once the
                // player is ready after a seek that asks to resume.
                if (state == Player.STATE_READY && fragment.getResumeAfterSeek()) {
                    fragment.resetInteractionTimer(null);
                }
                return;
            }
        }
    }

    public final void e(int value, boolean flag) {
    }

    public final void g(int width, int height) {
    }

    public final void i(boolean flag) {
    }

    public final void k(MediaMetadata metadata) {
    }

    public final void onMetadata(Metadata metadata) {
    }

    public final void r() {
    }

    public final void s(PlaybackException error) {
    }

    public final void onVideoSizeChanged(VideoSize size) {
    }

    public final void u(boolean flag) {
    }

    public final void onDeviceInfoChanged(DeviceInfo info) {
    }

    public final void onPositionDiscontinuity(PositionInfo first, PositionInfo second, int reason) {
    }

    public final void onMediaItemTransition(MediaItem item, int reason) {
    }

    public final void y(int value, boolean flag) {
    }

    public final void z(int value) {
    }
}
