/*
 * Keeps the vault's albums, assets and tags in the database through DBManager, and their files
 * under StorageDirs, as one shared instance with static entry points. Every database step goes
 * through db(), which opens the store on first use. Albums read here are put in albumsById, so
 * later lookups by id skip the query. Writes save through DBManager and then post to changes, and
 * screens observing it reload. Imports copy the picked bytes to a temporary file, store them
 * through storeAsset and remove the copy. Long jobs such as album moves, deletes and album
 * creation run off the calling thread and report back on the main thread.
 */
package app.vault;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.sqlite.db.SimpleSQLiteQuery;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;

import app.sortoptions.FileSortOrder;
import app.ui.StorageDirs;
import app.vault.crypto.EncryptedFileInputStream;
import kotlin.jvm.functions.Function1;
import app.ui3.CroppedBitmap;
import app.vault2.SortOrder;
import app.vault2.SortOrderCompanion;
import app.vault2.TagAlbum;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.AlbumFetchedResults;
import app.vault2.AlbumType;
import app.vault2.AlbumType2;
import app.vault2.SqlIdentifier;
import app.vault2.VaultDao;
import com.google.android.gms.internal.ads.RawQueryBuilder;
import report.DataReportClient;
import app.vault2.VaultDaoImpl;
import cn.evnemex.pv.database.VaultDatabase;

/**
 * The vault's store (a Kotlin object in the program: INSTANCE, and static calls that take it as
 * first argument): albums, assets and tags in VaultDatabase through DBManager, their files under
 * StorageDirs, the album cache by id, and the live data that tells screens about changes.
 */
public class VaultBloc extends VaultBlocMembers {
    public static final VaultBloc INSTANCE = new VaultBloc();
    /**
     * Aliases of INSTANCE for callers that use other names; all of them are the same object.
     */
    public static final VaultBloc shared = INSTANCE;
    /** ReorderTouchCallback's tag store (it hands it to TagOrderTask with the dragged tags): this store, which saves tags. */
    public static final VaultBloc tagStore = INSTANCE;
    public static final String DEFAULT_ALBUM_NAME = "Default Album";
    /** The name of the album that recovered items go to (a cloud item whose album is gone, a restored item). */
    public static final int recoveredAlbumNameRes = cn.evnemex.pv.R.string.default_album;
    /** Albums loaded so far, by id (VaultAlbum.getParentAlbum and VaultAsset read it). */
    public static final HashMap<Long, VaultAlbum> albumsById = new HashMap<>();
    /**
     * The very set and live data objects VaultAlbum holds, reached through the store.
     */
    public static final HashSet hiddenAlbumIds = VaultAlbum.hiddenAlbumIds;
    public static final MutableLiveData hiddenAlbumsLiveData = VaultAlbum.hiddenAlbumsLiveData;
    /** The album or asset last changed; screens observe it to reload. */
    public static final MutableLiveData changes = new MutableLiveData();
    /**
     * Volatile, so a value written on one thread is seen on the others without a lock.
     */
    public static volatile boolean deleteInProgress;
    /**
     * The three point at the one DBManager that init creates, and stay null until then.
     */
    public static DBManager dbManager;
    public static DBManager database;
    /** The open database and its DAO (the search screen's name). */
    public static DBManager holder;
    /** The open database's DAO. */
    public static VaultDao dao;
    /** The same DAO under the name the importer's store step uses (assetDao.insert). */
    public static VaultDao assetDao;

    protected VaultBloc() {
    }

    /** Opens the vault's database; a test under another application may do it itself. */
    public static synchronized DBManager init(Context context) {
        if (dbManager == null) {
            dbManager = new DBManager(VaultDatabase.getInstance(context));
            database = dbManager;
            holder = dbManager;
            DBManager.instance = dbManager;
            // Every DAO alias set here is the same object as dbManager.dao.
            daoHolder.value = dbManager.dao;
            dao = dbManager.dao;
            assetDao = dao;
        }
        return dbManager;
    }

    static DBManager db() {
        // The lazy path: a call made before the static initializer could open the store opens it
        // with the application instance.
        return dbManager != null ? dbManager : init(cn.evnemex.pv.PVApplication.instance);
    }

    private static VaultAlbum cache(VaultAlbum album) {
        // A null result is returned as is and never cached, so a missing album is looked up again
        // the next time.
        if (album != null) {
            // A later album with the same id replaces the earlier object in the map.
            albumsById.put(album.albumId, album);
        }
        return album;
    }

    public static VaultAlbum getAlbumById(long id) {
        VaultAlbum album = albumsById.get(id);
        // A cache hit skips the database. A miss asks the DAO by id and caches what it finds, so
        // the same id gives the same object afterward.
        return album != null ? album : cache(db().dao.findAssetById(id));
    }

    public static VaultAlbum albumById(long id) {
        return getAlbumById(id);
    }

    public static VaultAsset getAssetById(long id) {
        // Asset lookups are not cached: each call goes to the DAO.
        return db().dao.findAlbumById(id);
    }

    public static TagAlbum getTagById(long id) {
        return db().dao.findTagById(id);
    }

    /** The live album with this name under parent (null: a top-level album) in the real or decoy vault. */
    public static VaultAlbum findAlbum(String name, VaultAlbum parent, boolean fake) {
        // The DAO's lookup takes the decoy flag, the name and the parent's id; a top-level album
        // passes a null parent id.
        return cache(db().dao.createAsset(fake, name, parent == null ? null : parent.albumId));
    }

    public static VaultAlbum findAlbumByName(String name, VaultAlbum parent, boolean fake) {
        return findAlbum(name, parent, fake);
    }

    /** A new album with this name, last in order: a blank name or one taken beside it fails (the pvbloc name errors). */
    public static VaultAlbum createAlbum(VaultBloc bloc, String name, boolean fake, VaultAlbum parent) {
        // A name of only spaces counts as blank, so "  " fails like "".
        if (name.trim().isEmpty()) throw sneakyThrow(new cn.evnemex.pv.pvbloc.InvalidAlbumNameError(name));
        // sneakyThrow lets these errors leave the method without a throws clause.
        if (findAlbum(name, parent, fake) != null) throw sneakyThrow(new cn.evnemex.pv.pvbloc.ExistSameNameAlbumNameError(name));
        return getOrCreateAlbum(name, parent, fake);
    }

    /**
     * The cast to T is erased, so any Throwable is thrown as is and the compiler asks for no
     * declaration. The RuntimeException return type only lets callers write throw before the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /** The album with this name, created (last in order) when there is none. */
    public static VaultAlbum getOrCreateAlbum(String name, VaultAlbum parent, boolean fake) {
        VaultAlbum album = findAlbum(name, parent, fake);
        if (album == null) {
            // The order is the creation time in seconds, so an album made later gets a larger
            // value and sorts after the earlier ones.
            album = new VaultAlbum(fake, name, (int) (System.currentTimeMillis() / 1000), SortOrder.ImportDateAscending, null, null, false);
            // The parent is set on the object before saving, so the saved row carries it; a null
            // parent keeps the album at the top level.
            album.setParentAlbum(parent);
            album.createDate = new Date();
            db().saveAlbum(album);
            // The album is cached and announced only after the save, so an observer that reloads
            // finds the row.
            cache(album);
            notifyAlbumUpdated(album);
        }
        return album;
    }

    public static void notifyAlbumUpdated(VaultAlbum album) {
        // postValue may be called from any thread. If several values are posted before the main
        // thread runs, observers see only the last one.
        changes.postValue(album);
    }

    public static void notifyAssetChanged(VaultAsset asset) {
        changes.postValue(asset);
    }

    public static void notifyAlbumsChanged() {
        // The whole cache map is posted as the value, a signal that many albums may have changed.
        changes.postValue(albumsById);
    }

    public static void setAlbumSortOption(VaultAlbum album, SortOrder sortOption) {
        album.sortOption = sortOption;
        db().saveAlbum(album);
        notifyAlbumUpdated(album);
    }

    public static void setAlbumSortOption(VaultAlbum album, FileSortOrder sortOption) {
        // The list sort's integer value is mapped to the album sort option; the cast requires that
        // value to be an Integer.
        setAlbumSortOption(album, SortOrderCompanion.fromValue((Integer) sortOption.value));
    }

    /** The album keeps an order the user set by dragging (its customized order is valid). */
    public static boolean isAlbumPinned(VaultAlbum album) {
        return album.customizedOrderValid;
    }

    /** Sets or clears (null) the album's 4-digit password. */
    public static void setAlbumPath(VaultAlbum album, String password) {
        album.setPassword(password);
        // The dirty flag is set before saving, so the saved row records that the password changed.
        album.passwordDirty = true;
        db().saveAlbum(album);
        notifyAlbumUpdated(album);
    }

    public static void setAlbumPassword(VaultAlbum album, String password) {
        setAlbumPath(album, password);
    }

    /** Marks the album deleted (kept for the cloud sync until it is told) and drops it from the cache. */
    public static void markAlbumDeleted(VaultAlbum album) {
        // The row is kept with a deletion date instead of being removed. The live queries here all
        // filter on deletedDate is NULL, so the album drops out of them.
        album.deletedDate = new Date();
        db().saveAlbum(album);
        // Removed from the cache, so getAlbumById reads it from the database again.
        albumsById.remove(album.albumId);
        notifyAlbumUpdated(album);
    }

