/*
 * Wraps a horizontal-style Android ProgressBar inside a ConstraintLayout and drives it with a
 * fractional progress value and theme-aware colours. The bar's max is 1000, so every setter
 * multiplies the fraction by 1000 and truncates it to an int before handing it to the bar. The
 * progress field remembers the fraction given through setProgressAnimated or set_progress, but the
 * one-argument setProgress moves only the bar. Tint setters store the UiColor and apply the value
 * it resolves to at that moment, so a later theme switch does not recolour the bar until a setter
 * runs again.
 */
package app.ui3;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.Build;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.layout.ConstraintsBlock;

import com.bumptech.glide.d_2;

import java.util.List;

import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class CircularProgressView extends ConstraintLayout {
   public final ProgressBar progressBar;
   public Number progress;
   public List progressTintColors;
   public UiColor trackTintColor;

   public CircularProgressView(Context context) {
      super(context);
      ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
      ViewExtensions.ensureViewId(bar);
      this.progressBar = bar;
      // A max of 1000 gives the fraction three decimal places of resolution; e.g. 0.4567 becomes
      // 456.
      this.progressBar.setMax(1000);
      ViewExtensions.ensureViewId(this);
      ViewExtensions.addSubview(this, this.progressBar);
      d_2.x(this.progressBar).makeConstraints(new ConstraintsBlock(22));
      // Defaults are zero progress, no tint colours and a track colour whose argb is 0.
      this.progress = 0.0F;
      this.progressTintColors = EmptyList.INSTANCE;
      this.trackTintColor = new UiColor(0);
   }

   public final Number getProgress() {
      return this.progress;
   }

   public final ProgressBar getProgressBar() {
      return this.progressBar;
   }

   public final List<UiColor> getProgressTintColors() {
      return this.progressTintColors;
   }

   public final UiColor getTrackTintColor() {
      return this.trackTintColor;
   }

   public final Number get_progress() {
      return this.progress;
   }

   /**
    * Records the fraction first, then moves the bar, so getProgress and the bar agree after this
    * call.
    */
   public final void setProgressAnimated(Float progress, boolean animate) {
      Intrinsics.checkNotNullParameter(progress, "progress");
      this.progress = progress;
      // The two-argument setProgress(int, boolean) exists only from API 24 (N); older devices get
      // the unanimated overload and the animate flag is ignored.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
         // Example: progress 0.25 with max 1000 gives 250.
         this.progressBar.setProgress((int)((double)(progress * (float)this.progressBar.getMax())), animate);
      } else {
         this.progressBar.setProgress((int)((double)(progress * (float)this.progressBar.getMax())));
      }

   }

   /** The same as setProgressAnimated, for a fraction given as any number. */
   public final void setProgress(Number value, boolean animate) {
      // floatValue() is read before any null check, so a null value throws NullPointerException
      // here rather than in setProgressAnimated.
      setProgressAnimated(Float.valueOf(value.floatValue()), animate);
   }

   public final void setProgress(Number value) {
      Intrinsics.checkNotNullParameter(value, "value");
      // Unlike setProgressAnimated, this leaves the progress field unchanged, so getProgress still
      // returns the earlier fraction.
      this.progressBar.setProgress((int)((double)(value.floatValue() * (float)this.progressBar.getMax())));
   }

   public final void setProgressTintColors(List<UiColor> value) {
      Intrinsics.checkNotNullParameter(value, "value");
      this.progressTintColors = value;
      // Only the first colour in the list is applied; an empty list makes get(0) throw
      // IndexOutOfBoundsException after the list has already been stored.
      ColorStateList list = ColorStateList.valueOf(value.get(0).resolve());
      this.progressBar.setProgressTintList(list);
   }

   public final void setTrackTintColor(UiColor value) {
      Intrinsics.checkNotNullParameter(value, "value");
      this.trackTintColor = value;
      ColorStateList list = ColorStateList.valueOf(value.resolve());
      this.progressBar.setProgressBackgroundTintList(list);
   }

   /**
    * Stores the fraction without moving the bar.
    */
   public final void set_progress(Number value) {
      Intrinsics.checkNotNullParameter(value, "<set-?>");
      this.progress = value;
   }
}
