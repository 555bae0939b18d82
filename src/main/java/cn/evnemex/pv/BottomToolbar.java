/*
 * Wraps an InnerBottomToolbar and hands work to it: the constructor creates and attaches it, and
 * button items, the light-content flag and the toggle and rename events received as an
 * ItemActionListener are all forwarded to it. setLightContent also tints this outer view to match
 * the chosen style.
 */
package cn.evnemex.pv;

import android.content.Context;
import android.os.Build;

import app.ui.ActionLambda;
import app.InnerBottomToolbar;

import cn.evnemex.pv.utilities.UIView;

import com.bumptech.glide.MiscUtils;
import kotlin.NotImplementedError;

import app.ui2.ItemActionListener;
import app.ui2.ItemStyle;

import java.util.List;

import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

public final class BottomToolbar extends UIView implements ItemActionListener {
    // Class marker its lambdas read.
    public static final int DEFAULT_STATE = 0;
   public final InnerBottomToolbar innerToolbar;
   public static final int ZERO = 0;

   /**
    * The inner toolbar is created and added before its edge anchors are configured, so
    * innerToolbar is set for every other method once construction ends.
    */
   public BottomToolbar(Context context) {
      super(context);
      this.innerToolbar = new InnerBottomToolbar(context);
      ViewExtensions.addViewDetached(this, this.innerToolbar);
      MiscUtils.createEdgeAnchors(this.innerToolbar).configure(new ActionLambda(0));
   }

   /**
    * The inner toolbar gets the flag first, then this view is tinted: light content uses the light
    * bar colour at alpha 0.4 on API 35 and later and the opaque light colour before that, while
    * dark content uses Localizer.darkBarColor().
    */
   public final void setLightContent(boolean lightContent) {
      this.innerToolbar.setLightContent(lightContent);
      if (lightContent) {
         if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            ViewExtensions.setBackgroundTint(this, UiColor.lightBar.withAlpha(0.4D));
         } else {
            ViewExtensions.setBackgroundTint(this, UiColor.lightBarOpaque);
         }
      } else {
         ViewExtensions.setBackgroundTint(this, Localizer.darkBarColor());
      }

   }

   public final boolean getLightContent() {
      return this.innerToolbar.getLightContent();
   }

   public final void setBarButtonItems(List<ItemStyle> buttons) {
      this.innerToolbar.setBarButtonItems(buttons);
   }

   public final InnerBottomToolbar getInnerBottomToolbar() {
      return this.innerToolbar;
   }

   @Override
   public final void onToggle(ItemStyle button, boolean isOn) {
      this.innerToolbar.onToggle(button, isOn);
   }

   @Override
   public final void onRename(ItemStyle button, String text) {
      this.innerToolbar.onRename(button, text);
   }

   @Override
   public final void onDelete(ItemStyle button) {
   }

   @Override
   public final void onOpen(ItemStyle button) {
      throw new NotImplementedError("An operation is not implemented: Not yet implemented");
   }
}
