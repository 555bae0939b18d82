/*
 * Field printer that also appends a supplied int, so a wrapper can print adjusted values through
 * it.
 */
package vault2;

public interface NumberPrinter
        extends FieldPrinter {
    void formatNumber(StringBuffer buffer, int value);
}
