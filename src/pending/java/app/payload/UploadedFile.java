/*
 * Holds a file name and its raw bytes as one value. Equality and hashing use the name plus the
 * element-by-element array contents, not array identity, so two uploads with the same name and
 * bytes compare equal.
 */
package app.payload;

import java.util.Arrays;

public final class UploadedFile extends FilePayload {
    public final String filename;
    public final byte[] contents;

    public UploadedFile(String filename, byte[] contents) {
        this.filename = filename;
        this.contents = contents;
    }

    @Override
    public final boolean equals(Object object) {
        boolean equal;
        if (object == this) {
            equal = true;
        } else {
            if (object instanceof UploadedFile) {
                FilePayload other = (FilePayload) object;
                // Only UploadedFile instances reach this point, so the cast below is safe.
                String filename = ((UploadedFile) other).filename;
                equal = false;

                // filename must be non-null, because equals and hashCode call methods on it
                // directly.
                if (this.filename.equals(filename)) {
                    if (other instanceof UploadedFile) {
                        object = ((UploadedFile) other).contents;
                    } else {
                        object = ((UploadedFile) object).contents;
                    }
                    // Compares the arrays element by element; two null arrays count as equal.
                    boolean equals = Arrays.equals(this.contents, (byte[]) ((byte[]) object));
                    if (equals) {
                        equal = true;
                    }
                }
                return equal;
            }
            equal = false;
        }
        return equal;
    }

    @Override
    public final int hashCode() {
        // Mixes the name hash with Arrays.hashCode, so equal instances hash alike; null contents
        // add 0.
        int hashCode = (this.filename.hashCode() ^ 1000003) * 1000003;
        return hashCode ^ (Arrays.hashCode(this.contents));
    }

    @Override
    public final String toString() {
        // Every byte is printed, so the string grows with the file size.
        return "File{filename=" + this.filename + ", contents=" + Arrays.toString(this.contents) + "}";
    }
}
