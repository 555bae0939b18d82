package app.album;

import androidx.lifecycle.m_2;
import androidx.lifecycle.n_2;
import androidx.lifecycle.r_2;

import runtime.Intrinsics;

/**
 * A lifecycle that is always DESTROYED and drops observers, so nothing registered against it ever
 * receives events.
 */
public final class NoOpLifecycle extends n_2 {
    @Override
    public final void a(r_2 observer) {
    }

    @Override
    public final m_2 b() {
        return m_2.DESTROYED;
    }

    @Override
    public final void c(r_2 observer) {
        Intrinsics.checkNotNullParameter(observer, "observer");
    }
}
