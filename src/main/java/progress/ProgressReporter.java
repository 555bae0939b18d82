/*
 * Holds a transfer's progress observers, shared through its one field.
 */
package progress;

import weakset.WeakHashSet;

/** The observers of a long transfer's progress, held weakly so a closed screen is not kept alive. */
public final class ProgressReporter {
    public final WeakHashSet<Object> targets = new WeakHashSet<>();
}
