/*
 * Turns inputs into updates of an AlbumListViewModel, with the branch picked by the mode fixed at
 * construction. Mode 0 takes an array of sort option strings and returns a MediatorLiveData fed
 * from the saved-state sort key through a ContractObserver that wraps ActionHandler mode 7. Mode 1
 * writes a list straight into displayAlbums. Any other mode unwraps a Pair, flattens nested lists
 * and writes the result to displayAlbums.
 */
package app.albumlist;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.fragment.app.ContractObserver;

import kotlin.jvm.functions.Function1;

import app.sticker.ui.ActionHandler;

import kotlin.Unit;

import java.util.List;

public final class AlbumListLiveDataMapper implements Function1 {
    public final int mode;

    public final AlbumListViewModel viewModel;

    public AlbumListLiveDataMapper(AlbumListViewModel albumListViewModel, int mode) {
        this.mode = mode;
        this.viewModel = albumListViewModel;
    }

    @Override
    public final Object invoke(Object obj) {
        int mode = this.mode;
        AlbumListViewModel albumListViewModel = this.viewModel;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                String[] sortOptions = (String[]) obj;
                MutableLiveData sortOption = albumListViewModel.savedState.getLiveData("KEY_ALBUM_SORT_OPTION");
                ActionHandler actionHandler = new ActionHandler(7, albumListViewModel, sortOptions);
                // A new mediator is built on each call, so each caller gets its own observer chain
                // on the same saved-state entry.
                MediatorLiveData result = new MediatorLiveData();
                result.addSource(sortOption, new ContractObserver(actionHandler, result));
                return result;
            case 1:
                List list = (List) obj;
                com.google.android.gms.internal.measurement.t_2.z(3, "AlbumListViewModel", "dragDrop live data update");
                albumListViewModel.displayAlbums.setValue(list);
                // Modes other than 0 return Unit; only mode 0 hands back a value the caller uses.
                return unit;
            default:
                // ActionHandler 7 pairs the query's sections (one, without a transform) with their sort style
                List sections = (List) (obj instanceof kotlin.Pair ? ((kotlin.Pair) obj).getSecond() : obj);
                // Only the first element decides whether to flatten: [[a, b], [c]] becomes [a, b,
                // c]. The isEmpty check keeps get(0) from running on an empty list, which is
                // passed on unchanged.
                List list2 = !sections.isEmpty() && sections.get(0) instanceof List ? kotlin.collections.CollectionsKt.flatten(sections) : sections;
                com.google.android.gms.internal.measurement.t_2.z(3, "AlbumListViewModel", "repo live data update");
                albumListViewModel.displayAlbums.setValue(list2);
                return unit;
        }
    }
}
