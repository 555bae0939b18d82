/*
 * Adapts a ConstraintBlock to a one-argument Kotlin function that takes a ButtonConfig, checks
 * only that it is non-null, and then always passes Boolean.FALSE to the wrapped block. The mode
 * only picks a branch, and every branch does the same thing.
 */
package app.billing;

import alert2.ButtonConfig;

import app.ui3.ConstraintBlock;

import kotlin.Unit;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

public final class FalseResultCallback implements Function1 {
    public final int mode;
    public final ConstraintBlock callback;

    public FalseResultCallback(ConstraintBlock constraintBlock, int i) {
        this.mode = i;
        this.callback = constraintBlock;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int i = this.mode;
        ButtonConfig buttonConfig = (ButtonConfig) obj;
        // Each branch rejects a null ButtonConfig with Kotlin's parameter check before the block
        // runs, so a null argument throws and the block is never called.
        switch (i) {
            case 0:
                Intrinsics.checkNotNullParameter(buttonConfig, "it");
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                Intrinsics.checkNotNullParameter(buttonConfig, "it");
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                Intrinsics.checkNotNullParameter(buttonConfig, "it");
                this.callback.invoke(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
