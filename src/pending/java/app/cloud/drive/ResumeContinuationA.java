/*
 * Holds the folder, offset and pending result of a suspended BoxCloudService.updateItem call. Each
 * resume stores the value in input, flags the label and calls updateItem again with this object.
 */
package app.cloud.drive;

import vault2.CloudItem;

public final class ResumeContinuationA extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final BoxCloudService service;
    public int resumeState;
    public CloudItem folder;
    public Object input;
    public int offset;
    public Object pendingResult;

    public ResumeContinuationA(BoxCloudService boxCloudService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.service = boxCloudService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.service.updateItem(null, 0, null, this);
    }
}
