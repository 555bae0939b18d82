/*
 * Checks that FileSortOrder maps each stored number from 0 to 9 to the sort key at that index in
 * keys, and that numbers just outside the range on either side name no order.
 */
package app.sortoptions;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

// Sort photos: an album's stored sort number (0-9) names its order; any other number names none.
public class FileSortOrderTest {
    @Test
    public void storedNumbersNameTheirOrder() {
        String[] keys = {"importDateAscending", "importDateDescending", "fileNameAscending", "fileNameDescending",
                "createDateAscending", "createDateDescending", "customizedOrder", "customizedOrderDescending",
                "fileSizeAscending", "fileSizeDescending"};
        for (int i = 0; i < keys.length; i++) {
            assertEquals(keys[i], new FileSortOrder(i).getSortKey());
        }
        // 10 is one past the last index and -1 is one before the first, so both fall outside the
        // table.
        assertEquals("", new FileSortOrder(10).toString());
        assertEquals("", new FileSortOrder(-1).toString());
    }
}
