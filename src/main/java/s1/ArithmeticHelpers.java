/*
 * Example: a = 10, b = c = 2, t = 0.5 gives (10 - 2) * 0.5 + 2 = 6, halfway from 2 to 10.
 */
package s1;

/** Small arithmetic helpers. */
public final class ArithmeticHelpers {
    private ArithmeticHelpers() {
    }

    /** (a - b) * t + c: with a = end, b = c = start it is the interpolation from start to end at t. */
    public static float scaledDifferencePlus(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }
}
