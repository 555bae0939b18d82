/*
 * Places a view of offsetScale by itemSize, centred horizontally, with its vertical position
 * chosen by the action code. Action 0 places it above the second image container, offset by
 * roundToInt(−7 × spacing). Action 1 places it below the album button, offset by spacing. Any
 * other action places it above the safe area of a picker screen's content view, offset by
 * −spacing. Each branch casts target to the type it expects, so a target of the wrong type throws
 * ClassCastException.
 */
package app.importer;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import app.ui2.ToolbarFragment;

import app.evnemex.picker.PHPickerMomentsViewController;

public final class TransitionAction implements kotlin.jvm.functions.Function1 {
    public final int action;
    public final float offsetScale;
    public final float itemSize;
    /**
     * Typed as ToolbarFragment so one class serves both the import screen and the picker screen;
     * the action code decides which cast is made.
     */
    public final ToolbarFragment target;
    public final float spacing;

    public TransitionAction(float offsetScale, float itemSize, ToolbarFragment target, float spacing, int action) {
        this.action = action;
        this.offsetScale = offsetScale;
        this.itemSize = itemSize;
        this.target = target;
        this.spacing = spacing;
    }

    @Override
    public final Object invoke(Object value) {
        int action = this.action;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        float spacing = this.spacing;
        ToolbarFragment target = this.target;
        float itemSize = this.itemSize;
        float offsetScale = this.offsetScale;
        switch (action) {
            case 0: {
                ImportFragment fragment = (ImportFragment) target;
                ConstraintMaker maker = (ConstraintMaker) value;
                maker.width.equalToConstant(offsetScale);
                maker.height.equalToConstant(itemSize);
                // With spacing 3 the offset is roundToInt(−21) = −21, and larger spacing moves the
                // view further above the container.
                maker.bottom.equalToView(fragment.getImageView2Container()).offset(kotlin.math.MathKt.roundToInt(-7 * spacing));
                maker.centerX.equalToSuperviewCenter();
                return unit;
            }
            case 1: {
                ImportFragment fragment = (ImportFragment) target;
                ConstraintMaker maker = (ConstraintMaker) value;
                maker.width.equalToConstant(offsetScale);
                maker.height.equalToConstant(itemSize);
                maker.centerX.equalToSuperviewCenter();
                // ImageListLayoutTask uses this case; its spacing is the icon size chosen by the
                // file count.
                maker.top.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(fragment.getAlbumButton()).g).offset(spacing);
                return unit;
            }
            default: {
                ToolbarFragment fragment = (PHPickerMomentsViewController) target;
                ConstraintMaker maker = (ConstraintMaker) value;
                maker.width.equalToConstant(offsetScale);
                maker.height.equalToConstant(itemSize);
                maker.centerX.equalToSuperviewCenter();
                // The safe-area guide keeps the view clear of system bars, and −spacing raises it
                // that far above the guide.
                maker.bottom.equalToView(fragment.getContentView2().getSafeAreaLayoutGuide()).offset(-spacing);
                return unit;
            }
        }
    }
}
