/*
 * Maps an int code to its SortOrder by linear search, returning ImportDateAscending for a code
 * that no constant has.
 */
package app.vault2;

public final class SortOrderCompanion {
    public static SortOrder fromValue(int value) {
        SortOrder sortOrder;
        int length = SortOrder.values().length;
        // Example: 9 matches fileSizeDescending; 10 matches no constant, so the loop ends and the
        // default is returned.
        for (int index = 0; index < length; index++) {
            sortOrder = SortOrder.values()[index];
            if (sortOrder.getValue() == value) {
                return sortOrder;
            }
        }
        return SortOrder.ImportDateAscending;
    }
}
