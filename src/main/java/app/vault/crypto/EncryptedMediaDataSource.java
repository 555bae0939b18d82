/*
 * Feeds a MediaDataSource from one of two sources: a vault file read through EncryptedFileReader,
 * or an in-memory ByteBuffer. readAt dispatches on mode, seeking the reader or positioning the
 * buffer before each read. getSize reports the plain length or the buffer limit. close releases
 * only the file reader.
 */
package app.vault.crypto;

import android.media.MediaDataSource;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

import kotlin.jvm.internal.Intrinsics;

public final class EncryptedMediaDataSource extends MediaDataSource {
    // 0: source is an EncryptedFileReader, 1: source is a ByteBuffer.
    public final int mode;
    public final Object source;

    public EncryptedMediaDataSource(File file) {
        this.mode = 0;
        Intrinsics.checkNotNullParameter(file, "encryptedFile");
        this.source = new EncryptedFileReader(file);
    }

    private final void noOp() {
    }

    @Override // android.media.MediaDataSource
    public final void close() {
        switch (this.mode) {
            case 0:
                ((EncryptedFileReader) this.source).close();
                return;
            default:
                return;
        }
    }

    @Override // android.media.MediaDataSource
    public final long getSize() {
        switch (this.mode) {
            case 0:
                return ((EncryptedFileReader) this.source).plainLength;
            default:
                return ((ByteBuffer) this.source).limit();
        }
    }

    @Override // android.media.MediaDataSource
    public final int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        int iMin;
        switch (this.mode) {
            case 0:
                EncryptedFileReader encryptedFileReader = (EncryptedFileReader) this.source;
                // A null buffer is replaced by a scratch array so the read can still run.
                if (buffer == null) {
                    buffer = new byte[size];
                }
                // Every call seeks first, so calls may come in any order of positions.
                encryptedFileReader.seekTo(position);
                return encryptedFileReader.readDecrypted(buffer, offset, size);
            default:
                ByteBuffer byteBuffer = (ByteBuffer) this.source;
                int iLimit = byteBuffer.limit();
                // Returns -1 at or past the limit.
                if (position >= iLimit) {
                    iMin = -1;
                } else {
                    ((Buffer) byteBuffer).position((int) position);
                    // Returns at most the bytes left. For example, limit 100, position 90 and size
                    // 32 give 10. The read moves the buffer's own position, so the buffer must not
                    // be shared with other readers.
                    iMin = Math.min(size, byteBuffer.remaining());
                    byteBuffer.get(buffer, offset, iMin);
                }
                return iMin;
        }
    }

    public EncryptedMediaDataSource(ByteBuffer byteBuffer) {
        this.mode = 1;
        this.source = byteBuffer;
    }
}
