/*
 * Runs one of many unrelated small actions, picked by the integer kind fixed at construction, and
 * returns what that action yields through the Kotlin Function0 contract. Results vary by kind:
 * fragments shown during onboarding, Booleans read from AppPrefs or computed from cloud and
 * recovery settings, an ad SDK instance, or Unit for actions that matter only for their side
 * effects. Several kinds read or write the shared SharedPreferences held in AppPrefs.prefs, and
 * one copies a bundled asset into the cache directory. Callers must cast the returned Object to
 * the type their kind yields.
 */
package app.ui;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.ads.admob.PVAdSdkAdmob;

import com.google.android.gms.internal.ads.AppWebViewClient;

import alert2.AlertViewController;
import app.calculator.CalculatorFragment;
import app.cloud.ui.CloudItemListFragment;
import app.cloud2.CloudStatusUtility;
import kotlin.collections.ArraysKt;
import kotlin.Unit;
import app.db.Database;
import app.editor2.AlbumFragment;
import app.editor2.TextJoiner;
import kotlin.jvm.functions.Function0;
import kotlin.io.CloseableKt;
import logging.AppLogger;
import app.onboarding.LandingWelcomeFragment;
import app.passcode.PasscodeMode;
import app.passcode.PasswordFragment;
import app.settings.AppIcon;
import settings.SettingsManager;
import app.sortoptions.SortOptionsVc;
import app.startup.StartupAction;
import app.vault.VaultBloc;
import app.vault2.AlbumType;
import app.vault2.RepositoryHolder;
import app.vault2.VaultAlbum;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;

/**
 * One Function0 type whose action is chosen by kind. Each case is a separate action, so the
 * numbers form a contract with the call sites, and renumbering a case changes what those callers
 * run.
 */
public final class ActionCallback implements Function0 {
    /**
     * Selects the branch in invoke; because it is final, an instance runs the same action on every
     * call.
     */
    public final int kind;

