/*
 * Holds a single public, mutable int counter with no synchronization.
 */
package app.common;

/** Counts taps; a delayed action scheduled at one count runs only if the count is still the same. */
public final class TapCounter {
    public int count;
}
