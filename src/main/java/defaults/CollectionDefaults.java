/*
 * Supplies static fallbacks for collection-view data-source and delegate hooks, all stateless. The
 * void hooks take any arguments and do nothing. The paired-item checks answer with null-safe
 * equality, and the inset queries build zero Insets2 values. postNotification forwards to
 * app.util.StringUtils.post; that single-type import shadows the same-package
 * defaults.StringUtils. The subclasses exist only to reach these same statics under other names,
 * because a static called through a subclass resolves here.
 */
package defaults;

import app.ui3.EventBus;
import app.ui3.Insets2;
import app.util.StringUtils;
import java.util.Objects;

/**
 * What a collection view's data source and delegate do where a screen does not say otherwise.
 * The hooks that a screen only passes on (sizes, identifiers, display and selection events) leave
 * the collection view's own behaviour in place and change nothing; two items are the same when
 * they are equal; a section has no extra insets. Callers reach these under several class names
 * (subclasses below), as the screens name them.
 */
public class CollectionDefaults {
    /**
     * The constructor is protected so that only the naming subclasses and this package can extend
     * the class. No member needs an instance.
     */
    protected CollectionDefaults() {
    }

    // Hooks whose result the callers don't use: the collection view keeps its default.
    public static void applyHeader(Object... args) { }
    /**
     * Each void hook accepts zero or more arguments of any type, with primitives boxed, and
     * returns nothing. A caller therefore cannot read a size, identifier or flag back, and the
     * collection view's own value stays in force.
     */
    public static void aspectRatioForItem(Object... args) { }
    public static void bindSupplementary(Object... args) { }
    public static void canShowContextMenu(Object... args) { }
    public static void cellIdentifier(Object... args) { }
    public static void checkParameters(Object... args) { }
    public static void configureSupplementary(Object... args) { }
    public static void configureSupplementaryView(Object... args) { }
    public static void defaultCanCollapseSection(Object... args) { }
    public static void defaultCanReorderSection(Object... args) { }
    public static void defaultCanShowContextMenu(Object... args) { }
    public static void defaultConfigureHeader(Object... args) { }
    public static void defaultDidDeselectItem(Object... args) { }
    public static void defaultDidSelectItem(Object... args) { }
    public static void defaultFooterSize(Object... args) { }
    public static void defaultHeaderSize(Object... args) { }
    /**
     * This overloads the one-argument defaultInsetForSection below. A call with exactly one
     * non-null argument picks that fixed-arity form and gets zero insets. Zero, two or more
     * arguments land here and return nothing. A bare null argument also lands here, because
     * Object[] is the more specific parameter type.
     */
    public static void defaultInsetForSection(Object... args) { }
    public static void defaultInteritemSpacing(Object... args) { }
    public static void defaultIsDragEnabled(Object... args) { }
    public static void defaultIsHighlightEnabled(Object... args) { }
    public static void defaultLineSpacing(Object... args) { }
    public static void defaultOnCellRecycled(Object... args) { }
    public static void defaultSizeForItem(Object... args) { }
    public static void defaultSupplementaryViewIdentifier(Object... args) { }
    public static void defaultWillDisplayCell(Object... args) { }
    public static void didDeselectItem(Object... args) { }
    public static void didEndDisplayingCell(Object... args) { }
    public static void didSelectItem(Object... args) { }
    public static void estimatedHeight(Object... args) { }
    public static void estimatedHeightFor(Object... args) { }
    public static void estimatedWidth(Object... args) { }
    public static void estimatedWidthFor(Object... args) { }
    public static void footerSize(Object... args) { }
    public static void footerText(Object... args) { }
    public static void footerViewSizeFor(Object... args) { }
    public static void getCellIdentifier(Object... args) { }
    public static void getFooterSize(Object... args) { }
    public static void getHeaderSize(Object... args) { }
    public static void getHeaderText(Object... args) { }
    public static void getItemAlpha(Object... args) { }
    public static void getItemAspectRatio(Object... args) { }
    public static void getItemInsets(Object... args) { }
    public static void getItemSize(Object... args) { }
    public static void getItemSizeFor(Object... args) { }
    public static void getItemSpacing(Object... args) { }
    public static void getMinimumSpacing(Object... args) { }
    public static void getSectionInset(Object... args) { }
    /**
     * Like defaultInsetForSection, this name also has a one-argument form below that returns zero
     * insets. Only calls with another argument count reach this no-op.
     */
    public static void getSectionInsets(Object... args) { }
    public static void getSectionSpacing(Object... args) { }
    public static void getSupplementaryIdentifier(Object... args) { }
    public static void getSupplementaryTitle(Object... args) { }
    public static void headerInfoFor(Object... args) { }
    public static void headerSize(Object... args) { }
    public static void headerSizeForSection(Object... args) { }
    public static void headerText(Object... args) { }
    /**
     * This name is split the same way: one argument selects the zero-inset form of
     * insetForSection, and any other count reaches this empty one.
     */
    public static void insetForSection(Object... args) { }
    public static void insetsForItem(Object... args) { }
    public static void interSectionVerticalSpacing(Object... args) { }
    public static void isDragEnabled(Object... args) { }
    public static void isHighlightEnabled(Object... args) { }
    public static void itemSize(Object... args) { }
    public static void itemSpacingForSection(Object... args) { }
    public static void layoutAttributesFor(Object... args) { }
    public static void layoutInfoFor(Object... args) { }
    public static void layoutInteritemSpacing(Object... args) { }
    public static void layoutLineSpacing(Object... args) { }
    public static void lineSpacingForSection(Object... args) { }
    public static void onCellDidSelect(Object... args) { }
    public static void onCellDisplayed(Object... args) { }
    public static void onCellEndDisplay(Object... args) { }
    public static void onCellHidden(Object... args) { }
    public static void onCellRecycled(Object... args) { }
    public static void onCellWillDisplay(Object... args) { }
    public static void onDeselect(Object... args) { }
    /**
     * The item-change notifications (changed, deleted, inserted, moved, removed, selected) update
     * no state here, so any bookkeeping after a change is left to the caller.
     */
    public static void onItemsChanged(Object... args) { }
    public static void onItemsDeleted(Object... args) { }
    public static void onItemsInserted(Object... args) { }
    public static void onItemsMoved(Object... args) { }
    public static void onItemsRemoved(Object... args) { }
    public static void onItemsSelected(Object... args) { }
    public static void onMove(Object... args) { }
    public static void onSelect(Object... args) { }
    public static void onSupplementaryViewConfigure(Object... args) { }
    public static void referenceSizeForFooter(Object... args) { }
    public static void referenceSizeForHeader(Object... args) { }
    public static void registerSupplementaryView(Object... args) { }
    public static void sectionInsets(Object... args) { }
    /**
     * The should hooks return void, not a boolean. None of them can veto dragging, dropping,
     * highlighting, selecting or a menu, so the collection view's own decision stands.
     */
    public static void shouldBeginDragSession(Object... args) { }
    public static void shouldBeginReorderGesture(Object... args) { }
    public static void shouldDeleteItems(Object... args) { }
    public static void shouldDragItems(Object... args) { }
    public static void shouldHighlightItem(Object... args) { }
    public static void shouldPerformDropSession(Object... args) { }
    public static void shouldReorderItems(Object... args) { }
    public static void shouldSelectItem(Object... args) { }
    public static void shouldShowMenu(Object... args) { }
    public static void sizeForItem(Object... args) { }
    public static void sizeForItemAt(Object... args) { }
    public static void sizeForSupplementary(Object... args) { }
    public static void sizeReferenceFor(Object... args) { }
    public static void supplementaryIdentifier(Object... args) { }
    public static void supplementaryIdentifierFor(Object... args) { }
    public static void titleFor(Object... args) { }
    public static void widthForItem(Object... args) { }
    public static void willDisplayCell(Object... args) { }
    public static void willDisplaySupplementaryView(Object... args) { }

