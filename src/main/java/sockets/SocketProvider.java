/*
 * Implementations have to supply only create. By default there is no fallback, and
 * createFallbackFactory delegates to fallback, so overriding fallback alone changes both.
 */
package sockets;

import java.io.IOException;

/** Makes the data channel of one RTP track (one factory for the RTP callers of app.net and rtsp). */
public interface SocketProvider {
    /** Opens a channel for the track with the given index. */
    DataChannel create(int index) throws IOException;

    /** The provider to try when this one's channels get no data; null when there is none. */
    default SocketProvider fallback() {
        return null;
    }

    default SocketProvider createFallbackFactory() {
        return fallback();
    }
}
