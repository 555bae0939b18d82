package com.bumptech.glide.integration.webp;

import java.io.IOException;

/** The WebP header parser's byte reader, a role of app.media.TaggedDelegate over an InputStream. */
public interface WebpHeaderReader {
    /** A big-endian unsigned 16-bit value. */
    int a() throws IOException;

    /** One byte, -1 at the end. */
    int g() throws IOException;

    /** Skips up to 4 bytes; the count passed. */
    long i() throws IOException;
}
