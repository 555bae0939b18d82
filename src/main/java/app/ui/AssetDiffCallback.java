/*
 * Lets DiffUtil decide which pager pages hold the same item and which changed, so only changed
 * pages rebind.
 */
package app.ui;

import androidx.recyclerview.widget.DiffUtil;
import app.vault2.VaultAsset;

/** The viewer pager's item diff: the same item has the same id (sizeBytes, the page's stable id). */
public final class AssetDiffCallback extends DiffUtil.ItemCallback<Object> {
    @Override
    public boolean areItemsTheSame(Object oldItem, Object newItem) {
        // Both items are cast to VaultAsset, so any other type in the list throws.
        return ((VaultAsset) oldItem).sizeBytes == ((VaultAsset) newItem).sizeBytes;
    }

    @Override
    public boolean areContentsTheSame(Object oldItem, Object newItem) {
        return oldItem.equals(newItem);
    }
}
