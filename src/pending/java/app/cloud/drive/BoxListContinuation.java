/*
 * Keeps the suspend state for BoxCloudService.getFileByName; invokeSuspend stores the result, sets
 * the high bit of label to mark a resume, and calls back in with this object.
 */
package app.cloud.drive;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class BoxListContinuation extends ContinuationImpl {

    public Object result;

    public final BoxCloudService service;

    public int label;

    public BoxListContinuation(BoxCloudService service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.service.getFileByName(this, null, null);
    }
}
