/*
 * Works as a shared one-argument callback in which caseId selects one of thirty branches: cases 0
 * to 28 plus the default. Most branches cast the argument to ConstraintMaker and set edges,
 * centers, sizes or offsets relative to the parent. A few take a ButtonConfig or a String and log
 * or return a flag instead. No state is kept beyond caseId, so one instance can be reused and
 * yields the same constraints on every call. Every branch returns Unit except case 10, which
 * returns Boolean.TRUE.
 */
package app.gesture;

import app.ui.ConstraintAnchorOffset;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import app.album.AlbumListSection;
import app.album.AlbumsLayoutFragment;

import app.settings.DeleteAccountFragment;

import app.vault.ui.CollapseButtonHolder;
import app.vault.ui.CollapsibleLabelHolder;
import app.vault.ui.PhotoSearchFragment;
import app.vault.ui.SearchLockHolder;

import alert2.AlertViewController;
import alert2.ButtonConfig;

import app.ui3.Analytics;
import app.ui3.CommonUtilKt;

import com.google.android.gms.internal.measurement.t_2;

import app.util.MathUtils;

import kotlin.jvm.functions.Function1;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import app.util.StringUtils;

import kotlin.Unit;

public final class LayoutConfigurator implements Function1 {
    /**
     * Selects the branch. Values outside 0 to 28 run the default, which matches case 28.
     */
    public final int caseId;

