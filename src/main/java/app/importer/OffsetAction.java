/*
 * Builds one constraint block that sizes a view and places it above the first image container. The
 * width is imageSize and the height is startOffset. The bottom offset is roundToInt(-7 ×
 * containerHeight) minus (offsetScale − startOffset), so a larger gap between offsetScale and
 * startOffset lifts the view further. For example, containerHeight 2, offsetScale 100 and
 * startOffset 80 give −14 − 20 = −34.
 */
package app.importer;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

public final class OffsetAction implements kotlin.jvm.functions.Function1 {
    public final float imageSize;
    public final float startOffset;
    public final ImportFragment fragment;
    public final float containerHeight;
    public final float offsetScale;

    public OffsetAction(float imageSize, float startOffset, ImportFragment fragment, float containerHeight, float offsetScale) {
        this.imageSize = imageSize;
        this.startOffset = startOffset;
        this.fragment = fragment;
        this.containerHeight = containerHeight;
        this.offsetScale = offsetScale;
    }

    @Override
    public final Object invoke(Object value) {
        ConstraintMaker maker = (ConstraintMaker) value;
        maker.width.equalToConstant(this.imageSize);
        ViewConstraint height = maker.height;
        float startOffset = this.startOffset;
        height.equalToConstant(startOffset);
        // The int from roundToInt is widened to float before the subtraction, so the final offset
        // can have a fractional part.
        maker.bottom.equalToView(this.fragment.getImageView1Container()).offset(kotlin.math.MathKt.roundToInt(-7 * this.containerHeight) - (this.offsetScale - startOffset));
        maker.centerX.equalToSuperviewCenter();
        return kotlin.Unit.INSTANCE;
    }
}
