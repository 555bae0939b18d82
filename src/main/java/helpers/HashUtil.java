/*
 * Mixes an int with an object's hash code.
 */
package helpers;

/**
 * Hash combining for cache keys.
 */
public final class HashUtil {
    private HashUtil() {
    }

    /** Combines an int with an object's hash (0 for null), in the usual 31 * h + x way. */
    public static int hash(int value, Object o) {
        // Example: hash(1, "a") is 31 + 97 = 128; overflow wraps around silently.
        return 31 * value + (o == null ? 0 : o.hashCode());
    }
}
