/*
 * Adds no behaviour of its own: it builds a SortOptionsVc by passing all four arguments straight
 * to the superclass constructor.
 */
package app.sortoptions;

import java.util.List;

public final class AlbumListSection extends SortOptionsVc {
    public AlbumListSection(Object table, boolean isVisible, boolean isSelected, List options) {
        super(table, isVisible, isSelected, options);
    }
}
