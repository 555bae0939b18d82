/*
 * Supplies constraint blocks for two import-screen views, with the behaviour chosen by the action
 * code. Action 1 stretches a view from the second title label to the disclosure icon, below that
 * label. Any other action makes a view full width, centred, and placed below the result icon. In
 * both cases value1 is the view's height.
 */
package app.importer;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import cn.evnemex.pv.utilities.UIImageView;

public final class MakerLayoutAction implements kotlin.jvm.functions.Function1 {
    public final int action;
    public final float value1;
    public final ImportFragment fragment;

    /**
     * Lets the caller pick the action; action 0 and any value other than 1 give the result-icon
     * layout.
     */
    public MakerLayoutAction(float value1, ImportFragment fragment, int action) {
        this.action = action;
        this.value1 = value1;
        this.fragment = fragment;
    }

    /**
     * Always yields action 1, the title-row layout.
     */
    public MakerLayoutAction(ImportFragment fragment, float value1) {
        this.action = 1;
        this.fragment = fragment;
        this.value1 = value1;
    }

    @Override
    public final Object invoke(Object maker) {
        int action = this.action;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        ImportFragment fragment = this.fragment;
        float value1 = this.value1;
        // The argument must be a ConstraintMaker; anything else throws ClassCastException.
        ConstraintMaker constraintMaker = (ConstraintMaker) maker;
        switch (action) {
            case 0:
                constraintMaker.width.equalToSuperview();
                constraintMaker.height.equalToConstant(value1);
                // The top is tied to an anchor of the result icon taken through d_2.x, so this
                // view sits in line with that icon.
                constraintMaker.top.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(fragment.getResultIcon()).g);
                constraintMaker.centerX.equalToSuperviewCenter();
                return unit;
            case 1:
                // The left and right edges run from the second title label to the disclosure icon,
                // so the width follows the space between them.
                constraintMaker.left.equalToView(fragment.getTitleLabel2());
                ViewConstraint right = constraintMaker.right;
                // disclosureIcon is read when the block runs, so it must already be set on the
                // fragment by then.
                UIImageView disclosureIcon = fragment.disclosureIcon;
                right.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(disclosureIcon).e);
                constraintMaker.top.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(fragment.getTitleLabel2()).g);
                constraintMaker.height.equalToConstant(value1);
                return unit;
            default:
                constraintMaker.width.equalToSuperview();
                constraintMaker.height.equalToConstant(value1);
                constraintMaker.top.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(fragment.getResultIcon()).g);
                constraintMaker.centerX.equalToSuperviewCenter();
                return unit;
        }
    }
}
