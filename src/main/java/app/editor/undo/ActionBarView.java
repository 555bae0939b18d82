/*
 * A bar view with a cancel button at the left edge, an okay button at the right edge, a title
 * label with centred text and a one-unit separator along the top. The constructor creates each
 * child, adds it detached and then constrains it, using ButtonLayoutBinder cases 0 to 2 for the
 * separator and buttons. Button taps go through ButtonClickListener to a delegate held in a
 * WeakReference, so the bar does not keep its listener alive. showCustomView swaps the title for a
 * caller-supplied layout centred in the bar, and setTintColor recolours both buttons.
 */
package app.editor.undo;

import android.content.Context;
import android.view.Gravity;

import androidx.constraintlayout.widget.ConstraintLayout;

import vip.StaticConstraintsAction;
import layouts.ToolViewConstraints;
import app.theme.ThemeDefaults;
import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class ActionBarView extends ConstraintLayout {
    /**
     * Null when no delegate is set; getDelegate returns null both then and when the referenced
     * listener has been collected.
     */
    public WeakReference _delegate;
    public ConstraintLayout customView;
    public final UIButton cancelButton;
    public final UIButton okayButton;
    public UILabel label;
    public ConstraintLayout seperatorView;
    /**
     * Starts as the theme's default accent colour. Writing the field alone does not recolour
     * anything; setTintColor updates the buttons too.
     */
    public UiColor tintColor;

    public ActionBarView(Context context) {
        super(context);
        Context context1 = getContext();
        ThemeMode custom = ThemeMode.custom;
        cancelButton = new UIButton(context1, custom);
        Context context2 = getContext();
        okayButton = new UIButton(context2, custom);
        Context context3 = getContext();
        this.label = new UILabel(context3);
        Context context4 = getContext();
        ConstraintLayout layout = new ConstraintLayout(context4);
        ViewExtensions.assignViewId(layout);
        this.seperatorView = layout;
        // The label's text colour below comes from this captured value, so a later setTintColor
        // leaves the label unchanged.
        UiColor accentColor = tintColor = ThemeDefaults.defaultAccentColor;
        ViewExtensions.assignViewId(this);
        ViewExtensions.setBackgroundTint(this, UiColor.backgroundColor);
        okayButton.setImage(new CroppedBitmap(R.drawable.photoeditorokay));
        okayButton.setTintColor(tintColor);
        // Listener id 0 calls the delegate's onConfirm, and id 1 calls onCancel.
        okayButton.setOnClickListener(new ButtonClickListener(this, 0));
        cancelButton.setImage(new CroppedBitmap(R.drawable.photoeditorcancel));
        cancelButton.setTintColor(tintColor);
        cancelButton.setOnClickListener(new ButtonClickListener(this, 1));
        // Every child is added before the constraint calls below, which relate each child to this
        // bar.
        ViewExtensions.addViewDetached(this, this.label);
        ViewExtensions.addViewDetached(this, cancelButton);
        ViewExtensions.addViewDetached(this, okayButton);
        ViewExtensions.addViewDetached(this, this.seperatorView);
        // Binder case 0 gives the separator the bar's full width, a height of 1 and alignment to
        // the bar's top.
        com.bumptech.glide.d_2.x(this.seperatorView).makeConstraints(new ButtonLayoutBinder(this, 0));
        ConstraintLayout seperatorView = this.seperatorView;
        Double gray = 0.4;
        Integer alpha = 1;
        // A 40% grey with full alpha.
        ViewExtensions.setBackgroundTint(seperatorView, new UiColor(gray, gray, gray, alpha));
        // Binder cases 1 and 2 give each button a fixed width of 56 and the bar's full height, at
        // the left and right edges respectively.
        com.bumptech.glide.d_2.x(cancelButton).makeConstraints(new ButtonLayoutBinder(this, 1));
        com.bumptech.glide.d_2.x(cancelButton.getImageView()).makeConstraints(new StaticConstraintsAction(6));
        com.bumptech.glide.d_2.x(okayButton).makeConstraints(new ButtonLayoutBinder(this, 2));
        com.bumptech.glide.d_2.x(okayButton.getImageView()).makeConstraints(new StaticConstraintsAction(7));
        com.bumptech.glide.d_2.x(this.label).makeConstraints(new ToolViewConstraints(9, this, this));
        this.label.setGravity(Gravity.CENTER);
        this.label.setTextColor(accentColor);
        UILabel label = this.label;
        // Label font of size 14 with medium weight.
        Float fontSize = Integer.valueOf(14).floatValue();
        FontWeight weight = FontWeight.medium;
        label.setFont(new WeightedLabel(fontSize, weight));
    }

    public final ConstraintLayout getCustomView() {
        return customView;
    }

    public final ActionListener getDelegate() {
        Reference delegate = this._delegate;
        if (delegate != null) {
            return (ActionListener) delegate.get();
        }
        return null;
    }

    public final UILabel getLabel() {
        return label;
    }

    public final ConstraintLayout getSeperatorView() {
        return seperatorView;
    }

    public final UiColor getTintColor() {
        return tintColor;
    }

    public final WeakReference<ActionListener> get_delegate() {
        return _delegate;
    }

    /**
     * Stores the view, adds it and replaces any earlier constraints on it with binder case 3,
     * which centres it in the bar at full height. The title label is hidden, not removed, and a
     * previously shown custom view is not removed here.
     */
    public final void showCustomView(ConstraintLayout customView) {
        this.customView = customView;
        ViewExtensions.addViewDetached(this, customView);
        com.bumptech.glide.d_2.x(customView).remakeConstraints(new ButtonLayoutBinder(this, 3));
        ViewExtensions.setInvisible(label, true);
    }

    /** Shows [view] in the bar in place of the title (the undo buttons, a tool strip). */
    public final void setAccessoryView(ConstraintLayout view) {
        showCustomView(view);
    }

    /**
     * Only stores the reference; unlike showCustomView it neither adds the view nor hides the
     * label.
     */
    public final void setCustomView(ConstraintLayout customView) {
        this.customView = customView;
    }

    /**
     * A null delegate clears the reference instead of wrapping null.
     */
    public final void setDelegate(ActionListener delegate) {
        if (delegate != null) {
            _delegate = new WeakReference<>(delegate);
            return;
        }
        _delegate = null;
    }

    public final void setLabel(UILabel label) {
        this.label = label;
    }

    public final void setSeperatorView(ConstraintLayout seperatorView) {
        this.seperatorView = seperatorView;
    }

    public final void setTintColor(UiColor newValue) {
        tintColor = newValue;
        cancelButton.setTintColor(newValue);
        okayButton.setTintColor(newValue);
    }

    /**
     * Replaces the reference directly, without the null handling of setDelegate.
     */
    public final void set_delegate(WeakReference<ActionListener> delegate) {
        this._delegate = delegate;
    }
}
