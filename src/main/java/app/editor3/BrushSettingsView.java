/*
 * The mosaic tool's access to its editor delegate.
 */
package app.editor3;

/** The mosaic tool as its stroke width picker sees it: it hands the width on to its editor. */
public interface BrushSettingsView {
    /**
     * The delegate that receives the stroke width.
     */
    EditorDelegate getDelegate();
}
