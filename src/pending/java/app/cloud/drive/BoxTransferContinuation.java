/*
 * Keeps the suspend state for BoxCloudService.getFolderByName, with item and session fields it can
 * fill between steps; invokeSuspend stores the result, sets label's high bit to mark a resume, and
 * re-enters with this object.
 */
package app.cloud.drive;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import vault2.CloudItem;
import kotlin.jvm.internal.Ref.ObjectRef;

public final class BoxTransferContinuation extends ContinuationImpl {

    public CloudItem item;

    public ObjectRef session;

    public Object result;

    public final BoxCloudService service;

    public int label;

    public BoxTransferContinuation(BoxCloudService service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.service.getFolderByName(this, null, null);
    }
}
