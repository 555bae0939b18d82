package app.vault;

import app.vault2.UserSession;

import java.util.List;

import app.vault2.AlbumAssetKey;
import app.vault2.AssetMoveUpdate;
import app.vault2.TagAlbum;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;
import app.vault2.VaultDaoImpl;
import cn.evnemex.pv.database.VaultDatabase;

/**
 * The vault's database access for the repository: one VaultDatabase and its DAO (the callers know
 * the DAO as dao, target and albumDao). Saves insert what has no id yet and update the rest.
 * VaultDao's abstract names are crossed (insertAsset takes an album, deleteAsset(VaultAlbum) is the
 * stamped album update): the calls below go by the parameter types.
 */
public final class DBManager {
    public final VaultDatabase database;
    public final VaultDao dao;
    public final VaultDao target;
    /** The DAO under the names other callers use. */
    public final VaultDao vaultDao, repository;
    public final VaultDao albumDao;

    /** The open vault database's manager (set when VaultBloc opens it). */
    public static DBManager instance;

    public final VaultDao getVaultDao() {
        return dao;
    }

    public DBManager(VaultDatabase database) {
        this.database = database;
        this.dao = database.vaultDao();
        this.vaultDao = this.dao;
        this.repository = this.dao;
        this.target = this.dao;
        this.albumDao = this.dao;
    }

    private VaultDaoImpl impl() {
        return (VaultDaoImpl) dao;
    }

    /** Stores a new cloud account and returns it with its row id. */
    public final UserSession insertCloudAccount(UserSession account) {
        account.sessionId = impl().getCloudAccountAdapter().insertAndReturnId(account);
        return account;
    }

    /** Writes a changed cloud account (the CloudAccount update, selector 19). */
    public final void updateCloudAccount(UserSession account) {
        impl().cloudFileDeletion.handle(account);
    }

    public final void saveAlbum(VaultAlbum album) {
        if (album.albumId == 0) {
            album.albumId = dao.insertAsset(album);
        } else {
            dao.deleteAsset(album);
        }
    }

    public final void updateAlbum(VaultAlbum album) {
        saveAlbum(album);
    }

    public final void saveAsset(VaultAsset asset) {
        if (asset.sizeBytes == 0) {
            asset.sizeBytes = dao.insertAlbum(asset);
        } else {
            dao.updateAlbum(asset);
        }
    }

    public final void updateAsset(VaultAsset asset) {
        saveAsset(asset);
    }

    public final void update(VaultAsset asset) {
        saveAsset(asset);
    }

    /** Inserts a new asset and returns it with its row id. */
    public final VaultAsset createAsset(VaultAsset asset) {
        asset.sizeBytes = dao.insertAlbum(asset);
        return asset;
    }

    public final void saveTag(TagAlbum tag) {
        if (tag.albumId == 0) {
            tag.albumId = dao.insertTag(tag);
        } else {
            dao.updateTag(tag);
        }
    }

    /** The live tag with this name (real tags first, then those of the decoy vault), or null. */
    public final TagAlbum findTag(String name) {
        for (boolean fake : new boolean[]{false, true}) {
            for (Object o : dao.queryTagsByFlag(fake)) {
                TagAlbum tag = (TagAlbum) o;
                if (name != null && name.equals(tag.name)) {
                    return tag;
                }
            }
        }
        return null;
    }

    /** Stores each item by its type (assets, albums, tags). */
    public final void updateItems(List items) {
        database.runInTransaction(() -> {
            for (Object item : items) {
                if (item instanceof VaultAsset) {
                    saveAsset((VaultAsset) item);
                } else if (item instanceof VaultAlbum) {
                    saveAlbum((VaultAlbum) item);
                } else if (item instanceof TagAlbum) {
                    saveTag((TagAlbum) item);
                }
            }
        });
    }

    public final void insertItems(List items) {
        updateItems(items);
    }

    /** Moves each asset to the album of its key (a batched partial update, kind 16). */
    public final void updateAlbumAssets(List keys) {
        database.runInTransaction(() -> {
            for (Object o : keys) {
                AlbumAssetKey key = (AlbumAssetKey) o;
                VaultAsset asset = dao.findAlbumById(key.assetId);
                if (asset != null) {
                    impl().cloudUserDeletion.handle(new AssetMoveUpdate(key.assetId, key.albumId, asset.importDate, asset.mediaType, new java.util.Date()));
                }
            }
        });
    }

    public final void upsertAlbumAssets(List keys) {
        updateAlbumAssets(keys);
    }

    /** Writes the file sizes of assets in one batch (kind 13). */
    public final void updateFileSizes(List sizes) {
        database.runInTransaction(() -> impl().uploadTaskUpdate.handleMultiple(sizes));
    }

    /** Writes each album's order key (id, orderKeyStr) in one transaction (the kind-10 partial update). */
    public void upsertSortKeys(List keys) {
        VaultDaoImpl dao = impl();
        java.util.ArrayList updates = new java.util.ArrayList();
        for (Object o : keys) {
            app.vault2.SortKeyEntry key = (app.vault2.SortKeyEntry) o;
            updates.add(new app.vault2.AlbumOrderKeyUpdate(key.id, key.orderKeyStr));
        }
        androidx.room.RoomDatabase database = dao.database;
        database.beginTransaction();
        try {
            dao.tagDeletionOrUpdate.insert(updates);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** RepositoryHolder's database case over this DAO (its queries and batch inserts). */
    private app.vault2.RepositoryHolder holder() {
        return new app.vault2.RepositoryHolder(0, dao);
    }

    public final app.vault2.QueryResults fetchAlbums(app.sortoptions.TitleStyle sortOption, String keyWord, List excludedNames, java.util.Set excludedIds, VaultAlbum parentAlbum, boolean fake, boolean includeFake) {
        return holder().queryAlbums(sortOption, keyWord, excludedNames, excludedIds, parentAlbum, fake, includeFake);
    }

    public final app.vault2.QueryResults queryAlbums(app.sortoptions.TitleStyle sortOption, String keyWord, List excludedNames, java.util.Set excludedIds, VaultAlbum parentAlbum, boolean fake, boolean includeFake) {
        return holder().queryAlbums(sortOption, keyWord, excludedNames, excludedIds, parentAlbum, fake, includeFake);
    }

    public final VaultAsset findAssetByFileName(String fileName) {
        return holder().findAssetByFileName(fileName);
    }

    public final VaultAsset upsertAsset(VaultAsset asset) {
        return holder().upsertAsset(asset);
    }

    public final void insertAlbums(List albums) {
        holder().insertAlbums(albums);
    }

    public final void insertAssets(List assets) {
        holder().insertAssets(assets);
    }

    public final void insertTagsBatch(List tags) {
        holder().insertTagsBatch(tags);
    }
}
