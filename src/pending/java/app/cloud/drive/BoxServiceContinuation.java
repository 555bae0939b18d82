package app.cloud.drive;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend state for BoxCloudService.readFile. Setting the high bit of label tells readFile it is
 * resuming with this state rather than starting a new call.
 */
public final class BoxServiceContinuation extends ContinuationImpl {

    public Object result;

    public final BoxCloudService service;

    public int label;

    public BoxServiceContinuation(BoxCloudService service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.service.readFile(this, null, null);
    }
}
