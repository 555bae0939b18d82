/*
 * Click handler shared by the five option buttons of ImportOptionsMenu, with mode picking the
 * action. Modes 0, 3 and 4 (and any other value) call the menu's dialog, gallery and recording
 * methods, which collapse the menu themselves. Modes 1 and 2 notify the host fragment, collapse
 * without animation, and start photo or video capture.
 */
package app.album3;

import app.passcode.PasscodeCallback;

import app.ui.TransitionFragment;

import android.view.View;

public final class OptionClickListener implements View.OnClickListener {

    public final int mode;
    public final ImportOptionsMenu menu;

    public OptionClickListener(ImportOptionsMenu importOptionsMenu, int i) {
        this.mode = i;
        this.menu = importOptionsMenu;
    }

    @Override
    public final void onClick(View view) {
        TransitionFragment transitionFragment = null;
        ImportOptionsMenu importOptionsMenu = this.menu;
        switch (this.mode) {
            case 0:
                importOptionsMenu.showCreateAlbumDialog();
                return;
            case 1:
                ImportMenuDelegate delegate = importOptionsMenu.getDelegate();
                if (delegate != null) {
                    transitionFragment = delegate.hostFragment();
                }
                // Unlike the cast in importFromGallery, a missing delegate or a host that is not a
                // PasscodeCallback just skips the notification.
                PasscodeCallback passcodeCallback = transitionFragment instanceof PasscodeCallback ? (PasscodeCallback) transitionFragment : null;
                if (passcodeCallback != null) {
                    passcodeCallback.onPasscodeResult(false);
                }
                // Without animation the blur is cleared at once, before takePhoto runs; the button
                // hides follow 25 ms later.
                importOptionsMenu.collapse(false);
                importOptionsMenu.cameraHelper.takePhoto(null);
                return;
            case 2:
                ImportMenuDelegate delegate2 = importOptionsMenu.getDelegate();
                if (delegate2 != null) {
                    transitionFragment = delegate2.hostFragment();
                }
                PasscodeCallback passcodeCallback2 = transitionFragment instanceof PasscodeCallback ? (PasscodeCallback) transitionFragment : null;
                if (passcodeCallback2 != null) {
                    passcodeCallback2.onPasscodeResult(false);
                }
                importOptionsMenu.collapse(false);
                importOptionsMenu.cameraHelper.captureVideo(null);
                return;
            case 3:
                importOptionsMenu.importFromGallery();
                return;
            default:
                importOptionsMenu.recordVideo();
                return;
        }
    }
}
