/*
 * A Lifecycle that always reports DESTROYED and keeps no observers. Adding an observer does
 * nothing, and removing one only checks that it is non-null.
 */
package app.album;

import androidx.lifecycle.Lifecycle.State;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import kotlin.jvm.internal.Intrinsics;

public final class NoOpLifecycle extends Lifecycle {
    @Override
    public final void addObserver(LifecycleObserver observer) {
    }

    @Override
    public final State getCurrentState() {
        return State.DESTROYED;
    }

    @Override
    public final void removeObserver(LifecycleObserver observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
    }
}
