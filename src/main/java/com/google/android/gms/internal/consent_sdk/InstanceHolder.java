/*
 * Keeps one object in a public final field b, fixed at construction.
 */
package com.google.android.gms.internal.consent_sdk;

/** Holds one instance (b) of the consent code's object graph, e.g. the Application. */
public final class InstanceHolder {
    public final Object b;

    public InstanceHolder(Object b) {
        this.b = b;
    }
}
