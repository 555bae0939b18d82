/*
 * Sets the shared flag to true whatever the kind and whatever button is passed. It never clears
 * the flag.
 */
package app.settings;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;

/**
 * Cancel button of the developer seeding alerts (kind 1: the 100k seed, kind 0: the first TestCity
 * seed): raises the shared stop flag that the running seed task polls.
 */
public final class StopSeedingAction implements Function1 {
    public final Ref.BooleanRef stopped;
    public final int kind;

    public StopSeedingAction(Ref.BooleanRef stopped, int kind) {
        this.stopped = stopped;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object button) {
        stopped.element = true;
        return Unit.INSTANCE;
    }
}
