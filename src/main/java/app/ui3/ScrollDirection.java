/*
 * Two vertical scroll directions, up and down, with no data.
 */
package app.ui3;

public enum ScrollDirection {
    up,
    down;
}
