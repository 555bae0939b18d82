/*
 * Provides static fallbacks that collection-view delegate implementations can call instead of
 * writing their own. Every size, inset and view factory answers null, both identifiers answer the
 * empty string, every should-question answers false, and every display callback does nothing. Only
 * the two drop checks compare anything, and they use Objects.equals. Nothing is stored, so each
 * answer depends on its arguments alone.
 */
package app.support;

import androidx.recyclerview.widget.UICollectionView;
import app.ui3.FloatOffset;
import app.ui3.Insets2;
import collection.CellHolder;
import collection.adapter.GridIndexPath;
import java.util.List;
import java.util.Objects;

/**
 * The collection view's default answers (as its delegate interfaces give them) for implementers
 * that ask for them: no sizes, insets or identifiers of their own, no actions, equal items match.
 */
public final class CollectionDefaults {
    /**
     * There are no instances; every member is static.
     */
    private CollectionDefaults() {}

    /**
     * Returns null rather than zero, so "no estimate" stays distinct from a real 0 size.
     */
    public static Float getEstimatedHeight(UICollectionView view, GridIndexPath indexPath) { return null; }

    public static Float getEstimatedWidth(UICollectionView view, GridIndexPath indexPath) { return null; }

    public static Insets2 getContentInset(UICollectionView view) { return null; }

    public static Insets2 getSectionInset(UICollectionView view, GridIndexPath indexPath) { return null; }

    /**
     * Both identifier defaults return the empty string, never null, so callers always receive a
     * non-null String.
     */
    public static String getReuseIdentifier(UICollectionView view, GridIndexPath indexPath, List items) { return ""; }

    public static String getSupplementaryIdentifier(UICollectionView view, String kind, GridIndexPath indexPath, List items) { return ""; }

    /**
     * All three checks refuse, so nothing is acted on, highlighted or given a menu unless an
     * implementer answers differently.
     */
    public static boolean shouldPerformAction(UICollectionView view, List items) { return false; }

    public static boolean shouldHighlight(UICollectionView view, List items) { return false; }

    public static boolean shouldShowMenu(UICollectionView view, List items) { return false; }

    /**
     * No accessory, preview or supplementary view is made; each of the three factories returns
     * null.
     */
    public static FloatOffset makeCellAccessory(UICollectionView view, GridIndexPath indexPath, GridIndexPath target, List items) { return null; }

    public static FloatOffset makePreviewItem(UICollectionView view, GridIndexPath indexPath, List items) { return null; }

    public static FloatOffset makeSupplementaryView(UICollectionView view, GridIndexPath indexPath, List items) { return null; }

    /** A cell that appears, ends display or is selected needs nothing by default. */
    public static void willDisplayCell(UICollectionView view, GridIndexPath indexPath, CellHolder cell) {}

    public static void didEndDisplayingCell(CellHolder cell) {}

    public static void didSelectItem(UICollectionView view, GridIndexPath indexPath, CellHolder cell) {}

    /**
     * Leaves the supplementary view exactly as it was handed in.
     */
    public static void configureSupplementaryView(UICollectionView view, String kind, GridIndexPath indexPath, List items, CellHolder cell) {}

    /** A drop is taken where the two items are equal. */
    public static boolean canAcceptDrop(Object item, Object target, UICollectionView view) { return Objects.equals(item, target); }

    /**
     * Objects.equals treats two nulls as equal and null against non-null as unequal. So dropping
     * null onto null passes, and otherwise item.equals(target) decides.
     */
    public static boolean canDropItem(Object item, Object target, UICollectionView view) { return Objects.equals(item, target); }
}
