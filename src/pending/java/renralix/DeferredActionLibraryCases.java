// DeferredAction's kinds 1, 2, 4, 5 and its default branch, and its (player, value, flag)
// constructor: the minifier merged media library internals into the class (the audio focus
// manager's listener calls, ExoPlayer's renderer message: packages g0, m1, t1, u1, k3, x1, wf and
// ExoPlayerImpl's minified members) and another version's picture-in-picture action
// (VideoPlayerFragment.handlePipAction). The program creates DeferredAction only with kinds 0 and 3
// (CloudSyncContinuation); nothing passes the others. Moved here unchanged from DeferredAction.java,
// with the imports only they used. This file stays out of the build (see the README).
// Added since, so that the fields compile: DeferredAction's (target, value, kind) constructor, under this class's name.
package renralix;

import android.graphics.drawable.Icon;
import android.media.AudioManager;
import app.cast.VideoPlayerFragment;
import app.util.StringUtils;

public final class DeferredActionLibraryCases {
    public final int kind;
    public final Object target;
    public final int value;

    public DeferredActionLibraryCases(Object target, int value, int kind) {
        this.kind = kind;
        this.target = target;
        this.value = value;
    }

    /** The constructor as it stood in DeferredAction.java (nothing calls it). */
    public static final class DeferredAction {
    public final int kind;
    public final Object target;
    public final int value;
    public DeferredAction(t1.y_2 target, int value, boolean flag) {
        this.kind = 4;
        this.target = target;
        this.value = value;
    }
    }

    public final void run() {
        switch (kind) {
            case 1:
                ((g0.b_2) target).h(value);
                return;
            case 2:
                ((AudioManager.OnAudioFocusChangeListener) ((m1.b_2) target).c).onAudioFocusChange(value);
                return;
            case 4:
                t1.y_2 player = (t1.y_2) target;
                u1.c_2 managedPlayer = player.H;
                int itemType = ((k3.k0_2) player.a[value].e).b;
                managedPlayer.A(managedPlayer.y((x1.z_2) managedPlayer.d.f), 1033, new t1.i_2(18));
                return;
            case 5:
                VideoPlayerFragment videoPlayerFragment = (VideoPlayerFragment) target;
                Icon icon = VideoPlayerFragment.rewindPipIcon;
                videoPlayerFragment.handlePipAction(value);
                return;
            default:
                m1.b_2 listenerHolder = (m1.b_2) target;
                int focusChange = value;
                wf.b_2 focusManager = (wf.b_2) listenerHolder.c;
                // Audio focus codes: -3 sets state 3. -2 pauses with reason 0 and sets state 2. -1
                // stops with reason -1 and abandons focus. 1 sets state 1 and resumes. Any other
                // code is logged and ignored.
                if (focusChange != -3 && focusChange != -2) {
                    if (focusChange != -1) {
                        if (focusChange != 1) {
                            StringUtils.logWithValue(38, focusChange, "Unknown focus change type: ", "AudioFocusManager");
                            return;
                        }
                        focusManager.b(1);
                        wf.r_2 audioFocusListener = focusManager.c;
                        if (audioFocusListener != null) {
                            com.google.android.exoplayer2.ExoPlayer controller = audioFocusListener.a;
                            controller.m1(1, controller.L0(), 1);
                            return;
                        }
                        return;
                    }
                    wf.r_2 audioFocusListener2 = focusManager.c;
                    if (audioFocusListener2 != null) {
                        com.google.android.exoplayer2.ExoPlayer controller = audioFocusListener2.a;
                        boolean playWhenReady = controller.L0();
                        controller.m1(-1, playWhenReady, playWhenReady ? 2 : 1);
                    }
                    focusManager.a();
                } else if (focusChange != -2) {
                    focusManager.b(3);
                } else {
                    wf.r_2 audioFocusListener3 = focusManager.c;
                    if (audioFocusListener3 != null) {
                        com.google.android.exoplayer2.ExoPlayer controller = audioFocusListener3.a;
                        boolean playWhenReady = controller.L0();
                        controller.m1(0, playWhenReady, playWhenReady ? 2 : 1);
                    }
                    focusManager.b(2);
                }
                return;
        }
    }
}
