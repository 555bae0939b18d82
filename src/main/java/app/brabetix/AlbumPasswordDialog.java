/*
 * Shows a dimmed overlay with a passcode keypad for one album or for all albums, set up by the
 * mode to check, create or remove a passcode, or to unlock everything with a code mailed to the
 * recovery address. onViewReady builds the PasscodeView, makes this its delegate and, for
 * unlockAll, calls requestUnlockCode at once. requestUnlockCode either reuses a code sent in the
 * last 60 seconds and starts a one-second polling coroutine, or picks a code, stores it with its
 * send time and mails it. secondsSinceLastSend and the two message helpers are shared with the
 * UnlockCodeCoroutine and UnlockCodeTask callbacks. getPasswordView throws until onViewReady has
 * run, so every other method needs the view built first.
 */
package app.brabetix;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.Toast;
import renralix.ViewStyleAction;
import app.ui.ActionLambda2;
import app.prefs.AppPrefs;
import app.ui2.AssetPageFragment;
import app.ui2.AssetPageView;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.FontStateFlow;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.utils.ImageUtils;
import app.vault.VaultBloc;
import app.vault.VaultRename;
import app.vault2.VaultAlbum;

import cn.evnemex.pv.R;

import com.bumptech.glide.MiscUtils;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

public class AlbumPasswordDialog extends AssetPageFragment implements PasscodeDelegate {
    /**
     * Selects the screen built in onViewReady, and whether unlock-code timing and storage use the
     * shared preferences (unlockAll) or the album's own fields.
     */
    public final PasswordMode action;
    /** The mode under the passcode view's name for it. */
    public final PasswordMode mode;
    /**
     * Album whose saved passcode is checked and whose unlock-code fields are written; may be null,
     * but requestUnlockCode outside unlockAll requires it to be set.
     */
    public final VaultAlbum album;
    public PasscodeView passwordView;
    /**
     * Set true while the once-a-second poll after a recent send is running, and set back to false
     * when the poll ends with the view still in tryAgainLater.
     */
    public boolean unlocking;

    /**
     * Both mode fields get the same value; album may be null but action may not.
     */
    public AlbumPasswordDialog(PasswordMode action, VaultAlbum album) {
        Intrinsics.checkNotNullParameter(action, "action");
        this.action = action;
        this.mode = action;
        this.album = album;
    }

    /** The passcode view under the name the checkPin screens (AlbumPasswordFragment) use. */
    public final PasscodeView getPasscodeView() {
        return getPasswordView();
    }

    /** A line under the passcode prompt (the duplicate finder: check one locked album). */
    public String message;

    /**
     * A non-null message is appended on a new line under the passcode prompt in onViewReady,
     * replacing the subtitle the mode set.
     */
    public AlbumPasswordDialog(PasswordMode action, VaultAlbum album, String message) {
        this(action, album);
        this.message = message;
    }

    /** Fades the PIN dialog in over the host screen (the name the album list's more button uses). */
    public final void presentIn(app.ui.TransitionFragment host, kotlin.jvm.functions.Function0 completion) {
        presentFadeJava(host, completion);
    }

    /** The settings' name for the same fade-in (Unlock All Albums asks for the PIN: SettingAction 9). */
    public final void show(app.ui.TransitionFragment host, kotlin.jvm.functions.Function0 completion) {
        presentFadeJava(host, completion);
    }

    @Override // app.ui2.AssetPageFragment
    public final void onViewReady(AssetPageView view, Context context, Bundle bundle) {
        // Tints the page with the overlay colour at 60 percent alpha so the host screen shows
        // through behind the keypad.
        ViewExtensions.setBackgroundTint(view, UiColor.overlay.withAlpha(0.6d));
        this.passwordView = new PasscodeView(context);
        // passwordView must be assigned before this call, because getPasswordView throws while it
        // is null.
        ViewExtensions.addViewDetached(view, getPasswordView());
        MiscUtils.createEdgeAnchors(getPasswordView()).makeConstraints(new ViewStyleAction(10));
        getPasswordView().setDelegate(this);
        PasscodeView pv = getPasswordView();
        VaultAlbum vaultAlbum = this.album;
        // The view compares entries against the album's stored passcode; with no album it gets
        // null.
        pv.setSavedPassword(vaultAlbum != null ? vaultAlbum.getPassword() : null);
        if (this.action == PasswordMode.checkPin) {
            pv.getTitleLabel().setText(Localizer.localized("Album is locked"));
            pv.setSubtitle(Localizer.localized("Enter Album Passcode"));
            pv.setPasswordAction(PasswordAction.check);
            pv.setState$app_tencentRelease(UnlockState.inputPasscode);
        } else if (this.action == PasswordMode.enablePin) {
            pv.getTitleLabel().setText(Localizer.localized("Enable Passcode"));
            pv.setSubtitle(Localizer.localized("Create Album Passcode"));
            pv.setPasswordAction(PasswordAction.create);
            pv.setPasswordConfirmTitle(Localizer.localized("Confirm Album Passcode"));
            pv.setState$app_tencentRelease(UnlockState.inputPasscode);
        } else if (this.action == PasswordMode.disablePin) {
            pv.getTitleLabel().setText(Localizer.localized("Disable Passcode"));
            pv.setSubtitle(Localizer.localized("Enter Album Passcode"));
            pv.setPasswordAction(PasswordAction.check);
            pv.setState$app_tencentRelease(UnlockState.inputPasscode);
        } else if (this.action == PasswordMode.unlockAll) {
            pv.getTitleLabel().setText(Localizer.localized("Unlock All Albums"));
            pv.setPasswordAction(PasswordAction.check);
            pv.setState$app_tencentRelease(UnlockState.sendingUnlockCode);
            requestUnlockCode();
        }
        // Runs after the mode branches, including the unlockAll send, so this subtitle is the one
        // left showing.
        if (this.message != null) {
            pv.setSubtitle(Localizer.localized("Enter Album Passcode") + "\n" + this.message);
        }
    }

