/*
 * Continuation for BaiduPanService.findFolder. It keeps the key between suspensions and resumes
 * findFolder with itself.
 */
package app.cloud.drive;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ServiceContinuation2 extends ContinuationImpl {
    public String key;
    public Object value;
    public int state;
    public final BaiduPanService this$0;

    public ServiceContinuation2(BaiduPanService owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object value) {
        this.value = value;
        // The sign bit flags that this frame is being resumed.
        this.state |= 0x80000000;
        return this.this$0.findFolder(null, this);
    }
}
