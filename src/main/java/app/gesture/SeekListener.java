/*
 * Serves VideoPlayerView as two callbacks chosen by kind: kind 0 is the constraint block for the
 * pause button, and any other kind is the progress bar's onSeek handler, which pauses playback and
 * seeks to a fraction of the duration.
 */
package app.gesture;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import app.ui3.ViewExtensions;

import com.bumptech.glide.d_2;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import com.google.android.exoplayer2.SeekParameters;
import com.google.android.exoplayer2.ExoPlayer;

public final class SeekListener implements Function1 {
    public final int kind;
    public final VideoPlayerView owner;

    public SeekListener(VideoPlayerView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.kind) {
            case 0: {
                ConstraintMaker make = (ConstraintMaker) arg;
                make.left.equalToSuperview();
                make.right.equalToParent();
                // Places the pause button directly above the progress bar, spanning the owner's
                // width.
                make.bottom.equalTo((ViewConstraint) d_2.x(this.owner.getProgressBar()).top);
                make.height.applyDefault();
                return Unit.INSTANCE;
            }
            default: {
                // Seek to the given fraction of the duration.
                float progress = (Float) arg;
                VideoPlayerView outer = this.owner;
                ExoPlayer player = outer.videoView.player;
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
                ViewExtensions.setInvisible(outer.getPlayButton(), false);
                ViewExtensions.setInvisible(outer.getPauseButton(), true);
                app.player.VideoPlayerView videoViews = outer.videoView;
                ExoPlayer pbController = videoViews.player;
                if (pbController != null) {
                    float duration = pbController.getDuration();
                    // The target is clamped between 0 and the duration; for example progress 0.25
                    // of a 60000 ms duration gives 15000, and a negative fraction gives 0.
                    long max = Math.max((long) (progress * duration), 0L);
                    long maxVal = Math.min(max, pbController.getDuration());
                    // While an earlier seek is still marked in progress, the target is only stored
                    // in lastSeek with lastSeekFine set, so no second seekTo is issued.
                    if (videoViews.seeking) {
                        videoViews.lastSeek = maxVal;
                        videoViews.lastSeekFine = true;
                    } else {
                        long current = pbController.getCurrentPosition();
                        // A target equal to the current position issues no seek and leaves seeking
                        // unset; otherwise seeking is set before the exact seek starts.
                        if (maxVal != current) {
                            videoViews.seeking = true;
                            pbController.setSeekParameters(SeekParameters.EXACT);
                            pbController.seekTo(maxVal);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
