package albumview;

/**
 * Pairs a hashed image with an integer index.
 */
public final class ClusterEntry {
    public final int index;
    public final HashedImage image;

    public ClusterEntry(int i, HashedImage hashedImage) {
        this.index = i;
        this.image = hashedImage;
    }
}
