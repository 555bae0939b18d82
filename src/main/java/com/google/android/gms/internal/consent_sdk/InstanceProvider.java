/*
 * Implements ValueProvider by returning the same stored object on every a() call, with no lookup
 * or creation.
 */
package com.google.android.gms.internal.consent_sdk;

/** A provider that gives the one value it was made with. */
public final class InstanceProvider implements ValueProvider {
    private final Object value;

    public InstanceProvider(Object value) {
        this.value = value;
    }

    @Override
    public Object a() {
        return value;
    }
}
