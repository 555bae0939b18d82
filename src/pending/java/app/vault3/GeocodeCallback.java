/*
 * Bridges the asynchronous Geocoder listener to an EventSink: each success or error callback emits
 * one GeoResult built by LocationNames.toGeoResult. On error it logs the message and emits the
 * null-based result, the same value ReverseGeocoder emits when no lookup is possible.
 */
package app.vault3;

import android.location.Address;
import android.location.Geocoder.GeocodeListener;

import geo.LocationNames;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.EventSink;

import app.editor2.ViewUtils;

public final class GeocodeCallback implements GeocodeListener {
    public final EventSink continuation;

    public GeocodeCallback(EventSink continuation) {
        this.continuation = continuation;
    }

    @Override // android.location.Geocoder.GeocodeListener
    public final void onError(String errorMessage) {
        ViewUtils.logMessage("LocationNameUtility: Location Name Utility Error ", errorMessage, "LocationNameUtility");
        this.continuation.emit(LocationNames.toGeoResult(null));
    }

    @Override // android.location.Geocoder.GeocodeListener
    public final void onGeocode(List<Address> addresses) {
        Intrinsics.checkNotNullParameter(addresses, "addresses");
        this.continuation.emit(LocationNames.toGeoResult(addresses));
    }
}
