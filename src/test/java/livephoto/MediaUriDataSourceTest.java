/*
 * Checks that MediaUriDataSource reads a byte range of a content URI as if the range were a file
 * of its own, with positions counted from the range's start. The supplier counts how often the
 * stream is opened. That count shows when a read reuses the open stream and when it opens the URI
 * again.
 */
package livephoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.Uri;
import java.io.ByteArrayInputStream;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

// Live photos: the video inside a live photo file is handed to MediaMetadataRetriever from its byte offset.
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MediaUriDataSourceTest {
    @Test
    public void readsAtPositionsRelativeToTheVideoOffset() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Uri uri = Uri.parse("content://media/external/images/media/7");
        byte[] file = new byte[100];
        // Each byte equals its index, so a read's values show which file positions they came from.
        for (int i = 0; i < file.length; i++) file[i] = (byte) i;
        AtomicInteger opened = new AtomicInteger();
        shadowOf(context.getContentResolver()).registerInputStreamSupplier(uri, () -> {
            opened.incrementAndGet();
            return new ByteArrayInputStream(file);
        });
        // Offset 40 and length 60 cover file bytes 40 to 99, so the size is 60.
        MediaUriDataSource source = new MediaUriDataSource(context, uri, 40, 60);
        assertEquals(60, source.getSize());

        byte[] buf = new byte[4];
        // Position 5 is file byte 45, hence 45 to 48.
        assertEquals(4, source.readAt(5, buf, 0, 4));
        assertArrayEquals(new byte[]{45, 46, 47, 48}, buf);
        assertEquals(2, source.readAt(12, buf, 1, 2)); // forward: same stream
        // Only buf[1] and buf[2] change, to file bytes 52 and 53; the rest keep the earlier read.
        assertArrayEquals(new byte[]{45, 52, 53, 48}, buf);
        assertEquals(1, opened.get());
        // Position 0 lies behind the stream's place, so the stream cannot move forward to it and
        // the source opens the URI again.
        assertEquals(4, source.readAt(0, buf, 0, 4)); // backward: reopened at the offset
        assertArrayEquals(new byte[]{40, 41, 42, 43}, buf);
        assertEquals(2, opened.get());
        source.close();
    }
}
