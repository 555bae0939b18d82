/*
 * Prints two-digit date numbers selected by mode: 0 is the month padded to two digits, 1 is the
 * year's last two digits, and 2 or any other mode is the month without padding. The shared MONTH,
 * YEAR and MONTH_SHORT instances cover the three modes, and format feeds formatNumber the value it
 * reads from the calendar.
 */
package vault2;

import java.util.Calendar;

public final class MonthYearPrinter
        implements NumberPrinter {
    public static final MonthYearPrinter MONTH = new MonthYearPrinter(0);
    public static final MonthYearPrinter YEAR = new MonthYearPrinter(1);
    public static final MonthYearPrinter MONTH_SHORT = new MonthYearPrinter(2);

    public final int mode;

    public MonthYearPrinter(int mode) {
        this.mode = mode;
    }

    @Override
    public final int maxLength() {
        // Every mode reports 2, the longest output for months 1 to 12 and two-digit years.
        switch (mode) {
            case 0:
                return 2;
            case 1:
                return 2;
            case 2:
                return 2;
            default:
                return 2;
        }
    }

    @Override
    public final void format(StringBuffer buffer, Calendar instant) {
        switch (mode) {
            case 0: {
                // Calendar.MONTH (field 2) counts from 0, so adding 1 gives 1 to 12.
                formatNumber(buffer, instant.get(2) + 1);
                return;
            }
            case 1: {
                // YEAR (field 1) mod 100: 2024 gives 24, and 2005 gives 5, which prints as 05.
                formatNumber(buffer, instant.get(1) % 100);
                return;
            }
            case 2: {
                formatNumber(buffer, instant.get(2) + 1);
                return;
            }
            default: {
                formatNumber(buffer, instant.get(2) + 1);
                return;
            }
        }
    }

    @Override
    public final void formatNumber(StringBuffer buffer, int value) {
        switch (mode) {
            case 0: {
                // Adding 48 turns a digit into its character; value must be 0 to 99, and 7 prints
                // as 07.
                buffer.append((char) (value / 10 + 48));
                buffer.append((char) (value % 10 + 48));
                return;
            }
            case 1: {
                buffer.append((char) (value / 10 + 48));
                buffer.append((char) (value % 10 + 48));
                return;
            }
            case 2: {
                // Unpadded: March prints as 3, November as 11.
                if (value < 10) {
                    buffer.append((char) (value + 48));
                } else {
                    buffer.append((char) (value / 10 + 48));
                    buffer.append((char) (value % 10 + 48));
                }
                return;
            }
            default: {
                if (value < 10) {
                    buffer.append((char) (value + 48));
                } else {
                    buffer.append((char) (value / 10 + 48));
                    buffer.append((char) (value % 10 + 48));
                }
            }
        }
    }
}
