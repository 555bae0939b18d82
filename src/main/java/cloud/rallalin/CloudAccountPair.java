package cloud.rallalin;

import app.vault2.CloudEntry;
import app.vault2.VaultAsset;

/**
 * Pairs a cloud entry with the vault asset it belongs to.
 */
public final class CloudAccountPair {
    public CloudEntry settings;
    public VaultAsset asset;

    /** The entry under the name the upload scheduling uses. */
    public CloudEntry getEntry() { return settings; }

    public void setEntry(CloudEntry entry) { settings = entry; }
}
