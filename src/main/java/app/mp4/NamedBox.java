/*
 * Full box carrying a label and a size2 value, neither of which the constructor assigns.
 */
package app.mp4;

import java.io.IOException;

import app.zalterel.FileInfo;

import com.drew.lang.SequentialReader;

public final class NamedBox extends FullBox {

    public String label;
    public long size2;

    public NamedBox(SequentialReader boxReader, FileInfo fileInfo) throws IOException {
        super(boxReader, fileInfo);
    }
}
