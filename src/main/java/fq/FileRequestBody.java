/*
 * An OkHttp request body over a file on disk. It declares the file's length and streams the file's
 * bytes into the sink when the request is written.
 */
package fq;

import java.io.File;
import java.io.IOException;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/** An upload body that streams a file, of the given type (the file's length is its content length). */
public final class FileRequestBody extends RequestBody {
    public final File file;
    public final MediaType type;

    public FileRequestBody(File file, MediaType type) {
        this.file = file;
        this.type = type;
    }

    @Override
    public MediaType contentType() {
        return type;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Opens a new source on every call, so a retried request can write the body again;
        // try-with-resources closes it.
        try (Source source = Okio.source(file)) {
            sink.writeAll(source);
        }
    }
}
