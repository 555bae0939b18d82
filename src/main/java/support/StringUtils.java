/*
 * Static default bodies for a collection-view data source and delegate. Every method first rejects
 * a null collection view through check. Only a few return a value: equality for item and content
 * sameness, false for moving and dropping, and null for insets. Methods that share a default
 * forward to each other: areContentsTheSame, canDropOn and the one-argument sectionInset.
 */
package support;

import app.ui3.Insets2;
import kotlin.jvm.internal.Intrinsics;

/**
 * The collection view data source's and delegate's default members, called statically by the Java
 * classes that implement the interface (as Kotlin's DefaultImpls are). Each checks the collection view
 * (or the cell) it is given; the caller returns the member's default value (no size, no inset, no
 * identifier, false for the should* hooks). Items are the same when they are equal.
 */
public final class StringUtils {
    private StringUtils() {
    }

    /**
     * checkNotNullParameter throws when the view is null and names "collectionView" in the
     * message, so every method fails before doing anything else.
     */
    private static void check(Object view) {
        Intrinsics.checkNotNullParameter(view, "collectionView");
    }

    /**
     * Intrinsics.areEqual is a null-safe equals: two nulls count as the same, null against a value
     * does not, and otherwise a.equals(b) decides. For example, two equal strings give true.
     */
    public static boolean areItemsTheSame(Object a, Object b, Object view) {
        check(view);
        return Intrinsics.areEqual(a, b);
    }

    /**
     * Content sameness falls back to item sameness, so equal items are also treated as having
     * unchanged content.
     */
    public static boolean areContentsTheSame(Object a, Object b, Object view) {
        return areItemsTheSame(a, b, view);
    }

    /** Items are neither moved nor dropped on unless the implementer says so. */
    public static boolean canMoveItem(Object a, Object b, Object view) {
        check(view);
        return false;
    }

    /**
     * Dropping reuses the move rule, so it is false whenever a non-null view is given.
     */
    public static boolean canDropOn(Object a, Object b, Object view) {
        return canMoveItem(a, b, view);
    }

    /**
     * A null return means no inset, but the view must still be non-null.
     */
    public static Insets2 contentInset(Object view) {
        check(view);
        return null;
    }

    /**
     * This one-argument sectionInset is the overload that returns a value; sectionInset(Object,
     * Object) further down only checks its view.
     */
    public static Insets2 sectionInset(Object view) {
        return contentInset(view);
    }

    /**
     * From here on, each method only checks its first argument and returns nothing; the other
     * arguments are not read, so the caller supplies its own default.
     */
    public static void cellHeight(Object p0, Object p1) {
        check(p0);
    }

    public static void cellIdentifier(Object p0, Object p1, Object p2) {
        check(p0);
    }

    public static void cellRecycled(Object p0) {
        check(p0);
    }

    public static void cellWidth(Object p0, Object p1) {
        check(p0);
    }

    public static void configureSupplementaryView(Object p0, Object p1, Object p2, Object p3, Object p4) {
        check(p0);
    }

    public static void decorationLayout(Object p0, Object p1, Object p2, Object p3) {
        check(p0);
    }

    public static void deleteItems(Object p0, Object p1) {
        check(p0);
    }

    public static void didEndDisplayingCell(Object p0, Object p1, Object p2) {
        check(p0);
    }

    public static void didRecycleCell(Object p0) {
        check(p0);
    }

    public static void footerHeight(Object p0, Object p1) {
        check(p0);
    }

    public static void footerLayout(Object p0, Object p1, Object p2) {
        check(p0);
    }

    public static void footerReferenceSize(Object p0, Object p1, Object p2) {
        check(p0);
    }

    public static void footerSize(Object p0, Object p1, Object p2) {
        check(p0);
    }

    public static void footerTitle(Object p0, Object p1, Object p2) {
        check(p0);
    }

    public static void headerHeight(Object p0, Object p1) {
        check(p0);
    }

    public static void headerReferenceSize(Object p0, Object p1, Object p2) {
        check(p0);
    }

    public static void headerSize(Object p0, Object p1, Object p2) {
        check(p0);
    }

    public static void headerTitle(Object p0, Object p1, Object p2, Object p3) {
        check(p0);
    }

    public static void insertItems(Object p0, Object p1) {
        check(p0);
    }

    public static void itemSize(Object p0, Object p1, Object p2, Object p3) {
        check(p0);
    }

    public static void layoutSectionInset(Object p0, Object p1) {
        check(p0);
    }

    public static void moveItems(Object p0, Object p1) {
        check(p0);
    }

    public static void onCellDidEndDisplay(Object p0, Object p1, Object p2) {
        check(p0);
    }

    public static void onCellRecycled(Object p0) {
        check(p0);
    }

    public static void onCellWillDisplay(Object p0, Object p1, Object p2) {
        check(p0);
    }

    public static void onSupplementaryBind(Object p0, Object p1, Object p2, Object p3, Object p4) {
        check(p0);
    }

    /**
     * This shares its name with the one-argument sectionInset but is a separate overload that
     * returns nothing.
     */
    public static void sectionInset(Object p0, Object p1) {
        check(p0);
    }

    public static void sectionInsets(Object p0, Object p1) {
        check(p0);
    }

    public static void sectionItemSpacing(Object p0, Object p1) {
        check(p0);
    }

    public static void sectionLineSpacing(Object p0, Object p1) {
        check(p0);
    }

    public static void shouldDeleteItems(Object p0, Object p1) {
        check(p0);
    }

    public static void shouldDeselect(Object p0, Object p1) {
        check(p0);
    }

    public static void shouldHighlight(Object p0, Object p1) {
        check(p0);
    }

    public static void shouldInsertItems(Object p0, Object p1) {
        check(p0);
    }

    public static void shouldReloadItems(Object p0, Object p1) {
        check(p0);
    }

    public static void shouldSelect(Object p0, Object p1) {
        check(p0);
    }

    public static void supplementaryIdentifier(Object p0, Object p1, Object p2, Object p3) {
        check(p0);
    }

    public static void supplementaryLayout(Object p0, Object p1, Object p2) {
        check(p0);
    }

    public static void willDisplayCell(Object p0, Object p1, Object p2) {
        check(p0);
    }

}
