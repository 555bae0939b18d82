/*
 * Supplies layout blocks that place a view below the search screen's search field. The order of
 * the constructor arguments picks the variant: (fragment, layout) gives 0 and (layout, fragment)
 * gives 1. Variant 0 starts 12 below a search-field constraint, ends at the content layout, spans
 * the safe area horizontally and sets height 0. Variant 1 runs from the search field to the safe
 * area's bottom and spans the parent's full width.
 */
package app.vault.ui;

import app.common.ContentLayout;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SafeAreaLayoutAction implements Function1 {

    public final int variant;

    public final PhotoSearchFragment fragment;

    public final ContentLayout contentLayout;

    /**
     * The fragment-first argument order gives variant 0.
     */
    public SafeAreaLayoutAction(PhotoSearchFragment photoSearchFragment, ContentLayout contentLayout) {
        this.variant = 0;
        this.fragment = photoSearchFragment;
        this.contentLayout = contentLayout;
    }

    @Override
    public final Object invoke(Object obj) {
        int i0 = this.variant;
        Unit unit = Unit.INSTANCE;
        PhotoSearchFragment photoSearchFragment = this.fragment;
        ContentLayout contentLayout = this.contentLayout;
        ConstraintMaker constraintMaker = (ConstraintMaker) obj;
        switch (i0) {
            case 0:
                int i4 = PhotoSearchFragment.ALBUM_SECTION;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(photoSearchFragment.getSearchField()).g).setMargin(12);
                constraintMaker.bottom.connectSideTo(contentLayout);
                constraintMaker.leading.connectSideTo(contentLayout.getSafeAreaLayoutGuide());
                constraintMaker.trailing.connectSideTo(contentLayout.getSafeAreaLayoutGuide());
                // Besides the height constant of 0, both the top and the bottom of this view are
                // tied to other views.
                constraintMaker.height.setConstant(0);
                return unit;
            default:
                int i5 = PhotoSearchFragment.ALBUM_SECTION;
                Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                // Unlike variant 0, the bottom stops at the safe area guide and the sides go to
                // the parent's edges instead of the guide.
                constraintMaker.bottom.connectSideTo(contentLayout.getSafeAreaLayoutGuide());
                constraintMaker.leading.connectSideToParent();
                constraintMaker.trailing.connectSideToParent();
                constraintMaker.top.connectSides((ViewConstraint) com.bumptech.glide.d_2.x(photoSearchFragment.getSearchField()).g);
                return unit;
        }
    }

    /**
     * The layout-first argument order gives variant 1.
     */
    public SafeAreaLayoutAction(ContentLayout contentLayout, PhotoSearchFragment photoSearchFragment) {
        this.variant = 1;
        this.contentLayout = contentLayout;
        this.fragment = photoSearchFragment;
    }
}
