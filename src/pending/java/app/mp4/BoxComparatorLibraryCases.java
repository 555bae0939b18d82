/*
 * Two comparator cases: one orders sort keys ascending by value, and the other orders view-holder
 * prefetch states by attachment, immediacy, priority and distance.
 */
package app.mp4;

import collection.adapter.SortKey;
import collection.adapter.ViewHolderState;

// BoxComparator's cases 18 (a sort-key order) and 19 (RecyclerView's GapWorker prefetch-task order: attached
// view first, immediate first, higher priority, then nearer) are library comparators R8 merged into this
// class; the program creates kinds 6, 8, 20, 22 and 23 only. The lines stand here as they were, unchanged,
// in a class of the same name; this file stays out of the build.
final class BoxComparatorLibraryCases {
public final class BoxComparator implements Comparator {
            case 18:
                return ((SortKey) obj).value - ((SortKey) obj2).value;
            case 19: {
                // Example: with both entries attached and both immediate, priorities 3 and 5
                // compare as 5 - 3 = 2, so the priority-5 entry sorts first. With equal
                // priorities, distances 4 and 9 give -5, so the nearer entry sorts first.
                ViewHolderState viewHolderState = (ViewHolderState) obj;
                ViewHolderState viewHolderState2 = (ViewHolderState) obj2;
                // Ordering keys: entries with a recyclerView go first, then immediate entries,
                // then higher priority, then smaller distance.
                return viewHolderState.recyclerView == null != (viewHolderState2.recyclerView == null) ? viewHolderState.recyclerView != null ? -1 : 1 : viewHolderState.immediate == viewHolderState2.immediate ? viewHolderState2.priority != viewHolderState.priority ? viewHolderState2.priority - viewHolderState.priority : viewHolderState.distance != viewHolderState2.distance ? viewHolderState.distance - viewHolderState2.distance : 0 : viewHolderState.immediate ? -1 : 1;
            }
}
}
