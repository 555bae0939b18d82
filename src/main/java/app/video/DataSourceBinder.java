/*
 * Implementations each handle one source type and set it as the data source of either Android
 * media reader; only the extractor binding declares IOException.
 */
package app.video;

import android.media.MediaExtractor;
import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * Points a media extractor or a metadata retriever at one kind of video source (the video
 * decoder's source binding).
 */
public interface DataSourceBinder {
    void bindExtractor(MediaExtractor extractor, Object source) throws IOException;

    void bindRetriever(MediaMetadataRetriever retriever, Object source);
}
