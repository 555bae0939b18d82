/*
 * Subclass of Delays that cannot be instantiated; its inherited static runAfter and postDelayed
 * are its whole API.
 */
package tasks;

/** The main-thread delays (timing.Delays) under the name the passcode view uses. */
public final class DelayedTasks extends timing.Delays {
    private DelayedTasks() {
    }
}
