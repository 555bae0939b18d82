/*
 * Supplies the constraint blocks for CoverPhotoHolder. A single Function1 class serves all of
 * them, and the index given at construction picks one branch. Each call receives one view's
 * ConstraintMaker, applies its rules and returns Unit. Horizontal insets use the holder's
 * cornerRadius, and the title and cover are positioned relative to disclosureIcon. A nested helper
 * centers the anchor view on coverImage.
 */
package app.album4;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.util.MathUtils;

public final class CoverPhotoLayout implements kotlin.jvm.functions.Function1 {
    public final /* synthetic */ int index;
    public final /* synthetic */ CoverPhotoHolder holder;

    public /* synthetic */ CoverPhotoLayout(CoverPhotoHolder coverPhotoHolder, int i) {
        this.index = i;
        this.holder = coverPhotoHolder;
    }

    @Override
    public Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        CoverPhotoHolder coverPhotoHolder = this.holder;
        ConstraintMaker themeMaker = (ConstraintMaker) obj;
        // Index 0 is the title, 1 the cover image, 2 the anchor view, and any other value the
        // disclosure arrow.
        switch (this.index) {
            case 0:
                int i = CoverPhotoHolder.INIT_MARKER;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(themeMaker, "maker");
                themeMaker.height.matchParent();
                themeMaker.centerY.centerInParent();
                themeMaker.trailing.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(coverPhotoHolder.disclosureIcon).leading);
                // The title spans from cornerRadius inside contentView's leading edge to the
                // arrow's leading edge, at full height.
                themeMaker.leading.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(coverPhotoHolder.contentView).leading).offsetBy(coverPhotoHolder.cornerRadius);
                return unit;
            case 1:
                int i2 = CoverPhotoHolder.INIT_MARKER;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(themeMaker, "maker");
                // The cover is 40 dp square, ends 10 dp before the arrow and is vertically
                // centered.
                themeMaker.height.equalToConstant(MathUtils.dpToPx(40));
                themeMaker.centerY.centerInParent();
                themeMaker.trailing.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(coverPhotoHolder.disclosureIcon).leading).offset(-MathUtils.dpToPx(10));
                themeMaker.width.equalToConstant(MathUtils.dpToPx(40));
                return unit;
            case 2:
                int i3 = CoverPhotoHolder.INIT_MARKER;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(themeMaker, "make");
                UIImageViewHolderAlias.alignCenter(themeMaker, coverPhotoHolder);
                // A one-unit square, so the anchor is effectively a point at the cover's center.
                themeMaker.size.equalToConstant(1);
                return unit;
            default:
                int i4 = CoverPhotoHolder.INIT_MARKER;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(themeMaker, "maker");
                // The arrow is 13 by 22 dp and sits cornerRadius inside contentView's trailing
                // edge, mirroring the title's leading inset.
                themeMaker.width.equalToConstant(MathUtils.dpToPx(13));
                themeMaker.height.equalToConstant(MathUtils.dpToPx(22));
                themeMaker.centerY.centerInParent();
                themeMaker.trailing.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(coverPhotoHolder.contentView).trailing).offsetBy(-coverPhotoHolder.cornerRadius);
                return unit;
        }
    }

    // Centers the maker's view on the cover image.
    private static final class UIImageViewHolderAlias {
        /**
         * Aligns both center axes with coverImage, so the anchor follows the cover wherever case 1
         * puts it.
         */
        static void alignCenter(ConstraintMaker themeMaker, CoverPhotoHolder coverPhotoHolder) {
            themeMaker.center.alignWith(coverPhotoHolder.coverImage);
        }
    }
}
