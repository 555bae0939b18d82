/*
 * A one-method contract for objects that free what they hold on demand.
 */
package app.lifecycle;

/** Something that holds resources until release() is called. */
public interface Releasable {
    void release();
}
