/*
 * Applies one of twenty fixed layout recipes to a ConstraintMaker, chosen by opid when invoke
 * runs. In most recipes scale is the unit for sizes and offsets. Each recipe pins edges to the
 * superview, clears a centering anchor, or sets size, width or height, and every path returns
 * kotlin.Unit. One instance can be passed wherever a Function1 over a ConstraintMaker is expected.
 */
package renralix;

import app.album.AlbumListSection;
import app.media3.PlaybackHelper;
import app.model2.PhotoItemHolder;
import app.garvito.NearDropReceiveFragment;
import app.garvito.GarviToFragment;
import app.passcode.PasswordFragment;
import app.ui.ConstraintAnchorOffset;
import app.ui.ConstraintMaker;
import app.ui2.VaultAssetPageViewController;
import memories.MemoryCardCell;
import app.util.MathUtils;

import java.util.List;

/**
 * Both fields are final, so one instance always applies the same recipe with the same unit.
 */
public final class ConstraintStyler implements kotlin.jvm.functions.Function1 {
   public final int opid;
   public final float scale;

   /**
    * Takes scale first and opid second; the int overload below widens scale and forwards here.
    */
   public ConstraintStyler(float scale, int opid) {
      this.opid = opid;
      this.scale = scale;
   }

   @Override
   public final Object invoke(Object maker) {
      int opid = this.opid;
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      float scale = this.scale;
      // The argument must be a ConstraintMaker; anything else fails this cast with a
      // ClassCastException before any constraint is set.
      ConstraintMaker make = (ConstraintMaker) maker;
      switch (opid) {
      case 0: {
         int defaultIndex = ChooseButtonHolder.defaultIndex;
         // Cases 0 and 2 set a 36-unit square in the bottom-leading corner, and cases 1 and 3 set
         // a half-size square moved 5 units in; with scale 2 that is 72 against 36, with an offset
         // of 10.
         make.size.set(36 * scale);
         make.bottom.equalToSuperview();
         make.leading.equalToSuperview();
         return unit;
      }
      case 1: {
         int defaultIndex = ChooseButtonHolder.defaultIndex;
         make.size.set(18 * scale);
         make.bottom.equalToSuperview();
         make.leading.equalToSuperview().setOffset(5 * scale);
         return unit;
      }
      case 2: {
         int initialState = RenraLixCell.INITIAL_STATE;
         make.size.set(36 * scale);
         make.bottom.equalToSuperview();
         make.leading.equalToSuperview();
         return unit;
      }
      case 3: {
         int initialState = RenraLixCell.INITIAL_STATE;
         make.size.set(18 * scale);
         make.bottom.equalToSuperview();
         make.leading.equalToSuperview().setOffset(5 * scale);
         return unit;
      }
      case 4: {
         int defaultTag = AlbumToolbarCell.DEFAULT_TAG;
         // Centers a square of side scale vertically in a strip MathUtils.dp(24) tall: if that
         // returns 72 and scale is 40, the top offset is (72 - 40) / 2 = 16.
         make.top.equalToSuperview().setOffset((MathUtils.dp(24.0F) - scale) / 2.0F);
         make.centerX.clear();
         make.size.set(scale);
         return unit;
      }
      case 5: {
         List albumTemplates = AlbumListSection.albumTemplates;
         // Here scale sets only the width; the leading offset comes from MathUtils.dpInt(43) and
         // does not change with scale.
         make.leading.equalToSuperview().offset(MathUtils.dpInt(43));
         make.trailing.equalToSuperview();
         make.width.set(scale);
         make.height.set(-1);
         return unit;
      }
      case 6:
         make.width.set(scale);
         return unit;
      case 7: {
         make.height.fill();
         make.centerXAnchor.clear();
         make.width.set(scale);
         make.trailing.equalToSuperview();
         return unit;
      }
      case 8: {
         int defaultTag = VaultAssetPageViewController.DEFAULT_TAG;
         make.width.set(scale);
         make.leading.equalToSuperview();
         make.height.fill();
         make.centerXAnchor.clear();
         return unit;
      }
      case 9: {
         int defaultTag = MemoryCardCell.DEFAULT_TAG;
         make.top.equalToSuperview();
         make.height.set(12 * scale);
         make.leading.equalToSuperview();
         make.trailing.equalToSuperview();
         return unit;
      }
      case 10: {
         make.top.equalToSuperview();
         make.leading.equalToSuperview();
         make.size.set(scale);
         return unit;
      }
      case 11:
         make.height.set(270);
         // Width works out to 400 + scale, so scale 10 gives 410 beside the fixed height of 270.
         make.width.set(420 + scale - 20);
         make.centerYAnchor.equalToSuperview();
         return unit;
      case 12: {
         int defaultTag = GarviToFragment.DEFAULT_TAG;
         // Cases 12 to 15 make a full-width bar scale tall, pinned to the top in the even cases
         // and to the bottom in the odd ones.
         make.width.fill();
         make.height.set(scale);
         make.centerXAnchor.clear();
         make.top.equalToSuperview();
         return unit;
      }
      case 13: {
         int defaultTag = GarviToFragment.DEFAULT_TAG;
         make.width.fill();
         make.height.set(scale);
         make.centerXAnchor.clear();
         make.bottom.equalToSuperview();
         return unit;
      }
      case 14: {
         int defaultTag = NearDropReceiveFragment.DEFAULT_TAG;
         make.width.fill();
         make.height.set(scale);
         make.centerXAnchor.clear();
         make.top.equalToSuperview();
         return unit;
      }
      case 15: {
         int defaultTag = NearDropReceiveFragment.DEFAULT_TAG;
         make.width.fill();
         make.height.set(scale);
         make.centerXAnchor.clear();
         make.bottom.equalToSuperview();
         return unit;
      }
      case 16: {
         int defaultTag = PasswordFragment.DEFAULT_TAG;
         make.top.equalToSuperview().setOffset(8.0F * scale);
         ConstraintAnchorOffset offset = make.bottom.equalToSuperview();
         // One negative inset serves both bottom and trailing, so they sit inward by the amount
         // the top is pushed down; with scale 2, top gets 16 and bottom and trailing get -16.
         float inset = scale * -8.0F;
         offset.setOffset(inset);
         make.trailing.equalToSuperview().setOffset(inset);
         return unit;
      }
      case 17: {
         int defaultTag = PasswordFragment.DEFAULT_TAG;
         ConstraintAnchorOffset offset = make.bottom.equalToSuperview();
         float inset = scale * -8.0F;
         offset.setOffset(inset);
         make.trailing.equalToSuperview().setOffset(inset);
         return unit;
      }
      case 18: {
         PlaybackHelper playbackHelper = PhotoItemHolder.playbackHelper;
         // Scale is a raw offset here, not a multiplier, for both top and trailing.
         make.top.equalToSuperview().setOffset(scale);
         make.trailing.equalToSuperview().setOffset(scale);
         make.size.set(-2);
         return unit;
      }
      // Every opid other than 0 to 18 lands here, so an out-of-range value applies this recipe
      // without any error.
      default: {
         PlaybackHelper playbackHelper = PhotoItemHolder.playbackHelper;
         make.centerX.clear();
         make.bottom.equalToSuperview().setOffset(scale);
         make.size.set(-2);
         return unit;
      }
      }
   }

   /** A whole-number scale, as the Kotlin callers (NearDropReceiveFragment) pass it. */
   public ConstraintStyler(int scale, int opid) {
      // Widens the whole-number scale to float and keeps the argument order.
      this((float) scale, opid);
   }
}
