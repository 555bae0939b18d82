/*
 * Appends a fixed string whatever the calendar holds; its maxLength is that string's exact length.
 */
package vault2;

import java.util.Calendar;

public final class StringLiteralPrinter
        implements FieldPrinter {
    public final String literal;

    public StringLiteralPrinter(String lit) {
        literal = lit;
    }

    @Override
    public final int maxLength() {
        return literal.length();
    }

    @Override
    public final void format(StringBuffer buffer, Calendar instant) {
        buffer.append(literal);
    }
}