    public ActionCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // Any kind without its own case falls to default, which returns Unit.
        switch (this.kind) {
            // Returns Unit; the companion read does not feed into the result.
            case 0:
                {
                    int companionId = EmailSettingFragment.companionId;
                    return Unit.INSTANCE;
                }
            case 1:
                {
                    int companionId = LandingFragment.companionId;
                    // A new welcome page is built on each call, so repeated invocations never
                    // share a fragment instance.
                    return new LandingWelcomeFragment();
                }
            case 2:
                {
                    int companionId = LandingFragment.companionId;
                    SharedPreferences prefs = AppPrefs.prefs;
                    // Picks the passcode-creation screen by theme: the Calculator theme gets the
                    // calculator-styled screen and every other theme gets the standard password
                    // screen. Both open in Create mode with the same true, false flags.
                    return app.prefs.AppPrefs.getTheme() == AppIcon.Calculator ? CalculatorFragment.newInstance(app.calculator.PasscodeMode.Create, true, false) : PasswordFragment.newInstance(PasscodeMode.Create, true, false);
                }
            case 3:
                {
                    int companionId = LandingFragment.companionId;
                    EmailSettingFragment emailSettingFragment = new EmailSettingFragment();
                    Bundle bundle = new Bundle();
                    // The landing flag is set twice: as an argument, which a re-created fragment
                    // gets back from its saved arguments, and as a field, which holds at once
                    // before any arguments are read.
                    bundle.putBoolean("EMAIL_SETTING_FRAGMENT_KEY_IS_LANDING", true);
                    emailSettingFragment.setArguments(bundle);
                    emailSettingFragment.isLanding = true;
                    // No edit mode and no result/cancel listeners: EmailSettingFragment has none of
                    // these fields (the onboarding page needs none), so the defaults are not set.
                    SharedPreferences prefs = AppPrefs.prefs;
                    // Prefills the field with any address already saved, so an earlier entry shows
                    // up again on this page.
                    emailSettingFragment.email = app.prefs.AppPrefs.getEmailAddress();
                    return emailSettingFragment;
                }
            case 4:
                {
                    // Copies the bundled HEIF sample into the cache once, then checks that it decodes at 300x180.
                    PVApplication application = PVApplication.instance;
                    // Copying runs only while this file is missing from the cache directory; once
                    // it is present, later calls go straight to decoding.
                    File file = new File(com.bumptech.glide.AppContext.get().getCacheDir(), "test1.heic");
                    if (!file.exists()) {
                        try {
                            InputStream open = com.bumptech.glide.AppContext.get().getAssets().open("test1.heic");
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                try {
                                    // Copies in 1 KB chunks; read returns -1 at end of stream,
                                    // which ends the loop.
                                    byte[] buffer = new byte[1024];
                                    while (true) {
                                        int read = open.read(buffer);
                                        if (read > 0) {
                                            fileOutputStream.write(buffer, 0, read);
                                        } else {
                                            break;
                                        }
                                    }
                                } catch (Throwable copyError) {
                                    CloseableKt.closeFinally(fileOutputStream, copyError);
                                    throw copyError;
                                }
                                // Reached only after a clean copy, so on each path the output
                                // stream is closed once.
                                fileOutputStream.close();
                            } catch (Throwable openError) {
                                CloseableKt.closeFinally(open, openError);
                                throw openError;
                            }
                            open.close();
                        } catch (IOException e) {
                            AppLogger.forTag("PVApplication").backend().log(6, "Could not open test1.heic", e);
                            return Boolean.TRUE;
                        }
                    }
                    // decodeFile returns null when the platform cannot decode the file, and that
                    // outcome is logged as no HEIF support.
                    Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                    String notSupported = "heif is not supported";
                    if (bitmap == null) {
                        com.google.android.gms.internal.measurement.t_2.z(3, "PVApplication", notSupported);
                        return Boolean.FALSE;
                    } else if (bitmap.getWidth() == 300 && bitmap.getHeight() == 180) {
                        com.google.android.gms.internal.measurement.t_2.z(3, "PVApplication", "heif is supported");
                        return Boolean.TRUE;
                    } else {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        String message = TextJoiner.join(width, height, "heif is not supported, width = ", ", height = ");
                        com.google.android.gms.internal.measurement.t_2.z(3, "PVApplication", message);
                        return Boolean.FALSE;
                    }
                }
            case 5:
                // Applies the theme before writing false to the notify key, so the key is cleared
                // only after applyTheme returns without throwing. Kind 6 runs the same two steps.
                MetaJsonFolderContinuation.applyTheme();
                AsyncUtils.putBoolean(AppPrefs.prefs, "shouldShowThemeChangeNotify", false);
                return Unit.INSTANCE;
            case 6:
                MetaJsonFolderContinuation.applyTheme();
                AsyncUtils.putBoolean(AppPrefs.prefs, "shouldShowThemeChangeNotify", false);
                return Unit.INSTANCE;
            case 7:
                {
                    int companionId = SortOptionsVc.companionId;
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    app.vault.DBManager repositoryHolder = VaultBloc.dbManager;
                    VaultBloc vaultBloc = VaultBloc.INSTANCE;
                    // Two queries over the Secret and Hidden album types that differ only in the
                    // boolean flag; either result may be null, which skips its loop.
                    List filterAlbums = VaultBloc.filterAlbums(ArraysKt.asList(new String[]{AlbumType.Secret.label, AlbumType.Hidden.label}), true);
                    List filterAlbums2 = VaultBloc.filterAlbums(ArraysKt.asList(new String[]{AlbumType.Secret.label, AlbumType.Hidden.label}), false);
                    if (filterAlbums != null) {
                        Iterator it = filterAlbums.iterator();
                        while (it.hasNext()) {
                            VaultAlbum vaultAlbum = (VaultAlbum) it.next();
                            // Albums in this list get their password cleared and are saved without
                            // being marked dirty; the second list below also sets passwordDirty
                            // before saving.
                            vaultAlbum.albumPassword = null;
                            repositoryHolder.saveAlbum(vaultAlbum);
                            vaultAlbum.setHidden(false);
                        }
                    }
                    if (filterAlbums2 != null) {
                        Iterator it2 = filterAlbums2.iterator();
                        while (it2.hasNext()) {
                            VaultAlbum vaultAlbum2 = (VaultAlbum) it2.next();
                            vaultAlbum2.albumPassword = null;
                            vaultAlbum2.passwordDirty = true;
                            repositoryHolder.saveAlbum(vaultAlbum2);
                            vaultAlbum2.setHidden(false);
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 11:
                // A new ad SDK instance is created on each call.
                return PVAdSdkAdmob.createInstance();
            case 12:
                {
                    Object companion = CalculatorFragment.Companion;
                    return Unit.INSTANCE;
                }
            case 14:
                {
                    SharedPreferences prefs = AppPrefs.prefs;
                    // TRUE only when both a recovery question and an answer are stored; if either
                    // is null the result is FALSE.
                    return Boolean.valueOf(app.prefs.AppPrefs.getRecoveryQuestion() != null && app.prefs.AppPrefs.getRecoveryAnswer() != null);
                }
            case 15:
                SettingsManager.instance.refresh();
                return Unit.INSTANCE;
            case 16:
                {
                    SharedPreferences prefs = AppPrefs.prefs;
                    return app.prefs.AppPrefs.isCloudCellularEnabled();
                }
            case 17:
                {
                    SharedPreferences prefs = AppPrefs.prefs;
                    boolean enabled = false;
                    // Private cloud counts as enabled only when the setting is on and premium is
                    // active; premium is not checked when the setting is off.
                    if (app.prefs.AppPrefs.isPrivateCloudEnabled()) {
                        CloudStatusUtility.instance.getClass();
                        if (CloudStatusUtility.isPremiumActive()) {
                            enabled = true;
                        }
                    }
                    return Boolean.valueOf(enabled);
                }
            case 18:
                // These defaults apply when a key was never written: the cloud icon and live photo
                // preview default to TRUE, and screenshots (kind 20) and fingerprint unlock (kind
                // 22) default to FALSE.
                return Boolean.valueOf(AppPrefs.prefs.getBoolean("SETTING_SHOW_CLOUD_ICON", true));
            case 19:
                return Boolean.valueOf(AppPrefs.prefs.getBoolean("SETTING_LIVE_PHOTO_PREVIEW_ENABLE", true));
            case 20:
                return Boolean.valueOf(AppPrefs.prefs.getBoolean("SETTING_ALLOW_SCREEN_SHOT", false));
            case 21:
                {
                    SharedPreferences prefs = AppPrefs.prefs;
                    // Unlike kind 14, only the question needs to be present; the answer is not
                    // checked.
                    return Boolean.valueOf(app.prefs.AppPrefs.getRecoveryQuestion() != null);
                }
            case 22:
                return Boolean.valueOf(AppPrefs.prefs.getBoolean("unlock_with_fingerprint", false));
            case 23:
                {
                    SharedPreferences prefs = AppPrefs.prefs;
                    // TextUtils.isEmpty treats both null and "" as no address, so either one gives
                    // FALSE.
                    return Boolean.valueOf(!TextUtils.isEmpty(app.prefs.AppPrefs.getEmailAddress()));
                }
            case 24:
                SettingsManager.instance.refresh();
                return Unit.INSTANCE;
            case 25:
                {
                    int companionId = AlbumFragment.companionId;
                    return Unit.INSTANCE;
                }
            case 26:
                {
                    int companionId = CloudItemListFragment.companionId;
                    // This kind always yields FALSE.
                    return Boolean.FALSE;
                }
            case 27:
                return Unit.INSTANCE;
            case 28:
                {
                    int adsValue = AppWebViewClient.c;
                    return Unit.INSTANCE;
                }
            default:
                {
                    // Kinds 8, 10 and 13 have no case of their own and end up here.
                    int companionId = StartupAction.companionId;
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Only kind is kept and the continuation argument is not stored, so an instance built this way
     * behaves exactly like one from the single-argument constructor.
     */
    public ActionCallback(MetaJsonFolderContinuation continuation, int kind) {
        this.kind = kind;
    }
}
