/*
 * Zero-argument callback that hands its ButtonConfig to that button's own listener, if one is set,
 * and returns Unit.
 */
package alert2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.Unit;

public final class ChainCallback implements Function0 {

    public final ButtonConfig target;
    public final int kind;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;

        // Both branches act the same, so kind does not change the outcome, and a null listener
        // makes the call a no-op.
        switch (kind) {
            case 0: {
                int i2 = AlertViewController.defaultValue;
                Function1 listener = target.listener;
                if (listener != null) {
                    listener.invoke(target);
                }
                break;
            }
            default: {
                int i2 = AlertViewController.defaultValue;
                Function1 listener = target.listener;
                if (listener != null) {
                    listener.invoke(target);
                }
                break;
            }
        }
        return unit;
    }

    public ChainCallback(ButtonConfig buttonConfig, int i) {
        this.kind = i;
        this.target = buttonConfig;
    }
}
