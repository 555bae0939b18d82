/*
 * Holds getFolderByName's name and folder on GoogleAuthService across suspensions; invokeSuspend
 * saves the resumed value, sets resumeState's sign bit and calls getFolderByName again with this
 * frame.
 */
package app.cloud.drive;

import vault2.CloudItem;

public final class FolderByNameContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final GoogleAuthService service;
    public String name;
    public int resumeState;
    public Object input;
    public CloudItem folder;

    public FolderByNameContinuation(GoogleAuthService googleAuthService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.service = googleAuthService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.service.getFolderByName(this, null, null);
    }
}
