/*
 * Saves a suspended BaiduPanService.createFolder call's file, request, upload id and session
 * across suspensions. On resume it records the value, flags the label and re-enters createFolder
 * with itself.
 */
package app.cloud.drive;

import app.vault2.CloudEntry;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import java.io.File;
import java.io.IOException;

public final class FileUploadContinuation2 extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public final BaiduPanService service;
    public int resumeState;
    public File localFile;
    public Object input;
    public CloudEntry request;
    public String uploadId;
    public fh.l_2 uploadSession;

    public FileUploadContinuation2(BaiduPanService baiduPanService, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.service = baiduPanService;
    }

    @Override
    public final Object invokeSuspend(Object obj) throws CloudDriveError {
        this.input = obj;
        this.resumeState |= Integer.MIN_VALUE;
        try {
            return this.service.createFolder(null, null, null, null, this);
        } catch (Exception e) {
            // Any exception, checked or not, leaves unwrapped instead of being wrapped.
            throw FileUploadContinuation2.<RuntimeException>rethrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}
