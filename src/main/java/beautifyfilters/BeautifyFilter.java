/*
 * Holds one filter's settings in final fields that are set once in the constructor and never
 * change. Three of them (the engine filter name, the intensity and the lookup image) also go up to
 * FilterSpec.
 */
package beautifyfilters;

import java.lang.ref.WeakReference;

import app.editor.FilterSpec;
import app.ui3.UiColor;

/**
 * One filter of the filter bar or of a beautify tool: its key ({@link #name}, e.g. "smooth",
 * "F1"), title, the engine filter it runs ({@link #filterName}), intensity, lookup image, group
 * and whether its intensity can be changed. As a {@link FilterSpec} the engine sees the engine
 * filter's name; through this class, {@code name} is the filter's own key.
 */
public class BeautifyFilter extends FilterSpec {
    /** The filter's key (hides FilterSpec.name, which is the engine filter). */
    public final String name;
    public final String title;
    public final String text;
    public final String filterName;
    public final String lookup;
    /** The group the filter belongs to (held weakly; the groups own their filters). */
    public final WeakReference group;
    /** The group as a filter group record (ClickRouter 27 logs its name). */
    public final WeakReference<app.data.Record> groupRef;
    public final boolean adjustable;
    public final UiColor color;

    public BeautifyFilter(String name, String title, String filterName, float intensity, String lookup,
                          WeakReference group, boolean adjustable, UiColor color) {
        // The superclass gets filterName, not name, so code that holds this object as a FilterSpec
        // runs the engine filter and never sees the filter's own key.
        super(filterName, intensity, lookup);
        this.name = name;
        this.title = title;
        // text is always the same string as title.
        this.text = title;
        this.filterName = filterName;
        this.lookup = lookup;
        this.group = group;
        // groupRef is the same WeakReference object as group, so both read null together once the
        // group is collected.
        this.groupRef = group;
        this.adjustable = adjustable;
        this.color = color;
    }
}
