/*
 * Kotlin callback whose action is picked by index. Index 0 takes AlbumFetchedResults, stops
 * observing any earlier results, stores the new ones on the fragment and observes them with an
 * index-1 callback. Any other index takes an asset list and hands it to the grid via setItems.
 * Through this chain, fetched results feed the grid each time they emit.
 */
package app.gallery2;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import app.vault2.AlbumFetchedResults;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class FragmentCallback implements Function1 {

    public final int index;
    public final AssetGridFragment fragment;

    public FragmentCallback(AssetGridFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        int i = this.index;
        AssetGridFragment fragment = this.fragment;
        switch (i) {
            case 0:
                AlbumFetchedResults fetchedResults = (AlbumFetchedResults) obj;
                int headerIndex = AssetGridFragment.headerSectionIndex;
                // Null results change nothing: the fragment keeps its earlier results and
                // observer.
                if ((fetchedResults != null ? 1 : 0) != 0) {
                    // Throws if the fragment has no view yet, and the observation below is tied to
                    // the view's lifecycle.
                    LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                    // The results they replace (an earlier sort's) stop feeding the grid.
                    if (fragment.albumFetchedResults != null && fragment.albumFetchedResults != fetchedResults) fragment.albumFetchedResults.removeObservers(viewLifecycleOwner);
                    fragment.albumFetchedResults = fetchedResults;
                    Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                    fetchedResults.observe(viewLifecycleOwner, new FragmentCallback(fragment, 1));
                    break;
                }
                break;
            default:
                List assetList = (List) obj;
                int sectionIndex = AssetGridFragment.headerSectionIndex;
                // A null list throws here instead of reaching the grid.
                Intrinsics.checkNotNullParameter(assetList, "it");
                fragment.setItems(assetList, null);
                break;
        }
        return unit;
    }

    /** Hands the loaded results (or null when there are none) to the grid. */
    public final void deliver(Object results) {
        invoke(results);
    }

    /** The same, under the tag screen's loader's name (VaultActions 3). */
    public final void onLoaded(Object results) {
        invoke(results);
    }
}
