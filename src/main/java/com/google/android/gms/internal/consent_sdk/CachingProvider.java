/*
 * Memoizes another ValueProvider with double-checked locking. The volatile field lets reads after
 * the first skip the lock, and the synchronized re-check keeps source.a() from running more than
 * once.
 */
package com.google.android.gms.internal.consent_sdk;

/** A provider that asks its source once, on first use, and then keeps giving that value. */
public final class CachingProvider implements ValueProvider {
    /**
     * A private sentinel that equals no other object marks "not fetched yet", so a null from the
     * source is cached too.
     */
    private static final Object UNSET = new Object();
    private final ValueProvider source;
    private volatile Object value = UNSET;

    public CachingProvider(ValueProvider source) {
        this.source = source;
    }

    @Override
    public Object a() {
        Object v = value;
        if (v == UNSET) {
            synchronized (this) {
                v = value;
                if (v == UNSET) {
                    v = source.a();
                    value = v;
                }
            }
        }
        return v;
    }
}
