/*
 * Receives transfer state changes; addListener first reports the current state as both arguments.
 */
package app.garvito;

public interface TransferStatusListener {
    void onStatusChanged(TransferState targetState, TransferState currentState);
}
