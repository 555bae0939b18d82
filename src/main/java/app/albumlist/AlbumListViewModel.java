/*
 * Keeps the album list screen's state in a SavedStateHandle so that it survives recreation: the
 * excluded album names, the selecting set, and the picker, selecting and fake-mode flags.
 * displayAlbums is a MediatorLiveData fed by albumSelection and by a mapped view of the excluded
 * names, each through an AlbumListLiveDataMapper. Exclusions change by writing a new array under
 * KEY_EXCLUDED_ALBUMS, which reaches displayAlbums through the live data that getLiveData returns
 * for that key.
 */
package app.albumlist;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.fragment.app.ContractObserver;

import java.util.ArrayList;
import java.util.HashSet;

import app.prirezo.ObserverWrapper;
import app.ui3.BlockingDispatcher;
import app.ui3.FontStateFlow;
import app.vault.VaultEditTask;
import app.vault2.AlbumType2;
import app.vault2.RepositoryHolder;
import kotlin.jvm.internal.Intrinsics;

public final class AlbumListViewModel extends ViewModel {
    public final MediatorLiveData displayAlbums;
    public final boolean isFakeMode;
    public final SavedStateHandle savedState;
    public final app.vault.DBManager vaultRepo;
    public final MutableLiveData albumSelection;

