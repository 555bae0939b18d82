/*
 * Continuation for DropboxCloudService.findFolder. It stores the resumed result and its label, and
 * each resume re-enters findFolder with this object.
 */
package app.cloud.drive;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class SimpleCloudContinuation extends ContinuationImpl {
    public Object result;
    public int state;
    public final DropboxCloudService this$0;

    public SimpleCloudContinuation(DropboxCloudService owner, ContinuationImpl completion) {
        super(completion);
        this.this$0 = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks a resumption rather than a first call.
        this.state |= 0x80000000;
        return this.this$0.findFolder(null, this);
    }
}
