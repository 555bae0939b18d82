/*
 * Lays out a view relative to a captured UILabel. Invoked with a ConstraintMaker, it applies one
 * of nineteen fixed constraint recipes, chosen by the spacing field, and returns Unit. Most
 * recipes anchor one edge to a side of what com.bumptech.glide.d_2.x returns for the label (its b,
 * e, f or g field) and pin the rest to the parent. Sizes come from MathUtils.dp values or raw
 * numbers.
 */
package alert;

import cn.evnemex.pv.utilities.UILabel;

import alert2.AlertViewController;

import app.vault.ui.PhotoSearchFragment;

import app.settings.DeleteAccountFragment;

import app.model2.AddTagViewController;

import app.jobs.VipBuyFragment;

import app.jobs.AndroidMembershipFragment;

import app.ui.ConstraintMaker;

import app.ui.ViewConstraint;

import app.util.MathUtils;

public final class LabelLayoutApplier implements kotlin.jvm.functions.Function1 {
    /**
     * Despite the name, this only selects the recipe in invoke; the constructor's kind argument
     * lands here.
     */
    public final int spacing;
    public final UILabel label;

    public LabelLayoutApplier(UILabel labelView, int kind) {
        spacing = kind;
        label = labelView;
    }

    @Override
    public final Object invoke(Object obj) {
        int i = spacing;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        UILabel anchorLabel = label;
        // The cast runs before any branch, so every recipe expects a ConstraintMaker. A null
        // passes the cast and is then rejected by the check in each branch, whose string names the
        // parameter in the error.
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        switch (i) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(anchorLabel).g);
                // These ±10 offsets are raw numbers, not wrapped in MathUtils.dp as in most other
                // recipes.
                constraintMaker.left.connectSideToParent().offset(10);
                constraintMaker.right.connectSideToParent().offset(-10);
                constraintMaker.height.setMargin(MathUtils.dp(13));
                break;
            case 1:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // Bottom and right attach to the label itself rather than to one of its d_2.x
                // sides; width is dp(175) and height is the raw 20.
                constraintMaker.bottom.connectSideTo(anchorLabel);
                constraintMaker.right.connectSideTo(anchorLabel);
                constraintMaker.width.setMargin(MathUtils.dp(175));
                constraintMaker.height.setMargin(20.0f);
                break;
            case 2: {
                int alertFlag = AlertViewController.flag;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                ViewConstraint widthConstraint = constraintMaker.width;
                // One local sizes both width and height, so the view is a 40 by 40 square;
                // changing the local changes both.
                int side = 40;
                widthConstraint.setMargin((float) side);
                constraintMaker.height.setMargin((float) side);
                // The right edge attaches to the label's e side, and the view's vertical centre
                // lines up with the label's.
                constraintMaker.right.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(anchorLabel).e);
                constraintMaker.centerY.equalTo(anchorLabel);
                break;
            }
            case 3: {
                int albumSection = PhotoSearchFragment.ALBUM_SECTION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.centerX.equalToParent();
                constraintMaker.width.setMargin(MathUtils.dp(240));
                // Centred horizontally with a fixed dp(240) width, the view's top sits dp(20) past
                // the label's g side.
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(anchorLabel).g).offset(MathUtils.dp(20));
                constraintMaker.height.setMargin(-2.0f);
                break;
            }
            case 4: {
                int albumSection = PhotoSearchFragment.ALBUM_SECTION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.centerX.equalToParent();
                constraintMaker.width.setMargin(MathUtils.dp(250));
                constraintMaker.height.setMargin(MathUtils.dp(160));
                // A dp(250) by dp(160) view whose bottom is tied to the label's b side, shifted by
                // -dp(8).
                constraintMaker.bottom.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(anchorLabel).b).offset(-MathUtils.dp(8));
                break;
            }
            case 5: {
                int initialSection = DeleteAccountFragment.INITIAL_SECTION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(anchorLabel).g).offset(MathUtils.dp(20));
                constraintMaker.centerX.equalToParent();
                constraintMaker.size.setMargin(-2.0f);
                // Only case 5 pins the bottom to the parent; case 6 is otherwise identical and
                // leaves the bottom free.
                constraintMaker.bottom.connectSideToParent().offset(-MathUtils.dp(18));
                break;
            }
            case 6: {
                int initialSection = DeleteAccountFragment.INITIAL_SECTION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(anchorLabel).g).offset(MathUtils.dp(20));
                constraintMaker.centerX.equalToParent();
                constraintMaker.size.setMargin(-2.0f);
                break;
            }
            case 7: {
                int initialSection = DeleteAccountFragment.INITIAL_SECTION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "make");
                // A fixed dp(127) by dp(30) view placed dp(30) past the label's g side, with the
                // same bottom pin as case 5.
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(anchorLabel).g).offset(MathUtils.dp(30));
                constraintMaker.centerX.equalToParent();
                constraintMaker.width.setMargin(MathUtils.dp(127));
                constraintMaker.height.setMargin(MathUtils.dp(30));
                constraintMaker.bottom.connectSideToParent().offset(-MathUtils.dp(18));
                break;
            }
            case 8:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(anchorLabel).g).offset(MathUtils.dp(20));
                // Symmetric dp(32) offsets from both parent sides frame a dp(3)-high view under
                // the label.
                constraintMaker.left.connectSideToParent().offset(MathUtils.dp(32));
                constraintMaker.right.connectSideToParent().offset(-MathUtils.dp(32));
                constraintMaker.height.setMargin(MathUtils.dp(3));
                break;
            case 9: {
                int initialSection = AddTagViewController.INITIAL_SECTION;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.centerY.equalTo(anchorLabel);
                // Vertically centred on the label and held dp(16) from the parent's right.
                constraintMaker.right.connectSideToParent().offset(-MathUtils.dp(16));
                constraintMaker.size.setMargin(-2.0f);
                break;
            }
            case 10:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.left.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(anchorLabel).f);
                constraintMaker.size.setMargin(-2.0f);
                // Case 10 starts at the label's f side and centres vertically in the parent,
                // leaving the extent to the size setting.
                constraintMaker.centerY.equalToParent();
                break;
            case 11:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.left.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(anchorLabel).f);
                constraintMaker.size.setMargin(-2.0f);
                // Case 11 is case 10 plus this right pin to the parent.
                constraintMaker.right.connectSideToParent();
                constraintMaker.centerY.equalToParent();
                break;
            case 12: {
                int defaultMode = VipBuyFragment.DEFAULT_MODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.centerY.equalTo(anchorLabel);
                // Cases 12 and 14 run identical steps: from the label's f side plus dp(11) to the
                // parent's right minus dp(12), dp(1) high.
                constraintMaker.left.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(anchorLabel).f).offset(MathUtils.dp(11));
                constraintMaker.right.connectSideToParent().offset(-MathUtils.dp(12));
                constraintMaker.height.setMargin(MathUtils.dp(1));
                break;
            }
            case 13: {
                int defaultMode = VipBuyFragment.DEFAULT_MODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.centerY.equalTo(anchorLabel);
                // Cases 13 and 15 mirror 12 and 14: from the parent's left plus dp(12) to the
                // label's e side minus dp(11).
                constraintMaker.right.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(anchorLabel).e).offset(-MathUtils.dp(11));
                constraintMaker.left.connectSideToParent().offset(MathUtils.dp(12));
                constraintMaker.height.setMargin(MathUtils.dp(1));
                break;
            }
            case 14: {
                int defaultMode = VipBuyFragment.DEFAULT_MODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.centerY.equalTo(anchorLabel);
                constraintMaker.left.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(anchorLabel).f).offset(MathUtils.dp(11));
                constraintMaker.right.connectSideToParent().offset(-MathUtils.dp(12));
                constraintMaker.height.setMargin(MathUtils.dp(1));
                break;
            }
            case 15: {
                int defaultMode = VipBuyFragment.DEFAULT_MODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "make");
                constraintMaker.centerY.equalTo(anchorLabel);
                constraintMaker.right.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(anchorLabel).e).offset(-MathUtils.dp(11));
                constraintMaker.left.connectSideToParent().offset(MathUtils.dp(12));
                constraintMaker.height.setMargin(MathUtils.dp(1));
                break;
            }
            case 16: {
                int defaultFlag = AndroidMembershipFragment.DEFAULT_FLAG;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // Both sides are offset by dp(30), and the top sits dp(50) past the label's g
                // side, the largest gap among these recipes.
                constraintMaker.left.connectSideToParent().offset(MathUtils.dp(30));
                constraintMaker.right.connectSideToParent().offset(-MathUtils.dp(30));
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(anchorLabel).g).offset(MathUtils.dp(50));
                constraintMaker.height.setMargin(-2.0f);
                break;
            }
            case 17:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // No sizes are set: the top follows the label's g side and the other three edges
                // reach the parent, so the extent comes only from these four pins.
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(anchorLabel).g);
                constraintMaker.left.connectSideToParent();
                constraintMaker.right.connectSideToParent();
                constraintMaker.bottom.connectSideToParent();
                break;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // Any unmatched value lands here, with raw offsets of 11 from the label's g side
                // and 15 on each side.
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(anchorLabel).g).offset(11);
                constraintMaker.centerX.equalToParent();
                constraintMaker.left.connectSideToParent().offset(15);
                constraintMaker.right.connectSideToParent().offset(-15);
                constraintMaker.height.setMargin(-2.0f);
                break;
        }
        return unit;
    }
}
