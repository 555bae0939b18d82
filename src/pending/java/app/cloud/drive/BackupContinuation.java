/*
 * Suspension state for OneDriveService.uploadFile. The fields give the upload room to keep its
 * file, metadata, reader, buffer, temp file, size, chunk index and retry count across suspensions.
 * invokeSuspend resumes uploadFile with this object.
 */
package app.cloud.drive;

import app.ui3.HttpClient;
import app.vault.crypto.EncryptedFileReader;
import signal.CancelSignal;
import app.ads.AssetMetadata;

import java.io.File;

public final class BackupContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public File source;
    public String name;
    public AssetMetadata metadata;
    public CancelSignal cancelToken;
    public kotlin.jvm.functions.Function2 callback;
    public EncryptedFileReader reader;
    public AssetMetadata sessionMetadata;
    public HttpClient response;
    public byte[] bytes;
    public kotlin.jvm.internal.Ref.LongRef sink;
    public File tempFile;
    public long size;
    public int chunkIndex;
    public int retries;
    public Object result;
    public int flags;
    public final OneDriveService service;

    public BackupContinuation(OneDriveService service, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.service = service;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Stored before re-entry, so the outcome of the awaited step travels with this object.
        this.result = result;
        // mark as resumed
        flags |= 0x80000000;
        // Every other argument is null; this object is the only state handed to the resumed call.
        return service.uploadFile(null, null, null, null, null, this);
    }
}
