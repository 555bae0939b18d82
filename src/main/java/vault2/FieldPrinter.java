/*
 * One piece of a date pattern: maxLength bounds what format appends for a given calendar.
 */
package vault2;

import java.util.Calendar;

public interface FieldPrinter {
    int maxLength();

    void format(StringBuffer buffer, Calendar calendar);
}
