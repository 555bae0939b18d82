/*
 * Appends one fixed character to a date-format buffer whatever the calendar holds, so its
 * maxLength is always exactly 1.
 */
package vault2;

import java.util.Calendar;

public final class CharLiteralPrinter
        implements FieldPrinter {
    public final char literal;

    public CharLiteralPrinter(char lit) {
        literal = lit;
    }

    @Override
    public final int maxLength() {
        return 1;
    }

    @Override
    public final void format(StringBuffer buffer, Calendar instant) {
        buffer.append(literal);
    }
}
