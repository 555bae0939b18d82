/*
 * Holds one shared empty list and nothing else.
 */
package app.places;

import java.util.Collections;
import java.util.List;

/** Read by VaultAsset's place-name fill as a class touch (the value itself is not used): an empty list. */
public final class ListDefaults {
    /**
     * Collections.emptyList is immutable, so adding to it throws UnsupportedOperationException.
     */
    public static final List defaults = Collections.emptyList();

    private ListDefaults() {
    }
}
