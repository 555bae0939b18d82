/*
 * Wraps a MeasurementService2, forwards each overridden call to it with the same arguments, and
 * returns its result unchanged. The wrapper adds no state or logic, so behaviour, including on
 * null or failing input, is whatever the wrapped session does.
 */
package app.session;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

import app.analytics.MeasurementService2;

public final class SessionDelegate extends SessionAdapter {

    /**
     * Receives every forwarded call. It is set once in the constructor without a null check, so a
     * null here shows up as a NullPointerException on the first call.
     */
    public final MeasurementService2 session;

    /**
     * Accepts any implementation, including another delegate, which then forwards in turn.
     */
    public SessionDelegate(MeasurementService2 session) {
        this.session = session;
    }

    @Override
    public final void setDefaultParams(Bundle defaultParams) {
        session.setDefaultParams(defaultParams);
    }

    @Override
    public final void resetSession(String origin) {
        session.resetSession(origin);
    }

    @Override
    public final void beginSession(String origin) {
        session.beginSession(origin);
    }

    @Override
    public final String getCurrentScreenName() {
        return session.getCurrentScreenName();
    }

    @Override
    public final String getCurrentScreenClass() {
        return session.getCurrentScreenClass();
    }

    @Override
    public final String getGmpAppId() {
        return session.getGmpAppId();
    }

    @Override
    public final void logEventInternal(String origin, Bundle bundle, String name) {
        session.logEventInternal(origin, bundle, name);
    }

    @Override
    public final void logEvent(String origin, Bundle bundle, String name) {
        session.logEvent(origin, bundle, name);
    }

    @Override
    public final List listConditionalProperties(String origin, String name) {
        return session.listConditionalProperties(origin, name);
    }

    /**
     * The flag is passed through as is, and its meaning rests with the wrapped session.
     */
    @Override
    public final Map getUserPropertyMap(String origin, String name, boolean flag) {
        return session.getUserPropertyMap(origin, name, flag);
    }

    @Override
    public final int getMaxUserProperties(String origin) {
        return session.getMaxUserProperties(origin);
    }

    @Override
    public final long getCurrentTime() {
        return session.getCurrentTime();
    }

    @Override
    public final String getAppInstanceId() {
        return session.getAppInstanceId();
    }
}
