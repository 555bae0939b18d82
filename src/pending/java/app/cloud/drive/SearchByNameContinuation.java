/*
 * Suspension state for BoxCloudService.searchByName, saving two Strings and a shared ObjectRef
 * between suspensions.
 */
package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

public final class SearchByNameContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public String L$1;
    public kotlin.jvm.internal.Ref.ObjectRef L$2;
    public Object result;
    public int label;
    public final BoxCloudService this$0;

    public SearchByNameContinuation(BoxCloudService boxCloudService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = boxCloudService;
    }

    @Override
    public final Object invokeSuspend(Object $result) throws CloudDriveError {
        this.result = $result;
        // Setting the sign bit makes searchByName resume at the saved label rather than restart.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.searchByName(null, null, this);
    }
}
