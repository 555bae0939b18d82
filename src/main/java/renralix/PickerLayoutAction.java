/*
 * One Function1 whose mode, fixed at construction, picks a layout or data step for a
 * RenraLixFragment; every branch returns Unit. Modes 0, 1, 2 and the default treat the argument as
 * a ConstraintMaker and set a view's constraints. Modes 3 and 4 pass it as a List to updateAssets.
 * Mode 5 ignores the argument, uses a mode 2 instance of this class for the toolbar's constraints,
 * and then fills and shows the sort toolbar.
 */
package renralix;

import androidx.recyclerview.widget.UICollectionView;

import app.ui2.AssetGridFragment;
import app.sortoptions.FileSortOrder;
import app.ui.ConstraintMaker;
import app.ui.ViewConstraint;
import app.util.MathUtils;
import app.ui3.ViewExtensions;

import com.bumptech.glide.d_2;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class PickerLayoutAction implements Function1 {
    public final int mode;
    public final RenraLixFragment fragment;

    public PickerLayoutAction(RenraLixFragment fragment, int mode) {
        this.mode = mode;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object o) {
        Unit result = Unit.INSTANCE;
        RenraLixFragment fragment = this.fragment;
        switch (this.mode) {
            case 0: {
                // A 30dp-high strip, inset 19dp from each side, placed 12dp below the top of the
                // content view's safe area.
                ConstraintMaker make = (ConstraintMaker) o;
                make.height.equalToConstant(MathUtils.dp(30));
                make.trailing.equalToSuperview().offset(-MathUtils.dp(19));
                make.leading.equalToSuperview().offset(MathUtils.dp(19));
                make.top.equalToGuide(fragment.getContentView2().getSafeAreaLayoutGuide()).offset(MathUtils.dp(12));
                return result;
            }
            case 1: {
                ConstraintMaker make = (ConstraintMaker) o;
                // Starts 12dp below the search view's bottom and fills the rest of the superview.
                make.top.equalTo((ViewConstraint) d_2.x(fragment.getSearchView()).bottom).offset(MathUtils.dp(12));
                make.leading.equalToSuperview();
                make.trailing.equalToSuperview();
                make.bottom.equalToSuperview();
                return result;
            }
            case 2: {
                ConstraintMaker make = (ConstraintMaker) o;
                ViewConstraint width = make.width;
                float menuWidth = AlbumToolbar.menuWidth;
                // The toolbar is 260dp wide, as tall as its own content and centred, and it is
                // pushed down by the content view's top safe-area inset.
                width.equalToConstant(MathUtils.dpFloat(260.0F));
                make.height.equalToConstant(fragment.getBottomBarView().calculateContentHeight());
                make.top.equalToSuperview().offsetBy(fragment.getContentView2().getSafeAreaInsets().top);
                make.centerX.alignToSuperview();
                return result;
            }
            case 3: {
                List list = (List) o;
                int flags = AssetGridFragment.flags;
                // Passes the list with null as the second argument; mode 4 does the same.
                fragment.updateAssets(list, null);
                return result;
            }
            case 4: {
                List list = (List) o;
                int flags = AssetGridFragment.flags;
                fragment.updateAssets(list, null);
                return result;
            }
            case 5: {
                // Constraints are remade first. The sort option is then set, falling back to
                // defaultOrder when the fragment has none, before the items are built and handed
                // to the collection view and the footer and toolbar are shown.
                d_2.x(fragment.getBottomBarView()).remakeConstraints(new PickerLayoutAction(fragment, 2));
                AlbumToolbar toolbar = fragment.getBottomBarView();
                FileSortOrder sortOption = fragment.sortOption;
                toolbar.setSortOption(sortOption == null ? FileSortOrder.defaultOrder : sortOption);
                AlbumToolbar sortToolbar = fragment.getBottomBarView();
                UICollectionView collectionView = sortToolbar.collectionView;
                ArrayList items = sortToolbar.buildItems();
                int ignored = UICollectionView.C1;
                collectionView.J0(items, null);
                ViewExtensions.setInvisible(fragment.getFooterButtonView(), false);
                ViewExtensions.setInvisible(fragment.getBottomBarView(), false);
                return result;
            }
            default: {
                ConstraintMaker make = (ConstraintMaker) o;
                // A 250 by 40dp element, centred horizontally, with its bottom 38dp above the
                // bottom of the safe area.
                make.width.equalToConstant(MathUtils.dp(250));
                make.height.equalToConstant(MathUtils.dp(40));
                make.centerX.alignToSuperview();
                make.bottom.equalToGuide(fragment.getContentView2().getSafeAreaLayoutGuide()).offset(-MathUtils.dp(38));
                return result;
            }
        }
    }
}
