/*
 * A one-method contract for returning an object's state to its starting point.
 */
package app.lifecycle;

/** Something whose state reset() clears. */
public interface Resettable {
    void reset();
}
