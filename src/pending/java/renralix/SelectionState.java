package renralix;

import ep.a_2;
import ep.b_2;

/**
 * Whether all, part or none of an album's items are selected.
 */
public enum SelectionState {
    all,
    part,
    none;

    private static final a_2 $ENTRIES = new b_2(values());
}
