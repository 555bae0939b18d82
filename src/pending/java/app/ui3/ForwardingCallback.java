/*
 * Turns a callback slot on an ObjectHolder into a one-argument Kotlin function. Invoking it casts
 * the argument to CloudMainViewController, throws if it is null, and forwards it to the Function1
 * in target.tertiary, always returning Unit.
 */
package app.ui3;

import app.ui.ObjectHolder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

public final class ForwardingCallback implements Function1 {
    /**
     * Picks the switch case: 0 selects case 0, and any other value falls to default.
     */
    public final int branch;
    public final ObjectHolder target;

    public ForwardingCallback(int branch, ObjectHolder target) {
        this.branch = branch;
        this.target = target;
    }

    /**
     * Both branches do the same thing: they pass the controller to target.tertiary when that
     * callback is set.
     */
    @Override
    public final Object invoke(Object p1) {
        int idx = branch;
        // A null argument passes this cast, so the null check below is what rejects it.
        CloudMainViewController item = (CloudMainViewController) p1;
        switch (idx) {
            default: {
                Intrinsics.checkNotNullParameter(item, "it");
                // tertiary is read on each call rather than at construction, so a callback
                // assigned later is still reached.
                Function1 callback = (Function1) target.tertiary;
                if (callback != null) {
                    callback.invoke(item);
                }
                return Unit.INSTANCE;
            }
            case 0: {
                Intrinsics.checkNotNullParameter(item, "it");
                Function1 callback2 = (Function1) target.tertiary;
                if (callback2 != null) {
                    callback2.invoke(item);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
