/*
 * Box without the version header that only wraps the parent file info.
 */
package app.mp4;

import app.zalterel.FileInfo;

public final class PlainBox extends FileInfo {
    public PlainBox(FileInfo fileInfo) {
        super(fileInfo);
    }
}
