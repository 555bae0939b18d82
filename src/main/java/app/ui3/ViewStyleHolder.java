package app.ui3;

import android.view.View;
import app.ui.ObjectHolder;
import cn.evnemex.pv.PVApplication;
import java.util.HashMap;

public final class ViewStyleHolder {
   public Object view;
   /** A holder used as a shared box keeps its value here (set to the constructor's argument too). */
   public Object value;

   public ViewStyleHolder(Object view) {
      this.view = view;
      this.value = view;
   }

   public ViewStyleHolder() {
   }

   /** The boxed value under its short name (`holder.a`). */
   public Object getA() {
      return this.value;
   }

   public void setA(Object newValue) {
      this.value = newValue;
   }

   /** The view's width:height ratio as a ConstraintLayout lays it out (1: square). */
   public void setRatio(float ratio) {
      View v = (View) this.view;
      android.view.ViewGroup.LayoutParams lp = v.getLayoutParams();
      androidx.constraintlayout.widget.ConstraintLayout.LayoutParams params = lp instanceof androidx.constraintlayout.widget.ConstraintLayout.LayoutParams
         ? (androidx.constraintlayout.widget.ConstraintLayout.LayoutParams) lp : new androidx.constraintlayout.widget.ConstraintLayout.LayoutParams(lp != null ? lp.width : -2, lp != null ? lp.height : -2);
      params.dimensionRatio = String.valueOf(ratio);
      v.setLayoutParams(params);
   }

   public void setFillColor(UiColor newValue) {
      View target = (View)this.view;
      PVApplication application = PVApplication.instance;
      // This stores the stroke color under the border-color tag, not the fill.
      target.setTag(PVApplication.borderColorTagKey, newValue);
      StrokedGradientDrawable drawable = ViewExtensions.getOrCreateGradientDrawable(target);
      drawable.setStrokeColor(newValue);
   }

   public void setStrokeWidth(float width) {
      View target = (View)this.view;
      StrokedGradientDrawable drawable = ViewExtensions.getOrCreateGradientDrawable(target);
      drawable.strokeWidth = width;
      // The width is converted with app.util.MathUtils.p before the stroke is redrawn in the current stroke
      // color.
      drawable.setStroke(app.util.MathUtils.dpToPx(width), drawable.getStrokeColor().resolve());
   }

   /** CALayer's borderColor: the stroke color (setFillColor). */
   public void setBorderColor(UiColor color) {
      setFillColor(color);
   }

   /** CALayer's borderWidth: the stroke width in dp (setStrokeWidth). */
   public void setBorderWidth(float width) {
      setStrokeWidth(width);
   }

   /** The corner radius under the names the callers use (CALayer's cornerRadius). */
   public void setCornerRadius(float radius) {
      setCornerRadiusValue(radius);
   }

   /** The same with any number (an Int). */
   public void setCornerRadius(Number radius) {
      setCornerRadiusValue(radius.floatValue());
   }

   /** CALayer's cornerRadius under the callers' other names (a badge's half height makes it round). */
   public void setOffset(float radius) { setCornerRadiusValue(radius); }
   public void setMargin(float radius) { setCornerRadiusValue(radius); }
   public void setConstant(float radius) { setCornerRadiusValue(radius); }
   public void setInset(float radius) { setCornerRadiusValue(radius); }
   public void applyCenterBias(float radius) { setCornerRadiusValue(radius); }
   public void setPadding(int radius) { setCornerRadiusValue(radius); }

   /** borderColor and borderWidth under the callers' other names (a light blue border of 1 or 3). */
   public void setTint(UiColor color) { setFillColor(color); }
   public void setBackground(UiColor color) { setFillColor(color); }
   public void setElevation(float width) { setStrokeWidth(width); }

   /** The radius last set (0 when none was). */
   public float getCornerRadius() {
      return ViewExtensions.getOrCreateGradientDrawable((View)this.view).cornerRadius;
   }

   public void setRadius(float radius) {
      setCornerRadiusValue(radius);
   }

   public void setCornerRadiusValue(float radius) {
      View target = (View)this.view;
      StrokedGradientDrawable drawable = ViewExtensions.getOrCreateGradientDrawable(target);
      drawable.cornerRadius = radius;
      drawable.setCornerRadius(app.util.MathUtils.dpToPx(radius));
      // Clipping to the outline is needed for children to follow rounded corners; a radius of zero
      // or less turns it off.
      if (radius > 0.0F) {
         RoundedOutlineProvider provider = new RoundedOutlineProvider(radius);
         target.setOutlineProvider(provider);
         target.setClipToOutline(true);
      } else {
         target.setClipToOutline(false);
      }

   }

   /**
    * Stores this holder's bytes and reports the sum of all completed bytes against the sum of all
    * expected totals.
    */
   public void recordBytes(long bytes) {
      ObjectHolder holder = (ObjectHolder)this.view;
      HashMap current = (HashMap)holder.secondary;
      // A repeated call from the same holder replaces its earlier count instead of adding to it.
      current.put(this, bytes);
      long total = 0L;
      long completed = 0L;

      for (Object value : current.values()) {
         completed += ((Number)value).longValue();
      }

      for (Object value : ((HashMap)holder.tertiary).values()) {
         total += ((Number)value).longValue();
      }

      TimeRange progress = new TimeRange(completed, total);
      kotlin.jvm.functions.Function1 listener = (kotlin.jvm.functions.Function1)holder.primary;
      if (listener != null) {
         listener.invoke(progress);
      }

   }
}
