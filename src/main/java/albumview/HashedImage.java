package albumview;

import java.io.File;

import media.AssetInfo;

/**
 * Holds an asset, its dHash file, and width and height values.
 */
public final class HashedImage {
    public final AssetInfo asset;

    public final File dHashFile;

    public final int width;

    public final int height;

    public HashedImage(AssetInfo assetInfo, File dHashFile, int i, int i2) {
        this.asset = assetInfo;
        this.dHashFile = dHashFile;
        this.width = i;
        this.height = i2;
    }
}
