/*
 * Feeds ViewPager2 fragment pages from a list of vault assets. Diffing runs on a background pool
 * shared by every adapter. The page count follows the differ's list, and page fragments come from
 * a provider held weakly. submitList builds a parallel list of long ids from each asset's
 * sizeBytes, and getItemId and containsItem read it.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import collectionutil.CollectionSizes;
import diffing.DiffExecutors;
import diffing.ListDiffer;
import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.AdapterListUpdateCallback;
import app.vault2.VaultAsset;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class VaultAssetPagerAdapter extends FragmentStateAdapter {
    public final ListDiffer differ;
    public ArrayList itemIds;
    /**
     * createFragment casts whatever get() returns, so the provider must still be reachable
     * whenever pages are created.
     */
    public final WeakReference hostRef;

    public VaultAssetPagerAdapter(Fragment fragment, PageProvider pageProvider) {
        super(fragment);
        this.hostRef = new WeakReference(pageProvider);
        AssetDiffCallback diffCallback = new AssetDiffCallback();
        // Forwards each finished diff to this adapter as item insert, remove, move and change
        // notifications.
        AdapterListUpdateCallback holo = new AdapterListUpdateCallback(this);
        // lazily create the shared background executor for diffing
        synchronized (DiffExecutors.lock) {
            // Under the lock only the first adapter creates the two-thread pool; later adapters
            // reuse it.
            if (DiffExecutors.ioExecutor == null) {
                DiffExecutors.ioExecutor = Executors.newFixedThreadPool(2);
            }
        }
        ExecutorService executorService = DiffExecutors.ioExecutor;
        this.differ = new ListDiffer(holo, new AsyncDifferConfig.Builder<Object>(diffCallback).setBackgroundThreadExecutor(executorService).build());
    }

    @Override
    public final int getItemCount() {
        // The count changes when the background diff is applied, not at the moment submitList is
        // called.
        return this.differ.getCurrentList().size();
    }

    @Override
    public final long getItemId(int i) {
        ArrayList arrayList = this.itemIds;
        // Returns -1 before any submit or past the end: with three ids, position 3 gives -1.
        if (arrayList == null || i >= arrayList.size()) {
            return -1;
        }
        ArrayList arrayList2 = this.itemIds;
        Object obj = arrayList2.get(i);
        return ((Number) obj).longValue();
    }

    @Override
    public final boolean containsItem(long j) {
        ArrayList arrayList = this.itemIds;
        // j is boxed to a Long, which matches the Long entries stored by submitList.
        return arrayList != null && arrayList.contains(j);
    }

    @Override
    public final Fragment createFragment(int i) {
        Object obj = this.hostRef.get();
        return ((PageProvider) obj).getPage(i);
    }

    public final void submitList(List list) {
        ArrayList arraylist = new ArrayList(CollectionSizes.sizeOrDefault(list));
        Iterator it = list.iterator();
        while (it.hasNext()) {
            // Two assets with equal sizeBytes get the same id.
            arraylist.add(Long.valueOf(((VaultAsset) it.next()).sizeBytes));
        }
        // The ids are replaced before the diff is posted, so for a while getItemId can reflect the
        // new list while getItemCount still reports the old one.
        this.itemIds = arraylist;
        this.differ.submitList(list, null);
    }

    /** The stable ids and the list submit under the viewer's names. */
    public final ArrayList getAssetIds() {
        return this.itemIds;
    }

    public final void submitAssets(List list) {
        submitList(list);
    }

    /** The slideshow's name for the same: its slides are the list. */
    public final void setItems(List list) {
        submitList(list);
    }
}
