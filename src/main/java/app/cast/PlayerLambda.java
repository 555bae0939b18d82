/*
 * Runs one of several small player actions chosen by kind when invoked, always returning Unit. The
 * actions cancel the hide-controls timer, finish a seek, clear or show the hint panel, and resume
 * playback after a seek. Kinds 3 to 7 are handled here; any other kind throws
 * IllegalArgumentException.
 */
package app.cast;

import app.prefs.AppPrefs;

import android.content.SharedPreferences;


import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;


import app.ui3.AsyncTask;
import app.ui3.Localizer;
import app.ui3.ViewExtensions;

import kotlin.Unit;

/**
 * Lazily evaluated values and actions of {@link VideoPlayerFragment}, selected by {@code kind}.
 */
public final class PlayerLambda implements Function0 {
    /**
     * Chooses the invoke branch; fixed at construction.
     */
    public final int kind;
    public final VideoPlayerFragment fragment;

    public PlayerLambda(VideoPlayerFragment videoPlayerFragment, int i10) {
        this.kind = i10;
        this.fragment = videoPlayerFragment;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        VideoPlayerFragment fragment = this.fragment;
        switch (kind) {
            case 3:
                {
                    common.RepeatingTimer task = fragment.getHideControlsTimer();
                    // Page mode 3 is applied only when a timer actually existed and the player is
                    // not casting; with no timer, nothing changes.
                    if (task != null) {
                        task.cancel();
                        fragment.setHideControlsTimer(null);
                        if (!fragment.isCasting()) {
                            VideoPlayerFragment.applyPageMode(fragment, null, 3);
                        }
                    }
                    return unit;
                }
            case 4:
                // A non-null seek start marks a seek in progress; clearing it ends the seek, and
                // playback resumes only if the resume flag was set.
                if (fragment.getSeekStartSeconds() != null) {
                    fragment.setSeekStartSeconds(null);
                    if (fragment.getResumeAfterSeek()) {
                        fragment.setResumeAfterSeek(false);
                        fragment.resumePlayback();
                        fragment.scheduleAutoHide();
                    }
                }
                return unit;
            case 5:
                // Clears both hint labels and shows the panel only when the title is not already
                // empty; an empty title means there is no hint to clear.
                if (!Intrinsics.areEqual(fragment.getHintTitleLabel().getText(), "")) {
                    fragment.getHintTitleLabel().setText(""); fragment.getHintMessageLabel().setText("");
                    fragment.showHintPanel();
                }
                return unit;
            case 6:
                {
                    SharedPreferences prefs = AppPrefs.prefs;
                    // The scrubbing hint is offered at most three times: the count goes up before
                    // the title check, so a call made while another hint is showing still uses one
                    // of the three, e.g. 2 becomes 3 and later calls stop.
                    if (prefs.getInt("SETTING_VIDEO_SLIDE_REMINDER_SHOW_COUNT", 0) < 3) {
                        int showCount = prefs.getInt("SETTING_VIDEO_SLIDE_REMINDER_SHOW_COUNT", 0) + 1;
                        prefs.edit().putInt("SETTING_VIDEO_SLIDE_REMINDER_SHOW_COUNT", showCount).apply();
                        if (Intrinsics.areEqual(fragment.getHintTitleLabel().getText(), "")) {
                            fragment.getHintTitleLabel().setText(Localizer.localize("Hi-Speed Scrubbing"));
                            fragment.getHintMessageLabel().setText(Localizer.localize("Slide your finger up to adjust the scrubbing rate."));
                            fragment.showHintPanel();
                        }
                    }
                    return unit;
                }
            case 7:
                // Unlike kind 4, this resumes whenever the flag is set, whether or not a seek
                // start is recorded.
                if (fragment.getResumeAfterSeek()) {
                    fragment.setResumeAfterSeek(false);
                    fragment.resumePlayback();
                    fragment.scheduleAutoHide();
                }
                return unit;
            // The view factories (0-2, 8 and up) are another version's: PlayerLambdaUncalledCases.java.
            default:
                throw new IllegalArgumentException("PlayerLambda kind " + kind);
        }
    }
}