    // Seconds since the last verification code was sent, or 100000 if none was sent.
    public final double secondsSinceLastSend() {
        Date now = new Date();
        Date lastSendDate;
        // unlockAll reads its send time from the shared preferences, and other modes read the
        // album's unlockCodeDate, so each album has its own 60-second window; a send 45 seconds
        // ago returns about 45.0.
        if (this.action == PasswordMode.unlockAll) {
            lastSendDate = CommonUtilKt.getDatePref(AppPrefs.prefs, "SETTING_UNLOCK_ALL_VERIFICATION_CODE_DATE");
        } else {
            VaultAlbum vaultAlbum = this.album;
            if (vaultAlbum != null) {
                lastSendDate = vaultAlbum.unlockCodeDate;
            } else {
                lastSendDate = null;
            }
        }
        if (lastSendDate != null) {
            return CommonUtilKt.toEpochSeconds(now) - CommonUtilKt.toEpochSeconds(lastSendDate);
        }
        return 100000.0d;
    }

    /**
     * Throws through Intrinsics when called before onViewReady assigns the view; the trailing
     * throw null is never reached.
     */
    public final PasscodeView getPasswordView() {
        PasscodeView passcodeView = this.passwordView;
        if (passcodeView != null) {
            return passcodeView;
        }
        Intrinsics.throwUninitializedPropertyAccessException("passwordView");
        throw null;
    }

