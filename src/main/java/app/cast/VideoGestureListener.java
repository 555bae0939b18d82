/*
 * Interprets taps and scrolls on the video for VideoPlayerFragment. A double tap either toggles
 * playback, when the double-tap-pause preference is set, or toggles aspect fit/fill and resets any
 * zoom and pan. Scrolls split into one-finger swipes and two-finger horizontal drags, and a
 * two-finger drag is judged against the first two-finger event it saw. The boolean fields persist
 * between calls and gate later events, and gesturesDisabled makes every handler defer to the
 * default listener.
 */
package app.cast;

import app.prefs.AppPrefs;
import app.ui3.CgPoint;
import app.ui3.ScaleMode;
import kotlin.jvm.internal.Intrinsics;

import android.view.GestureDetector;
import android.view.MotionEvent;

public final class VideoGestureListener extends GestureDetector.SimpleOnGestureListener {

    public final VideoPlayerFragment player;

    public boolean scrolling;
    public boolean twoFingerScrolling;
    /**
     * Once set, every later onScroll passes straight to the default listener.
     */
    public boolean twoFingerRejected;
    public boolean gesturesDisabled;
    /**
     * A copy made with MotionEvent.obtain, because the framework may reuse the event objects it
     * passes in. It is taken once and then serves as the fixed starting point for two-finger
     * movement.
     */
    public MotionEvent lastTwoFingerEvent;

    public VideoGestureListener(VideoPlayerFragment player) {
        super();
        this.player = player;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        if (gesturesDisabled) {
            return super.onDoubleTap(e);
        }
        // The preference defaults to false when unset, which selects the resize/zoom branch.
        boolean pauseOnDoubleTap = AppPrefs.prefs.getBoolean("SETTING_VIDEO_PLAYER_DOUBLE_TAP_PAUSE", false);
        VideoPlayerFragment videoPlayerFragment = this.player;
        if (pauseOnDoubleTap) {
            // While playing, a double tap pauses, shows the controls and cancels auto-hide so they
            // stay visible. Otherwise it resumes and schedules auto-hide.
            if (Intrinsics.areEqual(videoPlayerFragment.getEditMode(), EditMode.playing)) {
                videoPlayerFragment.pausePlayback();
                videoPlayerFragment.showControls();
                videoPlayerFragment.cancelAutoHide();
            } else {
                videoPlayerFragment.resumePlayback();
                videoPlayerFragment.scheduleAutoHide();
            }
        } else {
            // The resize mode only toggles when the view is at zoom 1.0 and zero pan. A zoomed or
            // panned view is reset instead, so clearing a zoom never also changes the mode.
            if (videoPlayerFragment.getZoom() == 1.0f
                    && Intrinsics.areEqual(videoPlayerFragment.getPan(), CgPoint.ZERO)) {
                int resizeMode = videoPlayerFragment.getPlayerView().getResizeMode();
                ScaleMode scaleMode = ScaleMode.RESIZE_ASPECT;
                ScaleMode scaleMode2 = ScaleMode.RESIZE_ASPECT_FILL;
                ScaleMode scaleMode3;
                // Resize mode 0 maps to aspect, 4 to aspect-fill, and any other value to stretch.
                // Aspect switches to aspect-fill, and both aspect-fill and stretch switch back to
                // aspect. For example, mode 3 means stretch, so the result is aspect.
                if (resizeMode == 0) {
                    scaleMode3 = scaleMode;
                } else if (resizeMode == 4) {
                    scaleMode3 = scaleMode2;
                } else {
                    scaleMode3 = ScaleMode.STRETCH;
                }
                if (scaleMode3.equals(scaleMode)) {
                    videoPlayerFragment.setVideoResizeMode(scaleMode2);
                } else {
                    videoPlayerFragment.setVideoResizeMode(scaleMode);
                }
            } else {
                // The stored zoom and pan and the view's translation and scale are reset together
                // so that the model and the on-screen transform agree.
                videoPlayerFragment.setZoom(1.0f);
                videoPlayerFragment.setPan(CgPoint.ZERO);
                videoPlayerFragment.getPlayerView().setTranslationX(0.0f);
                videoPlayerFragment.getPlayerView().setTranslationY(0.0f);
                videoPlayerFragment.getPlayerView().setScaleX(1.0f);
                videoPlayerFragment.getPlayerView().setScaleY(1.0f);
            }
            // The slider is refreshed after either the resize toggle or the reset, but not in the
            // playback-toggle branch.
            videoPlayerFragment.getPlayerSlider().refresh();
        }
        return super.onDoubleTap(e);
    }

