/*
 * Combines a single-line inner text field with a clear button inside one UIView. Getters and
 * setters for text, hint, gravity, input type and IME options forward to the inner field. The
 * colors are kept in fields, stored as view tags under PVApplication keys, and resolved onto the
 * field. setClearButtonMode and updateClearButtonVisibility decide the button's icon and
 * visibility. Keyboard show and hide go through InputMethodManager.
 */
package app.ui3;

import alert2.ToolbarBinder;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import app.belbevel.ViewStyler;
import app.editor2.ViewUtils;
import app.ui.ClickRouter;
import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIView;

public final class ClearableTextField extends UIView {
   public final UIButton clearButton;
   /**
    * Both getOnClearButtonTouched and getOnClear return this same listener.
    */
   public kotlin.jvm.functions.Function0 clearListener;
   public ClearButtonMode clearButtonMode;
   /**
    * Only stored and read back through setIfDebugLog and getIfDebugLog.
    */
   public boolean debugLogEnabled;
   public UiColor placeHolderTextColor;
   public final InnerTextView textField;
   public UiColor textColor;

   public ClearableTextField(Context context) {
      super(context);
      this.textField = new InnerTextView(this, context);
      this.clearButton = new UIButton(context, ThemeMode.custom);
      // Defaults to never, so the button starts hidden.
      this.clearButtonMode = ClearButtonMode.never;
      UiColor defaultTextColor = UiColor.textPrimary;
      this.textColor = defaultTextColor;
      UiColor defaultPlaceholderColor = UiColor.textPlaceholder;
      this.placeHolderTextColor = defaultPlaceholderColor;
      ViewExtensions.ensureViewId(this);
      this.textField.setBackground(null);
      this.textField.setPadding(0, 0, 0, 0);
      this.textField.setSingleLine(true);
      // Goes through the setters so the tag, the field and the inner view all get the defaults.
      this.setTextColor(defaultTextColor);
      this.setPlaceHolderTextColor(defaultPlaceholderColor);
      ViewExtensions.addViewDetached(this, this.textField);
      com.bumptech.glide.d_2.x(this.textField).z(new ViewStyler(16));
      ViewExtensions.addViewDetached(this, this.clearButton);
      this.clearButton.setTintColor(UiColor.iconTint.withAlpha(0.4D));
      com.bumptech.glide.d_2.x(this.clearButton).B(new ViewStyler(17));
      com.bumptech.glide.d_2.x(this.clearButton.getImageView()).B(new ViewStyler(18));
      this.clearButton.setOnClickListener(new ClickRouter(25, this));
      this.textField.addTextChangedListener(new TextChangeWatcher(this));
      // Runs last, once the button and the text watcher are in place. With the default never it
      // applies ViewStyler(19) and hides the button.
      this.setClearButtonMode(this.clearButtonMode);
   }

   /**
    * whileEditing and unlessEditing behave like never here. For example, text "a" under
    * whileEditing still hides the button.
    */
   public final void updateClearButtonVisibility() {
      CharSequence text = this.getText();
      UIButton button = this.clearButton;
      if (text != null && text.length() > 0) {
         if (this.clearButtonMode == ClearButtonMode.always) {
            ViewExtensions.setInvisible(button, false);
            return;
         }

         ViewExtensions.setInvisible(button, true);
         return;
      }

      ViewExtensions.setInvisible(button, true);
   }

   public final ClearButtonMode getClearButtonMode() {
      return this.clearButtonMode;
   }

   public final WeightedLabel getFont() {
      TextView textView = this.textField;
      // The text size is turned back from pixels to dp and paired with a weight read from the
      // current typeface.
      Float size = (float)app.util.MathUtils.pxToDp(textView.getTextSize());
      Typeface typeface = textView.getTypeface();
      FontWeight weight = new FontWeight(typeface);
      return new WeightedLabel(size, weight);
   }

   public final int getGravity() {
      return this.textField.getGravity();
   }

   public final CharSequence getHint() {
      return this.textField.getHint();
   }

   public final boolean getIfDebugLog() {
      return this.debugLogEnabled;
   }

   public final int getImeOptions() {
      return this.textField.getImeOptions();
   }

   public final int getInputType() {
      return this.textField.getInputType();
   }

   public final kotlin.jvm.functions.Function0 getOnClearButtonTouched() {
      return this.clearListener;
   }

