/*
 * Keeps a suspended GoogleAuthService.list call's resume result and label. On resume it stores the
 * result, sets the sign bit of label and calls list again with itself as continuation.
 */
package app.cloud.drive;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ListTaskContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final GoogleAuthService service;

    public ListTaskContinuation(GoogleAuthService googleAuthService, ContinuationImpl continuation) {
        super(continuation);
        this.service = googleAuthService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.list(this);
    }
}
