/*
 * Holds two more flags, both defaulting to false and keyed "pk.c" and "pk.j" rather than by field
 * name.
 */
package com.google.android.gms.internal.ads;

/** The ads code's static switches, read with value(); part of the flag registry (AdsFlags). */
public final class AdsSwitches {
    public static final AdsFlag c = new AdsFlag("pk.c", false);
    public static final AdsFlag j = new AdsFlag("pk.j", false);

    private AdsSwitches() {
    }
}
