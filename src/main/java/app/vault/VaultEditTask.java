/*
 * Runs one of several vault jobs as a two-argument coroutine body, chosen by kind. Kind 0 creates
 * an album by name and launches a follow-up on the sync dispatcher with a callback and any
 * captured error. Kind 1 writes a photo editor's bitmap either as a newly imported asset or as a
 * replacement row for the current asset, and reports through a callback. Kind 2 finds or inserts a
 * reserved top-level album, and kind 3 updates a cloud-header preference and reports whether it
 * changed. invoke clones the task through create and runs the clone's invokeSuspend, which
 * rethrows any failure unchecked.
 */
package app.vault;

import alert2.AlertViewController;

import android.database.Cursor;
import android.graphics.Bitmap;

import kotlin.Unit;
import app.cloud2.CloudSyncManager;
import app.cloud.ui.SuspendBlock;
import kotlin.collections.CollectionsKt;
import com.google.android.gms.internal.measurement.t_2;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.BranchTask;
import app.ui3.CommonUtilKt;
import app.ui3.FontStateFlow;
import app.ui3.Localizer;
import android.graphics.Point;
import app.ui3.SelectionScope;
import converters.AlbumConverters;
import app.ui.AlbumListTask;
import app.prefs.AppPrefs;
import app.ui.AsyncUtils;
import app.ui.ContinuationStep;
import app.ui.MultiActionTask;
import app.ui.StorageDirs;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import androidx.room.util.CursorUtil;
import app.vault2.AlbumType2;
import app.vault2.RepositoryHolder;
import app.vault2.SortOrder;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;
import app.vault2.VaultDaoImpl;
import androidx.room.util.DBUtil;
import app.editor2.AlbumFragment;
import app.editor2.ViewUtils;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.ranges.RangesKt;
import kotlin.ResultKt;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import kotlinx.coroutines.CoroutineScope;
import app.settings.TestPhotoGenerator;
import kotlin.text.StringsKt;
import app.util.StringUtils;

