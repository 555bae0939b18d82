/*
 * Drives one row of the settings list, choosing its behavior from the integer type fixed at
 * construction. onClick, isChecked, getTitle and reset each switch on type, and the types they do
 * not handle fall back to the ActionItem implementation. A click usually records the touch in
 * AppPrefs or analytics, then pushes or presents a detail fragment on the host from getHost, and
 * opens nothing when that host is null. getTitle and reset read current preferences so the row
 * text follows stored state. Type 9 opens showDialog directly for premium users and otherwise
 * first loads a rewarded ad.
 */
package app.ui.menu;

import android.os.Bundle;

import app.ui.ActionCallback;
import app.ui.ActionDispatcher;
import app.ui.ActionLambda2;
import app.ui.ContinuationStep;
import app.ui.DispatchTask;
import app.ui.EmailSettingFragment;
import app.prefs.AppPrefs;
import app.ui.TransitionFragment;

import app.album.AlbumsLayoutFragment;
import converters.AlbumConverters;
import app.ads.AdManager;
import app.ads.AdPlacement;
import app.cloud.drive.MultiActionLambda;
import app.cloud2.CloudUserInfo;
import app.email.EmailSettingFactory;
import app.photo.util.AppFlags;
import app.garvito.GarviToFragment;
import app.settings.AlbumPickerFragment;
import app.settings.AlbumSectionOrder;
import app.settings.AppearanceFragment;
import app.settings.AppearanceMode;
import app.settings.AlbumOptionsFragment;
import app.settings.DeleteAccountFragment;
import app.settings.SettingsViewController;
import app.settings.SubAlbumDirection;
import app.settings.SubAlbumDirectionFragment;
import app.settings.SubAlbumStyleFragment;
import app.settings.ThumbnailSize;
import app.ui2.TextInputDialog;
import app.ui3.Analytics;
import app.ui3.LanguageTables;
import app.ui3.Localizer;
import app.taldaria.TaldaRiaSettingController;
import app.util.StringUtils;

import alert2.AlertViewController;

import com.google.android.gms.internal.measurement.t_2;

import kotlin.ranges.RangesKt;

import java.util.Locale;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import kotlin.text.StringsKt;
import kotlin.collections.ArraysKt;
import kotlin.collections.MapsKt;

/**
 * A settings row whose click action, badge, title and subtitle depend on {@code type}.
 */
public final class SettingsItem extends ActionItem {
    /**
     * Selects which branch of every switch in this class applies; values with no case in a given
     * method, such as 8 in onClick, defer to the superclass there.
     */
    public final int type;

    /**
     * Hands all row data except type to ActionItem unchanged; type is stored only here and, being
     * final, never changes after construction.
     */
    public SettingsItem(String title, String subtitle, boolean z, FloatValue host, ActionCallback action, Function0 getTitle, Function2 loadIcon, Function1 loadContent, int index, int type) {
        super(title, subtitle, z, host, action, getTitle, loadIcon, loadContent, index);
        this.type = type;

    }

