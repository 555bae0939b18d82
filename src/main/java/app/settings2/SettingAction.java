/*
 * One Function1 class carries many unrelated callbacks, and the int given to its constructor picks
 * which one runs. invoke() casts its argument to the type the chosen branch expects: a
 * ButtonConfig for 0 and 26, a SettingsViewController for 1 to 10, and a ConstraintMaker for 16,
 * 25, 27 and every unlisted index. Screen branches push or present a fragment on the given
 * controller, and several first log or send an analytics event. Layout branches set constraints.
 * Every branch returns Unit.
 */
package app.settings2;

import alert2.ButtonConfig;

import albumview.DuplicateRemoveSettingVc;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.brabetix.AlbumPasswordDialog;
import app.brabetix.PasswordMode;

import app.calculator.CalculatorFragment;
import app.calculator.PasscodeMode;


import app.cloud.ui.CloudAccountsFragment;
import app.cloud.ui.CloudItemListFragment;

import app.media3.PlaybackHelper;

import app.garvito.GarviToFragment;
import app.passcode.PasswordFragment;

import app.prefs.AppPrefs;

import app.settings.AppIcon;
import app.settings.CollectionsFragment;
import app.settings.LanguageFragment;
import app.settings.SettingsViewController;

import app.theme.ThemeDefaults;

import app.ui.ConstraintAnchorOffset;
import app.ui.ConstraintMaker;
import app.ui.TransitionFragment;

import app.ui2.ToolbarFragment;

import app.ui3.Analytics;
import app.ui3.CommonUtilKt;
import app.ui3.UiColor;

import app.zalterel.ZalteRelFragment;

import cn.evnemex.pv.PVApplication;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import logging.EventLogger;

import app.util.MathUtils;

import vault.VaultHelper;

// Click handlers and layout blocks of the settings screens, chosen by actionIndex.
public final class SettingAction implements Function1 {
    /**
     * Fixed at construction. An index with no case of its own falls to the default layout branch,
     * so 11, for example, sizes a centered 270 by 150 dp box instead of opening a screen.
     */
    public final int actionIndex;

