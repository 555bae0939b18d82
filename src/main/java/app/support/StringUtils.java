/*
 * Provides static fallbacks for a flow-layout collection delegate. Header, footer and item sizes,
 * insets and spacings answer null, identifiers answer the empty string, the move, remove and
 * insert handlers answer false, and the display and recycle hooks do nothing. Only the two
 * sameness checks compare, using Objects.equals. No state is kept, so any caller gets the same
 * answer for the same arguments.
 */
package app.support;

import androidx.recyclerview.widget.UICollectionView;
import androidx.recyclerview.widget.UICollectionViewFlowLayout;
import app.ui3.FloatOffset;
import app.ui3.Insets2;
import collection.CellHolder;
import collection.adapter.GridIndexPath;
import java.util.List;
import java.util.Objects;

/**
 * The collection delegate's default answers for implementers that ask for them: no sizes,
 * spacings or identifiers of their own, no changes handled, equal items are the same.
 */
public final class StringUtils {
    /**
     * There are no instances; every member is static.
     */
    private StringUtils() {}

    public static void defaultConfigureSupplementaryView(UICollectionView view, String kind, GridIndexPath indexPath, List items, CellHolder holder) {}

    /**
     * Header and footer sizes are both null, so no supplementary size is supplied.
     */
    public static FloatOffset defaultHeaderSize(UICollectionView view, UICollectionViewFlowLayout layout, List items) { return null; }

    public static FloatOffset defaultFooterSize(UICollectionView view, UICollectionViewFlowLayout layout, List items) { return null; }

    /**
     * The item size is null for every index path, whatever the items are.
     */
    public static FloatOffset defaultSizeForItem(UICollectionView view, UICollectionViewFlowLayout layout, GridIndexPath indexPath, List items) { return null; }

    /**
     * There are two inset answers, one taking the layout and one taking only the view; both are
     * null.
     */
    public static Insets2 defaultInsetsForLayout(UICollectionView view, UICollectionViewFlowLayout layout) { return null; }

    public static Insets2 defaultSectionInsets(UICollectionView view) { return null; }

    /**
     * Spacings are boxed Float, so null can mean "no value", which is distinct from 0f.
     */
    public static Float defaultLineSpacing(UICollectionView view, UICollectionViewFlowLayout layout) { return null; }

    public static Float defaultInteritemSpacing(UICollectionView view, UICollectionViewFlowLayout layout) { return null; }

    /**
     * Cell and supplementary identifiers are the empty string, never null.
     */
    public static String defaultCellIdentifier(UICollectionView view, GridIndexPath indexPath, List items) { return ""; }

    public static String defaultSupplementaryIdentifier(UICollectionView view, String kind, GridIndexPath indexPath, List items) { return ""; }

    /** Moved, removed or inserted items are not handled by default. */
    public static boolean defaultOnItemsMoved(UICollectionView view, List items) { return false; }

    /**
     * All three change handlers return false, reporting the change as not handled.
     */
    public static boolean defaultOnItemsRemoved(UICollectionView view, List items) { return false; }

    public static boolean defaultOnItemsInserted(UICollectionView view, List items) { return false; }

    /** A cell that appears, ends display or is recycled needs nothing by default. */
    public static void defaultWillDisplayCell(UICollectionView view, GridIndexPath indexPath, CellHolder holder) {}

    public static void defaultDidEndDisplayingCell(UICollectionView view, GridIndexPath indexPath, CellHolder holder) {}

    /**
     * A recycled holder is left untouched.
     */
    public static void defaultOnCellRecycled(CellHolder holder) {}

    /** Two items, or their contents, are the same when they are equal. */
    public static boolean defaultAreItemsTheSame(Object oldItem, Object newItem, UICollectionView view) { return Objects.equals(oldItem, newItem); }

    /**
     * This uses the same equality as the item check, so items judged the same are always judged to
     * have the same contents. Null equals null under Objects.equals.
     */
    public static boolean defaultAreContentsTheSame(Object oldItem, Object newItem, UICollectionView view) { return Objects.equals(oldItem, newItem); }
}