    /**
     * KEY_IS_FAKE_MODE must be present in the handle; a missing value fails checkNotNull and the
     * model is not built.
     */
    public AlbumListViewModel(app.vault.DBManager vaultRepo, SavedStateHandle savedStateHandle) {
        Intrinsics.checkNotNullParameter(vaultRepo, "vaultRepo");
        this.vaultRepo = vaultRepo;
        this.savedState = savedStateHandle;
        Boolean fakeModeValue = (Boolean) savedStateHandle.get("KEY_IS_FAKE_MODE");
        Intrinsics.checkNotNull(fakeModeValue);
        boolean fakeMode = fakeModeValue.booleanValue();
        this.isFakeMode = fakeMode;
        this.displayAlbums = new MediatorLiveData();
        this.albumSelection = new MutableLiveData();
        MutableLiveData excludedAlbumsLiveData = savedStateHandle.getLiveData("KEY_EXCLUDED_ALBUMS");
        AlbumListLiveDataMapper excludedMapper = new AlbumListLiveDataMapper(this, 0);
        MediatorLiveData mappedExcludedAlbums = new MediatorLiveData();
        mappedExcludedAlbums.addSource(excludedAlbumsLiveData, new ContractObserver(excludedMapper, mappedExcludedAlbums));
        FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new VaultEditTask(vaultRepo, fakeMode, AlbumType2.CreateAlbum, null, 2));
        FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new VaultEditTask(vaultRepo, fakeMode, AlbumType2.AdAlbum, null, 2));
        // The ad entry is always excluded at start. In normal use the create-album entry is hidden
        // too, while picker use keeps it and hides the recently-deleted album instead.
        addExcludedAlbum(AlbumType2.AdAlbum.getValue());
        if (!isPicker()) {
            addExcludedAlbum(AlbumType2.CreateAlbum.getValue());
        } else {
            addExcludedAlbum(AlbumType2.RecentlyDeleted.getValue());
        }
        AlbumListLiveDataMapper selectionMapper = new AlbumListLiveDataMapper(this, 1);
        MediatorLiveData mediatorLiveData = this.displayAlbums;
        mediatorLiveData.addSource(this.albumSelection, new ObserverWrapper(selectionMapper, 4));
        AlbumListLiveDataMapper excludedListMapper = new AlbumListLiveDataMapper(this, 2);
        mediatorLiveData.addSource(mappedExcludedAlbums, new ObserverWrapper(excludedListMapper, 4));
        SavedStateHandle handle = this.savedState;
        // A selection restored from saved state is kept; otherwise an empty set is stored.
        // selectingAlbums then returns this same stored set, so callers' in-place edits persist.
        HashSet selectingAlbums = (HashSet) handle.get("KEY_SELECTING_ALBUM");
        if (selectingAlbums == null) {
            selectingAlbums = new HashSet();
        }
        handle.set("KEY_SELECTING_ALBUM", selectingAlbums);
    }

    /**
     * Rebuilds the list with every copy of the name removed and the name appended last, so the
     * name appears once, at the end; for example, [A, B] plus A gives [B, A]. A new array is
     * stored on every call, which notifies the excluded-albums live data.
     */
    public final void addExcludedAlbum(String albumName) {
        Intrinsics.checkNotNullParameter(albumName, "albumName");
        ArrayList updated = new ArrayList();
        String[] excludedAlbums = excludedAlbums();
        ArrayList remaining = new ArrayList();
        for (String name : excludedAlbums) {
            if (!Intrinsics.areEqual(name, albumName)) {
                remaining.add(name);
            }
        }
        updated.addAll(remaining);
        updated.add(albumName);
        String[] strArr = (String[]) updated.toArray(new String[0]);
        Intrinsics.checkNotNullParameter(strArr, "value");
        this.savedState.set("KEY_EXCLUDED_ALBUMS", strArr);
    }

    /**
     * Never returns null. When nothing is stored, a one-element placeholder array comes back, and
     * addExcludedAlbum keeps that element ahead of the new name.
     */
    public final String[] excludedAlbums() {
        String[] strArr = (String[]) this.savedState.get("KEY_EXCLUDED_ALBUMS");
        return strArr == null ? new String[]{""} : strArr;
    }

    /**
     * The fallback is a new set that is not stored, so changes made to it are lost. The
     * constructor stores a set under this key, which avoids this case afterwards.
     */
    public final HashSet selectingAlbums() {
        HashSet hashSet = (HashSet) this.savedState.get("KEY_SELECTING_ALBUM");
        return hashSet == null ? new HashSet() : hashSet;
    }

    public final boolean isPicker() {
        Boolean bool = (Boolean) this.savedState.get("KEY_IS_PICKER");
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }

    public final boolean isSelecting() {
        Boolean bool = (Boolean) this.savedState.get("KEY_IS_SELECTING");
        if (bool != null) {
            return bool.booleanValue();
        }
        return false;
    }

    /**
     * Stores only when the name is present, and then removes every copy. An absent name leaves the
     * array and its observers untouched.
     */
    public final void removeExcludedAlbum(String albumName) {
        Intrinsics.checkNotNullParameter(albumName, "albumName");
        String[] excludedAlbums = excludedAlbums();
        if (kotlin.collections.ArraysKt.contains(excludedAlbums(), albumName)) {
            ArrayList remaining = new ArrayList();
            for (String name : excludedAlbums) {
                if (!Intrinsics.areEqual(name, albumName)) {
                    remaining.add(name);
                }
            }
            String[] strArr = (String[]) remaining.toArray(new String[0]);
            Intrinsics.checkNotNullParameter(strArr, "value");
            this.savedState.set("KEY_EXCLUDED_ALBUMS", strArr);
        }
    }

    /** The vault store the albums are queried from (the album query's name). */
    public final app.vault.DBManager getRepo() {
        return this.vaultRepo;
    }

    // The album list screen's names for the picker flag, the selection and the shown albums.
    public final boolean isPickingAlbum() {
        return isPicker();
    }

    @SuppressWarnings("unchecked")
    public final HashSet<app.vault2.VaultAlbum> selectedAlbums() {
        return selectingAlbums();
    }

    public final MediatorLiveData<java.util.List<app.vault2.VaultAlbum>> getAlbums() {
        return this.displayAlbums;
    }

    /** Fake-mode lists are nested in the decoy vault: no album banner there. */
    public final boolean isNested() {
        return this.isFakeMode;
    }

    /** Shows a special entry (the ad placeholder) by taking it off the excluded names. */
    public final void addSpecialAlbum(String albumName) {
        removeExcludedAlbum(albumName);
    }

    /**
     * Hides the entry again by putting the name back on the excluded list, at its end.
     */
    public final void removeSpecialAlbum(String albumName) {
        addExcludedAlbum(albumName);
    }

    /** Long-press reordering is off while albums are being selected. */
    public final boolean isDragDisabled() {
        return isSelecting();
    }
}
