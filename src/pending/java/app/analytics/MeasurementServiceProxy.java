/*
 * Client-side proxy for MeasurementService over an IBinder. Each method gets a data Parcel from
 * h0, writes its arguments in a fixed order, and passes the parcel with a per-method number to X0
 * or D0. Methods without a result use X0 and read nothing back. Methods with a result read it from
 * the Parcel that D0 returns and recycle that Parcel afterwards. Parcel is positional, so the
 * receiving side decodes values in exactly the written order; changing the order or type of any
 * write changes what it reads.
 */
package app.analytics;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.ads.BaseBinderProxy;
import com.google.android.gms.internal.ads.ParcelHelper;

import java.util.ArrayList;
import java.util.List;

public final class MeasurementServiceProxy extends BaseBinderProxy implements MeasurementService {
    public MeasurementServiceProxy(IBinder binder) {
        super(binder, "com.google.android.gms.measurement.internal.IMeasurementService", 2);
    }

    @Override
    public final void storeUserProperty(MeasurementRecord bundle, ConditionalUserProperty parcelableBundle) {
        // Parcelable arguments go through ParcelHelper.writeTypedObject in parameter order.
        Parcel data = h0();
        ParcelHelper.writeTypedObject(data, bundle);
        ParcelHelper.writeTypedObject(data, parcelableBundle);
        X0(data, 12);
    }

    @Override
    public final String fetchAppInstanceId(ConditionalUserProperty parcelableBundle) {
        Parcel data = h0();
        ParcelHelper.writeTypedObject(data, parcelableBundle);
        Parcel reply = D0(data, 11);
        // The string is read before recycle, since a recycled Parcel may be reused and must not be
        // read afterwards.
        String value = reply.readString();
        reply.recycle();
        return value;
    }

    @Override
    public final void startSession(ConditionalUserProperty bundle) {
        Parcel data = h0();
        ParcelHelper.writeTypedObject(data, bundle);
        X0(data, 4);
    }

    @Override
    public final List queryConditionalProperties(String appId, String origin, String filter) {
        Parcel data = h0();
        // the first argument is not sent; null goes in its place
        data.writeString(null);
        data.writeString(origin);
        data.writeString(filter);
        Parcel reply = D0(data, 17);
        // Elements are rebuilt with MeasurementRecord.CREATOR, so the list holds MeasurementRecord
        // objects; the two user-property queries use ConditionalProperty.CREATOR instead.
        ArrayList createTypedArrayList = reply.createTypedArrayList(MeasurementRecord.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void storeConditionalProperty(ConditionalProperty bundle, ConditionalUserProperty parcelableBundle) {
        Parcel data = h0();
        ParcelHelper.writeTypedObject(data, bundle);
        ParcelHelper.writeTypedObject(data, parcelableBundle);
        X0(data, 2);
    }

    @Override
    public final void disconnectApp(ConditionalUserProperty parcelableBundle) {
        Parcel data = h0();
        ParcelHelper.writeTypedObject(data, parcelableBundle);
        X0(data, 6);
    }

    @Override
    public final List queryUserProperties(String appId, String origin, boolean includeAll, ConditionalUserProperty parcelableBundle) {
        Parcel data = h0();
        data.writeString(appId);
        data.writeString(origin);
        ClassLoader classLoader = ParcelHelper.classLoader;
        // The boolean is encoded as an int, 1 for true and 0 for false, after the two strings and
        // before the typed object.
        data.writeInt(includeAll ? 1 : 0);
        ParcelHelper.writeTypedObject(data, parcelableBundle);
        Parcel reply = D0(data, 14);
        ArrayList createTypedArrayList = reply.createTypedArrayList(ConditionalProperty.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void logEvent(MeasurementEvent parcelableBundle, ConditionalUserProperty parcelableBundle2) {
        Parcel data = h0();
        ParcelHelper.writeTypedObject(data, parcelableBundle);
        ParcelHelper.writeTypedObject(data, parcelableBundle2);
        X0(data, 1);
    }

    @Override
    public final List queryConditionalPropertiesForApp(String appId, String origin, ConditionalUserProperty bundle) {
        Parcel data = h0();
        data.writeString(appId);
        data.writeString(origin);
        // Unlike queryConditionalProperties, this sends the app id, and it sends a typed object
        // where that method sends the filter string.
        ParcelHelper.writeTypedObject(data, bundle);
        Parcel reply = D0(data, 16);
        ArrayList createTypedArrayList = reply.createTypedArrayList(MeasurementRecord.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final List queryUserPropertiesByOrigin(String appId, String origin, boolean includeAll, String filter) {
        Parcel data = h0();
        // the first argument is not sent; null goes in its place
        data.writeString(null);
        data.writeString(origin);
        data.writeString(filter);
        ClassLoader classLoader = ParcelHelper.classLoader;
        // Here the flag follows the filter string, whereas queryUserProperties puts it before its
        // typed object.
        data.writeInt(includeAll ? 1 : 0);
        Parcel reply = D0(data, 15);
        ArrayList createTypedArrayList = reply.createTypedArrayList(ConditionalProperty.CREATOR);
        reply.recycle();
        return createTypedArrayList;
    }

    @Override
    public final void clearAppData(ConditionalUserProperty parcelableBundle) {
        Parcel data = h0();
        ParcelHelper.writeTypedObject(data, parcelableBundle);
        X0(data, 20);
    }

    @Override
    public final byte[] fetchEventBytes(MeasurementEvent parcelableBundle, String appId) {
        Parcel data = h0();
        ParcelHelper.writeTypedObject(data, parcelableBundle);
        data.writeString(appId);
        Parcel reply = D0(data, 9);
        // Parcel.createByteArray returns null when a null array was written, so callers may get
        // null rather than an empty array.
        byte[] createByteArray = reply.createByteArray();
        reply.recycle();
        return createByteArray;
    }

    @Override
    public final void setConsentDefaults(Bundle bundle, ConditionalUserProperty parcelableBundle) {
        Parcel data = h0();
        ParcelHelper.writeTypedObject(data, bundle);
        ParcelHelper.writeTypedObject(data, parcelableBundle);
        X0(data, 19);
    }

    @Override
    public final void logCustomEvent(String name, String origin, String appId, long timestamp) {
        Parcel data = h0();
        // The timestamp is written first although it is the last parameter; keep this order, with
        // the strings following it as name, origin, then app id.
        data.writeLong(timestamp);
        data.writeString(name);
        data.writeString(origin);
        data.writeString(appId);
        X0(data, 10);
    }

    @Override
    public final void updateConsent(ConditionalUserProperty parcelableBundle) {
        Parcel data = h0();
        ParcelHelper.writeTypedObject(data, parcelableBundle);
        // updateConsent and clearAppData send the same single argument and differ only in the
        // number passed to X0.
        X0(data, 18);
    }
}