    public static void updateAssets(List assets) {
        db().updateItems(assets);
    }

    /** The asset's files in the vault: the encrypted original, thumbnail, preview and live part. */
    public static List<File> assetFiles(VaultAsset asset) {
        ArrayList<File> files = new ArrayList<>();
        // The original is always listed, whether or not its file exists; the other parts are
        // listed only when their name is set and not empty.
        files.add(new File(StorageDirs.vaultRoot, asset.fileName));
        if (asset.thumbnailName != null && !asset.thumbnailName.isEmpty()) {
            files.add(new File(StorageDirs.thumbnailDir, asset.thumbnailName));
        }
        if (asset.previewName != null && !asset.previewName.isEmpty()) {
            files.add(new File(StorageDirs.thumbnailDir, asset.previewName));
        }
        if (asset.caption != null && !asset.caption.isEmpty()) {
            // The live part is stored under the name kept in caption, where storeAsset puts it.
            files.add(new File(StorageDirs.liveDir, asset.caption));
        }
        return files;
    }

    public static long fileSize(File file) {
        // Zero for null, a directory or a missing file, so a missing part adds nothing to a size.
        return file != null && file.isFile() ? file.length() : 0L;
    }

    /** The asset's size as the information page shows it (all its files). */
    public static long fileSize(VaultAsset asset) {
        return computeAssetSize(asset);
    }

    /** Bytes the asset takes in the vault, all its files together. */
    public static long computeAssetSize(VaultAsset asset) {
        long size = 0;
        // Example: a 3000-byte original and a 200-byte thumbnail, with no preview or live part,
        // give 3200.
        for (File file : assetFiles(asset)) {
            size += fileSize(file);
        }
        return size;
    }

    public static long computeFileSize(VaultAsset asset) {
        return computeAssetSize(asset);
    }

    public static void deleteAssetFiles(VaultAsset asset) {
        // Its callers remove the asset (the trash's delete for good, expired or synced deletions): the row goes with its files.
        db().database.runInTransaction(() -> ((VaultDaoImpl) db().dao).assetDeletion.handle(asset));
        for (File file : assetFiles(asset)) {
            file.delete();
        }
    }

    /** Removes the asset from the database (VaultChangeAdapter kind 1) and deletes its files. */
    public static void deleteAsset(VaultAsset asset) {
        VaultDaoImpl dao = (VaultDaoImpl) db().dao;
        // Observers hear of the asset only after both its row and its files are gone.
        db().database.runInTransaction(() -> dao.assetDeletion.handle(asset));
        deleteAssetFiles(asset);
        notifyAssetChanged(asset);
    }

    /** The asset's decrypted thumbnail (the preview when it has none); null when neither reads. */
    public static CroppedBitmap getAssetThumbnail(VaultAsset asset) {
        // Both loads go through the asset; a missing or unreadable thumbnail falls back to the
        // preview.
        Bitmap bitmap = asset.loadThumbnail();
        if (bitmap == null) {
            bitmap = asset.loadPreview();
        }
        return bitmap == null ? null : new CroppedBitmap(bitmap);
    }

    public static CroppedBitmap thumbnailOf(VaultAsset asset) {
        return getAssetThumbnail(asset);
    }

    // ---- Albums ----

    /** The album's live sub-albums (one level), by order. */
    public static List<VaultAlbum> getChildAlbums(VaultAlbum album) {
        ArrayList<VaultAlbum> list = new ArrayList<>();
        // Deleted albums are left out. Each result is cached, so getAlbumById later returns these
        // same objects.
        for (Object o : db().dao.queryAssets(new SimpleSQLiteQuery("SELECT * FROM VaultAlbum WHERE parentAlbumId = ? AND deletedDate is NULL ORDER BY `order`", new Object[]{album.albumId}))) {
            list.add(cache((VaultAlbum) o));
        }
        return list;
    }

    public static List<VaultAlbum> subAlbums(VaultAlbum album) {
        return getChildAlbums(album);
    }

    /** Every album under album, at any depth (each once, even with a parent cycle). */
    public static List<VaultAlbum> allChildAlbums(VaultAlbum album) {
        ArrayList<VaultAlbum> all = new ArrayList<>();
        HashSet<Long> seen = new HashSet<>();
        // The starting album's id is marked seen first, so a loop back to it never lists it among
        // its own sub-albums.
        seen.add(album.albumId);
        ArrayList<VaultAlbum> todo = new ArrayList<>(getChildAlbums(album));
        while (!todo.isEmpty()) {
            // Items are taken from the front, so the walk is breadth-first: all children, then all
            // grandchildren, each level in order.
            VaultAlbum child = todo.remove(0);
            // Example: A with child B, and B with child C, gives [B, C].
            if (seen.add(child.albumId)) {
                all.add(child);
                todo.addAll(getChildAlbums(child));
            }
        }
        return all;
    }

    public static List<VaultAlbum> getAllChildAlbums$default(VaultAlbum album) {
        return allChildAlbums(album);
    }

    /** Every live album of the real and the decoy vault. */
    public static List<VaultAlbum> getAllAlbums() {
        ArrayList<VaultAlbum> list = new ArrayList<>();
        // No vault filter here: real and decoy albums come together, by order.
        for (Object o : db().dao.queryAssets(new SimpleSQLiteQuery("SELECT * FROM VaultAlbum WHERE deletedDate is NULL ORDER BY `order`"))) {
            list.add(cache((VaultAlbum) o));
        }
        return list;
    }

    /** The live albums of one vault (fake: the decoy), without those named in excludedNames. */
    public static List<VaultAlbum> filterAlbums(List excludedNames, boolean fake) {
        ArrayList<VaultAlbum> list = new ArrayList<>();
        for (VaultAlbum album : getAllAlbums()) {
            // Example: fake false with excludedNames ["X"] keeps the real vault's albums except
            // one named X; a null list excludes nothing.
            if (album.fake == fake && (excludedNames == null || !excludedNames.contains(album.name))) {
                list.add(album);
            }
        }
        return list;
    }

    /**
     * Puts the vault's albums (fake: the decoy) back in order: the built-in albums at their fixed
     * places, the others numbered 0, 1, 2 ... in their present order.
     */
    public static void reorderRootAlbums(boolean fake) {
        // Built-in names map to fixed places only for top-level albums; a sub-album with a
        // built-in name is numbered like the rest.
        java.util.Map<String, AlbumType2> builtIn = AlbumType2.byName();
        int position = 0;
        for (VaultAlbum album : filterAlbums(null, fake)) {
            AlbumType2 type = album.parentAlbumId == null ? builtIn.get(album.name) : null;
            // position counts only the other albums, so [built-in, A, B] gives A 0 and B 1, and
            // the built-in album takes its type's order.
            int order = type != null ? type.getOrder() : position++;
            // Only albums whose order changed are written.
            if (album.order != order) {
                album.order = order;
                db().saveAlbum(album);
            }
        }
        // One notice for the whole pass, posted even when nothing changed.
        notifyAlbumsChanged();
    }

    /**
     * Copies each album of albums, with its sub-albums, into the other vault (real and decoy): a
     * copy of the same name, sort option and password under its parent's copy. sources and copies
     * are filled in step (index i: an album and its copy); seen stops at a parent loop.
     */
    public static void copyAlbumTree(List albums, ArrayList sources, ArrayList copies, HashSet seen) {
        copyAlbumTree(albums, null, sources, copies, seen);
    }

    private static void copyAlbumTree(List albums, VaultAlbum parentCopy, ArrayList sources, ArrayList copies, HashSet seen) {
        for (Object o : albums) {
            VaultAlbum album = (VaultAlbum) o;
            // seen is shared through the recursion, so an album met twice is copied only once.
            if (seen.add(album.albumId)) {
                // The copy goes to the other vault. An album of the same name already under the
                // parent copy is reused, not duplicated.
                VaultAlbum copy = getOrCreateAlbum(album.name, parentCopy, !album.fake);
                // The sort option and password overwrite the copy's own, whether it was reused or
                // new, before it is saved.
                copy.sortOption = album.sortOption;
                copy.setPassword(album.getPassword());
                db().saveAlbum(copy);
                sources.add(album);
                copies.add(copy);
                // Sub-albums are copied depth-first under this copy after the pair is recorded, so
                // sources and copies list each parent before its children.
                copyAlbumTree(getChildAlbums(album), copy, sources, copies, seen);
            }
        }
    }

    /**
     * Moves the albums, with their sub-albums and assets, into the other vault (real and decoy):
     * DBManager's moveAlbumsFakeNoFake, the work of TaskContinuation 16, on the background queue.
     * progress hears (album number, albums, item number, items); done runs once all are moved.
     */
    public static void moveAlbumsFakeNoFake(List albums, kotlin.jvm.functions.Function4 progress, kotlin.jvm.functions.Function0 done) {
        // Returns at once; the move and its callbacks run on the background dispatcher.
        app.ui3.BlockingDispatcher.async(app.ui3.BlockingDispatcher.background, new app.ui.TaskContinuation(albums, progress, done, null, 16));
    }

