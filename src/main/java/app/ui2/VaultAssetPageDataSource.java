/*
 * Describes the viewer's items as sections of counted items, each fetched by a GridIndexPath. An
 * implementer writes only the three abstract methods. Every default forwards to one of them
 * unchanged, so the old and new names always give the same answer.
 */
package app.ui2;

import app.vault2.VaultAsset;
import collection.adapter.GridIndexPath;

/**
 * The screen that opened the full-screen viewer and gives it its items: the sections, the number
 * of items in each, and the item at a position. The viewer pages through them in that order.
 */
public interface VaultAssetPageDataSource {
    int numberOfSections(VaultAssetPageViewController page);

    int numberOfItems(VaultAssetPageViewController page, int section);

    VaultAsset assetAt(VaultAssetPageViewController page, GridIndexPath position);

    /** The same questions under the names the slideshow asks them by. */
    default int sectionCount(VaultAssetPageViewController page) {
        return numberOfSections(page);
    }

    default int itemCount(VaultAssetPageViewController page, int section) {
        return numberOfItems(page, section);
    }

    /**
     * itemAt and asset both end in assetAt, so a change there reaches the slideshow and the video
     * page alike.
     */
    default VaultAsset itemAt(VaultAssetPageViewController page, GridIndexPath position) {
        return assetAt(page, position);
    }

    /** The item under the name the video page asks it by. */
    default VaultAsset asset(VaultAssetPageViewController page, GridIndexPath position) {
        return assetAt(page, position);
    }
}
