/*
 * Compares either two albums or two assets, chosen by the kind fixed at construction. Every kind
 * other than 15 and 24 is treated as assets, and a mismatched element type throws
 * ClassCastException.
 */
package comparators;

import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;

import java.util.Comparator;

/**
 * Orders selected items before they are moved or deleted, so they are handled in the order the
 * screen shows them. 15 and 24 (album list): albums by their position (order), then name; 12:
 * assets by import date.
 */
public final class ItemComparator implements Comparator<Object> {
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public int compare(Object first, Object second) {
        if (kind == 15 || kind == 24) {
            VaultAlbum a = (VaultAlbum) first;
            VaultAlbum b = (VaultAlbum) second;
            int byOrder = Integer.compare(a.order, b.order);
            // String.valueOf makes a null name compare as the text null. When two orders are both
            // 2, the case-sensitive name comparison puts Beach before beach.
            return byOrder != 0 ? byOrder : String.valueOf(a.name).compareTo(String.valueOf(b.name));
        }
        VaultAsset a = (VaultAsset) first;
        VaultAsset b = (VaultAsset) second;
        if (a.importDate == null || b.importDate == null) {
            // Assets without an import date sort first, and two without dates compare as equal.
            return a.importDate == null ? (b.importDate == null ? 0 : -1) : 1;
        }
        return a.importDate.compareTo(b.importDate);
    }
}
