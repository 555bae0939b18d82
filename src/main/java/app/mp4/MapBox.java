/*
 * Full box holding a map of entries and a size3 value, neither of which the constructor sets.
 */
package app.mp4;

import java.io.IOException;
import java.util.HashMap;

import app.zalterel.FileInfo;

import com.drew.lang.SequentialReader;

public final class MapBox extends FullBox {

    public HashMap entries;
    public long size3;

    public MapBox(SequentialReader boxReader, FileInfo fileInfo) throws IOException {
        super(boxReader, fileInfo);
    }
}
