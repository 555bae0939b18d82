/*
 * Holds one filter's description; the constructor sets every field once, and only intensity
 * changes afterwards.
 */
package app.data;

import app.ui3.UiColor;
import java.lang.ref.WeakReference;

/**
 * One photo filter of the editor's filter bar, as the filter list file describes it: its name,
 * shown name, the filter it runs, its lookup image, whether its strength can be adjusted and the
 * tint of its label. The group (a Record) is held weakly; intensity (0..1) is what the slider sets.
 */
public final class FilterItem {
    public final String name;
    public final String displayName;
    public final String filterName;
    /**
     * Unlike the other fields, this one is not final, so the slider can change it in place.
     */
    public float intensity;
    public final String lookup;
    /**
     * The referent can be collected while this item lives, so group.get() may return null.
     */
    public final WeakReference group;
    public final boolean adjustable;
    public final UiColor tintColor;

    public FilterItem(String name, String displayName, String filterName, float intensity, String lookup,
                      WeakReference group, boolean adjustable, UiColor tintColor) {
        this.name = name;
        this.displayName = displayName;
        this.filterName = filterName;
        this.intensity = intensity;
        this.lookup = lookup;
        this.group = group;
        this.adjustable = adjustable;
        this.tintColor = tintColor;
    }
}
