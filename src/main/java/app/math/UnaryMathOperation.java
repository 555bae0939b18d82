package app.math;

import app.calc.ResultSource;

import com.google.android.gms.internal.ads.BaseMathOperation;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

/**
 * One-operand operation: 0 is factorial, any other value is square root.
 */
public final class UnaryMathOperation extends BaseMathOperation implements ResultSource {
    public final int operationType;

    public UnaryMathOperation(BigDecimal bigDecimal, int i) {
        super(bigDecimal);
        this.operationType = i;
    }

    @Override // app.calc.ResultSource
    public final BigDecimal getResult() {
        switch (this.operationType) {
            case 0:
                // Factorial of the integer part; 0 and 1 yield 1.
                BigDecimal bigDecimal = (BigDecimal) this.b;
                BigDecimal bigDecimal2 = BigDecimal.ZERO;
                if (bigDecimal.compareTo(bigDecimal2) == 0 || bigDecimal.compareTo(BigDecimal.ONE) == 0) {
                    bigDecimal2 = BigDecimal.ONE;
                    Intrinsics.checkNotNull(bigDecimal2);
                } else {
                    BigDecimal bigDecimal3 = BigDecimal.ONE;
                    // intValue drops the fraction, so 4.7 gives 4! = 24. Negative inputs skip the
                    // loop and give 1.
                    int intValue = bigDecimal.intValue();
                    for (int i = 1; i <= intValue; i++) {
                        bigDecimal3 = bigDecimal3.multiply(new BigDecimal(i));
                    }
                    Intrinsics.checkNotNull(bigDecimal3);
                    bigDecimal2 = bigDecimal3;
                }
                return bigDecimal2;
            default:
                // A negative operand gives NaN, and the BigDecimal constructor throws
                // NumberFormatException on NaN.
                // So NaN returns 0, as BinaryMathOperation does for division by zero and NaN powers.
                double sqrt = Math.sqrt(((BigDecimal) this.b).doubleValue());
                return Double.isNaN(sqrt) ? BigDecimal.ZERO : new BigDecimal(sqrt);
        }
    }
}
