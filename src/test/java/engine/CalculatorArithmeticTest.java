/*
 * Tests the calculator arithmetic in CursorUtil.calculate, which takes an operator name and two
 * BigDecimals and returns a result object or null. It also tests the unary square root in
 * UnaryMathOperation and the number format of CloudItem.formatDecimal.
 */
package engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.math.BigDecimal;

import org.junit.Test;

/** The calculator's arithmetic and number format (engine.CalculatorEngine computes through them). */
public class CalculatorArithmeticTest {
    private static String calc(String op, String a, String b) {
        // toPlainString keeps results such as 1024 out of exponent form, so they compare to plain
        // digit strings.
        return CursorUtil.calculate(op, new BigDecimal(a), new BigDecimal(b)).getResult().toPlainString();
    }

    @Test
    public void operatorsComputeExactDecimals() {
        assertEquals("5", calc("plus", "2", "3"));
        assertEquals("0.3", calc("plus", "0.1", "0.2"));
        assertEquals("-1", calc("minus", "2", "3"));
        assertEquals("3.5", calc("divide", "7", "2"));
        assertEquals("1024", calc("power", "2", "10"));
        // For factorial and root the second argument is the operand: 5! gives 120 and the root of
        // 9 gives 3.
        assertEquals("120", calc("factorial", "0", "5"));
        assertEquals("3", calc("root", "0", "9"));
    }

    @Test
    public void percentIsTheTypedValueOverHundred() {
        assertEquals("0.5", calc("percent", "50", "50"));
    }

    @Test
    public void undefinedResultsGiveNoResult() {
        // Undefined cases give null rather than an exception: division by zero, the root of a
        // negative, the factorial of a non-integer, and an empty operator name.
        assertNull(CursorUtil.calculate("divide", BigDecimal.ONE, BigDecimal.ZERO));
        assertNull(CursorUtil.calculate("root", BigDecimal.ZERO, new BigDecimal("-4")));
        assertNull(CursorUtil.calculate("factorial", BigDecimal.ZERO, new BigDecimal("2.5")));
        assertNull(CursorUtil.calculate("", BigDecimal.ONE, BigDecimal.ONE));
    }

    @Test
    public void squareRootOperationOfANegativeNumberGivesZero() {
        assertEquals("2", new app.math.UnaryMathOperation(new BigDecimal("4"), 1).getResult().toPlainString());
        // Unlike calculate, this operation gives zero for a negative operand. assertEquals with
        // BigDecimal.ZERO also requires scale 0, because BigDecimal.equals compares scale.
        assertEquals(BigDecimal.ZERO, new app.math.UnaryMathOperation(new BigDecimal("-4"), 1).getResult());
    }

    @Test
    public void resultsShowGroupedWithoutTrailingZeros() {
        // The trailing zero of .50 is dropped and the integer digits are grouped in threes with
        // commas.
        assertEquals("1,234,567.5", CloudItem.formatDecimal(new BigDecimal("1234567.50")));
        assertEquals("0", CloudItem.formatDecimal(BigDecimal.ZERO));
    }
}
