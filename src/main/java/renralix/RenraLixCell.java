/*
 * Album-list cell that adds an action button over the album view and shows a pick state on it. The
 * constructor attaches the button to contentView, sets initialized and then runs applyConfig,
 * which sizes the button and its image from the content width. bindAlbum hides the subtitle and
 * badge, and setStatus picks the button image.
 */
package renralix;

import android.content.Context;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import app.albumlist.AlbumViewHolder;
import app.ui3.ActionButton;
import app.ui3.CroppedBitmap;
import app.ui3.ThemeMode;
import app.ui3.ViewExtensions;
import app.vault2.VaultAlbum;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;

import com.bumptech.glide.MiscUtils;

import kotlin.NoWhenBranchMatchedException;

public final class RenraLixCell extends AlbumViewHolder implements AssetStatusView {
   public static final int INITIAL_STATE;
   public final ActionButton assetButton;
   public final boolean initialized;

   static {
      INITIAL_STATE = 0;
   }

   public RenraLixCell(ViewGroup parent, LifecycleOwner lifecycleOwner) {
      super(parent, lifecycleOwner);
      Context context = parent.getContext();
      this.assetButton = new ActionButton(context, ThemeMode.custom);
      ViewExtensions.addViewDetached(this.contentView, this.assetButton);
      // Set before the call below, so this run of applyConfig lays out the button that now exists.
      this.initialized = true;
      this.applyConfig();
   }

   @Override
   public final void applyConfig() {
      // Called from the base constructor before the button exists.
      if (this.initialized) {
         super.applyConfig();
         if (this.currentAlbum != null) {
            ActionButton button = this.assetButton;
            // Constraints are only remade once the button has a parent; a detached button is left
            // as it is.
            if (button.getParent() != null) {
               // Sizes scale against a width of 110: a content view 220 wide gives scale 2.0,
               // passed to ConstraintStyler variant 2 for the button and variant 3 for its image.
               float scale = ViewExtensions.getBoundsRect(this.contentView).width / 110.0F;
               MiscUtils.createEdgeAnchors(button).remakeConstraints(new ConstraintStyler(scale, 2));
               MiscUtils.createEdgeAnchors(button.getImageView()).remakeConstraints(new ConstraintStyler(scale, 3));
            }
         }
      }
   }

   @Override
   public final void bindAlbum(VaultAlbum assetsAlbum) {
      super.bindAlbum(assetsAlbum);
      ViewExtensions.setInvisible(this.subtitleLabel, true);
      ViewExtensions.setInvisible(this.badgeView, true);
   }

   @Override
   public final ActionButton getButton() {
      return this.assetButton;
   }

   @Override
   public final void setStatus(SelectionState status) {
      // Ordinals 0, 1 and 2 choose the chosen, half-chosen and choose images; any other ordinal
      // throws NoWhenBranchMatchedException.
      int ordinal = status.ordinal();
      UIButton button = this.assetButton;
      switch (ordinal) {
         case 0:
            button.setImage(new CroppedBitmap(R.drawable.asset_picker_chosen));
            return;
         case 1:
            button.setImage(new CroppedBitmap(R.drawable.asset_picker_halfchosen));
            return;
         case 2:
            button.setImage(new CroppedBitmap(R.drawable.asset_picker_choose));
            return;
         default:
            throw new NoWhenBranchMatchedException();
      }
   }
}
