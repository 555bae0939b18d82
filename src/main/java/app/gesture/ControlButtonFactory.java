/*
 * Builds one of VideoPlayerView's two control buttons when its Lazy is first read: kind 0 gives a
 * button showing ic_play whose listener starts playback, and any other kind gives a button with no
 * image whose listener pauses. Both buttons use ThemeMode.custom and the context given here.
 */
package app.gesture;

import android.content.Context;
import android.view.View;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;

import app.ui3.CroppedBitmap;
import app.ui3.ThemeMode;

import kotlin.jvm.functions.Function0;

public final class ControlButtonFactory implements Function0 {
    public final int kind;
    public final Context context;
    public final VideoPlayerView owner;

    public ControlButtonFactory(Context context, VideoPlayerView owner, int kind) {
        this.kind = kind;
        this.context = context;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ThemeMode mode = ThemeMode.custom;
                Context ctx = this.context;
                UIButton button = new UIButton(ctx, mode);
                CroppedBitmap icon = new CroppedBitmap(R.drawable.ic_play);
                button.setImage(icon);
                VideoPlayerView owner = this.owner;
                // Listener kind 1 takes the play branch of PlayPauseClickListener; the kind 0
                // listener below takes the pause branch.
                PlayPauseClickListener listener = new PlayPauseClickListener(owner, 1);
                button.setOnClickListener(listener);
                return button;

            default:
                ThemeMode mode2 = ThemeMode.custom;
                Context ctx2 = this.context;
                View buttonView = new UIButton(ctx2, mode2);
                VideoPlayerView owner2 = this.owner;
                PlayPauseClickListener listener2 = new PlayPauseClickListener(owner2, 0);
                buttonView.setOnClickListener(listener2);
                return buttonView;
        }
    }
}