public final class VaultEditTask extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects the branch in invoke, create and invokeSuspend; create keeps 0 to 5 and turns any
     * other value into 6.
     */
    public final int kind;
    /**
     * Kind-specific subject, cast back in create and invokeSuspend: the album name for 0, an
     * AlbumFragment for 1, a DBManager for 2, a Throwable for 3, an AlertViewController for 4 and
     * up.
     */
    public final Object receiver;
    /**
     * Kind-specific switch: passed to createAlbum and the follow-up for 0, overwrite versus new
     * import for 1, bound to the fake column and given to a new album for 2, the preference value
     * for 3.
     */
    public final boolean flag;
    /**
     * Kind-specific callback or data: a Function2 for 0 and 1, the AlbumType2 for 2, a Function1
     * for 3, a BranchTask for 4 and up.
     */
    public final Object argument;

    /**
     * Used for kinds 0 to 3; the arity 2 given to SuspendLambda matches a body taking a scope and
     * a continuation.
     */
    public VaultEditTask(Object receiver, boolean flag, Object argument, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.receiver = receiver;
        this.flag = flag;
        this.argument = argument;
    }

    /**
     * Used for kinds 4 and up, with flag first and the controller and action passed in place of
     * receiver and argument; they land in the same fields as with the other constructor.
     */
    public VaultEditTask(boolean flag, AlertViewController alertViewController, Function0 action, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.flag = flag;
        this.receiver = alertViewController;
        this.argument = action;
    }

    /**
     * Every branch does the same thing: it clones the task with the given continuation, runs the
     * clone's invokeSuspend with Unit as the resumed value and returns Unit, discarding what
     * invokeSuspend returned. The kind only matters inside the clone.
     */
    @Override
    public final Object invoke(Object scope, Object continuation) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation cont = (Continuation) continuation;
        switch (this.kind) {
            case 0:
                ((VaultEditTask) create(cont, coroutineScope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                ((VaultEditTask) create(cont, coroutineScope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                ((VaultEditTask) create(cont, coroutineScope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                ((VaultEditTask) create(cont, coroutineScope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                ((VaultEditTask) create(cont, coroutineScope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                ((VaultEditTask) create(cont, coroutineScope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                ((VaultEditTask) create(cont, coroutineScope)).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    /** invoke's order of the arguments (completion first). */
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation, kotlinx.coroutines.CoroutineScope scope) {
        // Swaps into create's order with the scope as the value; the two-argument create ignores
        // that value and copies only the stored fields.
        return create((Object) scope, continuation);
    }

    /**
     * Builds a fresh task with the same receiver, flag and argument and the new continuation,
     * casting each field to its kind's type, so a field of the wrong type for its kind fails here
     * with ClassCastException. Kinds 4 and 5 keep their number, while any kind outside 0 to 5,
     * negative ones included, comes back as 6, which invokeSuspend rejects like 4 and 5.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new VaultEditTask((String) this.receiver, this.flag, (Function2) this.argument, continuation, 0);
            case 1:
                return new VaultEditTask((AlbumFragment) this.receiver, this.flag, (Function2) this.argument, continuation, 1);
            case 2:
                return new VaultEditTask((app.vault.DBManager) this.receiver, this.flag, (AlbumType2) this.argument, continuation, 2);
            case 3:
                return new VaultEditTask((Throwable) this.receiver, this.flag, (Function1) this.argument, continuation, 3);
            case 4:
                return new VaultEditTask(this.flag, (AlertViewController) this.receiver, (BranchTask) this.argument, continuation, 4);
            case 5:
                return new VaultEditTask(this.flag, (AlertViewController) this.receiver, (BranchTask) this.argument, continuation, 5);
            default:
                return new VaultEditTask(this.flag, (AlertViewController) this.receiver, (BranchTask) this.argument, continuation, 6);
        }
    }

    /**
     * Any throwable from a branch, checked or not, reaches the outer catch and leaves through
     * sneakyThrow unwrapped; only the failures a branch catches itself become callback values or
     * log lines.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        try {
            Unit unit = Unit.INSTANCE;
            switch (this.kind) {
                case 0: {
                    String name = (String) this.receiver;
                    // A failure of createAlbum is stored in errorRef instead of being thrown, so
                    // the launch below still happens and the ContinuationStep carries the error
                    // alongside the callback.
                    ObjectRef errorRef = AsyncUtils.resultRef(result);
                    try {
                        VaultRepository.createAlbum(VaultRepository.INSTANCE, name, this.flag, null);
                    } catch (Throwable th) {
                        errorRef.element = th;
                    }
                    DBManager repositoryHolder = VaultRepository.dbManager;
                    Function2 callback = (Function2) this.argument;
                    ContinuationStep continuationStep = new ContinuationStep(10, callback, errorRef);
                    FontStateFlow fontStateFlow = BlockingDispatcher.SYNC_DISPATCHER;
                    // The follow-up gets the repository's dbManager, the same flag and name, and
                    // the step; this branch returns Unit as soon as launchWithStart returns.
                    FontStateFlow.launchWithStart(fontStateFlow, new TestPhotoGenerator(repositoryHolder, this.flag, name, continuationStep, null, 2));
                    return unit;
                }
                case 1: {
                    Function2 callback = (Function2) this.argument;
                    // With the Unit that invoke passes in this does not throw; it throws only when
                    // the task is resumed with a failure result.
                    ResultKt.throwOnFailure(result);
                    AlbumFragment albumFragment = (AlbumFragment) this.receiver;
                    // The old asset's values are copied into locals before the replacement row is
                    // built. Several locals carry names other than the fields they read
                    // (displayName holds mimeType, address holds checksum, cloudId holds ownerId,
                    // cloudUserId holds albumRefId, originalAssetId holds sizeBytes, orderKey
                    // holds sourceText), so go by the right-hand side.
                    VaultAsset vaultAsset = albumFragment.asset;
                    String fileName = vaultAsset.fileName;
                    String displayName = vaultAsset.mimeType;
                    String thumbnailName = vaultAsset.thumbnailName;
                    String previewName = vaultAsset.previewName;
                    Date createDate = vaultAsset.importDate;
                    Date takenDate = vaultAsset.createDate;
                    String address = vaultAsset.checksum;
                    Double latitude = vaultAsset.latitude;
                    Double longitude = vaultAsset.longitude;
                    int mediaType = vaultAsset.mediaType;
                    String caption = vaultAsset.caption;
                    Long cloudId = vaultAsset.ownerId;
                    Long cloudUserId = vaultAsset.albumRefId;
                    Long originalAssetId = vaultAsset.sizeBytes;
                    String orderKey = vaultAsset.sourceText;
                    String description = vaultAsset.description;
                    VaultAlbum vaultAlbum = vaultAsset.getAlbum();
                    // True only with an album whose fake flag is set; it later decides whether
                    // cloud sync starts after an overwrite.
                    boolean fake = vaultAlbum != null && vaultAlbum.fake;
                    // Both an album and a non-empty file name are required; otherwise the else
                    // branch logs and calls back with (null, "Fail").
                    if (!Intrinsics.areEqual(fileName, "") && vaultAlbum != null) {
                        // A false flag imports the edit as an extra asset and leaves the current
                        // one alone; a true flag writes the edit over the current asset's file and
                        // row below.
                        if (!this.flag) {
                            // Save the edited bitmap as a new asset
                            VaultAsset importedAsset;
                            try {
                                // The edited bitmap goes through a fixed cache file,
                                // vault/tempEdit.jpg, at JPEG quality 95, and is imported from
                                // there with extension JPG and the old asset's takenDate, which
                                // holds its createDate.
                                File cacheSubdir = StorageDirs.getCacheSubdir("vault");
                                File tempFile = new File(cacheSubdir, "tempEdit.jpg");
                                FileOutputStream fileOutputStream = new FileOutputStream(tempFile);
                                Bitmap bitmap = albumFragment.photoEditor().bitmap;
                                // A missing bitmap throws here and, like any import failure, lands
                                // in the catch, leaving importedAsset null.
                                Intrinsics.checkNotNull(bitmap);
                                bitmap.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream);
                                fileOutputStream.close();
                                importedAsset = VaultRepository.importAsset(VaultRepository.INSTANCE, tempFile, vaultAlbum, null, "JPG", takenDate, null, null, null, null, null, null,
                                        null, null, null, null, null, 131040);
                            } catch (Throwable th) {
                                ViewUtils.logMessage("saveEditResult error ", CommonUtilKt.describeThrowable(th), "PVPhotoEditorViewController");
                                importedAsset = null;
                            }
                            // The callback gets (asset, null) on success and (null, "Fail") on any
                            // failure.
                            callback.invoke(importedAsset, importedAsset != null ? null : "Fail");
                        } else {
                            // Overwrite the asset in place, stored as JPEG
                            VaultAsset editedAsset = new VaultAsset(vaultAlbum.albumId, fileName, displayName, thumbnailName, previewName, createDate, takenDate);
                            // A name ending in .jpg or .jpeg in any letter case is written over as
                            // is; any other name is replaced by Localizer.baseName of it plus .JPG
                            // under the vault root, because the bytes written below are always
                            // JPEG.
                            Locale locale = Locale.ROOT;
                            String lowerCase = fileName.toLowerCase(locale);
                            if (!kotlin.text.StringsKt.endsWith(lowerCase, ".jpg", false)) {
                                String lowerCase2 = fileName.toLowerCase(locale);
                                if (!kotlin.text.StringsKt.endsWith(lowerCase2, ".jpeg", false)) {
                                    String jpgName = Localizer.baseName(fileName).concat(".JPG");
                                    File vaultRoot = StorageDirs.vaultRoot;
                                    File target = new File(vaultRoot, jpgName);
                                    // When that JPG name is already taken, a free "base (n).ext"
                                    // name is searched for; a name not in use is kept as is.
                                    if (target.exists()) {
                                        // Find a free "name (n).ext" variant
                                        File parentFile = target.getParentFile();
                                        String name = target.getName();
                                        Intrinsics.checkNotNull(name);
                                        String baseName = Localizer.baseName(name);
                                        String extension = Localizer.extension(name);
                                        // An empty base name throws NoSuchElementException, which
                                        // this branch does not catch, so it leaves through
                                        // sneakyThrow and the callback is never called.
                                        if (baseName.length() == 0) {
                                            throw new NoSuchElementException("Char sequence is empty.");
                                        }
                                        int copyNumber;
                                        // A trailing "(number)" seeds the counter: for a base
                                        // "photo (2)" and extension "JPG", numberText is "2", the
                                        // base becomes "photo" after trimming, and the first
                                        // candidate is "photo (3).JPG". Text in brackets that does
                                        // not parse, such as "photo (x)", keeps the whole base and
                                        // starts at "photo (x) (1).JPG".
                                        if (baseName.charAt(StringsKt.getLastIndex(baseName)) == ')' && StringsKt.contains(baseName, "(", false)) {
                                            int openIndex = baseName.lastIndexOf('(');
                                            String numberText = StringsKt.substring(baseName, RangesKt.until(openIndex + 1, baseName.length() - 1));
                                            Integer number = null;
                                            try {
                                                number = Integer.parseInt(numberText);
                                            } catch (Throwable ignored) {
                                            }
                                            if (number != null) {
                                                copyNumber = number;
                                                baseName = StringsKt.trim(StringsKt.substring(baseName, RangesKt.until(0, openIndex))).toString();
                                            } else {
                                                copyNumber = 0;
                                            }
                                        } else {
                                            copyNumber = 0;
                                        }
                                        // The counter is raised before each check, so numbering
                                        // starts one above the seed and stops at the first name
                                        // with no existing file; the name is only checked, not
                                        // reserved, until the write below.
                                        do {
                                            copyNumber++;
                                            String candidate;
                                            // With no extension the candidate has no trailing dot,
                                            // e.g. "photo (1)".
                                            if (extension.length() != 0) {
                                                candidate = StringUtils.concat3(baseName,
                                                        String.format(" (%d).", Arrays.copyOf(new Object[]{Integer.valueOf(copyNumber)}, 1)),
                                                        extension);
                                            } else {
                                                candidate = StringUtils.concat(baseName,
                                                        String.format(" (%d)", Arrays.copyOf(new Object[]{Integer.valueOf(copyNumber)}, 1)));
                                            }
                                            target = new File(parentFile, candidate);
                                        } while (target.exists());
                                    }
                                    // Reached for every name that is not .jpg or .jpeg, so
                                    // fileName now names the .JPG target whether or not a suffix
                                    // was added.
                                    fileName = target.getName();
                                }
                            }
                            // The write goes straight to the final vault file, replacing a .jpg or
                            // .jpeg original in place. A failed compress is turned into an
                            // exception so it takes the same logged (null, "Fail") exit as a
                            // stream error, before any database change.
                            File vaultRoot = StorageDirs.vaultRoot;
                            File file = new File(vaultRoot, fileName);
                            Bitmap.CompressFormat format;
                            try {
                                FileOutputStream fileOutputStream = new FileOutputStream(file);
                                Bitmap bitmap = albumFragment.photoEditor().bitmap;
                                Intrinsics.checkNotNull(bitmap);
                                format = Bitmap.CompressFormat.JPEG;
                                if (!bitmap.compress(format, 95, fileOutputStream)) {
                                    throw new Exception("bitmap compress error");
                                }
                                fileOutputStream.close();
                            } catch (Throwable th) {
                                ViewUtils.logMessage("editor save imageData.write fail ", CommonUtilKt.describeThrowable(th), "PVPhotoEditorViewController");
                                callback.invoke(null, "Fail");
                                return unit;
                            }
                            // format is always JPEG here, because the catch above returns; it is
                            // reused for the thumbnail and the preview.
                            editedAsset.fileName = fileName;
                            try {
                                // Thumbnail and preview are rescaled from the edited bitmap into
                                // square bounds of thumbnailSize and previewSize, then written in
                                // thumbnailDir under the old asset's thumbnail and preview names
                                // at quality 100 and 90.
                                int thumbnailSize = VaultRepository.thumbnailSize;
                                int previewSize = VaultRepository.previewSize;
                                Bitmap source = albumFragment.photoEditor().bitmap;
                                Intrinsics.checkNotNull(source);
                                Bitmap thumbnail = VaultRepository.scaleBitmap(source, new Point(thumbnailSize, thumbnailSize), 0);
                                Bitmap previewSource = albumFragment.photoEditor().bitmap;
                                Intrinsics.checkNotNull(previewSource);
                                Bitmap preview = VaultRepository.scaleBitmap(previewSource, new Point(previewSize, previewSize), 0);
                                File thumbnailDir = StorageDirs.thumbnailDir;
                                File thumbnailFile = new File(thumbnailDir, thumbnailName);
                                if (!thumbnail.compress(format, 100, new FileOutputStream(thumbnailFile))) {
                                    throw new Exception("bitmap compress error");
                                }
                                File previewFile = new File(thumbnailDir, previewName);
                                if (!preview.compress(format, 90, new FileOutputStream(previewFile))) {
                                    throw new Exception("bitmap compress error");
                                }
                            } catch (Throwable th) {
                                // A thumbnail or preview failure is only logged; the row is still
                                // created with those names.
                                ViewUtils.logMessage("saveEditResult error thumbnail ", CommonUtilKt.describeThrowable(th), "PVPhotoEditorViewController");
                            }
                            editedAsset.caption = caption;
                            editedAsset.albumId = vaultAlbum.albumId;
                            editedAsset.checksum = address;
                            editedAsset.latitude = latitude;
                            editedAsset.longitude = longitude;
                            editedAsset.description = description;
                            // The stored description is the MD5 hex of the file just written, read
                            // back from disk; the value copied from the old asset on the line
                            // before does not survive.
                            editedAsset.description = CommonUtilKt.md5Hex(new FileInputStream(file));
                            editedAsset.mediaType = mediaType;
                            // extraId holds the size computeFileSize reports for the new asset,
                            // now that its file exists.
                            long fileSize = VaultRepository.computeFileSize(editedAsset);
                            editedAsset.extraId = Long.valueOf(fileSize);
                            editedAsset.ownerId = cloudId;
                            editedAsset.albumRefId = cloudUserId;
                            // sizeBytes is the row id: the new row takes a new one (the old row is deleted after it).
                            editedAsset.addedDate = new Date();
                            editedAsset.setNote(orderKey);
                            // Width and height come from the editor's current size, truncated
                            // toward zero by the int cast, e.g. 1079.9 becomes 1079.
                            float width = albumFragment.photoEditor().getSize().width;
                            editedAsset.width = Integer.valueOf((int) width);
                            float height = albumFragment.photoEditor().getSize().height;
                            editedAsset.height = Integer.valueOf((int) height);
                            ViewUtils.logMessage("editor createAsset fileName: ", editedAsset.fileName, "PVPhotoEditorViewController");
                            // createAsset runs before the old row is handed to AlbumListTask, so
                            // for a while both rows exist; cloud sync starts only for albums that
                            // are not fake.
                            VaultAsset createdAsset = VaultRepository.dbManager.createAsset(editedAsset);
                            if (!fake) {
                                CloudSyncManager.INSTANCE.startSync();
                            }
                            // The old asset is then passed to AlbumListTask on the sync
                            // dispatcher. The callback receives the created asset through
                            // MultiActionTask.
                            // The new row took over the old one's thumbnail and preview, and its file unless renamed:
                            // the old row is deleted without them (as a moved asset's is).
                            if (fileName.equals(vaultAsset.fileName)) vaultAsset.fileName = "";
                            vaultAsset.thumbnailName = "";
                            vaultAsset.previewName = "";
                            // The list holds only the old asset, with its names cleared, so
                            // AlbumListTask receives exactly one row.
                            List oldAssets = CollectionsKt.listOf(vaultAsset);
                            MultiActionTask multiActionTask = new MultiActionTask(24, callback, createdAsset);
                            FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new AlbumListTask(oldAssets, multiActionTask, null, 4));
                        }
                    } else {
                        // Logs the file name and the album name, or null when there is no album,
                        // before the failure callback.
                        CommonUtilKt.logDebug("PVPhotoEditorViewController",
                                "saveEditResult fail fileName " + fileName + " relationshipAlbum "
                                + (vaultAlbum != null ? vaultAlbum.name : null));
                        callback.invoke(null, "Fail");
                    }
                    return unit;
                }
                case 2: {
                    ResultKt.throwOnFailure(result);
                    // The DBManager's dao must be a VaultDaoImpl, because its database is read
                    // directly to run the query by hand.
                    VaultDao vaultDao = (VaultDao) ((app.vault.DBManager) this.receiver).dao;
                    AlbumType2 albumType2 = (AlbumType2) this.argument;
                    String albumName = albumType2.getName();
                    RoomDatabase roomDatabase = ((VaultDaoImpl) vaultDao).database;
                    // Both parentAlbumId parameters are bound to null, so under SQL rules
                    // parentAlbumId = NULL never matches and only top-level albums, whose
                    // parentAlbumId is null, are found. With a null name, name = NULL likewise
                    // matches nothing and the list stays empty.
                    RoomSQLiteQuery query = RoomSQLiteQuery.acquire(
                            "SELECT * FROM VaultAlbum WHERE fake = ? AND deletedDate is NULL AND (parentAlbumId = ? or (parentAlbumId is null and ? is null)) AND name = ?", 4);
                    query.bindLong(1, this.flag ? 1 : 0);
                    query.bindNull(2);
                    query.bindNull(3);
                    if (albumName == null) {
                        query.bindNull(4);
                    } else {
                        query.bindString(4, albumName);
                    }
                    // Room's guard against running this blocking query inside a suspending
                    // transaction on the current thread.
                    roomDatabase.assertNotSuspendingTransaction();
                    Cursor cursor = DBUtil.query(roomDatabase, query, false, null);
                    ArrayList<VaultAlbum> albums;
                    try {
                        // Column indexes are looked up once before the loop; a missing column
                        // throws IllegalArgumentException, and the finally still closes the
                        // cursor.
                        int fakeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "fake");
                        int nameColumn = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                        int orderColumn = CursorUtil.getColumnIndexOrThrow(cursor, "order");
                        int sortOptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "sortOption");
                        int coverAssetIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "coverAssetId");
                        int albumPasswordColumn = CursorUtil.getColumnIndexOrThrow(cursor, "albumPassword");
                        int customizedOrderValidColumn = CursorUtil.getColumnIndexOrThrow(cursor, "customizedOrderValid");
                        int idColumn = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                        int cloudIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cloudId");
                        int nameDirtyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "nameDirty");
                        int passwordDirtyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "passwordDirty");
                        int updateDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "updateDate");
                        int coverDirtyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "coverDirty");
                        int deletedDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "deletedDate");
                        int unlockCodeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "unlockCode");
                        int unlockCodeDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "unlockCodeDate");
                        int cloudUserIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "cloudUserId");
                        int parentAlbumIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentAlbumId");
                        int editTimeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "editTime");
                        int orderKeyStrColumn = CursorUtil.getColumnIndexOrThrow(cursor, "orderKeyStr");
                        int parentDirtyColumn = CursorUtil.getColumnIndexOrThrow(cursor, "parentDirty");
                        int createDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "createDate");
                        albums = new ArrayList<>(cursor.getCount());
                        while (cursor.moveToNext()) {
                            // Each row becomes a VaultAlbum: the seven constructor values first,
                            // then the other columns. Nullable columns go through isNull so that
                            // NULL becomes null rather than 0, and dates and the sort option go
                            // through AlbumConverters.
                            boolean fake = cursor.getInt(fakeColumn) != 0;
                            String name = cursor.isNull(nameColumn) ? null : cursor.getString(nameColumn);
                            int order = cursor.getInt(orderColumn);
                            SortOrder sortOption = AlbumConverters.toSortOption(cursor.isNull(sortOptionColumn) ? null : Integer.valueOf(cursor.getInt(sortOptionColumn)));
                            Long coverAssetId = cursor.isNull(coverAssetIdColumn) ? null : Long.valueOf(cursor.getLong(coverAssetIdColumn));
                            String albumPassword = cursor.isNull(albumPasswordColumn) ? null : cursor.getString(albumPasswordColumn);
                            boolean customizedOrderValid = cursor.getInt(customizedOrderValidColumn) != 0;
                            VaultAlbum album = new VaultAlbum(fake, name, order, sortOption, coverAssetId, albumPassword, customizedOrderValid);
                            album.albumId = cursor.getLong(idColumn);
                            album.cloudId = cursor.isNull(cloudIdColumn) ? null : Long.valueOf(cursor.getLong(cloudIdColumn));
                            album.nameDirty = cursor.getInt(nameDirtyColumn) != 0;
                            album.passwordDirty = cursor.getInt(passwordDirtyColumn) != 0;
                            album.updateDate = AlbumConverters.toDate(cursor.isNull(updateDateColumn) ? null : Long.valueOf(cursor.getLong(updateDateColumn)));
                            album.coverDirty = cursor.getInt(coverDirtyColumn) != 0;
                            album.deletedDate = AlbumConverters.toDate(cursor.isNull(deletedDateColumn) ? null : Long.valueOf(cursor.getLong(deletedDateColumn)));
                            album.unlockCode = cursor.isNull(unlockCodeColumn) ? null : cursor.getString(unlockCodeColumn);
                            album.unlockCodeDate = AlbumConverters.toDate(cursor.isNull(unlockCodeDateColumn) ? null : Long.valueOf(cursor.getLong(unlockCodeDateColumn)));
                            album.cloudUserId = cursor.isNull(cloudUserIdColumn) ? null : Long.valueOf(cursor.getLong(cloudUserIdColumn));
                            album.parentAlbumId = cursor.isNull(parentAlbumIdColumn) ? null : Long.valueOf(cursor.getLong(parentAlbumIdColumn));
                            album.editTime = AlbumConverters.toDate(cursor.isNull(editTimeColumn) ? null : Long.valueOf(cursor.getLong(editTimeColumn)));
                            String orderKeyStr = cursor.isNull(orderKeyStrColumn) ? null : cursor.getString(orderKeyStrColumn);
                            album.setOrderKeyStr(orderKeyStr);
                            album.parentDirty = cursor.getInt(parentDirtyColumn) != 0;
                            album.createDate = AlbumConverters.toDate(cursor.isNull(createDateColumn) ? null : Long.valueOf(cursor.getLong(createDateColumn)));
                            albums.add(album);
                        }
                    } finally {
                        // The cursor is closed and the query released even when mapping fails, so
                        // the RoomSQLiteQuery goes back for reuse.
                        cursor.close();
                        query.release();
                    }
                    if (albums.size() == 0) {
                        // Reserved album is missing: create it
                        String name = albumType2.getName();
                        int order = albumType2.getOrder();
                        // The new album gets the type's order and name and this task's flag; a
                        // failed insert is logged and swallowed, so the coroutine still completes
                        // normally.
                        VaultAlbum reservedAlbum = new VaultAlbum(order, name, this.flag);
                        try {
                            reservedAlbum.createDate = new Date();
                            vaultDao.insertAsset(reservedAlbum);
                        } catch (Throwable th) {
                            t_2.z(6, "VaultRepo", "createReservedAlbum, e = " + th);
                        }
                    } else if (albums.size() > 1) {
                        // Keep the first match, handle the duplicates
                        int size = albums.size();
                        // Index 0 is left alone and each later match goes to updateAsset; for
                        // example, three matches give two calls, for indexes 1 and 2.
                        for (int i = 1; i < size; i++) {
                            vaultDao.updateAsset(albums.get(i));
                        }
                    }
                    return unit;
                }
                case 3: {
                    Function1 function1 = (Function1) this.argument;
                    ResultKt.throwOnFailure(result);
                    // A non-null Throwable receiver reports FALSE without touching preferences.
                    // Otherwise the flag is compared with AppPrefs.isCloudHeaderShown: when they
                    // differ, the flag is written under SETTING_IF_CAN_SHOW_CLOUD_HEADER and TRUE
                    // is reported; when they are equal, FALSE is reported. TRUE therefore means
                    // the value was written.
                    if ((Throwable) this.receiver == null) {
                        CommonUtilKt.logDebug("CommonUtility", "canShowBuyCloud " + this.flag);
                        if (AppPrefs.isCloudHeaderShown() != this.flag) {
                            AsyncUtils.putBoolean(AppPrefs.prefs, "SETTING_IF_CAN_SHOW_CLOUD_HEADER", this.flag);
                            function1.invoke(Boolean.TRUE);
                        } else {
                            function1.invoke(Boolean.FALSE);
                        }
                    } else {
                        function1.invoke(Boolean.FALSE);
                    }
                    return unit;
                }
                default:
                    // Kinds 4 to 6 come only from VaultWorker kinds 2, 3 and default, which nothing in
                    // the program creates; their branches are in VaultEditTaskUncalledCases.java.
                    throw new IllegalStateException("VaultEditTask kind " + this.kind);
            }
        } catch (Throwable thrown) {
            // Checked exceptions, such as IOException from the file streams, pass through
            // unchanged, since invokeSuspend declares none.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown as is. The RuntimeException return
        // type only lets the caller write throw sneakyThrow(...); this method never returns
        // normally.
        throw (T) thrown;
    }
}
