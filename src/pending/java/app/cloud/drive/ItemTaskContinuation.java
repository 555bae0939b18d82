/*
 * Keeps a suspended GoogleAuthService.getItem call's parent item, resume result and label. On
 * resume it stores the result, sets the sign bit of label and calls getItem again with itself as
 * continuation.
 */
package app.cloud.drive;

import vault2.CloudItem;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ItemTaskContinuation extends ContinuationImpl {
    public CloudItem parentItem;
    public Object result;
    public int label;
    public final GoogleAuthService service;

    public ItemTaskContinuation(GoogleAuthService googleAuthService, ContinuationImpl continuation) {
        super(continuation);
        this.service = googleAuthService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.getItem(null, 0, null, this);
    }
}
