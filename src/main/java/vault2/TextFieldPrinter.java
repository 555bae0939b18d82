/*
 * Prints a calendar field as text, using the field's value as an index into names, such as month
 * or weekday names.
 */
package vault2;

import java.util.Calendar;

public final class TextFieldPrinter
        implements FieldPrinter {
    public final int field;
    public final String[] names;

    public TextFieldPrinter(int field, String[] textNames) {
        this.field = field;
        names = textNames;
    }

    @Override
    public final int maxLength() {
        // Longest name, scanned from the end; an empty array gives 0.
        int i = names.length;
        int max = 0;
        while (--i >= 0) {
            int len = names[i].length();
            if (len > max) {
                max = len;
            }
        }
        return max;
    }

    @Override
    public final void format(StringBuffer buffer, Calendar instant) {
        // Every value the field can take must be a valid index into names, or the array access
        // throws.
        buffer.append(names[instant.get(field)]);
    }
}
