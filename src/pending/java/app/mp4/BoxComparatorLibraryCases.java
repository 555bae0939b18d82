package app.mp4;

import collection.adapter.SortKey;
import collection.adapter.ViewHolderState;

import java.util.Comparator;

// BoxComparator's cases 18 (a sort-key order) and 19 (RecyclerView's GapWorker prefetch-task order: attached
// view first, immediate first, higher priority, then nearer) are library comparators R8 merged into this
// class; the program creates kinds 6, 8, 20, 22 and 23 only. The lines stand here as they were, unchanged,
// in a class of the same name; this file stays out of the build.
// Added since, so that the lines compile: the Comparator import, comparatorId with its constructor and
// compare's head and switch, as BoxComparator has them, and a `return 0` after the switch.
final class BoxComparatorLibraryCases {
public final class BoxComparator implements Comparator {
    public final int comparatorId;

    public BoxComparator(int i) {
        this.comparatorId = i;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        switch (this.comparatorId) {
            case 18:
                return ((SortKey) obj).value - ((SortKey) obj2).value;
            case 19: {
                ViewHolderState viewHolderState = (ViewHolderState) obj;
                ViewHolderState viewHolderState2 = (ViewHolderState) obj2;
                // Ordering keys: entries with a recyclerView go first, then immediate entries,
                // then higher priority, then smaller distance.
                return viewHolderState.recyclerView == null != (viewHolderState2.recyclerView == null) ? viewHolderState.recyclerView != null ? -1 : 1 : viewHolderState.immediate == viewHolderState2.immediate ? viewHolderState2.priority != viewHolderState.priority ? viewHolderState2.priority - viewHolderState.priority : viewHolderState.distance != viewHolderState2.distance ? viewHolderState.distance - viewHolderState2.distance : 0 : viewHolderState.immediate ? -1 : 1;
            }
        }
        return 0;
    }
}
}
