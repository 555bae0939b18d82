/*
 * An immutable record of the four names reserved together for one vault item, alongside a shared
 * lock object.
 */
package app.vault;

/**
 * The names reserved for one vault file suit (VaultHelper.getNextFileName): the encrypted original
 * in StorageDirs.vaultRoot, its thumbnail and preview in thumbnailDir, the live part in liveDir
 * (empty when there is none).
 */
public final class FileNameHolder {
    /** Held while names are probed and the stored file index moves on. */
    public static final Object MUTEX = new Object();
    public final String fileName;
    public final String thumbnailName;
    public final String previewName;
    public final String liveName;

    /**
     * Stores the strings exactly as given and does no checking.
     */
    public FileNameHolder(String fileName, String thumbnailName, String previewName, String liveName) {
        this.fileName = fileName;
        this.thumbnailName = thumbnailName;
        this.previewName = previewName;
        this.liveName = liveName;
    }
}
