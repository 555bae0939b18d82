/*
 * A single-method contract; each implementation decides the scale and rounding of the BigDecimal
 * it returns.
 */
package app.operation;

import java.math.BigDecimal;

/** A calculator operation on its operands; getResult() computes the value. */
public interface MathOperation {
    BigDecimal getResult();
}
