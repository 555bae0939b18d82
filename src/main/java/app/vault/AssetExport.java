/*
 * An immutable pair of the file to share and the display name given to the receiver, both fixed at
 * construction.
 */
package app.vault;

import java.io.File;

/**
 * What the share sheet hands out for an asset: its (encrypted) file under the vault root, which
 * VaultFileProvider serves decrypted, and the name the receiving app sees.
 */
public final class AssetExport {
    public final File file;
    public final String fileName;

    public AssetExport(File file, String fileName) {
        this.file = file;
        this.fileName = fileName;
    }
}
