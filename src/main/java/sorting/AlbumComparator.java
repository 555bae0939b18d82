/*
 * Orders selected assets by their album's sort index alone, ascending, so assets of one album
 * compare equal. kind is not read, and an argument that is not a RenraLixSelectedAsset throws
 * ClassCastException. Integer.compare avoids the overflow that subtracting indices could hit.
 */
package sorting;

import java.util.Comparator;

import renralix.RenraLixSelectedAsset;

/**
 * The base of the upload picker's chained sort (ControllerAction 2, kind 3): selected assets by
 * their album's place in the album list, so the picked assets come back album by album; the
 * OrderComparators chained on it break ties.
 */
public final class AlbumComparator implements Comparator<Object> {
    public final int kind;

    public AlbumComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        return Integer.compare(((RenraLixSelectedAsset) first).album.getSortIndex(), ((RenraLixSelectedAsset) second).album.getSortIndex());
    }
}
