/*
 * Precondition helpers that return their argument when it passes, so a call can sit inline in an
 * assignment, and otherwise throw the standard exception for that mistake.
 */
package util;

/**
 * Argument checks that throw at the caller's mistake.
 */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) throw new NullPointerException("null reference");
        return value;
    }

    public static String checkNotEmpty(String value) {
        // Both null and "" fail here, while a string of only spaces passes.
        if (value == null || value.isEmpty()) throw new IllegalArgumentException("Given String is empty or null");
        return value;
    }

    public static void checkArgument(boolean condition) {
        if (!condition) throw new IllegalArgumentException();
    }
}
