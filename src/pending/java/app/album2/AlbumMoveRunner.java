package app.album2;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import app.flags.VipScreens;
import app.jobs.VipBuyFragment;
import app.ui.TransitionFragment;
import app.ui2.ToolbarFragment;
import app.vault2.VaultAlbum;

/**
 * Button action on the upgrade dialog that opens the Pro purchase screen. The screen cannot be
 * dismissed by cancel, and the move is resumed when it closes.
 */
public final class AlbumMoveRunner implements kp.l_2 {
    public final int kind;
    public final AlertViewController controller;
    public final lp.r_2 movedCounter;
    public final lp.r_2 pendingCounter;
    public final lp.t_2 holder;
    public final VaultAlbum album;
    public final VaultAlbum targetAlbum;

    public AlbumMoveRunner(AlertViewController alertViewController, lp.r_2 movedCounter, lp.r_2 pendingCounter, lp.t_2 holder, VaultAlbum vaultAlbum, VaultAlbum targetAlbum, int kind) {
        this.kind = kind;
        this.controller = alertViewController;
        this.movedCounter = movedCounter;
        this.pendingCounter = pendingCounter;
        this.holder = holder;
        this.album = vaultAlbum;
        this.targetAlbum = targetAlbum;
    }

    @Override
    public final Object b(Object obj) {
        switch (this.kind) {
            case 0: {
                ButtonConfig buttonConfig = (ButtonConfig) obj;
                int requestCode = VipBuyFragment.requestCode;
                ToolbarFragment t = VipScreens.create();
                t.cancelable = false;
                // The completion gets the counters and both albums, so it can undo the count and
                // move again.
                TransitionFragment.presentWithListener(this.controller, t, new AlbumMoveCompletion(this.movedCounter, this.pendingCounter, this.holder, this.album, this.targetAlbum, 0), 60);
                return xo.i_2.a;
            }
            default: {
                ButtonConfig buttonConfig2 = (ButtonConfig) obj;
                int requestCode2 = VipBuyFragment.requestCode;
                ToolbarFragment t2 = VipScreens.create();
                t2.cancelable = false;
                TransitionFragment.presentWithListener(this.controller, t2, new AlbumMoveCompletion(this.movedCounter, this.pendingCounter, this.holder, this.album, this.targetAlbum, 1), 60);
                return xo.i_2.a;
            }
        }
    }
}