    /**
     * Needs onViewReady to have run. Without a recovery email it only shows a toast and leaves the
     * view state as it was set before.
     */
    public final void requestUnlockCode() {
        SharedPreferences prefs = AppPrefs.prefs;
        String recoveryEmail = app.prefs.AppPrefs.getRecoveryEmail();
        if (recoveryEmail == null || recoveryEmail.length() == 0) {
            Toast.makeText(requireContext(), Localizer.localized("Recovery Email is not set"), 0).show();
            return;
        }
        // Example: a send 45 seconds ago gives 45 < 60, so a stored code is reused instead of
        // mailing a new one; with no send date the 100000 default makes this false.
        boolean sentRecently = secondsSinceLastSend() < 60.0d;
        VaultAlbum album = this.album;
        PasswordMode action = this.action;
        if (sentRecently) {
            String savedCode = action == PasswordMode.unlockAll
                    ? AppPrefs.prefs.getString("SETTING_UNLOCK_ALL_VERIFICATION_CODE", null)
                    : album != null ? album.unlockCode : null;
            // Reuse needs a stored code as well as a recent date; otherwise a new mail is sent
            // below.
            if (savedCode != null) {
                // The target code is the same stored code, so the digits already mailed still
                // unlock during the wait.
                showResendCountdown();
                getPasswordView().setState$app_tencentRelease(UnlockState.tryAgainLater);
                PasscodeView pv = getPasswordView();
                String d;
                if (action == PasswordMode.unlockAll) {
                    d = AppPrefs.prefs.getString("SETTING_UNLOCK_ALL_VERIFICATION_CODE", null);
                } else if (album != null) {
                    d = album.unlockCode;
                } else {
                    d = null;
                }
                Intrinsics.checkNotNull(d);
                pv.setTargetUnlockCode(d);
                this.unlocking = true;
                // Starts the self-repeating poll (UnlockCodeCoroutine id 2), which checks each
                // second whether the 60-second window has closed.
                FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new UnlockCodeCoroutine(this, null, 2));
                return;
            }
        }
        Date date = new Date();
        SharedPreferences appPrefs = AppPrefs.prefs;
        // This check always uses the unlock-all preference date and code, whatever the mode, to
        // decide between keeping the previous code and drawing a fresh one.
        Date recentSendDate = CommonUtilKt.getDatePref(appPrefs, "SETTING_UNLOCK_ALL_VERIFICATION_CODE_DATE");
        double secondsSinceLastSendAll = recentSendDate != null ? CommonUtilKt.secondsBetween(date, recentSendDate) : 100000.0d;
        String unlockCode = appPrefs.getString("SETTING_UNLOCK_ALL_VERIFICATION_CODE", null);
        // A fresh code is four independent SecureRandom digits appended as text, so 3, 0, 7, 1
        // gives "3071" and leading zeros are kept.
        if (secondsSinceLastSendAll >= 60.0d || unlockCode == null) {
            SecureRandom random = new SecureRandom();
            StringBuilder sb = new StringBuilder();
            sb.append(random.nextInt(10));
            sb.append(random.nextInt(10));
            sb.append(random.nextInt(10));
            sb.append(random.nextInt(10));
            unlockCode = sb.toString();
        }
        // The target is set before the state changes, so the view checks typed digits against the
        // code about to be mailed.
        getPasswordView().setTargetUnlockCode(unlockCode);
        if (action == PasswordMode.unlockAll) {
            getPasswordView().getTitleLabel().setText(Localizer.localized("Unlock All Albums"));
        } else {
            getPasswordView().getTitleLabel().setText(Localizer.localized("Unlock Album"));
        }
        getPasswordView().setHighlightedSubtitle(String.format(Localizer.localized("Sending verification code to xxx"), Arrays.copyOf(new Object[]{app.prefs.AppPrefs.getRecoveryEmail()}, 1)), app.prefs.AppPrefs.getRecoveryEmailHighlight(), Localizer.resolveColor(R.color.colorAccent));
        getPasswordView().setState$app_tencentRelease(UnlockState.sendingUnlockCode);
        Intrinsics.checkNotNullParameter(unlockCode, "unlockCode");
        Date date2 = new Date();
        // Code and send time are stored before the mail is sent, so reopening the dialog within 60
        // seconds takes the reuse path above.
        if (action == PasswordMode.unlockAll) {
            appPrefs.edit().putString("SETTING_UNLOCK_ALL_VERIFICATION_CODE", unlockCode).apply();
            SharedPreferences.Editor edit = appPrefs.edit();
            Intrinsics.checkNotNullExpressionValue(edit, "edit(...)");
            CommonUtilKt.putDateOrRemove(edit, "SETTING_UNLOCK_ALL_VERIFICATION_CODE_DATE", date2).apply();
        } else {
            VaultBloc vaultBloc = VaultBloc.INSTANCE;
            Intrinsics.checkNotNull(album);
            // The album's code fields are set in memory, then handed with the code to a
            // VaultRename task run blocking on SYNC_DISPATCHER.
            album.unlockCode = unlockCode;
            album.unlockCodeDate = new Date();
            CommonUtilKt.runBlockingOnMain(BlockingDispatcher.SYNC_DISPATCHER, new VaultRename(album, unlockCode, 0));
        }
        // The albumpass mail template receives a two-item list: the code, then the album name, or
        // null for unlockAll or when there is no album.
        ActionLambda2 callback = new ActionLambda2(7, this);
        ArrayList<Object> list = new ArrayList<>();
        list.add(unlockCode);
        list.add(action != PasswordMode.unlockAll && album != null ? album.name : null);
        String email = app.prefs.AppPrefs.getRecoveryEmail();
        Intrinsics.checkNotNull(email);
        ImageUtils.sendTemplateMail(email, "albumpass", list, callback);
    }

    /**
     * The remaining wait is truncated: 45.7 seconds elapsed gives (int) 14.3 = 14. Called from
     * requestUnlockCode and, once a second, from UnlockCodeCoroutine id 0.
     */
    public final void showResendCountdown() {
        getPasswordView().setSubtitle(String.format(Localizer.localized("Verification is requested too frequently, please wait for xxx seconds"), Arrays.copyOf(new Object[]{String.valueOf((int) (60 - secondsSinceLastSend()))}, 1)));
    }

    /**
     * The two texts differ only in naming all albums or this album; both highlight the recovery
     * address in the accent colour.
     */
    public final void showCodeSentMessage() {
        if (this.action == PasswordMode.unlockAll) {
            getPasswordView().setHighlightedSubtitle(String.format(Localizer.localized("Verification code has been sent to xxx, enter the verification code to unlock all the album."), Arrays.copyOf(new Object[]{app.prefs.AppPrefs.getRecoveryEmail()}, 1)), app.prefs.AppPrefs.getRecoveryEmailHighlight(), Localizer.resolveColor(R.color.colorAccent));
        } else {
            getPasswordView().setHighlightedSubtitle(String.format(Localizer.localized("Verification code has been sent to xxx, enter the verification code to unlock this album."), Arrays.copyOf(new Object[]{app.prefs.AppPrefs.getRecoveryEmail()}, 1)), app.prefs.AppPrefs.getRecoveryEmailHighlight(), Localizer.resolveColor(R.color.colorAccent));
        }
    }
}
