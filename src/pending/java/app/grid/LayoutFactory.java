/*
 * Lazy initializers for PhotoGridFragment keyed by id. Cases 0 and 1 build identical flow layouts
 * with zero section insets, no gap between items, and line spacing taken from the fragment's
 * thumbnailHeight when invoke runs. Case 2 forces the list, large-grid and grid layout delegates
 * and returns them as a list, so any of those not yet built are created then, in that order. Cases
 * 3 and 4 make plain views, and any other id the Select All toolbar item.
 */
package app.grid;

import android.content.Context;

import androidx.recyclerview.widget.UICollectionViewFlowLayout;

import cn.evnemex.pv.utilities.UIView;

import kotlin.collections.ArraysKt;

import app.ui2.ItemStyle;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.Insets2;
import app.ui3.Localizer;

public final class LayoutFactory implements Function0 {
    public final int id;
    public final PhotoGridFragment fragment;

    public LayoutFactory(PhotoGridFragment photoGridFragment, int id) {
        this.id = id;
        this.fragment = photoGridFragment;
    }

    @Override
    public final Object invoke() {
        int id = this.id;
        PhotoGridFragment photoGridFragment = this.fragment;
        switch (id) {
            case 0: {
                int defaultIndex = PhotoGridFragment.DEFAULT_INDEX;
                UICollectionViewFlowLayout layout = new UICollectionViewFlowLayout();
                // Insets2 takes boxed Integer and Float values alternately; all four insets here
                // are zero.
                Integer zeroInt = 0;
                Float zeroFloat = 0.0F;
                layout.sectionInsets = new Insets2(zeroInt, zeroFloat, zeroInt, zeroFloat);
                // Read once when the layout is built, not each time the layout is used.
                layout.lineSpacing = photoGridFragment.thumbnailHeight;
                layout.interitemSpacing = 0.0F;
                return layout;
            }
            case 1: {
                int defaultIndex = PhotoGridFragment.DEFAULT_INDEX;
                UICollectionViewFlowLayout layout = new UICollectionViewFlowLayout();
                Integer zeroInt = 0;
                Float zeroFloat = 0.0F;
                layout.sectionInsets = new Insets2(zeroInt, zeroFloat, zeroInt, zeroFloat);
                layout.lineSpacing = photoGridFragment.thumbnailHeight;
                layout.interitemSpacing = 0.0F;
                return layout;
            }
            case 2: {
                int defaultIndex = PhotoGridFragment.DEFAULT_INDEX;
                // Elements come in the fixed order list, large grid, grid.
                return ArraysKt.toList(new UICollectionViewFlowLayout[]{
                        (UICollectionViewFlowLayout) photoGridFragment.listLayout$delegate.getValue(),
                        (UICollectionViewFlowLayout) photoGridFragment.largeGridLayout$delegate.getValue(),
                        (UICollectionViewFlowLayout) photoGridFragment.gridLayout$delegate.getValue()});
            }
            case 3: {
                int defaultIndex = PhotoGridFragment.DEFAULT_INDEX;
                Context context = photoGridFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                return new UIView(context);
            }
            case 4: {
                int defaultIndex = PhotoGridFragment.DEFAULT_INDEX;
                Context context = photoGridFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                return new UIView(context);
            }
            default: {
                int defaultIndex = PhotoGridFragment.DEFAULT_INDEX;
                // The item's action is ToolbarActionLambda case 0, which calls toggleSelectAll;
                // the null first argument and the trailing 1 go to ItemStyle as given.
                return new ItemStyle(null, Localizer.localized("Select All", "Select All"), new ToolbarActionLambda(photoGridFragment, 0), 1);
            }
        }
    }
}
