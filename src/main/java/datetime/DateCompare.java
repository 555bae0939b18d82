/*
 * Gives the sign of a date's distance from now. The present is sampled at each call, so repeated
 * calls can differ.
 */
package datetime;

import java.util.Date;

/** Compares dates with the present moment. */
public final class DateCompare {
    private DateCompare() {}

    /** Negative when [date] is already past, 0 when it is now, positive when it is still ahead. */
    public static int compareWithNow(Date date) {
        // A null date throws NullPointerException.
        return date.compareTo(new Date());
    }
}
