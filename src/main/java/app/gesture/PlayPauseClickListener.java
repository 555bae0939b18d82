/*
 * Click handler for VideoPlayerView's control buttons: kind 0 pauses the inner player and any
 * other kind plays it, and each then shows the opposite button and hides the clicked one. The
 * owner's videoView is read at click time, so a view set later through setVideoView is the one
 * controlled.
 */
package app.gesture;

import android.view.View;
import app.ui3.ViewExtensions;

import com.google.android.exoplayer2.ExoPlayer;

public final class PlayPauseClickListener implements View.OnClickListener {
    public final int kind;
    public final VideoPlayerView owner;

    public PlayPauseClickListener(VideoPlayerView owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0: {
                // Pause
                VideoPlayerView owner = this.owner;
                app.player.VideoPlayerView videoView = owner.videoView;
                ExoPlayer player = videoView.player;
                // The player is null after releasePlayer, in which case only the button swap
                // happens.
                if (player != null) {
                    player.setPlayWhenReady(false);
                }
                ViewExtensions.setInvisible(owner.getPlayButton(), false);
                ViewExtensions.setInvisible(owner.getPauseButton(), true);
                return;
            }
            default: {
                // Play
                VideoPlayerView owner = this.owner;
                app.player.VideoPlayerView videoView = owner.videoView;
                // With no videoUrl nothing is prepared or started, yet the buttons still swap to
                // the playing state.
                if (videoView.videoUrl != null) {
                    videoView.prepare();
                    ExoPlayer player2 = videoView.player;
                    if (player2 != null) {
                        player2.setPlayWhenReady(true);
                    }
                }
                ViewExtensions.setInvisible(owner.getPauseButton(), false);
                ViewExtensions.setInvisible(owner.getPlayButton(), true);
                return;
            }
        }
    }
}
