/*
 * Wraps an input stream, keeps a running total of bytes read and reports that total to a listener
 * after every read call; closing closes the wrapped stream and then runs an optional callback.
 */
package app.server;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import java.io.IOException;
import java.io.InputStream;

import kotlin.jvm.internal.Intrinsics;

/**
 * 功能：包装原始输入流，监听读取
 */
public final class CountingInputStream extends InputStream {

    public final InputStream source;
    /**
     * Total bytes returned so far; end-of-stream and zero-length reads leave it unchanged.
     */
    public long count = 0;
    public final Function0 closeCallback;

    public final Function1 listener;

    public CountingInputStream(InputStream inputStream, Function1 listener, Function0 close) {
        super();
        Intrinsics.checkNotNullParameter(inputStream, "inputStream");

        this.source = inputStream;
        this.listener = listener;
        this.closeCallback = close;
    }

    @Override
    public void close() throws IOException {
        super.close();
        // If the wrapped close throws, the callback below does not run.
        this.source.close();

        Function0 r = this.closeCallback;
        if (r != null) {
            r.invoke();
        }
    }

    @Override
    public int read() throws IOException {
        int b = this.source.read();
        if (b != -1) {
            this.count++;
        }
        // The listener fires even at end of stream, with an unchanged total: reading 100 bytes and
        // then hitting the end reports 100 twice.
        this.listener.invoke(this.count);
        return b;
    }

    @Override
    public int read(byte[] b) throws IOException {
        Intrinsics.checkNotNullParameter(b, "b");
        int n = this.source.read(b);
        if (n > 0) {
            this.count += n;
        }
        this.listener.invoke(this.count);
        return n;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        Intrinsics.checkNotNullParameter(b, "b");
        int n = this.source.read(b, off, len);
        if (n > 0) {
            this.count += n;
        }
        this.listener.invoke(this.count);
        return n;
    }

}
