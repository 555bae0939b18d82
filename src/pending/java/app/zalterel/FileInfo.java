package app.zalterel;

import java.io.IOException;

import parsing.ByteReader;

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

    public FileInfo(ByteReader reader) throws IOException {
        this.size = (long) reader.readInt();
        this.path = reader.readString(4);
        if (this.size == 1) {
            this.size = reader.readLong();
        } else if (this.size == 0) {
            this.size = -1;
        }
        if (this.path.equals("uuid")) {
            reader.readString(16);
        }
    }

    public FileInfo(int unused) {}
}
