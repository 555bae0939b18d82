/*
 * Immutable holder of an image's AssetInfo, a File, and its width and height, taken in that order
 * by the constructor.
 */
package albumview;

import java.io.File;

import media.AssetInfo;

public final class HashedImage {
    public final AssetInfo hash;

    public final File file;

    public final int width;

    public final int height;

    public HashedImage(AssetInfo assetInfo, File dHashFile, int i, int i2) {
        this.hash = assetInfo;
        this.file = dHashFile;
        this.width = i;
        this.height = i2;
    }
}
