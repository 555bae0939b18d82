/*
 * Builds a collection cell as a rounded container inside the content view. It holds a title, a
 * count label inside a details view, a more icon, top and bottom rows, a badge button and an inner
 * constraint layout. The constructor creates and nests these views, installs fixed constraints
 * through ItemLayoutBlock, and hands a weakly held LayoutWatcher to an attach-state listener. On
 * size changes that watcher calls refreshSizes, which rescales fonts, corner radii and the
 * size-dependent constraints from the item view's height. The item and countInfo fields are
 * assigned from outside and are read at refresh or count time.
 */
package app.model2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;

import app.ui.ViewAttachListener;

import app.editor2.ViewUtils;

import app.ui2.AnimationStep;

import renralix.ConstraintStyler;

import app.ui3.ActionButton;
import app.ui3.ControlSize;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.FontWeight;
import app.ui3.Level2;
import app.ui3.Localizer;
import app.ui3.ThemeMode;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;

import app.vault2.AlbumFetchedResults;
import app.vault2.ForwardingObserver;
import app.vault2.TagAlbum;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import com.bumptech.glide.d_2;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

import collection.CellHolder;

import app.util.MathUtils;

public final class PhotoItemHolder extends CellHolder {
    /** Read by other classes as a class touch; the value is not used. */
    public static final int $stable = 0;
    public static final int DEFAULT_ID = 0;
    /** The cell's companion as its constraint blocks read it (a class touch; the value is not used). */
    public static final app.media3.PlaybackHelper playbackHelper = new app.media3.PlaybackHelper();
    public final UIView container;
    public final UILabel countLabel;
    public final UIView detailsView;
    public final ActionButton badge;
    /**
     * Read by ItemLayoutBlock's default kind; while it is null the count label shows 0.
     */
    public AlbumFetchedResults countInfo;
    /**
     * refreshSizes does nothing until this is set; its compact field chooses between a fixed and a
     * scaled container corner radius.
     */
    public ControlSize item;
    public final LifecycleOwner lifecycleOwner;
    /**
     * The last content size for which refreshSizes ran, compared by LayoutWatcher kind 0. It
     * starts at FloatOffset.ZERO, so the first measured size that differs from ZERO triggers a
     * refresh.
     */
    public FloatOffset lastInsets;
    public final ConstraintLayout layoutRoot;
    public final UIView bottomRow;
    public final UIView topRow;
    public final UIImageView moreIcon;
    public TagAlbum photo;
    public ForwardingObserver meta;
    /**
     * LayoutWatcher refreshes only while this is true; it is set near the end of the constructor,
     * after every view and fixed constraint exists.
     */
    public final boolean ready;
    public final UILabel titleLabel;

