/*
 * Holds two process-wide concurrent caches and a marker type whose instances all compare equal.
 * timeZoneDisplayName fills the name cache lazily, and putIfAbsent settles calls that race from
 * several threads.
 */
package vault2;

import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The date code's shared helper: one interned instance (IsoDateParser keeps it in its class
 * initializer; all instances are equal, so the map holds one) and the time zone names the
 * TimeZoneNamePrinter writes, looked up once per zone, style, locale and daylight flag.
 */
public final class CloudMainViewController {
    public static final ConcurrentHashMap<Object, Object> instances = new ConcurrentHashMap<>();
    static final ConcurrentHashMap<String, String> zoneNames = new ConcurrentHashMap<>();
    public boolean initialized;

    public void init() {
        initialized = true;
    }

    public static String timeZoneDisplayName(int style, Locale locale, TimeZone timeZone, boolean daylight) {
        // Example key: zone UTC, style 1, locale en_US and no daylight give "UTC|1|en_US|false".
        String key = timeZone.getID() + '|' + style + '|' + locale + '|' + daylight;
        String name = zoneNames.get(key);
        if (name == null) {
            name = timeZone.getDisplayName(daylight, style, locale);
            // When two threads miss at the same time, both compute the name but only the first put
            // is stored; the other thread returns that stored value, so every caller gets the same
            // String.
            String prior = zoneNames.putIfAbsent(key, name);
            if (prior != null) name = prior;
        }
        return name;
    }

    @Override
    public boolean equals(Object other) {
        // Any two instances are equal and share one constant hash, so as map keys they collapse
        // into one entry.
        return other instanceof CloudMainViewController;
    }

    @Override
    public int hashCode() {
        return CloudMainViewController.class.hashCode();
    }
}
