/*
 * Answers one question about a given file: whether it has outgrown its size limit.
 */
package app.storage;

import java.io.File;

/** Says when a file has grown too big (the log file's rotation check). */
public interface FileSizeFilter {
    boolean isOversized(File file);
}
