/*
 * Collects SettingAction cases that are layout blocks and alert-button actions behind one Kotlin
 * Function1. The behaviour is picked by the actionIndex fixed at construction. Layout cases take a
 * ConstraintMaker and pin edges, centre or size against the superview, some in raw units and some
 * through MathUtils.dpToPx. Button cases take a ButtonConfig and only null-check it. Every branch
 * returns Unit, and any index without a case here, such as 16 or 25, drops to the default, which
 * does nothing.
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

import app.cells.BannerCell;
import app.cells.IconCell;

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

// The cases of SettingAction that nothing in the program creates (10-15, 17-24, 28: layout blocks and
// button actions with no `new SettingAction(n)` for them anywhere; the program creates 0-9, 16 and
// 25-27). The lines stand here as they were, unchanged, in a class of the same name so that they read
// as before; this file stays out of the build (README, "Out of the build"), like
// app/ads2/TaggedWrapperLibraryCases.java.
final class SettingActionUncalledCases {
/**
 * Each case casts obj to the type it expects before the null check, so pairing an index with the
 * wrong argument throws ClassCastException before any constraint is set.
 */
public static final class SettingAction implements Function1 {
    /**
     * Final and read once at the top of invoke, so a given object always runs the same case.
     */
    public final int actionIndex;

