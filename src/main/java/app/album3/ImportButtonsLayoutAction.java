/*
 * Constraint block measured from the safe-area guide, picked by mode. Mode 0 makes the import
 * button an importButtonSize square, 16 up from the guide's bottom and 20 in from its right. Any
 * other mode gives an option button the stacked resting place that the constructor uses:
 * getBottomMargin up, and half of collapsedWidth in from the end.
 */
package app.album3;

import android.view.View;

import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlin.jvm.functions.Function1;

import com.bumptech.glide.MiscUtils;

import kotlin.Unit;

public final class ImportButtonsLayoutAction implements Function1 {

    public final int mode;
    public final ImportOptionsMenu menu;

    public ImportButtonsLayoutAction(ImportOptionsMenu importOptionsMenu, int i) {
        this.mode = i;
        this.menu = importOptionsMenu;
    }

    @Override
    public final Object invoke(Object obj) {
        ImportOptionsMenu importOptionsMenu = this.menu;
        ConstraintMaker make = (ConstraintMaker) obj;
        switch (this.mode) {
            case 0:
                ViewConstraint first = make.size;
                float f = importOptionsMenu.importButtonSize;
                first.setMargin(f);
                View view = importOptionsMenu.safeAreaGuide;
                make.bottom.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(view).bottomEdge).offset(-importOptionsMenu.importButtonBottomMargin);
                make.right.connectSideTo(view).offset(-importOptionsMenu.rightMargin);
                break;
            default:
                make.size.setMargin(-2);
                make.end.equalTo(importOptionsMenu.safeAreaGuide).offsetBy(-importOptionsMenu.getButtonRightOffset());
                // This is 96 by default, which is 80 more than the import button's own bottom
                // margin, so the stack starts above the import button.
                make.bottom.connectSides((ViewConstraint) MiscUtils.createEdgeAnchors(importOptionsMenu.safeAreaGuide).bottomEdge).offset(-importOptionsMenu.getBottomMargin());
                break;
        }
        return Unit.INSTANCE;
    }
}
