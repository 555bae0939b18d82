/*
 * Builds a settings cell with a title and one button per transition style. The constructor walks
 * TransitionStyle.ALL_STYLES in order, creating an ActionButton for each style, laying it out
 * relative to the previous button through a shared ObjectRef, tagging it with the style's value
 * and attaching a click listener. updateSelection shows the button whose tag equals the chosen
 * style's value in the accent colour and dims the rest. The click handler reaches this holder
 * through getSelectionListener and selectStyle.
 */
package app.settings3;

import android.content.Context;
import android.view.ViewGroup;

import app.cloud.drive.MultiActionLambda;
import app.cloud.ui.MakerAction;
import app.ui.ActionLambda2;
import app.ui2.ItemViewHolder;
import app.ui3.ActionButton;
import app.ui3.FontWeight;
import app.ui3.Localizer;
import app.ui3.CommonUtilKt;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import renralix.EditorClickListener;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UILabel;

import app.util.MathUtils;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class StyleHolder extends ItemViewHolder {
    public static final int DEFAULT_STYLE = 0;
    /**
     * Holds the buttons in ALL_STYLES order; updateSelection walks this list.
     */
    public final ArrayList styleButtons;
    public final UILabel styleLabel;
    public SlideShowCallbacks styleListener;

    public StyleHolder(ViewGroup viewGroup) {
        super(viewGroup);
        this.styleLabel = new UILabel(viewGroup.getContext());
        this.styleButtons = new ArrayList();
        ViewExtensions.addViewDetached(contentView, this.styleLabel);
        com.bumptech.glide.d_2.x(this.styleLabel).makeConstraints((kotlin.jvm.functions.Function1) new ActionLambda2(28, this));
        this.styleLabel.setText(Localizer.localized("Style"));
        this.styleLabel.setFont(new WeightedLabel(MathUtils.dpFloat(17.0f), FontWeight.medium));
        // Holds the previously added button so each one is laid out after it
        ObjectRef objectRef = new kotlin.jvm.internal.Ref.ObjectRef();
        Iterator it = TransitionStyle.ALL_STYLES.iterator();
        while (it.hasNext()) {
            TransitionStyle transitionStyle = (TransitionStyle) it.next();
            Context context = viewGroup.getContext();
            ActionButton actionButton = new ActionButton(context, ThemeMode.custom);
            ViewExtensions.addViewDetached(contentView, actionButton);
            com.bumptech.glide.d_2.x(actionButton).makeConstraints((kotlin.jvm.functions.Function1) new MultiActionLambda(13, objectRef, this));
            // Any style other than these three gets an empty title.
            actionButton.setTitle(transitionStyle.equals(TransitionStyle.FADE) ? Localizer.localized("Fade") : transitionStyle.equals(TransitionStyle.ZOOM) ? Localizer.localized("Zoom") : transitionStyle.equals(TransitionStyle.COVER) ? Localizer.localized("Cover") : "");
            com.bumptech.glide.d_2.x(actionButton.getTitleLabel()).updateConstraints(new MakerAction(13));
            // The tag is the style's value; updateSelection matches buttons to a style by
            // comparing this tag with equals.
            actionButton.setTag(transitionStyle.value);
            actionButton.getTitleLabel().setFont(new WeightedLabel(MathUtils.dpFloat(13.0f), FontWeight.medium));
            ViewExtensions.wrapInHolder(actionButton).setCornerRadius(MathUtils.dpFloat(10.0f));
            actionButton.setOnClickListener(new EditorClickListener(7, this, transitionStyle));
            CommonUtilKt.addToList(this.styleButtons, actionButton);
            // This is set only after the button's makeConstraints call, so at that call the
            // reference still holds the preceding button, or null for the first.
            objectRef.element = actionButton;
        }
    }

    /** The style label, read as the panel's title label by the style buttons' layout (MultiActionLambda 13). */
    public final UILabel getTitleLabel() {
        return this.styleLabel;
    }

    /** Leading inset of the first style button (MultiActionLambda 13): the holder's inset. */
    public final float getLeadingInset() {
        return this.inset;
    }

    /** The style listener under the name the style buttons' click handler uses. */
    public final SlideShowCallbacks getSelectionListener() {
        return this.styleListener;
    }

    /** Marks the chosen style's button (EditorClickListener 7, after the listener has stored it). */
    public final void selectStyle(TransitionStyle transitionStyle) {
        updateSelection(transitionStyle);
    }

    /**
     * Every button gets a background at 0.1 alpha. The match uses the accent colour for both
     * background and title, and the others use the label colour with the title at half alpha.
     */
    public final void updateSelection(TransitionStyle transitionStyle) {
        Iterator it = this.styleButtons.iterator();
        while (it.hasNext()) {
            Object next = it.next();

            ActionButton actionButton = (ActionButton) next;
            Double alpha = 0.1;
            // If no tag matches the given style, every button is drawn as unselected.
            if (Intrinsics.areEqual(actionButton.getTag(), transitionStyle.value)) {
                ViewExtensions.setBackgroundColor(actionButton, Localizer.colorFromRes(R.color.colorAccent).withAlpha(alpha));
                actionButton.setTitleColor(Localizer.colorFromRes(R.color.colorAccent));
            } else {
                ViewExtensions.setBackgroundColor(actionButton, Localizer.labelColor().withAlpha(alpha));
                actionButton.setTitleColor(UiColor.label.withAlpha(0.5));
            }
        }
    }
}
