/*
 * Builds one constraint block for a view of offsetScale by imageSize, centred horizontally. Its
 * top is given as the constant spacing rather than tied to another view, so the position does not
 * follow other views.
 */
package app.importer;

import app.ui.ConstraintMaker;

public final class SpacingAction implements kotlin.jvm.functions.Function1 {
    public final float offsetScale;
    public final float imageSize;
    public final float spacing;

    public SpacingAction(float offsetScale, float imageSize, float spacing) {
        this.offsetScale = offsetScale;
        this.imageSize = imageSize;
        this.spacing = spacing;
    }

    @Override
    public final Object invoke(Object value) {
        ConstraintMaker maker = (ConstraintMaker) value;
        maker.width.equalToConstant(this.offsetScale);
        maker.height.equalToConstant(this.imageSize);
        maker.centerX.equalToSuperviewCenter();
        maker.top.equalToConstant(this.spacing);
        return kotlin.Unit.INSTANCE;
    }
}
