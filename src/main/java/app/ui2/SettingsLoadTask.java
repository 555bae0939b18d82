/*
 * A Function0 whose invoke runs one of three vault actions on the stored items, chosen by index.
 * Index 0, and any index other than 0 or 1, fetches or creates an album and adds the items to it.
 * The album is named by the localized default name or by the special album type's name, and
 * completion goes to an AnchorConnection carrying the store and fragment. Index 1 launches a
 * TaskContinuation over the items on the sync dispatcher. Every branch returns Unit.
 */
package app.ui2;

import android.content.SharedPreferences;

import app.zalterel.SyncAction;
import alert2.AlertViewController;
import app.prefs.AppPrefs;
import app.ui.TaskContinuation;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.Localizer;
import app.ui3.FontStateFlow;
import app.vault.VaultRepository;
import app.vault2.AlbumType;
import app.vault2.VaultAlbum;
import cn.evnemex.pv.PVApplication;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.List;

public final class SettingsLoadTask implements Function0 {
    public final int index;

    public final List<? extends Object> items;

    public final AssetGridFragment appState;

    public final AlertViewController store;

    public SettingsLoadTask(List<? extends Object> items, AlertViewController store, AssetGridFragment appState, int i) {
        this.index = i;
        this.items = items;
        this.store = store;
        this.appState = appState;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        // index is final and set in the constructor, so one instance takes the same branch on
        // every call.
        switch (this.index) {
            case 0:
                int i = AssetGridFragment.DEFAULT_MODE;
                VaultRepository vaultRepository = AppScope.scope;
                String strJ = Localizer.localize(VaultRepository.DEFAULT_ALBUM_NAME);
                SharedPreferences sharedPreferences = AppPrefs.preferences;
                VaultAlbum vaultAlbumGetOrCreateAlbum = vaultRepository.getOrCreateAlbum(strJ, null, PVApplication.flag);
                // A null album from getOrCreateAlbum throws here, before any asset is added.
                Intrinsics.checkNotNull(vaultAlbumGetOrCreateAlbum);
                // The two add branches build the AnchorConnection the same way except for its last
                // argument, 0 here and 1 in the default branch.
                VaultRepository.addAssetsToAlbum(this.items, vaultAlbumGetOrCreateAlbum, new AnchorConnection(this.store, this.appState, 0));
                return unit;
            case 1:
                int i2 = AssetGridFragment.DEFAULT_MODE;
                VaultRepository vaultRepository2 = AppScope.scope;
                SyncAction albumAction = new SyncAction(4, this.store, this.appState);
                vaultRepository2.getClass();
                VaultRepository.deleteInProgress = false;
                // The deletion runs on the sync dispatcher. SyncAction code 4 receives the
                // result.
                FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new TaskContinuation(this.items, vaultRepository2, albumAction, null, 14));
                return unit;
            // Any index other than 0 and 1, negative values included, ends up here.
            default:
                int i3 = AssetGridFragment.DEFAULT_MODE;
                VaultRepository vaultRepository3 = AppScope.scope;
                String strE = AlbumType.special.albumName;
                SharedPreferences sharedPreferences2 = AppPrefs.preferences;
                VaultAlbum vaultAlbumGetOrCreateAlbum2 = vaultRepository3.getOrCreateAlbum(strE, null, PVApplication.flag);
                Intrinsics.checkNotNull(vaultAlbumGetOrCreateAlbum2);
                VaultRepository.addAssetsToAlbum(this.items, vaultAlbumGetOrCreateAlbum2, new AnchorConnection(this.store, this.appState, 1));
                return unit;
        }
    }
}
