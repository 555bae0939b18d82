/*
 * Builds a folder row cell. Inside the inherited contentView it adds a layout holding a thumbnail,
 * a name label, an accent "Add" pill and a disclosure image, attaching each view's layout action
 * right after adding it, and then styles the views. The thumbnail and name label get
 * ToolbarLayoutAction instances that receive the holder itself. For that reason leadingView and
 * trailingView are assigned before either action is created.
 */
package app.cells;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import app.cloud.ui.MakerAction;
import app.cloud.ui.ToolbarLayoutAction;

import app.editor2.ViewUtils;

import app.util.MathUtils;

import app.ui2.ItemViewHolder;

import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.Level2;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import com.bumptech.glide.d_2;

import kotlin.jvm.internal.Intrinsics;

public final class FolderItemViewHolder extends ItemViewHolder {
   public static final int VIEW_TYPE_FOLDER;
   public final UIImageView thumbnailView2;
   public final UILabel nameLabel;
   public final UILabel addLabel;
   public final UIImageView disclosureImageView;
   /** The views the name label sits between (ToolbarLayoutAction): the thumbnail and the Add pill,
    *  the widest of the two right-hand views (the disclosure icon shares its end). */
   public final UIImageView leadingView;
   public final UILabel trailingView;

   static {
      VIEW_TYPE_FOLDER = 0;
   }

   public FolderItemViewHolder(ViewGroup parent) {
      super(parent);
      Context context = parent.getContext();
      ConstraintLayout layout = ViewUtils.createLayout(context);
      Intrinsics.checkNotNull(context);
      this.thumbnailView2 = new UIImageView(context);
      this.nameLabel = new UILabel(context);
      this.addLabel = new UILabel(context);
      this.disclosureImageView = new UIImageView(context);
      this.leadingView = this.thumbnailView2;
      this.trailingView = this.addLabel;
      // The row layout goes into the base class's contentView, and every child view is added to
      // that layout.
      ViewExtensions.addViewDetached(this.contentView, layout);
      d_2.x(layout).z(new MakerAction(27));
      ViewExtensions.addViewDetached(layout, this.thumbnailView2);
      d_2.x(this.thumbnailView2).z(new ToolbarLayoutAction(this, 2));
      ViewExtensions.addViewDetached(layout, this.addLabel);
      d_2.x(this.addLabel).z(new MakerAction(28));
      ViewExtensions.addViewDetached(layout, this.disclosureImageView);
      d_2.x(this.disclosureImageView).z(new MakerAction(29));
      // The name label is added and constrained last, after every other view in the row.
      ViewExtensions.addViewDetached(layout, this.nameLabel);
      d_2.x(this.nameLabel).z(new ToolbarLayoutAction(this, 3));
      this.disclosureImageView.setImage(new CroppedBitmap(R.drawable.disclosure));
      this.disclosureImageView.setContentMode(Level2.MEDIUM);
      this.nameLabel.setTextColor(UiColor.PRIMARY_TEXT);
      // The name text and the Add text share a 17 dp size and differ only in weight and color:
      // regular in primary text for the name, semi-bold in accent text for Add.
      this.nameLabel.setFont(new WeightedLabel(MathUtils.dpF(17.0F), FontWeight.REGULAR));
      this.addLabel.setTextColor(UiColor.ACCENT_TEXT);
      this.addLabel.setFont(new WeightedLabel(MathUtils.dpF(17.0F), FontWeight.SEMI_BOLD));
      this.addLabel.setText(CommonUtilKt.localizedString("Add", "Add"));
      // The pill's background takes the colorAccent resource, and its rounding comes from a 14 dp
      // corner radius set on the holder that wrapInHolder returns.
      ViewExtensions.setBackgroundTint(this.addLabel, Localizer.getColor(R.color.colorAccent));
      ViewExtensions.wrapInHolder(this.addLabel).setCornerRadius(MathUtils.dpF(14.0F));
      // Centers the text inside the rounded pill.
      this.addLabel.setGravity(Gravity.CENTER);
      this.thumbnailView2.setClipsToBounds(false);
   }

}
