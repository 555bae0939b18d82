/*
 * Adds no behaviour; it only forwards its four constructor arguments to SortOptionsVc.
 */
package app.sortoptions;

import java.util.List;

public final class MemoryListSection extends SortOptionsVc {
    public MemoryListSection(Object table, boolean isVisible, boolean isSelected, List options) {
        super(table, isVisible, isSelected, options);
    }
}
