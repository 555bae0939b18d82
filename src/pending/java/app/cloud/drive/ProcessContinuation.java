/*
 * Keeps the result and resume label for GoogleAuthService.process between suspensions, and calls
 * process again when the coroutine resumes.
 */
package app.cloud.drive;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Resumes GoogleAuthService.process with state taken from this object.
 */
public final class ProcessContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final GoogleAuthService service;

    public ProcessContinuation(GoogleAuthService googleAuthService, ContinuationImpl continuation) {
        super(continuation);
        this.service = googleAuthService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit marks this call as a resumption rather than a fresh start.
        this.label |= Integer.MIN_VALUE;
        return this.service.process(this, null, null);
    }
}
