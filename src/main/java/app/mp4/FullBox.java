/*
 * Reads the full-box header after the parent info: a one-byte version, then three skipped flag
 * bytes.
 */
package app.mp4;

import java.io.IOException;

import app.zalterel.FileInfo;

import com.drew.lang.SequentialReader;

public abstract class FullBox extends FileInfo {

    public final int version;

    public FullBox(SequentialReader boxReader, FileInfo fileInfo) throws IOException {
        super(fileInfo);
        this.version = boxReader.getUInt8();
        boxReader.skip(3);
    }
}
