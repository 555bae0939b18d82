/*
 * Builds the view tree for one tool cell in the beautify bar: a root layout holding a container,
 * which holds a rounded card with the thumbnail image, a centred title label and a bordered slider
 * layout. The constructor adds every child before any constraint block runs, since the blocks tie
 * children to the container and to each other. The cell comes out 64 wide by 84 high, the same
 * size BeautifyToolsBar.getCellSize gives.
 */
package beautify;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Gravity;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import collection.CellHolder;
import app.editor2.ConstraintLayoutUpdater;
import app.theme.ThemeDefaults;
import app.ui3.Level2;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.util.MathUtils;

import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

public final class BeautifyItemHolder extends CellHolder {
   public static final int VIEW_TYPE;
   public final ConstraintLayout container;
   public final UIImageView image;
   public final UILabel title;
   /**
    * Shown only on the selected tool's cell; BeautifyToolsBar.configureCell switches its
    * visibility on each bind.
    */
   public final ConstraintLayout sliderLayout;

   static {
      VIEW_TYPE = 0;
   }

   /**
    * The parent supplies only the context for every view; the holder is not added to the parent
    * here.
    */
   public BeautifyItemHolder(ViewGroup parent) {
      this(parent, newRoot(parent));
   }

   // The root layout has to exist before the holder so it can be handed to super.
   private BeautifyItemHolder(ViewGroup parent, ConstraintLayout root) {
      super(root);
      Context containerContext = parent.getContext();
      ConstraintLayout container = new ConstraintLayout(containerContext);
      ViewExtensions.prepareView(container);
      this.container = container;
      Context imageContext = parent.getContext();
      this.image = new UIImageView(imageContext);
      Context titleContext = parent.getContext();
      this.title = new UILabel(titleContext);
      CardView card = new CardView(parent.getContext(), null);
      ViewExtensions.prepareView(card);
      Context sliderContext = parent.getContext();
      ConstraintLayout sliderLayout = new ConstraintLayout(sliderContext);
      ViewExtensions.prepareView(sliderLayout);
      this.sliderLayout = sliderLayout;
      Integer.valueOf(0).floatValue();
      UiColor defaultColor = UiColor.DEFAULT;
      // These calls build the nesting root, container, card, image, with the title and slider
      // layout as siblings of the card. All of them must be in place before the constraint blocks
      // below refer to them.
      ViewExtensions.addViewDetached(root, this.container);
      ViewExtensions.addViewDetached(this.container, card);
      ViewExtensions.addViewDetached(card, this.image);
      ViewExtensions.addViewDetached(this.container, this.title);
      ViewExtensions.addViewDetached(this.container, this.sliderLayout);
      float border = 2;
      // 3 × 2 + 60 − 2 = 64, so the container is 64 wide and 84 high (64 plus a 20-high title
      // strip).
      float cellWidth = 3.0F * border + 60.0F - border;
      com.bumptech.glide.d_2.x(this.container).makeConstraints(new ConstraintLayoutUpdater(cellWidth, 20.0F + cellWidth, 6));
      com.bumptech.glide.d_2.x(this.title).makeConstraints(new MakerAction(this, 0));
      this.title.setGravity(Gravity.CENTER);
      this.title.setFont(ThemeDefaults.defaultSmallFont);
      this.title.setTextColor(ThemeDefaults.defaultAccentColor);
      com.bumptech.glide.d_2.x(card).makeConstraints(new MakerAction(this, 1));
      Integer matchParent = -1;
      // -1 for both sides is the match-parent size, so the image fills the card.
      ViewExtensions.setSizeDp(this.image, matchParent, matchParent);
      this.image.setContentMode(Level2.MEDIUM);
      card.setRadius(MathUtils.dpToPx(5));
      com.bumptech.glide.d_2.x(this.sliderLayout).makeConstraints(new MakerAction(this, 2));
      // Gives the slider layout a rounded light-blue outline with corner radius 7 and border width
      // 3.
      ViewExtensions.wrapInHolder(this.sliderLayout).setCornerRadius(7.0F);
      ViewExtensions.wrapInHolder(this.sliderLayout).setBorderColor(ThemeDefaults.lightBlueColor);
      ViewExtensions.wrapInHolder(this.sliderLayout).setBorderWidth(3.0F);
   }

   private static ConstraintLayout newRoot(ViewGroup parent) {
      Context context = parent.getContext();
      ConstraintLayout layout = new ConstraintLayout(context);
      ViewExtensions.prepareView(layout);
      return layout;
   }
}
