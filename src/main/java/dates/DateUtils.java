/*
 * Compares a date with the current moment; a null date throws NullPointerException.
 */
package dates;

import java.util.Date;

/** Date helpers of the VIP card. */
public final class DateUtils {
    private DateUtils() {
    }

    /** Positive while date lies in the future, 0 at this millisecond, negative once past. */
    public static int compareToNow(Date date) {
        // The current time is read anew on every call.
        return date.compareTo(new Date());
    }
}