    public LayoutConfigurator(int caseId) {
        this.caseId = caseId;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.caseId;
        // The shared result returned by every branch except case 10.
        Unit unit = Unit.INSTANCE;
        switch (i) {
            // Pins all four edges to the parent with no offset, so the view fills it.
            // VaultAssetView uses this case for its audio icon.
            case 0:
                ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.leading.connectSideToParent();
                constraintMaker.top.connectSideToParent();
                constraintMaker.trailing.connectSideToParent();
                constraintMaker.bottom.connectSideToParent();
                return unit;
            // Insets the sides by 10dp, with the trailing offset negated, puts the top 4dp below
            // the parent's top and fixes the height at 20dp. VaultAssetView places its audio label
            // with this case.
            case 1:
                ConstraintMaker constraintMaker2 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker2, "make");
                constraintMaker2.leading.connectSideToParent().setOffset(MathUtils.dpToPx(10));
                constraintMaker2.trailing.connectSideToParent().setOffset(-MathUtils.dpToPx(10));
                constraintMaker2.top.connectSideToParent().setOffset(MathUtils.dpToPx(4));
                constraintMaker2.height.setMargin(MathUtils.dpToPx(20));
                return unit;
            // Cases 2, 3, 14 and 21 all do the same thing: they center the view in its parent on
            // both axes.
            case 2:
                ConstraintMaker constraintMaker3 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker3, "make");
                constraintMaker3.center.centerInParent();
                return unit;
            case 3:
                ConstraintMaker constraintMaker4 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker4, "make");
                constraintMaker4.center.centerInParent();
                return unit;
            // Centers the view vertically in the parent and connects centerX to the parent with no
            // offset.
            case 4:
                ConstraintMaker constraintMaker5 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker5, "make");
                constraintMaker5.centerY.centerInParent();
                constraintMaker5.centerX.connectToParent();
                return unit;
            // Makes a 44dp by 44dp square centered vertically. No horizontal constraint is set
            // here.
            case 5:
                ConstraintMaker constraintMaker6 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker6, "make");
                constraintMaker6.width.setMargin(MathUtils.dpToPx(44));
                constraintMaker6.height.setMargin(MathUtils.dpToPx(44));
                constraintMaker6.centerY.centerInParent();
                return unit;
            // Makes a full-width 44dp bar tied to the parent's bottom.
            case 6:
                ConstraintMaker constraintMaker7 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker7, "make");
                constraintMaker7.leading.connectSideToParent();
                constraintMaker7.trailing.connectSideToParent();
                constraintMaker7.height.setMargin(MathUtils.dpToPx(44));
                constraintMaker7.bottom.connectSideToParent();
                return unit;
            // The 33 goes to setMargin raw, without passing through dpToPx. Case 9, by contrast,
            // converts its 17dp.
            case 7:
                ConstraintMaker constraintMaker8 = (ConstraintMaker) obj;
                int i5 = AlertViewController.INIT_MARKER;
                Intrinsics.checkNotNullParameter(constraintMaker8, "make");
                constraintMaker8.centerX.setMargin(33);
                constraintMaker8.centerY.centerInParent();
                return unit;
            // Makes a 50dp square 16dp below the parent's top, with both leading and trailing on
            // the parent.
            case 8:
                ConstraintMaker constraintMaker9 = (ConstraintMaker) obj;
                int i6 = AlertViewController.INIT_MARKER;
                Intrinsics.checkNotNullParameter(constraintMaker9, "make");
                constraintMaker9.height.setMargin(MathUtils.dpToPx(50));
                constraintMaker9.width.setMargin(MathUtils.dpToPx(50));
                constraintMaker9.top.connectSideToParent().setOffset(MathUtils.dpToPx(16));
                constraintMaker9.leading.connectSideToParent();
                constraintMaker9.trailing.connectSideToParent();
                return unit;
            case 9:
                ConstraintMaker constraintMaker10 = (ConstraintMaker) obj;
                int i7 = AlertViewController.INIT_MARKER;
                Intrinsics.checkNotNullParameter(constraintMaker10, "make");
                constraintMaker10.centerY.centerInParent();
                constraintMaker10.centerX.setMargin(MathUtils.dpToPx(17));
                return unit;
            // Returns Boolean.TRUE instead of Unit, so a caller that reads the result as a boolean
            // gets true for any ButtonConfig.
            case 10:
                ButtonConfig buttonConfig = (ButtonConfig) obj;
                int i8 = AlertViewController.INIT_MARKER;
                Intrinsics.checkNotNullParameter(buttonConfig, "it");
                return Boolean.TRUE;
            case 11:
                ConstraintMaker constraintMaker11 = (ConstraintMaker) obj;
                int i9 = AlertViewController.INIT_MARKER;
                Intrinsics.checkNotNullParameter(constraintMaker11, "maker");
                ViewConstraint viewConstraint = constraintMaker11.width;
                // Width and height both receive the raw float 20, with no dp conversion.
                float f = 20;
                viewConstraint.setMargin(f);
                constraintMaker11.height.setMargin(f);
                constraintMaker11.centerY.centerInParent();
                return unit;
            // Takes an error string instead of a maker. It passes the string with a fixed prefix
            // to t_2.z, along with 6 and a tag. For the input "timeout", the message is "ad load
            // error = timeout".
            case 12:
                String str = (String) obj;
                Intrinsics.checkNotNullParameter(str, "errorStringLowPriority");
                t_2.z(6, "PVAdManager", "ad load error = ".concat(str));
                return unit;
            case 13:
                Intrinsics.checkNotNullParameter((ButtonConfig) obj, "it");
                Logger2 logger = Analytics.logger;
                // Logs the settings_rate_close event when the button fires.
                StringUtils.logEvent("flavor", "tencent", "settings_rate_close");
                return unit;
            case 14:
                ConstraintMaker constraintMaker12 = (ConstraintMaker) obj;
                int i10 = SearchLockHolder.INIT_MARKER;
                Intrinsics.checkNotNullParameter(constraintMaker12, "make");
                constraintMaker12.center.centerInParent();
                return unit;
            // Makes a 70dp square centered vertically.
            case 15:
                ConstraintMaker constraintMaker13 = (ConstraintMaker) obj;
                int i11 = SearchLockHolder.INIT_MARKER;
                Intrinsics.checkNotNullParameter(constraintMaker13, "make");
                constraintMaker13.centerY.centerInParent();
                constraintMaker13.width.setMargin(MathUtils.dpToPx(70));
                constraintMaker13.height.setMargin(MathUtils.dpToPx(70));
                return unit;
            case 16:
                ConstraintMaker constraintMaker14 = (ConstraintMaker) obj;
                int i12 = SearchLockHolder.INIT_MARKER;
                Intrinsics.checkNotNullParameter(constraintMaker14, "make");
                ConstraintAnchorOffset connectSideToParent = constraintMaker14.leading.connectSideToParent();
                // The leading and top insets are half of 10, which is 5, while the height uses the
                // full 10.0. The width follows the parent.
                float f2 = 10.0f / 2;
                connectSideToParent.setInset(f2);
                constraintMaker14.top.connectSideToParent().setInset(f2);
                constraintMaker14.height.setMargin(10.0f);
                constraintMaker14.width.connectToParent();
                return unit;
            // Cases 17 and 18 are identical: they center the view vertically and give centerX a
            // raw margin of 22.
            case 17:
                ConstraintMaker constraintMaker15 = (ConstraintMaker) obj;
                int i13 = CollapseButtonHolder.INIT_MARKER;
                Intrinsics.checkNotNullParameter(constraintMaker15, "make");
                constraintMaker15.centerY.centerInParent();
                constraintMaker15.centerX.setMargin(22);
                return unit;
            case 18:
                ConstraintMaker constraintMaker16 = (ConstraintMaker) obj;
                int i14 = CollapsibleLabelHolder.INIT_MARKER;
                Intrinsics.checkNotNullParameter(constraintMaker16, "make");
                constraintMaker16.centerY.centerInParent();
                constraintMaker16.centerX.setMargin(22);
                return unit;
            case 19:
                ConstraintMaker constraintMaker17 = (ConstraintMaker) obj;
                int i15 = PhotoSearchFragment.INIT_MARKER;
                Intrinsics.checkNotNullParameter(constraintMaker17, "maker");
                constraintMaker17.centerY.centerInParent();
                ViewConstraint viewConstraint2 = constraintMaker17.width;
                // Width and height both receive -2 as given, with no conversion.
                float f3 = -2;
                viewConstraint2.setMargin(f3);
                constraintMaker17.height.setMargin(f3);
                return unit;
            // Only checks that the ButtonConfig is not null, then returns Unit.
            case 20:
                ButtonConfig buttonConfig2 = (ButtonConfig) obj;
                int i16 = PhotoSearchFragment.INIT_MARKER;
                Intrinsics.checkNotNullParameter(buttonConfig2, "it");
                return unit;
            case 21:
                ConstraintMaker constraintMaker18 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(constraintMaker18, "make");
                constraintMaker18.center.centerInParent();
                return unit;
            case 22:
                ConstraintMaker constraintMaker19 = (ConstraintMaker) obj;
                List list = AlbumListSection.ITEMS;
                Intrinsics.checkNotNullParameter(constraintMaker19, "maker");
                // Top and bottom are 20dp in from the parent, converted through dpToPx. Leading
                // and trailing use a raw 16 with no conversion. The width margin of 0 and height
                // margin of -2 are passed unchanged.
                constraintMaker19.top.connectSideToParent().setOffset(MathUtils.dpToPx(20));
                constraintMaker19.leading.connectSideToParent().setOffset(16);
                constraintMaker19.bottom.connectSideToParent().setOffset(-MathUtils.dpToPx(20));
                constraintMaker19.trailing.connectSideToParent().setOffset(-16);
                constraintMaker19.width.setMargin(0);
                constraintMaker19.height.setMargin(-2);
                return unit;
            case 23:
                ConstraintMaker constraintMaker20 = (ConstraintMaker) obj;
                List list2 = AlbumListSection.ITEMS;
                Intrinsics.checkNotNullParameter(constraintMaker20, "maker");
                // Places the view 5dp from the top and 7dp in from the trailing edge, with a
                // centerX margin of 32dp.
                constraintMaker20.top.connectSideToParent().setOffset(MathUtils.dpToPx(5));
                constraintMaker20.trailing.connectSideToParent().setOffset(-MathUtils.dpToPx(7));
                constraintMaker20.centerX.setMargin(MathUtils.dpToPx(32));
                return unit;
            // Fills the parent except for a 43dp top offset.
            case 24:
                ConstraintMaker constraintMaker21 = (ConstraintMaker) obj;
                List list3 = AlbumListSection.ITEMS;
                Intrinsics.checkNotNullParameter(constraintMaker21, "maker");
                constraintMaker21.leading.connectSideToParent();
                constraintMaker21.trailing.connectSideToParent();
                constraintMaker21.top.connectSideToParent().setOffset(MathUtils.dpToPx(43));
                constraintMaker21.bottom.connectSideToParent();
                return unit;
            // Makes a line with a raw height of 1, starting 43dp down and inset 16dp on the
            // leading side only.
            case 25:
                ConstraintMaker constraintMaker22 = (ConstraintMaker) obj;
                List list4 = AlbumListSection.ITEMS;
                Intrinsics.checkNotNullParameter(constraintMaker22, "maker");
                constraintMaker22.top.connectSideToParent().setOffset(MathUtils.dpToPx(43));
                constraintMaker22.leading.connectSideToParent().setOffset(MathUtils.dpToPx(16));
                constraintMaker22.trailing.connectSideToParent();
                constraintMaker22.height.setMargin(1);
                return unit;
            // Ties the bottom to the parent and gives leading a raw 16 offset. No top or trailing
            // constraint is set.
            case 26:
                ConstraintMaker constraintMaker23 = (ConstraintMaker) obj;
                int i21 = AlbumsLayoutFragment.INIT_MARKER;
                Intrinsics.checkNotNullParameter(constraintMaker23, "maker");
                constraintMaker23.bottom.connectSideToParent();
                constraintMaker23.leading.connectSideToParent().setOffset(16);
                return unit;
            case 27:
                ButtonConfig buttonConfig3 = (ButtonConfig) obj;
                int i22 = AlbumsLayoutFragment.INIT_MARKER;
                Intrinsics.checkNotNullParameter(buttonConfig3, "it");
                Logger2 logger2 = Analytics.logger;
                // Logs change_album_layout_cancel with no parameters.
                CommonUtilKt.logAnalyticsEvent("change_album_layout_cancel", null);
                return unit;
            // Centers the view horizontally with a 70dp margin, sets the top 10dp down, and clears
            // the baseline constraint after the top is set.
            case 28:
                ConstraintMaker constraintMaker24 = (ConstraintMaker) obj;
                int i23 = DeleteAccountFragment.INIT_MARKER;
                Intrinsics.checkNotNullParameter(constraintMaker24, "make");
                constraintMaker24.centerX.setMargin(MathUtils.dpToPx(70));
                constraintMaker24.top.connectSideToParent().setOffset(MathUtils.dpToPx(10));
                constraintMaker24.baseline.clear();
                return unit;
            // Sets the same constraints as case 28.
            default:
                ConstraintMaker constraintMaker25 = (ConstraintMaker) obj;
                int i24 = DeleteAccountFragment.INIT_MARKER;
                Intrinsics.checkNotNullParameter(constraintMaker25, "make");
                constraintMaker25.centerX.setMargin(MathUtils.dpToPx(70));
                constraintMaker25.top.connectSideToParent().setOffset(MathUtils.dpToPx(10));
                constraintMaker25.baseline.clear();
                return unit;
        }
    }
}
