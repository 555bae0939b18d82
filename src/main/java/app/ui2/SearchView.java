/*
 * A rounded search bar built around one SearchTextField. It gives the field a surface background,
 * a corner radius of half of 36 dp, a white search icon and placeholder, primary text colour, an
 * always-visible clear button, the Search IME action and a localized "Search" hint. An
 * editor-action handler and a text watcher are both given this SearchView. dismissKeyboard hides
 * the soft keyboard and then clears the field's focus.
 */
package app.ui2;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import app.cells.StyleLambda;
import app.media2.TextWatcherHandler;
import app.ui.EditorActionHandler;
import app.ui3.ClearButtonMode;
import app.ui3.ClearableTextField;
import app.ui3.CroppedBitmap;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UIView;

import app.util.MathUtils;

import androidx.core.content.ContextCompat;

import kotlin.jvm.internal.Intrinsics;

public final class SearchView extends UIView {
    /**
     * Computed once, in the static initializer, as 36 dp in pixels. The field's corners use half
     * of it, 18 dp.
     */
    public static final float cornerRadius;

    public SearchDelegate delegate;
    public final SearchTextField searchTextField;

    static {
        cornerRadius = MathUtils.dpToPx(36.0f);
    }

    public SearchView(Context context) {
        super(context);

        this.searchTextField = new SearchTextField(context);
        ViewExtensions.ensureViewId(this);
        ViewExtensions.addViewDetached(this, this.searchTextField);

        // remakeConstraints replaces any earlier constraints on the field.
        com.bumptech.glide.d_2.x(searchTextField).remakeConstraints(new StyleLambda(23));

        ViewExtensions.wrapInHolder(searchTextField).setCornerRadius(cornerRadius / 2.0f);

        ViewExtensions.setBackgroundTint(searchTextField, UiColor.SURFACE);

        this.searchTextField.getImageView().setImage(new CroppedBitmap(R.drawable.searchicon));
        UIImageView imageView = this.searchTextField.getImageView();
        UiColor white = UiColor.WHITE;
        imageView.setTintColor(white);
        this.searchTextField.setTextColor(UiColor.TEXT_PRIMARY);
        // The placeholder uses the same white as the icon tint, while typed text uses the primary
        // text colour.
        this.searchTextField.getTextField().setPlaceHolderTextColor(white);
        this.searchTextField.getTextField().setGravity(Gravity.CENTER_VERTICAL);
        this.searchTextField.getTextField().setClearButtonMode(ClearButtonMode.always);
        // IME_ACTION_SEARCH makes the keyboard show a search key. Its action reaches the
        // EditorActionHandler registered below.
        this.searchTextField.getTextField().setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        searchTextField.getTextField().setHint(Localizer.localized("Search"));

        searchTextField.getTextField().setOnEditorActionListener(new EditorActionHandler(4, this));

        ClearableTextField clearableTextField = searchTextField.getTextField();
        TextWatcherHandler textWatcherHandler = new TextWatcherHandler(2, this);

        // The watcher is attached to the inner textField of the ClearableTextField, not to the
        // wrapper.
        clearableTextField.textField.addTextChangedListener(textWatcherHandler);
    }

    public final SearchDelegate getDelegate() {
        return this.delegate;
    }

    /**
     * Returns null when no hint is set, and otherwise the hint as a String.
     */
    public final String getPlaceholder() {
        CharSequence hint = this.searchTextField.getTextField().getHint();
        if (hint != null) {
            return hint.toString();
        }
        return null;
    }

    public final SearchTextField getSearchTextField() {
        return this.searchTextField;
    }

    public final String getText() {
        return this.searchTextField.getText();
    }

    /**
     * Hides the keyboard for the field's window when the InputMethodManager is available. If it is
     * missing, only the focus is cleared. The flags value 0 sets no hide options.
     */
    public final void dismissKeyboard() {
        SearchTextField searchTextField = this.searchTextField;
        View textField = searchTextField.getTextField();
        Intrinsics.checkNotNullParameter(textField, "<this>");
        InputMethodManager inputMethodManager =
            ContextCompat.getSystemService(textField.getContext(), InputMethodManager.class);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(textField.getWindowToken(), 0);
        }
        searchTextField.getTextField().clearFocus();
    }

    public final void setDelegate(SearchDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Passing null removes the placeholder text.
     */
    public final void setPlaceholder(String str) {
        this.searchTextField.getTextField().setHint(str);
    }

    public final void setText(String str) {
        this.searchTextField.setText(str);
    }
}
