/*
 * Computes a two-operand result from the BigDecimal operands the base class holds, with b as the
 * left operand and c as the right. The operation comes from operationType, which is fixed at
 * construction. Each call to getResult recomputes from the stored operands. Cases that would throw
 * or leave the BigDecimal range return zero instead: division by zero, and a power that comes out
 * infinite or NaN.
 */
package app.math;

import app.calc.ResultSource;

import com.google.android.gms.internal.ads.BaseMathOperation;

import java.math.BigDecimal;
import java.math.MathContext;

import kotlin.jvm.internal.Intrinsics;

public final class BinaryMathOperation extends BaseMathOperation implements ResultSource {
    /**
     * Picks the operation: 0 divides, 1 subtracts, 2 multiplies, and 3 takes b as a percentage (b
     * / 100, with c unused). 4 adds, and any other value raises b to the power c.
     */
    public final int operationType;

    public BinaryMathOperation(BigDecimal bigDecimal, BigDecimal bigDecimal2, int i) {
        super(bigDecimal, bigDecimal2);
        this.operationType = i;
    }

    @Override // app.calc.ResultSource
    public final BigDecimal getResult() {
        switch (this.operationType) {
            case 0:
                BigDecimal bigDecimal = (BigDecimal) this.c;
                // Uses compareTo rather than equals so that a zero with a scale, such as 0.00,
                // also counts as zero; equals would compare scale as well.
                if (bigDecimal.compareTo(BigDecimal.ZERO) == 0) {
                    Intrinsics.checkNotNull(BigDecimal.ZERO);
                    return BigDecimal.ZERO;
                }
                // DECIMAL128 caps the quotient at 34 significant digits, so a non-terminating
                // quotient such as 1 / 3 is rounded instead of throwing ArithmeticException.
                BigDecimal scale = ((BigDecimal) this.b).divide(bigDecimal, MathContext.DECIMAL128);
                Intrinsics.checkNotNull(scale);
                return scale;
            case 1:
                BigDecimal abs = ((BigDecimal) this.b).subtract((BigDecimal) this.c);
                Intrinsics.checkNotNullExpressionValue(abs, "subtract(...)");
                return abs;
            case 2:
                BigDecimal abs2 = ((BigDecimal) this.b).multiply((BigDecimal) this.c);
                Intrinsics.checkNotNullExpressionValue(abs2, "multiply(...)");
                return abs2;
            case 3:
                // Dividing by 100 always gives a terminating decimal, so this exact divide without
                // a MathContext does not throw; for example, 25 becomes 0.25.
                BigDecimal abs3 = ((BigDecimal) this.b).divide(new BigDecimal(100));
                Intrinsics.checkNotNullExpressionValue(abs3, "divide(...)");
                return abs3;
            case 4:
                BigDecimal abs4 = ((BigDecimal) this.b).add((BigDecimal) this.c);
                Intrinsics.checkNotNullExpressionValue(abs4, "add(...)");
                return abs4;
            default:
                BigDecimal bigDecimal2 = (BigDecimal) this.b;
                // The power is computed in double, so precision past about 16 digits is lost, and
                // operands outside the double range become infinite.
                double doubleValue = ((BigDecimal) this.c).doubleValue();
                double pow = Math.pow(bigDecimal2.doubleValue(), doubleValue);
                // The BigDecimal double constructor throws NumberFormatException on NaN or
                // infinity, so those return zero instead; for example, (-8) to the 0.5 gives NaN
                // and 10 to the 400 gives infinity.
                if (!Double.isInfinite(pow) && !Double.isNaN(pow)) {
                    // The double constructor keeps the exact binary value, so 2 to the 0.5 yields
                    // a long decimal expansion rather than a short one.
                    return new BigDecimal(pow);
                } else {
                    BigDecimal bigDecimal3 = BigDecimal.ZERO;
                    Intrinsics.checkNotNullExpressionValue(bigDecimal3, "ZERO");
                    return bigDecimal3;
                }
        }
    }
}
