/*
 * Serves vault files over HTTP to a cast renderer. serve maps the request path to a vault file, by
 * file name or by asset id, then answers with the file's plain bytes, whole or as one byte range.
 * Decryption happens as the response is read: DecryptingStream pulls from a reader already moved
 * to the range start, stops after the range's length, and closes the reader when it is closed.
 */
package upnp;

import android.webkit.MimeTypeMap;

import app.ui.StorageDirs;
import app.vault.crypto.EncryptedFileReader;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

/**
 * The cast media server: the renderer fetches the video being cast from here as
 * "/<asset id>.<extension>" (or "/<vault file name>"), decrypted on the fly, with byte ranges for seeking.
 */
public final class LocalServer extends NanoHTTPD {
    public LocalServer(int port) {
        super(port);
    }

    @Override
    public Response serve(IHTTPSession session) {
        // Leading slashes are dropped, so "//12.mp4" and "/12.mp4" give the same name.
        String name = session.getUri().replaceFirst("^/+", "");
        File file = new File(StorageDirs.vaultRoot, name);
        int dot = name.lastIndexOf('.');
        if (!file.isFile() && dot > 0) file = new File(StorageDirs.vaultRoot, name.substring(0, dot));
        // The player casts "/<asset identifier>.<extension>" (castCurrentAsset): the identifier is the asset's id.
        String stem = dot > 0 ? name.substring(0, dot) : name;
        // Only an all-digit stem of at most 18 digits is looked up; that always fits in a long, so
        // parseLong cannot fail.
        if (!file.isFile() && stem.matches("\\d{1,18}")) {
            app.vault2.VaultAsset asset = app.vault.VaultBloc.getAssetById(Long.parseLong(stem));
            if (asset != null) file = new File(StorageDirs.vaultRoot, asset.fileName);
        }
        // Names with a slash or ".." and names that matched no file all get 404.
        if (name.isEmpty() || name.contains("/") || name.contains("..") || !file.isFile()) {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
        }
        String ext = dot > 0 ? name.substring(dot + 1).toLowerCase(Locale.ROOT) : "";
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        if (mime == null) mime = "application/octet-stream";
        EncryptedFileReader reader = new EncryptedFileReader(file);
        long length = reader.plainLength;
        long start = 0, end = length - 1;
        String range = session.getHeaders().get("range");
        boolean partial = range != null && range.startsWith("bytes=");
        if (partial) {
            // With limit -1, split keeps a trailing empty part: "bytes=100-" gives ["100", ""], an
            // open end, and "bytes=-500" gives ["", "500"], the last 500 bytes.
            String[] p = range.substring(6).split("-", -1);
            try {
                if (p[0].isEmpty()) {
                    // A suffix longer than the file starts at 0.
                    start = Math.max(0, length - Long.parseLong(p[1]));
                } else {
                    start = Long.parseLong(p[0]);
                    // An end past the file is cut to its last byte: "bytes=0-999999" on a
                    // 1000-byte file gives 0-999.
                    if (p.length > 1 && !p[1].isEmpty()) end = Math.min(end, Long.parseLong(p[1]));
                }
            } catch (NumberFormatException e) {
                // A range that does not parse, such as "bytes=-" or "bytes=a-b", is ignored, and
                // the whole file goes out with 200.
                partial = false;
            }
            // A start past the end, such as "bytes=2000-" on 1000 bytes, gets 416 with the total
            // size. The reader is closed here because no stream will own it.
            if (partial && start > end) {
                reader.close();
                Response r = newFixedLengthResponse(Response.Status.RANGE_NOT_SATISFIABLE, "text/plain", "");
                r.addHeader("Content-Range", "bytes */" + length);
                return r;
            }
        }
        reader.seekTo(start);
        // The range is inclusive: 100-199 gives 100 bytes.
        long count = end - start + 1;
        Response r = newFixedLengthResponse(partial ? Response.Status.PARTIAL_CONTENT : Response.Status.OK, mime, new DecryptingStream(reader, count), count);
        r.addHeader("Accept-Ranges", "bytes");
        if (partial) r.addHeader("Content-Range", "bytes " + start + "-" + end + "/" + length);
        return r;
    }

    /** The plain bytes of a vault file from the reader's position, at most count of them. */
    static final class DecryptingStream extends InputStream {
        private final EncryptedFileReader reader;
        private long remaining;

        DecryptingStream(EncryptedFileReader reader, long count) {
            this.reader = reader;
            this.remaining = count;
        }

        @Override
        public int read() throws IOException {
            byte[] one = new byte[1];
            return read(one, 0, 1) == 1 ? one[0] & 0xff : -1;
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            if (remaining <= 0) return -1;
            int n = reader.readDecrypted(b, off, (int) Math.min(len, remaining));
            if (n > 0) remaining -= n;
            return n;
        }

        @Override
        public void close() {
            reader.close();
        }
    }
}
