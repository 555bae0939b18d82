package app.map;

import app.ui3.CroppedBitmap;

import geo.Coordinate;

/**
 * Mutable data for one map annotation; index is the item's position.
 */
public final class MapAnnotationItem {
    public String title;
    public CroppedBitmap image;
    public int index;
    public Coordinate callback;

    /** The key the map view files the annotation's icon under (its title). */
    public final String getId() {
        return title;
    }
}
