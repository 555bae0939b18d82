/*
 * Builds one view or helper for a VideoPlayerFragment, with caseId choosing which. Kinds 0, 5 and
 * 9 build and configure their view inline from the fragment's context. Kind 11 wraps the fragment
 * in an AdCompletionCallback. The remaining ids delegate to static create methods on
 * VideoPlayerFragment, and ids above 13 or below 0 fall through to the background layer. Kinds
 * that call requireContext throw if the fragment is not attached to a context when invoke runs.
 */
package app.cast;

import android.content.Context;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import app.ui3.ViewExtensions;
import app.ui2.WaveformView;

public final class PlayerViewFactory implements Function0 {
    public final int caseId;
    public final VideoPlayerFragment fragment;

    public PlayerViewFactory(VideoPlayerFragment videoPlayerFragment, int i) {
        this.caseId = i;
        this.fragment = videoPlayerFragment;
    }

    @Override
    public final Object invoke() {
        int caseId = this.caseId;
        VideoPlayerFragment videoPlayerFragment = this.fragment;
        switch (caseId) {
            case 0:
                {
                    Context requireContext = videoPlayerFragment.requireContext();
                    // Built with a null attribute set, so its configuration comes only from the
                    // calls that follow.
                    StyledPlayerView styledPlayerView = new StyledPlayerView(requireContext, null);
                    ViewExtensions.ensureViewId(styledPlayerView);
                    styledPlayerView.b();
                    // Turns off the player view's own control overlay before the fragment's player
                    // controller is attached.
                    styledPlayerView.setUseController(false);
                    styledPlayerView.setPlayer(videoPlayerFragment.getPlayerController());
                    return styledPlayerView;
                }
            case 1:
                return VideoPlayerFragment.createLockOverlay(videoPlayerFragment);
            case 2:
                return VideoPlayerFragment.createProgressOverlay(videoPlayerFragment);
            case 3:
                return VideoPlayerFragment.createAirPlayView(videoPlayerFragment);
            case 4:
                return VideoPlayerFragment.createSpeedPanel(videoPlayerFragment);
            case 5:
                {
                    Context requireContext = videoPlayerFragment.requireContext();
                    // Kotlin's null check on the returned context, labelled "requireContext(...)"
                    // in its failure message.
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                    VideoPlayerOverlay videoPlayerOverlay = new VideoPlayerOverlay(requireContext, videoPlayerFragment);
                    // The overlay is returned already set invisible through ViewExtensions.
                    ViewExtensions.setInvisible(videoPlayerOverlay, true);
                    return videoPlayerOverlay;
                }
            case 6:
                return VideoPlayerFragment.createPipButton(videoPlayerFragment);
            case 7:
                return VideoPlayerFragment.createControlsRow(videoPlayerFragment);
            case 8:
                return VideoPlayerFragment.createScrollContent(videoPlayerFragment);
            case 9:
                {
                    Context requireContext = videoPlayerFragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
                    WaveformView waveformView = new WaveformView(requireContext);
                    // The fragment is set as delegate before restartTimer is called, so the view
                    // comes back with its timer already restarted.
                    waveformView.setDelegate(videoPlayerFragment);
                    waveformView.restartTimer();
                    return waveformView;
                }
            case 10:
                return VideoPlayerFragment.createTimeLabel(videoPlayerFragment);
            case 11:
                return new AdCompletionCallback(videoPlayerFragment);
            case 12:
                return VideoPlayerFragment.createSeekBarOverlay(videoPlayerFragment);
            case 13:
                return VideoPlayerFragment.createCounterLabel(videoPlayerFragment);
            // Catch-all: ids 14 and up, and any negative id, return the background layer instead
            // of failing.
            default:
                return VideoPlayerFragment.createBackgroundLayer(videoPlayerFragment);
        }
    }
}