    public SettingAction(int i) {
        this.actionIndex = i;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.actionIndex;
        // Unit.INSTANCE is the only value any branch returns, so callers get nothing back beyond
        // the side effects on the maker.
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 10:
                ConstraintMaker maker = (ConstraintMaker) obj;
                // The null check comes before any constraint call, so a null maker throws
                // IllegalArgumentException naming maker and leaves no constraint half-applied.
                Intrinsics.checkNotNullParameter(maker, "maker");
                ConstraintAnchorOffset topOffset = maker.top.equalToSuperview();
                UiColor uiColor = ThemeDefaults.defaultPrimaryColor;
                // Top and bottom get zero offset; only left and right are inset by the theme
                // values.
                topOffset.offsetBy(0.0f);
                // The left inset is taken from defaultPaddingEnd rather than a left padding, so it
                // follows whatever that theme value holds.
                maker.left.equalToSuperview().offsetBy(ThemeDefaults.defaultPaddingEnd);
                maker.bottom.equalToSuperview().offsetBy(0.0f);
                // The right inset uses defaultPaddingBottom, not a right padding, so left and
                // right can differ.
                maker.right.equalToSuperview().offsetBy(ThemeDefaults.defaultPaddingBottom);
                return unit;
            case 11:
                ConstraintMaker maker2 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker2, "maker");
                // These sizes are raw numbers, not run through dpToPx, unlike the icon cases
                // below.
                maker2.width.equalTo(100.0f);
                maker2.height.equalTo(40.0f);
                // centerInSuperview on center sets both axes at once, giving a 100 by 40 box in
                // the middle of the parent.
                maker2.center.centerInSuperview();
                return unit;
            case 12:
                // Cases 12-14 and 26 accept the button and do nothing beyond the null check, so
                // tapping closes the alert with no further effect.
                Intrinsics.checkNotNullParameter((ButtonConfig) obj, "it");
                return unit;
            case 13:
                Intrinsics.checkNotNullParameter((ButtonConfig) obj, "it");
                return unit;
            case 14:
                Intrinsics.checkNotNullParameter((ButtonConfig) obj, "it");
                return unit;
            case 15:
                ConstraintMaker maker3 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker3, "maker");
                // Inset of 5 on every side; right and bottom are negative because they are
                // measured toward the superview edge.
                maker3.left.equalToSuperview().offset(5);
                maker3.right.equalToSuperview().offset(-5);
                maker3.top.equalToSuperview().offset(5);
                maker3.bottom.equalToSuperview().offset(-5);
                return unit;
            case 17:
                ConstraintMaker maker5 = (ConstraintMaker) obj;
                int i5 = IconCell.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(maker5, "maker");
                // A 40dp square icon, 16dp from the left edge and vertically centred in the cell.
                maker5.left.equalToSuperview().offset(MathUtils.dpToPx(16));
                maker5.width.equalTo(MathUtils.dpToPx(40));
                // With dpToPx(16) and dpToPx(40), the icon's right edge ends 56dp from the
                // parent's left edge.
                maker5.centerY.alignWithSuperview();
                maker5.height.equalTo(MathUtils.dpToPx(40));
                return unit;
            case 18:
                ConstraintMaker maker6 = (ConstraintMaker) obj;
                int i6 = IconCell.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(maker6, "maker");
                // A 20dp square at the right edge, 20dp in, vertically centred.
                maker6.right.equalToSuperview().offset(-MathUtils.dpToPx(20));
                maker6.centerY.alignWithSuperview();
                maker6.width.equalTo(MathUtils.dpToPx(20));
                maker6.height.equalTo(MathUtils.dpToPx(20));
                return unit;
            case 19:
                ConstraintMaker maker7 = (ConstraintMaker) obj;
                int i7 = BannerCell.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(maker7, "maker");
                // Width matched to the superview together with centerX alignment makes the banner
                // span the whole parent width.
                maker7.width.matchSuperview();
                // Full-width 100dp banner at the top; the next case is a 50-unit strip at the
                // bottom.
                maker7.height.equalTo(MathUtils.dpToPx(100));
                maker7.top.equalToSuperview();
                maker7.centerX.alignWithSuperview();
                return unit;
            case 20:
                ConstraintMaker maker8 = (ConstraintMaker) obj;
                int i8 = BannerCell.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(maker8, "maker");
                maker8.width.matchSuperview();
                // Unlike the 100dp height of case 19, this height is the raw number 50 and is not
                // converted with dpToPx.
                maker8.height.equalTo(50);
                maker8.bottom.equalToSuperview();
                maker8.centerX.alignWithSuperview();
                return unit;
            case 21:
                ConstraintMaker maker9 = (ConstraintMaker) obj;
                int i9 = BannerCell.VIEW_TYPE;
                Intrinsics.checkNotNullParameter(maker9, "maker");
                // Both horizontal edges are pinned, so the width is the parent width minus 60: for
                // example, a 360-wide parent leaves 300.
                maker9.left.equalToSuperview().offset(20);
                // The right inset of 40 leaves room for an accessory, compared with 20 on the
                // left.
                maker9.right.equalToSuperview().offset(-40);
                maker9.centerY.alignWithSuperview();
                // Negative height is passed through unchanged; its meaning is left to the
                // constraint maker.
                maker9.height.equalTo(-2);
                return unit;
            case 22:
                ConstraintMaker maker10 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker10, "make");
                // Only top (14dp) and left (18dp) are set. Size and the right and bottom edges
                // come from no constraint in this block.
                maker10.top.equalToSuperview().offset(MathUtils.dpToPx(14));
                maker10.left.equalToSuperview().offset(MathUtils.dpToPx(18));
                return unit;
            case 23:
                ConstraintMaker maker11 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker11, "make");
                maker11.top.equalToSuperview().offset(MathUtils.dpToPx(16));
                // Equal width and height of 25dp, 16dp from the top and 32dp from the left.
                maker11.size.equalTo(MathUtils.dpToPx(25));
                maker11.left.equalToSuperview().offset(MathUtils.dpToPx(32));
                return unit;
            case 24:
                ConstraintMaker maker12 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker12, "make");
                // The box is centred on both axes, with equal sides of 33dp from size.
                maker12.center.centerInSuperview();
                maker12.size.equalTo(MathUtils.dpToPx(33));
                return unit;
            case 28:
                ConstraintMaker maker15 = (ConstraintMaker) obj;
                int i11 = CloudAccountsFragment.INITIAL_ACCOUNT_COUNT;
                Intrinsics.checkNotNullParameter(maker15, "maker");
                // size matched to the superview plus centring makes the view fill its parent
                // exactly.
                maker15.size.matchSuperview();
                maker15.center.centerInSuperview();
                return unit;
            // Indices without a case here return Unit without casting or reading obj, so null or
            // any type is accepted for them.
            default:
                return unit;
        }
    }
}
}
