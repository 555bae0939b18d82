/*
 * Presents the bytes of a content URI, starting at a fixed offset, as a random-access
 * MediaDataSource. It keeps one forward-only stream open and tracks how far that stream has read.
 * readAt skips forward on the current stream and reopens it only when asked for an earlier
 * position; close releases that stream.
 */
package livephoto;

import android.content.ContentResolver;
import android.content.Context;
import android.media.MediaDataSource;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public final class MediaUriDataSource extends MediaDataSource {
    public final long size;
    public final Uri uri;
    public final ContentResolver resolver;
    public final long offset;
    public InputStream currentStream;
    public long position;

    public MediaUriDataSource(Context context, Uri uri, long offset, long size) {
        this.uri = uri;
        this.offset = offset;
        this.size = size;
        resolver = context.getContentResolver();
    }

    @Override
    public void close() throws IOException {
        InputStream inputStream = this.currentStream;
        if (inputStream != null) {
            inputStream.close();
        }
    }

    @Override
    public long getSize() {
        return this.size;
    }

    /**
     * Positions are counted from offset. For example, with offset 100, a read at 40 after the
     * stream reached 60 reopens the URI, skips 100, then skips 40 and reads. A null buffer gets a
     * fresh array that the caller never sees.
     */
    @Override
    public int readAt(long position, byte[] buffer, int offset, int size) throws IOException {
        InputStream inputStream = this.currentStream;
        if (inputStream == null || this.position > position) {
            this.currentStream = resolver.openInputStream(this.uri);
            InputStream inputStream2 = this.currentStream;
            if (inputStream2 != null) {
                inputStream2.skip(this.offset);
            }
            this.position = 0L;
        }
        InputStream inputStream3 = this.currentStream;
        if (inputStream3 != null) {
            byte[] vBinaryData = buffer == null ? new byte[size] : buffer;
            inputStream3.skip(position - this.position);
            this.position = position;
            int readBytes = inputStream3.read(vBinaryData, offset, size);
            this.position += readBytes;
            return readBytes;
        }
        return -1;
    }
}
