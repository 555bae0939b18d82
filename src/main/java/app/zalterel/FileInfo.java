/*
 * Holds a path and a byte size, set directly, copied from another instance, or parsed from a box
 * header through a SequentialReader; -1 marks an unknown size.
 */
package app.zalterel;

import java.io.IOException;

import com.drew.lang.SequentialReader;

public class FileInfo {
    public String path;
    public long size;

    public FileInfo() {
        this.path = null;
        this.size = -1;
    }

    public FileInfo(FileInfo info) {
        this.size = info.size;
        this.path = info.path;
    }

    public FileInfo(long size_, String path_) {
        this.path = path_;
        this.size = size_;
    }

    public FileInfo(SequentialReader reader) throws IOException {
        this.size = (long) reader.getUInt32();
        this.path = reader.getString(4);
        // A 32-bit size of 1 means a 64-bit size follows the four-character type, and 0 becomes
        // -1.
        if (this.size == 1) {
            this.size = reader.getInt64();
        } else if (this.size == 0) {
            this.size = -1;
        }
        // A "uuid" type carries 16 more bytes, which are read and dropped.
        if (this.path.equals("uuid")) {
            reader.getString(16);
        }
    }

    /**
     * Leaves path null and size 0, not the -1 the no-argument constructor sets.
     */
    public FileInfo(int unused) {}
}
