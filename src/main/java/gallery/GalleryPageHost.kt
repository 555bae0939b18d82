/*
 * A contract with the page-holding screen: a mutable active flag and a callback for bar visibility
 * changes.
 */
package gallery

/** The screen that holds the viewer's pages: whether its pages are active, and its bars shown or hidden. */
interface GalleryPageHost {
    var isPageActive: Boolean

    /** The bars (navigation bar, toolbar, status bar) were shown or hidden. */
    fun chromeVisibilityDidChange()
}
