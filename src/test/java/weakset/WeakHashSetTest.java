/*
 * Checks WeakHashSet's set behaviour with strongly held elements: equality-based add and remove,
 * size, iteration, toArray and retainAll.
 */
package weakset;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

// Nearby Drop: NearDropManager keeps its status listeners, and the Wi-Fi server its transfer managers, in this set.
public class WeakHashSetTest {
    @Test
    public void holdsEachElementOnceUntilRemoved() {
        // new String gives distinct objects, held strongly in a and b so that nothing is collected
        // during the test; the later new String("a") is equal to a but a different object.
        String a = new String("a"), b = new String("b");
        WeakHashSet<String> set = new WeakHashSet<>();
        assertTrue(set.add(a));
        assertFalse(set.add(new String("a"))); // equal element is already there
        assertTrue(set.add(b));
        assertTrue(set.contains("b"));
        assertEquals(2, set.size());
        List<String> seen = new ArrayList<>(set);
        // Sorted first, so the check does not depend on the set's iteration order.
        seen.sort(null);
        assertEquals(Arrays.asList("a", "b"), seen);

        assertTrue(set.remove("a"));
        assertFalse(set.remove("a"));
        assertFalse(set.contains("a"));
        assertEquals(1, set.size());
        assertArrayEquals(new Object[]{"b"}, set.toArray());
        // The list does not contain "b", so retainAll empties the set and reports a change.
        assertTrue(set.retainAll(Arrays.asList("c")));
        assertTrue(set.isEmpty());
    }
}
