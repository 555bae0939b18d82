/*
 * Supplies the layout rules for the Wi-Fi sync screen. ZalteRelFragment applies one instance per
 * view, and the index picks which view's rules run when the constraint builder calls invoke with
 * its ConstraintMaker. Cases 0 to 6 stack the sync switch, status label, guide label, note header
 * and three notes from top to bottom. Each view is anchored to the view above it and inset from
 * the sides of the content view's safe area.
 */
package app.zalterel;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import app.ui2.ViewHolderRecord;

import cn.evnemex.pv.utilities.UIImageView;

import com.bumptech.glide.MiscUtils;

import app.util.MathUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class ZalteRelConstraints implements Function1 {
    /**
     * Which view is being laid out, from 0 for the sync switch up to 6 for the third note; any
     * value above 5 falls to the default case.
     */
    public final int index;
    /**
     * The content view whose safe-area layout guide gives the left and right edges in every case.
     */
    public final ViewHolderRecord view;
    public final ZalteRelFragment fragment;

    public ZalteRelConstraints(ZalteRelFragment zalteRelFragment, ViewHolderRecord viewHolderRecord, int i) {
        this.index = i;
        this.fragment = zalteRelFragment;
        this.view = viewHolderRecord;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = this.index;
        Unit unit = Unit.INSTANCE;
        ViewHolderRecord view = this.view;
        ZalteRelFragment fragment = this.fragment;
        ConstraintMaker make = (ConstraintMaker) obj;
        switch (i) {
            case 0:
                int i2 = ZalteRelFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(make, "make");
                // The switch hangs from the image view's anchor, whose own constraints are made
                // later in updateLayoutForSize. Only the switch's trailing edge is set, 12dp in
                // from the safe area, so its leading side is left free.
                make.top.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors((UIImageView) fragment.imageView.getValue()).anchor);
                make.trailing.connectSideTo(view.getSafeAreaLayoutGuide()).setMargin(-MathUtils.dp(12));
                return unit;

            case 1:
                int i3 = ZalteRelFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(make, "make");
                // The status label shares the switch's row by centering on it vertically. It also
                // spans the full safe width, with margins of +12dp on the leading side and -12dp
                // on the trailing side.
                make.centerY.alignTo(fragment.getSyncSwitch());
                make.leading.connectSideTo(view.getSafeAreaLayoutGuide()).setMargin(MathUtils.dp(12));
                make.trailing.connectSideTo(view.getSafeAreaLayoutGuide()).setMargin(-MathUtils.dp(12));
                return unit;

            case 2:
                int i4 = ZalteRelFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(make, "make");
                // The guide label is placed 8dp under the switch, not under the status label,
                // because the status label sits on the switch's row.
                make.top.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(fragment.getSyncSwitch()).anchor).setMargin(MathUtils.dp(8));
                make.leading.connectSideTo(view.getSafeAreaLayoutGuide()).setMargin(MathUtils.dp(12));
                make.trailing.connectSideTo(view.getSafeAreaLayoutGuide()).setMargin(-MathUtils.dp(12));
                return unit;

            case 3:
                int i5 = ZalteRelFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(make, "make");
                // The note block starts 30dp under the guide text, a wider gap than the 8dp and
                // 10dp steps between the notes below it.
                make.top.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(fragment.getGuideLabel()).anchor).setMargin(MathUtils.dp(30));
                make.leading.connectSideTo(view.getSafeAreaLayoutGuide()).setMargin(MathUtils.dp(12));
                make.trailing.connectSideTo(view.getSafeAreaLayoutGuide()).setMargin(-MathUtils.dp(12));
                return unit;

            case 4:
                int i6 = ZalteRelFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(make, "make");
                // The first note sits 8dp under the header.
                make.top.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(fragment.getNoteHeaderLabel()).anchor).setMargin(MathUtils.dp(8));
                make.leading.connectSideTo(view.getSafeAreaLayoutGuide()).setMargin(MathUtils.dp(12));
                make.trailing.connectSideTo(view.getSafeAreaLayoutGuide()).setMargin(-MathUtils.dp(12));
                return unit;

            case 5:
                int i7 = ZalteRelFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(make, "make");
                make.top.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(fragment.getNoteLabel1()).anchor).setMargin(MathUtils.dp(10));
                make.leading.connectSideTo(view.getSafeAreaLayoutGuide()).setMargin(MathUtils.dp(12));
                make.trailing.connectSideTo(view.getSafeAreaLayoutGuide()).setMargin(-MathUtils.dp(12));
                return unit;

            default:
                int i8 = ZalteRelFragment.DEFAULT_INDEX;
                Intrinsics.checkNotNullParameter(make, "make");
                // The default case covers index 6: the third note, placed 10dp below the second.
                make.top.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(fragment.getNoteLabel2()).anchor).setMargin(MathUtils.dp(10));
                make.leading.connectSideTo(view.getSafeAreaLayoutGuide()).setMargin(MathUtils.dp(12));
                make.trailing.connectSideTo(view.getSafeAreaLayoutGuide()).setMargin(-MathUtils.dp(12));
                return unit;
        }
    }
}
