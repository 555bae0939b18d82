/*
 * Callbacks for the cloud transfer screen. Kind 0 handles a button press by cancelling the
 * transfer session and closing the screen, kind 1 asks the screen to confirm stopping, and the
 * other kinds lay out the screen's views through a ConstraintMaker. Each call returns Unit.
 */
package app.cloud.ui;

import alert2.ButtonConfig;

import android.view.View;

import app.ui.ConstraintMaker;
import app.ui.TransitionFragment;

import app.util.MathUtils;

import cn.evnemex.pv.utilities.UILabel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ViewActionLambda implements Function1 {
    public final int kind;
    /**
     * Every branch works on this screen.
     */
    public final CloudTransferFragment screen;

    public ViewActionLambda(CloudTransferFragment screen, int kind) {
        this.kind = kind;
        this.screen = screen;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                ButtonConfig it = (ButtonConfig) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                CloudTransferFragment cloudTransferFragment = this.screen;
                // The session is cancelled before the dismissal call, both in this one step.
                cloudTransferFragment.session.cancel();
                TransitionFragment.dismissWithResult$default(cloudTransferFragment, null, 7);
                break;
            case 1:
                View it2 = (View) obj;
                Intrinsics.checkNotNullParameter(it2, "it");
                this.screen.confirmStop();
                break;
            case 2:
                ConstraintMaker make = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make, "make");
                // Reading the lazy holder's value yields the percent label, so the bar can sit
                // dp(9) below it, inset dp(18) on both sides and dp(3) tall.
                make.top.equalTo(com.bumptech.glide.d_2.x((UILabel) this.screen.getPercentLabelLazy().getValue()).bottom).offset(MathUtils.dp(9));
                make.left.equalToSuperview().offset(MathUtils.dp(18));
                make.right.equalToSuperview().offset(-MathUtils.dp(18));
                make.height.equalToConstant(MathUtils.dp(3));
                break;
            case 3:
                ConstraintMaker make2 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make2, "make");
                // Fills the rest of the screen below the header view, edge to edge.
                make2.top.equalTo(com.bumptech.glide.d_2.x(this.screen.getHeaderView()).bottom);
                make2.left.equalToSuperview();
                make2.right.equalToSuperview();
                make2.bottom.equalToSuperview();
                break;
            default:
                ConstraintMaker make3 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(make3, "make");
                make3.left.equalToSuperview().offset(MathUtils.dp(32));
                make3.top.equalTo(com.bumptech.glide.d_2.x(this.screen.getAccountSizeBar()).bottom).offset(MathUtils.dp(3));
                // Only the left edge, top and width are constrained here; no right edge or height
                // is set.
                make3.width.equalToConstant(-2);
                break;
        }
        return Unit.INSTANCE;
    }
}
