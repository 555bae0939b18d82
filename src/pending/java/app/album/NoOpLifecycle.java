package app.album;

import androidx.lifecycle.Lifecycle.State;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;

import kotlin.jvm.internal.Intrinsics;

/**
 * A lifecycle that is always DESTROYED and drops observers, so nothing registered against it ever
 * receives events.
 */
public final class NoOpLifecycle extends Lifecycle {
    @Override
    public final void a(LifecycleObserver observer) {
    }

    @Override
    public final State b() {
        return State.DESTROYED;
    }

    @Override
    public final void c(LifecycleObserver observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
    }
}
