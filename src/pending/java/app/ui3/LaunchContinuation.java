/*
 * Saved state for a suspended LaunchOwner.runLaunch call. On resume, invokeSuspend keeps the
 * delivered result and calls runLaunch again with this object, which continues from label.
 */
package app.ui3;

import app.tasks.LaunchOwner;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LaunchContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final LaunchOwner owner;

    public LaunchContinuation(LaunchOwner owner, ContinuationImpl continuation) {
        super(continuation);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // the sign bit tells the owner that it is being resumed
        this.label |= Integer.MIN_VALUE;
        return owner.runLaunch(this);
    }
}
