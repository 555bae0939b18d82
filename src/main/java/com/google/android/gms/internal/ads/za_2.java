package com.google.android.gms.internal.ads;

import java.util.NoSuchElementException;
import java.util.function.Supplier;

/** Suppliers for unwrapping an Optional: c gives the default (null), b the error for a missing value. */
public final class za_2 {
    public static final Supplier<Object> c = () -> null;
    public static final Supplier<NoSuchElementException> b = () -> new NoSuchElementException("No value present");

    private za_2() {
    }
}
