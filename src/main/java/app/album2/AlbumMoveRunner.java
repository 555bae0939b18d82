/*
 * Button handler that opens the Pro purchase screen from an alert and, through
 * AlbumMoveCompletion, continues the move once that screen closes. It passes both shared counters,
 * the result holder and the two albums on unchanged. It also hands its own kind to the completion,
 * so the DownloadTask launched there gets the same variant.
 */
package app.album2;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import app.flags.VipScreens;
import app.jobs.VipBuyFragment;
import app.ui.TransitionFragment;
import app.ui2.ToolbarFragment;
import app.vault2.VaultAlbum;

public final class AlbumMoveRunner implements kotlin.jvm.functions.Function1 {
    public final int kind;
    public final AlertViewController controller;
    public final kotlin.jvm.internal.Ref.IntRef movedCounter;
    public final kotlin.jvm.internal.Ref.IntRef pendingCounter;
    public final kotlin.jvm.internal.Ref.ObjectRef holder;
    public final VaultAlbum album;
    public final VaultAlbum targetAlbum;

    public AlbumMoveRunner(AlertViewController alertViewController, kotlin.jvm.internal.Ref.IntRef movedCounter, kotlin.jvm.internal.Ref.IntRef pendingCounter, kotlin.jvm.internal.Ref.ObjectRef holder, VaultAlbum vaultAlbum, VaultAlbum targetAlbum, int kind) {
        this.kind = kind;
        this.controller = alertViewController;
        this.movedCounter = movedCounter;
        this.pendingCounter = pendingCounter;
        this.holder = holder;
        this.album = vaultAlbum;
        this.targetAlbum = targetAlbum;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                // The clicked button config is cast but not used; an argument of any other type
                // throws ClassCastException.
                ButtonConfig buttonConfig = (ButtonConfig) obj;
                int requestCode = VipBuyFragment.requestCode;
                ToolbarFragment t = VipScreens.create();
                t.cancelable = false;
                // The two kind branches differ only in the kind given to AlbumMoveCompletion here;
                // the value 60 goes to presentWithCallback as given.
                TransitionFragment.presentWithCallback(this.controller, t, new AlbumMoveCompletion(this.movedCounter, this.pendingCounter, this.holder, this.album, this.targetAlbum, 0), 60);
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ButtonConfig buttonConfig2 = (ButtonConfig) obj;
                int requestCode2 = VipBuyFragment.requestCode;
                ToolbarFragment t2 = VipScreens.create();
                t2.cancelable = false;
                TransitionFragment.presentWithCallback(this.controller, t2, new AlbumMoveCompletion(this.movedCounter, this.pendingCounter, this.holder, this.album, this.targetAlbum, 1), 60);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
