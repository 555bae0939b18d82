/*
 * Runnable that updates a ConnectionState's pending value, with kind choosing how.
 */
package app.analytics;

public final class PendingClearTask implements Runnable {
    public final int kind;
    public final ConnectionState state;

    public PendingClearTask(ConnectionState state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final void run() {
        // kind 0 promotes the pending value; any other kind drops it
        switch (kind) {
            case 0:
                ConnectionState measurementClient = state;
                // Copies without clearing pending, so afterwards current and pending refer to the
                // same object until pending is reset.
                measurementClient.current = measurementClient.pending;
                return;
            default:
                state.pending = null;
                return;
        }
    }
}
