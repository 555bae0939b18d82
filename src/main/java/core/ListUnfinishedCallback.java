/*
 * Handles the reply to a listing of unfinished large uploads. It scans the returned files for one
 * matching the upload's path and SHA-1. Through the ObjectRef cells it shares with the caller, it
 * reports either that file's id or an error, so the caller can read both once the completion is
 * signalled.
 */
package core;

import app.ui3.HttpResult;
import app.ui3.JsonValue;
import app.ui3.MessageException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.ObjectRef;

import sync.UploadCompletion;

/**
 * B2's b2_list_unfinished_large_files answer for an upload: an unfinished large file with the same
 * name and the same whole-file SHA-1 (fileInfo.large_file_sha1) gives its fileId, so the upload
 * resumes it; a failed call sets the error. The completion is finished either way.
 */
public final class ListUnfinishedCallback implements Function1<HttpResult, Unit> {
    public final Object uploader;
    public final ObjectRef error;
    public final UploadCompletion completion;
    public final String path;
    public final String fileSha1;
    public final ObjectRef fileId;

    public ListUnfinishedCallback(Object uploader, ObjectRef error, UploadCompletion completion, String path, String fileSha1, ObjectRef fileId) {
        this.uploader = uploader;
        this.error = error;
        this.completion = completion;
        this.path = path;
        this.fileSha1 = fileSha1;
        this.fileId = fileId;
    }

    @Override
    public Unit invoke(HttpResult result) {
        try {
            if (result.error != null) {
                error.element = result.error;
            } else if (result.body == null || result.response == null || result.response.code() != 200) {
                error.element = new MessageException("list unfinished large files failed");
            } else {
                // The loop stops at the first file whose name and SHA-1 both match. No match
                // leaves fileId as the caller set it.
                for (JsonValue file : new JsonValue(result.body).getChild("files").toListOrEmpty()) {
                    if (path.equals(file.getChild("fileName").toStringOrNull())
                            && fileSha1.equals(file.getChild("fileInfo").getChild("large_file_sha1").toStringOrNull())) {
                        fileId.element = file.getChild("fileId").toStringOrNull();
                        break;
                    }
                }
            }
        } catch (Throwable t) {
            // Any exception while parsing is stored as the error instead of escaping. The finally
            // block then completes on every path, so whoever waits on the completion is released.
            error.element = t;
        } finally {
            completion.complete();
        }
        return Unit.INSTANCE;
    }
}
