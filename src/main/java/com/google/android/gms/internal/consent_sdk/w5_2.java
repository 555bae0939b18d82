package com.google.android.gms.internal.consent_sdk;

/** Holds one instance (b) of the consent code's object graph, e.g. the Application. */
public final class w5_2 {
    public final Object b;

    public w5_2(Object b) {
        this.b = b;
    }
}
