/*
 * Wraps one VaultDatabase and the single DAO it returns, exposing that DAO under several field
 * names and adding save, batch and lookup methods over it. Album and tag saves pick insert or
 * update by whether the id field is still 0, then store the returned row id back so the next save
 * updates. Batch methods run inside one transaction, so a failing element rolls back the whole
 * batch. Transfer records are read with raw SQL on the CloudId table. Album and asset queries go
 * to a RepositoryHolder built on demand over the same DAO.
 */
package app.vault;

import app.vault2.UserSession;

import java.util.List;

import app.vault2.AlbumAssetKey;
import app.vault2.AssetMoveUpdate;
import app.vault2.AssetFileSizeUpdate;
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
    /**
     * dao, target, vaultDao, repository and albumDao all refer to the one object assigned in the
     * constructor.
     */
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
        // vaultDao() is called once, and every alias below shares the instance it returns.
        this.dao = database.vaultDao();
        this.vaultDao = this.dao;
        this.repository = this.dao;
        this.target = this.dao;
        this.albumDao = this.dao;
    }

    /**
     * Casts to the implementation class to reach its adapters and handlers. A VaultDao of another
     * class makes this throw ClassCastException.
     */
    private VaultDaoImpl impl() {
        return (VaultDaoImpl) dao;
    }

    /** Stores a new cloud account and returns it with its row id. */
    public final UserSession insertCloudAccount(UserSession account) {
        // The returned row id is written into sessionId, so the same object is both changed and
        // returned.
        account.sessionId = impl().getCloudAccountAdapter().insertAndReturnId(account);
        return account;
    }

    /** Writes a changed cloud account (the CloudAccount update, selector 19). */
    public final void updateCloudAccount(UserSession account) {
        impl().cloudAccountUpdate.handle(account);
    }

    public final void saveAlbum(VaultAlbum album) {
        // An albumId of 0 marks an unsaved album. Example: a new album gets the inserted row id,
        // say 12, so saving the same object again updates row 12.
        if (album.albumId == 0) {
            album.albumId = dao.insertAsset(album);
        } else {
            dao.deleteAsset(album);
        }
    }

    /**
     * Alias, so the same rule applies: an album with id 0 is inserted, not updated.
     */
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
        // Same rule as saveAlbum: 0 means insert, and the new id is kept on the object.
        if (tag.albumId == 0) {
            tag.albumId = dao.insertTag(tag);
        } else {
            dao.updateTag(tag);
        }
    }

    /** The live tag with this name (real tags first, then those of the decoy vault), or null. */
    public final TagAlbum findTag(String name) {
        // Real tags are searched before decoy tags, so a name present in both returns the real
        // tag.
        for (boolean fake : new boolean[]{false, true}) {
            for (Object o : dao.queryTagsByFlag(fake)) {
                TagAlbum tag = (TagAlbum) o;
                // A null name matches nothing, so both passes run and null is returned. The
                // comparison is case-sensitive.
                if (name != null && name.equals(tag.name)) {
                    return tag;
                }
            }
        }
        return null;
    }

    /** Stores each item by its type (assets, albums, tags). */
    public final void updateItems(List items) {
        // One transaction for the whole list, so a failing save undoes the earlier ones. Items of
        // other types are skipped, and list order is kept.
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

    /**
     * Alias: each item is inserted or updated by the same per-type rule as in updateItems,
     * whatever this method's name says.
     */
    public final void insertItems(List items) {
        updateItems(items);
    }

    /**
     * Writes the assets' file sizes: both callers (VaultWorker kind 1, the information page's MultiActionTask 11)
     * pair an asset's id (the key's first field) with the size they computed for it (its second).
     */
    public final void updateAlbumAssets(List keys) {
        java.util.ArrayList sizes = new java.util.ArrayList();
        // Each key becomes one size update, with its two fields passed in their declared order.
        for (Object o : keys) sizes.add(new AssetFileSizeUpdate(((AlbumAssetKey) o).albumId, ((AlbumAssetKey) o).assetId));
        updateFileSizes(sizes);
    }

    public final void upsertAlbumAssets(List keys) {
        updateAlbumAssets(keys);
    }

    /** Writes the file sizes of assets in one batch (kind 13). */
    public final void updateFileSizes(List sizes) {
        // runInTransaction commits only if handleMultiple returns, so a failing row rolls back the
        // earlier size writes.
        database.runInTransaction(() -> impl().assetFileSizeUpdate.handleMultiple(sizes));
    }

    /** Writes each album's order key (id, orderKeyStr) in one transaction (the kind-10 partial update). */
    public void upsertSortKeys(List keys) {
        VaultDaoImpl dao = impl();
        java.util.ArrayList updates = new java.util.ArrayList();
        for (Object o : keys) {
            app.vault2.SortKeyEntry key = (app.vault2.SortKeyEntry) o;
            // Every entry is converted to the handler's update shape before the transaction opens,
            // so a bad cast fails before anything is written.
            updates.add(new app.vault2.AlbumOrderKeyUpdate(key.id, key.orderKeyStr));
        }
        androidx.room.RoomDatabase database = dao.database;
        // If handleMultiple throws, setTransactionSuccessful is skipped and endTransaction rolls
        // every order key back.
        database.beginTransaction();
        try {
            dao.albumOrderKeyUpdate.handleMultiple(updates);
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }

    /** RepositoryHolder's database case over this DAO (its queries and batch inserts). */
    private app.vault2.RepositoryHolder holder() {
        // A new holder is created on each call, so nothing carries over between lookups.
        return new app.vault2.RepositoryHolder(0, dao);
    }

    public final app.vault2.QueryResults fetchAlbums(app.sortoptions.TitleStyle sortOption, String keyWord, List excludedNames, java.util.Set excludedIds, VaultAlbum parentAlbum, boolean fake, boolean includeFake) {
        // fetchAlbums and queryAlbums are identical pass-throughs.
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

    public final void updateAlbumOrders(List albums) {
        holder().updateAlbumOrders(albums);
    }

    public final void updateAlbumOrderKeys(List updates) {
        holder().updateAlbumOrderKeys(updates);
    }

    public final void updateAssetFileSizes(List updates) {
        holder().updateAssetFileSizes(updates);
    }

    // Transfer records (CloudCompat). The CloudId row of an asset on a drive account is a
    // CloudEntry (name: the drive's file id, fileId: the resumable upload url, size: the asset id,
    // flags: the upload status); the last task's items are CloudLastTaskRecordV2 rows.

    private java.util.ArrayList<app.vault2.CloudEntry> entries(String where, Object[] args) {
        // where is concatenated into the SQL, so it must be one of the fixed strings passed below.
        // The values are bound separately from args.
        android.database.Cursor cursor = database.query(new androidx.sqlite.db.SimpleSQLiteQuery("SELECT * FROM CloudId WHERE " + where, args));
        java.util.ArrayList<app.vault2.CloudEntry> list = new java.util.ArrayList<>();
        try {
            while (cursor.moveToNext()) {
                // Rows are read in cursor order. The cursor is closed even when reading a row
                // throws.
                list.add(VaultDaoImpl.readUploadTask(cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    private static int typeOf(app.cloud.callbacks.IndexedState cloudType) {
        // The cloud type's value must be a Number and is bound as an int. Any other type throws
        // ClassCastException.
        return ((Number) cloudType.value).intValue();
    }

    /** Stores a new transfer record and returns it with its row id. */
    public final app.vault2.CloudEntry insertTaskRecord(app.vault2.CloudEntry record) {
        // The insertion adapter's row id is stored on the record, and the same object is returned.
        record.rowId = impl().uploadTaskInsertion.insertAndReturnId(record);
        return record;
    }

    /** Writes changed transfer records (the CloudId update, kind 20). */
    public final void saveTaskRecords(List records) {
        // A null list is a no-op.
        if (records != null) {
            impl().uploadTaskUpdate.handleMultiple(records);
        }
    }

    /** The account's transfer record of this drive file, or null. */
    public final app.vault2.CloudEntry findTaskRecord(app.cloud.callbacks.IndexedState cloudType, String userID, String fileId) {
        // LIMIT 1 is part of the where text, so at most one row is read and any later matches are
        // ignored.
        java.util.ArrayList<app.vault2.CloudEntry> list = entries("cloudType = ? AND userID = ? AND fileId = ? LIMIT 1", new Object[]{typeOf(cloudType), userID, fileId});
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * The account's transfer records of these items: drive file ids (text), or vault assets (by
     * asset id); null: all of the account's records.
     */
    public final java.util.List findTaskRecords(app.cloud.callbacks.IndexedState cloudType, String userID, List ids) {
        java.util.ArrayList<app.vault2.CloudEntry> all = entries("cloudType = ? AND userID = ?", new Object[]{typeOf(cloudType), userID});
        // A null ids list returns every record of the account. An empty list returns none.
        if (ids == null) {
            return all;
        }
        java.util.HashSet<Object> keys = new java.util.HashSet<>();
        for (Object id : ids) {
            // Assets are reduced to their id so they can match a record's size field. Other ids
            // are used as given.
            keys.add(id instanceof VaultAsset ? (Object) ((VaultAsset) id).getId() : id);
        }
        java.util.ArrayList<app.vault2.CloudEntry> found = new java.util.ArrayList<>();
        for (app.vault2.CloudEntry entry : all) {
            // HashSet lookups use equals, so a key only matches a stored value of the same boxed
            // type.
            if (keys.contains(entry.name) || (entry.size != null && keys.contains(entry.size))) {
                found.add(entry);
            }
        }
        return found;
    }

    /** Removes one transfer record (the CloudId delete, kind 4). */
    public final void deleteTaskRecord(app.vault2.CloudEntry record) {
        impl().uploadTaskDeletion.handle(record);
    }

    /** Removes records of either kind: transfer records (CloudId) and last-task items. */
    public final void deleteTaskRecords(List records) {
        // A null list is a no-op. Otherwise every deletion runs in one transaction, and elements
        // of other types are ignored.
        if (records == null) {
            return;
        }
        database.runInTransaction(() -> {
            for (Object record : records) {
                if (record instanceof app.vault2.CloudEntry) {
                    impl().uploadTaskDeletion.handle(record);
                } else if (record instanceof app.vault2.CloudLastTaskRecordV2) {
                    impl().lastTaskRecordDeletion.handle(record);
                }
            }
        });
    }

    /** The signed-in accounts of a drive kind under this login, live (one section). */
    public final app.vault2.AlbumFetchedResults fetchCloudAccounts(int cloudType, String userLogin) {
        com.google.android.gms.internal.ads.RawQueryBuilder query = new com.google.android.gms.internal.ads.RawQueryBuilder("CloudAccount", null);
        query.l(new report.DataReportClient("cloudType == ? and userLogin == ?", new Object[]{cloudType, userLogin}));
        app.vault2.AlbumFetchedResults results = new app.vault2.AlbumFetchedResults(UserSession.class, query, dao, null);
        // refresh loads the current rows before the results are returned, so the caller sees data
        // without another call.
        results.refresh();
        return results;
    }
}
