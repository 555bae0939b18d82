/*
 * Builds a three-button text alignment picker: a rounded background holding left, center and right
 * buttons laid out by AlignmentAction. The current alignment is shown by tinting its button in the
 * secondary color. The alignment is held as a Weight, where LIGHT maps to left, BOLD to right and
 * any other value to center. Each button gets an EditorClickListener given the button and this
 * view, and the delegate is held only through a weak reference. setAlignment changes the value and
 * re-tints, while setTextAlignment only stores it.
 */
package app.editor.tools;

import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.albumlist.AnimationSpecLambda;
import app.editor2.ViewUtils;
import app.theme.ThemeDefaults;
import app.ui3.CommonUtilKt;
import app.ui3.ThemeMode;
import app.ui3.ViewExtensions;
import app.ui3.Weight;

import renralix.EditorClickListener;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;

import com.bumptech.glide.MiscUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public final class TextAlignmentView extends ConstraintLayout {
    /**
     * Held weakly so that this view does not keep the delegate alive; null when no delegate is
     * set.
     */
    public WeakReference<AdConfig> delegateReference;
    public final float margin;
    public ConstraintLayout backgroundView;
    public Weight alignment;
    public UIButton buttonAlignmentLeft;
    public UIButton buttonAlignmentCenter;
    public UIButton buttonAlignmentRight;
    public ArrayList<UIButton> buttons;

    public TextAlignmentView(Context context, Weight alignment) {
        super(context);
        this.margin = ThemeDefaults.defaultPaddingTop;
        this.backgroundView = ViewUtils.newConstraintLayout(context);
        // Overwritten by the constructor argument before any tint is applied.
        this.alignment = Weight.REGULAR;
        this.buttonAlignmentLeft = new UIButton(context, ThemeMode.custom);
        this.buttonAlignmentCenter = new UIButton(context, ThemeMode.custom);
        this.buttonAlignmentRight = new UIButton(context, ThemeMode.custom);
        this.buttons = new ArrayList<>();
        ViewExtensions.prepareLayout(this);
        this.alignment = alignment;
        ViewUtils.setImage(R.drawable.photoeditoralignmentleft, this.buttonAlignmentLeft);
        ViewUtils.setImage(R.drawable.photoeditoralignmentcenter, this.buttonAlignmentCenter);
        ViewUtils.setImage(R.drawable.photoeditoralignmentright, this.buttonAlignmentRight);
        // The list order sets the order in which the buttons are added to the background and
        // tinted.
        CommonUtilKt.addItem(this.buttons, this.buttonAlignmentLeft);
        CommonUtilKt.addItem(this.buttons, this.buttonAlignmentCenter);
        CommonUtilKt.addItem(this.buttons, this.buttonAlignmentRight);
        // The background is added before its constraints are made, since they refer to this view.
        // Likewise, each button is added inside the loop before its own constraints are made.
        ViewExtensions.addSubview(this, this.backgroundView);
        MiscUtils.constraintsOf(this.backgroundView).makeConstraints(new AlignmentAction(this, 0));
        Iterator iterator0 = this.buttons.iterator();
        while(iterator0.hasNext()) {
            View button = (UIButton) iterator0.next();
            button.setOnClickListener(new EditorClickListener(19, button, this));
            ViewExtensions.addSubview(this.backgroundView, button);
        }
        MiscUtils.constraintsOf(this.buttonAlignmentLeft).makeConstraints(new AlignmentAction(this, 1));
        MiscUtils.constraintsOf(this.buttonAlignmentCenter).makeConstraints(new AlignmentAction(this, 2));
        MiscUtils.constraintsOf(this.buttonAlignmentRight).makeConstraints(new AlignmentAction(this, 3));
        // Each button's image view gets its own set of layout rules.
        MiscUtils.constraintsOf(this.buttonAlignmentLeft.getImageView()).makeConstraints(new AnimationSpecLambda(12));
        MiscUtils.constraintsOf(this.buttonAlignmentCenter.getImageView()).makeConstraints(new AnimationSpecLambda(13));
        MiscUtils.constraintsOf(this.buttonAlignmentRight.getImageView()).makeConstraints(new AnimationSpecLambda(14));
        ViewExtensions.setBackgroundColor(this.backgroundView, ThemeDefaults.defaultPrimaryColor);
        // Corner radius 25, half of 50.
        ViewExtensions.layer(this.backgroundView).setCornerRadius(50.0F / 2);
        // Applies the highlight for the alignment passed in, once all buttons are in the list.
        this.updateTints();
    }

    public final Weight getAlignment() {
        return this.alignment;
    }

    public final ConstraintLayout getBackgroundView() {
        return this.backgroundView;
    }

    public final UIButton getButtonAlignmentCenter() {
        return this.buttonAlignmentCenter;
    }

    public final UIButton getButtonAlignmentLeft() {
        return this.buttonAlignmentLeft;
    }

    public final UIButton getButtonAlignmentRight() {
        return this.buttonAlignmentRight;
    }

    public final ArrayList<UIButton> getButtons() {
        return this.buttons;
    }

    /**
     * Null when no delegate was set or when the delegate has been garbage-collected.
     */
    public final AdConfig getDelegate() {
        WeakReference<AdConfig> weakReference0 = this.delegateReference;
        return weakReference0 == null ? null : weakReference0.get();
    }

    public final float getMargin() {
        return this.margin;
    }

    /**
     * Returns the same value as getAlignment.
     */
    public final Weight getTextAlignment_2() {
        return this.alignment;
    }

    public final WeakReference<AdConfig> get_delegate() {
        return this.delegateReference;
    }

    public final void updateTints() {
        // All buttons are reset to the default tint first, so only one stays highlighted.
        Iterator iterator0 = this.buttons.iterator();
        while(iterator0.hasNext()) {
            ((UIButton) iterator0.next()).setTintColor(ThemeDefaults.defaultTintColor);
        }
        // LIGHT highlights left and BOLD highlights right; every other value, including REGULAR,
        // highlights center.
        if(Intrinsics.areEqual(this.alignment, Weight.LIGHT)) {
            this.buttonAlignmentLeft.setTintColor(ThemeDefaults.defaultSecondaryColor);
            return;
        }
        if(Intrinsics.areEqual(this.alignment, Weight.BOLD)) {
            this.buttonAlignmentRight.setTintColor(ThemeDefaults.defaultSecondaryColor);
            return;
        }
        this.buttonAlignmentCenter.setTintColor(ThemeDefaults.defaultSecondaryColor);
    }

    public final void setAlignment(Weight newValue) {
        this.alignment = newValue;
        this.updateTints();
    }

    public final void setBackgroundView(ConstraintLayout constraintLayout) {
        this.backgroundView = constraintLayout;
    }

    /**
     * Replacing a button field changes neither the buttons list, the view tree nor any constraint.
     * updateTints still resets the old button's tint through the list while highlighting through
     * the field.
     */
    public final void setButtonAlignmentCenter(UIButton button) {
        this.buttonAlignmentCenter = button;
    }

    public final void setButtonAlignmentLeft(UIButton button) {
        this.buttonAlignmentLeft = button;
    }

    public final void setButtonAlignmentRight(UIButton button) {
        this.buttonAlignmentRight = button;
    }

    /**
     * The new list is what updateTints iterates; the click listeners and subviews set up in the
     * constructor stay on the old buttons.
     */
    public final void setButtons(ArrayList<UIButton> buttons) {
        this.buttons = buttons;
    }

    /**
     * A null delegate clears the reference instead of wrapping null.
     */
    public final void setDelegate(AdConfig delegate) {
        if(delegate != null) {
            this.delegateReference = new WeakReference<>(delegate);
            return;
        }
        this.delegateReference = null;
    }

    /**
     * Stores the value without re-tinting; call updateTints or use setAlignment to refresh the
     * buttons.
     */
    public final void setTextAlignment(Weight alignment) {
        this.alignment = alignment;
    }

    public final void set_delegate(WeakReference<AdConfig> reference) {
        this.delegateReference = reference;
    }

    // The names the tool panel's setup uses for the fields above.
    public final UIButton getLeftButton() { return buttonAlignmentLeft; }
    /**
     * These aliases read and write the same fields as the left and right accessors above, and
     * likewise leave the view unchanged.
     */
    public final void setLeftButton(UIButton value) { buttonAlignmentLeft = value; }
    public final UIButton getRightButton() { return buttonAlignmentRight; }
    public final void setRightButton(UIButton value) { buttonAlignmentRight = value; }
}