    @Override
    public void onClick() {
        // Every case returns after its work, so no case falls through; when getHost returns null,
        // cases that log analytics or mark a setting still do so but open no screen.
        switch(this.type) {
            case 0: {
                // Uses the same number and key that isChecked passes to hasSettingFlag for type 0.
                AppPrefs.markSettingTouched(1, "THIRDPARTYCLOUDMAXRUNNINGTASKITEM");
                // Pre-fills the dialog with the stored limit as text, or 5 when the preference key
                // has never been written.
                TextInputDialog dialog = new TextInputDialog(Localizer.translate("Maximum concurrent task"), null, String.valueOf(AppPrefs.preferences.getInt("SETTING_MAX_RUNNING_TASK_NUMBER_FOR_3RD_CLOUD", 5)), 2);

                SettingsViewController host = getHost();
                if (host != null) {
                    // The dialog, this row and the host are handed to NumericInputTask and
                    // ContinuationStep, so the entered value is handled in those objects, not in
                    // this method.
                    dialog.show(host, new NumericInputTask(dialog, 0), new ContinuationStep(19, this, host));
                }

                return;
            }
            case 1: {

                // The account's membershipId decides the route: a null account or null id opens
                // the email sign-in screen, and any other value opens account deletion.
                CloudUserInfo info = AppPrefs.getAccount();
                String getAccountEmail = info != null? info.membershipId : null;
                t_2.z(3, "AccountSeetingItem", "login touched, accountEmail = " + getAccountEmail);
                if (getAccountEmail == null) {
                    SettingsViewController host = getHost();
                    if (host != null) {
                        // Creates the email screen with true, unlike type 10, which passes false;
                        // an ActionLambda2 bound to this row is given as the listener.
                        TransitionFragment.presentWithListener(host, EmailSettingFactory.create(true), new ActionLambda2(22, this), 62);
                    }
                } else {
                    TransitionFragment controller = getHost();
                    if (controller != null) {
                        controller.pushFragment(new DeleteAccountFragment(), true);

                    }
                }

                return;
            }
            case 2: {
                Analytics.logEvent("setting_albums_layout", null);
                // Uses the same number and key that isChecked passes to hasSettingFlag for type 2.
                AppPrefs.markSettingTouched(2, "AlbumsLayoutSetting");
                AlbumsLayoutFragment controller = new AlbumsLayoutFragment();
                TransitionFragment uiController = getHost();
                if (uiController != null) {
                    uiController.pushFragment(controller,  true);
                    return;
                }
                return;
            }
            case 3: {
                // Types 3 to 6 only push a fresh detail fragment; their subtitles are computed
                // separately in reset.
                AppearanceFragment controller = new AppearanceFragment();
                TransitionFragment uiController = getHost();
                if (uiController != null) {
                    uiController.pushFragment(controller,  true);
                    return;
                }
                return;
            }
            case 4: {
                SubAlbumDirectionFragment controller = new SubAlbumDirectionFragment();
                TransitionFragment uiController = getHost();
                if (uiController != null) {
                    uiController.pushFragment(controller,  true);
                    return;
                }
                return;
            }
            case 5: {
                AlbumOptionsFragment controller = new AlbumOptionsFragment();
                TransitionFragment uiController = getHost();
                if (uiController != null) {
                    uiController.pushFragment(controller,  true);
                    return;
                }
                return;
            }
            case 6: {
                SubAlbumStyleFragment transitionController = new SubAlbumStyleFragment();
                TransitionFragment transitionUI = getHost();
                if (transitionUI != null) {
                    transitionUI.pushFragment(transitionController, true);

                    return;
                }
                return;
            }
            case 7: {
                Analytics.logEvent("setting_move_from_fake", null);
                AppPrefs.markSettingTouched(1, "MoveFromFakeSettingItem");
                AlbumPickerFragment albumTransitionController = new AlbumPickerFragment();
                TransitionFragment albumTransitionUI = getHost();
                if (albumTransitionUI != null) {
                    albumTransitionUI.pushFragment(albumTransitionController, true);
                    return;
                }
                return;
            }
            case 9: {
                SettingsViewController settingsViewController = getHost();
                if (settingsViewController != null) {

                    // Premium users go straight to showDialog; others first see a loading alert
                    // while a rewarded ad loads.
                    if (AppFlags.isPremiumUnlocked()) {
                        this.showDialog();
                        return;
                    } else {
                        // Load a rewarded ad before opening the nearby drop screen
                        AlertViewController dialogController = new AlertViewController();
                        dialogController.setTitle(Localizer.translate("Waiting ..."));
                        dialogController.showLoadingIfNeeded();
                        dialogController.boxType(settingsViewController, null);

                        StringUtils.logEvent("placement", "nearby_drop", "admob_reward_load");
                        // Clears the host's visible flag for the ad flow; showDialog sets it back
                        // to true.
                        settingsViewController.visible = false;

                        // Both callbacks receive the loading alert and this row, and the second
                        // also receives the host, so either ad outcome can dismiss the alert and
                        // act on the row.
                        AdManager.loadPlacement(AdPlacement.Reward, new MultiActionLambda(1, dialogController, this), new ActionDispatcher(dialogController, this, settingsViewController, 14));
                    }
                }

                return;
            }
            case 10: {
                t_2.z(3, "RecoveryEmailSetting", "change fake passcode touched");
                EmailSettingFragment emailController = EmailSettingFactory.create(false);
                SettingsViewController contentController = getHost();
                if (contentController != null) {
                    // Presented rather than pushed, with a DispatchTask bound to this row passed
                    // as the final callback argument.
                    TransitionFragment.presentFragment(contentController,  emailController, null, null, new DispatchTask(15,this), 30);
                    return;
                }

                return;
            }
            case 11: {
                Analytics.logEvent("setting_urgent_switch", null);

                TaldaRiaSettingController urgentController = new TaldaRiaSettingController();

                TransitionFragment infoTransitionUI = getHost();
                if (infoTransitionUI != null) {
                    infoTransitionUI.pushFragment(urgentController, true);
                    return;
                }
                return;
            }
            default:
                // Types without a case here, including 8, use the ActionItem click behavior.
                super.onClick();
                return;
        }
    }

