/*
 * Forwards Logger2 calls to a target that getDelegate picks on each call. That target is the
 * volatile delegate field once it is set, the shared NopLogger when the instance was built
 * disabled, or otherwise a lazily built ObjectHolder carrying the name, this instance and the
 * constructor's queue. Identity rests on the name alone, so equals and hashCode treat two
 * instances with the same name as one logger. hasLocationAwareLog separately uses reflection to
 * check whether the delegate has a public log(LoggingEvent), and caches the answer.
 */
package app.support;

import app.ui.ObjectHolder;

import logging.Logger2;

import org.slf4j.event.LoggingEvent;

import java.lang.reflect.Method;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

public final class DelegatingLogger implements Logger2 {
    public final String name;
    public volatile Logger2 delegate;
    public Method logMethod;
    public Boolean locationAwareAvailable;
    public final boolean disabled;
    public final Queue queue;
    public ObjectHolder fallbackLogger;

    public DelegatingLogger(String str, LinkedBlockingQueue linkedBlockingQueue, boolean z) {
        this.name = str;
        this.queue = linkedBlockingQueue;
        this.disabled = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || DelegatingLogger.class != obj.getClass()) {
            return false;
        }
        return name.equals(((DelegatingLogger) obj).name);
    }

    @Override
    public final void log(Object... objArr) {
        getDelegate().log(objArr);
    }

    @Override
    public final String getName() {
        return name;
    }

    @Override
    public final int hashCode() {
        return name.hashCode();
    }

    @Override
    public final void logEvent(Long l) {
        getDelegate().logEvent(l);
    }

    public final Logger2 getDelegate() {
        if (delegate != null) {
            return delegate;
        }
        if (disabled) {
            return NopLogger.INSTANCE;
        }
        // The holder is built at the first call without a delegate and reused on later calls until
        // a delegate is set.
        if (fallbackLogger == null) {
            Queue queue2 = queue;
            ObjectHolder objectHolder = new ObjectHolder(11, false);
            objectHolder.secondary = this;
            objectHolder.primary = name;
            objectHolder.tertiary = queue2;
            fallbackLogger = objectHolder;
        }
        return fallbackLogger;
    }

    /**
     * The answer and logMethod come from the delegate set at the first call; later calls return
     * the cached Boolean even if delegate is replaced.
     */
    public final boolean hasLocationAwareLog() {
        Boolean bool = locationAwareAvailable;
        if (bool != null) {
            return bool.booleanValue();
        }
        try {
            Class<?> cls = delegate.getClass();
            Class<LoggingEvent> cls2 = LoggingEvent.class;
            // getMethod finds only a public log(LoggingEvent), declared or inherited, on the
            // delegate's runtime class.
            logMethod = cls.getMethod("log", new Class[]{cls2});
            locationAwareAvailable = Boolean.TRUE;
        } catch (NoSuchMethodException e) {
            locationAwareAvailable = Boolean.FALSE;
        }
        return locationAwareAvailable.booleanValue();
    }
}
