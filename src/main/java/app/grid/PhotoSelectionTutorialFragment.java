/*
 * Builds a tutorial card on the asset page that explains selecting several photos with a pan
 * gesture and offers one acknowledgement button. Each of its five views comes from a Kotlin lazy
 * delegate around a ViewFactory that holds this fragment and a case number, so no view and no
 * context lookup exists until a getter or getValue first runs. onDismissed pulls the views out of
 * those delegates, nests them, attaches constraint blocks sized from the screen scale, then styles
 * the card, image, label and button.
 */
package app.grid;

import android.view.Gravity;
import kotlin.LazyKt;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import kotlin.Lazy;

import app.sortoptions.ConstraintBlock;

import app.ui2.AssetPageFragment;

import app.jobs.ConstraintActionHandler;

import app.editor2.ConstraintLayoutUpdater;

import app.editor3.ActionClickListener;

import app.utils.MetadataReader;

import app.ui3.FontWeight;
import app.ui3.Level2;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

public final class PhotoSelectionTutorialFragment extends AssetPageFragment {
    /**
     * Fixed at 0 by the static initializer below; ViewFactory reads it in every case.
     */
    public static final int TAG_INDEX;
    public final Lazy buttonView$delegate;
    public final Lazy containerView$delegate;
    public final Lazy imageView$delegate;
    /** The same lazy picture view under the name the layout blocks read (ConstraintBlock's label below it). */
    public final Lazy imageView;
    public final Lazy labelView$delegate;
    public final Lazy overlayView$delegate;

    static {
        TAG_INDEX = 0;
    }

    public PhotoSelectionTutorialFragment() {
        // Case numbers map to views in ViewFactory: 0 overlay, 1 container, 2 image, 3 label, and
        // any other number, 4 here, the button. Lazy creation defers requireContext until first
        // access, which must come once the fragment is attached.
        ViewFactory viewFactory = new ViewFactory(this, 1);
        this.containerView$delegate = LazyKt.lazy(viewFactory);
        this.imageView$delegate = LazyKt.lazy(new ViewFactory(this, 2));
        // Both fields hold the same Lazy object, so either name yields one shared image view.
        this.imageView = this.imageView$delegate;
        this.labelView$delegate = LazyKt.lazy(new ViewFactory(this, 3));
        this.buttonView$delegate = LazyKt.lazy(new ViewFactory(this, 4));
        this.overlayView$delegate = LazyKt.lazy(new ViewFactory(this, 0));
    }

    /**
     * Each getter unwraps its delegate: the first call builds the view and later calls return that
     * same instance.
     */
    public final UIButton getButton() {
        return (UIButton) this.buttonView$delegate.getValue();
    }

    public final UIView getContainerView() {
        return (UIView) this.containerView$delegate.getValue();
    }

    /** The picture's lazy view (the label's constraint block reads it). */
    public final Lazy getImageView() {
        // Hands back the delegate rather than the view, so callers call getValue to build or fetch
        // the image view.
        return this.imageView$delegate;
    }

    public final UILabel getLabel() {
        return (UILabel) this.labelView$delegate.getValue();
    }

    @Override
    public final void onDismissed() {
        // Dims the host asset view to half alpha before the card is stacked on it.
        ViewExtensions.setBackgroundTint(getAssetView(), UiColor.dimBase.withAlpha(0.5d));
        // Insertion order fixes the nesting: container into the asset view; label, image and
        // overlay into the container; the button into the overlay rather than straight into the
        // card.
        ViewExtensions.addViewDetached(getAssetView(), getContainerView());
        ViewExtensions.addViewDetached(getContainerView(), getLabel());
        ViewExtensions.addViewDetached(getContainerView(), (UIImageView) this.imageView$delegate.getValue());
        ViewExtensions.addViewDetached(getContainerView(), (UIView) this.overlayView$delegate.getValue());
        ViewExtensions.addViewDetached((UIView) this.overlayView$delegate.getValue(), getButton());
        // Every size is a design value times the screen scale; at scale 2 the card is 640 by 920,
        // text width 500, image 556 by 540, and the button 100 tall.
        float scale = PVApplication.screenScale;
        float contentWidth = 250 * scale;
        float labelFontSize = MetadataReader.round(15 * scale);
        float buttonHeight = 50 * scale;
        float buttonFontSize = MetadataReader.round(16 * scale);
        // The trailing ints pick a case inside ConstraintLayoutUpdater, ConstraintActionHandler
        // and ConstraintBlock; the overlay and label blocks also receive this fragment.
        com.bumptech.glide.d_2.x(getContainerView()).makeConstraints(new ConstraintLayoutUpdater(320 * scale, 460 * scale, 14));
        com.bumptech.glide.d_2.x((UIImageView) this.imageView$delegate.getValue()).makeConstraints(new ConstraintLayoutUpdater(278 * scale, 270 * scale, 15));
        com.bumptech.glide.d_2.x((UIView) this.overlayView$delegate.getValue()).makeConstraints(new ConstraintActionHandler(26, this));
        com.bumptech.glide.d_2.x(getLabel()).makeConstraints(new ConstraintBlock(contentWidth, this, 11));
        com.bumptech.glide.d_2.x(getButton()).makeConstraints(new ConstraintLayoutUpdater(contentWidth, buttonHeight, 16));
        ViewExtensions.setBackgroundTint(getContainerView(), UiColor.cardBackground);
        ViewExtensions.wrapInHolder(getContainerView()).setCornerRadius(10 * scale);
        ((UIImageView) this.imageView$delegate.getValue()).setContentMode(Level2.MEDIUM);
        // A radius of half the height rounds the button ends fully; at scale 2 that is 100 / 2 =
        // 50.
        ViewExtensions.wrapInHolder(getButton()).setCornerRadius(buttonHeight / 2);
        ViewExtensions.setBackgroundTint(getButton(), Localizer.fromResource(R.color.colorAccent));
        getButton().setTitleColor(UiColor.buttonText);
        getButton().setTitle(Localizer.localized("OK, I GOT IT", "OK, I GOT IT"));
        getButton().getTitleLabel().setFont(new WeightedLabel(Float.valueOf(buttonFontSize), FontWeight.BOLD));
        // Taps run ActionClickListener case 16 bound to this fragment.
        getButton().setOnClickListener(new ActionClickListener(16, this));
        getLabel().setText(Localizer.localized("Using pan gesture to select multiple photos", "Using pan gesture to select multiple photos"));
        getLabel().setFont(new WeightedLabel(Float.valueOf(labelFontSize), FontWeight.SEMI_BOLD));
        getLabel().setTextColor(UiColor.primaryText);
        // Line count 0 with centered gravity, applied after the text and font are set.
        getLabel().setNumberOfLines(0);
        getLabel().setGravity(Gravity.CENTER);
    }
}
