/*
 * Shows a read-only text notice under a localized "Notice" title, with an OK button beneath it.
 * ViewFactory builds both views lazily (0 the text view, 1 the button), and ConstraintsInitializer
 * lays them out with the same kinds. The button is added and constrained first because the text
 * view's bottom is tied to the button's top. Button clicks go to ClickRouter kind 6 with this
 * controller.
 */
package app.gesture;

import android.util.TypedValue;
import android.widget.TextView;

import app.ui.ClickRouter;

import app.ui2.ToolbarFragment;

import app.ui3.ActionButton;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.ThemedEditText;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import com.bumptech.glide.d_2;

import kotlin.Lazy;

import app.util.MathUtils;

public final class NoticeController extends ToolbarFragment {
    public final Lazy actionButton;
    public final Lazy messageView;
    public final String message;
    /** Whether the notice is the top screen; false when it is presented over another controller. */
    public boolean isTop = true;

    public NoticeController(String str) {
        // Only the Lazy holders are made here; the views are built on first read, when ViewFactory
        // calls requireContext on this controller.
        this.messageView = kotlin.LazyKt.lazy(new ViewFactory(this, 0));
        this.actionButton = kotlin.LazyKt.lazy(new ViewFactory(this, 1));
        this.message = str;
    }

    @Override
    public final void viewDidLoad() {
        UiColor defaultColor = UiColor.defaultColor;
        ViewExtensions.setBackgroundTint(getContentView2(), Localizer.backgroundColor());
        navigationItem.setTitle(Localizer.localized("Notice"));
        ViewExtensions.addViewDetached(getContentView2(), getActionButton());
        // A fixed colour, not a theme colour, so the button looks the same in every theme.
        ViewExtensions.setBackgroundTint(getActionButton(), new UiColor("#FF5D62"));
        getActionButton().setTitleColor(UiColor.white);
        FontWeight titleWeight = FontWeight.REGULAR;
        getActionButton().getTitleLabel().setFont(new WeightedLabel(Float.valueOf(MathUtils.dpToPx(17)), titleWeight));
        // Kind 0 fixes the button at 160 by 50 dp near the bottom of the safe area.
        d_2.x(getActionButton()).makeConstraints(new ConstraintsInitializer(this, 0));
        getActionButton().setTitle(Localizer.localized("OK"));
        // A 25 dp radius is half of the 50 dp button height, which gives the button fully rounded
        // ends.
        ViewExtensions.wrapInHolder(getActionButton()).setCornerRadius(MathUtils.dpToPxF(25.0f));
        getActionButton().setOnClickListener(new ClickRouter(6, this));
        ViewExtensions.addViewDetached(getContentView2(), (ThemedEditText) this.messageView.getValue());
        d_2.x((ThemedEditText) this.messageView.getValue()).makeConstraints(new ConstraintsInitializer(this, 1));
        TextView messageText = (ThemedEditText) this.messageView.getValue();
        // The 17 dp size is converted to pixels and then passed through fontSizePx before it is
        // applied.
        float textSize = MathUtils.dpToPx(17);
        // Unit 0 sets the size in pixels.
        messageText.setTextSize(TypedValue.COMPLEX_UNIT_PX, MathUtils.fontSizePx(textSize));
        // The text view reuses the REGULAR weight chosen for the button title.
        messageText.setTypeface(titleWeight.typeface());
        ((ThemedEditText) this.messageView.getValue()).setEditable(false);
        ((ThemedEditText) this.messageView.getValue()).setText(this.message);
    }

    /**
     * The first call builds the button through ViewFactory kind 1, and every later call returns
     * that same instance.
     */
    public final ActionButton getActionButton() {
        return (ActionButton) this.actionButton.getValue();
    }
}