    @Override
    public boolean isChecked() {
        // Types 0 and 2 report the stored touch flag, type 7 is never checked, and every other
        // type defers to ActionItem.
        switch(this.type) {
            case 0:
                return AppPrefs.hasSettingFlag(1, "THIRDPARTYCLOUDMAXRUNNINGTASKITEM");
            case 2:
                return AppPrefs.hasSettingFlag(2, "AlbumsLayoutSetting");
            case 7:
                return false;
            default:
                return super.isChecked();
        }
    }

    @Override
    public String getTitle() {
        switch(this.type) {
            case 1: {

                // Shows the membership id once signed in, otherwise the translated sign-in prompt;
                // the same null check chooses the route for type 1 in onClick.
                CloudUserInfo info = AppPrefs.getAccount();
                String membershipId = info != null ? info.membershipId : null;
                return membershipId == null ? Localizer.translate("Register/Login") : membershipId;
            }
            case 8: {
                // Lowercasing makes the lookup case-insensitive; for example, a stored DE-AT
                // becomes de-at before matching.
                String language = AppPrefs.getLanguage().toLowerCase(Locale.getDefault());
                // An exact match against supportedLanguages wins; only when there is no match is
                // the region suffix dropped.
                String findLang = ArraysKt.contains(LanguageTables.supportedLanguages, language) ? language : null;
                if (findLang == null) {

                    // Fall back to the part before the region suffix
                    int index = StringsKt.indexOf(language, "-", 0, false);
                    // For de-at the dash is at index 2, so until(0, 2) keeps de; a tag without a
                    // dash is used whole.
                    String compressedTag = index != -1 ? StringsKt.substring(language, RangesKt.until(0, index)) : language;
                    // The result is the map's value for the base tag, not the base tag itself; a
                    // base missing from the map leaves findLang null.
                    findLang = LanguageTables.webLanguageMap.containsKey(compressedTag) ? (String) MapsKt.getValue(LanguageTables.webLanguageMap, compressedTag) : null;
                }

                if (findLang == null) {
                    // Any language still unmatched falls back to en, which the chain below shows
                    // as English.
                    findLang = "en";
                }

                // Maps each recognised tag to a fixed native display name; any tag not listed,
                // including en, yields English.
                return findLang.equals("de") ? "Deutsch" : (
                        findLang.equals("zh-cn") ? "\u7b80\u4f53\u4e2d\u6587" : (
                                findLang.equals("zh-tw") ? "\u7e41\u9ad4\u4e2d\u6587" : (
                                        findLang.equals("ru-ru") ? "P\u0443\u0441\u0441\u043a\u0438\u0439" : (
                                                findLang.equals("tr-tr") ? "T\u00fcrk\u00e7e" : (
                                                        findLang.equals("ja") ? "\u65e5\u672c\u8a9e" : (
                                                                findLang.equals("ko") ? "\ud55c\uad6d\uc5b4" : (
                                                                        findLang.equals("es-es") ? "Espa\u00f1ol" : (
                                                                                findLang.equals("fr") ? "Fran\u00e7ais" : (
                                                                                        findLang.equals("it") ? "Italiano" : (
                                                                                                findLang.equals("pt-pt") ? "Portugu\u00eas" : "English"
                                                                                        )
                                                                                )
                                                                        )
                                                                )
                                                        )
                                                )
                                        )
                                )
                        )
                );
            }
            case 10: {
                String fakeEmail = AppPrefs.getRecoveryEmail();
                // getRecoveryEmail must not return null here, since equals is called on its
                // result; an empty address shows the translated prompt to set one.
                return fakeEmail.equals("")? Localizer.translate("Set Passcode Recovery Email") : fakeEmail;
            }
            default:
                return super.getTitle();
        }
    }

