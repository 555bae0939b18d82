/*
 * Builds on the album password dialog: once its view exists, the title label's line count is set
 * to 0, and in PIN-check mode the title becomes a localized unlock prompt followed by the optional
 * extra message. In that mode the subtitle shows the album's name, and the card view is restyled
 * from the height the final title text measures.
 */
package albumview;

import android.os.Bundle;
import android.view.View;

import app.vault2.VaultAlbum;

import app.ui3.CommonUtilKt;
import app.ui3.Localizer;

import app.util.StringUtils;

import app.brabetix.AlbumPasswordDialog;
import app.brabetix.PasscodeView;
import app.brabetix.PasswordMode;

import renralix.ConstraintStyler;

import app.ui.VaultVideoListener;

public final class AlbumPasswordFragment extends AlbumPasswordDialog {
    public final String extraMessage;

    public AlbumPasswordFragment(PasswordMode passwordMode, VaultAlbum vaultAlbum, String str) {
        super(passwordMode, vaultAlbum);
        // May be null; then the title is the prompt alone, with no added line.
        this.extraMessage = str;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        getPasscodeView().getTitleLabel().setNumberOfLines(0);
        com.bumptech.glide.d_2.x(getPasscodeView().getTitleLabel()).B(new PasswordTitleLayout(27, this));
        if (this.action == PasswordMode.checkPin) {
            String j = Localizer.localized("Please unlock the album below to use this function");
            String str = this.extraMessage;
            if (str != null) {
                j = StringUtils.concat(j, "\n", str);
            }
            getPasscodeView().getTitleLabel().setText(j);
            PasscodeView passcodeView = getPasscodeView();
            VaultAlbum vaultAlbum = this.album;
            String str2 = "";
            // A null album leaves the subtitle empty, and an album whose name is null also gets an
            // empty string, so setSubtitle never receives null.
            if (vaultAlbum != null && (str2 = vaultAlbum.name) == null) {
                str2 = "";
            }
            passcodeView.setSubtitle(str2);
            // Measured only after the text is final, with the title label's font and 230, so the
            // ConstraintStyler height includes the extra message line.
            float textHeight = CommonUtilKt.measureText(j, getPasscodeView().getTitleLabel().getFont(), 230).height;
            com.bumptech.glide.d_2.x(getPasscodeView().getCardView()).B(new ConstraintStyler(textHeight, 11));
        }
    }
}
