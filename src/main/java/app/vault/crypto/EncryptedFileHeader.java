/*
 * Holds the two values read from a file's header, both fixed at construction; getFileSize returns
 * the same fileSize field.
 */
package app.vault.crypto;

/** The header of a file read through EncryptedFileInputStream: whether it is a vault (encrypted) file, and its plain size. */
public final class EncryptedFileHeader {
    public final boolean encrypted;
    public final long fileSize;

    public EncryptedFileHeader(boolean encrypted, long fileSize) {
        this.encrypted = encrypted;
        this.fileSize = fileSize;
    }

    public long getFileSize() {
        return fileSize;
    }
}
