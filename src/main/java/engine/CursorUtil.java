/*
 * Applies one named operator at DECIMAL128 precision (34 significant digits) and wraps the result,
 * stripped of trailing zeros, in a ResultSource lambda. Undefined results come back as null.
 */
package engine;

import java.math.BigDecimal;
import java.math.MathContext;

import app.calc.ResultSource;

/** The calculator's arithmetic: one operator applied to the stored value and the typed one. */
public final class CursorUtil {
    private static final MathContext CONTEXT = MathContext.DECIMAL128;

    private CursorUtil() {}

    /**
     * {@code left op right}; null when the operator is unknown or the result is undefined
     * (division by zero, root of a negative number, factorial of a non-natural number).
     */
    public static ResultSource calculate(String operator, BigDecimal left, BigDecimal right) {
        BigDecimal result;
        switch (operator) {
            case "plus": result = left.add(right, CONTEXT); break;
            case "minus": result = left.subtract(right, CONTEXT); break;
            case "multiply": result = left.multiply(right, CONTEXT); break;
            case "divide":
                // Checked first because BigDecimal.divide throws on a zero divisor.
                if (right.signum() == 0) return null;
                result = left.divide(right, CONTEXT);
                break;
            // Uses only the right operand: 50 gives 0.5, and the stored value is ignored.
            case "percent": result = right.divide(BigDecimal.valueOf(100), CONTEXT); break;
            case "power":
                // Whole exponents up to 999 in size stay exact with BigDecimal.pow. For example, 2
                // to the -3 is 1/(2^3) = 0.125, and 0 to a negative power is null.
                if (right.stripTrailingZeros().scale() <= 0 && right.abs().compareTo(BigDecimal.valueOf(999)) <= 0) {
                    int n = right.intValueExact();
                    result = n >= 0 ? left.pow(n, CONTEXT)
                            : (left.signum() == 0 ? null : BigDecimal.ONE.divide(left.pow(-n, CONTEXT), CONTEXT));
                } else {
                    // Fractional or larger exponents go through double, at about 16 digits. A
                    // negative base with a fractional exponent gives NaN, and so null.
                    double d = Math.pow(left.doubleValue(), right.doubleValue());
                    result = Double.isNaN(d) || Double.isInfinite(d) ? null : new BigDecimal(d, CONTEXT);
                }
                break;
            case "root":
                if (right.signum() < 0) return null;
                result = right.sqrt(CONTEXT);
                break;
            case "factorial": {
                // Only whole numbers from 0 to 500 pass, and 5.0 counts as whole. 5 gives 120,
                // while 0 and 1 skip the loop and give 1.
                if (right.signum() < 0 || right.stripTrailingZeros().scale() > 0 || right.compareTo(BigDecimal.valueOf(500)) > 0) return null;
                BigDecimal f = BigDecimal.ONE;
                for (int i = 2; i <= right.intValue(); i++) f = f.multiply(BigDecimal.valueOf(i));
                result = f;
                break;
            }
            default: return null;
        }
        if (result == null) return null;
        // Stripping makes 2.50 and 2.5 the same value; this final copy is what the lambda
        // captures.
        final BigDecimal value = result.stripTrailingZeros();
        return () -> value;
    }
}
