/*
 * Delegates to the first argument's compareTo through an unchecked cast. A non-Comparable argument
 * throws ClassCastException, and a null first argument throws NullPointerException.
 */
package sorting;

import java.util.Comparator;

/**
 * Orders comparable positions by their natural order (kind 16: grid index paths, section first,
 * then item), so selected cells are processed top to bottom.
 */
public final class IndexComparator implements Comparator<Object> {
    public final int kind;

    public IndexComparator(int kind) {
        this.kind = kind;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int compare(Object first, Object second) {
        return ((Comparable<Object>) first).compareTo(second);
    }
}
