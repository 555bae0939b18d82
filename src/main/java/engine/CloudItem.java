/*
 * Turns a BigDecimal into text with a comma for grouping and a dot for decimals.
 */
package engine;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/** Formats the calculator's numbers the way they are typed: US grouping, no trailing zeros. */
public final class CloudItem {
    private CloudItem() {}

    public static String formatDecimal(BigDecimal value) {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator(',');
        DecimalFormat format = new DecimalFormat();
        // Raises the limit from DecimalFormat's default of three fraction digits, so typed
        // decimals aren't rounded.
        format.setMaximumFractionDigits(50);
        format.setDecimalFormatSymbols(symbols);
        format.setGroupingUsed(true);
        // Null prints as 0, and 1234.5000 prints as 1,234.5.
        return format.format(value == null ? BigDecimal.ZERO : value.stripTrailingZeros());
    }
}
