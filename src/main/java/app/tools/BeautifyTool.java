/*
 * Describes one beautify option: a fixed key, title, filter source and slider flag, plus a
 * selection state and an intensity that change as the user works.
 */
package app.tools;

import app.editor.ItemSource;

/**
 * One beautify tool (original, auto, smooth, tone): the filters it runs (source) and their
 * intensity (0..1, the slider shows it times 100).
 */
public final class BeautifyTool {
    public final String key;
    public final String title;
    public final ItemSource source;
    /** The intensity slider shows for this tool. */
    public final Boolean showsSlider;
    /**
     * selected and intensity are the only fields that can change after construction, and
     * showsSlider, being a boxed Boolean, may be null.
     */
    public boolean selected;
    /**
     * Starts at 0.5, which shows as 50 on the slider.
     */
    public float intensity = 0.5f;

    public BeautifyTool(String key, String title, boolean selected, ItemSource source, Boolean showsSlider) {
        this.key = key;
        this.title = title;
        this.selected = selected;
        this.source = source;
        this.showsSlider = showsSlider;
    }
}
