/*
 * Callbacks for the unlock-code flow, chosen by classId: id 0 switches the view to typing the
 * mailed code and shows where it was sent, and any other id closes the dialog.
 */
package app.brabetix;

import app.ui.TransitionFragment;
import app.vault2.VaultAlbum;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class UnlockCodeTask implements Function0 {
    public final int classId;
    public final AlbumPasswordDialog dialog;

    public UnlockCodeTask(AlbumPasswordDialog albumPasswordDialog, int i) {
        this.classId = i;
        this.dialog = albumPasswordDialog;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.classId) {
            case 0:
                AlbumPasswordDialog dialog = this.dialog;
                dialog.getPasswordView().setState$app_tencentRelease(UnlockState.inputUnlockCode);
                dialog.showCodeSentMessage();
                break;
            default:
                AlbumPasswordDialog dialog2 = this.dialog;
                VaultAlbum vaultAlbum = dialog2.album;
                if (vaultAlbum != null) {
                    // With an album the dialog closes with a VerificationCodeCheckPassed result
                    // for it; without one it closes with no result object.
                    TransitionFragment.dismissWithResult$default(dialog2, new PasswordResult(PasswordResultType.VerificationCodeCheckPassed, vaultAlbum), 4);
                    break;
                } else {
                    TransitionFragment.dismissWithResult$default(dialog2, null, 7);
                    break;
                }
        }
        return unit;
    }
}
