/*
 * A one-method interface, implemented here by fixed-value and caching providers.
 */
package com.google.android.gms.internal.consent_sdk;

/** A provider of one of the consent code's objects: a() gives it. */
public interface ValueProvider {
    Object a();
}
