/*
 * Declares one operation that hands back a calculated result as a BigDecimal.
 */
package app.calc;

import java.math.BigDecimal;

public interface ResultSource {

    BigDecimal getResult();
}
