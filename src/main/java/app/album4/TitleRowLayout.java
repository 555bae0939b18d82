/*
 * Supplies the constraint blocks for TitleRowHolder. A single Function1 class serves all of them,
 * and the index given at construction picks one branch. Each call receives a ConstraintMaker,
 * applies that view's rules using the holder's titleLabel, arrowIcon, contentView and
 * cornerRadius, and returns Unit. Cases 0, 1 and 3 place the value label between the title and the
 * arrow. Case 2 places the title, and the default case places the arrow.
 */
package app.album4;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.util.MathUtils;

public final class TitleRowLayout implements kotlin.jvm.functions.Function1 {
    public final /* synthetic */ int index;
    public final /* synthetic */ TitleRowHolder holder;

    public /* synthetic */ TitleRowLayout(TitleRowHolder titleRowHolder, int i) {
        this.index = i;
        this.holder = titleRowHolder;
    }

    @Override
    public Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        TitleRowHolder titleRowHolder = this.holder;
        ConstraintMaker themeMaker = (ConstraintMaker) obj;
        // Indexes 0, 1 and 3 are value-label layouts, 2 is the title, and any other value is the
        // arrow.
        switch (this.index) {
            case 0:
                int i = TitleRowHolder.INIT_MARKER;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(themeMaker, "maker");
                themeMaker.height.matchParent();
                themeMaker.centerY.centerInParent();
                // Ends the value label at the arrow's trailing edge instead of before its leading
                // edge, so the label also gets the arrow's width.
                themeMaker.trailing.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(titleRowHolder.arrowIcon).trailing);
                // The 4 gap after the title is passed raw, not through dpToPx, unlike the 10 dp
                // gap before the arrow.
                themeMaker.leading.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(titleRowHolder.titleLabel).trailing).offset(4);
                return unit;
            case 1:
                int i2 = TitleRowHolder.INIT_MARKER;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(themeMaker, "maker");
                themeMaker.height.matchParent();
                themeMaker.centerY.centerInParent();
                // Same rules as case 3: the label stops 10 dp before the arrow.
                themeMaker.trailing.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(titleRowHolder.arrowIcon).leading).offset(-MathUtils.dpToPx(10));
                themeMaker.leading.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(titleRowHolder.titleLabel).trailing).offset(4);
                return unit;
            case 2:
                int i3 = TitleRowHolder.INIT_MARKER;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(themeMaker, "maker");
                themeMaker.height.matchParent();
                themeMaker.centerY.centerInParent();
                // The title's width is a constant rather than tied to other views, and the value
                // label starts from its trailing edge.
                themeMaker.width.equalToConstant(-2);
                themeMaker.leading.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(titleRowHolder.contentView).leading).offsetBy(titleRowHolder.cornerRadius);
                return unit;
            case 3:
                int i4 = TitleRowHolder.INIT_MARKER;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(themeMaker, "maker");
                themeMaker.height.matchParent();
                themeMaker.centerY.centerInParent();
                // The value label gets what remains between the title's end plus 4 and the arrow's
                // start minus 10 dp, so a wider title leaves less room and the ellipsis appears
                // sooner.
                themeMaker.trailing.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(titleRowHolder.arrowIcon).leading).offset(-MathUtils.dpToPx(10));
                themeMaker.leading.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(titleRowHolder.titleLabel).trailing).offset(4);
                return unit;
            default:
                int i5 = TitleRowHolder.INIT_MARKER;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(themeMaker, "maker");
                // The arrow is 13 by 22 dp and sits cornerRadius inside the trailing edge,
                // mirroring the title's leading inset.
                themeMaker.width.equalToConstant(MathUtils.dpToPx(13));
                themeMaker.height.equalToConstant(MathUtils.dpToPx(22));
                themeMaker.centerY.centerInParent();
                themeMaker.trailing.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(titleRowHolder.contentView).trailing).offsetBy(-titleRowHolder.cornerRadius);
                return unit;
        }
    }
}
