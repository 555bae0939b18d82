/*
 * Constraint block for the second and third dots of a ColorPreview. Kind 0 places its dot after
 * dot 0, and any other kind places it after dot 1. In both cases the dot is offset by half its
 * size, centred vertically and made square with side size. With size 8, each dot is 8 wide with a
 * gap of 4, so dot 1's left edge sits 12 past dot 0's left edge.
 */
package app.model2;

import android.view.View;

import app.ui.ConstraintAnchorOffset;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ColorPreviewUpdater implements Function1 {
    public final int kind;
    public final ColorPreview preview;
    public final float size;

    public ColorPreviewUpdater(ColorPreview preview, float size, int kind) {
        this.kind = kind;
        this.preview = preview;
        this.size = size;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        ConstraintMaker maker = (ConstraintMaker) o;
        switch (kind) {
            case 0:
                {
                    ConstraintAnchorOffset offset = maker.left.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x((View) preview.dots.get(0)).right);
                    float size = this.size;
                    offset.offset(size / 2);
                    maker.centerY.alignToSuperview();
                    maker.size.equalTo(size);
                    break;
                }
            default:
                {
                    ConstraintAnchorOffset offset = maker.left.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x((View) preview.dots.get(1)).right);
                    float size = this.size;
                    offset.offset(size / 2);
                    maker.centerY.alignToSuperview();
                    maker.size.equalTo(size);
                    break;
                }
        }
        return Unit.INSTANCE;
    }
}
