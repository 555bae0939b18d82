/*
 * Gives the importers and the cloud download their image and file steps on top of VaultBloc's
 * static store. Bitmaps are scaled and turned by scaleBitmap, whose limits are thumbnailSize and
 * previewSize. saveJpeg and copyStreamToFile then write the data through
 * EncryptedFileOutputStream. Album edits follow one order: change the record, store it through
 * dbManager, then call notifyAlbumUpdated so observers see the stored state. The remaining members
 * forward to VaultBloc under another name or argument order.
 */
package app.vault;

import cn.evnemex.pv.pvbloc.AlbumNameError;
import cn.evnemex.pv.pvbloc.ExistSameNameAlbumNameError;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import app.sortoptions.FileSortOrder;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.vault2.TagAlbum;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault.crypto.EncryptedFileOutputStream;

/**
 * The callers' other name for the vault's store: VaultBloc's static members are reached through it
 * (VaultRepository.dbManager, VaultRepository.findAlbum ...); its INSTANCE stands for the same
 * store (every member is static). The members below are the image and file helpers that the
 * importers call through this name.
 */
public final class VaultRepository extends VaultBloc {
    public static final VaultRepository INSTANCE = new VaultRepository();
    /** Longest side of a stored thumbnail and of a stored preview, in pixels. */
    public static final int thumbnailSize = 360;
    public static final int previewSize = 1920;

    private VaultRepository() {
    }

    /** The bitmap scaled to fit in size (never enlarged), turned by rotation degrees. */
    public static Bitmap scaleBitmap(Bitmap bitmap, FloatOffset size, int rotation) {
        return scaleBitmap(bitmap, size.getWidth(), size.getHeight(), rotation);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, android.graphics.Point size, int rotation) {
        return scaleBitmap(bitmap, size.x, size.y, rotation);
    }

    /**
     * Example: a 4000×3000 bitmap into 360×360 gives scale min(1, 0.09, 0.12) = 0.09, so 360×270,
     * while a 200×100 bitmap keeps scale 1. A rotation of 90 then yields 270×360, since
     * createBitmap sizes its result to the transformed bounds.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, float maxWidth, float maxHeight, int rotation) {
        // The outer min with 1 is what keeps small images from being enlarged.
        float scale = Math.min(1f, Math.min(maxWidth / bitmap.getWidth(), maxHeight / bitmap.getHeight()));
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        if (rotation != 0) {
            matrix.postRotate(rotation);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Writes the bitmap as an encrypted JPEG; false when it can't be written. */
    public static boolean saveJpeg(Bitmap bitmap, int quality, File file) {
        try (OutputStream out = new EncryptedFileOutputStream(file)) {
            return bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        } catch (IOException e) {
            // Any IOException, including one from opening the encrypted stream, removes the partly
            // written file; a false result from compress leaves the file in place.
            file.delete();
            return false;
        }
    }

