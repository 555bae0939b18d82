/*
 * Holds two maps keyed by album id, album counts and asset counts, stored as Object fields and
 * read back as Map<Long, Integer> through getFirst and getSecond.
 */
package app.vault;

import java.util.Map;

public final class PairHolder {
    public final Object albumsCount;
    public final Object assetsCount;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PairHolder)) {
            return false;
        }
        PairHolder getAssetsCountMapResult = (PairHolder) obj;
        // Calls equals on this object's own maps, so they must be non-null; a null map on the
        // other side simply compares unequal.
        if (this.albumsCount.equals(getAssetsCountMapResult.albumsCount) && this.assetsCount.equals(getAssetsCountMapResult.assetsCount)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int i = this.albumsCount.hashCode();
        return this.assetsCount.hashCode() + (i * 31);
    }

    @Override
    public final String toString() {
        return "GetAssetsCountMapResult(albumsCount=" + this.albumsCount + ", assetsCount=" + this.assetsCount + ")";
    }

    /** Child albums per album id (albumsCount). */
    @SuppressWarnings("unchecked")
    public final Map<Long, Integer> getFirst() {
        // The cast is unchecked, so key and value types are not verified here and a wrong entry
        // type only fails when an entry is read.
        return (Map<Long, Integer>) albumsCount;
    }

    /** Assets per album id (assetsCount). */
    @SuppressWarnings("unchecked")
    public final Map<Long, Integer> getSecond() {
        return (Map<Long, Integer>) assetsCount;
    }

    public PairHolder(Map map, Map map2) {
        this.albumsCount = map;
        this.assetsCount = map2;
    }
}
