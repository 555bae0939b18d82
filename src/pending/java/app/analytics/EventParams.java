/*
 * Parcelable wrapper around a Bundle of event parameters that can be read by key, iterated over
 * its key names and written to a Parcel as a copy.
 */
package app.analytics;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.Iterator;
import app.editor.util.Closer;

public final class EventParams extends app.parcel.ParcelableBase implements Iterable {
    public final Bundle params;

    public EventParams(Bundle bundle) {
        this.params = bundle;
    }

    public final Bundle toBundle() {
        return new Bundle(this.params);
    }

    /**
     * Bundle.getDouble gives 0.0 for a missing key, so this never returns null even when no value
     * is set.
     */
    public final Double getValue() {
        return params.getDouble("value");
    }

    @Override
    public final Iterator iterator() {
        return new BundleIterator(this);
    }

    public final Object getParam(String name) {
        return params.get(name);
    }

    public final String getCurrency() {
        // Returns null when no currency string is present.
        return params.getString("currency");
    }

    @Override
    public final String toString() {
        return params.toString();
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field 2 is written between beginVariableData and finishVariableData, and the second call
        // takes the position returned by the first.
        int m = Closer.beginVariableData(parcel, 20293);
        Closer.writeBundle(parcel, 2, toBundle());
        Closer.finishVariableData(parcel, m);
    }

    public static final Parcelable.Creator<EventParams> CREATOR = new ParcelCreator(1);
}
