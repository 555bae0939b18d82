/*
 * Keeps an image, a tint and a content mode in fields and pushes each to the platform ImageView in
 * its setter. The getters return the stored values, not the platform view's current state. Every
 * constructor gives the view an id and applies the content mode once, and the image-taking
 * constructors then show their image through setImage.
 */
package cn.evnemex.pv.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.widget.ImageView;

import app.ui3.CroppedBitmap;
import app.ui3.Level2;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

/**
 * An image view in the manner of UIKit's: it shows a CroppedBitmap (a bitmap, or a drawable
 * resource id), an optional tint colour, and a content mode (Level2: 0 scale to fill, 1 aspect
 * fit, 2 aspect fill, others centred unscaled). It starts as aspect fit, like UIImageView.
 */
@SuppressLint("AppCompatCustomView")
public class UIImageView extends ImageView {
   private CroppedBitmap image;
   private UiColor tintColor;
   /**
    * Each constructor applies this again, so the platform scale type matches the field from the
    * start.
    */
   private Level2 contentMode = Level2.MEDIUM;

   public UIImageView(Context context) {
      super(context);
      ViewExtensions.ensureViewId(this);
      this.setContentMode(Level2.MEDIUM);
   }

   /** Inflated from a layout (fragment_neardrop_qrcode). */
   public UIImageView(Context context, android.util.AttributeSet attrs) {
      super(context, attrs);
      ViewExtensions.ensureViewId(this);
      this.setContentMode(Level2.MEDIUM);
   }

   public UIImageView(Context context, CroppedBitmap image) {
      this(context);
      this.setImage(image);
   }

   /** An image view showing the drawable resource. */
   public UIImageView(Context context, int resId) {
      this(context, new CroppedBitmap(resId));
   }

   public final CroppedBitmap getImage() {
      return this.image;
   }

   public final void setImage(CroppedBitmap value) {
      this.image = value;
      if (value == null) {
         this.setImageDrawable(null);
      } else if (value.bitmap != null) {
         this.setImageBitmap(value.bitmap);
      } else {
         this.setImageResource(value.mode);
      }
   }

   public final UiColor getTintColor() {
      return this.tintColor;
   }

   /** A tint draws the image's shape in that colour; null shows the image's own colours. */
   public final void setTintColor(UiColor value) {
      this.tintColor = value;
      if (value == null) {
         this.clearColorFilter();
         // Clearing the tint also sets the image alpha back to fully opaque, 255.
         this.setImageAlpha(255);
      } else {
         ViewExtensions.setImageTintColor(this, value);
      }
   }

   public final Level2 getContentMode() {
      return this.contentMode;
   }

   public final void setContentMode(Level2 value) {
      this.contentMode = value;
      // The level's value must be an Integer, or this cast throws. For example, 0 gives FIT_XY, 2
      // gives CENTER_CROP, and 7 falls through to CENTER.
      int mode = (Integer) value.value;
      this.setScaleType(mode == 0 ? ScaleType.FIT_XY
            : mode == 1 ? ScaleType.FIT_CENTER
            : mode == 2 ? ScaleType.CENTER_CROP : ScaleType.CENTER);
   }

   /** Clips the image to the view's bounds (aspect fill overflows them otherwise). */
   public final void setClipsToBounds(boolean clips) {
      this.setClipToOutline(clips);
      // When clipping is on, cropToPadding also keeps the image inside the padding.
      this.setCropToPadding(clips);
   }

   /**
    * A shadow under the image (CALayer's shadow): none at zero opacity or radius, otherwise the
    * view is raised by the radius (the platform draws the shadow; the offset is its own).
    */
   public final void setShadow(app.ui3.FloatOffset offset, double opacity, int radius) {
      float density = getResources().getDisplayMetrics().density;
      // Only the sign of opacity matters. Radius 4 at density 2.5 gives 10 px of elevation whether
      // opacity is 0.2 or 1, and zero or negative opacity or radius gives 0.
      setElevation(opacity > 0 && radius > 0 ? radius * density : 0f);
   }
}
