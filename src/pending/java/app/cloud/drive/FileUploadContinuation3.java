/*
 * Continuation for BoxCloudService.uploadFileDirectly. It keeps the file, metadata map, path,
 * folder, token, overwrite flag and size across suspensions, and it re-enters that method with
 * itself on resume.
 */
package app.cloud.drive;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import vault2.CloudItem;
import kotlin.jvm.functions.Function2;
import signal.CancelSignal;

import java.io.File;
import java.util.Date;
import java.util.HashMap;

public final class FileUploadContinuation3 extends ContinuationImpl {
    public File file;
    public CloudItem client;
    public CancelSignal session;
    public String name;
    public Date date;
    public Function2 scope;
    public HashMap metadata;
    public String path;
    public String folder;
    public String token;
    public boolean overwrite;
    public long size;
    public Object result;
    public int state;
    public final BoxCloudService owner;

    public FileUploadContinuation3(BoxCloudService owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit marks the re-entry as a resumption; the lower bits keep the suspension
        // label that uploadFileDirectly resumes from.
        this.state |= 0x80000000;
        return this.owner.uploadFileDirectly(null, null, null, false, null, null, null, this);
    }
}
