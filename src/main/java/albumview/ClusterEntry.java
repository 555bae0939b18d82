/*
 * Pairs a hashed image with the index of the group it belongs to.
 */
package albumview;

public final class ClusterEntry {
    public final int groupIndex;
    public final HashedImage image;

    public ClusterEntry(int i, HashedImage hashedImage) {
        this.groupIndex = i;
        this.image = hashedImage;
    }
}
