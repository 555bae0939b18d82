/*
 * Lays out a small view through constraints: invoked with a ConstraintMaker, it fixes the view's
 * width and height and ties its edges to two stored cards, then returns Unit. With kind 0 the size
 * is 33 by 20 sp, the trailing edge follows the second card and the view centres on the first
 * card. Any other kind gives 37 by 10 sp, trailing on the superview and centring on the second
 * card.
 */
package app.ui;

import androidx.cardview.widget.CardView;

import app.util.MathUtils;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class CardViewAction implements Function1 {
   public final int kind;
   public final CardView firstCard;
   public final CardView secondCard;

   public CardViewAction(CardView firstCard, CardView secondCard, int kind) {
      this.kind = kind;
      this.firstCard = firstCard;
      this.secondCard = secondCard;
   }

   @Override
   public final Object invoke(Object arg) {
      int kind = this.kind;
      Unit unit = Unit.INSTANCE;
      CardView secondCard = this.secondCard;
      CardView firstCard = this.firstCard;
      // The argument must be a ConstraintMaker; anything else throws ClassCastException.
      ConstraintMaker maker = (ConstraintMaker)arg;
      switch(kind) {
      case 0: {
         int classInit = MetaJsonFolderContinuation.classInit;
         maker.width.equalToValue(MathUtils.spToPx(33));
         maker.height.equalToValue(MathUtils.spToPx(20));
         // In both layouts the top edge follows the same anchor taken from the first card.
         maker.top.equalTo((ViewConstraint)com.bumptech.glide.d_2.x(firstCard).f);
         maker.trailing.equalTo((ViewConstraint)com.bumptech.glide.d_2.x(secondCard).e);
         maker.centerX.equalToView(firstCard);
         return unit;
      }
      default: {
         int classInit = MetaJsonFolderContinuation.classInit;
         maker.width.equalToValue(MathUtils.spToPx(37));
         maker.trailing.equalToSuperview();
         maker.height.equalToValue(MathUtils.spToPx(10));
         maker.top.equalTo((ViewConstraint)com.bumptech.glide.d_2.x(firstCard).f);
         maker.centerX.equalToView(secondCard);
         return unit;
      }
      }
   }
}
