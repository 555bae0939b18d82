/*
 * A single read-write flag through which a screen's swipe dismissal is switched.
 */
package dismiss

/** A screen that a swipe can dismiss while it allows it (the player turns it off in picture-in-picture). */
interface DismissibleViewController {
    var isInteractiveDismissEnabled: Boolean
}
