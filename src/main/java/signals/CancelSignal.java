/*
 * Only a reader is offered; the flag is set through its public field.
 */
package signals;

/**
 * A cancel flag shared between a running cloud task and whoever may stop it; the task checks it
 * between steps.
 */
public final class CancelSignal {
    public volatile boolean cancelled;

    public boolean getCanceled() {
        return cancelled;
    }
}
