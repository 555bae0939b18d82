/*
 * An immutable pair of floats, one per check box shape, fixed at construction.
 */
package app.geometry;

/** A pair of floats: circle for the circle check box, square for the square one (check mark geometry). */
public final class Point2 {
    public final float circle;
    public final float square;

    public Point2(float circle, float square) {
        this.circle = circle;
        this.square = square;
    }
}
