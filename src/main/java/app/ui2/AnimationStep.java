/*
 * Supplies many small constraint blocks and button callbacks as one Function1, with the int
 * variant picking the branch that invoke runs. Most branches cast the argument to ConstraintMaker
 * and pin its anchors to the parent, using sizes and offsets either converted by MathUtils.dpToPx
 * or passed as raw numbers. Variants 4, 5 and 8 take a ButtonConfig instead: 4 and 8 show the
 * interstitial ad placement and 5 does nothing. Every branch returns Unit.INSTANCE, so an instance
 * can be passed wherever a Kotlin lambda returning Unit is expected. Each instance keeps one
 * variant for its whole life.
 */
package app.ui2;

import alert2.ButtonConfig;
import app.ads.AdManager;
import app.ads.AdPlacement;
import app.ads.AdShowAction;
import app.ads.PromptMode;
import app.belbevel.LayoutDimens;
import app.model2.AddTagViewController;
import app.model2.ColorGridCell;
import app.model2.PhotoItemHolder;
import app.ui.ConstraintMaker;
import app.util.MathUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * The call site picks the behaviour by number. Adding a block means adding a case and passing its
 * new number, and renumbering an existing case changes whichever screen passed that number.
 */
public final class AnimationStep implements Function1 {

    // selects which layout or button block invoke runs
    public final int variant;

