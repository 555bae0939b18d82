package sockets;

import com.google.android.exoplayer2.upstream.DataSource;

/** One RTP track's data channel (also SocketPair in the RTP callers). */
public interface DataChannel extends DataSource {
    /** The local port the channel receives on, -1 when it is not bound. */
    int getLocalPort();
}
