package app.geometry;

/** A pair of floats: a for the circle check box, b for the square one (check mark geometry). */
public final class Point2 {
    public final float a;
    public final float b;

    public Point2(float a, float b) {
        this.a = a;
        this.b = b;
    }
}
