/*
 * Finishes a Dropbox upload session whose data has already been sent up to offset. It builds the
 * target path from folder and name, or from the file's own name when name is null. It then commits
 * the session in ADD or OVERWRITE mode and emits the new file's id to the EventSink. A failure
 * while getting the client or while committing goes to t_2.v with the sink, and nothing is emitted
 * in that case.
 */
package app.cloud.drive;

import app.ui3.CommonUtilKt;
import app.ui3.EventSink;
import kotlin.Unit;
import com.dropbox.core.v2.files.DbxUserFilesRequests;
import com.dropbox.core.v2.files.UploadSessionFinishArg;
import com.dropbox.core.v2.files.UploadSessionFinishUploader;
import com.dropbox.core.v2.files.CommitInfo;
import com.dropbox.core.v2.files.UploadSessionCursor;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.WriteMode;
import kotlin.jvm.functions.Function1;
import com.dropbox.core.v2.DbxRawClientV2;
import kotlin.jvm.internal.Intrinsics;
import app.util.StringUtils;
import com.dropbox.core.DbxHost;

import java.io.ByteArrayInputStream;
import java.io.File;

public final class DropboxUploadCallback implements Function1 {
    public final String folder;
    public final String name;
    public final File file;
    public final DropboxCloudService service;
    public final String uploadId;
    public final long offset;
    public final boolean overwrite;

    public DropboxUploadCallback(String folder, String name, File file, DropboxCloudService service, String uploadId, long offset, boolean overwrite) {
        this.folder = folder;
        this.name = name;
        this.file = file;
        this.service = service;
        this.uploadId = uploadId;
        this.offset = offset;
        this.overwrite = overwrite;
    }

    @Override
    public final Object invoke(Object obj) {
        DropboxCloudService service = this.service;
        String uploadId = this.uploadId;
        long offset = this.offset;
        EventSink sink = (EventSink) obj;
        Intrinsics.checkNotNullParameter(sink, "continuation");
        String name = this.name;
        // Example: folder "/photos", a null name and a file a.jpg give "/photos/a.jpg".
        String str = name == null ? this.file.getName() : name;
        String targetPath = StringUtils.concat(folder, "/", str);
        DbxUserFilesRequests client;
        UploadSessionCursor cursor;
        try {
            client = service.getClient().files();
            // The offset must equal the number of bytes already uploaded in the session, or
            // Dropbox rejects the finish request.
            cursor = new UploadSessionCursor(uploadId, offset);
        } catch (Throwable error) {
            com.google.android.gms.internal.measurement.t_2.v("dropbox upload error ", CommonUtilKt.describeThrowable(error),
                    "DropboxCloudService", sink, error);
            return Unit.INSTANCE;
        }
        boolean overwrite = this.overwrite;
        String fileId;
        try {
            WriteMode writeMode = overwrite ? WriteMode.OVERWRITE : WriteMode.ADD;
            // The arguments are, in order: path, write mode, autorename true, no client-modified
            // time, mute false, no property groups, and strictConflict false. With autorename, a
            // name clash under ADD produces a renamed file rather than an error.
            CommitInfo info = new CommitInfo(targetPath, writeMode, true, null, false, null, false);
            UploadSessionFinishUploader uploader = client.uploadSessionFinish(cursor, info);
            // The data was already sent in earlier chunks; finishing needs an empty body.
            byte[] emptyBody = new byte[0];
            // The result is cast to FileMetadata, and its id, not the path, is what gets emitted.
            fileId = ((FileMetadata) uploader.uploadAndFinish(new ByteArrayInputStream(emptyBody))).getId();
            Intrinsics.checkNotNullExpressionValue(fileId, "getId(...)");
        } catch (Throwable error) {
            com.google.android.gms.internal.measurement.t_2.v("dropbox upload error ", CommonUtilKt.describeThrowable(error),
                    "DropboxCloudService", sink, error);
            return Unit.INSTANCE;
        }
        // Reached only when both try blocks succeed.
        sink.emit(fileId);
        return Unit.INSTANCE;
    }
}
