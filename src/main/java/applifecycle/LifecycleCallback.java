/*
 * Holds nothing but a flag that records whether registration has happened.
 */
package applifecycle;

/** A receiver of the application's activity lifecycle events; registered once per process. */
public class LifecycleCallback {
    public boolean registered;
}
