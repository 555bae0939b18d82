/*
 * Adds nothing to Delays; the private constructor blocks instances.
 */
package app.async;

/** Main-thread delays (timing.Delays) under the name the ad loader uses. */
public final class Scheduler extends timing.Delays {
    private Scheduler() {
    }
}
