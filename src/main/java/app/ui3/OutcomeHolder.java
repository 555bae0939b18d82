/*
 * Pairs a RequestParams source with an error and a value, all three fixed at construction.
 */
package app.ui3;

import net.RequestParams;

public final class OutcomeHolder {
    public final Throwable error;
    public final RequestParams source;
    public final Object value;

    public OutcomeHolder(RequestParams service, Throwable th, Object obj) {
        this.source = service;
        this.error = th;
        this.value = obj;
    }
}