    // Two items are the same (and may stand in each other's place) when they are equal.
    public static boolean areContentsTheSame(Object a, Object b, Object view) { return Objects.equals(a, b); }
    /**
     * Objects.equals makes two nulls equal and a null against a non-null unequal; the view
     * argument takes no part. For example, ("a", "a", v) gives true and ("a", "b", v) gives false.
     */
    public static boolean areItemsTheSame(Object a, Object b, Object view) { return Objects.equals(a, b); }
    /**
     * Under equality, a drop or move is allowed only onto an item equal to the dragged one. So
     * canMoveItemTo(x, y, v) is false for any two unequal items and true for moving an item onto
     * itself.
     */
    public static boolean canDropOn(Object a, Object b, Object view) { return Objects.equals(a, b); }
    public static boolean canDropItem(Object a, Object b, Object view) { return Objects.equals(a, b); }
    /**
     * canHighlight and canSwapItems follow the same rule, so swapping two unequal items is
     * refused.
     */
    public static boolean canHighlight(Object a, Object b, Object view) { return Objects.equals(a, b); }
    public static boolean canMove(Object a, Object b, Object view) { return Objects.equals(a, b); }
    public static boolean canMoveItem(Object a, Object b, Object view) { return Objects.equals(a, b); }
    public static boolean canMoveItemTo(Object a, Object b, Object view) { return Objects.equals(a, b); }
    public static boolean canPerformDrop(Object a, Object b, Object view) { return Objects.equals(a, b); }
    public static boolean canSwapItems(Object a, Object b, Object view) { return Objects.equals(a, b); }
    /**
     * These default forms give exactly the same answers as areContentsTheSame and areItemsTheSame.
     */
    public static boolean defaultAreContentsTheSame(Object a, Object b, Object view) { return Objects.equals(a, b); }
    public static boolean defaultAreItemsTheSame(Object a, Object b, Object view) { return Objects.equals(a, b); }

    // No insets beyond the collection view's own.
    public static Insets2 collectionInsets(Object view) { return new Insets2(0, 0, 0, 0); }
    /**
     * Each inset query allocates a new Insets2 that is zero on all four sides, so callers never
     * share one instance.
     */
    public static Insets2 contentInsetFor(Object view) { return new Insets2(0, 0, 0, 0); }
    public static Insets2 defaultContentInset(Object view) { return new Insets2(0, 0, 0, 0); }
    /**
     * This one-argument overload is what defaultInsetForSection(view) resolves to. The varargs
     * void hook of the same name catches other argument counts.
     */
    public static Insets2 defaultInsetForSection(Object view) { return new Insets2(0, 0, 0, 0); }
    public static Insets2 getContentInsets(Object view) { return new Insets2(0, 0, 0, 0); }
    public static Insets2 getInsetForSection(Object view) { return new Insets2(0, 0, 0, 0); }
    public static Insets2 getSectionInsets(Object view) { return new Insets2(0, 0, 0, 0); }
    public static Insets2 insetForSection(Object view) { return new Insets2(0, 0, 0, 0); }
    public static Insets2 insetsForSection(Object view) { return new Insets2(0, 0, 0, 0); }

    /** Posts the named notification with its value to the bus. */
    public static void postNotification(String name, EventBus bus, Object value) { StringUtils.post(name, bus, value); }
}
