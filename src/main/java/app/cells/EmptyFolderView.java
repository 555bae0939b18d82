/*
 * Shows a folder's empty state. A container is laid out inside this view and holds an open-folder
 * image, a localized "Folder is empty" label and a themed progress bar. The constructor first
 * builds and adds every child. It then attaches one layout action per view and finally sets the
 * text, image and colors. The getters return the same public fields.
 */
package app.cells;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;

import app.cloud.ui.MakerAction;

import app.editor2.ViewUtils;

import app.ui3.CroppedBitmap;
import app.ui3.Level2;
import app.ui3.Localizer;
import app.ui3.ThemedProgressBar;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import com.bumptech.glide.d_2;

public final class EmptyFolderView extends ConstraintLayout {
   public final ConstraintLayout containerView;
   public final UIImageView emptyFolderImageView;
   public final UILabel emptyFolderLabel;
   public final ThemedProgressBar activityIndicator;

   /**
    * The label's layout action is FolderActionHandler with actionId 0. That branch reads this
    * view's emptyFolderImageView when it runs, puts the label 4 dp from an anchor of that image
    * view and centers it horizontally.
    */
   public EmptyFolderView(Context context) {
      super(context);
      this.containerView = ViewUtils.createLayout(context);
      this.emptyFolderImageView = new UIImageView(context);
      this.emptyFolderLabel = new UILabel(context);
      ThemedProgressBar progressBar = new ThemedProgressBar(context, 0);
      ViewExtensions.ensureViewId(progressBar);
      this.activityIndicator = progressBar;
      // Ids are ensured for the progress bar and for this view before they are placed, because
      // ConstraintLayout resolves constraints between views by id.
      ViewExtensions.ensureViewId(this);
      ViewExtensions.addViewDetached(this, this.containerView);
      ViewExtensions.addViewDetached(this.containerView, this.emptyFolderImageView);
      ViewExtensions.addViewDetached(this.containerView, this.emptyFolderLabel);
      ViewExtensions.addViewDetached(this.containerView, this.activityIndicator);
      d_2.x(this.containerView).z(new MakerAction(24));
      d_2.x(this.emptyFolderImageView).z(new MakerAction(25));
      d_2.x(this.emptyFolderLabel).z(new FolderActionHandler(0, this));
      d_2.x(this.activityIndicator).z(new MakerAction(26));
      this.emptyFolderLabel.setText(Localizer.localize("Folder is empty"));
      this.emptyFolderImageView.setImage(new CroppedBitmap(R.drawable.openfolder));
      this.emptyFolderImageView.setContentMode(Level2.MEDIUM);
      this.emptyFolderLabel.setTextColor(UiColor.PRIMARY_TEXT);
   }

   public final ThemedProgressBar getActivityIndicator() {
      return this.activityIndicator;
   }

   public final ConstraintLayout getContainerView() {
      return this.containerView;
   }

   public final UIImageView getEmptyFolderImageView() {
      return this.emptyFolderImageView;
   }

   public final UILabel getEmptyFolderLabel() {
      return this.emptyFolderLabel;
   }

}
