package cn.evnemex.pv.utilities;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.belbevel.ViewStyler;

import app.ui3.CroppedBitmap;
import app.ui3.Localizer;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.R;

import com.bumptech.glide.d_2;

import java.util.Objects;

/**
 * Button made of a one-line label and a hidden image view; each is shown only once it gets
 * content.
 */
public class UIButton extends ConstraintLayout {
   public static final int stability = 0;
   /** The companion marker callers read into an unused local. */
   public static final int DEFAULT_VALUE = 0;
   /**
    * Field initialisers run before the constructor body, so both children exist before setupViews
    * adds them.
    */
   public final UILabel titleLabel = new UILabel(getContext());
   public final UIImageView imageView = new UIImageView(getContext());
   public UiColor savedTintColor;
   public ThemeMode buttonType = ThemeMode.custom;
   public UiColor tintColor;
   public UiColor titleColor;

   /** A custom-type button (UIButton(type: .custom)). */
   public UIButton(Context context) {
      this(context, ThemeMode.custom);
   }

   public UIButton(Context context, ThemeMode buttonType) {
      super(context);
      this.titleColor = this.titleLabel.getTextColor();
      ViewExtensions.ensureViewId(this);
      this.buttonType = buttonType;
      this.setupViews();
   }

   /**
    * This constructor keeps buttonType at custom, so the title starts white.
    */
   public UIButton(Context context, AttributeSet attrs) {
      super(context, attrs);
      this.titleColor = this.titleLabel.getTextColor();
      this.setupViews();
   }

   public final ThemeMode getButtonType() {
      return this.buttonType;
   }

   public final void setButtonType(ThemeMode buttonType) {
      this.buttonType = buttonType;
   }

   public final UILabel getTitleLabel() {
      return this.titleLabel;
   }

   public final UIImageView getImageView() {
      return this.imageView;
   }

   public final UiColor getTintColor() {
      return this.tintColor;
   }

   /**
    * Runs from both constructors; it adds children again, so calling it a second time would attach
    * them twice.
    */
   public void setupViews() {
      this.titleLabel.setGravity(Gravity.CENTER);
      ViewExtensions.addViewDetached(this, this.titleLabel);
      ViewExtensions.addViewDetached(this, this.imageView);
      // constraints of the label and the image view
      d_2.x(this.titleLabel).B(new ViewStyler(13));
      d_2.x(this.imageView).B(new ViewStyler(14));
      // Both stay gone until setTitle or setImage gives them content, so an empty button takes no
      // space for them.
      this.imageView.setVisibility(View.GONE);
      placePicture();
      this.titleLabel.setVisibility(View.GONE);
      ThemeMode type = this.buttonType;
      if (type == ThemeMode.custom) {
         this.setTitleColor(UiColor.white);
      } else if (type == ThemeMode.system) {
         this.setTitleColor(Localizer.fromResource(R.color.colorAccent));
      }

   }

   /** The title shown (UIButton's title(for: .normal)). */
   public final String title2() {
      return getTitle2();
   }

   /** The title as a property (`button.title = ..`, with setTitle); TitledIconButton returns its own title view's text. */
   public CharSequence getTitle() {
      return this.titleLabel.getText();
   }

   public final String getTitle2() {
      CharSequence text = this.titleLabel.getText();
      return text != null ? text.toString() : null;
   }

   public final void setTitle(CharSequence text) {
      this.titleLabel.setText(text);
      // Empty or null text hides the label so it does not take layout space.
      if (this.titleLabel.getText() != null && !Objects.equals(this.titleLabel.getText(), "")) {
         this.titleLabel.setVisibility(View.VISIBLE);
      } else {
         this.titleLabel.setVisibility(View.GONE);
      }

   }

   @Override
   public void setEnabled(boolean enabled) {
      // Only a real change of state is handled; repeat calls would otherwise save gray as the tint
      // to bring back.
      boolean wasEnabled = super.isEnabled();
      if (wasEnabled != enabled) {
         if (wasEnabled) {
            this.savedTintColor = this.getTintColor();
            // The tint before disabling is kept so enabling brings it back, including null.
            this.setTintColor(UiColor.gray);
         } else {
            this.setTintColor(this.savedTintColor);
         }

         super.setEnabled(enabled);
      }

   }

   public final void setTintColor(UiColor value) {
      this.tintColor = value;
      if (value != null) {
         this.titleLabel.setTextColor(value);
         this.imageView.setTintColor(value);
      } else {
         this.imageView.setTintColor(value);
         this.titleLabel.setTextColor(this.titleColor);
      }

   }

   public final void setTitleColor(UiColor color) {
      this.titleLabel.setTextColor(color);
      // Kept so that clearing the tint can bring this colour back.
      this.titleColor = color;
   }

   @Override
   protected void onMeasure(int widthSpec, int heightSpec) {
      super.onMeasure(widthSpec, heightSpec);
      // A button nothing sizes (pinned by its centre or one edge only: a section's collapse button) wraps children that
      // fill it, which gives 0: it takes its image's (else its title's) own size, as UIKit's intrinsic content size.
      android.view.View content = this.imageView.getVisibility() == VISIBLE ? this.imageView : this.titleLabel;
      boolean w = getMeasuredWidth() == 0 && MeasureSpec.getMode(widthSpec) != MeasureSpec.EXACTLY, h = getMeasuredHeight() == 0 && MeasureSpec.getMode(heightSpec) != MeasureSpec.EXACTLY;
      if (content.getVisibility() != VISIBLE || !(w || h)) return;
      content.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
      super.onMeasure(w ? fit(widthSpec, content.getMeasuredWidth()) : widthSpec, h ? fit(heightSpec, content.getMeasuredHeight()) : heightSpec);
   }

   private static int fit(int spec, int size) {
      return MeasureSpec.makeMeasureSpec(MeasureSpec.getMode(spec) == MeasureSpec.AT_MOST ? Math.min(size, MeasureSpec.getSize(spec)) : size, MeasureSpec.EXACTLY);
   }

   public final void setImage(CroppedBitmap value) {
      if (value != null) {
         this.imageView.setVisibility(View.VISIBLE);
         this.imageView.setImage(value);
      } else {
         this.imageView.setVisibility(View.GONE);
      }
      placePicture();
   }

   /**
    * A hidden picture takes no room: gone, it is a point where its constraints put it, and its own centre pin (setupViews)
    * put that point mid-button, so a title placed after it (left on the picture's right: the player's Scale buttons) sat
    * in the right half. Hidden, it sits at the button's left edge; shown, it is centred again.
    */
   private void placePicture() {
      ((LayoutParams) this.imageView.getLayoutParams()).horizontalBias = this.imageView.getVisibility() == VISIBLE ? 0.5f : 0f;
   }
}