    /** Copies the stream into file, encrypted as every vault file is. */
    public static void copyStreamToFile(File file, InputStream in) throws IOException {
        // The caller keeps ownership of in: it is read to its end but not closed here, while the
        // output is closed by the try block.
        try (OutputStream out = new EncryptedFileOutputStream(file)) {
            byte[] buffer = new byte[64 * 1024];
            // Chunks of up to 65536 bytes pass through the encrypting stream in order until read
            // yields no more bytes.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** Marks the album changed now, so that it counts as edited (recently used, synced again). */
    public static void touchAlbum(VaultAlbum album) {
        // editTime is set before saveAlbum so the stored row carries the new time, and
        // notifyAlbumUpdated comes last so observers read the saved album.
        album.editTime = new Date();
        dbManager.saveAlbum(album);
        notifyAlbumUpdated(album);
    }

    /** Gives the album a new name and stores it (the name is marked for the cloud sync); another album of that name beside it fails. */
    public static void renameAlbum(VaultAlbum album, String name) throws AlbumNameError {
        // The lookup covers albums with the same parent in the same vault (the fake flag); finding
        // the album itself, as when the name is unchanged, is not a clash.
        VaultAlbum same = VaultBloc.findAlbum(name, album.getParentAlbum(), album.fake);
        // The error is thrown before any write, so a clash leaves the stored name untouched.
        if (same != null && same.albumId != album.albumId) throw new ExistSameNameAlbumNameError(name);
        dbManager.database.renameAlbum(album, name);
        notifyAlbumUpdated(album);
    }

    /** createAsset for a file of the given type (its extension, e.g. "JPG"): the name is the file's own with that extension. */
    public static VaultAsset importAsset(VaultBloc bloc, File file, VaultAlbum album, File liveFile, String fileType, Date createDate,
                                         Double latitude, Double longitude, String md5, Bitmap thumbnail, Double duration,
                                         Long cloudId, Long cloudUserId, String ossETag, String note, Object unused,
                                         kotlin.jvm.functions.Function1 configure, int mask) {
        // The regex drops the last dot and what follows it. For example, "IMG_0001.heic" with
        // fileType "JPG" becomes "IMG_0001.JPG", and "scan" becomes "scan.JPG". A null fileType
        // passes a null name on.
        String name = fileType == null ? null : file.getName().replaceFirst("\\.[^.]*$", "") + "." + fileType;
        return createAsset(bloc, file, album, liveFile, name, createDate, latitude, longitude, md5, thumbnail, duration,
                cloudId, cloudUserId, ossETag, note, unused, configure, mask);
    }

    /** The tag named name in the vault (fake: the decoy); created, with color, when there is none. */
    public static TagResult createTag(long color, String name, boolean fake) {
        // When the store has not been set up yet, init runs with the application instance before
        // the tags are read.
        DBManager db = dbManager != null ? dbManager : init(cn.evnemex.pv.PVApplication.instance);
        java.util.ArrayList tags = db.dao.queryTagsByFlag(fake);
        // Names are compared with equals, so matching is exact and case-sensitive; the first match
        // is returned and nothing is saved.
        for (Object tag : tags) {
            if (((TagAlbum) tag).name.equals(name)) {
                return new TagResult(false, (TagAlbum) tag);
            }
        }
        TagAlbum tag = new TagAlbum(tags.size(), name, fake);
        // The colour is set before saveTag so the new row stores it; a tag that already exists
        // keeps its own colour.
        tag.color = color;
        db.saveTag(tag);
        return new TagResult(true, tag);
    }

    /** What createTag gives: the tag, and whether it was created just now. */
    public static final class TagResult {
        public final boolean created;
        public final TagAlbum tag;
        /** The pair's names for the same (first: created, second: the tag). */
        public final boolean first;
        public final TagAlbum second;

        public TagResult(boolean created, TagAlbum tag) {
            this.created = created;
            this.tag = tag;
            this.first = created;
            this.second = tag;
        }
    }

    /** The live assets of album and of all its sub-albums. */
    public static List getAllDescendantAssets(VaultAlbum album, HashSet seen) {
        // seen stops an album from being visited twice. When its id is already in the set, the
        // result is an empty list. Otherwise the id is recorded and the album's assets are read in
        // IMPORT_DATE_ASC order.
        return seen.add(album.albumId) ? getVaultAssetsOfAlbum(Integer.MAX_VALUE, FileSortOrder.IMPORT_DATE_ASC, album, true) : new ArrayList();
    }

    public static VaultAsset getCoverAsset(Object repository, VaultAlbum album) {
        return findCoverAsset(repository, album);
    }

    /** Every album of the vault by id. */
    public static HashMap buildAlbumMap() {
        // Keys are the albums' albumId values; two albums with one id would leave only the later
        // one.
        HashMap map = new HashMap();
        for (VaultAlbum album : getAllAlbums()) {
            map.put(album.albumId, album);
        }
        return map;
    }

    public static CroppedBitmap thumbnailImage(VaultAsset asset) {
        return getAssetThumbnail(asset);
    }

    public static VaultAsset createAssetFromFile$default(VaultBloc bloc, File file, VaultAlbum album, File liveFile, String fileName, Date createDate,
                                                        Double latitude, Double longitude, String md5, Bitmap thumbnail, Double duration,
                                                        Long cloudId, Long cloudUserId, String ossETag, String note, Object unused,
                                                        kotlin.jvm.functions.Function1 configure, int mask) {
        return createAsset(bloc, file, album, liveFile, fileName, createDate, latitude, longitude, md5, thumbnail, duration,
                cloudId, cloudUserId, ossETag, note, unused, configure, mask);
    }

    /**
     * The cloud download's form (instance, sixteen values; fileName after the eight metadata
     * values): stores file as createAsset does, but throws what failed instead of returning null.
     */
    public final VaultAsset createAssetFromFile(File file, VaultAlbum album, File liveFile, Bitmap thumbnail, Date createDate,
                                                Double latitude, Double longitude, String md5, Double duration, Long cloudId,
                                                Long cloudUserId, String ossETag, String note, String fileName, Object unused,
                                                kotlin.jvm.functions.Function1 configure) throws Exception {
        // The arguments are put back into storeAsset's order, with thumbnail moving after md5 and
        // fileName up to fourth place. unused is not passed on, and storeAsset's exceptions reach
        // the caller.
        return storeAsset(file, album, liveFile, fileName, createDate, latitude, longitude, md5, thumbnail, duration,
                cloudId, cloudUserId, ossETag, note, configure);
    }

    public static VaultAsset assetById(long id) {
        return getAssetById(id);
    }
}
