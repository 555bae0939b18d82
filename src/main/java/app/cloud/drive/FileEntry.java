/*
 * Mutable holder for a file's id, name and integer version.
 */
package app.cloud.drive;

public final class FileEntry {
    public String id;
    public String name;
    public int version;
}
