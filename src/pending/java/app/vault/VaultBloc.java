package app.vault;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.ui.StorageDirs;
import app.ui3.CroppedBitmap;
import app.vault2.SortOrder;
import app.vault2.TagAlbum;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDaoImpl;
import cn.evnemex.pv.database.VaultDatabase;

/**
 * The vault's store (a Kotlin object in the program: INSTANCE, and static calls that take it as
 * first argument): albums, assets and tags in VaultDatabase through DBManager, their files under
 * StorageDirs, the album cache by id, and the live data that tells screens about changes.
 */
public class VaultBloc {
    public static final VaultBloc INSTANCE = new VaultBloc();
    public static final VaultBloc shared = INSTANCE;
    public static final String DEFAULT_ALBUM_NAME = "Default Album";
    /** Albums loaded so far, by id (VaultAlbum.getParentAlbum and VaultAsset read it). */
    public static final HashMap<Long, VaultAlbum> albumsById = new HashMap<>();
    public static final HashSet hiddenAlbumIds = VaultAlbum.hiddenAlbumIds;
    public static final MutableLiveData hiddenAlbumsLiveData = VaultAlbum.hiddenAlbumsLiveData;
    /** The album or asset last changed; screens observe it to reload. */
    public static final MutableLiveData changes = new MutableLiveData();
    public static volatile boolean deleteInProgress;
    public static DBManager dbManager;
    public static DBManager database;

    protected VaultBloc() {
    }

    /** Opens the vault's database (the application does it on start; a test may do it itself). */
    public static synchronized DBManager init(Context context) {
        if (dbManager == null) {
            dbManager = new DBManager(VaultDatabase.getInstance(context));
            database = dbManager;
        }
        return dbManager;
    }

    private static DBManager db() {
        return dbManager != null ? dbManager : init(cn.evnemex.pv.PVApplication.instance);
    }

    private static VaultAlbum cache(VaultAlbum album) {
        if (album != null) {
            albumsById.put(album.albumId, album);
        }
        return album;
    }

    public static VaultAlbum getAlbumById(long id) {
        VaultAlbum album = albumsById.get(id);
        return album != null ? album : cache(db().dao.findAssetById(id));
    }

    public static VaultAlbum albumById(long id) {
        return getAlbumById(id);
    }

    public static VaultAsset getAssetById(long id) {
        return db().dao.findAlbumById(id);
    }

    public static TagAlbum getTagById(long id) {
        return db().dao.findTagById(id);
    }

    /** The live album with this name under parent (null: a top-level album) in the real or decoy vault. */
    public static VaultAlbum findAlbum(String name, VaultAlbum parent, boolean fake) {
        return cache(db().dao.createAsset(fake, name, parent == null ? null : parent.albumId));
    }

    public static VaultAlbum findAlbumByName(String name, VaultAlbum parent, boolean fake) {
        return findAlbum(name, parent, fake);
    }

    /** The album with this name, created (last in order) when there is none. */
    public static VaultAlbum createAlbum(VaultBloc bloc, String name, boolean fake, VaultAlbum parent) {
        VaultAlbum album = findAlbum(name, parent, fake);
        if (album == null) {
            album = new VaultAlbum(fake, name, (int) (System.currentTimeMillis() / 1000), SortOrder.ImportDateAscending, null, null, false);
            album.setParentAlbum(parent);
            album.createDate = new Date();
            db().saveAlbum(album);
            cache(album);
            notifyAlbumUpdated(album);
        }
        return album;
    }

    public static VaultAlbum getOrCreateAlbum(String name, VaultAlbum parent, boolean fake) {
        return createAlbum(INSTANCE, name, fake, parent);
    }

    public static void notifyAlbumUpdated(VaultAlbum album) {
        changes.postValue(album);
    }

    public static void notifyAssetChanged(VaultAsset asset) {
        changes.postValue(asset);
    }

    public static void notifyAlbumsChanged() {
        changes.postValue(albumsById);
    }

    public static void setAlbumSortOption(VaultAlbum album, SortOrder sortOption) {
        album.sortOption = sortOption;
        db().saveAlbum(album);
        notifyAlbumUpdated(album);
    }

    /** Sets or clears (null) the album's 4-digit password. */
    public static void setAlbumPath(VaultAlbum album, String password) {
        album.setPassword(password);
        album.passwordDirty = true;
        db().saveAlbum(album);
        notifyAlbumUpdated(album);
    }

    public static void setAlbumPassword(VaultAlbum album, String password) {
        setAlbumPath(album, password);
    }

    /** Marks the album deleted (kept for the cloud sync until it is told) and drops it from the cache. */
    public static void markAlbumDeleted(VaultAlbum album) {
        album.deletedDate = new Date();
        db().saveAlbum(album);
        albumsById.remove(album.albumId);
        notifyAlbumUpdated(album);
    }

    public static void updateAssets(List assets) {
        db().updateItems(assets);
    }

    /** The asset's files in the vault: the encrypted original, thumbnail, preview and live part. */
    public static List<File> assetFiles(VaultAsset asset) {
        ArrayList<File> files = new ArrayList<>();
        files.add(new File(StorageDirs.vaultRoot, asset.fileName));
        if (asset.thumbnailName != null && !asset.thumbnailName.isEmpty()) {
            files.add(new File(StorageDirs.thumbnailDir, asset.thumbnailName));
        }
        if (asset.previewName != null && !asset.previewName.isEmpty()) {
            files.add(new File(StorageDirs.thumbnailDir, asset.previewName));
        }
        if (asset.caption != null && !asset.caption.isEmpty()) {
            files.add(new File(StorageDirs.liveDir, asset.caption));
        }
        return files;
    }

    public static long fileSize(File file) {
        return file != null && file.isFile() ? file.length() : 0L;
    }

    /** Bytes the asset takes in the vault, all its files together. */
    public static long computeAssetSize(VaultAsset asset) {
        long size = 0;
        for (File file : assetFiles(asset)) {
            size += fileSize(file);
        }
        return size;
    }

    public static long computeFileSize(VaultAsset asset) {
        return computeAssetSize(asset);
    }

    public static void deleteAssetFiles(VaultAsset asset) {
        for (File file : assetFiles(asset)) {
            file.delete();
        }
    }

    /** Removes the asset from the database (VaultChangeAdapter kind 1) and deletes its files. */
    public static void deleteAsset(VaultAsset asset) {
        VaultDaoImpl dao = (VaultDaoImpl) db().dao;
        db().database.runInTransaction(() -> dao.assetUpdate.handle(asset));
        deleteAssetFiles(asset);
        notifyAssetChanged(asset);
    }

    /** The asset's decrypted thumbnail (the preview when it has none); null when neither reads. */
    public static CroppedBitmap getAssetThumbnail(VaultAsset asset) {
        Bitmap bitmap = asset.loadThumbnail();
        if (bitmap == null) {
            bitmap = asset.loadPreview();
        }
        return bitmap == null ? null : new CroppedBitmap(bitmap);
    }

    public static CroppedBitmap thumbnailOf(VaultAsset asset) {
        return getAssetThumbnail(asset);
    }
}
