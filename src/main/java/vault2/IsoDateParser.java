/*
 * Parses timestamps of the fixed shape yyyy-MM-ddTHH:mm:ss followed by a zone suffix, either Z or
 * a signed HH:MM offset, into a Date. Zones are built once per distinct suffix and kept in
 * zoneCache, a concurrent map shared by all callers. Static setup also interns one
 * CloudMainViewController through that class's instances map.
 */
package vault2;

import com.google.android.gms.internal.ads.ThreadLocalScratch;

import java.util.Calendar;
import java.util.Date;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;

public abstract class IsoDateParser {
    public static final CloudMainViewController interned;
    public static final ConcurrentHashMap zoneCache;

    static {
        new ThreadLocalScratch(9);
        CloudMainViewController retval;
        // Holding the class lock makes the lookup and put one step, so concurrent runs of this
        // block cannot both store an equal instance; a cached equal one is reused instead.
        synchronized (CloudMainViewController.class) {
            retval = new CloudMainViewController();
            CloudMainViewController cached = (CloudMainViewController) CloudMainViewController.instances.get(retval);
            if (cached == null) {
                retval.init();
                CloudMainViewController.instances.put(retval, retval);
            } else {
                retval = cached;
            }
        }
        interned = retval;
        zoneCache = new ConcurrentHashMap<>(10);
    }

    public static Date parse(String isoDate) {
        // Fields come from fixed positions and the separators are not checked, so the text must
        // match the shape exactly; months are shifted to Calendar's zero-based count.
        int year = Integer.parseInt(isoDate.substring(0, 4));
        int month = Integer.parseInt(isoDate.substring(5, 7)) - 1;
        int day = Integer.parseInt(isoDate.substring(8, 10));
        int hour = Integer.parseInt(isoDate.substring(11, 13));
        int minutes = Integer.parseInt(isoDate.substring(14, 16));
        int seconds = Integer.parseInt(isoDate.substring(17, 19));
        // Everything from index 19 on is the zone suffix, and that same text is the cache key.
        String tzString = isoDate.substring(19);
        TimeZone tz = (TimeZone) zoneCache.get(tzString);
        if (tz == null) {
            if (tzString.equals("Z")) {
                tz = TimeZone.getTimeZone("UTC");
                zoneCache.put(tzString, tz);
            } else {
                // a leading '+' is skipped, any other sign stays part of the hour
                int tzHour = Integer.parseInt(tzString.substring(tzString.charAt(0) != '+' ? 0 : 1, 3));
                int tzMinute = Integer.parseInt(tzString.substring(4));
                int offset = tzHour * 3600000;
                // Example "-05:30": tzHour -5 gives -18000000, minus 1800000 for the minutes, so
                // -19800000 ms; "+05:30" gives +19800000.
                offset = tzHour < 0 ? offset - tzMinute * 60000 : offset + tzMinute * 60000;
                tz = new SimpleTimeZone(offset, tzString);
                zoneCache.put(tzString, tz);
            }
            
        }
        Calendar calendar = Calendar.getInstance(tz);
        // Field 14 is MILLISECOND; getInstance starts from the current time and the six-field set
        // leaves milliseconds alone, so they are cleared first.
        calendar.set(14, 0);
        calendar.set(year, month, day, hour, minutes, seconds);
        return calendar.getTime();
    }
}
