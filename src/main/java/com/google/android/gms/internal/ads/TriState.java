/*
 * Three constants, where ENUM_UNKNOWN covers answers that are neither yes nor no.
 */
package com.google.android.gms.internal.ads;

/** A yes / no / unknown answer (e.g. whether mobile data is on). */
public enum TriState {
    ENUM_FALSE,
    ENUM_TRUE,
    ENUM_UNKNOWN
}
