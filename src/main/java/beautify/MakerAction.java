package beautify;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui.ViewConstraint;
import app.ui.ConstraintMaker;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Constraint callback for the item holder's subviews; the integer kind picks one of three blocks,
 * and each block returns Unit so it fits Kotlin's Function1 shape.
 */
public final class MakerAction implements Function1 {
   public final int kind;
   public final BeautifyItemHolder holder;

   public MakerAction(BeautifyItemHolder holder, int kind) {
      this.kind = kind;
      this.holder = holder;
   }

   // kind selects which constraint block of the item holder is applied
   @Override
   public final Object invoke(Object o) {
      int kind = this.kind;
      Unit unit = Unit.INSTANCE;
      BeautifyItemHolder holder = this.holder;
      ConstraintMaker maker = (ConstraintMaker) o;
      switch (kind) {
         // Kind 0 is used for the title label: the container's width, 20 high, pinned to the
         // container's bottom (under the card).
         case 0: {
            int viewType = BeautifyItemHolder.VIEW_TYPE;
            ViewConstraint center = maker.width;
            ConstraintLayout container = holder.container;
            center.connectTo(container);
            maker.heightConstraint.setMargin(20.0F);
            maker.centerX.applyTo(container);
            maker.bottom.connectSideTo(container);
            return unit;
         }
         // Kind 1 is used for the card: a 60 by 60 square centred across the container, with the top
         // offset by 2 (3 - 1).
         case 1: {
            int viewType = BeautifyItemHolder.VIEW_TYPE;
            maker.width.setMargin(60.0F);
            maker.heightConstraint.setMargin(60.0F);
            ViewConstraint anchors = maker.centerX;
            ConstraintLayout container = holder.container;
            anchors.applyTo(container);
            maker.top.connectSideTo(container).offset(3.0F - 1);
            return unit;
         }
         // Any other kind is used for the slider layout, which is sized to the image so its border
         // frames the thumbnail.
         default: {
            int viewType = BeautifyItemHolder.VIEW_TYPE;
            maker.width.connectTo(holder.container);
            // The height is tied to the slider layout's own width (a square), so this block only works
            // once that layout exists.
            maker.heightConstraint.connectEqual((ViewConstraint) com.bumptech.glide.d_2.x(holder.sliderLayout).width);
            maker.imageAnchor.alignTo(holder.image);
            return unit;
         }
      }
   }
}
