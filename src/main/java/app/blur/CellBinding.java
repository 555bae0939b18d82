/*
 * Supplies the constraint block for a BlurToolCell's views; the type chosen at construction
 * selects which view's constraints a call to invoke builds. BlurToolCell creates one instance per
 * view and passes it on while it builds the cell.
 */
package app.blur;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ConstraintAnchorOffset;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Constraints for a {@link BlurToolCell}: type 0 insets the container inside the cell,
 * any other type pins the label to the container.
 */
public final class CellBinding implements Function1 {
   /**
    * Only 0 is checked; every other value takes the default branch.
    */
   public final int type;
   public final BlurToolCell cell;

   public CellBinding(BlurToolCell cell, int type) {
      this.type = type;
      this.cell = cell;
   }

   /**
    * The argument is cast to ConstraintMaker, so any other argument type throws; Unit is returned
    * to satisfy Function1.
    */
   @Override
   public final Object invoke(Object argument) {
      int type = this.type;
      Unit unit = Unit.INSTANCE;
      BlurToolCell cell = this.cell;
      ConstraintMaker maker = (ConstraintMaker) argument;
      switch (type) {
      case 0: {
         int defaultIndex = BlurToolCell.DEFAULT_INDEX;
         Intrinsics.checkNotNullParameter(maker, "maker");
         // All four edges are offset by the cell's inset; with its value of 0 the container fills
         // the cell.
         maker.start.equalToSuperview().setOffset(cell.inset);
         ConstraintAnchorOffset top = maker.top.equalToSuperview();
         float inset = cell.inset;
         top.setOffset(inset);
         maker.end.equalToSuperview().setOffset(inset);
         maker.bottom.equalToSuperview().setOffset(inset);
         return unit;
      }
      default: {
         int defaultIndex = BlurToolCell.DEFAULT_INDEX;
         Intrinsics.checkNotNullParameter(maker, "maker");
         // Centered on the container and matching its width and height, the label covers the
         // container exactly.
         maker.centerX.equalTo(cell.container);
         ViewConstraint centerY = maker.centerY;
         ConstraintLayout container = cell.container;
         centerY.equalTo(container);
         maker.width.sameAs(container);
         maker.height.sameAs(container);
         return unit;
      }
      }
   }
}
