/*
 * Maps the viewer's data-source calls onto the duplicate finder's own method names. Implementers
 * write numberOfItemsInSection and itemAt, and the default methods forward numberOfItems and
 * assetAt to them. The page, section and position pass through unchanged, and nothing is cached on
 * the way.
 */
package albumview;

import app.ui2.VaultAssetPageDataSource;
import app.ui2.VaultAssetPageViewController;
import app.vault2.VaultAsset;
import collection.adapter.GridIndexPath;

/**
 * The duplicate finder as the full-screen viewer's data source, under the names it answers by:
 * the item count of a group is numberOfItemsInSection, the photo at a position itemAt.
 */
public interface SelectionListener extends VaultAssetPageDataSource {
    int numberOfItemsInSection(VaultAssetPageViewController page, int section);

    @Override
    VaultAsset itemAt(VaultAssetPageViewController page, GridIndexPath position);

    @Override
    default int numberOfItems(VaultAssetPageViewController page, int section) {
        return numberOfItemsInSection(page, section);
    }

    @Override
    default VaultAsset assetAt(VaultAssetPageViewController page, GridIndexPath position) {
        return itemAt(page, position);
    }
}
