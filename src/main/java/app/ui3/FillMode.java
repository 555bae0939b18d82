/*
 * Six states; the ordinals follow the declaration order, with NONE first.
 */
package app.ui3;

/** A gesture recognizer's state (UIKit's UIGestureRecognizer.State): none yet, began, changed, ended, cancelled, failed. */
public enum FillMode {
    NONE, BEGAN, CHANGED, ENDED, CANCELLED, FAILED
}
