/*
 * Callback for picking a mosaic tool.
 */
package app.editor3;

/** Told when a mosaic tool is picked. */
public interface MosaicListener {
    /**
     * Receives the tool just picked.
     */
    void onMosaicToolSelected(app.mosaic.MosaicTool tool);
}
