/*
 * A single query for the zoom scale of the item on screen.
 */
package gallery

/** A viewer that previews an item zoomed: the zoom scale of the item shown now (1 = fitted). */
interface GalleryPreviewSource {
    fun currentZoomScale(): Float
}