    /**
     * The variant is not range-checked. Negative values and values above 28 all run the default
     * block.
     */
    public AnimationStep(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object obj) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        // Each case does its own cast, so an argument of the wrong type throws ClassCastException.
        // A null argument passes the cast and is then rejected by checkNotNullParameter, except in
        // case 8.
        switch (variant) {
            case 0: {
                ConstraintMaker make = (ConstraintMaker) obj;
                int stable = VaultAssetPageViewController.$stable;
                Intrinsics.checkNotNullParameter(make, "make");
                make.width.connectToParent();
                make.height.setMargin(MathUtils.dpToPx(22));
                make.centerY.centerInParent();
                // The end offset is negated after conversion, so the end sits dpToPx(10) inside
                // the parent's end. The width fills the parent and the height is fixed at 22 dp.
                make.end.connectSideToParent().setIntOffset(-MathUtils.dpToPx(10));
                return unit;
            }
            case 1: {
                ConstraintMaker make2 = (ConstraintMaker) obj;
                int stable = VaultAssetPageViewController.$stable;
                Intrinsics.checkNotNullParameter(make2, "make");
                // Pinning all four sides makes the view cover its parent. Case 2 applies exactly
                // the same four constraints.
                make2.top.connectSideToParent();
                make2.bottom.connectSideToParent();
                make2.start.connectSideToParent();
                make2.end.connectSideToParent();
                return unit;
            }
            case 2: {
                ConstraintMaker make3 = (ConstraintMaker) obj;
                int stable = VaultAssetPageViewController.$stable;
                Intrinsics.checkNotNullParameter(make3, "make");
                make3.top.connectSideToParent();
                make3.bottom.connectSideToParent();
                make3.start.connectSideToParent();
                make3.end.connectSideToParent();
                return unit;
            }
            case 3: {
                ConstraintMaker maker = (ConstraintMaker) obj;
                int stable = VaultAssetPageViewController.$stable;
                Intrinsics.checkNotNullParameter(maker, "maker");
                maker.centerY.centerInParent();
                // Here -2 and the start offset 2 are raw numbers, not passed through dpToPx like
                // the dp sizes in case 0.
                maker.baseline.setMargin(-2);
                maker.start.connectSideToParent().setIntOffset(2);
                return unit;
            }
            case 4: {
                ButtonConfig it = (ButtonConfig) obj;
                int stable = VaultAssetPageViewController.$stable;
                Intrinsics.checkNotNullParameter(it, "it");
                PromptMode[] placementModes = AdManager.placementModes;
                // The ButtonConfig is only null-checked, never read. The tap always shows the
                // interstitial placement with AdShowAction(0).
                AdManager.showPlacement(AdPlacement.Interstitial, new AdShowAction(0));
                return unit;
            }
            case 5: {
                ButtonConfig it2 = (ButtonConfig) obj;
                int stable = VaultAssetPageViewController.$stable;
                Intrinsics.checkNotNullParameter(it2, "it");
                // This callback has no effect beyond rejecting a null argument.
                return unit;
            }
            case 6: {
                ConstraintMaker make4 = (ConstraintMaker) obj;
                int stable = VaultAssetPageViewController.$stable;
                Intrinsics.checkNotNullParameter(make4, "make");
                make4.start.connectSideToParent();
                make4.bottom.connectSideToParent();
                // This gives a 32 dp square pinned to the parent's bottom-start corner. Case 7
                // keeps the size but centres the square horizontally.
                make4.width.setMargin(MathUtils.dpToPx(32));
                make4.height.setMargin(MathUtils.dpToPx(32));
                return unit;
            }
            case 7: {
                ConstraintMaker make5 = (ConstraintMaker) obj;
                int stable = VaultAssetPageViewController.$stable;
                Intrinsics.checkNotNullParameter(make5, "make");
                make5.centerX.centerInParent();
                make5.bottom.connectSideToParent();
                make5.width.setMargin(MathUtils.dpToPx(32));
                make5.height.setMargin(MathUtils.dpToPx(32));
                return unit;
            }
            case 8: {
                ButtonConfig it3 = (ButtonConfig) obj;
                PromptMode[] placementModes2 = AdManager.placementModes;
                // Unlike case 4, the argument here is cast but not null-checked, so a null
                // ButtonConfig still shows the ad.
                AdManager.showPlacement(AdPlacement.Interstitial, new AdShowAction(0));
                return unit;
            }
            case 9: {
                ConstraintMaker make6 = (ConstraintMaker) obj;
                // Cases 9 to 12 read AddTagViewController.$stable rather than
                // VaultAssetPageViewController.$stable. The constraints themselves do not depend
                // on it.
                int stable = AddTagViewController.$stable;
                Intrinsics.checkNotNullParameter(make6, "make");
                make6.top.connectSideToParent();
                make6.start.connectSideToParent();
                make6.bottom.connectSideToParent();
                make6.end.connectSideToParent();
                make6.baseline.setMargin(-2);
                return unit;
            }
            case 10: {
                ConstraintMaker make7 = (ConstraintMaker) obj;
                int stable = AddTagViewController.$stable;
                Intrinsics.checkNotNullParameter(make7, "make");
                make7.centerY.centerInParent();
                // The view is centred vertically with its start 20 dp in from the parent's start.
                make7.start.connectSideToParent().setIntOffset(MathUtils.dpToPx(20));
                make7.baseline.setMargin(-2);
                return unit;
            }
            case 11: {
                ConstraintMaker make8 = (ConstraintMaker) obj;
                int stable = AddTagViewController.$stable;
                Intrinsics.checkNotNullParameter(make8, "make");
                make8.height.setMargin(MathUtils.dpToPx(22));
                // The view fills the parent's height through its top and bottom and starts 69 dp
                // from the parent's start, with a 22 dp height value.
                make8.start.connectSideToParent().setIntOffset(MathUtils.dpToPx(69));
                make8.top.connectSideToParent();
                make8.bottom.connectSideToParent();
                return unit;
            }
            case 12: {
                ConstraintMaker make9 = (ConstraintMaker) obj;
                int stable = AddTagViewController.$stable;
                Intrinsics.checkNotNullParameter(make9, "make");
                make9.height.setMargin(MathUtils.dpToPx(30));
                // The bottom offset is negated, so the bottom sits 57 dp above the parent's
                // bottom, while the top sits 17 dp below the parent's top. Both offsets are set
                // alongside a 30 dp height and a 108 dp start inset.
                make9.bottom.connectSideToParent().setIntOffset(-MathUtils.dpToPx(57));
                make9.top.connectSideToParent().setIntOffset(MathUtils.dpToPx(17));
                make9.start.connectSideToParent().setIntOffset(MathUtils.dpToPx(108));
                return unit;
            }
            case 13: {
                ConstraintMaker maker2 = (ConstraintMaker) obj;
                int stable = PhotoItemHolder.$stable;
                Intrinsics.checkNotNullParameter(maker2, "maker");
                maker2.baseline.connectToParent();
                maker2.fillParent.clear();
                return unit;
            }
            case 14: {
                ConstraintMaker maker3 = (ConstraintMaker) obj;
                int stable = PhotoItemHolder.$stable;
                Intrinsics.checkNotNullParameter(maker3, "maker");
                maker3.height.connectToParent();
                maker3.centerX.centerInParent();
                // The view is 44 dp wide, centred horizontally and pinned to the parent's bottom,
                // with its height connected to the parent.
                maker3.width.setMargin(MathUtils.dpToPx(44));
                maker3.bottom.connectSideToParent();
                return unit;
            }
            case 15: {
                ConstraintMaker maker4 = (ConstraintMaker) obj;
                int stable = ColorGridCell.$stable;
                Intrinsics.checkNotNullParameter(maker4, "maker");
                maker4.fillParent.clear();
                maker4.baseline.setMargin(MathUtils.dpToPx(12));
                return unit;
            }
            case 16: {
                ConstraintMaker make10 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make10, "make");
                make10.fillParent.clear();
                return unit;
            }
            case 17: {
                ConstraintMaker make11 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make11, "make");
                make11.aspectRatio.clear();
                return unit;
            }
            case 18: {
                ConstraintMaker make12 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make12, "make");
                // The values 12 and 22 are passed as they are, without dpToPx. On screens of
                // different density they therefore cover a different physical distance than the
                // dp-based cases.
                make12.bottom.connectSideToParent().setIntOffset(12);
                make12.centerX.centerInParent();
                make12.baseline.setMargin(22);
                return unit;
            }
            case 19: {
                ConstraintMaker make13 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make13, "make");
                make13.fillParent.clear();
                return unit;
            }
            case 20: {
                ConstraintMaker make14 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make14, "make");
                make14.top.connectSideToParent();
                make14.bottom.connectSideToParent();
                make14.start.connectSideToParent();
                make14.end.connectSideToParent();
                // The height comes from the shared static LayoutDimens.labelWidth, so changing
                // that value moves every view that reads it.
                make14.height.setMargin(LayoutDimens.labelWidth);
                return unit;
            }
            case 21: {
                ConstraintMaker make15 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make15, "make");
                make15.aspectRatio.clear();
                return unit;
            }
            case 22: {
                ConstraintMaker make16 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make16, "make");
                make16.top.connectSideToParent();
                make16.start.connectSideToParent();
                make16.end.connectSideToParent();
                make16.width.setMargin(3);
                return unit;
            }
            case 23: {
                ConstraintMaker make17 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make17, "make");
                // Top and bottom both get the same positive 14 dp offset, unlike case 12, which
                // negates its bottom offset.
                make17.top.connectSideToParent().setIntOffset(MathUtils.dpToPx(14));
                make17.bottom.connectSideToParent().setIntOffset(MathUtils.dpToPx(14));
                make17.start.connectSideToParent().setIntOffset(MathUtils.dpToPx(12));
                return unit;
            }
            case 24: {
                ConstraintMaker maker5 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker5, "make");
                // All four sides get the same raw offset of 10, with no negation on bottom or end.
                maker5.top.connectSideToParent().setIntOffset(10);
                maker5.bottom.connectSideToParent().setIntOffset(10);
                maker5.start.connectSideToParent().setIntOffset(10);
                maker5.end.connectSideToParent().setIntOffset(10);
                return unit;
            }
            case 25: {
                ConstraintMaker maker6 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker6, "make");
                maker6.guide.connectSideToParent();
                maker6.start.connectSideToParent().setIntOffset(2);
                // The baseline margin is the shared LayoutDimens.blockGap, taken as it is, while
                // the start uses a raw 2.
                maker6.baseline.setMargin(LayoutDimens.blockGap);
                return unit;
            }
            case 26: {
                ConstraintMaker make18 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make18, "make");
                make18.aspectRatio.clear();
                return unit;
            }
            case 27: {
                ConstraintMaker make19 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make19, "make");
                make19.fillParent.clear();
                return unit;
            }
            case 28: {
                ConstraintMaker make20 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make20, "make");
                make20.start.connectSideToParent().setIntOffset(MathUtils.dpToPx(20));
                make20.top.connectSideToParent().setIntOffset(MathUtils.dpToPx(32));
                make20.bottom.connectSideToParent().setIntOffset(MathUtils.dpToPx(32));
                return unit;
            }
            default: {
                ConstraintMaker make21 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make21, "make");
                make21.start.connectSideToParent().setIntOffset(20);
                make21.top.connectSideToParent().setIntOffset(20);
                make21.bottom.connectSideToParent().setIntOffset(20);
                make21.end.connectSideToParent().setIntOffset(8);
                // The default block serves every variant outside 0 to 28. Its offsets (20, 20, 20,
                // 8) and the -2 height value are all raw numbers.
                make21.height.setMargin(-2);
                return unit;
            }
        }
    }
}
