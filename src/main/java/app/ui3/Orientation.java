/*
 * AutoScrollRunnable scrolls along y only for vertical, and along x otherwise.
 */
package app.ui3;

public enum Orientation {
   horizontal,
   vertical;
}
