/*
 * Presents a file as an InputStream of its plain content: every read, skip, mark and position
 * query goes to an EncryptedFileReader, which decrypts vault files and passes other files through
 * unchanged. The descriptor opened by the FileInputStream parent is only closed, never read by
 * these overrides. Mark and reset work on plain-content offsets held in the reader. copyTo drains
 * the rest of the stream into another file and closes this stream, so no reads may follow it.
 */
package app.vault.crypto;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class EncryptedFileInputStream extends FileInputStream {
    /**
     * A value of -1 means no mark is set; reset then does nothing.
     */
    public long markOffset;
    /**
     * Counts down by each read's byte count while positive; reset does not consult it.
     */
    public int markReadLimit;
    public final EncryptedFileReader reader;
    /** What the file's header told: encrypted (a vault file) and the plain size. */
    public final EncryptedFileHeader header;

    public EncryptedFileInputStream(File file) throws FileNotFoundException {
        // The parent opens its own descriptor on the file, and the reader below opens a second
        // one.
        super(file);
        Intrinsics.checkNotNullParameter(file, "file");
        this.markOffset = -1L;
        this.reader = new EncryptedFileReader(file);
        this.header = new EncryptedFileHeader(reader.headerValid, reader.plainLength);
    }

    public final EncryptedFileHeader getFileHeader() {
        return header;
    }

    /**
     * Moves only the reader's position; any mark is kept.
     */
    public final void rewind() {
        this.reader.seekTo(0L);
    }

    @Override // java.io.FileInputStream
    public final int available() {
        EncryptedFileReader encryptedFileReader = this.reader;
        long position = encryptedFileReader.getPosition();
        // Plain bytes left before the end. For example, plainLength 1000 at position 200 gives
        // 800. For a non-vault file these are the raw length and the file pointer.
        return (int) (encryptedFileReader.plainLength - position);
    }

    /**
     * Copies in chunks of up to 2 MiB. It closes the output and this stream on both success and
     * failure, and rethrows the original failure after closing.
     */
    public final void copyTo(File file) throws IOException {
        byte[] buffer = new byte[2097152];
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            boolean done = false;
            do {
                int read = read(buffer);
                // Stops at the first read that is not positive. That covers -1 at the end and the
                // 0 the reader returns when a section cannot be produced.
                if (read > 0) {
                    fileOutputStream.write(buffer, 0, read);
                } else {
                    done = true;
                }
            } while (!done);
            fileOutputStream.flush();
            try {
                fileOutputStream.close();
            } catch (Throwable ignored) {
            }
            try {
                close();
            } catch (Throwable ignored) {
            }
        } catch (Throwable th) {
            try {
                throw th;
            } finally {
                if (fileOutputStream != null) {
                    try {
                        fileOutputStream.close();
                    } catch (Throwable ignored) {
                    }
                }
                try {
                    close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    @Override // java.io.FileInputStream, java.io.InputStream, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        try {
            // The reader goes first, so its descriptor is released even if closing the parent
            // fails. Checked exceptions leave unchecked through sneakyThrow.
            this.reader.close();
            super.close();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override // java.io.InputStream
    public final void mark(int readLimit) {
        this.markReadLimit = readLimit;
        this.markOffset = this.reader.getPosition();
    }

    @Override // java.io.FileInputStream, java.io.InputStream
    public final boolean markSupported() {
        return true;
    }

    @Override // java.io.FileInputStream, java.io.InputStream
    public final int read(byte[] b, int off, int len) throws IOException {
        Intrinsics.checkNotNullParameter(b, "b");
        int count = this.reader.readDecrypted(b, off, len);
        int limit = this.markReadLimit;
        if (limit > 0) {
            this.markReadLimit = limit - count;
        }
        return count;
    }

    /** Android's FileInputStream reads these through read(b, off, len); the JVM's read the raw file, so both go through the reader here. */
    @Override
    public final int read(byte[] b) throws IOException {
        return read(b, 0, b.length);
    }

    @Override
    public final int read() throws IOException {
        byte[] one = new byte[1];
        // Masked to 0..255 so a data byte 0xFF is not mistaken for end of stream. Any count other
        // than 1 becomes -1.
        return read(one, 0, 1) == 1 ? one[0] & 0xFF : -1;
    }

    @Override // java.io.InputStream
    public final void reset() {
        long offset = this.markOffset;
        // Returns to the marked plain offset and clears the mark, so a second reset without a new
        // mark is a no-op.
        if (offset != -1) {
            this.reader.seekTo(offset);
            this.markOffset = -1L;
            this.markReadLimit = 0;
        }
    }

    @Override // java.io.FileInputStream, java.io.InputStream
    public final long skip(long n) {
        EncryptedFileReader encryptedFileReader = this.reader;
        long position = encryptedFileReader.getPosition();
        // The reader clamps the target to plainLength, so the result is the distance actually
        // moved. For example, plainLength 100 at position 90 with skip 50 ends at 100 and returns
        // 10.
        encryptedFileReader.seekTo(n + position);
        return encryptedFileReader.getPosition() - position;
    }

    /**
     * The unchecked generic cast lets a checked Throwable be thrown without a throws clause. It
     * never returns; the return type only lets callers write throw.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
