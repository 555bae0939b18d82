/*
 * Turns a delivered list into a call on CoverPickerFragment: the list is passed to updateAlbumList
 * with a null second argument, and Unit is returned. CoverPickerFragment.setUpBars creates it with
 * index 0 and registers it on its AlbumDataSource.
 */
package app.album4;

import java.util.List;

import app.ui2.AssetGridFragment;

public final class AlbumListCallback implements kotlin.jvm.functions.Function1 {
    public final /* synthetic */ int index;
    public final /* synthetic */ CoverPickerFragment fragment;

    public /* synthetic */ AlbumListCallback(CoverPickerFragment coverPickerFragment, int i) {
        this.index = i;
        this.fragment = coverPickerFragment;
    }

    @Override
    public Object invoke(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        CoverPickerFragment coverPickerFragment = this.fragment;
        List it = (List) obj;
        // Both branches do the same work, so every index value gives the same result. A null list
        // fails the not-null check before updateAlbumList is reached.
        switch (this.index) {
            case 0:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                int i = AssetGridFragment.INIT_MARKER;
                coverPickerFragment.updateAlbumList(it, null);
                return unit;
            default:
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                int i2 = AssetGridFragment.INIT_MARKER;
                coverPickerFragment.updateAlbumList(it, null);
                return unit;
        }
    }
}
