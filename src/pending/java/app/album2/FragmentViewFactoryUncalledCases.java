// FragmentViewFactory's kinds 5 (a section header on the content layout; AlbumSectionHeader is no
// class of this version) and 7 (a collection view on a flow layout with spacing fields the kit's
// layout does not have). Only kinds 4 and 6 are created (app.ui3.ConstraintBlock, MoveResultNotifier);
// no caller passes 5 or 7 (Java `new FragmentViewFactory(..)`, Kotlin `FragmentViewFactory(..)`).
// The cases are moved here unchanged from FragmentViewFactory.java. Nothing creates them; this file
// stays out of the build (see the README).
package app.album2;

import android.content.Context;
import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;
import collectionkit.ScrollBarType;
import converters.AlbumConverters;
import app.ui2.ViewHolderRecord;
import kotlin.jvm.internal.Intrinsics;

public final class FragmentViewFactoryUncalledCases {
    /**
     * Supplies the content layout for kind 5, and the context, data source and delegate for kind
     * 7.
     */
    public final AlbumDetailFragment fragment;

    public FragmentViewFactoryUncalledCases(AlbumDetailFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Builds a fresh view object on every call; any kind other than 5 or 7 returns null, so
     * callers must check the result.
     */
    public final Object invoke(int kind) {
        switch (kind) {
            case 5:
                ViewHolderRecord contentLayout = this.fragment.getContentLayout();
                return new AlbumSectionHeader(contentLayout);
            case 7:
                // Spacing of 10 in both directions; the fragment is both data source and delegate,
                // and multiple selection is on for bulk actions.
                UICollectionViewFlowLayout uICollectionViewFlowLayout = new UICollectionViewFlowLayout(0);
                AlbumConverters converters = AlbumItemViewHolder.EMPTY_CONFIG;
                uICollectionViewFlowLayout.minimumLineSpacing = 10.0F;
                uICollectionViewFlowLayout.minimumInteritemSpacing = 10.0F;
                Context requireContext4 = this.fragment.requireContext();
                // requireContext throws when the fragment is not attached, so kind 7 must run
                // while it is attached.
                Intrinsics.checkNotNullExpressionValue(requireContext4, "requireContext(...)");
                ScrollBarType sectionStyle = ScrollBarType.vertical;
                AlbumDetailFragment albumFragment2 = this.fragment;
                // The view is built with the vertical scroll bar type first and only then wired to
                // the fragment.
                UICollectionView uICollectionView = new UICollectionView(requireContext4, uICollectionViewFlowLayout, sectionStyle);
                uICollectionView.setDataSource(albumFragment2);
                uICollectionView.setDelegate(albumFragment2);
                uICollectionView.setAllowsMultipleSelection(true);
                return uICollectionView;
        }
        return null;
    }
}
