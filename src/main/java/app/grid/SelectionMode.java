package app.grid;

import app.ui3.ValueWrapper;

/**
 * The two selection states, PLAIN as 0 and SELECTED as 1.
 */
public final class SelectionMode extends ValueWrapper {
    public static final SelectionMode PLAIN = new SelectionMode(0);
    public static final SelectionMode SELECTED = new SelectionMode(1);

    public SelectionMode(int value) {
        super(value);
    }
}
