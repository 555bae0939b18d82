/*
 * The NanoHTTPD server writes an upload through open() and discards it through delete(). The file
 * itself is only created on the first open.
 */
package qo;

import fi.iki.elonen.NanoHTTPD;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * An uploaded file kept under its own name in the given folder while the local server parses a
 * request body (the server's temp file, named instead of random).
 */
public class NamedTempFile implements NanoHTTPD.TempFile {
    public final File file;
    private OutputStream stream;

    public NamedTempFile(File dir, String name) {
        // The result is ignored; if the folder cannot be made, open() throws instead.
        dir.mkdirs();
        this.file = new File(dir, name);
    }

    @Override
    public OutputStream open() throws IOException {
        // Repeated calls return the same stream. Two instances with the same name share one path,
        // and the second open truncates the file.
        if (stream == null) stream = new FileOutputStream(file);
        return stream;
    }

    @Override
    public void delete() throws IOException {
        if (stream != null) stream.close();
        stream = null;
        // A file that never existed is accepted; one that remains after deletion throws.
        if (file.exists() && !file.delete()) throw new IOException("could not delete " + file);
    }

    @Override
    public String getName() {
        return file.getAbsolutePath();
    }
}
