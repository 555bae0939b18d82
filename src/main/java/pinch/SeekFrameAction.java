/*
 * Seeks the thumbnail generator's player to a time in seconds, lowers its frame counter by one,
 * and invalidates its texture view.
 */
package pinch;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import com.google.android.exoplayer2.ExoPlayer;

import logging.AppLogger;

public final class SeekFrameAction implements Function0 {
    public final ThumbImageGenerator generator;

    public final double seconds;

    public SeekFrameAction(ThumbImageGenerator thumbImageGenerator, double d2) {
        this.generator = thumbImageGenerator;
        this.seconds = d2;
    }

    @Override
    public final Object invoke() {
        ThumbImageGenerator thumbImageGenerator = this.generator;
        ExoPlayer player = (ExoPlayer) thumbImageGenerator.getVideoPlayer();
        // Seconds become milliseconds by truncation: 2.5 gives 2500, and 0.0004 gives 0.
        player.seekTo((long) (this.seconds * 1000));
        // One more surface update is expected after seeking.
        thumbImageGenerator.updatedFrames--;
        // Requests a redraw of the texture view once the seek has been issued.
        thumbImageGenerator.getThumbnailView().invalidate();
        AppLogger.log("VideoImageGenerator", "getFrameAtTime seekTo " + this.seconds);
        return Unit.INSTANCE;
    }
}
