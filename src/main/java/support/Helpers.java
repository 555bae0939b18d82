/*
 * Static layout helper that works out one album cell's size. It asks the preset for its column
 * count at the given width, then passes that count with the other measurements to computeLayout.
 */
package support;

import app.ui3.ControlSize;
import app.ui3.FloatOffset;

/** Layout helpers of the album list. */
public final class Helpers {
    private Helpers() {
    }

    /** One cell's size for the preset at this width: the usable width split into the preset's columns, spacing between them. */
    public static FloatOffset computeCellSize(ControlSize config, float width, float usableWidth, float padding, float spacing) {
        return config.computeLayout(width, usableWidth, padding, spacing, config.columnCountFor(width));
    }
}
