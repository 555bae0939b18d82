package app.gallery2;

import androidx.lifecycle.LifecycleOwner;

import java.util.List;

import app.vault2.AlbumFetchedResults;

import kp.l_2;

import lp.j_2;

import xo.i_2;

/**
 * One class serves two callbacks chosen by index. Index 0 takes album results and observes them.
 * Any other index takes the asset list.
 */
public final class FragmentCallback implements l_2 {

    public final int index;
    public final AssetGridFragment fragment;

    public FragmentCallback(AssetGridFragment fragment, int index) {
        this.index = index;
        this.fragment = fragment;
    }

    @Override
    public final Object b(Object obj) {
        i_2 unit = i_2.a;
        int i = this.index;
        AssetGridFragment fragment = this.fragment;
        switch (i) {
            case 0:
                AlbumFetchedResults fetchedResults = (AlbumFetchedResults) obj;
                int headerIndex = AssetGridFragment.headerSectionIndex;
                // Null results are ignored, so the previously stored results stay in place.
                if ((fetchedResults != null ? 1 : 0) != 0) {
                    fragment.albumFetchedResults = fetchedResults;
                    LifecycleOwner viewLifecycleOwner = fragment.getViewLifecycleOwner();
                    j_2.f(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                    // Each list the results deliver goes through a second callback with index 1
                    // into setItems.
                    fetchedResults.observe(viewLifecycleOwner, new FragmentCallback(fragment, 1));
                    break;
                }
                break;
            default:
                List assetList = (List) obj;
                int sectionIndex = AssetGridFragment.headerSectionIndex;
                j_2.g(assetList, "it");
                fragment.setItems(assetList, null);
                break;
        }
        return unit;
    }
}
