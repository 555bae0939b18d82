package s1;

/** Small arithmetic helpers. */
public final class k0_2 {
    private k0_2() {
    }

    /** (a - b) * t + c: with a = end, b = c = start it is the interpolation from start to end at t. */
    public static float w(float a, float b, float t, float c) {
        return (a - b) * t + c;
    }
}
