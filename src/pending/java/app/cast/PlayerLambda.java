package app.cast;

import app.prefs.AppPrefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;

import app.gesture.TouchHandler;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import app.ui2.AssetPageView;

import app.ui3.AsyncTask;
import app.ui3.Localizer;
import app.ui3.ViewExtensions;

import kotlin.Unit;

/**
 * Lazily evaluated values and actions of {@link VideoPlayerFragment}, selected by {@code kind}.
 */
public final class PlayerLambda implements Function0 {
    public final int kind;
    public final VideoPlayerFragment fragment;

    public PlayerLambda(VideoPlayerFragment videoPlayerFragment, int i10) {
        this.kind = i10;
        this.fragment = videoPlayerFragment;
    }

    /**
     * Returns either a newly built view or detector, or Unit after running an action.
     */
    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        VideoPlayerFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                return VideoPlayerFragment.createTopBar(fragment);
            case 1:
                return VideoPlayerFragment.createBackButton(fragment);
            case 2:
                return VideoPlayerFragment.createTitleLabel(fragment);
            // This acts only while a page-mode timer is pending; it cancels the timer and applies
            // page mode now, unless the player is already released.
            case 3:
                {
                    common.RepeatingTimer task = fragment.getHideControlsTimer();
                    if (task != null) {
                        task.cancel();
                        fragment.setHideControlsTimer(null);
                        if (!fragment.isCasting()) {
                            VideoPlayerFragment.applyPageMode(fragment, null, 3);
                        }
                    }
                    return unit;
                }
            // When a swipe gesture ends, playback resumes only if the gesture paused it, and the
            // flag is cleared first so it resumes once.
            case 4:
                if (fragment.getSeekStartSeconds() != null) {
                    fragment.setSeekStartSeconds(null);
                    if (fragment.getResumeAfterSeek()) {
                        fragment.setResumeAfterSeek(false);
                        fragment.resumePlayback();
                        fragment.scheduleAutoHide();
                    }
                }
                return unit;
            // A pinned seek hint stays on screen.
            case 5:
                if (fragment.seekHintSource != null && !fragment.seekHintPinned) {
                    fragment.seekHintSource = null;
                    ViewExtensions.setInvisible(fragment.getSeekHintView(), true);
                }
                return unit;
            // The scrubbing hint is shown at most three times in total, counted in preferences;
            // the count rises even when another hint holds the panel, so such a call still uses up
            // one of the three.
            case 6:
                {
                    SharedPreferences prefs = AppPrefs.prefs;
                    if (prefs.getInt("SETTING_VIDEO_SLIDE_REMINDER_SHOW_COUNT", 0) < 3) {
                        int showCount = prefs.getInt("SETTING_VIDEO_SLIDE_REMINDER_SHOW_COUNT", 0) + 1;
                        prefs.edit().putInt("SETTING_VIDEO_SLIDE_REMINDER_SHOW_COUNT", showCount).apply();
                        // An empty title means no other hint is on screen.
                        if (Intrinsics.areEqual(fragment.getHintTitleLabel().getText(), "")) {
                            fragment.getHintTitleLabel().setText(Localizer.localize("Hi-Speed Scrubbing"));
                            fragment.getHintMessageLabel().setText(Localizer.localize("Slide your finger up to adjust the scrubbing rate."));
                            fragment.showHintPanel();
                        }
                    }
                    return unit;
                }
            case 7:
                if (fragment.getResumeAfterSeek()) {
                    fragment.setResumeAfterSeek(false);
                    fragment.resumePlayback();
                    fragment.scheduleAutoHide();
                }
                return unit;
            case 8:
                return VideoPlayerFragment.createCenterPlayButton(fragment);
            case 9:
                return VideoPlayerFragment.createLeftTimeLabel(fragment);
            case 10:
                {
                    Context context = fragment.requireContext();
                    return new ScaleGestureDetector(context, fragment.scaleGestureListener);
                }
            case 11:
                {
                    Context context = fragment.requireContext();
                    return new GestureDetector(context, fragment.gestureListener);
                }
            // A transparent full-size view that passes touches to the fragment's touch handler.
            case 12:
                {
                    Context context = fragment.requireContext();
                    View view = new View(context);
                    ViewExtensions.fillParent(view);
                    view.setOnTouchListener(new TouchHandler(7, fragment));
                    return view;
                }
            case 13:
                return VideoPlayerFragment.createPrevButton(fragment);
            case 14:
                return VideoPlayerFragment.createNextButton(fragment);
            case 15:
                return VideoPlayerFragment.createRewindButton(fragment);
            case 16:
                return VideoPlayerFragment.createForwardButton(fragment);
            case 17:
                return VideoPlayerFragment.createBottomBar(fragment);
            case 18:
                return VideoPlayerFragment.createSettingsView(fragment);
            case 19:
                {
                    Context context = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                    return new AssetPageView(context);
                }
            case 20:
                return VideoPlayerFragment.createVolumeView(fragment);
            case 21:
                return VideoPlayerFragment.createBrightnessView(fragment);
            case 22:
                return VideoPlayerFragment.createCastButton(fragment);
            case 23:
                return VideoPlayerFragment.createPipButton(fragment);
            case 24:
                return VideoPlayerFragment.createRotateButton(fragment);
            case 25:
                return VideoPlayerFragment.createLockButton(fragment);
            case 26:
                return VideoPlayerFragment.createHintView(fragment);
            case 27:
                return VideoPlayerFragment.createPlaylistView(fragment);
            case 28:
                return VideoPlayerFragment.createSeekHintView(fragment);
            default:
                return VideoPlayerFragment.createMuteButton(fragment);
        }
    }
}
