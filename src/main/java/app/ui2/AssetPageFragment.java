package app.ui2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import app.cells.FolderActionHandler;
import app.media.TaggedDelegate;
import app.ui.SystemUiFragment;
import app.ui3.CgRect;
import app.ui3.FloatOffset;
import app.ui3.Localizer;
import app.ui3.ViewExtensions;

import app.util.MathUtils;
import kotlin.jvm.internal.Intrinsics;

/**
 * Base page that builds an AssetPageView and sizes it from the current item's insets; subclasses
 * hook into the two callbacks.
 */
public class AssetPageFragment extends SystemUiFragment {

    public static final int DEFAULT_STATE;
    public AssetPageView view;

    static {
         DEFAULT_STATE = 0;
    }

    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view built ahead by loadViewIfNeeded and not shown yet is the one this page shows.
        if (this.view != null && this.view.getParent() == null) {
            return this.view;
        }
        Context context;
        if (container == null || (context = container.getContext()) == null) {
           context = inflater.getContext();
        }

        Intrinsics.checkNotNull(context);
        AssetPageView contentView = new AssetPageView(context);
        ViewExtensions.ensureViewId(contentView);
        ViewExtensions.setBackgroundTint(contentView, Localizer.defaultBackgroundColor());
        contentView.setClickable(true);
        // Saved state wins over the arguments, so a page restored after recreation does not reread
        // its launch arguments.
        Bundle bundle = savedInstanceState != null ? savedInstanceState : getArguments();
        // The view is stored before the hook runs, so getAssetView works inside
        // onAssetViewCreated.
        this.view = contentView;
        onAssetViewCreated(contentView, context, bundle);
        return contentView;
    }

    /** The page's view as the screen's content view (alerts place their content on its safe-area guide). */
    @Override
    public AssetPageView getContentView() {
        return view;
    }

    /** The page's view under the name the device list uses. */
    public final AssetPageView getPageView() {
        return getAssetView();
    }

    /**
     * Builds the page's view now when it is not built yet, so a screen can fill it before it is
     * shown; createContentView then hands out that same view.
     */
    public final void loadViewIfNeeded() {
        if (this.view == null) {
            createContentView(LayoutInflater.from(requireContext()), null, null);
        }
    }

    public void onAssetViewCreated(AssetPageView view2, Context context, Bundle bundle) {
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ViewParent parent = view.getParent();
        if (!(parent instanceof View)) {
          parent = null;
        }

        View view2 = (View) parent;
        if (view2 != null) {
            // The first layout fills the parent; the second shrinks it by the item's insets, all 0
            // when there is no item.
            // Measured first: a layout without a measure leaves a ConstraintLayout's children unsolved (0 x 0) and clears their requests, so the next measure skips them too.
            getAssetView().measure(View.MeasureSpec.makeMeasureSpec(view2.getWidth(), View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(view2.getHeight(), View.MeasureSpec.EXACTLY));
            getAssetView().layout(0, 0, view2.getWidth(), view2.getHeight());
            getAssetView().layout(currentItem != null ? currentItem.getLeftInset() : DEFAULT_STATE, currentItem != null ? currentItem.getTopInset() : DEFAULT_STATE, view2.getWidth() - (currentItem != null ? currentItem.getRightInset() : DEFAULT_STATE), view2.getHeight() - (currentItem != null ? currentItem.getBottomInset() : DEFAULT_STATE));
        }

        AssetPageView view3 = getAssetView();
        Context requireContext = requireContext();
        onViewReady(view3, requireContext, bundle);

    }

    public void onViewReady(AssetPageView view, Context context, Bundle savedInstanceState) {
    }

    @Override
    public void setCurrentItem2(TaggedDelegate currentItem) {
        this.currentItem = currentItem;
        com.bumptech.glide.d_2.x(getAssetView().getSafeAreaLayoutGuide()).updateConstraints(new FolderActionHandler(7, this));
    }

    @Override
    public void onShow(FloatOffset size) {
        // Same insets as above but turned from dp to pixels, applied to the safe area guide inside
        // the shown size. Example: size 1080 wide, left and right 10 dp at density 3 gives width
        // 1020.
        ViewExtensions.setBoundsRect(getAssetView().getSafeAreaLayoutGuide(),
                new CgRect(Integer.valueOf(this.currentItem != null ? MathUtils.dpToPxInt(this.currentItem.getLeftInset()) : DEFAULT_STATE),
                        Integer.valueOf(this.currentItem != null ? MathUtils.dpToPxInt(this.currentItem.getTopInset()) : DEFAULT_STATE),
                        Float.valueOf(size.x - (currentItem != null ? MathUtils.dpToPxInt(currentItem.getLeftInset()) : DEFAULT_STATE) -
                                                (currentItem != null ? MathUtils.dpToPxInt(currentItem.getRightInset()) : DEFAULT_STATE)),
                        Float.valueOf(size.y - (currentItem != null ? MathUtils.dpToPxInt(currentItem.getTopInset()) : DEFAULT_STATE) - (currentItem != null ? MathUtils.dpToPxInt(currentItem.getBottomInset()) : DEFAULT_STATE)))
               );
    }

    /**
     * Throws if it is called before createContentView has set the view.
     */
    public final AssetPageView getAssetView() {
        AssetPageView assetView = this.view;
        if (assetView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        return assetView;
    }
}
