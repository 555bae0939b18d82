package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import java.io.File;
import java.io.IOException;

public final class FileCopyContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final OneDriveService service;
    public int resumeState;
    public Object input;
    public File sourceFile;
    public File targetFile;

    public FileCopyContinuation(OneDriveService oneDriveService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.service = oneDriveService;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws CloudDriveError, IOException {
        this.input = obj;
        this.resumeState |= Integer.MIN_VALUE;
        return this.service.copyFile(null, null, null, null, this);
    }
}
