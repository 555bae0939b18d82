/*
 * Keeps a volatile flag and one untyped callback. isCancelled and isCanceled read the same flag,
 * and both getter/setter pairs share the callback field, so either setter replaces the callback
 * the other one set.
 */
package signal;

/**
 * The cancel flag of one cloud transfer: the user's cancel sets {@link #cancelled} and runs the
 * callback that the running request registered (it aborts that request); workers poll the flag.
 */
public final class CancelSignal {
    public volatile boolean cancelled;
    public Object cancelCallback;

    public boolean isCancelled() { return cancelled; }
    /**
     * Only writes the flag; it does not run the callback.
     */
    public void setCancelled(boolean value) { cancelled = value; }
    public boolean isCanceled() { return cancelled; }
    public Object getOnCancel() { return cancelCallback; }
    public void setOnCancel(Object callback) { cancelCallback = callback; }
    /** The same callback under the name the drive clients' task handles use. */
    public Object getCancelAction() { return cancelCallback; }
    public void setCancelAction(Object callback) { cancelCallback = callback; }
}
