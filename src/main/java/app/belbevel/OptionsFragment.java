/*
 * Shows a full-screen page whose views are built on first use by ViewFactory and then assembled in
 * onDismissed. The constructor only wires up seven lazy delegates, indexed 0 to 6, so no view
 * exists until onDismissed reads them; Kotlin's Lazy then returns the same instance on every later
 * read. onDismissed tints the page view, adds each view to it (the title inside the container) and
 * attaches a layout block to each. The status bar style is fixed at light content.
 */
package app.belbevel;

import app.ui.PageHost;
import app.ui.StatusBarStyle;

import app.ui2.AnimationStep;
import app.ui2.AssetPageFragment;

import app.ui3.UiColor;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import com.bumptech.glide.d_2;

import kotlin.Lazy;

public final class OptionsFragment extends AssetPageFragment {
    public boolean hasPendingClose;
    public final PageHost $host;
    public final Lazy container$delegate;
    public final Lazy detailLabel$delegate;
    public final Lazy helpDialog$delegate;
    public final Lazy imageView$delegate;
    public final Lazy subtitleLabel$delegate;
    public final Lazy titleLabel$delegate;

    public final Lazy backButton$delegate;
    public final StatusBarStyle statusBarStyle;

    public OptionsFragment(PageHost host) {
        this.$host = host;
        // each view is created lazily by ViewFactory, selected by index
        this.imageView$delegate = kotlin.LazyKt.lazy(new ViewFactory(this, 0));
        this.container$delegate = kotlin.LazyKt.lazy(new ViewFactory(this, 1));
        this.titleLabel$delegate = kotlin.LazyKt.lazy(new ViewFactory(this, 2));
        this.subtitleLabel$delegate = kotlin.LazyKt.lazy(new ViewFactory(this, 3));
        this.detailLabel$delegate = kotlin.LazyKt.lazy(new ViewFactory(this, 4));
        this.helpDialog$delegate = kotlin.LazyKt.lazy(new ViewFactory(this, 5));
        this.backButton$delegate = kotlin.LazyKt.lazy(new ViewFactory(this, 6));
        this.statusBarStyle = StatusBarStyle.LightContent;
    }

    /**
     * Every view is added before any layout block is attached, so each ConstraintBlock, which
     * receives this fragment, is attached to a view already in the hierarchy. ConstraintBlock
     * indexes 0 to 4 go to the subtitle, detail, help button, back button and container.
     */
    @Override // app.ui2.AssetPageFragment
    public final void onDismissed() {
        float spaceXL = LayoutDimens.spaceXL;
        ViewExtensions.setBackgroundTint(getAssetView(), new UiColor(Integer.valueOf(-9549896)));
        ViewExtensions.addViewDetached(getAssetView(), (BackgroundView) this.imageView$delegate.getValue());
        d_2.x((BackgroundView) this.imageView$delegate.getValue()).z(new AnimationStep(17));
        ViewExtensions.addViewDetached(getAssetView(), (UIView) this.container$delegate.getValue());
        // The title is the only view placed inside another delegate view, the container, rather
        // than directly on the page view.
        ViewExtensions.addViewDetached((UIView) this.container$delegate.getValue(), (UILabel) this.titleLabel$delegate.getValue());
        ViewExtensions.addViewDetached(getAssetView(), (UILabel) this.subtitleLabel$delegate.getValue());
        ViewExtensions.addViewDetached(getAssetView(), (UILabel) this.detailLabel$delegate.getValue());
        ViewExtensions.addViewDetached(getAssetView(), (UIButton) this.backButton$delegate.getValue());
        ViewExtensions.addViewDetached(getAssetView(), (GradientButton) this.helpDialog$delegate.getValue());
        d_2.x((UIView) this.container$delegate.getValue()).z(new ConstraintBlock(this, 4));
        d_2.x((UILabel) this.titleLabel$delegate.getValue()).z(new AnimationStep(16));
        d_2.x((UILabel) this.subtitleLabel$delegate.getValue()).z(new ConstraintBlock(this, 0));
        d_2.x((UILabel) this.detailLabel$delegate.getValue()).z(new ConstraintBlock(this, 1));
        d_2.x((GradientButton) this.helpDialog$delegate.getValue()).z(new ConstraintBlock(this, 2));
        d_2.x((UIButton) this.backButton$delegate.getValue()).z(new ConstraintBlock(this, 3));
    }

    /** The page's view (its safe area), as the page's constraint blocks name it. */
    public final app.ui2.AssetPageView getMainView() {
        return getAssetView();
    }

    /**
     * Returns the style fixed in the constructor; it does not vary with the page's state.
     */
    @Override // app.ui2.AssetPageFragment
    public final StatusBarStyle getStatusBarStyle() {
        return this.statusBarStyle;
    }
}
