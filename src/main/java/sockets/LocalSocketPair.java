/*
 * Forwards every DataSource call to its own UdpDataSource and reports an unset local port as -1.
 * Closing closes its own socket and then its paired channel.
 */
package sockets;

import android.net.Uri;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.upstream.UdpDataSource;
import java.io.IOException;

/** An RTP channel over a UDP socket; {@link #paired} is its RTCP companion, closed with it. */
public final class LocalSocketPair implements DataChannel {
    public final UdpDataSource source = new UdpDataSource();
    public LocalSocketPair paired;

    @Override
    public int getLocalPort() {
        int port = source.getLocalPort();
        // UdpDataSource reports UDP_PORT_UNSET until its socket is open.
        return port == UdpDataSource.UDP_PORT_UNSET ? -1 : port;
    }

    @Override
    public void addTransferListener(TransferListener listener) {
        source.addTransferListener(listener);
    }

    @Override
    public long open(DataSpec spec) throws IOException {
        return source.open(spec);
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        return source.read(buffer, offset, length);
    }

    @Override
    public Uri getUri() {
        return source.getUri();
    }

    @Override
    public void close() {
        source.close();
        // A channel without a pair closes only its own socket.
        if (paired != null) paired.close();
    }
}
