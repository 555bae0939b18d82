/*
 * A text view limited to one line and cut off with an ellipsis, whose colour and font are set
 * through app types rather than raw colour ints and typefaces. The chosen colour is kept in a
 * field and in a view tag, so enabling or disabling the label applies it again, with a fixed
 * colour used while disabled.
 */
package cn.evnemex.pv.utilities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;

import app.ui3.FontWeight;
import app.ui3.TypefaceCache;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import cn.evnemex.pv.PVApplication;

import app.util.MathUtils;

@SuppressLint("AppCompatCustomView")
public final class UILabel extends TextView {
   /**
    * The last colour passed to setTextColor(UiColor), kept so that setEnabled can apply it again.
    */
   public UiColor textColorValue;

   public UILabel(Context context, AttributeSet attribute) {
      super(context, attribute);
      this.textColorValue = UiColor.black;
      ViewExtensions.ensureViewId(this);
      this.init();
   }

   public UILabel(Context context) {
      super(context);
      this.textColorValue = UiColor.black;
      ViewExtensions.ensureViewId(this);
      this.init();
   }

   /** The label's text as a String (as ThemedEditText.getTextString). */
   public final String getTextString() {
      return getText().toString();
   }

   public final UiColor getTextColor() {
      return this.textColorValue;
   }

   public final WeightedLabel getFont() {
      // Turns the pixel text size back into dp, undoing the conversion in setFont.
      Float size = (float) MathUtils.pxToDp(this.getTextSize());
      Typeface typeface = this.getTypeface();
      return new WeightedLabel(size, new FontWeight(typeface));
   }

   public final void setTextColor(UiColor value) {
      this.setTag(PVApplication.textColorTagKey, value);
      this.textColorValue = value;
      // This branch needs isEnabled to be up to date, which is why setEnabled calls super first.
      if (this.isEnabled()) {
         this.setTextColor(value.resolve());
      } else {
         this.setTextColor(-7829368);
      }

   }

   public final void setFont(WeightedLabel value) {
      float px = MathUtils.dpToPxFloat(value.size);
      // Raw pixels, as the size was already turned from dp to px.
      this.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
      String fontName = value.text;
      if (fontName != null) {
         // A cached typeface with that name is used first; otherwise the platform creates one by
         // family name in normal style.
         if (TypefaceCache.typefaces.containsKey(fontName)) {
            this.setTypeface((Typeface) TypefaceCache.typefaces.get(fontName));
         } else {
            this.setTypeface(Typeface.create(fontName, 0));
         }
      } else {
         this.setTypeface(value.weight.toTypeface());
      }

   }

   public final int getNumberOfLines() {
      // Integer.MAX_VALUE is reported as 0, the value setNumberOfLines turns back into no line
      // limit.
      return this.getMaxLines() == Integer.MAX_VALUE ? 0 : this.getMaxLines();
   }

   public final void setNumberOfLines(int value) {
      if (value == 0) {
         this.setMaxLines(Integer.MAX_VALUE);
      } else {
         this.setMaxLines(value);
      }

   }

   /**
    * Calling setMaxLines(1) after setSingleLine(false) leaves one line of text that can wrap and
    * is cut with an ellipsis; setting numberOfLines to 0 removes the limit.
    */
   private void init() {
      this.setVerticalScrollBarEnabled(false);
      this.setFont(new WeightedLabel(Float.valueOf(MathUtils.dp(14)), FontWeight.REGULAR));
      this.setTextColor(this.textColorValue);
      this.setGravity(Gravity.CENTER_VERTICAL);
      this.setEllipsize(TextUtils.TruncateAt.END);
      this.setSingleLine(false);
      this.setMaxLines(1);
      this.setIncludeFontPadding(false);
   }

   @Override
   public void setEnabled(boolean enabled) {
      super.setEnabled(enabled);
      this.setTextColor(this.getTextColor());
   }
}
