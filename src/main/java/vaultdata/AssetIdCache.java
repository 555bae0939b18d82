/*
 * ids is the very set object VaultAlbum holds, so a change through either name is one change. emit
 * posts to live data, which delivers on the main thread and keeps only the last of several quick
 * posts.
 */
package vaultdata;

import java.util.HashSet;

import app.vault2.VaultAlbum;

/**
 * The ids of the locked albums unlocked in this session (VaultAlbum.hiddenAlbumIds); idsChanged
 * tells the albums' observers (VaultAlbum.hiddenAlbumsLiveData) that the set changed.
 */
public final class AssetIdCache {
    public static final HashSet ids = VaultAlbum.hiddenAlbumIds;
    public static final Signal idsChanged = new Signal();

    private AssetIdCache() {
    }

    public static final class Signal {
        public void emit(Object value) {
            VaultAlbum.hiddenAlbumsLiveData.postValue(value);
        }
    }
}
