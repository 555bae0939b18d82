/*
 * A panel that groups the blur tools, their tool bar, a strength slider with its label and a
 * bottom action bar, and passes user actions to a delegate it holds only weakly. Slider drags and
 * releases first write the new value into the current blur tool, then ask the delegate, cast to
 * AlbumFragment, to redraw its blur preview. Cancel puts the fragment's base image back as its
 * preview. Confirm logs an analytics event and renders the base image through a new BlurRenderer.
 * The getters that throw on an unset field mean currentBlurTool must be set before any slider or
 * confirm callback arrives.
 */
package app.blur;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.blurtool.BlurTool;

import app.editor.undo.ActionBarView;
import app.editor.undo.ActionListener;

import app.editor2.AlbumFragment;
import app.editor2.EditActionHandler;

import logging.Logger2;

import app.render.BlurRenderer;

import app.ui3.Analytics;
import app.ui3.CommonUtilKt;

import cn.evnemex.pv.utilities.UILabel;

import com.google.android.gms.internal.measurement.t_2;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import ui.slider.CropActions;
import ui.slider.RangeSliderView;

public final class BlurEditorView extends ConstraintLayout implements CloudItem, ActionListener, CropActions {

   public List blurTools;
   public BlurToolBar blurToolsBar;
   public ActionBarView bottomBar;
   public BlurTool currentBlurTool;
   /**
    * The weak reference keeps this view from holding the delegate reachable, so getDelegate can
    * return null after the delegate is collected.
    */
   public WeakReference delegate;
   public RangeSliderView slider;
   public UILabel sliderTitleLabel;


   public BlurEditorView(Context context) {
      super(context);
   }

   @Override
   public final void onCancel() {
      BlurEditorDelegate delegate = this.getDelegate();
      if (delegate != null) {
         // Every callback casts the delegate to AlbumFragment, so any other BlurEditorDelegate
         // implementation fails here with a ClassCastException.
         AlbumFragment fragment = (AlbumFragment) delegate;
         // Replacing the preview with the base image drops any blur preview produced by slider
         // moves.
         fragment.previewImage = fragment.getBaseImage();
         fragment.showToolPanel(null);
      }
   }

   @Override
   public final void onConfirm() {
      BlurEditorDelegate delegate = this.getDelegate();
      if (delegate != null) {
         AlbumFragment fragment = (AlbumFragment) delegate;
         BlurEditorView editorView = fragment.blurEditorView;
         // This check guards only the analytics event; the steps after it read the fragment's
         // blurEditorView unguarded, and checkNotNull throws if that reference is null.
         if (editorView != null && editorView.getCurrentBlurTool() != null) {
            BlurEditorView loggedView = fragment.blurEditorView;
            Intrinsics.checkNotNull(loggedView);
            // The event carries a single "name" entry holding the current tool's identifier.
            Map params = t_2.m("name", loggedView.getCurrentBlurTool().identifier);
            Logger2 logger = Analytics.logger;
            CommonUtilKt.logAnalyticsEvent("blur_okay", params);
         }
         BlurEditorView appliedView = fragment.blurEditorView;
         Intrinsics.checkNotNull(appliedView);
         // The new renderer is stored on the fragment before apply runs, and apply gets the base
         // image, not the preview, so the confirmed result is computed fresh from the unblurred
         // image.
         BlurTool currentBlurTool = appliedView.getCurrentBlurTool();
         (fragment.blurRenderer = new BlurRenderer(currentBlurTool)).apply(fragment.getBaseImage(), new EditActionHandler(fragment, 19));
      }
   }

   /**
    * Throws via throwUninitializedPropertyAccessException, naming the field, when read before
    * setBlurTools; the trailing throw only satisfies the compiler.
    */
   public final List<BlurTool> getBlurTools() {
      List blurTools = this.blurTools;
      if (blurTools != null)
         return blurTools;
      Intrinsics.throwUninitializedPropertyAccessException("blurTools");
      throw null;
   }

   public final BlurToolBar getBlurToolsBar() {
      BlurToolBar blurToolsBar = this.blurToolsBar;
      if (blurToolsBar != null)
         return blurToolsBar;
      Intrinsics.throwUninitializedPropertyAccessException("blurToolsBar");
      throw null;
   }

   /**
    * Unlike the throwing getters, this one and the slider and label getters return null while
    * their field is unset.
    */
   public final ActionBarView getBottomBar() {
      return this.bottomBar;
   }

