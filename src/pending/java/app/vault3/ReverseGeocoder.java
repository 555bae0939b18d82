/*
 * Reverse-geocodes one fixed latitude/longitude pair into a GeoResult, delivered through the
 * EventSink passed to invoke. Invalid coordinates and thrown exceptions emit the null-based
 * result, so the sink hears back on failure as well as on success. From API 33 on, the
 * listener-based lookup goes through GeocodeCallback; older releases call the blocking
 * getFromLocation, limited to one address.
 */
package app.vault3;

import android.content.Context;
import android.location.Geocoder;
import android.os.Build;

import cn.evnemex.pv.PVApplication;

import com.google.android.gms.internal.ads.GeocoderApi33;

import geo.LocationNames;

import java.util.Locale;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.EventSink;
import logging.AppLogger;

import kotlin.Unit;

public final class ReverseGeocoder implements Function1 {
    public final double latitude;
    public final double longitude;

    public ReverseGeocoder(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        EventSink continuation = (EventSink)obj;
        Intrinsics.checkNotNullParameter(continuation, "continuation");
        PVApplication app = PVApplication.instance;
        Context context = com.bumptech.glide.AppContext.get();
        // Uses the device's default locale, so the returned place names follow the user's language
        // setting.
        Geocoder geocoder = new Geocoder(context, Locale.getDefault());
        double lat = this.latitude;
        double lon = this.longitude;
        // NaN or out-of-range coordinates are not geocoded; the result is empty instead.
        boolean invalid = Double.isNaN(lat) || Double.isNaN(lon)
                || lat < -90.0 || lat > 90.0
                || lon < -180.0 || lon > 180.0;
        if (invalid) {
            AppLogger.logDebug("LocationNameUtility", "LocationNameUtility: invalid coord lat=" + lat + " lon=" + lon + ", skipping geocode");
            continuation.emit(LocationNames.toGeoResult(null));
            return Unit.INSTANCE;
        }
        // TIRAMISU is API 33, where the listener overload exists; on that path the result arrives
        // later through the callback, not from this call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            try {
                GeocoderApi33.getFromLocation(geocoder, lat, lon, new GeocodeCallback(continuation));
            } catch (Throwable th) {
                AppLogger.logDebug("LocationNameUtility", "LocationNameUtility: Location Name Utility Error " + th);
                continuation.emit(LocationNames.toGeoResult(null));
            }
        } else {
            try {
                // This call blocks; at most one address is requested, and toGeoResult receives the
                // returned list as is, which may be empty.
                continuation.emit(LocationNames.toGeoResult(geocoder.getFromLocation(lat, lon, 1)));
            } catch (Throwable th) {
                AppLogger.logDebug("LocationNameUtility", "LocationNameUtility: Location Name Utility Error " + th);
                continuation.emit(LocationNames.toGeoResult(null));
            }
        }
        return Unit.INSTANCE;
    }
}
