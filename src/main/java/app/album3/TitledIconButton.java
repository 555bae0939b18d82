/*
 * Builds a button from a round, accent-tinted icon holding an image and a title label inside a
 * container, with sizes converted from dp once in the constructor. The constructor creates the
 * view tree, styles the views, then attaches layout blocks to each view (ConstraintResult modes 0,
 * 1 and 2, and MakerStyler 10 for the label) and installs a touch handler. The delegate is kept as
 * a weak reference so the button never keeps it alive. The collapsed width is always the icon
 * width, and its setter ignores its argument.
 */
package app.album3;

import android.content.Context;
import android.view.Gravity;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.editor2.ViewUtils;
import app.gesture.TouchHandler;
import app.ui2.AnchorConnection;
import app.ui3.CroppedBitmap;
import app.ui3.FontWeight;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.Localizer;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import albumview.MakerStyler;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class TitledIconButton extends UIButton {
    /**
     * Gap between icon and title: 6dp in pixels, fixed after construction.
     */
    public final float intervalBetweenIconAndTitle;
    public final UILabel titleView;
    /**
     * Used as the title's left and right padding, truncated to whole pixels there.
     */
    public final float titleMargin;
    public final WeightedLabel titleFont;
    public final UIView iconView;
    public final UIImageView iconImageView;
    /**
     * 44dp in pixels; the icon's corner radius is half of it, and getCollapsedWidth returns it.
     */
    public final float iconWidth;
    public final ConstraintLayout titleContainerView;
    /**
     * Null until a delegate is set; read through getDelegate.
     */
    public WeakReference delegateRef;

    public TitledIconButton(Context context, CroppedBitmap icon, String title) {
        super(context, ThemeMode.custom);
        this.iconView = new UIView(context);
        this.iconImageView = new UIImageView(context);
        this.titleView = new UILabel(context);
        this.titleContainerView = ViewUtils.createLayout(context);
        // All dimensions pass through app.util.MathUtils.r at construction and stay fixed for the life of the
        // button.
        this.intervalBetweenIconAndTitle = app.util.MathUtils.dpToPxFloat(6.0F);
        this.titleMargin = app.util.MathUtils.dpToPxFloat(12.0F);
        this.iconWidth = app.util.MathUtils.dpToPxFloat(44.0F);
        this.titleFont = new WeightedLabel(app.util.MathUtils.dpToPxFloat(15.0F), FontWeight.REGULAR);
        // Turning off clipping on the button and container lets children draw outside their
        // parents' bounds, such as the elevated title's shadow.
        this.setClipChildren(false);
        this.titleContainerView.setClipChildren(false);
        this.iconImageView.setImage(icon);
        this.titleView.setText(title);
        ViewExtensions.setClickableAndFocusable(this.titleView, false);
        ViewExtensions.setClickableAndFocusable(this.titleContainerView, false);
        // Container and icon are direct children of the button, image inside icon, label inside
        // container; the icon is added after the container, so at equal elevation it draws on top.
        ViewExtensions.addViewDetached(this, this.titleContainerView);
        ViewExtensions.addViewDetached(this, this.iconView);
        ViewExtensions.addViewDetached(this.iconView, this.iconImageView);
        ViewExtensions.addViewDetached(this.titleContainerView, this.titleView);
        ViewExtensions.setBackgroundTint(this.iconView, Localizer.fromResource(R.color.colorAccent));
        // A radius of half the icon width, 22dp here, rounds the icon's corners.
        ViewExtensions.wrapInHolder(this.iconView).setCornerRadius(this.iconWidth / 2);
        this.titleView.setElevation(app.util.MathUtils.dpToPxFloat(5));
        this.titleView.setGravity(Gravity.CENTER);
        UiColor black = UiColor.black;
        // Tint built from black and a 20%-alpha black.
        ViewExtensions.setBackgroundTint(this.titleView, new UiColor(black, black.withAlpha(0.2)));
        ViewExtensions.wrapInHolder(this.titleView).setCornerRadius(app.util.MathUtils.dpToPxFloat(16.0F));
        // Padding is cast to int, so a fractional pixel value of titleMargin is dropped.
        this.titleView.setPadding((int) this.titleMargin, 0, (int) this.titleMargin, 0);
        this.titleView.setFont(this.titleFont);
        // Layout blocks are attached only after every view is in the tree and styled.
        com.bumptech.glide.d_2.x(this.iconView).B(new ConstraintResult(this, 0));
        com.bumptech.glide.d_2.x(this.iconImageView).B(new ConstraintResult(this, 1));
        com.bumptech.glide.d_2.x(this.titleView).B(new MakerStyler(10));
        com.bumptech.glide.d_2.x(this.titleContainerView).B(new ConstraintResult(this, 2));
        this.setOnTouchListener(new TouchHandler(5, this));
    }

    public final UIView getIconView() {
        return this.iconView;
    }

    public final UIImageView getIconImageView() {
        return this.iconImageView;
    }

    public final float getIconWidth() {
        return this.iconWidth;
    }

    public final ConstraintLayout getTitleContainerView() {
        return this.titleContainerView;
    }

    public final float getIntervalBetweenIconAndTitle() {
        return this.intervalBetweenIconAndTitle;
    }

    public final UILabel getTitleView() {
        return this.titleView;
    }

    public final float getTitleMargin() {
        return this.titleMargin;
    }

    public final WeightedLabel getTitleFont() {
        return this.titleFont;
    }

    /**
     * Collapsed width always equals the icon width.
     */
    public final float getCollapsedWidth() {
        return this.iconWidth;
    }

    /**
     * Intentionally ignores the value; the collapsed width cannot be changed.
     */
    public final void setCollapsedWidth(float width) {
    }

    public final WeakReference<AnchorConnection> get_delegate() {
        return this.delegateRef;
    }

    /**
     * Stores the reference as given, so passing null makes getDelegate return null.
     */
    public final void set_delegate(WeakReference<AnchorConnection> reference) {
        this.delegateRef = reference;
    }

    /**
     * Reads the label's current text, so it reflects setTitle and any direct change to titleView.
     */
    public final String getTitle() {
        return this.titleView.getText().toString();
    }

    public final void setTitle(String title) {
        this.titleView.setText(title);
    }

    /**
     * Returns null only when no delegate is stored or it has been collected; otherwise returns the
     * live stored delegate.
     */
    public final AnchorConnection getDelegate() {
        Reference reference = this.delegateRef;
        // A stored delegate is returned as an AnchorConnection.
        if (reference != null) {
            // The weak target may already be collected, so callers must handle null.
            return (AnchorConnection) reference.get();
        }
        return null;
    }

    /**
     * Always wraps, even a null value, so delegateRef is never null after this call.
     */
    public final void setDelegate(AnchorConnection value) {
        this.delegateRef = new WeakReference<>(value);
    }
}