   public final BlurTool getCurrentBlurTool() {
      BlurTool currentBlurTool = this.currentBlurTool;
      if (currentBlurTool != null)
         return currentBlurTool;
      Intrinsics.throwUninitializedPropertyAccessException("currentBlurTool");
      throw null;
   }

   /**
    * Null both when no delegate was set and when the referent has already been collected.
    */
   public final BlurEditorDelegate getDelegate() {
      WeakReference reference = this.delegate;
      return reference != null ? (BlurEditorDelegate)reference.get() : null;
   }

   public final RangeSliderView getSliderBar() {
      return this.slider;
   }

   public final UILabel getSliderTitleLabel() {
      return this.sliderTitleLabel;
   }

   public final WeakReference<BlurEditorDelegate> get_delegate() {
      return this.delegate;
   }

   /**
    * The value is stored on the tool before the preview call, so the preview reads the dragged
    * value; the only difference from onSliderReleased is the false flag passed to
    * applyBlurPreview.
    */
   @Override
   public final void onSliderDragged(float value) {
      this.getCurrentBlurTool().value = value;
      BlurEditorDelegate delegate = this.getDelegate();
      if (delegate != null) {
         BlurTool currentBlurTool = this.getCurrentBlurTool();
         AlbumFragment fragment = (AlbumFragment) delegate;
         Intrinsics.checkNotNullParameter(currentBlurTool, "blurTool");
         fragment.applyBlurPreview(false);
      }
   }

   /**
    * Same flow as onSliderDragged, but passes true to applyBlurPreview.
    */
   @Override
   public final void onSliderReleased(float value) {
      this.getCurrentBlurTool().value = value;
      BlurEditorDelegate delegate = this.getDelegate();
      if (delegate != null) {
         BlurTool currentBlurTool = this.getCurrentBlurTool();
         AlbumFragment fragment = (AlbumFragment) delegate;
         Intrinsics.checkNotNullParameter(currentBlurTool, "blurTool");
         fragment.applyBlurPreview(true);
      }
   }

   public final void setBlurTools(List<BlurTool> blurTools) {
      Intrinsics.checkNotNullParameter(blurTools, "<set-?>");
      this.blurTools = blurTools;
   }

   public final void setBlurToolsBar(BlurToolBar blurToolsBar) {
      Intrinsics.checkNotNullParameter(blurToolsBar, "<set-?>");
      this.blurToolsBar = blurToolsBar;
   }

   public final void setBottomBar(ActionBarView bottomBar) {
      Intrinsics.checkNotNullParameter(bottomBar, "<set-?>");
      this.bottomBar = bottomBar;
   }

   public final void setCurrentBlurTool(BlurTool currentBlurTool) {
      Intrinsics.checkNotNullParameter(currentBlurTool, "<set-?>");
      this.currentBlurTool = currentBlurTool;
   }

   /**
    * A null delegate clears the reference instead of wrapping null, so getDelegate takes its null
    * branch.
    */
   public final void setDelegate(BlurEditorDelegate delegate) {
      if (delegate != null) {
         this.delegate = new WeakReference<>(delegate);
      } else {
         this.delegate = null;
      }
   }

   public final void setSliderBar(RangeSliderView sliderBar) {
      Intrinsics.checkNotNullParameter(sliderBar, "<set-?>");
      this.slider = sliderBar;
   }

   public final void setSliderTitleLabel(UILabel sliderTitleLabel) {
      Intrinsics.checkNotNullParameter(sliderTitleLabel, "<set-?>");
      this.sliderTitleLabel = sliderTitleLabel;
   }

   /**
    * Stores the reference as given, with no wrapping and no null check.
    */
   public final void set_delegate(WeakReference<BlurEditorDelegate> delegate) {
      this.delegate = delegate;
   }

   // The names the tool panel's setup uses for the fields above.
   public final ActionBarView getActionBar() { return bottomBar; }
   /**
    * These aliases read and write the same fields, but their setters accept null, unlike
    * setBottomBar, setSliderBar and setSliderTitleLabel.
    */
   public final void setActionBar(ActionBarView value) { bottomBar = value; }
   public final UILabel getStrengthLabel() { return sliderTitleLabel; }
   public final void setStrengthLabel(UILabel value) { sliderTitleLabel = value; }
   public final RangeSliderView getStrengthSlider() { return slider; }
   public final void setStrengthSlider(RangeSliderView value) { slider = value; }
}
