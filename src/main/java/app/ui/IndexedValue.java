/*
 * Immutable pair of a FragmentHostActivity and an int index.
 */
package app.ui;

public final class IndexedValue {
    public final FragmentHostActivity item;
    public final int index;

    public IndexedValue(FragmentHostActivity item, int index) {
        this.index = index;
        this.item = item;
    }
}
