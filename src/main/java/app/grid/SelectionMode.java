package app.grid;

import app.ui3.ValueWrapper;

/**
 * The two selection states, PLAIN as 0 and SELECTED as 1.
 */
public final class SelectionMode extends ValueWrapper {
    public static final SelectionMode PLAIN = new SelectionMode(0);
    public static final SelectionMode SELECTED = new SelectionMode(1);
    // The same values as the assets view style (SETTING_ASSETS_VIEW_STYLE): 0 grid, 1 list.
    public static final SelectionMode GRID = PLAIN;
    public static final SelectionMode LIST = SELECTED;
    /** The plain grid, where a pinch switches layouts (LayoutSwitchHandler). */
    public static final SelectionMode NORMAL = PLAIN;
    /** The search results' cell state in which sync progress is drawn (ApplicationStore 17, as LiveDataObserver 0's PLAIN). */
    public static final SelectionMode Browse = PLAIN;
    /** The import picker's style (AlbumLauncher): the plain grid. */
    public static final SelectionMode standard = PLAIN;

    public SelectionMode(int value) {
        super(value);
    }
}