    @Override
    public final boolean onScroll(MotionEvent motionEvent, MotionEvent e2, float distanceX, float distanceY) {
        Intrinsics.checkNotNullParameter(e2, "e2");
        // Without a down event, no gesture can be measured, so the call is handed to the default
        // listener.
        if (motionEvent == null) {
            return super.onScroll(null, e2, distanceX, distanceY);
        }
        if (gesturesDisabled || twoFingerRejected) {
            return super.onScroll(motionEvent, e2, distanceX, distanceY);
        }
        // 0 marks the first handled scroll of a gesture, and 2 marks a continuation once either
        // scroll flag is set.
        int scrollState = 0;
        if (scrolling || twoFingerScrolling) {
            scrollState = 2;
        }
        int pointerCount = e2.getPointerCount();
        VideoPlayerFragment videoPlayerFragment = this.player;
        // Any pointer count other than 2, including 3 or more, is treated as a one-finger swipe.
        if (pointerCount != 2) {
            scrolling = true;
            videoPlayerFragment.handleSwipeGesture(motionEvent, e2, scrollState);
        } else {
            MotionEvent previous = this.lastTwoFingerEvent;
            if (previous == null) {
                // The first two-finger event only records the starting positions, so the handler
                // is first called on the next one.
                this.lastTwoFingerEvent = MotionEvent.obtain(e2);
            } else {
                float startX0 = previous.getX(0);
                MotionEvent previousForY0 = this.lastTwoFingerEvent;
                Intrinsics.checkNotNull(previousForY0);
                float startY0 = previousForY0.getY(0);
                float currentX0 = e2.getX(0);
                float currentY0 = e2.getY(0);
                MotionEvent previousForX1 = this.lastTwoFingerEvent;
                Intrinsics.checkNotNull(previousForX1);
                float startX1 = previousForX1.getX(1);
                MotionEvent previousForY1 = this.lastTwoFingerEvent;
                Intrinsics.checkNotNull(previousForY1);
                float startY1 = previousForY1.getY(1);
                float currentX1 = e2.getX(1);
                float currentY1 = e2.getY(1);
                float deltaX0 = currentX0 - startX0;
                float deltaX1 = currentX1 - startX1;
                // both fingers have to move mostly horizontally and in the same direction
                if (Math.abs(deltaX0) <= Math.abs(currentY0 - startY0) || Math.abs(deltaX1) <= Math.abs(currentY1 - startY1) || deltaX0 * deltaX1 <= 0.0f) {
                    // For example, finger 0 moving 30 right and 5 down with finger 1 moving 25
                    // right and 4 down is accepted. Finger deltas of +30 and -20 give a negative
                    // product and are rejected for the rest of the gesture.
                    this.twoFingerRejected = true;
                } else {
                    this.twoFingerScrolling = true;
                    // On acceptance, the handler gets the original down event and the current one,
                    // not the stored snapshot.
                    videoPlayerFragment.handleTouchGesture(motionEvent, e2, scrollState);
                }
            }
        }
        return super.onScroll(motionEvent, e2, distanceX, distanceY);
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        Intrinsics.checkNotNullParameter(e, "e");
        if (gesturesDisabled) {
            return super.onSingleTapUp(e);
        }
        // The default listener's result is returned either way. The player's control visibility is
        // only updated when gestures are enabled.
        this.player.updateControlsVisibility();
        return super.onSingleTapUp(e);
    }

}
