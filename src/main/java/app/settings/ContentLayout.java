/*
 * Exposes to the move tasks the container view that bounds the floating button, and the listed
 * root albums. The albums come as a raw, untyped list.
 */
package app.settings;

import cn.evnemex.pv.utilities.UIView;

/** The album picker as its move tasks see it: the container view that bounds its floating button (ReportTask pins the move button above its bottom) and the albums it lists. */
public interface ContentLayout {
    /** Read by ReportTask as a class touch; the value is not used. */
    int DEFAULT_VALUE = 0;

    UIView getContainerView();

    /** The albums the screen lists, which the album-grouping task moves (ClickRouter 8). */
    java.util.List getAllRootAlbums();
}
