/*
 * Sets constraints on a ConstraintMaker for a view of AlbumViewHolder2, using one of five layouts
 * chosen by the mode fixed at construction. Modes 0 to 3 all attach the bottom to titleLabel's
 * bottom anchor, centre on the parent and take the margin from the ControlSize padding. Modes 0
 * and 2 pin the top to the parent with an 8 dp inset, while modes 1 and 3 pin it to spacerView,
 * and within each pair only the call order differs. Any other mode pins start and bottom to the
 * parent, fills the parent and ties the end to infoPanel's centre anchor.
 */
package app.albumlist;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import com.bumptech.glide.d_2;

import app.util.MathUtils;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.ControlSize;

import kotlin.Unit;

public final class ToolbarBinder implements Function1 {
    public final int mode;

    public final AlbumViewHolder2 fragment;

    public final ControlSize config;

    public ToolbarBinder(AlbumViewHolder2 albumViewHolder2, ControlSize config, int mode) {
        this.mode = mode;
        this.fragment = albumViewHolder2;
        this.config = config;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        // Every mode returns Unit; the work is the side effect on the maker.
        Unit unit = Unit.INSTANCE;
        ControlSize config = this.config;
        AlbumViewHolder2 albumViewHolder2 = this.fragment;
        // The cast is unchecked, so any argument that is not a ConstraintMaker makes invoke throw
        // ClassCastException.
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        switch (mode) {
            case 0: {
                int noState = AlbumViewHolder2.NO_STATE;
                // The null check names the parameter "make" here and "maker" in the default case,
                // which changes only the exception message.
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.topEdge.connectSideToParent().setInset(MathUtils.dp(8));
                constraintMaker.bottomEdge.connectSides((ViewConstraint) d_2.x(albumViewHolder2.titleLabel).bottomAnchor);
                constraintMaker.centerEdge.connectSideToParent();
                constraintMaker.marginEdge.setMargin(MathUtils.pxOf(config.padding));
                return unit;
            }
            case 1: {
                int noState = AlbumViewHolder2.NO_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.topEdge.connectSideTo(albumViewHolder2.spacerView);
                constraintMaker.bottomEdge.connectSides((ViewConstraint) d_2.x(albumViewHolder2.titleLabel).bottomAnchor);
                constraintMaker.centerEdge.connectSideToParent();
                constraintMaker.marginEdge.setMargin(MathUtils.pxOf(config.padding));
                return unit;
            }
            case 2: {
                int noState = AlbumViewHolder2.NO_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.topEdge.connectSideToParent().setInset(MathUtils.dp(8));
                constraintMaker.centerEdge.connectSideToParent();
                constraintMaker.bottomEdge.connectSides((ViewConstraint) d_2.x(albumViewHolder2.titleLabel).bottomAnchor);
                constraintMaker.marginEdge.setMargin(MathUtils.pxOf(config.padding));
                return unit;
            }
            case 3: {
                int noState = AlbumViewHolder2.NO_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.topEdge.connectSideTo(albumViewHolder2.spacerView);
                constraintMaker.centerEdge.connectSideToParent();
                constraintMaker.bottomEdge.connectSides((ViewConstraint) d_2.x(albumViewHolder2.titleLabel).bottomAnchor);
                constraintMaker.marginEdge.setMargin(MathUtils.pxOf(config.padding));
                return unit;
            }
            default: {
                int noState = AlbumViewHolder2.NO_STATE;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.startEdge.connectToParent();
                // Moves this view's end edge with infoPanel's centre, shifted by config.scale.
                constraintMaker.endEdge.connectEqual((ViewConstraint) d_2.x(albumViewHolder2.infoPanel).centerAnchor).setOffset(config.scale);
                constraintMaker.fillEdge.fillParent();
                constraintMaker.bottomEdge.connectSideToParent();
                return unit;
            }
        }
    }
}
