/*
 * Adapts a parameterless callback into a one-argument button click handler: invoke receives the
 * clicked ButtonConfig, runs the callback and returns Unit. The variant chooses between branches
 * that differ only in their null checks.
 */
package app.startup;

import alert2.ButtonConfig;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

// Button handler that forwards the click to an optional callback
public final class DialogClickListener implements Function1 {
    public final int variant;
    public final Function0 callback;

    public DialogClickListener(int variant, Function0 callback) {
        this.variant = variant;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object arg) {
        ButtonConfig it = (ButtonConfig) arg;
        switch (variant) {
            case 0: {
                // Variants 0 and 1 reject a null ButtonConfig but accept a null callback, so a
                // listener built without a callback does nothing on click.
                Intrinsics.checkNotNullParameter(it, "it");
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            case 1: {
                Intrinsics.checkNotNullParameter(it, "it");
                if (callback != null) {
                    callback.invoke();
                }
                return Unit.INSTANCE;
            }
            // Variant 2 and every other value never inspect the argument and call the callback
            // without a null check.
            case 2: {
                callback.invoke();
                return Unit.INSTANCE;
            }
            default: {
                callback.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
