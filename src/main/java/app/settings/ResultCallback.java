/*
 * A one-method callback whose deliver receives true on success and false otherwise.
 */
package app.settings;

/** Receives whether a request (e.g. refreshing the account after a delete) succeeded. */
public interface ResultCallback {
    void deliver(boolean success);
}
