/*
 * A title bar view that holds a centred title label, a left padding view, an arrow icon view and a
 * button, plus an optional delegate held through a WeakReference. The constructor only calls
 * super, so code outside must assign titleLabel, leftPaddingView, arrowIconView and button through
 * the setters first. setTitle then stores the text, puts it in the label and calls configureViews.
 * configureViews sets a 17 point semi-bold font and installs constraints from ConstraintConfigurer
 * kinds 0, 1 and 2 and from PlanStyleAction 19. Until those fields are set, setTitle and
 * configureViews throw NullPointerException.
 */
package app.evnemex.picker;

import android.content.Context;
import android.view.Gravity;

import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import java.lang.ref.WeakReference;

import app.ui3.FontWeight;
import app.ui3.WeightedLabel;
import app.ui3.CroppedBitmap;

import app.jobs.PlanStyleAction;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SelectorView extends UIView {
    /**
     * Held weakly, so this view does not keep its delegate alive.
     */
    public WeakReference delegateRef;
    /**
     * The last string passed to setTitle. It is null before the first call.
     */
    public String title;
    public UILabel titleLabel;
    public CroppedBitmap arrowIcon;
    public UIImageView arrowIconView;
    public UIButton button;
    public UIView leftPaddingView;

    /**
     * Leaves every view field null. They must be set before setTitle is called.
     */
    public SelectorView(Context context) {
        super(context);
    }

    public final CroppedBitmap getArrowIcon() {
        return this.arrowIcon;
    }

    public final UIImageView getArrowIconView() {
        return this.arrowIconView;
    }

    /** The arrow beside the title that turns while the album list is open. */
    public final UIImageView getBtnPick() {
        // Another name for getArrowIconView.
        return getArrowIconView();
    }

    public final UIButton getButton() {
        return this.button;
    }

    /** The arrow under the name the title bar's touch handler uses. */
    public final UIImageView getArrowView() {
        return getArrowIconView();
    }

    /** The button over the title and arrow: touches inside it count as a tap on the title. */
    public final UIButton getTouchArea() {
        return this.button;
    }

    @Nullable
    public final AdListener getDelegate() {
        // Returns null in three cases: no delegate was ever set, it was cleared, or the object it
        // referred to has been garbage-collected.
        Object obj = null;
        WeakReference weakReference = this.delegateRef;
        if (weakReference != null) {
            obj = weakReference.get();
        }
        return (AdListener) obj;
    }

    @NotNull
    public final UIView getLeftPaddingView() {
        return this.leftPaddingView;
    }

    public final String getTitle() {
        return this.title;
    }

    @NotNull
    public final UILabel getTitleLabel() {
        return this.titleLabel;
    }

    /**
     * Gives out the raw reference. It is null when no delegate is set.
     */
    public final WeakReference<AdListener> get_delegate() {
        return this.delegateRef;
    }

    /**
     * Runs again on every setTitle call.
     */
    public final void configureViews() {
        // A new font object is made on every call, because setTitle calls this each time.
        WeightedLabel appFont = new WeightedLabel(Float.valueOf(17.0f), FontWeight.SEMI_BOLD);
        this.titleLabel.setGravity(Gravity.CENTER);
        this.titleLabel.setFont(appFont);
        // The kind 0 block uses titleLabel, so the label must already be set when this runs.
        com.bumptech.glide.d_2.x(this.leftPaddingView).B(new ConstraintConfigurer(this, 0));
        com.bumptech.glide.d_2.x(this.titleLabel).B(new PlanStyleAction(19));
        com.bumptech.glide.d_2.x(this.arrowIconView).B(new ConstraintConfigurer(this, 1));
        // Kind 2 uses the default branch of ConstraintConfigurer, which ties the button to
        // leftPaddingView and arrowIconView.
        com.bumptech.glide.d_2.x(this.button).B(new ConstraintConfigurer(this, 2));
    }

    public final void setArrowIcon(@NotNull CroppedBitmap croppedBitmap) {
        this.arrowIcon = croppedBitmap;
    }

    public final void setArrowIconView(@NotNull UIImageView uIImageView) {
        this.arrowIconView = uIImageView;
    }

    public final void setButton(@NotNull UIButton uIButton) {
        this.button = uIButton;
    }

    public final void setDelegate(@Nullable AdListener adListener) {
        // Null clears the field instead of wrapping null, so getDelegate can test the reference
        // alone.
        if (adListener != null) {
            this.delegateRef = new WeakReference(adListener);
        } else {
            this.delegateRef = null;
        }
    }

    public final void setLeftPaddingView(@NotNull UIView uIView) {
        this.leftPaddingView = uIView;
    }

    /**
     * Order matters: the label text is set before configureViews reinstalls the constraints. The
     * call also requires that titleLabel, leftPaddingView, arrowIconView and button are already
     * set.
     */
    public final void setTitle(@NotNull String str) {
        this.title = str;
        this.titleLabel.setText(str);
        configureViews();
    }

    public final void setTitleLabel(@NotNull UILabel uILabel) {
        this.titleLabel = uILabel;
    }

    /**
     * Stores the reference as given, skipping the null mapping that setDelegate does.
     */
    public final void set_delegate(WeakReference<AdListener> weakReference) {
        this.delegateRef = weakReference;
    }

}
