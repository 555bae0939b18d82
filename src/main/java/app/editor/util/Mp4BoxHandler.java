/*
 * Callback contract for walking MP4 boxes: the walker asks whether to accept a container or a box,
 * then calls the matching process method.
 */
package app.editor.util;

import app.zalterel.FileInfo;
import com.drew.lang.SequentialReader;
import java.io.IOException;

/**
 * What Closer.parseMp4Boxes asks of the one who walks an MP4's boxes (the shape of
 * metadata-extractor's Mp4Handler): a container is opened and walked into, a box is read whole and
 * may hand the rest of its level to another handler.
 */
public interface Mp4BoxHandler {
    /**
     * True makes the walker call processContainer for this box.
     */
    boolean shouldAcceptContainer(FileInfo box);

    void processContainer(FileInfo box, SequentialReader stream) throws IOException;

    boolean shouldAcceptBox(FileInfo box);

    /**
     * The returned handler takes over the rest of this level.
     */
    Mp4BoxHandler processBox(FileInfo box, byte[] payload) throws IOException;
}
