/*
 * Stores a consent setting on the event manager and then dispatches it, passing false where
 * EventDispatchTask passes true and skipping that task's refreshState call. When the
 * CONSENT_CHANGE flag is on, the manager is also told of the change together with the fallback
 * setting.
 */
package app.analytics;

import com.google.android.gms.internal.measurement.k8_2;

public final class DeferredEventTask implements Runnable {
    public final EventManager owner;
    public final ConsentSettings event;
    public final int priority;
    public final long duration;
    public final boolean force;
    public final ConsentSettings fallbackEvent;

    public DeferredEventTask(EventManager owner, ConsentSettings event, int priority, long duration,
            boolean force, ConsentSettings fallbackEvent) {
        this.owner = owner;
        this.event = event;
        this.priority = priority;
        this.duration = duration;
        this.force = force;
        this.fallbackEvent = fallbackEvent;
    }
    
    @Override
    public final void run() {
        EventManager eventManager = this.owner;
        ConsentSettings consentSettings = this.event;
        // The setting is stored on the manager before it is dispatched.
        eventManager.setConsent(consentSettings);
        EventManager.dispatchConsent(eventManager, this.event, priority, duration, false, force);
        k8_2.a();
        if (((AppMeasurementContext) this.owner.context).config.isEnabled(null, ConfigFlags.CONSENT_CHANGE)) {
            EventManager.notifyConsentChange(this.owner, consentSettings, fallbackEvent);
        }
    }
}
