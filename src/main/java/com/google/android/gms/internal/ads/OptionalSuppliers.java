/*
 * Shared, stateless suppliers. noValuePresent builds a new exception on each get, so its stack
 * trace points at the call that needed the value.
 */
package com.google.android.gms.internal.ads;

import java.util.NoSuchElementException;
import java.util.function.Supplier;

/** Suppliers for unwrapping an Optional: nullValue gives the default (null), noValuePresent the error for a missing value. */
public final class OptionalSuppliers {
    public static final Supplier<Object> nullValue = () -> null;
    public static final Supplier<NoSuchElementException> noValuePresent = () -> new NoSuchElementException("No value present");

    private OptionalSuppliers() {
    }
}
