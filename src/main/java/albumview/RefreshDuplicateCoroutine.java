/*
 * Searches the vault database for duplicate assets and hands the resulting groups to a
 * DuplicateRemoveSettingVc, as the body of a two-mode Kotlin suspend lambda. A mode 1 instance
 * reads the search inputs from vc and appends every group it finds to vc.duplicatedGroups. When it
 * finishes, it launches a mode 0 copy of itself, which publishes that list into vc.searchResults
 * and shows the AlertViewController. Fields on vc choose the strategy. One compares perceptual
 * image hashes within a sliding createDate window. Another matches md5 within runs of equal file
 * size. The third extends that md5 match with exact pixel comparison across runs of nearby size.
 * Progress updates go through coroutines launched on SelectionScope, and batches of computed
 * hashes are written back through blocking runs on BlockingDispatcher.dispatcherContext.
 */
package albumview;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.sqlite.db.SimpleSQLiteQuery;

import alert.DeferredActionRunner;

import alert2.AlertViewController;

import app.bitmap.DrmSessionResult;
import app.editor2.CoverStateCoroutine;
import app.editor2.MiscUtils;
import app.media4.FileUtils;
import app.gesture.ProgressLoop;
import media.AssetInfo;
import app.hasher.Hasher;
import app.hasher.HasherImpl;
import app.text.StringUtils;
import app.prefs.AppPrefs;
import app.ui.StorageDirs;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.SelectionScope;
import app.vault.VaultBloc;
import app.vault2.AlbumType2;
import app.vault2.AssetThumbnail;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.database.VaultDatabase;

import java.io.File;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Suspend lambda of arity 2 whose mode field picks one of two bodies in invokeSuspend; create and
 * invoke always build a fresh instance carrying the same vc, scope and mode.
 */
