/*
 * Names the two ways a page change can move: back or forward.
 */
package app.cast;

public enum PageDirection {
    previous,
    next
}
