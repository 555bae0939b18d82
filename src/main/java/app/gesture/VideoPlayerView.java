/*
 * Wraps an app.player.VideoPlayerView with play and pause buttons, a seek bar and a time label.
 * The constructor builds the inner player view, makes itself its delegate, adds all five views,
 * constrains four of them and installs a SeekListener as the bar's onSeek. The play and pause
 * buttons swap visibility through PlayPauseClickListener and SeekListener, and releasePlayer stops
 * and frees the player and its progress timer, as AssetPreviewFragment does in onDestroy.
 */
package app.gesture;

import android.content.Context;

import app.player.PlayerDelegate;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import app.ui3.AsyncTask;
import app.ui3.ViewExtensions;

import com.bumptech.glide.d_2;

import kotlin.Lazy;

import com.google.android.exoplayer2.ExoPlayer;

public final class VideoPlayerView extends UIView implements PlayerDelegate {
    /**
     * Not final: setVideoView can replace it, and the listeners read this field at click or seek
     * time.
     */
    public app.player.VideoPlayerView videoView;
    public final Lazy playButton;
    public final Lazy pauseButton;
    public final Lazy progressBar;
    public final Lazy timeLabel;

    public final UIButton getPauseButton() {
        return (UIButton) this.pauseButton.getValue();
    }

    public final UIButton getPlayButton() {
        return (UIButton) this.playButton.getValue();
    }

    public final SeekBarView getProgressBar() {
        return (SeekBarView) this.progressBar.getValue();
    }

    public final UILabel getTimeLabel() {
        return (UILabel) this.timeLabel.getValue();
    }

    public final app.player.VideoPlayerView getVideoView() {
        return this.videoView;
    }

    public VideoPlayerView(Context context, String filePath, boolean allowSeek) {
        super(context);
        // Only the Lazy holders are made here; the getter calls below are what first build each
        // control.
        this.playButton = kotlin.LazyKt.lazy(new ControlButtonFactory(context, this, 0));
        this.pauseButton = kotlin.LazyKt.lazy(new ControlButtonFactory(context, this, 1));
        this.progressBar = kotlin.LazyKt.lazy(new ControlFactory(context, 1));
        this.timeLabel = kotlin.LazyKt.lazy(new ControlFactory(context, 2));
        this.videoView = new app.player.VideoPlayerView(context, filePath, allowSeek);

        ViewExtensions.addViewDetached(this, this.videoView);
        ViewExtensions.addViewDetached(this, this.getPlayButton());
        ViewExtensions.addViewDetached(this, this.getPauseButton());
        ViewExtensions.addViewDetached(this, this.getProgressBar());
        ViewExtensions.addViewDetached(this, this.getTimeLabel());

        this.videoView.setDelegate(this);

        d_2.x(this.videoView).makeConstraints(new LayoutConfigurator(4));
        d_2.x(this.getPlayButton()).makeConstraints(new LayoutConfigurator(5));
        d_2.x(this.getPauseButton()).makeConstraints(new SeekListener(this, 0));
        d_2.x(this.getProgressBar()).makeConstraints(new LayoutConfigurator(6));

        this.getProgressBar().setOnSeek(new SeekListener(this, 1));

        // Initial state: play shown, pause hidden.
        ViewExtensions.setInvisible(this.getPlayButton(), false);
        ViewExtensions.setInvisible(this.getPauseButton(), true);
    }

    public final void releasePlayer() {
        app.player.VideoPlayerView vv = this.videoView;
        ExoPlayer player = vv.player;
        if (player != null) {
            // Stop comes before release, and both the player and the timer are set to null
            // afterwards, so a second call finds nothing and does nothing.
            player.stop();
        }
        ExoPlayer player2 = vv.player;
        if (player2 != null) {
            player2.release();
        }
        vv.player = null;

        AsyncTask timer = vv.progressTimer;
        if (timer != null) {
            timer.cancel();
        }
        vv.progressTimer = null;
    }

    public final void setVideoView(app.player.VideoPlayerView videoView) {
        this.videoView = videoView;
    }
}
