/*
 * Reloads an album by the id of the given one, applies one credential change to that stored copy,
 * and saves it.
 */
package app.vault;

import app.cloud2.CloudSyncManager;
import app.vault2.RepositoryHolder;
import app.vault2.VaultAlbum;
import app.vault2.VaultDao;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Updates a stored album from item; mode 0 sets the unlock code and its date, any other mode sets the
 * password.
 */
public final class VaultRename
        implements Function0<Unit> {
    public final int mode;
    public final VaultAlbum item;
    public final String newName;

    public VaultRename(VaultAlbum album, String newName, int flags) {
        this.item = album;
        this.newName = newName;
        this.mode = flags;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Unit invoke() {
        switch (mode) {
            case 0: {
                DBManager dbManager = VaultRepository.dbManager;
                VaultAlbum newItem = item;
                long albumId = newItem.albumId;
                // The fresh copy from the DAO is changed, not item; when no row has this id,
                // nothing is saved.
                VaultAlbum album = ((VaultDao) dbManager.dao).findAssetById(albumId);
                if (album != null) {
                    album.unlockCode = newName;
                    // Only the date comes from item; the code itself comes from newName.
                    album.unlockCodeDate = newItem.unlockCodeDate;
                    dbManager.saveAlbum(album);
                }
                break;
            }

            default: {
                DBManager dbManager = VaultRepository.dbManager;
                VaultAlbum newItem = item;
                long albumId = newItem.albumId;
                VaultAlbum album = ((VaultDao) dbManager.dao).findAssetById(albumId);
                if (album != null) {
                    album.setPassword(newName);
                    // The dirty flag is set before the save, so the stored row carries it;
                    // setHidden(false) is called only after saving.
                    album.passwordDirty = true;
                    dbManager.saveAlbum(album);
                    album.setHidden(false);
                    // Sync starts only for albums that are not fake.
                    if (!album.fake) {
                        CloudSyncManager.INSTANCE.startSync();
                    }
                }
                break;
            }
        }

        return Unit.INSTANCE;
    }
}
