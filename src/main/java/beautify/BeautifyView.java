/*
 * Editing panel for beautify tools, holding a tools bar, an intensity slider in its container and
 * a bottom action bar, and reporting to a weakly held delegate that must be an AlbumFragment.
 * Moving the slider writes the value divided by 100 into the current tool's intensity and asks the
 * fragment to apply beautify again. Confirm commits the fragment's pending image, recording it for
 * undo when it is a different object, while cancel discards it; both then clear the active panel.
 * setImage gives the tools bar a 60 by 60 centre crop as its base thumbnail.
 */
package beautify;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.editor.undo.ActionBarView;
import app.editor.undo.ActionListener;
import app.editor2.AlbumFragment;
import logging.Logger2;
import app.tools.BeautifyTool;
import app.ui3.Analytics;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

import ui.slider.CropActions;
import ui.slider.RangeSliderView;

public final class BeautifyView extends ConstraintLayout implements ToolsBarDelegate, ActionListener, CropActions {
   public static final int BAR_TYPE;
   public CroppedBitmap image;
   public BeautifyToolsBar beautifyToolsBar;
   public ActionBarView bottomBar;
   public RangeSliderView slider;
   public ConstraintLayout sliderBarContainer;
   public BeautifyTool currentBeautifyTool;
   public List beautifyTools;
   public WeakReference delegateRef;

   static {
      BAR_TYPE = 0;
   }

   @Override
   public final void onCancel() {
      // With no delegate, or one that has been garbage-collected, cancel does nothing.
      BeautifyDelegate delegate = getDelegate();
      if (delegate != null) {
         AlbumFragment fragment = (AlbumFragment) delegate;
         // Resetting the pending image to the committed one drops every unconfirmed slider change
         // before the panel closes.
         fragment.pendingImage = fragment.getCommittedImage();
         fragment.setActivePanel(null);
      }
   }

   @Override
   public final void onConfirm() {
      BeautifyDelegate delegate = getDelegate();
      if (delegate != null) {
         AlbumFragment fragment = (AlbumFragment) delegate;
         // This compares references, so the undo manager records only when the pending image is a
         // different object; confirming while it is still the committed object adds no undo step.
         if (fragment.getCommittedImage() != fragment.getPendingImage()) {
            fragment.getUndoManager().record(fragment.getPendingImage());
         }
         fragment.committedImage = fragment.getPendingImage();
         fragment.setActivePanel(null);
         Logger2 logger = Analytics.logger;
         // Reached only when a delegate is present, so a confirm with no delegate logs nothing.
         CommonUtilKt.logEvent("beautify_okay", null);
      }
   }

   public final List<BeautifyTool> getBeautifyTools() {
      return this.beautifyTools;
   }

   public final BeautifyToolsBar getBeautifyToolsBar() {
      return this.beautifyToolsBar;
   }

   public final ActionBarView getBottomBar() {
      return this.bottomBar;
   }

   public final BeautifyTool getCurrentBeautifyTool() {
      return this.currentBeautifyTool;
   }

   public final BeautifyDelegate getDelegate() {
      Reference ref = this.delegateRef;
      if (ref != null) {
         return (BeautifyDelegate) ref.get();
      }
      return null;
   }

   public final CroppedBitmap getImage() {
      return this.image;
   }

   public final RangeSliderView getSliderBar() {
      return this.slider;
   }

   public final ConstraintLayout getSliderBarContainer() {
      return this.sliderBarContainer;
   }

   public final WeakReference<BeautifyDelegate> get_delegate() {
      return this.delegateRef;
   }

   public final CroppedBitmap get_image() {
      return this.image;
   }

   @Override
   public final void onSliderValueChanging(float value) {
      // Maps the slider value to intensity, so 75 becomes 0.75. currentBeautifyTool must be set,
      // or this throws NullPointerException.
      this.currentBeautifyTool.intensity = (float) (value / 100.0);
      BeautifyDelegate delegate = getDelegate();
      if (delegate != null) {
         AlbumFragment fragment = (AlbumFragment) delegate;
         // Moves still in progress pass false and the final value passes true; both first apply
         // the same intensity update.
         fragment.applyBeautify(false);
      }
   }

   @Override
   public final void onSliderValueChanged(float value) {
      this.currentBeautifyTool.intensity = (float) (value / 100.0);
      BeautifyDelegate delegate = getDelegate();
      if (delegate != null) {
         AlbumFragment fragment = (AlbumFragment) delegate;
         fragment.applyBeautify(true);
      }
   }

   public final void setBeautifyTools(List<BeautifyTool> beautifyTools) {
      this.beautifyTools = beautifyTools;
   }

   public final void setBeautifyToolsBar(BeautifyToolsBar beautifyToolsBar) {
      this.beautifyToolsBar = beautifyToolsBar;
   }

   public final void setBottomBar(ActionBarView bottomBar) {
      this.bottomBar = bottomBar;
   }

   public final void setCurrentBeautifyTool(BeautifyTool currentBeautifyTool) {
      this.currentBeautifyTool = currentBeautifyTool;
   }

   public final void setDelegate(BeautifyDelegate delegate) {
      if (delegate != null) {
         this.delegateRef = new WeakReference<>(delegate);
         return;
      }
      this.delegateRef = null;
   }

   /**
    * The tools bar must be set and the image must be non-null. The bar receives a 60 by 60 centre
    * crop, not the full image, and passes it on to its collection view.
    */
   public final void setImage(CroppedBitmap image) {
      this.image = image;
      int viewType = BeautifyItemHolder.VIEW_TYPE;
      // 60 is the side of the card in each tool cell.
      Float side = 60.0F;
      FloatOffset size = new FloatOffset(side, side);
      BeautifyToolsBar toolsBar = this.beautifyToolsBar;
      toolsBar.setThumbnailImage(image.centerCrop(size));
   }

   public final void setSliderBar(RangeSliderView sliderBar) {
      this.slider = sliderBar;
   }

   public final void setSliderBarContainer(ConstraintLayout sliderBarContainer) {
      this.sliderBarContainer = sliderBarContainer;
   }

   public final void set_delegate(WeakReference<BeautifyDelegate> delegateRef) {
      this.delegateRef = delegateRef;
   }

   public final void set_image(CroppedBitmap image) {
      this.image = image;
   }

   /**
    * Every field starts null; the tools bar, slider, current tool and delegate must be set before
    * the slider, confirm or image callbacks run.
    */
   public BeautifyView(Context context) {
      super(context);
   }

   // The names the tool panel's setup uses for the fields above.
   public final BeautifyToolsBar getToolsBar() { return beautifyToolsBar; }
   public final void setToolsBar(BeautifyToolsBar value) { beautifyToolsBar = value; }
   public final ActionBarView getActionBar() { return bottomBar; }
   public final void setActionBar(ActionBarView value) { bottomBar = value; }
   public final ConstraintLayout getSliderContainer() { return sliderBarContainer; }
   public final void setSliderContainer(ConstraintLayout value) { sliderBarContainer = value; }
   public final RangeSliderView getIntensitySlider() { return slider; }
   public final void setIntensitySlider(RangeSliderView value) { slider = value; }
   public final List<BeautifyTool> getTools() { return beautifyTools; }
   public final void setTools(List<BeautifyTool> value) { beautifyTools = value; }
   public final BeautifyTool getCurrentTool() { return currentBeautifyTool; }
   public final void setCurrentTool(BeautifyTool value) { currentBeautifyTool = value; }
}
