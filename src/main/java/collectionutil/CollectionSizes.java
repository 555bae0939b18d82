/*
 * Presizing only: a Collection gives its real size, while any other Iterable gives 10 without
 * being walked.
 */
package collectionutil;

import java.util.Collection;

/** Sizes for presizing lists built from an iterable. */
public final class CollectionSizes {
    private CollectionSizes() {}

    /** The collection's size, or 10 when [items] is only an iterable. */
    public static int sizeOrDefault(Iterable items) {
        return items instanceof Collection ? ((Collection) items).size() : 10;
    }
}
