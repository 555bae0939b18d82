/*
 * A contract a slideshow host implements, so the show can hand control back when it finishes.
 */
package app.ui;

/** The slideshow screen's hook: the show ends and its host goes back to the slide that was showing. */
public interface ItemDelegate {
    void restartSlideshow();
}
