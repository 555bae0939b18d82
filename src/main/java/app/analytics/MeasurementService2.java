/*
 * Declares the calls a measurement backend offers: per-app session start and reset, lookups of
 * instance, screen, app ID and current time, default event parameters, two event-logging paths,
 * and user-property queries filtered by target service.
 */
package app.analytics;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public interface MeasurementService2 {
    void beginSession(String appId);
    void resetSession(String appId);
    String getAppInstanceId();
    String getCurrentScreenName();
    String getCurrentScreenClass();
    String getGmpAppId();
    int getMaxUserProperties(String appId);
    long getCurrentTime();
    void setDefaultParams(Bundle params);
    void logEvent(String name, Bundle params, String targetServiceName);
    void logEventInternal(String name, Bundle params, String targetServiceName);
    List listConditionalProperties(String targetServiceName, String filter);
    Map getUserPropertyMap(String name, String filter, boolean showSessionProperties);
}
