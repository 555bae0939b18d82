/*
 * Lays out one colour swatch inside its button as a constraint block: it centres the swatch and
 * sizes it as a circle. The swatch whose palette colour equals the selected colour gets the large
 * radius, and every other swatch gets the small one. ColorGridCell.setSelectedColor builds one of
 * these for each palette index and passes it to remakeConstraints.
 */
package app.model2;

import cn.evnemex.pv.utilities.UIView;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.ui3.ViewExtensions;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ColorCellUpdater implements Function1 {
    /**
     * Position in ColorPalette.colors; it also matches the swatch's position in
     * ColorGridCell.colorViews.
     */
    public final int index;
    public final long selectedColor;
    public final ColorGridCell cell;
    public final UIView colorView;

    public ColorCellUpdater(int index, long selectedColor, ColorGridCell cell, UIView colorView) {
        this.index = index;
        this.selectedColor = selectedColor;
        this.cell = cell;
        this.colorView = colorView;
    }

    @Override
    public final Object invoke(Object o1) {
        ConstraintMaker maker = (ConstraintMaker) o1;
        ViewConstraint size = maker.size;
        maker.center.equalToSuperview();
        long color = ((Number) ColorPalette.INSTANCE.colors.get(index)).longValue();
        long selectedColor = this.selectedColor;
        ColorGridCell cell = this.cell;
        UIView colorView = this.colorView;
        // The selected color gets a larger circle
        if (color == selectedColor) {
            // Diameter is twice the radius, so with largeSpacing = dp(9) the swatch is dp(18) wide
            // with corner radius dp(9), which makes a full circle.
            size.equalTo(cell.largeSpacing * 2);
            ViewExtensions.layer(colorView).setCornerRadius(cell.largeSpacing);
        } else {
            size.equalTo(cell.smallSpacing * 2);
            ViewExtensions.layer(colorView).setCornerRadius(cell.smallSpacing);
        }
        return Unit.INSTANCE;
    }
}
