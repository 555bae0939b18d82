/*
 * Prints an hour through an inner NumberPrinter, which decides padding and length. Mode 0 reads
 * Calendar.HOUR (field 10) and other modes read HOUR_OF_DAY (field 11); both turn a zero hour into
 * the top of their range.
 */
package vault2;

import java.util.Calendar;

public final class HourFieldPrinter
        implements NumberPrinter {

    public final int mode;

    public final NumberPrinter inner;

    public HourFieldPrinter(NumberPrinter printer, int mode) {
        this.mode = mode;
        inner = printer;
    }

    @Override
    public final int maxLength() {
        switch (mode) {
            case 0:
                return inner.maxLength();
            default:
                return inner.maxLength();
        }
    }

    @Override
    public final void format(StringBuffer buffer, Calendar instant) {
        switch (mode) {
            case 0: {
                int value = instant.get(10);
                if (value == 0) {
                    // With GregorianCalendar getLeastMaximum(HOUR) is 11, so hour 0 (midnight or
                    // noon) prints as 12.
                    value = instant.getLeastMaximum(10) + 1;
                }
                inner.formatNumber(buffer, value);
                return;
            }
            default: {
                int value = instant.get(11);
                if (value == 0) {
                    // getMaximum(HOUR_OF_DAY) is 23, so midnight prints as 24 instead of 0.
                    value = instant.getMaximum(11) + 1;
                }
                inner.formatNumber(buffer, value);
                return;
            }
        }
    }

    @Override
    public final void formatNumber(StringBuffer buffer, int value) {
        // Passes the value through unchanged in every mode; the zero substitution happens only in
        // format.
        switch (mode) {
            default:
                inner.formatNumber(buffer, value);
                return;
            case 0:
                inner.formatNumber(buffer, value);
        }
    }
}
