/*
 * Checks file sizes and splits long log messages into separate entries. isOversized is true only
 * for files longer than 1048576 bytes, so a file of exactly that size passes.
 */
package app.media3;

import android.util.Log;
import app.log.LogPrinter;
import app.storage.FileSizeFilter;














import java.io.File;





public final class MediaSourceHandler implements FileSizeFilter, LogPrinter
{
    public final int type;
    
    public MediaSourceHandler(final int type) {
        this.type = type;
    }
    
    @Override
    public final boolean isOversized(final File file) {
        return file.length() > 1048576L;
    }
    
    /**
     * Skips newline characters and logs each run between them as its own entry. A run ends at the
     * next newline, or 4000 characters on when there is none, so "ab\ncd" logs "ab" and then "cd",
     * and an empty message logs nothing.
     */
    @Override
    public final void printChunked(final int priority, final String tag, final String message) {
        final int length = message.length();
        int start = 0;
        while (start < length) {
            if (message.charAt(start) == '\n') {
                start++;
                continue;
            }
            int end = Math.min(start + 4000, length);
            final int newline = message.indexOf(10, start);
            if (newline != -1) {
                end = newline;
            }
            Log.println(priority, tag, message.substring(start, end));
            start = end;
        }
    }
    
}
