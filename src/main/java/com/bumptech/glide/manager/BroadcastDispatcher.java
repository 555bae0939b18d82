/*
 * Routes two kinds of broadcast to the object the receiver was created for. The kind picks both
 * the expected action and how owner is cast, so owner must be a q_2 for kind 13 and the video
 * player fragment for kind 14. Any other kind, a null intent or a different action is ignored.
 */
package com.bumptech.glide.manager;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import app.cast.VideoPlayerFragment;

/**
 * The program's broadcast receivers by kind. 14: the video player's picture-in-picture buttons
 * ("PIP_INTENT", extra control_type: 1 forward 15 s, 3 back 15 s, 2 pause, 7 play); after play or
 * pause the window's actions are rebuilt so the play/pause button follows the state. 13: the
 * scanner's battery state (q_2): plugged in stops the inactivity timer, on battery restarts it.
 */
public final class BroadcastDispatcher extends BroadcastReceiver {
    public final int kind;
    public final Object owner;

    public BroadcastDispatcher(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (kind == 13) {
            if (intent == null || !"android.intent.action.BATTERY_CHANGED".equals(intent.getAction())) return;
            q_2 tracker = (q_2) owner;
            // The platform puts the charger type in "plugged" and 0 when on battery; the -1
            // fallback also counts as unplugged and restarts the timer.
            if (intent.getIntExtra("plugged", -1) > 0) tracker.g();
            else tracker.m();
            return;
        }
        if (kind != 14 || intent == null || !"PIP_INTENT".equals(intent.getAction())) return;
        VideoPlayerFragment player = (VideoPlayerFragment) owner;
        int type = intent.getIntExtra("control_type", 0);
        if (type == 1 || type == 3) {
            // Converts milliseconds to seconds, and the jump is clamped into [0, duration()]. For
            // example, at 100 s of 110 s forward lands at 110, and at 10 s back lands at 0.
            // Seeking does not rebuild the window actions.
            double now = player.getPlayer().getCurrentPosition() / 1000.0;
            player.seek(Math.max(0.0, type == 1 ? Math.min(now + 15, player.duration()) : now - 15), true);
            return;
        }
        if (type == 2) player.pausePlayback();
        else if (type == 7) player.resumePlayback();
        else return;
        Activity activity = player.getActivity();
        // Picture-in-picture params exist only from API 26, and they are rebuilt only while the
        // window is actually in that mode.
        if (activity != null && Build.VERSION.SDK_INT >= 26 && activity.isInPictureInPictureMode()) {
            activity.setPictureInPictureParams(player.pictureInPictureParams(activity));
        }
    }
}
