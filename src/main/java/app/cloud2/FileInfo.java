package app.cloud2;

/**
 * File metadata; size is in bytes.
 */
public final class FileInfo {
    public final long size;
    public final String key;
    public final String sha1;
    public final String name;

    public FileInfo(String key, String sha1, String name, long size) {
        this.key = key;
        this.size = size;
        this.sha1 = sha1;
        this.name = name;
    }

    /** A B2 HEAD's view of the same values: the file id, its content SHA-1, the large-file SHA-1 (info) and the length. */
    public String getFileId() { return key; }
    public String getContentSha1() { return sha1; }
    public String getInfo() { return name; }
    public long getContentLength() { return size; }
}
