/*
 * Reacts to global layout passes of a page view. When the view's bounds change, it stores them on
 * the fragment and applies SizeScaler constraints to the image view, built from the image's size
 * with width and height swapped for 90 or 270 degree rotations. While the fragment is not yet
 * visible, it then either ends the enter transition at once or hands image loading to a coroutine.
 */
package app.ui;

import android.view.View;
import android.view.ViewTreeObserver;

import kotlin.jvm.internal.Intrinsics;

import cn.evnemex.pv.utilities.UIImageView;

import com.bumptech.glide.MiscUtils;

import app.ui3.CommonUtilKt;
import app.ui3.SelectionScope;
import app.ui3.ViewExtensions;

import imaging.ImageCallback;

import java.lang.ref.Reference;

import app.ui2.VaultAssetPageViewController;

final public class ImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final public ImageFragment fragment;
    final public View view;
    final public UIImageView image;
    final public ImageCallback callback;

    public ImageLayoutListener(ImageFragment imageFragment, View view, UIImageView viewPFragment, ImageCallback imageCallback) {
        this.fragment = imageFragment;
        this.view = view;
        this.image = viewPFragment;
        this.callback = imageCallback;
    }

    @Override
    public final void onGlobalLayout() {
        ImageFragment imageFragment = this.fragment;
        // Layouts that leave the view's bounds equal to the stored defaultState are ignored, so
        // the work below runs once per change of bounds.
        if (!Intrinsics.areEqual(imageFragment.defaultState, ViewExtensions.getBoundsRect(view))) {
            imageFragment.defaultState = ViewExtensions.getBoundsRect(view);
            int imageWidth = imageFragment.getImageWidth2();
            UIImageView viewPFragment = this.image;
            // With either image dimension 0 no constraints are set; the case is only logged, and
            // the visibility step below still runs.
            if (!(imageWidth == 0 || imageFragment.getImageHeight2() == 0)) {
                float orientation = imageFragment.getImageOrientation2();
                View view = this.view;
                // A rotated image swaps its width and height
                float viewWidth = (orientation == 90.0f || imageFragment.getImageOrientation2() == 270.0f) ? imageFragment.getImageHeight2() : imageFragment.getImageWidth2();
                float viewHeight = (imageFragment.getImageOrientation2() == 90.0f || imageFragment.getImageOrientation2() == 270.0f) ? imageFragment.getImageWidth2() : imageFragment.getImageHeight2();
                // Compares the height the image would take at the view's full width with the
                // view's height. Example: a 1000 by 800 view and an unrotated 1600 by 1200 image
                // give 1000 / 1600 * 1200 = 750, not above 800, so SizeScaler mode 1 gets (1600,
                // 1200); a 1000 by 600 view instead takes mode 0 with (1200, 1600).
                if (ViewExtensions.getBoundsRect(view).width / viewWidth * viewHeight > ViewExtensions.getBoundsRect(view).height) {
                    MiscUtils.createEdgeAnchors(viewPFragment).makeConstraints(new SizeScaler(view, viewHeight, viewWidth, 0));
                } else {
                    MiscUtils.createEdgeAnchors(viewPFragment).makeConstraints(new SizeScaler(view, viewWidth, viewHeight, 1));
                }
            } else {
                CommonUtilKt.logDebug("VaultAssetLargeViewFrag", "image size 0");
            }
            boolean visible = imageFragment.visibleFlag;
            View view2 = this.view;
            if (!visible) {
                Reference weakReference = imageFragment.parentRef;
                VaultAssetPageViewController pageController = weakReference != null ? (VaultAssetPageViewController) weakReference.get() : null;
                // A missing or cleared parent reference is treated like disabled animation: the
                // enter transition ends at once and the fragment is marked visible.
                boolean alreadyAnimated = pageController == null ? true : pageController.animationDisabled;
                if (alreadyAnimated) {
                    imageFragment.onEnterTransitionEnd();
                    imageFragment.visibleFlag = true;
                    return;
                }
                int width = imageFragment.getImageWidth2();
                ImageCallback imageCallback = this.callback;
                // With a known image size, loading moves to a LoadImageCoroutine and visibleFlag
                // is not set here; with a zero size the shared-element enter starts and ends
                // immediately.
                if (width != 0 && imageFragment.getImageHeight2() != 0) {
                    LoadImageCoroutine loadImage = new LoadImageCoroutine(imageCallback, imageFragment, view2, viewPFragment, null, 0);
                    SelectionScope.launchInScope(new SelectionScope(), loadImage);
                } else {
                    imageFragment.startSharedElementEnter();
                    imageFragment.onEnterTransitionEnd();
                    imageFragment.visibleFlag = true;
                }
            }
        }
    }
}
