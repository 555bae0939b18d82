package app.support;

import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;
import app.ui3.FloatOffset;
import app.ui3.Insets2;
import collection.CellHolder;
import collection.adapter.GridIndexPath;
import java.util.List;
import java.util.Objects;

/** The collection delegate's default answers for implementers that ask for them. */
public final class StringUtils {
    private StringUtils() {}

    /** A supplementary view gets no setup by default. */
    public static void defaultConfigureSupplementaryView(UICollectionView view, String kind, GridIndexPath indexPath, List items, CellHolder holder) {
    }

    /** No header size by default. */
    public static FloatOffset defaultHeaderSize(UICollectionView view, UICollectionViewFlowLayout layout, List items) {
        return null;
    }

    /** No section insets by default. */
    public static Insets2 defaultInsetsForLayout(UICollectionView view, UICollectionViewFlowLayout layout) {
        return null;
    }

    /** Two items are the same when they are equal. */
    public static boolean defaultAreItemsTheSame(Object oldItem, Object newItem, UICollectionView view) {
        return Objects.equals(oldItem, newItem);
    }

    /** No footer size by default. */
    public static FloatOffset defaultFooterSize(UICollectionView view, UICollectionViewFlowLayout layout, List items) {
        return null;
    }
}
