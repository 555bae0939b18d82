// ConstraintBlock's kind 3 (the sort bar of app/album2/AlbumFragment, another version's album
// screen, out of the build: it reads that screen's sectionFilterLazy() and bottomView). No caller
// passes kind 3 (Java `new ConstraintBlock(..)`, Kotlin `ConstraintBlock(..)` in app.sortoptions'
// users). The case is moved here unchanged from ConstraintBlock.java. Nothing creates it; this
// file stays out of the build (see the README).
package app.sortoptions;

import android.view.View;
import app.album2.AlbumDetailFragment;
import app.prefs.AppPrefs;
import app.settings.AlbumSectionOrder;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.ui3.ViewExtensions;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Takes the kind, the owning fragment, a height and the maker as plain arguments. Only kind 3 does
 * anything; every other kind returns Unit without reading the other arguments.
 */
public final class ConstraintBlockUncalledCases {
    public static Object invoke(int kind, Object target, float sizeValue, Object obj) {
        Unit unit = Unit.INSTANCE;
        switch (kind) {
            case 3:
                // target must be an AlbumDetailFragment and obj a ConstraintMaker, or the casts
                // throw ClassCastException before any constraint is set.
                AlbumDetailFragment fragment = (AlbumDetailFragment) target;
                ConstraintMaker maker4 = (ConstraintMaker) obj;
                Intrinsics.checkNotNullParameter(maker4, "make");
                // The bottom attribute is captured before the branches, because only some of the
                // branches below use it.
                ViewConstraint bottom3 = maker4.bottom;
                // sizeValue sets the height as a constant, so the view keeps that height whichever
                // anchors follow.
                maker4.height.equalToConstant(sizeValue);
                // Left and right both follow the content view's safe-area guide, so the view spans
                // the safe width of the screen.
                maker4.left.equalTo(fragment.getContentView().getSafeAreaLayoutGuide());
                maker4.right.equalTo(fragment.getContentView().getSafeAreaLayoutGuide());

                // With assets first, the view pins to the safe-area top, and bottom stays unset on
                // this path.
                if (AppPrefs.getChildAlbumSectionOrder() == AlbumSectionOrder.assetsFirst) {
                    maker4.top.equalTo(fragment.getContentView().getSafeAreaLayoutGuide());
                } else if (!ViewExtensions.isGone(fragment.sectionFilterLazy())) {
                    bottom3.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(fragment.sectionFilterLazy()).top);
                } else {
                    View view = fragment.bottomView;
                    if (view != null) {
                        bottom3.equalToAnchor((ViewConstraint) com.bumptech.glide.d_2.x(view).top);
                    } else {
                        bottom3.equalTo(fragment.getContentView().getSafeAreaLayoutGuide());
                    }
                }
                return unit;
        }
        return unit;
    }
}
