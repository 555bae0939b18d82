/*
 * Sets up a view's constraints through a ConstraintMaker in one of three layouts, chosen by kind.
 * Kind 0 gives the view a top margin of offset and pins its bottom to the safe-area guide of the
 * fragment's root view. Kinds 1 and 2 fit the fragment's imageView inside the image area, using
 * offset as a width-to-height ratio. LayoutListener builds kinds 1 and 2 after it compares the
 * shape of the image area with that same ratio.
 */
package app.editor2;

import app.theme.ThemeDefaults;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import cn.evnemex.pv.utilities.UIImageView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ImageLoadAction implements Function1 {
    /**
     * Chooses the branch in invoke: 0, 1, or any other value, which takes the default branch
     * (LayoutListener passes 2).
     */
    public final int kind;
    public final float offset;
    public final AlbumFragment fragment;

    /**
     * This constructor always builds kind 0; the other constructor takes the kind as an argument.
     */
    public ImageLoadAction(float f, AlbumFragment albumFragment) {
        this.kind = 0;
        this.offset = f;
        this.fragment = albumFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        ConstraintMaker lazyMaker = (ConstraintMaker) obj;
        switch (this.kind) {
            case 0:
                Intrinsics.checkNotNullParameter(lazyMaker, "maker");
                lazyMaker.top.setMargin(this.offset);
                lazyMaker.bottom.connectSideTo(this.fragment.getRootView().getSafeAreaLayoutGuide());
                break;
            case 1:
                Intrinsics.checkNotNullParameter(lazyMaker, "maker");
                lazyMaker.top.equalToSuperview();
                ViewConstraint left = lazyMaker.left;
                AlbumFragment albumFragment = this.fragment;
                UIImageView uIImageView = albumFragment.imageView;
                // Throws if the fragment's imageView is still null; the top constraint is already
                // set by then, but the width and centre are not.
                Intrinsics.checkNotNull(uIImageView);
                // Height-limited: full height, the width is the ratio (offset) times the height.
                lazyMaker.bottom.equalToSuperview();
                // For example, an offset of 1.5 against a height of 400 gives a width of 600.
                lazyMaker.width.alignTo((ViewConstraint) com.bumptech.glide.d_2.x(uIImageView).height).multipliedBy(this.offset);
                lazyMaker.centerX.equalTo(albumFragment.getImageArea());
                break;
            default:
                Intrinsics.checkNotNullParameter(lazyMaker, "maker");
                // Start and right are inset from the parent by the two theme paddings, the same
                // pair that LayoutListener subtracts from the area width before comparing the
                // ratio.
                lazyMaker.start.connectSideToParent().setOffset(ThemeDefaults.defaultPaddingEnd);
                lazyMaker.right.connectSideToParent().setOffset(ThemeDefaults.defaultPaddingBottom);
                lazyMaker.left.setMargin(0);
                ViewConstraint top = lazyMaker.top;
                AlbumFragment albumFragment2 = this.fragment;
                UIImageView uIImageView2 = albumFragment2.imageView;
                Intrinsics.checkNotNull(uIImageView2);
                // Width-limited: the height is the width divided by the ratio (offset).
                lazyMaker.height.alignTo((ViewConstraint) com.bumptech.glide.d_2.x(uIImageView2).width).dividedBy(this.offset);
                lazyMaker.centerY.equalTo(albumFragment2.getImageArea());
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * LayoutListener uses this constructor with kind 1 or 2; note that fragment and float come in
     * the opposite order to the first constructor.
     */
    public ImageLoadAction(AlbumFragment albumFragment, float f, int i) {
        this.kind = i;
        this.fragment = albumFragment;
        this.offset = f;
    }
}
