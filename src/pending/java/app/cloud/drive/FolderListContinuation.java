/*
 * Keeps the locals of a suspended GoogleAuthService.findItem call: the parent folder, the entries
 * gathered so far, the query parameters, the more-pages flag and the cursor. On resume it
 * re-enters findItem with itself.
 */
package app.cloud.drive;

import vault2.CloudItem;
import java.util.ArrayList;
import java.util.HashMap;

public final class FolderListContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final GoogleAuthService service;
    public int resumeState;
    public CloudItem parentFolder;
    public Object input;
    public String folderId;
    public ArrayList entries;
    public HashMap queryParams;
    public boolean hasMore;
    public String cursor;

    public FolderListContinuation(GoogleAuthService googleAuthService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.service = googleAuthService;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.input = obj;
        // Setting the sign bit tells findItem this is a resumption of the saved state.
        this.resumeState |= Integer.MIN_VALUE;
        return this.service.findItem(null, null, false, this);
    }
}
