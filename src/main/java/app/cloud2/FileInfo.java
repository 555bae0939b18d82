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
}
