/*
 * Keeps the locals of a suspended BaiduPanService.performOperation call, including items, cancel
 * signal, progress callback, path, batch and counters. On resume it stores the result, sets the
 * sign bit of label and calls performOperation again with itself as continuation.
 */
package app.cloud.drive;

import signal.CancelSignal;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.util.List;

public final class OperationContinuation extends ContinuationImpl {
    public List items;
    public CancelSignal cancelSignal;
    public Function2 progressCallback;
    public String path;
    public List batch;
    public int index;
    public int size;
    public int offset;
    public int count;
    public Object result;
    public int label;
    public final BaiduPanService service;

    public OperationContinuation(BaiduPanService baiduPanService, ContinuationImpl continuation) {
        super(continuation);
        this.service = baiduPanService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.service.performOperation(null, null, null, this);
    }
}
