/*
 * Checks GridIndexPath's equality, hashing and natural order, which a set of selected paths and
 * their sorted order depend on.
 */
package collection.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.junit.Test;

// An album grid's selected items are kept and ordered by their (section, item) path.
public class GridIndexPathTest {
    @Test
    public void samePathIsOneSelectionAndPathsSortBySectionThenItem() {
        Set<GridIndexPath> selected = new HashSet<>();
        selected.add(new GridIndexPath(3, 2));
        // An equal path added twice counts once, which needs equals and hashCode to agree; the
        // same two values swapped give a different path.
        selected.add(new GridIndexPath(3, 2));
        selected.add(new GridIndexPath(2, 3));
        assertEquals(2, selected.size());
        assertFalse(new GridIndexPath(3, 2).equals(new GridIndexPath(2, 3)));

        List<GridIndexPath> paths = new ArrayList<>(Arrays.asList(
                new GridIndexPath(0, 1), new GridIndexPath(5, 0), new GridIndexPath(1, 0)));
        // A null comparator sorts by natural order, which compares the second constructor value
        // first: (1,0) and (5,0) come before (0,1).
        paths.sort(null);
        assertEquals(Arrays.asList(new GridIndexPath(1, 0), new GridIndexPath(5, 0), new GridIndexPath(0, 1)), paths);
    }
}