    @Override
    public void reset() {
        // Only types 3, 4, 5, 6 and 11 refresh subtitle from preferences; any other type leaves it
        // untouched, and nothing is delegated to the superclass.
        switch(this.type) {
            case 3: {
                AppearanceMode currentMode = AppPrefs.getAppearanceMode();
                String label;
                switch (currentMode) {
                    case system:
                        label = "Follow System";
                        break;
                    case light:
                        label = "Light Mode";
                        break;
                    case dark:
                        label = "Dark Mode";
                        break;
                    default:
                        // Throws for any AppearanceMode value other than the three handled, so a
                        // new mode needs its own label here.
                        throw new NoWhenBranchMatchedException();
                }
                this.subtitle = label;
                return;
            }
            case 4:
                // Every direction other than horizontal is labelled Vertical.
                this.subtitle = AppPrefs.getSubAlbumDirection() == SubAlbumDirection.horizontal? "Horizontal" : "Vertical";
                return;
            case 5:
                // assetsFirst is labelled Bottom, and every other order is labelled Top.
                this.subtitle = AppPrefs.getAlbumSectionOrder() == AlbumSectionOrder.assetsFirst? "Bottom" : "Top";
                return;
            case 6: {
                // The stored numeric size is converted to a ThumbnailSize first, and the default
                // branch below throws for any value other than compact, normal and mini.
                ThumbnailSize thumbnailSize = AlbumConverters.toThumbnailSize(AppPrefs.getThumbnailSizeValue());

                String label;
                switch(thumbnailSize) {
                    case compact:
                        label = "Compact";
                        break;
                    case normal:
                        label = "Normal";
                        break;
                    case mini:
                        label = "Mini";
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }

                this.subtitle = label;
                return;
            }
            case 11: {
                String appName = AppPrefs.getTaldaRia();
                // A null from getTaldaRia is shown as Off.
                this.subtitle = appName != null ? appName : "Off";
                return;
            }
        }
    }

    /**
     * Restores the visible flag that the ad path in onClick cleared, then presents GarviToFragment
     * with param_to_ios set and its nav bar initially hidden; getHost is called twice, and a null
     * result skips only the step that follows it.
     */
    public void showDialog() {
        SettingsViewController vc = this.getHost();
        if (vc != null) {
            vc.visible = true;
        }

        GarviToFragment nearbyController = new GarviToFragment();
        Bundle arguments = new Bundle();
        arguments.putBoolean("param_to_ios", true);
        nearbyController.setArguments(arguments);
        nearbyController.initialNavBarVisible = false;

        SettingsViewController controller = this.getHost();
        if (controller != null) {
            TransitionFragment.presentFragment(controller, nearbyController, null, null,null, 62);
        }

    }
}
