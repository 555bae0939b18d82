/*
 * Supplies layout constraints for the subviews of an upload progress cell, one constraint set per
 * kind, applied to the ConstraintMaker given to invoke. The cell's title label, thumbnail,
 * progress bar and status view serve as anchors. Most sets start right of the thumbnail or level
 * with the title's left edge, and end at the status view's left edge. Kinds 1, 3, 5 and 7 place a
 * line at set distances from the cell's top. Kinds 2, 4 and 8 stack a line directly under the
 * title. Kind 6 and the default describe a strip dp(3) high.
 */
package app.cloud.ui;

import app.cells.UploadProgressCell;

import app.ui.ConstraintMaker;

import app.util.MathUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ConstraintLayoutLambda implements Function1 {
    /**
     * Kinds 0 to 8 are separate branches; any other value takes the default set.
     */
    public final int kind;
    public final UploadProgressCell model;

    public ConstraintLayoutLambda(UploadProgressCell model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke(Object obj) {
        int currentKind = this.kind;
        Unit unit = Unit.INSTANCE;
        UploadProgressCell uploadProgressCell = this.model;
        ConstraintMaker make = (ConstraintMaker) obj;
        switch (currentKind) {
            case 0:
                // Each branch checks make before using it and throws if it is null.
                Intrinsics.checkNotNullParameter(make, "make");
                // Places a line dp(1) below the progress bar, level with the title's left edge.
                make.left.equalToView(uploadProgressCell.titleLabel);
                make.top.equalTo(com.bumptech.glide.d_2.x(uploadProgressCell.progressBar).bottom).offset(MathUtils.dp(1));
                make.right.equalTo(com.bumptech.glide.d_2.x(uploadProgressCell.statusView).left);
                // This constant -2 height is shared by every branch except 6 and the default,
                // which use dp(3).
                make.height.equalToConstant(-2);
                return unit;
            case 1:
                Intrinsics.checkNotNullParameter(make, "make");
                // Kinds 1, 3, 5 and 7 differ in top offset (17, 13, 10 and 17) and in left gap: 11
                // for kinds 1, 3 and 5, and 14 for kind 7. So kinds 1 and 7 differ only in that
                // gap.
                make.top.equalToSuperview().offset(MathUtils.dp(17));
                make.left.equalTo(com.bumptech.glide.d_2.x(uploadProgressCell.thumbnail).right).offset(MathUtils.dp(11));
                make.right.equalTo(com.bumptech.glide.d_2.x(uploadProgressCell.statusView).left);
                make.height.equalToConstant(-2);
                return unit;
            case 2:
                Intrinsics.checkNotNullParameter(make, "make");
                make.left.equalToView(uploadProgressCell.titleLabel);
                // Kinds 2, 4 and 8 set identical constraints: directly under the title, with no
                // gap.
                make.top.equalTo(com.bumptech.glide.d_2.x(uploadProgressCell.titleLabel).bottom);
                make.right.equalTo(com.bumptech.glide.d_2.x(uploadProgressCell.statusView).left);
                make.height.equalToConstant(-2);
                return unit;
            case 3:
                Intrinsics.checkNotNullParameter(make, "make");
                make.top.equalToSuperview().offset(MathUtils.dp(13));
                make.left.equalTo(com.bumptech.glide.d_2.x(uploadProgressCell.thumbnail).right).offset(MathUtils.dp(11));
                make.right.equalTo(com.bumptech.glide.d_2.x(uploadProgressCell.statusView).left);
                make.height.equalToConstant(-2);
                return unit;
            case 4:
                Intrinsics.checkNotNullParameter(make, "make");
                make.left.equalToView(uploadProgressCell.titleLabel);
                make.top.equalTo(com.bumptech.glide.d_2.x(uploadProgressCell.titleLabel).bottom);
                make.right.equalTo(com.bumptech.glide.d_2.x(uploadProgressCell.statusView).left);
                make.height.equalToConstant(-2);
                return unit;
            case 5:
                Intrinsics.checkNotNullParameter(make, "make");
                make.top.equalToSuperview().offset(MathUtils.dp(10));
                make.left.equalTo(com.bumptech.glide.d_2.x(uploadProgressCell.thumbnail).right).offset(MathUtils.dp(11));
                make.right.equalTo(com.bumptech.glide.d_2.x(uploadProgressCell.statusView).left);
                make.height.equalToConstant(-2);
                return unit;
            case 6:
                Intrinsics.checkNotNullParameter(make, "make");
                // The strip runs from the title's left edge to dp(16) short of the cell's right
                // edge, dp(7) under the title.
                make.top.equalTo(com.bumptech.glide.d_2.x(uploadProgressCell.titleLabel).bottom).offset(MathUtils.dp(7));
                make.height.equalToConstant(MathUtils.dp(3));
                make.left.equalToView(uploadProgressCell.titleLabel);
                make.right.equalToSuperview().offset(-MathUtils.dp(16));
                return unit;
            case 7:
                int i = UploadProgressCell.NO_POSITION;
                Intrinsics.checkNotNullParameter(make, "make");
                make.top.equalToSuperview().offset(MathUtils.dp(17));
                make.left.equalTo(com.bumptech.glide.d_2.x(uploadProgressCell.thumbnail).right).offset(MathUtils.dp(14));
                make.right.equalTo(com.bumptech.glide.d_2.x(uploadProgressCell.statusView).left);
                make.height.equalToConstant(-2);
                return unit;
            case 8:
                int i2 = UploadProgressCell.NO_POSITION;
                Intrinsics.checkNotNullParameter(make, "make");
                make.left.equalToView(uploadProgressCell.titleLabel);
                make.top.equalTo(com.bumptech.glide.d_2.x(uploadProgressCell.titleLabel).bottom);
                make.right.equalTo(com.bumptech.glide.d_2.x(uploadProgressCell.statusView).left);
                make.height.equalToConstant(-2);
                return unit;
            default:
                int i3 = UploadProgressCell.NO_POSITION;
                Intrinsics.checkNotNullParameter(make, "make");
                // Unlike kind 6, this strip starts dp(14) right of the thumbnail, stops dp(25)
                // from the right edge and sits dp(6) under the title.
                make.height.equalToConstant(MathUtils.dp(3));
                make.left.equalTo(com.bumptech.glide.d_2.x(uploadProgressCell.thumbnail).right).offset(MathUtils.dp(14));
                make.right.equalToSuperview().offset(-MathUtils.dp(25));
                make.top.equalTo(com.bumptech.glide.d_2.x(uploadProgressCell.titleLabel).bottom).offset(MathUtils.dp(6));
                return unit;
        }
    }
}
