/*
 * Asks a geocoder for at most one address at the given point; the result arrives later through the
 * listener.
 */
package com.google.android.gms.internal.ads;

import android.location.Geocoder;

/** API 33 calls kept out of line: the listener form of Geocoder.getFromLocation, for one address. */
public final class GeocoderApi33 {
    private GeocoderApi33() {
    }

    /**
     * Callers must be on API 33 or later, where this overload of getFromLocation exists.
     */
    public static void getFromLocation(Geocoder geocoder, double latitude, double longitude, Geocoder.GeocodeListener listener) {
        geocoder.getFromLocation(latitude, longitude, 1, listener);
    }
}
