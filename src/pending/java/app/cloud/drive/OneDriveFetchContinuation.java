/*
 * Keeps the suspend state for BaiduPanService.loadRoot, with item and parent fields for values
 * held between steps; invokeSuspend records the result, sets label's high bit as the resume mark
 * and calls loadRoot again.
 */
package app.cloud.drive;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import vault2.CloudItem;

public final class OneDriveFetchContinuation extends ContinuationImpl {

    public Object result;

    public CloudItem item;

    public CloudItem parent;

    public final BaiduPanService service;

    public int label;

    public OneDriveFetchContinuation(BaiduPanService service, ContinuationImpl completion) {
        super(completion);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.service.loadRoot(this);
    }
}
