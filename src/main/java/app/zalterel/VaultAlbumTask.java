/*
 * Runs one album database operation per kind as a no-argument callback against
 * VaultRepository.dbManager. Kinds 0, 2 and 3 write the captured album as it stands, and kind 4
 * inserts it. Kind 1 and the default reload the album by id and then change that copy.
 */
package app.zalterel;

import app.cloud2.CloudSyncManager;

import java.util.Date;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import app.vault.VaultRepository;

import app.vault2.RepositoryHolder;
import app.vault2.VaultAlbum;
import app.vault2.VaultDao;

public final class VaultAlbumTask implements Function0 {
    public final int kind;
    public final VaultAlbum album;

    public VaultAlbumTask(VaultAlbum vaultAlbum, int kind) {
        this.kind = kind;
        this.album = vaultAlbum;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                VaultAlbum vaultAlbum = this.album;

                VaultRepository.dbManager.updateAlbum(vaultAlbum);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 1: {
                // Reloads the stored album by albumId, so the captured object itself is left
                // unchanged; nothing happens if no row is found.
                app.vault.DBManager repositoryHolder = VaultRepository.dbManager;
                long albumId = this.album.albumId;
                VaultAlbum VaultAlbum = ((VaultDao) repositoryHolder.dao).findAssetById(albumId);
                if (VaultAlbum != null) {
                    VaultAlbum.setHidden(true);
                    AppLogger.log("VaultBloc", "DBManager: setVaultAlbumPasswordUnlocked true");
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 2: {
                VaultAlbum vaultAlbum = this.album;

                VaultRepository.dbManager.updateAlbum(vaultAlbum);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 3: {
                VaultAlbum vaultAlbum = this.album;

                VaultRepository.dbManager.updateAlbum(vaultAlbum);
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            case 4: {
                app.vault.DBManager repositoryHolder = VaultRepository.dbManager;
                VaultAlbum album = this.album;
                // album must be non-null; the id insertAsset returns is passed straight to
                // findAssetById.
                Intrinsics.checkNotNullParameter(album, "album");
                VaultDao dao = (VaultDao) repositoryHolder.dao;
                dao.findAssetById(dao.insertAsset(album));
                Unit unit = Unit.INSTANCE;
                return unit;
            }
            default: {
                // Any kind above 4 lands here; like kind 1 it acts on a freshly loaded copy and
                // does nothing when the id has no row.
                app.vault.DBManager repositoryHolder = VaultRepository.dbManager;
                long albumId = this.album.albumId;
                VaultAlbum VaultAlbum = ((VaultDao) repositoryHolder.dao).findAssetById(albumId);
                if (VaultAlbum != null) {
                    // Clears the password and the unlock code, marks the password as changed and
                    // stamps the update date, all before updateAlbum so the stored row gets them.
                    VaultAlbum.albumPassword = null;
                    VaultAlbum.passwordDirty = true;
                    VaultAlbum.unlockCode = null;
                    VaultAlbum.updateDate = new Date();
                    repositoryHolder.updateAlbum(VaultAlbum);
                    VaultAlbum.setHidden(false);
                    // A sync starts only when the reloaded album is not yet marked synced.
                    if (!VaultAlbum.synced) {
                        CloudSyncManager.INSTANCE.startSync();
                    }
                }
                Unit unit = Unit.INSTANCE;
                return unit;
            }
        }
    }
}
