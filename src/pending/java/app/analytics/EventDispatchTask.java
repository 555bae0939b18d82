/*
 * Stores a consent setting on the event manager, calls refreshState with false and the stored
 * timestamp, then dispatches the setting with true as the fifth argument. If the CONSENT_CHANGE
 * flag is on, the manager is also notified of the change and the fallback setting.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.k8_2;

public final class EventDispatchTask implements Runnable {
    public final EventManager owner;
    public final ConsentSettings event;
    public final long timestamp;
    public final int priority;
    public final long duration;
    public final boolean force;
    public final ConsentSettings fallbackEvent;

    public EventDispatchTask(EventManager owner, ConsentSettings event, long timestamp, int priority,
            long duration, boolean force, ConsentSettings fallbackEvent) {
        this.owner = owner;
        this.event = event;
        this.timestamp = timestamp;
        this.priority = priority;
        this.duration = duration;
        this.force = force;
        this.fallbackEvent = fallbackEvent;
    }
    
    @Override
    public final void run() {
        EventManager owner = this.owner;
        ConsentSettings event = this.event;
        owner.setConsent(event);
        // refreshState runs between storing the setting and dispatching it. It uses the timestamp
        // given at construction, not the time the task runs.
        owner.refreshState(false, timestamp);
        EventManager.dispatchConsent(owner, this.event, priority, duration, true, force);
        k8_2.a();
        if (((AppMeasurementContext) owner.context).config.isEnabled(null, ConfigFlags.CONSENT_CHANGE)) {
            EventManager.notifyConsentChange(owner, event, fallbackEvent);
        }
    }
}