public final class RefreshDuplicateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * 0 selects the publish-and-show body and any other value selects the duplicate search; the
     * search ends by launching a copy built with 0.
     */
    public final int mode;
    /**
     * Supplies the search inputs (albumsToSearch, similarMode, groupByExtra) and receives the
     * output in duplicatedGroups and searchResults.
     */
    public final DuplicateRemoveSettingVc vc;
    /**
     * Passed to the progress coroutines during the search and shown with a callback once results
     * are published.
     */
    public final AlertViewController scope;

    /**
     * The arity 2 given to super matches the two-argument invoke, and the continuation becomes
     * this lambda's completion.
     */
    public RefreshDuplicateCoroutine(DuplicateRemoveSettingVc vc, AlertViewController scope, Continuation continuation, int i) {
        super(2, continuation);
        this.mode = i;
        this.vc = vc;

        this.scope = scope;
    }

    /**
     * Both switch branches do the same thing: they make a new instance through create, with p1 as
     * its completion, and run its body at once with Unit as the resumed value. The return is
     * always Unit, so no suspension result ever reaches the caller.
     */
    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.mode){
            case 0:
                RefreshDuplicateCoroutine p00 = (RefreshDuplicateCoroutine) create(p0, (Continuation) p1);
                Unit unit = Unit.INSTANCE;
                p00.invokeSuspend(unit);
                return unit;
            default:
                RefreshDuplicateCoroutine p000 = (RefreshDuplicateCoroutine) create(p0, (Continuation) p1);
                Unit unit2 = Unit.INSTANCE;
                p000.invokeSuspend(unit2);
                return unit2;
        }
    }

    /**
     * Copies vc and scope into a new instance with the same mode and the given completion; value
     * is ignored because neither body reads a lambda argument.
     */
    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.mode) {
            case 0:
                AlertViewController app = this.scope;
                RefreshDuplicateCoroutine refreshDuplicateCoroutine = new RefreshDuplicateCoroutine(this.vc, app, completion, 0);
                return refreshDuplicateCoroutine;
            default:
        }
        AlertViewController app = this.scope;
        RefreshDuplicateCoroutine refreshDuplicateCoroutine = new RefreshDuplicateCoroutine(this.vc, app,
                completion, 1);
        return refreshDuplicateCoroutine;
    }

    /**
     * In mode 0 the result list is published and the alert is shown. In every other mode the full
     * search runs, and a mode 0 instance is launched when it ends, even if no search strategy ran.
     */
    @Override
    public final Object invokeSuspend(Object obj) {
        Unit unit = Unit.INSTANCE;

        DuplicateRemoveSettingVc duplicateRemoveSettingVcp = this.vc;
        switch (this.mode) {
            case 0: {
                // Rethrows if the value this lambda was resumed with carries a failure; create and
                // invoke only ever pass Unit here.
                ResultKt.throwOnFailure(obj);
                // Hands searchResults the very list object that the search appended to, so later
                // changes to duplicatedGroups are visible through it.
                duplicateRemoveSettingVcp.searchResults.setValue(duplicateRemoveSettingVcp.duplicatedGroups);
                ViewBuilder callback = new ViewBuilder(this.vc, 1);
                // The callback is a ViewBuilder bound to the same vc, built with variant 1.
                scope.showWithCallback(0, callback);
                return unit;
            }
            default: {
                ResultKt.throwOnFailure(obj);
                // A null selection means every album is searched, and a non-null one restricts the
                // query to those album ids.
                ArrayList<VaultAlbum> selectedAlbums = duplicateRemoveSettingVcp.albumsToSearch;
                // Groups are only ever appended here; nothing in this method clears the list
                // before the search starts.
                ArrayList<ArrayList<VaultAsset>> duplicateGroups = duplicateRemoveSettingVcp.duplicatedGroups;
                boolean useSimilarity = duplicateRemoveSettingVcp.similarMode;
                AlertViewController app = this.scope;
                if (useSimilarity) {
                    // Similar-image search runs only from API level 24 (N); below that, this
                    // branch does nothing, and the mode 0 launch still publishes whatever
                    // duplicatedGroups already holds.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        Hasher asher = new HasherImpl();

                        // Start time, used only for the total elapsed seconds in the closing debug
                        // log.
                        Date now = new Date();

                        // assets whose freshly computed hash must be written back
                        ArrayList<AssetThumbnail> allAssetsToUpdate = new ArrayList<>();

                        VaultBloc extractArg = AppScope.scope;
                        SharedPreferences prefs = AppPrefs.prefs;
                        boolean mCloudMode2 = PVApplication.flag;
                        Intrinsics.checkNotNullParameter(extractArg, "<this>");
                        // DAO from the Room VaultDatabase singleton, obtained with the Glide
                        // application context.
                        VaultDao duplicateRemoveSettingVc22 = VaultDatabase.typeConverters.getInstance(com.bumptech.glide.AppContext.get()).getDao();
                        ArrayList<Object> args = new ArrayList<>();
                        // Bind order must match the SQL: first the fake-album flag, then the
                        // RecentlyDeleted album name, then one id per selected album.
                        args.add(mCloudMode2);
                        args.add(AlbumType2.RecentlyDeleted.albumName());
                        String alldata;
                        // With a selection, an IN clause is appended whose placeholder list closes
                        // itself with the final ")".
                        if (selectedAlbums != null) {
                            StringBuilder selections = new StringBuilder();
                            int n = selectedAlbums.size();
                            // Emits "?" per album with a comma between them and ")" after the
                            // last; for three albums the text is "?,?,?)".
                            for (int i = 0; i < n; i++) {
                                selections.append("?");
                                if (i != selectedAlbums.size() - 1) {
                                    selections.append(",");
                                } else {
                                    selections.append(")");
                                }
                            }

                            // Keeps rows that are not deleted, are downloaded or have no download
                            // state, and have a known file size. The album's fake flag must equal
                            // PVApplication.flag, and the row must not sit in a top-level album
                            // named after RecentlyDeleted. Only image MIME types are kept.
                            alldata = "SELECT *, " +
                                    "VaultAsset.id as id, " +
                                    "VaultAsset.cloudId as cloudId, " +
                                    "VaultAsset.cloudUserId as cloudUserId, " +
                                    "VaultAsset.deletedDate as deletedDate, " +
                                    "VaultAsset.updateDate as updateDate, " +
                                    "VaultAsset.createDate as createDate " +
                                    "FROM VaultAsset, VaultAlbum " +
                                    "On VaultAsset.albumId = VaultAlbum.id " +
                                    "Where VaultAsset.deletedDate is NULL and " +
                                    "(isOssDownloadFinished == 1 OR isOssDownloadFinished is NULL) " +
                                    "AND fileSize not NULL AND " +
                                    "VaultAlbum.fake == ? AND " +
                                    "(VaultAlbum.parentAlbumId not NULL or VaultAlbum.name != ?)" +
                                    " and mimeType like 'image/%' AND " +
                                    "VaultAlbum.id in (" + selections;

                            // Ids are appended after the two fixed arguments, in the same order as
                            // the placeholders produced above.
                            for (VaultAlbum album : selectedAlbums){
                                args.add(album.albumId);
                            }
                        } else {
                            alldata = "SELECT *, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate FROM VaultAsset, VaultAlbum On VaultAsset.albumId = VaultAlbum.id Where VaultAsset.deletedDate is NULL and (isOssDownloadFinished == 1 OR isOssDownloadFinished is NULL) AND fileSize not NULL AND VaultAlbum.fake == ? AND (VaultAlbum.parentAlbumId not NULL or VaultAlbum.name != ?) and mimeType like 'image/%'";
                        }

                        // Ascending createDate order is what makes the time window below work,
                        // because each asset only needs comparing with recently created ones.
                        alldata = StringUtils.concat(alldata, " ORDER BY createDate");
                        Object[] temp = args.toArray();

                        SimpleSQLiteQuery queryInfo2 = new SimpleSQLiteQuery(alldata, temp);
                        // Each row comes back as a VaultAsset, whose columns are aliased to
                        // VaultAsset so that the joined VaultAlbum fields of the same name do not
                        // override them.
                        ArrayList<VaultAsset> albums = (ArrayList<VaultAsset>) duplicateRemoveSettingVc22.queryAlbums(queryInfo2);

                        // recently seen hashed assets, kept while their date is close to the current one
                        List<AlbumRecord> extractingAssets = new ArrayList<>();
                        // Number of asset rows returned, used as the total for progress reporting.
                        int albumCount = albums.size();
                        int assetsCount = 0;
                        int compareCount = 0;
                        // Sum of seconds spent decoding and hashing assets that had no stored
                        // hash, reported only in the log.
                        double featureTime = 0.0;

                        // Counts assets placed into similar groups: 2 when a group is opened and 1
                        // for each asset added later.
                        int allPixelsCount = 0;

                        ThreadLocal threadLocal = BlockingDispatcher.threadEventLoop;
                        // Launched once before the loop, with the same AlertViewController and
                        // variant 2.
                        SelectionScope.launchInScope(new SelectionScope(), new CoverStateCoroutine(app, null, 2));

                        int currentIndex = 0;

                        for (VaultAsset album : albums) {
                            ++assetsCount;
                            Date recordDate = null;
                            File bitmapFile = null;
                            AssetInfo asherHash = null;

                            // Videos keep bitmapFile and recordDate null, so they are neither
                            // hashed nor compared.
                            if (!album.isVideo()) {
                                File file = new File(StorageDirs.previewDir, album.previewName);
                                // The preview image named by previewName under
                                // StorageDirs.previewDir is resolved through
                                // FileUtils.moveToVault.
                                bitmapFile = FileUtils.moveToVault(file);
                                recordDate = album.createDate;
                                // A previously stored hash is reused, which avoids decoding the
                                // bitmap again.
                                byte[] hash = album.hashBytes;

                                if (hash != null) {
                                    asherHash = new AssetInfo();
                                    asherHash.bytes = hash;
                                    BigInteger hash1 = new BigInteger(1, hash);
                                    asherHash.hash = hash1;
                                    // The stored bytes are treated as a 64-bit hash, and bits
                                    // becomes the denominator of the similarity ratio below.
                                    asherHash.bits = 64;
                                }
                            }

                            // A null file or createDate skips the asset entirely, so it never
                            // joins the window.
                            if (bitmapFile != null && recordDate != null) {
                                // Drops window records whose secondsBetween value exceeds 600, so
                                // only close-in-time records remain candidates. The k-- after each
                                // removal makes the loop revisit the element that shifted into
                                // slot k.
                                for (int k = 0; k < extractingAssets.size(); k++) {
                                    AlbumRecord item = extractingAssets.get(k);
                                    double secondsBetween = CommonUtilKt.secondsBetween(recordDate, item.date);
                                    if (secondsBetween > 600.0) {
                                        extractingAssets.remove(k);
                                        k--;
                                    }
                                }

                                // The hash is computed only when none was stored. A decode failure
                                // makes checkNotNull throw, which the catch logs, leaving
                                // asherHash null so the asset is not compared.
                                if (asherHash == null) {
                                    Date rounds = new Date();
                                    try {
                                        String path = bitmapFile.getAbsolutePath();
                                        Bitmap bitmap = BitmapFactory.decodeFile(path);
                                        Intrinsics.checkNotNull(bitmap);
                                        asherHash = asher.hash(new DrmSessionResult(bitmap));
                                    } catch (Throwable e) {
                                        MiscUtils.logConcat("refreshFileSizeAndMd5BeforeLaunch asher.hash error ",
                                                CommonUtilKt.describeThrowable(e), "DuplicateRemoveSettingVc");
                                    }

                                    // Hashing time is added to featureTime whether or not hashing
                                    // succeeded.
                                    double computedTime = CommonUtilKt.secondsBetween(new Date(), rounds);
                                    featureTime = computedTime + featureTime;

                                    // New hash bytes are set on the in-memory asset and queued as
                                    // an AssetThumbnail update, so the next search can skip
                                    // hashing it.
                                    if (asherHash != null) {
                                        byte[] bytes = asherHash.bytes;
                                        if (bytes != null) {
                                            album.hashBytes = bytes;
                                            long assetId = album.sizeBytes;

                                            AssetThumbnail updateAsset = new AssetThumbnail();
                                            updateAsset.assetId = assetId;
                                            updateAsset.imageHash = bytes;
                                            allAssetsToUpdate.add(updateAsset);
                                        }
                                    }
                                }

                                if (asherHash != null) {
                                    AlbumRecord duplicate = null;
                                    List<VaultAsset> duplicatedAssetsTogether;

                                    for (AlbumRecord assetRecord : extractingAssets) {
                                        AssetInfo recordHash = assetRecord.hash;

                                        // Hamming distance, found by counting set bits in the XOR
                                        // of the two hashes; identical hashes give 0 and fully
                                        // opposite 64-bit hashes give 64.
                                        double distance = asherHash.hash.xor(recordHash.hash).bitCount();
                                        compareCount += 1;
                                        // Fraction of differing bits; for a 64-bit hash, a
                                        // distance of 25 gives 0.39 and 26 gives about 0.41.
                                        double percentage = distance / asherHash.bits;

                                        double againTime = 0.4;
                                        // Below 0.4 counts as similar: with 64 bits, a distance of
                                        // up to 25 matches and 26 or more does not.
                                        if (percentage < againTime) {
                                            Integer sizeOfDuplicateList = assetRecord.groupIndex;
                                            // A null groupIndex means the window record has not
                                            // yet been placed in any group.
                                            if (sizeOfDuplicateList == null) {
                                                // start a new duplicate group holding both assets
                                                Integer nextDuplicateGroup = CommonUtilKt.sizeOfList(duplicateGroups);
                                                assetRecord.groupIndex = nextDuplicateGroup;

                                                sizeOfDuplicateList = CommonUtilKt.sizeOfList(duplicateGroups);

                                                duplicatedAssetsTogether = CollectionsKt.listOf(new VaultAsset[]{assetRecord.asset, album});
                                                duplicateGroups.add(new ArrayList<>(duplicatedAssetsTogether));

                                                allPixelsCount += 2;
                                            } else {
                                                // The record already owns a group, so the current
                                                // asset joins that list through the stored index.
                                                Object movingPictures = duplicateGroups.get(sizeOfDuplicateList);
                                                Intrinsics.checkNotNullExpressionValue(movingPictures, "get(...)");
                                                ((List) movingPictures).add(album);
                                                allPixelsCount += 1;
                                            }

                                            // Moving the record's date forward to the current
                                            // asset extends the window, so a chain of similar
                                            // images taken within 600 seconds of each other keeps
                                            // matching.
                                            assetRecord.date = recordDate;

                                            duplicate = assetRecord;
                                            // Stops at the first similar record; an asset joins at
                                            // most one group per pass.
                                            break;
                                        }
                                    }

                                    // Unmatched assets become window records with no group, so
                                    // later assets can match them.
                                    if (duplicate == null) {
                                        AlbumRecord record = new AlbumRecord(album, asherHash, null, recordDate);
                                        extractingAssets.add(record);
                                    }
                                }
                            }

                            // Fires at indexes 0, 500, 1000 and so on.
                            if (currentIndex % 500 == 0) {
                                com.google.android.gms.internal.measurement.t_2.r(currentIndex, "refreshFileSizeAndMd5BeforeLaunch current ", "DuplicateRemoveSettingVc");
                            }

                            // Once more than 500 hash updates are pending, they are written
                            // through DeferredActionRunner variant 6 and the main-thread call
                            // blocks until it finishes. The clear comes only after that call
                            // returns, because the runner was handed this same list object.
                            if (allAssetsToUpdate.size() > 500) {
                                DeferredActionRunner runner = new DeferredActionRunner(6, allAssetsToUpdate);
                                CommonUtilKt.runBlockingOnMain(BlockingDispatcher.dispatcherContext, runner);
                                allAssetsToUpdate.clear();
                            }

                            threadLocal = BlockingDispatcher.threadEventLoop;
                            // A progress coroutine is launched after every asset, carrying the
                            // processed count and the total row count.
                            SelectionScope.launchInScope(new SelectionScope(), new ProgressLoop(app, assetsCount, albumCount, null, 3));
                            ++currentIndex;
                        }

                        // The "assetsCount" label in the log is followed by the number of groups,
                        // not the number of assets.
                        double elapsed = CommonUtilKt.secondsBetween(new Date(), now);
                        int groupCount = CommonUtilKt.sizeOfList(duplicateGroups);
                        StringBuilder builder = new StringBuilder("similar time ");
                        builder.append(elapsed);
                        builder.append(" assetsCount = ");
                        builder.append(groupCount);
                        StringUtils.appendPairs(builder, " allAssetsCount ", assetsCount, " compareCount ", compareCount);
                        CommonUtilKt.logDebug("DuplicateRemoveSettingVc",
                                builder.append(" featureTime ").append(featureTime).append(" listCellCount ").append(allPixelsCount)
                                .toString());
                        // Writes any updates still pending after the loop, in the same blocking
                        // way as the batched write.
                        if (allAssetsToUpdate.size() > 0) {
                            DeferredActionRunner runner = new DeferredActionRunner(6, allAssetsToUpdate);
                            CommonUtilKt.runBlockingOnMain(BlockingDispatcher.dispatcherContext, runner);
                            allAssetsToUpdate.clear();
                        }
                    }

                } else {
                    // File-size based mode: exact duplicates are found by md5 within assets of
                    // equal size.
                    VaultBloc extractArg;
                    extractArg = AppScope.scope;
                    SharedPreferences prefs = AppPrefs.prefs;
                    boolean mCloudMode2 = PVApplication.flag;
                    Intrinsics.checkNotNullParameter(extractArg, "<this>");
                    VaultDao duplicateRemoveSettingVc2 = VaultDatabase.typeConverters.getInstance(com.bumptech.glide.AppContext.get()).getDao();
                    Boolean[] selectionArgs = {mCloudMode2};
                    // This query has no album selection and no RecentlyDeleted exclusion, so every
                    // non-deleted, downloaded asset with a null fileSize in the current fake-album
                    // set is picked up.
                    ArrayList<VaultAsset> allData = (ArrayList<VaultAsset>) duplicateRemoveSettingVc2.queryAlbums(new SimpleSQLiteQuery("SELECT *, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate FROM VaultAsset, VaultAlbum On VaultAsset.albumId = VaultAlbum.id Where VaultAsset.deletedDate is NULL and (isOssDownloadFinished == 1 OR isOssDownloadFinished is NULL) AND fileSize is NULL AND VaultAlbum.fake == ?", selectionArgs));
                    // fill in the missing file sizes first
                    for (VaultAsset base : allData) {
                        VaultBloc assetHash = VaultBloc.INSTANCE;

                        // The size from VaultBloc.computeAssetSize goes into extraId, and
                        // addedDate is stamped with now before the row is saved.
                        Long assetFileSize = VaultBloc.computeAssetSize(base);
                        base.extraId = assetFileSize;
                        base.addedDate = new Date();
                        // Each row is written one at a time before the second query, so these
                        // assets can appear in its fileSize-not-NULL results.
                        duplicateRemoveSettingVc2.updateAlbum(base);
                    }
                    VaultBloc scopeBloc = AppScope.scope;
                    SharedPreferences prefs3 = AppPrefs.prefs;
                    boolean mCloudMode1 = PVApplication.flag;
                    Intrinsics.checkNotNullParameter(scopeBloc, "<this>");
                    VaultDao duplicateRemoveSettingVc24 = VaultDatabase.typeConverters.getInstance(com.bumptech.glide.AppContext.get()).getDao();
                    // Same bind order as the similar-mode query: fake flag, RecentlyDeleted name,
                    // then selected album ids.
                    ArrayList<Object> args4 = new ArrayList<>();
                    args4.add(mCloudMode1);
                    args4.add(AlbumType2.RecentlyDeleted.albumName());
                    String alldata;
                    if (selectedAlbums != null) {
                        StringBuilder selections = new StringBuilder();
                        int n = selectedAlbums.size();
                        for (int i = 0; i < n; i++) {
                            selections.append("?");
                            if (i != selectedAlbums.size() - 1) {
                                selections.append(",");
                            } else {
                                selections.append(")");
                            }
                        }

                        // Unlike the similar-mode query, this one has no MIME filter, so videos
                        // are included and are matched only by size and md5.
                        alldata = "SELECT *, " +
                                "VaultAsset.id as id, " +
                                "VaultAsset.cloudId as cloudId, " +
                                "VaultAsset.cloudUserId as cloudUserId, " +
                                "VaultAsset.deletedDate as deletedDate, " +
                                "VaultAsset.updateDate as updateDate, " +
                                "VaultAsset.createDate as createDate " +
                                "FROM VaultAsset, VaultAlbum " +
                                "On VaultAsset.albumId = VaultAlbum.id " +
                                "Where VaultAsset.deletedDate is NULL and " +
                                "(isOssDownloadFinished == 1 OR isOssDownloadFinished is NULL) " +
                                "AND fileSize not NULL AND " +
                                "VaultAlbum.fake == ? AND " +
                                "(VaultAlbum.parentAlbumId not NULL or VaultAlbum.name != ?) " +
                                "AND VaultAlbum.id in (" + selections;

                        for (VaultAlbum album : selectedAlbums) {
                            args4.add(album.albumId);
                        }
                    } else {
                        alldata = "SELECT *, VaultAsset.id as id, VaultAsset.cloudId as cloudId, VaultAsset.cloudUserId as cloudUserId, VaultAsset.deletedDate as deletedDate, VaultAsset.updateDate as updateDate, VaultAsset.createDate as createDate FROM VaultAsset, VaultAlbum On VaultAsset.albumId = VaultAlbum.id Where VaultAsset.deletedDate is NULL and (isOssDownloadFinished == 1 OR isOssDownloadFinished is NULL) AND fileSize not NULL AND VaultAlbum.fake == ? AND (VaultAlbum.parentAlbumId not NULL or VaultAlbum.name != ?)";
                    }
                    // Ascending fileSize order puts equal extraId values next to each other, which
                    // both grouping passes below depend on.
                    alldata = StringUtils.concat(alldata, " ORDER BY fileSize");
                    Object[] temp = args4.toArray();
                    SimpleSQLiteQuery query = new SimpleSQLiteQuery(alldata, temp);
                    ArrayList<VaultAsset> albums = (ArrayList<VaultAsset>) duplicateRemoveSettingVc24.queryAlbums(query);

                    // groupByExtra also joins byte-identical images across runs whose sizes are
                    // close. The plain branch only groups equal size plus equal md5.
                    if (duplicateRemoveSettingVcp.groupByExtra) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            HasherImpl hasher = new HasherImpl();
                            // Live clusters from earlier size runs that may still match later
                            // runs; each is retired once a run is more than 400 away in size.
                            List<SizeCluster> mApartList = new ArrayList<>();
                            // Tracked group id to its assets; a group is emitted only when its
                            // reference count in mMD5DuplicateCountMap drops to zero.
                            HashMap<Integer, ArrayList<VaultAsset>> mapUnique = new HashMap<>();
                            // Tracked group id to the number of cluster entries still pointing at
                            // it: set to 1 on creation, raised for each extra cluster entry, and
                            // lowered as clusters are retired.
                            HashMap<Integer, Integer> mMD5DuplicateCountMap = new HashMap<>();

                            // split the size-ordered assets into runs of equal file size
                            ArrayList<ArrayList<VaultAsset>> groupedArray = new ArrayList<>();
                            // -10 stands for no run yet, so the first asset with any other size
                            // opens the first run.
                            long groupIndex2 = -10L;

                            // Assets with a null extraId are skipped. A change of size opens a new
                            // run, and an equal size appends to the current run.
                            for (VaultAsset filesize : albums) {
                                Long fileSize = filesize.extraId;
                                if (fileSize != null) {
                                    long album_f3 = fileSize;
                                    if (groupIndex2 != album_f3) {
                                        ArrayList<VaultAsset> fileSizes = new ArrayList<>();
                                        fileSizes.add(filesize);
                                        groupedArray.add(fileSizes);
                                        groupIndex2 = album_f3;
                                        continue;
                                    }
                                    ((ArrayList<VaultAsset>) MiscUtils.getFromEnd(1, groupedArray)).add(filesize);
                                }
                            }

                            // loopCounts is the index of the current run, and counter2 is the next
                            // id handed to a tracked group.
                            int loopCounts = 0;
                            int counter2 = 0;

                            for (ArrayList<VaultAsset> groupedGroup : groupedArray) {
                                int comparingIndex = loopCounts + 1;
                                // Every run holds at least one asset, and all of its assets share
                                // this size.
                                Long newFileSize = groupedGroup.get(0).extraId;
                                Intrinsics.checkNotNull(newFileSize);
                                long newFileSizeValue = newFileSize;

                                // retire clusters whose size is too far from the current one
                                int index = 0;
                                // Retirement runs before the current run is processed, so
                                // comparisons only see clusters within 400 of its size.
                                while (index < mApartList.size()) {
                                    SizeCluster sizeCluster = mApartList.get(index);

                                    // For example, a cluster at 2,000,000 survives a run at
                                    // 2,000,350 but is retired by a run at 2,000,450.
                                    boolean z4 = Math.abs(sizeCluster.fileSize - newFileSizeValue) > 400;
                                    if (z4) {
                                        // Each entry of a retired cluster gives up one reference
                                        // to its tracked group.
                                        for (Map.Entry<String, ClusterEntry> entry : sizeCluster.entries.entrySet()) {
                                            int indiceDuplicateList = entry.getValue().groupIndex;

                                            Integer v28 = mMD5DuplicateCountMap.get(indiceDuplicateList);
                                            Intrinsics.checkNotNull(v28);
                                            int v30 = v28 - 1;
                                            mMD5DuplicateCountMap.put(indiceDuplicateList, v30);

                                            Integer v26 = mMD5DuplicateCountMap.get(indiceDuplicateList);

                                            // At zero references the group is complete: it is
                                            // reported if it holds more than one asset, and is
                                            // then dropped from both maps.
                                            if (v26 != null && v26 == 0) {
                                                ArrayList<VaultAsset> uniqueList = mapUnique.get(indiceDuplicateList);
                                                Intrinsics.checkNotNull(uniqueList);
                                                if (uniqueList.size() > 1) {
                                                    ArrayList<VaultAsset> groupList = mapUnique.get(indiceDuplicateList);
                                                    Intrinsics.checkNotNull(groupList);
                                                    CommonUtilKt.addToList(duplicateGroups, groupList);
                                                }
                                                mapUnique.remove(indiceDuplicateList);
                                                mMD5DuplicateCountMap.remove(indiceDuplicateList);
                                            }
                                        }

                                        // Removal shifts the list left, and the index-- undoes the
                                        // following ++ so the shifted element is checked next.
                                        mApartList.remove(index);
                                        index--;
                                    }
                                    ++index;
                                }

                                // whether the next size run is close enough to be compared with this one
                                int nextFileSize;
                                // Set to 1 only when a next run exists, the current size is above
                                // 1,000,000, and the next run's size differs by less than 400. For
                                // example, 2,000,000 followed by 2,000,300 gives 1, while 500,000
                                // followed by 500,100 gives 0.
                                if (loopCounts < groupedArray.size() - 1) {
                                    ArrayList<VaultAsset> groupIndexPlus = groupedArray.get(comparingIndex);
                                    Long v182 = groupIndexPlus.get(0).extraId;
                                    if (v182 != null) {
                                        if (newFileSizeValue > 1000000L && Math.abs(newFileSizeValue - v182) < 400) {
                                            nextFileSize = 1;
                                        } else {
                                            nextFileSize = 0;
                                        }
                                    } else {
                                        nextFileSize = 0;
                                    }
                                } else {
                                    nextFileSize = 0;
                                }

                                // A run is skipped only when it is a single asset, the next run is
                                // not close and no cluster is live, since such an asset has
                                // nothing to match against. Skipping also avoids computing its
                                // md5.
                                if (nextFileSize != 0 || !(groupedGroup.size() <= 1) || !(mApartList.size() <= 0)) {

                                    // Cluster for this run, keyed by md5; it is kept only if an
                                    // entry is added to it by the end of the run.
                                    SizeCluster sizeGroup = new SizeCluster(newFileSizeValue);
                                    // md5 to the assets of this run that matched nothing in
                                    // earlier clusters.
                                    HashMap<String, ArrayList<VaultAsset>> tempDuplicatedAssets = new HashMap<>();
                                    // md5 to the hashed image of the first such asset, filled only
                                    // when the next run is close, so the group can be matched
                                    // against later runs.
                                    HashMap<String, HashedImage> assetHashVsMD5Hashes = new HashMap<>();
                                    Map<String, ClusterEntry> mapSH4 = sizeGroup.entries;

                                    for (VaultAsset groupedAsset : groupedGroup) {
                                        // The md5 is read from description and computed through
                                        // VaultBloc.updateAssetMd5 when empty; an asset whose md5
                                        // is still empty is left out.
                                        String f4 = groupedAsset.description;
                                        if (f4 == null || f4.equals("")) {
                                            VaultBloc.updateAssetMd5(groupedAsset);
                                            f4 = groupedAsset.description;
                                        }

                                        if (f4 != null && !f4.equals("")) {
                                            // This md5 was already linked to a tracked group
                                            // earlier in this run, so the asset joins that group
                                            // directly.
                                            if (mapSH4.keySet().contains(f4)) {
                                                ClusterEntry re = mapSH4.get(f4);
                                                Intrinsics.checkNotNull(re);
                                                int indiceInDuplicateList = re.groupIndex;
                                                ArrayList<VaultAsset> list2 = mapUnique.get(indiceInDuplicateList);
                                                if (list2 != null) {
                                                    list2.add(groupedAsset);
                                                }
                                            } else if (tempDuplicatedAssets.keySet().contains(f4)) {
                                                ArrayList<VaultAsset> re = tempDuplicatedAssets.get(f4);
                                                if (re != null) {
                                                    re.add(groupedAsset);
                                                }
                                            } else {
                                                // First asset in this run with this md5; it is
                                                // compared against earlier clusters before a new
                                                // list is opened for it.
                                                boolean same = false;

                                                AssetInfo hashedAsset = null;
                                                File re = null;
                                                int width = 0;
                                                int height = 0;
                                                // Cross-run comparison needs at least one live
                                                // cluster; videos are never decoded, so they can
                                                // only match by md5 within their run.
                                                if (mApartList.size() > 0) {
                                                    if (!groupedAsset.isVideo()) {
                                                        try {
                                                            File filePath = StorageDirs.originalDir;
                                                            String filePath1 = groupedAsset.fileName;
                                                            // Reads the original file named by fileName under
                                                            // StorageDirs.originalDir, resolved through
                                                            // FileUtils.moveToVault, to get its dimensions and
                                                            // perceptual hash.
                                                            re = FileUtils.moveToVault(new File(filePath, filePath1));
                                                            Bitmap decoded = BitmapFactory.decodeFile(re.getAbsolutePath());
                                                            if (decoded != null) {
                                                                width = decoded.getWidth();
                                                            }

                                                            if (decoded != null) {
                                                                height = decoded.getHeight();
                                                            }

                                                            DrmSessionResult drmSessionResult = new DrmSessionResult(decoded);
                                                            hashedAsset = hasher.hash(drmSessionResult);
                                                        } catch (Throwable ignored) {
                                                            hashedAsset = null;
                                                        }
                                                    }

                                                    if (hashedAsset != null) {
                                                        for (SizeCluster localSF : mApartList) {
                                                            // only images of identical dimensions and hash are compared pixel by pixel
                                                            for (Map.Entry<String, ClusterEntry> entry : localSF.entries.entrySet()) {
                                                                ClusterEntry originalAsset = entry.getValue();
                                                                // Only entries whose stored image has exactly the
                                                                // same width and height are candidates.
                                                                if ((originalAsset.image.width == width) && (originalAsset.image.height == height)) {
                                                                    AssetInfo err = originalAsset.image.hash;
                                                                    double percentage = (double) hashedAsset.hash.xor(err.hash).bitCount() / hashedAsset.bits;

                                                                    // Requires a hash distance of exactly zero, which is
                                                                    // stricter than the 0.4 similarity threshold used in
                                                                    // similar mode, before the costly pixel check.
                                                                    if (percentage == 0.0) {

                                                                        // re was set by the successful decode above;
                                                                        // checkNotNull turns an unexpected null into an
                                                                        // exception rather than letting a null file be used
                                                                        // silently.
                                                                        Intrinsics.checkNotNull(re);
                                                                        File equalBytes = originalAsset.image.file;

                                                                        BitmapFactory.Options options = new BitmapFactory.Options();
                                                                        // Decoding both files as ARGB_8888 gives both
                                                                        // bitmaps the same byte layout per pixel, so their
                                                                        // raw buffers can be compared directly.
                                                                        options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                                                                        Bitmap b_a = BitmapFactory.decodeFile(re.getAbsolutePath(), options);
                                                                        Bitmap b_b = BitmapFactory.decodeFile(equalBytes.getAbsolutePath(), options);

                                                                        // Both decodes must succeed with equal dimensions;
                                                                        // otherwise the entry is passed over and the search
                                                                        // goes on.
                                                                        if (b_a != null && b_b != null
                                                                                && (b_a.getWidth() == b_b.getWidth()
                                                                                && b_a.getHeight() == b_b.getHeight())) {
                                                                            // Each buffer holds exactly height times rowBytes
                                                                            // bytes, the size copyPixelsToBuffer writes.
                                                                            int rowBytes = b_a.getRowBytes();
                                                                            int bitmapSizeA = b_a.getHeight() * rowBytes;

                                                                            int rowBytes2 = b_b.getRowBytes();
                                                                            int bitmapSizeB = b_b.getHeight() * rowBytes2;

                                                                            ByteBuffer pixelsA = ByteBuffer.allocate(bitmapSizeA);
                                                                            Intrinsics.checkNotNullExpressionValue(pixelsA, "allocate(...)");
                                                                            b_a.copyPixelsToBuffer(pixelsA);

                                                                            ByteBuffer pixelsB = ByteBuffer.allocate(bitmapSizeB);
                                                                            Intrinsics.checkNotNullExpressionValue(pixelsB, "allocate(...)");
                                                                            b_b.copyPixelsToBuffer(pixelsB);

                                                                            // Byte-for-byte equal pixel buffers mean the two
                                                                            // images are identical even though their files
                                                                            // differ in size and md5.
                                                                            if (Arrays.equals(pixelsA.array(), pixelsB.array())) {
                                                                                int currentKey = originalAsset.groupIndex;

                                                                                List<VaultAsset> list = mapUnique.get(currentKey);
                                                                                if (list != null) {
                                                                                    list.add(groupedAsset);
                                                                                }

                                                                                // When the next run is close, this md5 is registered
                                                                                // in the current cluster under the matched group and
                                                                                // the group's reference count rises. The group then
                                                                                // stays open until this cluster is retired as well.
                                                                                if (nextFileSize != 0) {
                                                                                    HashedImage hashedImage = new HashedImage(hashedAsset, re, width, height);
                                                                                    mapSH4.put(f4, new ClusterEntry(currentKey, hashedImage));

                                                                                    Integer count = mMD5DuplicateCountMap.get(currentKey);
                                                                                    Intrinsics.checkNotNull(count);
                                                                                    int newCount = count + 1;
                                                                                    mMD5DuplicateCountMap.put(currentKey, newCount);
                                                                                }

                                                                                // The break leaves only the entry loop, and the
                                                                                // check on same below leaves the cluster loop.
                                                                                same = true;
                                                                                break;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                            // Stops scanning further clusters once one match is
                                                            // found, so the asset joins only that group.
                                                            if (same) {
                                                                break;
                                                            }
                                                        }
                                                    }
                                                }

                                                // Unmatched assets start their own md5 list for this
                                                // run.
                                                if (!same) {
                                                    if (!tempDuplicatedAssets.keySet().contains(f4)) {
                                                        List<VaultAsset> list = CollectionsKt.listOf(groupedAsset);
                                                        ArrayList<VaultAsset> re2 = new ArrayList<>(list);
                                                        tempDuplicatedAssets.put(f4, re2);

                                                        // Hashed images are kept only when the next run is
                                                        // close, because only then can a later run be
                                                        // compared with them.
                                                        if (nextFileSize != 0) {
                                                            // The hash is computed here when the cross-run step
                                                            // did not run (no live clusters) or failed; for
                                                            // videos hashedAsset stays null.
                                                            if (hashedAsset == null && !groupedAsset.isVideo()) {
                                                                try {
                                                                    File filePath = StorageDirs.originalDir;
                                                                    String fileName = groupedAsset.fileName;
                                                                    re = FileUtils.moveToVault(new File(filePath, fileName));
                                                                    Bitmap decoded = BitmapFactory.decodeFile(re.getAbsolutePath());
                                                                    if (decoded != null) {
                                                                        width = decoded.getWidth();
                                                                    } else {
                                                                        width = 0;
                                                                    }

                                                                    if (decoded != null) {
                                                                        height = decoded.getHeight();
                                                                    } else {
                                                                        height = 0;
                                                                    }

                                                                    hashedAsset = hasher.hash(new DrmSessionResult(decoded));
                                                                } catch (Throwable ignored) {
                                                                }
                                                            }

                                                            // Stores dimensions, file and hash for the md5
                                                            // group, which then becomes a tracked group below.
                                                            if (hashedAsset != null) {
                                                                Intrinsics.checkNotNull(re);
                                                                HashedImage hashedImage = new HashedImage(hashedAsset, re, width, height);
                                                                assetHashVsMD5Hashes.put(f4, hashedImage);
                                                            }
                                                        }
                                                    } else {
                                                        ArrayList<VaultAsset> tempDuplicatedAssets2 = tempDuplicatedAssets.get(f4);
                                                        if (tempDuplicatedAssets2 != null) {
                                                            tempDuplicatedAssets2.add(groupedAsset);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }

                                    // hashed md5 groups open a new tracked group, the others are reported right away
                                    for (Map.Entry<String, ArrayList<VaultAsset>> stringArrayListEntry : tempDuplicatedAssets.entrySet()) {

                                        // The loop decides, for each md5 list of this run, whether
                                        // it is reported now or tracked.
                                        String key = stringArrayListEntry.getKey();
                                        // An md5 list with a stored image becomes tracked group
                                        // counter2 with one reference from this cluster; it is
                                        // kept open even with a single asset, since later runs may
                                        // add to it.
                                        if (assetHashVsMD5Hashes.keySet().contains(key)) {
                                            mapUnique.put(counter2, stringArrayListEntry.getValue());
                                            mMD5DuplicateCountMap.put(counter2, 1);

                                            HashedImage re2 = assetHashVsMD5Hashes.get(key);
                                            Intrinsics.checkNotNull(re2);
                                            mapSH4.put(key, new ClusterEntry(counter2, re2));

                                            // Group ids are never reused, so ids still held by
                                            // older clusters cannot collide with new ones.
                                            counter2++;
                                        } else {
                                            // A list that is not tracked is final: it is reported
                                            // only if it holds more than one asset.
                                            int sizeDuplicatedAssets = CommonUtilKt.sizeOfList(stringArrayListEntry.getValue());
                                            if (sizeDuplicatedAssets > 1) {
                                                CommonUtilKt.addToList(duplicateGroups, stringArrayListEntry.getValue());
                                            }
                                        }
                                    }

                                    // A cluster with no entries could never match anything, so it
                                    // is not added.
                                    if (mapSH4.size() > 0) {
                                        mApartList.add(sizeGroup);
                                    }
                                }
                                ++loopCounts;
                            }

                            // flush the groups still held by the remaining clusters
                            for (SizeCluster pGrid : mApartList) {
                                // Same release step as retirement: every remaining reference is
                                // dropped, so each tracked group reaches zero and is reported if
                                // it holds more than one asset.
                                for (Map.Entry<String, ClusterEntry> entry : pGrid.entries.entrySet()) {
                                    int indiceDuplicateList = entry.getValue().groupIndex;

                                    Integer pb = mMD5DuplicateCountMap.get(indiceDuplicateList);
                                    Intrinsics.checkNotNull(pb);
                                    mMD5DuplicateCountMap.put(indiceDuplicateList, pb - 1);

                                    Integer cf2 = mMD5DuplicateCountMap.get(indiceDuplicateList);
                                    // A group still referenced by another remaining cluster waits
                                    // until that cluster's entries are processed.
                                    if (cf2 == null || cf2 != 0) {
                                        continue;
                                    }
                                    ArrayList<VaultAsset> uniqueList = mapUnique.get(indiceDuplicateList);
                                    Intrinsics.checkNotNull(uniqueList);
                                    // Groups that never grew beyond their first asset are
                                    // discarded rather than reported.
                                    if (uniqueList.size() > 1) {
                                        ArrayList<VaultAsset> groupList = mapUnique.get(indiceDuplicateList);
                                        Intrinsics.checkNotNull(groupList);
                                        CommonUtilKt.addToList(duplicateGroups, groupList);
                                    }

                                    mapUnique.remove(indiceDuplicateList);
                                    mMD5DuplicateCountMap.remove(indiceDuplicateList);
                                }
                            }
                        }
                    } else {
                        // assets of equal file size and equal md5 form a duplicate group
                        HashMap<String, ArrayList<VaultAsset>> temporaryLists2 = new HashMap<>();
                        // Size-run and md5 lists are built in one pass, with a flush each time the
                        // size changes and once at the last index.
                        int size = albums.size();
                        // Starts at 0, and the map is empty then, so the first asset never
                        // triggers a meaningful flush.
                        long lastFileSize = 0L;
                        for (int i = 0; i < size; i++) {
                            VaultAsset album = albums.get(i);
                            Long extraId = album.extraId;
                            if (extraId != null) {
                                // A new size ends the previous run: every md5 list from that run
                                // with two or more assets is reported and the map is cleared.
                                if (lastFileSize != extraId) {
                                    for (Map.Entry<String, ArrayList<VaultAsset>> entry : temporaryLists2.entrySet()) {
                                        if (CommonUtilKt.sizeOfList(entry.getValue()) > 1) {
                                            CommonUtilKt.addToList(duplicateGroups, entry.getValue());
                                        }
                                    }
                                    temporaryLists2.clear();
                                }

                                // Same md5 lookup as the clustered branch; assets whose md5 stays
                                // empty are left out of every list.
                                String key = album.description;
                                if (key == null || key.equals("")) {
                                    VaultBloc.updateAssetMd5(album);
                                    key = album.description;
                                }

                                if (key != null && !key.equals("")) {
                                    // The first asset for an md5 creates its list and later ones
                                    // append, so a list holds every same-size asset sharing that
                                    // md5.
                                    if (!temporaryLists2.keySet().contains(key)) {
                                        temporaryLists2.put(key, new ArrayList<>());
                                        List<VaultAsset> duplicateList = temporaryLists2.get(key);
                                        if (duplicateList != null) {
                                            duplicateList.add(album);
                                        }
                                    } else {
                                        List<VaultAsset> duplicateList = temporaryLists2.get(key);
                                        if (duplicateList != null) {
                                            duplicateList.add(album);
                                        }
                                    }
                                }

                                // The final row has no following size change, so the lists of the
                                // last run are flushed here.
                                if (i == albums.size() - 1) {
                                    for (Map.Entry<String, ArrayList<VaultAsset>> entry : temporaryLists2.entrySet()) {
                                        if (CommonUtilKt.sizeOfList(entry.getValue()) > 1) {
                                            CommonUtilKt.addToList(duplicateGroups, entry.getValue());
                                        }
                                    }
                                }

                                Long extraId2 = album.extraId;
                                Intrinsics.checkNotNull(extraId2);
                                // Records this asset's size so the next row can detect the end of
                                // the run.
                                lastFileSize = extraId2;
                            }
                        }
                    }
                }
                ThreadLocal companion = BlockingDispatcher.threadEventLoop;
                // Launches the mode 0 copy with the same vc and AlertViewController, which
                // publishes duplicatedGroups and shows the alert.
                SelectionScope.launchInScope(new SelectionScope(), new RefreshDuplicateCoroutine(this.vc, app, null, 0));
                return unit;
            }
        }
    }
}
