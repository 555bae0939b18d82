/*
 * Checked exception that wraps a cause; its message is derived from that cause.
 */
package cn.evnemex.pv.pvbloc;

public final class FullSpaceException extends Exception {
    public FullSpaceException(Throwable cause) {
        super(cause);
    }
}
