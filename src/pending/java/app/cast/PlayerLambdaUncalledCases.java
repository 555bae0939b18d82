/*
 * Builds one player UI object on demand: the constructor fixes a kind and the VideoPlayerFragment,
 * and each invoke() call switches on that kind to return a newly made view or gesture detector.
 * Most kinds delegate to the fragment's static create* factories, while the detector and
 * plain-view kinds are built inline from the fragment's context and listeners. Those inline kinds
 * call requireContext, so invoke must run while the fragment is attached to a context.
 */
package app.cast;

import android.content.Context;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.view.View;
import app.gesture.TouchHandler;
import app.ui2.AssetPageView;
import app.ui3.ViewExtensions;
import kotlin.jvm.internal.Intrinsics;

// The cases of PlayerLambda that nothing in the program creates (only kinds 3-6, VideoPlayerFragment,
// and 7, EditorSlider, are made): lazy view and detector factories of another version of the player
// (the Kotlin VideoPlayerFragment builds its views itself and has none of these create* members). The
// lines stand here as they were, unchanged; this file stays out of the build.
final class PlayerLambdaUncalledCases {
    /**
     * Selects the branch of invoke; it is final, so one instance always builds the same kind of
     * object.
     */
    public final int kind;
    /**
     * Passed to every factory and used as the source of context and gesture listeners.
     */
    public final VideoPlayerFragment fragment;

    public PlayerLambdaUncalledCases(VideoPlayerFragment videoPlayerFragment, int i10) {
        this.kind = i10;
        this.fragment = videoPlayerFragment;
    }

    /**
     * Returns Object, so callers must cast the result to the type their kind produces; each call
     * creates a new instance rather than reusing one.
     */
    public final Object invoke() {
        switch (kind) {
            case 0:
                return VideoPlayerFragment.createTopBar(fragment);
            case 1:
                return VideoPlayerFragment.createBackButton(fragment);
            case 2:
                return VideoPlayerFragment.createTitleLabel(fragment);
            case 8:
                return VideoPlayerFragment.createCenterPlayButton(fragment);
            case 9:
                return VideoPlayerFragment.createLeftTimeLabel(fragment);
            case 10:
                {
                    Context context = fragment.requireContext();
                    // Pinch events fed to this detector are reported to the fragment's
                    // scaleGestureListener.
                    return new ScaleGestureDetector(context, fragment.scaleGestureListener);
                }
            case 11:
                {
                    Context context = fragment.requireContext();
                    // Taps and scrolls fed to this detector go to the fragment's gestureListener.
                    return new GestureDetector(context, fragment.gestureListener);
                }
            // A transparent full-size view that passes touches to the fragment's touch handler.
            case 12:
                {
                    Context context = fragment.requireContext();
                    View view = new View(context);
                    // Sized to fill its parent so the overlay covers the whole player area.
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
                    // Kotlin null check on the context; it fails with an error naming
                    // requireContext if the value were null.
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
            // Any kind without its own case falls here, for example 3 to 7 or 29, and gets the
            // mute button.
            default:
                return VideoPlayerFragment.createMuteButton(fragment);
        }
    }
}
