/*
 * An owner whose getLifecycle builds a new NoOpLifecycle on every call, so it always reports
 * DESTROYED.
 */
package app.album;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class NoOpLifecycleOwner implements LifecycleOwner {
    @Override
    public final Lifecycle getLifecycle() {
        return new NoOpLifecycle();
    }
}
