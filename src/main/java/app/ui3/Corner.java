/*
 * Four corner positions, each named by vertical then horizontal side.
 */
package app.ui3;

public enum Corner{

    topRight,
    topLeft,
    bottomRight,
    bottomLeft
}
