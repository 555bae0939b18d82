/*
 * Parcelable record of one event, holding a name, parameters, an origin and a timestamp. A copy
 * constructor keeps the first three and replaces the timestamp.
 */
package app.analytics;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.AsyncUtils;

public final class MeasurementEvent extends app.parcel.ParcelableBase {
    public final String name;
    public final EventParams params;
    public final String origin;
    public final long timestamp;

    public MeasurementEvent(String name, EventParams params, String origin, long timestamp) {
        this.name = name;
        this.params = params;
        this.origin = origin;
        this.timestamp = timestamp;
    }

    @Override
    public final String toString() {
        String string = String.valueOf(params);
        // Produces origin=<origin>,name=<name>,params=<params>, with params shown as the Bundle's
        // own string.
        return AsyncUtils.newBuilder("origin=", origin, ",name=", name, ",params=").append(string).toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        ParcelCreator.writeEvent(this, parcel, flags);
    }

    public static final Parcelable.Creator<MeasurementEvent> CREATOR = new ParcelCreator(2);

    public MeasurementEvent(MeasurementEvent other, long timestamp) {
        app.common.Checks.checkNotNull(other);
        this.name = other.name;
        // The params object is shared with the source event, not copied.
        this.params = other.params;
        this.origin = other.origin;
        this.timestamp = timestamp;
    }
}
