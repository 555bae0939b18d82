/*
 * Prints a calendar field in decimal, left-padded with zeros to at least minDigits digits, which
 * the constructor requires to be 3 or more.
 */
package vault2;

import java.util.Calendar;

import app.editor2.ViewUtils;

public final class PaddedNumberPrinter
        implements NumberPrinter {
    public final int field;
    public final int minDigits;

    public PaddedNumberPrinter(int field, int digits) {
        if (digits < 3) {
            throw new IllegalArgumentException();
        }
        this.field = field;
        minDigits = digits;
    }

    @Override
    public final int maxLength() {
        return 4;
    }

    @Override
    public final void format(StringBuffer buffer, Calendar instant) {
        formatNumber(buffer, instant.get(field));
    }

    @Override
    public final void formatNumber(StringBuffer buffer, int value) {
        int digits = minDigits;
        if (value < 100) {
            // Example minDigits 3, value 7: one '0' is added here, then the two digits, giving
            // 007; value 45 gives 045.
            while (--digits >= 2) {
                buffer.append('0');
            }
            buffer.append((char) (value / 10 + 48));
            buffer.append((char) (value % 10 + 48));
        } else {
            int minLength;
            // Values 100 to 999 are known to be three digits long without converting them to text.
            if (value < 1000) {
                minLength = 3;
            } else {
                if (value <= -1) {
                    throw new IllegalArgumentException(ViewUtils.concatInt(value, "Negative values should not be possible"));
                }
                minLength = Integer.toString(value).length();
            }
            // Pads the remainder: minDigits 4 and value 123 gives 0123, while value 12345 gets no
            // zeros.
            while (--digits >= minLength) {
                buffer.append('0');
            }
            buffer.append(Integer.toString(value));
        }
    }
}
