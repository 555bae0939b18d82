/*
 * Holds the single flags constant of the slider layout.
 */
package app.editor;

/** The slider screen's layout flags; IconMaker reads them before laying out the slider (none set). */
public final class SliderFragment {
    /**
     * A compile-time constant, so its readers inline the value.
     */
    public static final int SLIDER_FLAGS = 0;
}
