/*
 * Defines three display modes, list, grid and compact, as ValueWrapper constants that hold the
 * ints 0, 1 and 2.
 */
package app.sortoptions;

import app.ui3.ValueWrapper;

public final class ListDisplayMode extends ValueWrapper {
    public static final ListDisplayMode MODE_LIST = new ListDisplayMode(0);
    public static final ListDisplayMode MODE_GRID = new ListDisplayMode(1);
    public static final ListDisplayMode MODE_COMPACT = new ListDisplayMode(2);

    public ListDisplayMode(int value) {
        super(value);
    }
}