    /** moveAlbumsFakeNoFake under the album options' name (one album to the decoy vault). */
    public static void notifyAlbumsChanged(List albums, kotlin.jvm.functions.Function4 progress, kotlin.jvm.functions.Function0 done) {
        moveAlbumsFakeNoFake(albums, progress, done);
    }

    /** moveAlbumsFakeNoFake under the album picker's name (all root albums of one vault). */
    public static void groupAlbumsByParent(List albums, kotlin.jvm.functions.Function4 progress, kotlin.jvm.functions.Function0 done) {
        moveAlbumsFakeNoFake(albums, progress, done);
    }

    /** Creates (or finds) the album off the main thread and hands it to callback on the main thread. */
    public static void createAlbumAsync(String name, Object fake, Function1<? super VaultAlbum, ?> callback) {
        // Only Boolean.TRUE picks the decoy vault; null or any other object means the real one.
        boolean isFake = fake instanceof Boolean && (Boolean) fake;
        new Thread(() -> {
            VaultAlbum album = getOrCreateAlbum(name, null, isFake);
            // The album is made on a new thread, and the callback runs on the main looper.
            new Handler(Looper.getMainLooper()).post(() -> callback.invoke(album));
        }, "createAlbum").start();
    }

    /** The same with the two-argument callback the album pickers pass: (album, null), or (null, the failure). */
    public static void createAlbumAsync(String name, Object fake, kotlin.jvm.functions.Function2 callback) {
        boolean isFake = fake instanceof Boolean && (Boolean) fake;
        // The handler is bound to the main looper, so it may be built on any calling thread.
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                VaultAlbum album = getOrCreateAlbum(name, null, isFake);
                main.post(() -> callback.invoke(album, null));
            } catch (RuntimeException e) {
                main.post(() -> callback.invoke(null, e));
            }
        }, "createAlbum").start();
    }

    public static void createAlbum(String name, Context context, Function1 callback) {
        // Always the real vault; context is not used to create the album.
        createAlbumAsync(name, Boolean.FALSE, callback);
    }

    /** The same for the album list's (album, failure) callback. */
    public static void createAlbum(String name, Context context, kotlin.jvm.functions.Function2 callback) {
        createAlbumAsync(name, Boolean.FALSE, callback);
    }

    /** Zero-padded order index, as wide as the largest order, so that order keys sort as text. */
    public static String padOrderIndex(int order, int maxOrder) {
        // The width is the digit count of the largest order, at least 1; a negative maximum counts
        // as 0.
        int width = Math.max(1, String.valueOf(Math.max(maxOrder, 0)).length());
        // Example: order 7 with maxOrder 12 gives "07", so "07" sorts before "12" as text.
        return String.format(java.util.Locale.ROOT, "%0" + width + "d", order);
    }

    // ---- Assets ----

    private static String orderBy(FileSortOrder sort) {
        return orderBy((app.ui3.ValueWrapper) sort);
    }

    /** The ORDER BY of a sort option: 0/1 import date, 2/3 name, 4/5 creation date, 6/7 custom order, 8/9 size; odd values descending. */
    private static String orderBy(app.ui3.ValueWrapper sort) {
        // A null sort or a non-integer value falls back to 0, which is import date ascending.
        int v = sort != null && sort.value instanceof Integer ? (Integer) sort.value : 0;
        String[] columns = {"importDate", "importDate", "fileName", "fileName", "createDate", "createDate", "customizedOrder", "customizedOrder", "fileSize", "fileSize"};
        // Even values ascend and odd ones descend: 3 gives "fileName DESC", and an out-of-range 11
        // gives "importDate DESC".
        return (v >= 0 && v < columns.length ? columns[v] : "importDate") + (v % 2 == 0 ? " ASC" : " DESC");
    }

    private static ArrayList<VaultAsset> assets(String where, Object[] args, String orderAndLimit) {
        ArrayList<VaultAsset> list = new ArrayList<>();
        // where and orderAndLimit go into the SQL as text. Only args are bound, in the order of
        // their ? marks.
        for (Object o : db().dao.queryAlbums(new SimpleSQLiteQuery("SELECT * FROM VaultAsset WHERE " + where + " " + orderAndLimit, args))) {
            list.add((VaultAsset) o);
        }
        return list;
    }

    /** Up to limit live assets of the album (and of its sub-albums when recursive), in sort order. */
    public static ArrayList getVaultAssetsOfAlbum(int limit, FileSortOrder sort, VaultAlbum album, boolean recursive) {
        ArrayList<Object> ids = new ArrayList<>();
        // The album's own id comes first, then, when recursive, the id of every sub-album.
        ids.add(album.albumId);
        if (recursive) {
            for (VaultAlbum child : allChildAlbums(album)) {
                ids.add(child.albumId);
            }
        }
        StringBuilder in = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            in.append(i == 0 ? "?" : ",?");
        }
        // The limit is added after the album ids so that it binds to the final LIMIT ?. Example:
        // an album with two sub-albums gives "albumId IN (?,?,?)" and four arguments.
        ids.add(limit);
        return assets("albumId IN (" + in + ") AND deletedDate is NULL", ids.toArray(), "ORDER BY " + orderBy(sort) + " LIMIT ?");
    }

    public static ArrayList getVaultAssetsOfAlbumInternal(int limit, FileSortOrder sort, VaultAlbum album, boolean recursive) {
        return getVaultAssetsOfAlbum(limit, sort, album, recursive);
    }

    /** The live assets of the album with this id, oldest import first. */
    public static ArrayList<VaultAsset> getAssetsOfAlbum(long albumId) {
        // No limit, and sub-albums are not included.
        return assets("albumId = ? AND deletedDate is NULL", new Object[]{albumId}, "ORDER BY importDate");
    }

    /** Whether photos may be imported into the album: any album but Recently Deleted. */
    public static boolean canImportInto(VaultAlbum album) {
        return !album.isRecentlyDeleted();
    }

    /** Writes the bitmap as a JPEG of this quality into the file. */
    public static boolean saveBitmapAsJpeg(Bitmap bitmap, int quality, File file) {
        return VaultRepository.saveJpeg(bitmap, quality, file);
    }

    public static VaultAsset getAssetByFileName(String fileName) {
        // Deleted assets are not filtered out here; the first row matching the name is returned.
        ArrayList<VaultAsset> list = assets("fileName = ?", new Object[]{fileName}, "LIMIT 1");
        return list.isEmpty() ? null : list.get(0);
    }

    /** Number of live assets in the album. */
    public static int getAlbumAssetCount(VaultAlbum album) {
        android.database.Cursor cursor = db().database.query(new SimpleSQLiteQuery("SELECT count(*) FROM VaultAsset WHERE albumId = ? AND deletedDate is NULL", new Object[]{album.albumId}));
        try {
            // An empty cursor counts as 0; the cursor is closed either way.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    /**
     * Moves the assets into album (each stored); progress (a Divider) hears (moved so far, all)
     * after each, done runs once all are in.
     */
    public static void moveAssetsToAlbum(List assets, VaultAlbum album, kotlin.jvm.functions.Function2 progress, kotlin.jvm.functions.Function0 done) {
        int moved = 0;
        for (Object o : assets) {
            VaultAsset asset = (VaultAsset) o;
            // Only the album id and the import date change; the files stay where they are.
            asset.albumId = album.albumId;
            // The import date is reset to now, so under an import-date sort the moved items count
            // as the newest in their new album.
            asset.importDate = new Date();
            db().saveAsset(asset);
            if (progress != null) {
                // Called on the caller's thread after each save: three assets give (1, 3), (2, 3)
                // and (3, 3).
                progress.invoke(++moved, assets.size());
            }
        }
        // The album notice is posted once, after all moves and before done.
        notifyAlbumUpdated(album);
        if (done != null) {
            done.invoke();
        }
    }

    /** Moves the assets into album, then tells callback with the album. */
    public static void addAssetsToAlbum(List assets, VaultAlbum album, Function1 callback) {
        // Neither progress nor done is passed, so only the callback hears of the end.
        moveAssetsToAlbum(assets, album, null, null);
        if (callback != null) {
            callback.invoke(album);
        }
    }

    /** Moves the assets into album one by one; progress hears (moved so far, all, result, asset) after each (the album screen's move dialog). */
    public static void addAssetsToAlbum(List assets, VaultAlbum album, kotlin.jvm.functions.Function4 progress) {
        int done = 0;
        for (Object o : assets) {
            VaultAsset asset = (VaultAsset) o;
            asset.albumId = album.albumId;
            asset.importDate = new Date();
            db().saveAsset(asset);
            // progress is called without a null check, so it must be given; every step reports
            // success.
            progress.invoke(++done, assets.size(), SaveResult.success, asset);
        }
        notifyAlbumUpdated(album);
    }

    /** Stores the MD5 of the asset's (decrypted) original (the md5 column). */
    public static void updateAssetMd5(VaultAsset asset) {
        // The stream reads the vault file decrypted, so the digest is of the plain content, not of
        // the stored bytes.
        try (InputStream in = new EncryptedFileInputStream(new File(StorageDirs.vaultRoot, asset.fileName))) {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[64 * 1024];
            // read returns -1 at the end, which stops the loop.
            for (int n; (n = in.read(buffer)) > 0; ) {
                md5.update(buffer, 0, n);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md5.digest()) {
                // Two lowercase hex digits per byte, so the 16 digest bytes give a 32-character
                // string.
                hex.append(String.format("%02x", b));
            }
            // The digest goes into description, the same field storeAsset fills from its md5
            // argument.
            asset.description = hex.toString();
            db().saveAsset(asset);
        } catch (Exception e) {
            // Any failure, such as a missing file or a read error, is logged, and the asset is
            // left unsaved.
            android.util.Log.w("VaultBloc", "updateAssetMd5: " + e);
        }
    }

    /**
     * Writes the asset's decrypted original into the device's shared media (Pictures, Movies or
     * Music by its type); returns its content uri, or null when it can't be written.
     */
    public static Uri exportAssetToMediaStore(VaultAsset asset) {
        Context context = cn.evnemex.pv.PVApplication.instance;
        String mime = asset.getMimeType();
        // The MIME type's prefix picks the collection: video and audio by type, and everything
        // else as an image.
        Uri collection = mime.startsWith("video/") ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : mime.startsWith("audio/") ? MediaStore.Audio.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        ContentValues values = new ContentValues();
        // The shared copy takes the vault file's name, not the name the item was imported under.
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, asset.fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, mime.startsWith("video/") ? Environment.DIRECTORY_MOVIES
                : mime.startsWith("audio/") ? Environment.DIRECTORY_MUSIC : Environment.DIRECTORY_PICTURES);
        ContentResolver resolver = context.getContentResolver();
        // insert makes the entry first; null means the resolver refused it.
        Uri uri = resolver.insert(collection, values);
        if (uri == null) {
            return null;
        }
        try (InputStream in = new EncryptedFileInputStream(new File(StorageDirs.vaultRoot, asset.fileName));
             OutputStream out = resolver.openOutputStream(uri)) {
            byte[] buffer = new byte[64 * 1024];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return uri;
        } catch (IOException | RuntimeException e) {
            // The entry made above is removed after a failed copy, so no empty item is left in the
            // shared media.
            resolver.delete(uri, null, null);
            return null;
        }
    }

    /**
     * Imports file into album: the original is stored encrypted under a name not yet used in the
     * vault, with an encrypted thumbnail and preview (from thumbnail, else decoded from the file)
     * and the live part; the row is written after configure has set its last fields. The
     * arguments after album may be null (Kotlin's defaults; mask tells which were left out).
     */
    public static VaultAsset createAsset(VaultBloc bloc, File file, VaultAlbum album, File liveFile, String fileName, Date createDate,
                                         Double latitude, Double longitude, String md5, Bitmap thumbnail, Double duration,
                                         Long cloudId, Long cloudUserId, String ossETag, String note, Object unused,
                                         Function1 configure, int mask) {
        try {
            // Any Throwable from storing, errors included, is logged and turns into null; callers
            // that need the cause call storeAsset instead.
            return storeAsset(file, album, liveFile, fileName, createDate, latitude, longitude, md5, thumbnail, duration, cloudId, cloudUserId, ossETag, note, configure);
        } catch (Throwable e) {
            android.util.Log.w("VaultBloc", "createAsset: " + e);
            return null;
        }
    }

    /** createAsset's work; throws what failed (the cloud download retries a HEIC file as JPEG). */
    static VaultAsset storeAsset(File file, VaultAlbum album, File liveFile, String fileName, Date createDate, Double latitude, Double longitude,
                                 String md5, Bitmap thumbnail, Double duration, Long cloudId, Long cloudUserId, String ossETag, String note,
                                 Function1 configure) throws Exception {
        String original = fileName != null ? fileName : file.getName();
        // The extension is what follows the last dot, except when that dot is first: "a.HEIC"
        // gives "HEIC", and ".nomedia" gives none.
        String ext = original.lastIndexOf('.') > 0 ? original.substring(original.lastIndexOf('.') + 1) : "";
        if (ext.isEmpty()) {
            ext = sniffExtension(file); // a camera capture (".nomedia") has no extension: its first bytes tell
        }
        // Lowercased before the lookup, so "HEIC" finds the same type as "heic"; an unknown
        // extension gives null.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(java.util.Locale.ROOT));
        String prefix = mime != null && mime.startsWith("video/") ? "MOV" : mime != null && mime.startsWith("audio/") ? "AUD" : "IMG";
            // The names for the original, thumbnail, preview and live part come together, built
            // from the prefix and the extension.
            FileNameHolder names = vault.VaultHelper.getNextFileName(prefix, ext, fileName, liveFile != null ? liveFile.getName() : null, liveFile != null);
            String name = names.fileName;
            try (InputStream in = new FileInputStream(file)) {
                // The original is written under the vault root before any thumbnail is made.
                VaultRepository.copyStreamToFile(new File(StorageDirs.vaultRoot, name), in);
            }
            // A given thumbnail wins. Otherwise the file is decoded at reduced size, which gives
            // null for anything that isn't a decodable image, such as a video.
            Bitmap source = thumbnail != null ? thumbnail : decodeSampled(file, VaultRepository.previewSize);
            String thumbName = "";
            String previewName = "";
            // Without a source bitmap both names stay empty, and assetFiles then lists no
            // thumbnail or preview.
            if (source != null) {
                thumbName = names.thumbnailName;
                // The thumbnail is saved at quality 100 and the preview at 90, each scaled from
                // the same source to its own square bound.
                VaultRepository.saveJpeg(VaultRepository.scaleBitmap(source, VaultRepository.thumbnailSize, VaultRepository.thumbnailSize, 0), 100, new File(StorageDirs.thumbnailDir, thumbName));
                previewName = names.previewName;
                VaultRepository.saveJpeg(VaultRepository.scaleBitmap(source, VaultRepository.previewSize, VaultRepository.previewSize, 0), 90, new File(StorageDirs.thumbnailDir, previewName));
            }
            VaultAsset asset = new VaultAsset(album.albumId, name, mime != null ? mime : "", thumbName, previewName, new Date(),
                    createDate != null ? createDate : new Date(file.lastModified()));
            if (liveFile != null) {
                asset.caption = names.liveName;
                try (InputStream in = new FileInputStream(liveFile)) {
                    VaultRepository.copyStreamToFile(new File(StorageDirs.liveDir, asset.caption), in);
                }
            }
            if (source != null) {
                // Width and height are the source bitmap's own size, which for a decoded file is
                // the sampled size.
                asset.width = source.getWidth();
                asset.height = source.getHeight();
            }
            asset.latitude = latitude;
            asset.longitude = longitude;
            asset.description = md5;
            // Seconds to milliseconds, truncated: 2.5 gives 2500.
            asset.durationMs = duration == null ? null : (int) (duration * 1000);
            asset.ownerId = cloudId;
            asset.albumRefId = cloudUserId;
            asset.notes = ossETag;
            asset.sourceText = note != null ? note : "";
            // The size of the incoming file.
            asset.extraId = file.length();
            if (configure != null) {
                // configure sees the asset before the row is written, so whatever it sets goes
                // into the first insert.
                configure.invoke(asset);
            }
            // The row is written last, after every file is in place.
            db().createAsset(asset);
            notifyAssetChanged(asset);
            return asset;
    }

    /**
     * Imports one item picked from the device's gallery into album: its bytes are copied to
     * a temporary file (a full disk fails here, with the system's message), createAsset stores it
     * encrypted with its taken date, orientation and duration, and the copy is removed. Throws
     * when the item can't be read or stored.
     */
    public static VaultAsset importSysAsset(app.album5.ImageDecoder item, VaultAlbum album) throws Exception {
        // Temporary copies go in the cache's import folder and are removed in the finally below,
        // on success or failure.
        File tmp = File.createTempFile("import", null, StorageDirs.getCacheSubdir("import"));
        // A second temporary file is made only when the item uses the remote loader.
        File live = item.usesRemoteLoader() ? File.createTempFile("live", ".mp4", StorageDirs.getCacheSubdir("import")) : null;
        try {
            try (InputStream in = item.openStream()) {
                java.nio.file.Files.copy(in, tmp.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            if (live != null) { // a live photo: openStream gave its still, the vendor's reader gives its video
                try (InputStream in = app.prefs.AppHelpers.getSharedInstance().openLiveInputStream(item)) {
                    java.nio.file.Files.copy(in, live.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
            // GPS comes from the copied file's EXIF, only for images; getLatLong gives null when
            // there is none.
            double[] latLong = item.isImage() ? new androidx.exifinterface.media.ExifInterface(tmp.getPath()).getLatLong() : null;
            // dateModified is in seconds: 1000 becomes 1,000,000 ms.
            Date taken = item.dateTaken != null ? item.dateTaken : new Date(item.dateModified * 1000L);
            // Milliseconds to seconds for createAsset, which turns them back: 1500 ms becomes 1.5
            // s and is stored as 1500.
            Double seconds = item.duration == null ? null : item.duration / 1000.0;
            // The rotation is set in configure, before the row is written.
            Function1 configure = asset -> {
                if (item.orientation != null) {
                    ((VaultAsset) asset).rotation = item.orientation.intValue();
                }
                return kotlin.Unit.INSTANCE;
            };
            VaultAsset asset = createAsset(INSTANCE, tmp, album, live, item.displayName, taken, latLong == null ? null : latLong[0], latLong == null ? null : latLong[1], null, null, seconds,
                    null, null, null, null, null, configure, 0);
            // createAsset returns null on failure; null becomes an IOException here, carrying the
            // item's name.
            if (asset == null) {
                throw new IOException("import failed: " + item.displayName);
            }
            return asset;
        } finally {
            tmp.delete();
            if (live != null) live.delete();
        }
    }

    /**
     * Imports a file shared into the app into album: read through the content resolver
     * under its display name (else "file." + its extension), copied to a temporary file and
     * stored encrypted by createAsset. host is the screen's activity (not needed to read). Throws
     * when it can't be read or stored.
     */
    public static VaultAsset importSharedUri(app.importer.PickedFile picked, VaultAlbum album, Context context, Object host) throws Exception {
        String name = null;
        // Only the display-name column is asked for; try-with-resources closes a non-null cursor.
        try (android.database.Cursor cursor = context.getContentResolver().query(picked.uri, new String[]{android.provider.OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (RuntimeException e) {
            android.util.Log.w("VaultBloc", "importSharedUri: no display name, " + e);
        }
        if (name == null || name.isEmpty()) {
            // Example: extension "pdf" gives "file.pdf", and no extension gives "file"; the name's
            // extension then decides the type in storeAsset.
            name = picked.extension == null || picked.extension.isEmpty() ? "file" : "file." + picked.extension;
        }
        File tmp = File.createTempFile("share", null, StorageDirs.getCacheSubdir("import"));
        try {
            try (InputStream in = context.getContentResolver().openInputStream(picked.uri)) {
                // openInputStream can return null; that becomes an IOException before anything is
                // copied.
                if (in == null) {
                    throw new IOException("can not open " + picked.uri);
                }
                java.nio.file.Files.copy(in, tmp.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
            // Only the name is passed. The created date comes from the temporary file, so it is
            // the time of the copy.
            VaultAsset asset = createAsset(INSTANCE, tmp, album, null, name, null, null, null, null, null, null,
                    null, null, null, null, null, null, 0);
            if (asset == null) {
                throw new IOException("import failed: " + name);
            }
            return asset;
        } finally {
            tmp.delete();
        }
    }

    public static VaultAsset createAsset$default(VaultBloc bloc, File file, VaultAlbum album, File liveFile, String fileName, Date createDate,
                                                 Double latitude, Double longitude, String md5, Bitmap thumbnail, Double duration,
                                                 Long cloudId, Long cloudUserId, String ossETag, String note, Object unused,
                                                 Function1 configure, int mask) {
        return createAsset(bloc, file, album, liveFile, fileName, createDate, latitude, longitude, md5, thumbnail, duration,
                cloudId, cloudUserId, ossETag, note, unused, configure, mask);
    }

    /** "mp4" for an ISO media file (its "ftyp" box), "jpg" for a JPEG, else "". */
    private static String sniffExtension(File file) {
        byte[] head = new byte[12];
        try (InputStream in = new FileInputStream(file)) {
            // A file shorter than 12 bytes, or a first read that returns fewer, gives "".
            if (in.read(head) < 12) return "";
        } catch (IOException e) {
            return "";
        }
        // Bytes 4 to 7 hold the box type.
        if (head[4] == 'f' && head[5] == 't' && head[6] == 'y' && head[7] == 'p') return "mp4";
        return (head[0] & 0xFF) == 0xFF && (head[1] & 0xFF) == 0xD8 ? "jpg" : "";
    }

    /**
     * Reads only the size first, then decodes with a power-of-two sample that keeps the longer
     * side at or above maxSide. Example: 4000×3000 with maxSide 1024: 4000/2 is 2000, so sample
     * becomes 2; 4000/4 is 1000, below 1024, so it stays 2 and the decode is 2000×1500.
     */
    private static Bitmap decodeSampled(File file, int maxSide) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), options);
        // No size means the file is not a decodable image, so the result is null.
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(file.getPath(), options);
    }


    // ---- Album trees ----

    /** Depth of album in its tree (a top-level album is 1). */
    public static int albumLevel(VaultAlbum album) {
        // Example: an album inside a top-level album has one ancestor, so its level is 2.
        return album.getAncestors().size() + 1;
    }

    /** Levels below album, counting album itself (an album without sub-albums is 1). */
    public static int childLevels(VaultAlbum album, HashSet<Long> seen) {
        int max = 0;
        // An album already seen counts as 1 without its children, which ends a parent loop.
        if (seen.add(album.albumId)) {
            for (VaultAlbum child : getChildAlbums(album)) {
                // Example: an album with one child that has no children gives 2.
                max = Math.max(max, childLevels(child, seen));
            }
        }
        return max + 1;
    }

    /** The deepest nesting of albums in the vault. */
    public static int getAlbumMaxChildLevels() {
        int max = 0;
        // Uses each album's own depth, so the result is the deepest depth; no albums gives 0.
        for (VaultAlbum album : getAllAlbums()) {
            max = Math.max(max, albumLevel(album));
        }
        return max;
    }

    /**
     * Moves album under target (null: to the top level). Returns why it can't (a name already used
     * there, a reserved name, a move into itself or below, a move between the real and the decoy
     * vault, a third level without membership) or null once moved.
     */
    public static NameRule moveChildAlbum(Object scope, VaultAlbum album, VaultAlbum target, boolean rename, Object unused, java.util.Map albumsByName, int mask) {
        if (target != null) {
            // Moving an album onto itself or onto anything below it would make a loop; both the
            // target's ancestor walk and the album's sub-album walk are checked.
            if (target.albumId == album.albumId || target.getAncestors().contains(album) || allChildAlbums(album).contains(target)) {
                return NameRule.ParentLoop;
            }
            if (target.fake != album.fake) {
                return NameRule.FakeNoneFake;
            }
            // The target's depth plus the height of the moved tree. A top-level target (1) with an
            // album that has no sub-albums (1) makes 2, which is allowed; if the album has a
            // sub-album it makes 3, which needs premium unlocked.
            if (albumLevel(target) + childLevels(album, new HashSet<>()) > 2 && !app.photo.util.AppFlags.isPremiumUnlocked()) {
                return NameRule.Level3AlbumNoVip;
            }
        }
        // Checked even for a move to the top level; the album keeps its own name, so its own name
        // is what is tested.
        if (app.vault2.AlbumType2.byName().containsKey(album.name)) {
            return NameRule.ReservedName;
        }
        VaultAlbum same = findAlbum(album.name, target, album.fake);
        // Another album with this name under the target blocks the move; finding the album itself,
        // already there, does not.
        if (same != null && same.albumId != album.albumId) {
            return NameRule.NameTheSame;
        }
        // Every check comes before any change, so a refused move leaves the album as it was.
        album.setParentAlbum(target);
        // The parent flag is set before saving, so the saved row marks the parent as changed.
        album.parentDirty = true;
        db().saveAlbum(album);
        notifyAlbumUpdated(album);
        return null;
    }

    /** Live assets in the album tree (its own and all its sub-albums'). */
    public static int getTotalAssetCount(VaultAlbum album, HashSet<Long> seen) {
        // A seen album counts 0, which stops a parent loop; the caller passes a fresh set.
        if (!seen.add(album.albumId)) {
            return 0;
        }
        int total = getAlbumAssetCount(album);
        for (VaultAlbum child : getChildAlbums(album)) {
            total += getTotalAssetCount(child, seen);
        }
        return total;
    }

    /** Adds the id of each album of album's tree to visited (a parent loop stops the walk) and returns it. */
    public static HashSet<Long> markAlbumTreeVisited(VaultAlbum album, HashSet<Long> visited) {
        if (visited.add(album.albumId)) {
            for (VaultAlbum child : getChildAlbums(album)) {
                markAlbumTreeVisited(child, visited);
            }
        }
        return visited;
    }

    /** Every live album under its parent's id (the roots under null), each list by order: the tree ReorderTouchCallback hands to updateChildOrderStr. */
    public static HashMap<Long, List<VaultAlbum>> groupAlbumsByParent() {
        HashMap<Long, List<VaultAlbum>> tree = new HashMap<>();
        for (VaultAlbum album : getAllAlbums()) {
            // HashMap allows a null key, so top-level albums sit under null; getAllAlbums' order
            // keeps each list by order.
            tree.computeIfAbsent(album.parentAlbumId, k -> new ArrayList<>()).add(album);
        }
        return tree;
    }

    /**
     * After album's custom order string changed (a drag of the root albums): each sub-album's string is
     * its parent's followed by its own padded order, down the tree (each album once); changed ones are saved.
     */
    public static void updateChildOrderStr(VaultAlbum album, boolean fake, HashSet visited, HashMap tree, Object unused) {
        // A visited album, or one with no list in tree, ends the walk here; tree comes from
        // groupAlbumsByParent.
        List<VaultAlbum> children = visited.add(album.albumId) ? (List<VaultAlbum>) tree.get(album.albumId) : null;
        if (children == null) {
            return;
        }
        int max = 0;
        for (VaultAlbum child : children) {
            // The largest order among the siblings sets the padding, so all their strings have the
            // same length.
            max = Math.max(max, child.order);
        }
        for (VaultAlbum child : children) {
            // Example: the parent string "01" with siblings of orders 3 and 12 gives "0103" and
            // "0112"; a null parent string counts as empty.
            String key = (album.customOrder == null ? "" : album.customOrder) + padOrderIndex(child.order, max);
            if (!key.equals(child.customOrder)) {
                child.setCustomOrder(key);
                // Only a changed string is saved.
                db().saveAlbum(child);
            }
            // Each child is finished, grandchildren included, before the next sibling, and its
            // children build on the string just set.
            updateChildOrderStr(child, fake, visited, tree, unused);
        }
    }

    /**
     * The data update's pass over one top-level album: each sub-album's order string is its parent's
     * followed by its own padded order, down the tree (each album once); processed[0] counts the albums
     * done and is reported to progress after each one.
     */
    public static void updateChildOrderRecursive(VaultAlbum album, HashSet visited, int[] processed, Function1 progress) {
        // The album itself is not counted; each child is counted once it is handled.
        if (!visited.add(album.albumId)) {
            return;
        }
        List<VaultAlbum> children = getChildAlbums(album);
        int max = 0;
        for (VaultAlbum child : children) {
            max = Math.max(max, child.order);
        }
        for (VaultAlbum child : children) {
            String key = (album.customOrder == null ? "" : album.customOrder) + padOrderIndex(child.order, max);
            if (!key.equals(child.customOrder)) {
                child.setCustomOrder(key);
                db().saveAlbum(child);
            }
            // An int[], so every level of the recursion adds to one shared counter.
            processed[0] = processed[0] + 1;
            progress.invoke(processed[0]);
            updateChildOrderRecursive(child, visited, processed, progress);
        }
    }

    public static boolean getNoAssetsDeep(VaultAlbum album, HashSet<Long> seen) {
        return getTotalAssetCount(album, seen) == 0;
    }

    public static List getAssetsInAlbumTree(VaultBloc bloc, VaultAlbum album, int mask) {
        // Integer.MAX_VALUE as the limit returns every asset, oldest import first.
        return getVaultAssetsOfAlbum(Integer.MAX_VALUE, FileSortOrder.IMPORT_DATE_ASC, album, true);
    }

    /** The cover: the album's chosen cover asset while it is live, else its newest asset. */
    public static VaultAsset findCoverAsset(Object scope, VaultAlbum album) {
        if (album.coverAssetId != null) {
            VaultAsset cover = getAssetById(album.coverAssetId);
            // The chosen cover is used only when the DAO finds it and its takenDate is null;
            // otherwise the album's newest asset is used.
            if (cover != null && cover.takenDate == null) {
                return cover;
            }
        }
        // Newest by import date, from this album only; null when the album has no live assets.
        ArrayList list = getVaultAssetsOfAlbum(1, FileSortOrder.IMPORT_DATE_DESC, album, false);
        return list.isEmpty() ? null : (VaultAsset) list.get(0);
    }

    /** The albums of one vault (fake: the decoy; null: the real one), by order. */
    public static List getSortedAlbums(Object scope, Object fake, Object albumTypes, int mask) {
        boolean isFake = fake instanceof Boolean && (Boolean) fake;
        List<VaultAlbum> list = filterAlbums(null, isFake);
        // filterAlbums already returns them by order; this sort is stable, so ties keep that
        // order.
        list.sort((a, b) -> Integer.compare(a.order, b.order));
        return list;
    }

    public static List getSortedAlbums$default(Object scope, Object fake, Object albumTypes, int mask) {
        return getSortedAlbums(scope, fake, albumTypes, mask);
    }

    public static TagAlbum findTag(long id) {
        return getTagById(id);
    }

    /** The asset's file as shared (VaultFileProvider serves it decrypted) and its MIME type. */
    public static FileForShare getAssetExportFile(VaultAsset asset) {
        File file = new File(StorageDirs.vaultRoot, asset.fileName);
        // A missing file fails with IllegalStateException rather than returning null.
        if (!file.exists()) {
            throw new IllegalStateException("asset file missing: " + asset.fileName);
        }
        return new FileForShare(file, asset.getMimeType());
    }

    /** Holds the vault's DAO once the database is open (the callers read value). */
    public static final class DaoHolder {
        /**
         * Volatile, so a value set when the store opens is seen on other threads.
         */
        public volatile Object value;
    }

    public static final DaoHolder daoHolder = new DaoHolder();

    /** The search's albums: live albums of one vault (fake: the decoy) whose name contains the text. */
    public static List<VaultAlbum> findAlbums(String text, boolean fake) {
        ArrayList<VaultAlbum> list = new ArrayList<>();
        SimpleSQLiteQuery query = new SimpleSQLiteQuery("SELECT * FROM VaultAlbum WHERE deletedDate is NULL AND fake = ? AND name LIKE ? ORDER BY `order`",
                new Object[]{fake, "%" + text + "%"});
        for (Object o : db().dao.queryAssets(query)) {
            list.add(cache((VaultAlbum) o));
        }
        return list;
    }

    /** The album an asset is in (the information page), null when either is gone. */
    public static VaultAlbum assetDetails(long assetId) {
        VaultAsset asset = getAssetById(assetId);
        // Null when the asset is unknown, or when its album id finds no album.
        return asset == null ? null : getAlbumById(asset.albumId);
    }

    /** The tag named name in the vault, created (with color) when there is none: VaultRepository.createTag. */
    public static VaultRepository.TagResult getOrCreateTag(long color, String name, boolean fake) {
        return VaultRepository.createTag(color, name, fake);
    }

    /** ApplicationStore 18's name (a cloud file's tag names, one per slot, colour by slot, as TagSyncTask's getOrCreateTag): the same. */
    public static VaultRepository.TagResult findFolderMatch(long color, String name, boolean fake) {
        return getOrCreateTag(color, name, fake);
    }

    /** fetchAlbums without the store argument (the album screen's sub-albums). */
    public static AlbumFetchedResults queryAlbums(boolean fake, VaultAlbum parent, List excludedNames, java.util.Set excludedIds, app.sortoptions.TitleStyle sort, int mask) {
        return fetchAlbums(INSTANCE, fake, parent, excludedNames, excludedIds, sort, mask);
    }

    /** fetchAlbums under the album-detail screen's name: the album's sub-albums ($default form). */
    public static AlbumFetchedResults queryAlbumAssets(Object scope, boolean fake, VaultAlbum parent, List excludedNames, java.util.Set excludedIds, app.sortoptions.TitleStyle sort, int mask) {
        return fetchAlbums(INSTANCE, fake, parent, excludedNames, excludedIds, sort, mask);
    }

    /** The live assets of one album (not those of its sub-albums) in the sort's order ($default form). */
    public static AlbumFetchedResults createAssetsLiveData(Object scope, long albumId, VaultAlbum album, Object names, Object filter, FileSortOrder sort, int mask) {
        // A given album is used as is, otherwise it is looked up by id; the search covers only
        // this album (deep false) and no album names.
        return searchAssets(false, album != null ? album : getAlbumById(albumId), null, sort);
    }

    /**
     * The albums of one vault (fake: the decoy) under parent (null: the top level), without the
     * excluded names and ids, in the sort's order: the callers' $default form (mask 104 leaves the
     * keyword and includeFake out), one section of albums.
     */
    public static AlbumFetchedResults fetchAlbums(VaultBloc bloc, boolean fake, VaultAlbum parent, List excludedNames, java.util.Set excludedIds, app.sortoptions.TitleStyle sort, int mask) {
        // A null sort means TitleStyle.DEFAULT; the keyword is empty, and only one vault is
        // included.
        return db().fetchAlbums(sort == null ? app.sortoptions.TitleStyle.DEFAULT : sort, "", excludedNames, excludedIds, parent, fake, false);
    }

    /**
     * The search's photos, following the database: the live, downloaded assets of one vault whose
     * file name, place, note or one of whose tags contains the text, album by album, newest first.
     */
    public static AlbumFetchedResults fetchAlbums(String text, boolean fake) {
        RawQueryBuilder query = new RawQueryBuilder("VaultAsset", "VaultAsset, VaultAlbum On VaultAsset.albumId = VaultAlbum.id"
                + " LEFT OUTER JOIN TagAlbum Tag1 On VaultAsset.tagAlbum1 = Tag1.id LEFT OUTER JOIN TagAlbum Tag2 On VaultAsset.tagAlbum2 = Tag2.id"
                + " LEFT OUTER JOIN TagAlbum Tag3 On VaultAsset.tagAlbum3 = Tag3.id");
        query.c = "VaultAsset.*";
        // buildSearchPatterns must give one pattern for each of the six LIKEs; fake and the
        // Recently Deleted name follow, matching the order of their ? marks.
        ArrayList args = VaultDao.buildSearchPatterns(text);
        args.add(fake);
        args.add(AlbumType2.RecentlyDeleted.getAlbumName());
        query.l(new DataReportClient("(VaultAsset.fileName LIKE ? OR VaultAsset.locationName LIKE ? OR VaultAsset.note LIKE ?"
                + " OR Tag1.name LIKE ? OR Tag2.name LIKE ? OR Tag3.name LIKE ?) AND VaultAlbum.fake = ? AND VaultAsset.deletedDate is NULL"
                + " AND VaultAsset.isOssDownloadFinished = 1 AND VaultAlbum.name != ?", args.toArray()));
        // albumId ascending, then importDate not ascending, so results come album by album with
        // the newest first.
        query.m(java.util.Arrays.asList(new SqlIdentifier("VaultAsset.albumId", true), new SqlIdentifier("VaultAsset.importDate", false)));
        AlbumFetchedResults results = new AlbumFetchedResults(VaultAsset.class, query, db().dao, null);
        // Loaded once before it is returned.
        results.refresh();
        return results;
    }

    /**
     * Assets that follow the database, in the sort order: the live assets of the album (with its
     * sub-albums when deep), or without an album those of the albums named in albumNames (names
     * or built-in album types; every album when null).
     */
    public static AlbumFetchedResults searchAssets(boolean deep, VaultAlbum album, List albumNames, Object sort) {
        RawQueryBuilder query = new RawQueryBuilder("VaultAsset", "VaultAsset, VaultAlbum On VaultAsset.albumId = VaultAlbum.id");
        query.c = "VaultAsset.*";
        ArrayList<Object> args = new ArrayList<>();
        StringBuilder where = new StringBuilder("VaultAsset.deletedDate is NULL");
        // When an album is given, the names are not read.
        if (album != null) {
            args.add(album.albumId);
            if (deep) {
                for (VaultAlbum child : allChildAlbums(album)) {
                    args.add(child.albumId);
                }
            }
            where.append(" AND VaultAsset.albumId IN (").append(placeholders(args.size())).append(")");
        } else if (albumNames != null && !albumNames.isEmpty()) {
            // The kinds NORMAL (the user's own albums: not a built-in name) and SHARED (from the cloud).
            for (Object name : albumNames) {
                // NORMAL and SHARED are kinds, not album names, so they are kept out of the IN
                // list.
                if (!AlbumType.NORMAL.label.equals(name) && !AlbumType.SHARED.label.equals(name)) {
                    // A built-in type is matched by its album name, and anything else by its text.
                    args.add(name instanceof AlbumType2 ? ((AlbumType2) name).getAlbumName() : String.valueOf(name));
                }
            }
            where.append(" AND (VaultAlbum.name IN (").append(placeholders(args.size())).append(")");
            // The IN list's mark count is taken before these four names are added, so they bind
            // after the IN names. Example: [NORMAL, "Trips"] gives "(VaultAlbum.name IN (?) OR
            // VaultAlbum.name NOT IN (?,?,?,?))".
            if (albumNames.contains(AlbumType.NORMAL.label)) {
                where.append(" OR VaultAlbum.name NOT IN (?,?,?,?)");
                Collections.addAll(args, DEFAULT_ALBUM_NAME, AlbumType2.CreateAlbum.getAlbumName(), AlbumType2.AdAlbum.getAlbumName(), AlbumType2.RecentlyDeleted.getAlbumName());
            }
            where.append(albumNames.contains(AlbumType.SHARED.label) ? " OR VaultAlbum.cloudId IS NOT NULL)" : ")");
        }
        // A null album with no names leaves only the deletedDate filter, which is every live asset
        // of both vaults.
        query.l(new DataReportClient(where.toString(), args.toArray()));
        // A sort that is not a ValueWrapper counts as import date ascending; the split gives the
        // column and then ASC or DESC.
        String[] order = orderBy(sort instanceof app.ui3.ValueWrapper ? (app.ui3.ValueWrapper) sort : null).split(" ");
        // SqlIdentifier's flag is "ascending" (as RepositoryHolder.toSortKey passes it and RawQueryBuilder reads it).
        query.m(java.util.Arrays.asList(new SqlIdentifier("VaultAsset." + order[0], order[1].equals("ASC"))));
        AlbumFetchedResults results = new AlbumFetchedResults(VaultAsset.class, query, db().dao, null);
        results.refresh();
        return results;
    }

    /**
     * Example: 3 gives "?,?,?", and 0 gives "".
     */
    private static String placeholders(int count) {
        StringBuilder marks = new StringBuilder();
        for (int i = 0; i < count; i++) {
            marks.append(i == 0 ? "?" : ",?");
        }
        return marks.toString();
    }

    public static AlbumFetchedResults searchAssetsWithDefaults(Object deep, VaultAlbum album, List albumNames, Object unused, Object sort) {
        // An album sort goes to the seven-argument form, which treats the call as an album query.
        if (sort instanceof app.sortoptions.TitleStyle) return searchAssetsWithDefaults(INSTANCE, deep, album, albumNames, unused, sort, 104);
        // deep counts only when it is Boolean.TRUE.
        return searchAssets(Boolean.TRUE.equals(deep), album, albumNames, sort);
    }

    /** The callers' $default form: the store (or a scope) first, the default-argument mask last. */
    public static AlbumFetchedResults searchAssetsWithDefaults(Object scope, Object deep, VaultAlbum album, List albumNames, Object unused, Object sort, int mask) {
        // With an album sort (TitleStyle, as every caller of this form passes) it is the albums' query: the album's
        // sub-albums (the album screen, the pickers), without the names and ids given.
        if (sort instanceof app.sortoptions.TitleStyle) return fetchAlbums(INSTANCE, Boolean.TRUE.equals(deep), album, albumNames, unused instanceof java.util.Set ? (java.util.Set) unused : null, (app.sortoptions.TitleStyle) sort, mask);
        return searchAssets(Boolean.TRUE.equals(deep), album, albumNames, sort);
    }

    /** The asset's vault file (the name AlbumDao callers use for getAssetExportFile). */
    public static FileForShare exportFile(VaultAsset asset) {
        return getAssetExportFile(asset);
    }

    /** The live assets of the album with this id, in the sort's order (deep: with its sub-albums). */
    public static AlbumFetchedResults findAlbumCache(Object database, long albumId, FileSortOrder sort, boolean deep) {
        VaultAlbum album = getAlbumById(albumId);
        // Null when no album has this id.
        return album == null ? null : searchAssets(deep, album, null, sort);
    }

    /** The album's live assets for the album screen (scope and keyword are the album's own here). */
    public static AlbumFetchedResults queryAssets(Object scope, String keyword, Object sort, java.util.Set excludedIds, VaultAlbum album, boolean hidden, boolean deep) {
        return searchAssets(deep, album, null, sort);
    }

    // The store's steps as Kotlin callers make them on the instance (AppScope.scope/vault/
    // repository, vaultStore, albumRepository): Kotlin reaches no Java static through an
    // instance. Their parameter types differ from the static forms', which Java callers keep.

    public final VaultAlbum getOrCreateAlbum(String name, VaultAlbum parent, Boolean fake) {
        // Unboxing a null fake throws NullPointerException.
        return getOrCreateAlbum(name, parent, fake.booleanValue());
    }

    public final VaultAlbum createAlbum(String name, VaultAlbum parent, Boolean fake) {
        return getOrCreateAlbum(name, parent, fake.booleanValue());
    }

    public final void setAlbumSortOption(VaultAlbum album, Object sortOption) {
        if (sortOption instanceof FileSortOrder) {
            setAlbumSortOption(album, (FileSortOrder) sortOption);
        } else {
            // Any other value must be a SortOrder, or the cast fails with ClassCastException.
            setAlbumSortOption(album, (SortOrder) sortOption);
        }
    }

    public final List<VaultAlbum> getChildAlbums(Object album) {
        return getChildAlbums((VaultAlbum) album);
    }

    public final void markAlbumDeleted(Object album) {
        markAlbumDeleted((VaultAlbum) album);
    }

    public final void notifyAlbumUpdated(Object album) {
        notifyAlbumUpdated((VaultAlbum) album);
    }

    /** The albums in the order the user dragged them to (built-in albums keep their places). */
    public final void reorderAlbums(List albums) {
        java.util.Map<String, AlbumType2> builtIn = AlbumType2.byName();
        int position = 0;
        for (Object o : albums) {
            VaultAlbum album = (VaultAlbum) o;
            AlbumType2 type = album.parentAlbumId == null ? builtIn.get(album.name) : null;
            // The same numbering as reorderRootAlbums, but in the order of the given list: [B,
            // built-in, A] gives B 0 and A 1.
            int order = type != null ? type.getOrder() : position++;
            if (album.order != order) {
                album.order = order;
                db().saveAlbum(album);
            }
        }
        notifyAlbumsChanged();
    }

    /** The album at the end of this path of names from the top level, or null where one is missing. */
    public final VaultAlbum findAlbumByPath(List names, boolean fake) {
        VaultAlbum album = null;
        for (Object name : names) {
            // Each name is looked up under the album found so far, starting from the top level:
            // ["Trips", "Beach"] finds Beach inside the top-level Trips.
            album = findAlbum(String.valueOf(name), album, fake);
            if (album == null) {
                // The first missing level ends the walk with null.
                return null;
            }
        }
        return album;
    }

    public final VaultAlbum getAlbumByPath(List names, boolean fake) {
        return findAlbumByPath(names, fake);
    }

    /** The album at the end of this path of names from the top level; missing levels are created (null for an empty path). */
    public final VaultAlbum resolveAlbum(List names, boolean fake) {
        VaultAlbum album = null;
        for (Object name : names) {
            // Missing levels are created as they come, each placed last in order under its parent.
            album = getOrCreateAlbum(String.valueOf(name), album, fake);
        }
        return album;
    }

    /** The plain size of a vault file (its header's), or the file's length when it has none. */
    public final long readFileSize(File file) {
        try (app.vault.crypto.EncryptedFileInputStream in = new app.vault.crypto.EncryptedFileInputStream(file)) {
            // The size is read from the encrypted file's header without reading the content.
            return in.header.fileSize;
        } catch (Exception e) {
            // Any failure, including a missing or unreadable header, falls back to the file's
            // stored length.
            return file.length();
        }
    }

    /** The order a new album takes under parent (null: the top level): after its siblings. */
    public final int getNextAlbumIndex(boolean fake, VaultAlbum parent) {
        Long parentId = parent == null ? null : parent.albumId;
        int next = 0;
        // Only live albums of this vault with the same parent count: siblings at 0 and 3 give 4,
        // and none gives 0.
        for (VaultAlbum album : filterAlbums(null, fake)) {
            if (java.util.Objects.equals(album.parentAlbumId, parentId)) {
                next = Math.max(next, album.order + 1);
            }
        }
        return next;
    }

    /** Gives a new album the order taken for it by getNextAlbumIndex. */
    public final void assignAlbumOrder(VaultAlbum album, boolean fake, VaultAlbum parent, int index) {
        // Only the field is set; nothing is saved here.
        album.order = index;
    }

    /** The assets the PV Cloud holds (a cloud id) whose original has come down (the sync's reconciliation). */
    public static ArrayList<VaultAsset> ossDownloadedAssets() {
        // No deletedDate filter and no limit, so items in the trash are included.
        return assets("cloudId IS NOT NULL AND isOssDownloadFinished = 1", new Object[0], "");
    }

    /**
     * Deletes albums with their sub-albums (deepest first, so a parent goes once its children
     * have): to the trash (moveToTrash) or for good (AlbumDeleteTask does the work on a worker
     * thread). The albums in albumsNotUnlocked (locked, not opened), their contents and sub-albums are kept.
     * The callback hears every step on the main thread (AlbumDeleteTask's seven values). The
     * callers' $default form: the scope and the mask are Kotlin's.
     */
    public static void deleteAlbums$default(Object scope, List albums, boolean moveToTrash, Object albumsNotUnlocked, kotlin.jvm.functions.Function7 callback, int mask) {
        // The selected assets and the vault flag are left null, so only the albums are deleted.
        deleteAlbums(albums, moveToTrash, albumsNotUnlocked, null, null, callback);
    }

    /** The full form (the album page's delete, DeferredTask 2/3): its selected assets go first (to the trash of the fake or real vault), then the albums. */
    public static void deleteAlbums(List albums, boolean moveToTrash, Object albumsNotUnlocked, List assets, Boolean fake, kotlin.jvm.functions.Function7 callback) {
        HashSet<Long> kept = new HashSet<>();
        // Anything that isn't a collection keeps nothing.
        if (albumsNotUnlocked instanceof java.util.Collection) {
            for (Object o : (java.util.Collection) albumsNotUnlocked) {
                kept.add(((VaultAlbum) o).albumId);
            }
        }
        HashSet<Long> seen = new HashSet<>();
        ArrayList<VaultAlbum> order = new ArrayList<>();
        ArrayList<List> groups = new ArrayList<>();
        kotlin.jvm.internal.Ref.IntRef total = new kotlin.jvm.internal.Ref.IntRef();
        total.element = assets == null ? 0 : assets.size();
        for (Object o : albums) {
            // allChildAlbums is breadth-first. Reversed, with the album added last, the deepest
            // come first: A over B over C gives [C, B, A].
            ArrayList<VaultAlbum> tree = new ArrayList<>(allChildAlbums((VaultAlbum) o));
            java.util.Collections.reverse(tree);
            tree.add((VaultAlbum) o);
            for (VaultAlbum album : tree) {
                // Skipped when the album or any ancestor is kept, so a kept album protects its
                // whole subtree; seen drops an album that overlapping selections list twice.
                if (!isUnder(album, kept) && seen.add(album.albumId)) {
                    // Each album's assets are read now, before the task starts; order and groups
                    // share the same index.
                    ArrayList<VaultAsset> albumAssets = getAssetsOfAlbum(album.albumId);
                    order.add(album);
                    groups.add(albumAssets);
                    // total counts the selected assets plus every album's assets: the number the
                    // progress shows.
                    total.element += albumAssets.size();
                }
            }
        }
        Handler main = new Handler(Looper.getMainLooper());
        // Every callback call is posted to the main thread, so the task can report from its worker
        // thread.
        kotlin.jvm.functions.Function7 onMain = (a, b, c, d, e, f, g) -> {
            main.post(() -> callback.invoke(a, b, c, d, e, f, g));
            return kotlin.Unit.INSTANCE;
        };
        // The task's seven values: assets done, of total, albums done, of the album count (its
        // requestId slot, as the alert reads it), result, the moved asset, finished.
        // What already waits in Recently Deleted is deleted for good (its page's Delete).
        VaultAlbum from = assets == null || assets.isEmpty() ? null : getAlbumById(((VaultAsset) assets.get(0)).albumId);
        // The trash is skipped when the selected assets come from Recently Deleted: the album of
        // the first asset is looked up, and there moveToTrash is turned off.
        AlbumDeleteTask task = new AlbumDeleteTask(assets, moveToTrash && (from == null || !from.isRecentlyDeleted()), fake, db().dao, onMain, total, order.size(), order, new ArrayList(groups), null);
        // The task runs on a plain new thread, called with MainScope and no continuation, and this
        // method returns at once.
        new Thread(() -> task.invoke(kotlinx.coroutines.CoroutineScopeKt.MainScope(), null), "deleteAlbums").start();
    }

    /** The album list's form: onDone runs on the main thread once the delete is over (finished or cancelled). */
    public static void deleteAlbumsWithDefaults(Object scope, List albums, boolean moveToTrash, Object albumsNotUnlocked, kotlin.jvm.functions.Function0 onDone) {
        deleteAlbums$default(scope, albums, moveToTrash, albumsNotUnlocked, (a, b, c, d, result, f, finished) -> {
            // Either a finished step or a cancelled result ends the wait; other steps are ignored.
            if (Boolean.TRUE.equals(finished) || result == SaveResult.cancelled) onDone.invoke();
            return kotlin.Unit.INSTANCE;
        }, 0);
    }

    /** Whether album or one of its ancestors is among the ids. */
    private static boolean isUnder(VaultAlbum album, HashSet<Long> ids) {
        HashSet<Long> visited = new HashSet<>();
        // Walks up through the parents, with visited stopping a parent loop. Example: ids {A}, and
        // C under B under A, gives true.
        for (VaultAlbum a = album; a != null && visited.add(a.albumId); a = a.getParentAlbum()) {
            if (ids.contains(a.albumId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * The albums the move picker lists (its search): under parent (null: the top level), whose name
     * holds keyword, without the excluded names (the built-in albums) and ids (the albums being
     * moved), of one vault (fake) or of both (includeFake), in the sort's order.
     */
    public static AlbumFetchedResults searchAssets(app.sortoptions.TitleStyle sort, String keyword, List excludedNames, java.util.Collection excludedIds, VaultAlbum parent, boolean fake, boolean includeFake) {
        // excludedIds is copied into a HashSet, so any collection, or null, may be passed.
        return db().fetchAlbums(sort, keyword, excludedNames, excludedIds == null ? null : new HashSet(excludedIds), parent, fake, includeFake);
    }

    /** searchAssets under the album picker's name (ApplicationStore: the picker's search, its chosen ids left out). */
    public static AlbumFetchedResults queryFilteredAssets(app.sortoptions.TitleStyle sort, String keyword, List excludedNames, java.util.Collection excludedIds, VaultAlbum parent, boolean fake, boolean includeFake) {
        return searchAssets(sort, keyword, excludedNames, excludedIds, parent, fake, includeFake);
    }

    /**
     * createAsset in the sixteen-value form (the voice recorder's): every value after album left
     * to its default (mask), so the file is stored with its own name and dates.
     */
    public static VaultAsset createAsset(VaultBloc bloc, File file, VaultAlbum album, Object v1, Object v2, Object v3, Object v4, Object v5, Object v6, Object v7, Object v8,
                                         Object v9, Object v10, Object v11, Object v12, Object v13, Object v14, Object v15, Object v16, int mask) {
        // All sixteen values are dropped and only bloc, file, album and mask go on, so the file is
        // stored under its own name with its last-modified date.
        return createAsset(bloc, file, album, null, null, null, null, null, null, null, null, null, null, null, null, null, null, mask);
    }

    static {
        // The store opens with the application's context the first time it is reached (the
        // application is attached by then); under a test's plain application, the test opens it.
        if (cn.evnemex.pv.PVApplication.baseContext != null) {
            // Runs when the class is first used; with no base context yet, db() opens the store on
            // its first call instead.
            init(cn.evnemex.pv.PVApplication.baseContext);
        }
    }
}
