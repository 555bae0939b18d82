/*
 * Stores the operands that subclasses work on; both fields are final, so an operation's inputs
 * never change after construction.
 */
package com.google.android.gms.internal.ads;

import java.math.BigDecimal;

/**
 * Base of the calculator's operations: the operands b and c (c is null for a one-operand
 * operation).
 */
public abstract class BaseMathOperation {
    public final BigDecimal b;
    public final BigDecimal c;

    protected BaseMathOperation(BigDecimal b, BigDecimal c) {
        this.b = b;
        this.c = c;
    }

    protected BaseMathOperation(BigDecimal b) {
        this(b, null);
    }
}