    public SettingAction(int i) {
        this.actionIndex = i;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.actionIndex;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0:
                // The argument is only null-checked; the branch's only effect is the cancel
                // analytics event.
                Intrinsics.checkNotNullParameter((ButtonConfig) obj, "it");
                EventLogger tracker = Analytics.eventSink;
                CommonUtilKt.logAnalyticsEvent("auto_cloud_backup_setting_ultimate_cancel", null);
                return unit;
            case 1:
                SettingsViewController settingsViewController = (SettingsViewController) obj;
                Intrinsics.checkNotNullParameter(settingsViewController, "settingsFragment");
                ToolbarFragment zalteRelFragment = new ZalteRelFragment();
                // The presented fragment starts with its nav bar hidden; case 6 does the same for
                // the GarviTo screen.
                zalteRelFragment.initialNavBarVisible = false;
                // presentFragment$default is the Kotlin default-argument entry point; the trailing
                // 62 tells it which of the null arguments take their defaults.
                TransitionFragment.presentFragment$default(settingsViewController, zalteRelFragment, null, null, null, 62);
                return unit;
            case 2:
                // The value is cast to SettingsViewController and held as its supertype
                // TransitionFragment, which provides pushFragment.
                TransitionFragment transitionFragment = (SettingsViewController) obj;
                Intrinsics.checkNotNullParameter(transitionFragment, "fragment");
                AppLogger.withTag("PVGeneralSettingSection").logger().log(3, "language touched");
                transitionFragment.pushFragment(new LanguageFragment(), true);
                return unit;
            case 3:
                TransitionFragment transitionFragment2 = (SettingsViewController) obj;
                Intrinsics.checkNotNullParameter(transitionFragment2, "settingController");
                EventLogger tracker2 = Analytics.eventSink;
                CommonUtilKt.logAnalyticsEvent("setting_classification_click", null);
                CommonUtilKt.logDebug("PVGeneralSettingSection", "Classification Setting");
                // Every push branch passes true as pushFragment's second argument.
                transitionFragment2.pushFragment(new CollectionsFragment(), true);
                return unit;
            case 4:
                SettingsViewController transitionFragment3 = (SettingsViewController) obj;
                Intrinsics.checkNotNullParameter(transitionFragment3, "settingController");
                EventLogger tracker3 = Analytics.eventSink;
                CommonUtilKt.logAnalyticsEvent("setting_duplicate_remove_click", null);
                CommonUtilKt.logDebug("PVGeneralSettingSection", "DuplicateRemoveSetting");
                // Plain duplicate removal is presented from the controller, while the similar mode
                // in case 5 is pushed onto it.
                new DuplicateRemoveSettingVc(null).presentFrom(transitionFragment3);
                return unit;
            case 5:
                TransitionFragment transitionFragment4 = (SettingsViewController) obj;
                Intrinsics.checkNotNullParameter(transitionFragment4, "settingController");
                EventLogger tracker4 = Analytics.eventSink;
                CommonUtilKt.logAnalyticsEvent("setting_duplicate_remove_similar_click", null);
                CommonUtilKt.logDebug("PVGeneralSettingSection", "DuplicateSimilarRemoveSetting");
                DuplicateRemoveSettingVc duplicateRemoveSettingVc = new DuplicateRemoveSettingVc(null);
                // similarMode is set before the push, so the screen already has it when it is
                // shown.
                duplicateRemoveSettingVc.similarMode = true;
                transitionFragment4.pushFragment(duplicateRemoveSettingVc, true);
                return unit;
            case 6:
                SettingsViewController settingsViewController2 = (SettingsViewController) obj;
                Intrinsics.checkNotNullParameter(settingsViewController2, "settingsFragment");
                GarviToFragment garviToFragment = new GarviToFragment();
                Bundle bundle = new Bundle();
                // false opens the Android-to-Android transfer; the iPhone entry in
                // GarviToSection does not use this action.
                bundle.putBoolean("param_to_ios", false);
                garviToFragment.setArguments(bundle);
                garviToFragment.initialNavBarVisible = false;
                TransitionFragment.presentFragment$default(settingsViewController2, garviToFragment, null, null, null, 62);
                return unit;
            case 7:
                SettingsViewController settingsViewController3 = (SettingsViewController) obj;
                Intrinsics.checkNotNullParameter(settingsViewController3, "vc");
                AppLogger.withTag("PVSecuritySettingSection").logger().log(3, "change passcode touched");
                SharedPreferences sharedPreferences = AppPrefs.prefs;
                // A Calculator theme gets the calculator passcode screen in Change mode; any other
                // theme gets the password screen. Both pass PVApplication.flag as the last
                // argument.
                if (AppPrefs.getTheme() == AppIcon.Calculator) {
                    TransitionFragment.presentFragment$default(settingsViewController3, VaultHelper.newCalculatorFragmentFor(CalculatorFragment.Companion, PasscodeMode.Change, false, PVApplication.flag), null, null, null, 62);
                } else {
                    // This PasscodeMode is the app.passcode type, not the imported calculator
                    // PasscodeMode used just above.
                    TransitionFragment.presentFragment$default(settingsViewController3, PlaybackHelper.newPasswordFragmentFor(PasswordFragment.Companion, app.passcode.PasscodeMode.Change, false, PVApplication.flag), null, null, null, 62);
                }
                return unit;
            case 8:
                SettingsViewController settingsViewController4 = (SettingsViewController) obj;
                Intrinsics.checkNotNullParameter(settingsViewController4, "vc");
                AppLogger.withTag("PVSecuritySettingSection").logger().log(3, "change fake passcode touched");
                SharedPreferences sharedPreferences2 = AppPrefs.prefs;
                if (AppPrefs.getTheme() == AppIcon.Calculator) {
                    // Same two screens as case 7, but the last argument is always true, whatever
                    // PVApplication.flag holds.
                    TransitionFragment.presentFragment$default(settingsViewController4, VaultHelper.newCalculatorFragmentFor(CalculatorFragment.Companion, PasscodeMode.Change, false, true), null, null, null, 62);
                } else {
                    TransitionFragment.presentFragment$default(settingsViewController4, PlaybackHelper.newPasswordFragmentFor(PasswordFragment.Companion, app.passcode.PasscodeMode.Change, false, true), null, null, null, 62);
                }
                return unit;
            case 9:
                SettingsViewController settingsViewController5 = (SettingsViewController) obj;
                Intrinsics.checkNotNullParameter(settingsViewController5, "vc");
                // Shows the album password dialog in unlockAll mode over the controller; nothing
                // is pushed.
                new AlbumPasswordDialog(PasswordMode.unlockAll, null).show(settingsViewController5, null);
                return unit;
            case 10:
                // The Theme section's app icon row: the theme picker is pushed (it pops itself when applied).
                ((SettingsViewController) obj).pushFragment(new app.settings.ThemePickerFragment(), true);
                return unit;
            case 16:
                ConstraintMaker maker4 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker4, "maker");
                // Fills the superview in both dimensions and centers on it.
                maker4.width.matchSuperview();
                maker4.height.matchSuperview();
                maker4.center.centerInSuperview();
                return unit;
            case 25:
                ConstraintMaker maker13 = (ConstraintMaker) obj;
                int i10 = CloudItemListFragment.INITIAL_STATE;
                Intrinsics.checkNotNullParameter(maker13, "make");
                maker13.center.centerInSuperview();
                maker13.size.matchSuperview();
                return unit;
            case 26:
                ButtonConfig buttonConfig = (ButtonConfig) obj;
                // The cast still throws on a non-ButtonConfig argument, even though the branch
                // does nothing else.
                return unit;
            case 27:
                ConstraintMaker maker14 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker14, "make");
                // Pinned 12 dp below the superview's top, centered horizontally and 20 dp square;
                // dpToPx turns dp into device pixels.
                maker14.top.equalToSuperview().offset(MathUtils.dpToPx(12));
                maker14.centerX.alignWithSuperview();
                maker14.size.equalTo(MathUtils.dpToPx(20));
                return unit;
            default:
                ConstraintMaker maker16 = (ConstraintMaker) obj;
                int i12 = CloudAccountsFragment.INITIAL_ACCOUNT_COUNT;
                Intrinsics.checkNotNullParameter(maker16, "maker");
                // Default layout, used by indices without their own case such as 12 to 15 or 17 to
                // 24: a 270 by 150 dp box centered in the superview.
                maker16.width.equalTo(MathUtils.dpToPx(270));
                maker16.height.equalTo(MathUtils.dpToPx(150));
                maker16.center.centerInSuperview();
                return unit;
        }
    }
}
