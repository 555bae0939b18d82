package app.map;

import app.ui3.CroppedBitmap;

import callback.ItemCallback;

/**
 * Mutable data for one map annotation; index is the item's position.
 */
public final class MapAnnotationItem {
    public String title;
    public CroppedBitmap image;
    public int index;
    public ItemCallback callback;

    /** The key the map view files the annotation's icon under (its title). */
    public final String getId() {
        return title;
    }
}
