package app.ui2;

import android.content.Context;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.ui3.ClearButtonMode;
import app.ui3.ClearableTextField;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import cn.evnemex.pv.utilities.UIImageView;

import kotlin.jvm.internal.Intrinsics;

/**
 * SearchTextField is a custom view that combines a ClearableTextField with an ImageView
 * to create a search-specific text input field.
 */
public final class SearchTextField extends ConstraintLayout {
    /**
     * The underlying text field component that handles text input and editing
     */
    public ClearableTextField textField;

    /**
     * The image view that displays the search icon
     */
    public UIImageView imageView;

    /**
     * Initializes a new SearchTextField with the given context.
     * Sets up the layout with the text field and search icon.
     *
     * @param context The context used to create views and resources
     */
    public SearchTextField(Context context) {
        // The id is assigned before any constraints are made, since the child constraints below
        // refer to this layout as their parent.
        super(context);
        ViewExtensions.ensureViewId(this);

        // Both fields are set before use; the getters throw if either is read before this point.
        setTextField(new ClearableTextField(context));
        setImageView(new UIImageView(context));
        ViewExtensions.addViewDetached(this, getTextField());
        ViewExtensions.addViewDetached(this, getImageView());
        getTextField().setTextColor(UiColor.TEXT_PRIMARY);
        // Constraint variant 0 places the text field; variant 1 below places the icon.
        com.bumptech.glide.d_2.x(getTextField()).makeConstraints(
            new AlbumCounts(this, 0));
        getTextField().setClearButtonMode(ClearButtonMode.always);
        com.bumptech.glide.d_2.x(getImageView()).makeConstraints(
            new AlbumCounts(this, 1));
        // Both children get the same elevation of 5, so neither is drawn under the other's shadow.
        getImageView().setElevation(5.0f);
        getTextField().setElevation(5.0f);
    }

    /**
     * Gets the font used by the text field
     */
    public final WeightedLabel getFont() {
        return getTextField().getFont();
    }

    /**
     * Gets the image view that displays the search icon
     */
    public final UIImageView getImageView() {
        UIImageView uIImageView = this.imageView;
        if (uIImageView != null) {
            return uIImageView;
        }
        // Throws, so the return below is never reached.
        Intrinsics.throwUninitializedPropertyAccessException("imageView");
        return null;
    }

    /**
     * Gets the text content of the search field
     */
    public final String getText() {
        // String.valueOf turns a null text into the four characters "null", not an empty string.
        return String.valueOf(getTextField().getText());
    }

    /**
     * Gets the color of the text in the search field
     */
    public final UiColor getTextColor() {
        return getTextField().getTextColor();
    }

    /**
     * Gets the underlying ClearableTextField component
     */
    public final ClearableTextField getTextField() {
        ClearableTextField clearableTextField = this.textField;
        if (clearableTextField != null) {
            return clearableTextField;
        }
        Intrinsics.throwUninitializedPropertyAccessException("textField");
        return null;
    }

    /**
     * Sets the font for the search field
     */
    public final void setFont(WeightedLabel font) {
        getTextField().setFont(font);
    }

    /**
     * Sets the image view that displays the search icon
     */
    public final void setImageView(UIImageView uIImageView) {
        // A null argument throws here, so the field never holds null after construction.
        Intrinsics.checkNotNullParameter(uIImageView, "<set-?>");
        this.imageView = uIImageView;
    }

    /**
     * Sets the text content of the search field
     */
    public final void setText(String str) {
        getTextField().setText(str);
    }

    /**
     * Sets the text color of the search field
     */
    public final void setTextColor(UiColor uiColor) {
        Intrinsics.checkNotNullParameter(uiColor, "newValue");
        getTextField().setTextColor(uiColor);
    }

    /**
     * Sets the underlying ClearableTextField component
     */
    public final void setTextField(ClearableTextField clearableTextField) {
        Intrinsics.checkNotNullParameter(clearableTextField, "<set-?>");
        this.textField = clearableTextField;
    }
}
