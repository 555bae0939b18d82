/*
 * Declares the operations of a remote measurement service: logging events, storing and querying
 * user and conditional properties, updating consent and clearing app data. Extending IInterface
 * lets a binder back it, and MeasurementServiceProxy implements each method by parcelling its
 * arguments.
 */
package app.analytics;

import android.os.Bundle;
import android.os.IInterface;

import java.util.List;

public interface MeasurementService extends IInterface {
    void clearAppData(ConditionalUserProperty parcelableBundle);

    /**
     * Returns raw bytes; the proxy builds them with Parcel.createByteArray, which can give null.
     */
    byte[] fetchEventBytes(MeasurementEvent parcelableBundle, String appId);

    String fetchAppInstanceId(ConditionalUserProperty parcelableBundle);

    void startSession(ConditionalUserProperty bundle);

    List queryConditionalProperties(String appId, String origin, String filter);

    void storeConditionalProperty(ConditionalProperty bundle, ConditionalUserProperty parcelableBundle);

    void disconnectApp(ConditionalUserProperty parcelableBundle);

    List queryUserProperties(String appId, String origin, boolean includeAll, ConditionalUserProperty parcelableBundle);

    void logEvent(MeasurementEvent parcelableBundle, ConditionalUserProperty parcelableBundle2);

    List queryConditionalPropertiesForApp(String appId, String origin, ConditionalUserProperty bundle);

    /**
     * The only method here with no parcelable argument: it takes three strings and a timestamp.
     */
    void logCustomEvent(String name, String origin, String appId, long timestamp);

    void updateConsent(ConditionalUserProperty parcelableBundle);

    void storeUserProperty(MeasurementRecord bundle, ConditionalUserProperty parcelableBundle);

    List queryUserPropertiesByOrigin(String appId, String origin, boolean includeAll, String filter);

    void setConsentDefaults(Bundle bundle, ConditionalUserProperty parcelableBundle);
}