    public PhotoItemHolder(ViewGroup viewGroup, LifecycleOwner lifecycleOwner) {
        super(viewGroup);
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.lifecycleOwner = lifecycleOwner;
        Context context = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        this.container = new UIView(context);
        Context context2 = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getContext(...)");
        this.detailsView = new UIView(context2);
        Context context3 = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context3, "getContext(...)");
        this.titleLabel = new UILabel(context3);
        Context context4 = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context4, "getContext(...)");
        this.countLabel = new UILabel(context4);
        Context context5 = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context5, "getContext(...)");
        this.badge = new ActionButton(context5, ThemeMode.custom);
        Context context6 = viewGroup.getContext();
        CroppedBitmap croppedBitmap = ViewUtils.createImage(R.drawable.albummore, context6, "getContext(...)");
        this.moreIcon = new UIImageView(context6, croppedBitmap);
        Context context7 = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context7, "getContext(...)");
        this.topRow = new UIView(context7);
        Context context8 = viewGroup.getContext();
        Intrinsics.checkNotNullExpressionValue(context8, "getContext(...)");
        this.bottomRow = new UIView(context8);
        Context context9 = viewGroup.getContext();
        ConstraintLayout constraintLayout = new ConstraintLayout(context9);
        ViewExtensions.ensureViewId(constraintLayout);
        this.layoutRoot = constraintLayout;
        // The watcher gets only a weak reference, so the attach listener alone does not keep the
        // holder reachable.
        WeakReference weakReference = new WeakReference(this);
        LayoutWatcher watcher = new LayoutWatcher(0, weakReference);
        this.itemView.addOnAttachStateChangeListener(new ViewAttachListener(17, watcher));
        ViewGroup uIView = this.contentView;
        UIView uIView2 = this.container;
        // The container goes into contentView, seven views go into the container, and the count
        // label goes into the details view. Every view is added before any constraint block runs,
        // because the blocks refer to sibling views.
        ViewExtensions.addViewDetached(uIView, uIView2);
        UIView uIView3 = this.detailsView;
        ViewExtensions.addViewDetached(uIView2, uIView3);
        ViewExtensions.addViewDetached(uIView2, this.bottomRow);
        ViewExtensions.addViewDetached(uIView2, this.moreIcon);
        ViewExtensions.addViewDetached(uIView2, this.topRow);
        ViewExtensions.addViewDetached(uIView2, this.badge);
        ViewExtensions.addViewDetached(uIView2, this.titleLabel);
        ViewExtensions.addViewDetached(uIView2, this.layoutRoot);
        ViewExtensions.addViewDetached(uIView3, this.countLabel);
        UiColor uiColor = UiColor.PRIMARY;
        this.titleLabel.setTextColor(uiColor);
        d_2.x(uIView2).configure(new AnimationStep(13));
        d_2.x(this.badge).configure(new AnimationStep(14));
        this.moreIcon.setTintColor(uiColor);
        // Kind 0 ties the more icon to the top row, and kind 3 ties the count label to the more
        // icon; both referenced views are created above, so these blocks always find them.
        d_2.x(this.moreIcon).constrain(new ItemLayoutBlock(this, 0));
        this.moreIcon.setContentMode(Level2.MEDIUM);
        d_2.x(this.topRow).constrain(new ItemLayoutBlock(this, 1));
        d_2.x(uIView3).constrain(new ItemLayoutBlock(this, 2));
        d_2.x(this.countLabel).constrain(new ItemLayoutBlock(this, 3));
        // Count text uses the default color at half alpha, 0.5, while the title and more icon use
        // the primary color.
        this.countLabel.setTextColor(Localizer.getDefaultColor().withAlpha(Double.valueOf(0.5d)));
        this.ready = true;
        this.lastInsets = FloatOffset.ZERO;
    }

    /**
     * Rescales the cell from its current height against a reference of 55. For a 110-high item
     * view f is 2, which gives a 34 title font, a 26 count font, an 8 inner-layout radius and,
     * when compact is non-zero, a 20 container radius. Each call installs new SizedLayoutBlock and
     * ConstraintStyler blocks built with the new factor.
     */
    public final void refreshSizes() {
        ControlSize controlSize = this.item;
        if (controlSize != null) {
            View view = this.itemView;
            // Scale relative to a 55-unit tall item
            float f = ViewExtensions.getBoundsRect(view).height / 55;
            d_2.x(this.bottomRow).constrain(new ConstraintStyler(f, 9));
            UILabel uILabel = this.titleLabel;
            d_2.x(uILabel).constrain(new SizedLayoutBlock(this, f, 0));
            uILabel.setFont(new WeightedLabel(Float.valueOf(17 * f), FontWeight.SEMI_BOLD));
            ConstraintLayout constraintLayout = this.layoutRoot;
            d_2.x(constraintLayout).constrain(new SizedLayoutBlock(this, f, 1));
            ViewExtensions.wrapInHolder(constraintLayout).setCornerRadius(4 * f);
            WeightedLabel weightedLabel = new WeightedLabel(Float.valueOf(13 * f), FontWeight.REGULAR);
            this.countLabel.setFont(weightedLabel);
            // compact == 0 keeps a fixed 5 dp radius that ignores the height; any other value uses
            // 10 × f.
            if (controlSize.compact == 0) {
                ViewExtensions.wrapInHolder(this.container).setCornerRadius(MathUtils.dpToPxFloat(5.0f));
            } else {
                ViewExtensions.wrapInHolder(this.container).setCornerRadius(10 * f);
            }
        }
    }
}
