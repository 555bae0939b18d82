/*
 * Represents a path of names that matches nested content one depth at a time.
 */
package app.text.layout;

import java.util.ArrayList;
import java.util.List;

/** A Lottie key path: the names from the root down to one content, with * and ** as wildcards. */
public final class KeyPath {
    public final List<String> keys;
    /** The content this path was resolved to (set on the copy that collectKeyPath adds). */
    public Object resolvedElement;

    /** A copy of the other path's keys; the resolved element is not copied. */
    public KeyPath(KeyPath other) {
        // Copying into a new list keeps this path independent of later changes to the other path's
        // list.
        this.keys = new ArrayList<>(other.keys);
    }

    /** Whether the key at depth is this name or a wildcard; a layer's "__container" always matches. */
    public boolean matches(int depth, String key) {
        // This check comes before the depth bound, so it matches even past the last key.
        if ("__container".equals(key)) return true;
        // A depth deeper than the path never matches.
        if (depth >= keys.size()) return false;
        String k = keys.get(depth);
        // Here * and ** each match any single name. For example, the keys [a, *] match "b" at
        // depth 1 but match nothing at depth 2.
        return k.equals(key) || k.equals("*") || k.equals("**");
    }
}
