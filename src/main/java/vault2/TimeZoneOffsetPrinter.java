/*
 * Prints the calendar's total UTC offset as a sign, two hour digits and two minute digits, with a
 * colon between them for WITH_COLON.
 */
package vault2;

import java.util.Calendar;

public final class TimeZoneOffsetPrinter
        implements FieldPrinter {
    public static final TimeZoneOffsetPrinter WITH_COLON = new TimeZoneOffsetPrinter(true);
    public static final TimeZoneOffsetPrinter NO_COLON = new TimeZoneOffsetPrinter(false);
    public final boolean withColon;

    public TimeZoneOffsetPrinter(boolean withColon) {
        this.withColon = withColon;
    }

    @Override
    public final int maxLength() {
        return 5;
    }

    @Override
    public final void format(StringBuffer buffer, Calendar instant) {
        // ZONE_OFFSET (field 15) plus DST_OFFSET (field 16), both in milliseconds.
        int offset = instant.get(15) + instant.get(16);
        int value;
        if (offset < 0) {
            buffer.append('-');
            value = -offset;
        } else {
            buffer.append('+');
            value = offset;
        }
        offset = value / 3600000;
        buffer.append((char) (offset / 10 + 48));
        buffer.append((char) (offset % 10 + 48));
        if (withColon) {
            buffer.append(':');
        }
        // Example -19800000 ms: sign '-', 19800000 / 3600000 = 5 hours, 330 minutes minus 300
        // leaves 30, giving -05:30 or -0530.
        int minutes = (value / 60000) - (offset * 60);
        buffer.append((char) (minutes / 10 + 48));
        buffer.append((char) (minutes % 10 + 48));
    }
}
