/*
 * Prints the chosen calendar field as a number: mode 0 pads values under 10 to two digits, other
 * modes add no padding, and maxLength reports 2 or 4 accordingly.
 */
package vault2;

import java.util.Calendar;

public final class YearPrinter
        implements NumberPrinter {
    public final int mode;
    public final int calendarField;

    public YearPrinter(int calendarField, int mode) {
        this.mode = mode;
        this.calendarField = calendarField;
    }

    @Override
    public final int maxLength() {
        switch (mode) {
            case 0:
                return 2;
            default:
                return 4;
        }
    }

    @Override
    public final void format(StringBuffer buffer, Calendar instant) {
        switch (mode) {
            case 0: {
                // Both branches read the same field; the mode changes only how formatNumber prints
                // it.
                formatNumber(buffer, instant.get(calendarField));
                return;
            }
            default: {
                formatNumber(buffer, instant.get(calendarField));
                return;
            }
        }
    }

    @Override
    public final void formatNumber(StringBuffer buffer, int value) {
        switch (mode) {
            case 0: {
                // Mode 0: 5 prints as 05, and 2024 prints in full as 2024.
                if (value < 100) {
                    buffer.append((char) (value / 10 + 48));
                    buffer.append((char) (value % 10 + 48));
                } else {
                    buffer.append(Integer.toString(value));
                }
                return;
            }
            default: {
                // Other modes: 5 prints as 5 and 42 as 42; values of 100 or more go through
                // Integer.toString.
                if (value < 10) {
                    buffer.append((char) (value + 48));
                } else if (value < 100) {
                    buffer.append((char) (value / 10 + 48));
                    buffer.append((char) (value % 10 + 48));
                } else {
                    buffer.append(Integer.toString(value));
                }
                return;
            }
        }
    }
}
