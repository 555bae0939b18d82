/*
 * Stateless static helpers: one compares a date against the current clock, and the other forwards
 * a named value to an event bus through StringUtils.
 */
package app.common;

import java.util.Date;

import app.ui3.EventBus;
import app.util.StringUtils;

/** Date and notification helpers of the cloud account code. */
public final class AppUtils {
    private AppUtils() {
    }

    /** Negative when date lies in the past, zero when it is now, positive when it is later. */
    public static int compareToNow(Date date) { return date.compareTo(new Date()); }

    /** Posts the named notification with its value to the bus. */
    public static void postNotification(String name, EventBus bus, Object value) { StringUtils.post(name, bus, value); }
}
