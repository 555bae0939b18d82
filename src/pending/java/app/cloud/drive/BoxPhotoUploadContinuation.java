/*
 * Continuation for GoogleAuthService.uploadPhoto. It keeps the file, chunk source, byte buffer,
 * sizes and retry count between suspensions, and it re-enters uploadPhoto with itself when
 * resumed.
 */
package app.cloud.drive;

import chunks.ChunkSource;
import app.vault.crypto.EncryptedFileReader;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.LongRef;
import signal.CancelSignal;

import java.io.File;

public final class BoxPhotoUploadContinuation extends ContinuationImpl {
    public File file;
    public String parentId;
    public CancelSignal session;
    public Function2 scope;
    public String token;
    public ChunkSource chunkSource;
    public LongRef uploadState;
    public byte[] bytes;
    public EncryptedFileReader cache;
    public String mimeType;
    public File tempFile;
    public long totalSize;
    public long uploaded;
    public int retries;
    public Object response;
    public int status;
    public final GoogleAuthService owner;

    public BoxPhotoUploadContinuation(GoogleAuthService owner, ContinuationImpl completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object response) {
        this.response = response;
        // Here the label lives in status rather than a field named state. Setting the sign bit
        // marks a resumption, and the remaining bits select where uploadPhoto continues.
        this.status |= 0x80000000;
        return this.owner.uploadPhoto(null, null, 0L, null, null, this);
    }
}
