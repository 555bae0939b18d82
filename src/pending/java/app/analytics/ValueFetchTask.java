/*
 * Fills a shared AtomicReference with a string configuration value for the current app id and
 * wakes a thread waiting on that reference. Mode 0 resolves DEFAULT_STRING_SETTING through its
 * flag, and any other mode reads APP_STRING_SETTING through the config's getString. Both hold the
 * reference's monitor while writing and call notify in finally, so a waiter is woken even when the
 * lookup throws.
 */
package app.analytics;

import java.util.concurrent.atomic.AtomicReference;

public final class ValueFetchTask implements Runnable {
    public final int mode;
    public final AtomicReference result;
    public final EventManager owner;
    
    public ValueFetchTask(EventManager owner, AtomicReference result, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.result = result;
    }

    private final void fetchValue() {
        synchronized (result) {
            try {
                AtomicReference atomicReference = result;
                AppMeasurementContext context = (AppMeasurementContext) owner.context;
                AppConfig config = context.config;
                String appId = context.getAppInfo().getAppId();
                ConfigFlag flag = ConfigFlags.DEFAULT_STRING_SETTING;
                String value;
                // With no app id the flag is resolved from null instead of a stored setting.
                // Otherwise the setting stored for that app id and the flag's key is passed to
                // resolve.
                if (appId == null) {
                    config.getClass();
                    value = (String) flag.resolve(null);
                } else {
                    value = (String) flag.resolve(config.source.getSetting(appId, flag.key));
                }
                atomicReference.set(value);
            } finally {
                // notify wakes only one thread waiting on this reference.
                result.notify();
            }
        }
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                fetchValue();
                break;
            }
            default: {
                synchronized (result) {
                    try {
                        AtomicReference atomicReference = result;
                        AppMeasurementContext context = (AppMeasurementContext) owner.context;
                        atomicReference.set(context.config.getString(context.getAppInfo().getAppId(),
                                ConfigFlags.APP_STRING_SETTING));
                    } finally {
                        result.notify();
                    }
                }
            }
        }
    }
}
