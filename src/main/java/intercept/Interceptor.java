/*
 * Maps an offset to the value to use in its place.
 */
package intercept;

/** Adjusts a position before it is used (VaultHelper passes it through unchanged). */
public interface Interceptor {
    long getOffset(long originalOffset);
}
