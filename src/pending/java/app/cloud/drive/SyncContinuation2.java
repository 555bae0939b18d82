/*
 * A minimal continuation for BoxCloudService.getFileByName that records only the resumed value and
 * label. It passes itself as the first argument rather than the last.
 */
package app.cloud.drive;

public final class SyncContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final BoxCloudService service;
    public int resumeState;
    public Object input;

    public SyncContinuation2(BoxCloudService boxCloudService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.service = boxCloudService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.service.getFileByName(this, null, null);
    }
}
