package app.album;

import androidx.lifecycle.n_2;
import androidx.lifecycle.s_2;

/**
 * A new lifecycle is returned on every call; each one reports DESTROYED.
 */
public final class NoOpLifecycleOwner implements s_2 {
    @Override
    public final n_2 getLifecycle() {
        return new NoOpLifecycle();
    }
}