   public final kotlin.jvm.functions.Function0 getOnClear() { return this.clearListener; }

   public final UiColor getPlaceHolderTextColor() {
      return this.placeHolderTextColor;
   }

   public final CharSequence getText() {
      // String.valueOf copies the Editable into a plain String, so spans are dropped and later
      // edits do not change the result.
      return String.valueOf(this.textField.getText());
   }

   public final UiColor getTextColor() {
      return this.textColor;
   }

   public final void showKeyboard() {
      View field = this.textField;
      field.requestFocus();
      // If the service is unavailable, the field keeps focus but no keyboard is requested.
      InputMethodManager manager = (InputMethodManager)androidx.core.content.ContextCompat.getSystemService(this.getContext(), InputMethodManager.class);
      if (manager != null) {
         // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
         manager.showSoftInput(field, 1);
      }

   }

   /** Hides the keyboard and takes the focus off the field (the search bar when the picker closes). */
   public final void dismissKeyboard() {
      View field = this.textField;
      InputMethodManager manager = (InputMethodManager)androidx.core.content.ContextCompat.getSystemService(this.getContext(), InputMethodManager.class);
      if (manager != null) {
         // The field's focus is cleared below even when no manager was found.
         manager.hideSoftInputFromWindow(field.getWindowToken(), 0);
      }
      field.clearFocus();
   }

   /** Focuses the field and asks for the keyboard (UITextField's becomeFirstResponder; the search screen on appearing). */
   public final void becomeFirstResponder() {
      showKeyboard();
   }

   public final void setClearButtonMode(ClearButtonMode value) {
      this.clearButtonMode = value;
      ClearButtonMode always = ClearButtonMode.always;
      InnerTextView field = this.textField;
      // Only always sets the clear icon and the ToolbarBinder styling on the field; every other
      // mode applies ViewStyler(19) instead.
      if (value == always) {
         com.bumptech.glide.d_2.x(field).B(new ToolbarBinder(this, 1));
         ViewUtils.setImageFromId(R.drawable.uitextfieldclear, this.clearButton);
      } else {
         com.bumptech.glide.d_2.x(field).B(new ViewStyler(19));
      }

      this.updateClearButtonVisibility();
   }

   public final void setFont(WeightedLabel font) {
      // A null font skips restyling the button but is still passed on to applyFont for the field.
      if (font != null) {
         UIButton button = this.clearButton;
         com.bumptech.glide.d_2.x(button).B(new ModeConfigurer(font, 0));
         com.bumptech.glide.d_2.x(button.getImageView()).B(new ModeConfigurer(font, 1));
      }

      ViewExtensions.applyFont(this.textField, font);
   }

   public final void setGravity(int gravity) {
      this.textField.setGravity(gravity);
   }

   public final void setHint(CharSequence hint) {
      this.textField.setHint(hint);
   }

   public final void setIfDebugLog(boolean enabled) {
      this.debugLogEnabled = enabled;
   }

   public final void setImeOptions(int imeOptions) {
      this.textField.setImeOptions(imeOptions);
   }

   public final void setInputType(int inputType) {
      this.textField.setInputType(inputType);
   }

   public final void setOnClearButtonTouched(kotlin.jvm.functions.Function0 listener) {
      this.clearListener = listener;
   }

   public final void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
      this.textField.setOnEditorActionListener(listener);
   }

   public final void setPlaceHolderTextColor(UiColor newValue) {
      PVApplication application = PVApplication.instance;
      // The UiColor is kept as a tag on this view and in the field, and its resolved color goes to
      // the inner field's hint.
      this.setTag(PVApplication.placeHolderTextColorTagKey, newValue);
      this.placeHolderTextColor = newValue;
      this.textField.setHintTextColor(newValue.resolve());
   }

   public final void setPlaceholderColor(UiColor placeholderColor) {
      // Unlike setPlaceHolderTextColor, this leaves the placeHolderTextColor field and this view's
      // tag untouched.
      ViewExtensions.setPlaceholderColor(this.textField, placeholderColor);
   }

   public final void setText(CharSequence text) {
      this.textField.setText(text);
   }

   public final void setTextColor(UiColor newValue) {
      PVApplication application = PVApplication.instance;
      this.setTag(PVApplication.textColorTagKey, newValue);
      this.textColor = newValue;
      this.textField.setTextColor(newValue.resolve());
   }
}
