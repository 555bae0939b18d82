// Stand-in for Google Mobile Ads' request-to-parcel step (the name the program's native ad loader
// imports): with no ad service to send it to, the request itself is what gets loaded.
package adclient;

import android.content.Context;

public final class RequestParcels {
    public static RequestSnapshot create(Context context, RequestSnapshot request) {
        return request;
    }
}
