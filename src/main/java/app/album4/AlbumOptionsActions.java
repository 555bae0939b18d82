/*
 * Gives an album passcode row three behaviors through one Function1, picked by the mode fixed at
 * construction. Mode 0 and any mode other than 1 take a ConstraintMaker and place a view beside
 * the cell's anchor view. Mode 1 ignores its argument and acts on the cell's passcode switch.
 * Every branch returns Unit.
 */
package app.album4;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import app.brabetix.PasswordMode;
import app.photo.util.AppFlags;
import app.prefs.AppPrefs;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.ui3.Localizer;
import app.vault.VaultRepository;
import app.vault2.VaultAlbum;
import android.content.SharedPreferences;
import java.lang.ref.Reference;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AlbumOptionsActions implements Function1 {
    /**
     * Picks the branch of invoke: 0 places a view after the anchor, 1 handles the passcode switch,
     * and any other value places a view before the anchor.
     */
    public final int mode;
    public final AlbumPasscodeViewHolder cell;

    public AlbumOptionsActions(AlbumPasscodeViewHolder albumPasscodeViewHolder, int mode) {
        this.mode = mode;
        this.cell = albumPasscodeViewHolder;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        AlbumPasscodeViewHolder cell = this.cell;
        switch (mode) {
            case 0: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                maker.top.clear();
                maker.centerY.equalToSuperview();
                maker.height.equalToConstant(-2);
                // The leading edge follows the anchor's trailing edge, so a positive spacing
                // leaves a gap of that size after the anchor.
                maker.leading.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(cell.anchorView).trailing).offset(cell.spacing);
                return unit;
            }
            case 1: {
                // The host is reached through the weak reference that bindCell stores. A missing
                // reference or a collected host makes this branch do nothing but return Unit.
                Reference reference = cell.delegate;
                AlbumOptionsHost host;
                if (reference != null) {
                    host = (AlbumOptionsHost) reference.get();
                } else {
                    host = null;
                }
                if (host != null) {
                    boolean checked = cell.passcodeSwitch.isChecked();
                    // The host is cast to AlbumOptionsVc, so any other AlbumOptionsHost would
                    // throw ClassCastException here.
                    AlbumOptionsVc controller = (AlbumOptionsVc) host;
                    VaultAlbum album = controller.album;
                    // Turned on: the email check runs first and the premium check second. A user
                    // with an email but without premium gets the premium dialog, and only a
                    // premium user reaches the PIN screen.
                    if (checked) {
                        SharedPreferences prefs = AppPrefs.prefs;
                        // a recovery email is required before a passcode can be enabled
                        if (app.prefs.AppPrefs.getEmailAddressOrEmpty().equals("")) {
                            AlertViewController dialog = new AlertViewController(Localizer.localize("Album Passcode"),
                                    Localizer.localize("Please set a passcode recovery email before enabling Album Passcode"));
                            ButtonConfig openSettingButton = new ButtonConfig(Localizer.localize("OK"), ButtonVariant.FILLED, true, new AlbumOptionsActionHandler(controller, 6));
                            dialog.addAction(new ButtonConfig(null, ButtonVariant.TOP_RIGHT_CLOSE, true, new AlbumOptionsActionHandler(controller, 7)));
                            dialog.addAction(openSettingButton);
                            dialog.presentFade(controller, null);
                        } else if (!AppFlags.isPremiumUnlocked()) {
                            controller.showPasscodeDialog();
                        } else {
                            controller.showPasscodeScreen(PasswordMode.enablePin, controller.album);
                        }
                    } else {
                        // Turned off: the password is cleared at once, with no confirmation.
                        VaultRepository.setAlbumPassword(album, null);
                    }
                }
                return unit;
            }
            default: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                maker.centerY.equalToSuperview();
                maker.width.equalToConstant(-2);
                // Mirror of mode 0. For example, spacing 8 puts the trailing edge 8 before the
                // anchor's leading edge.
                maker.trailing.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(cell.anchorView).leading).offset(-cell.spacing);
                return unit;
            }
        }
    }
}
