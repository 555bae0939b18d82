/*
 * Runs as a Kotlin coroutine body that removes a batch of vault assets and then whole albums,
 * reporting progress through a seven-argument callback after each item. When cloudMode is set,
 * each asset is moved into a trash album and hidden. Otherwise its files are deleted outright, or,
 * for a synced asset with private cloud enabled, it is stamped with a date, saved and handed to
 * cloud sync. Loose assets in assets are handled first, then each album in albums together with
 * the asset list at the same index in assetGroups. The shared VaultRepository.deleteInProgress
 * flag ends the run early with a cancelled report, and a completed run ends with a report whose
 * last argument is TRUE.
 */
package app.vault;

import app.cloud2.CloudStatusUtility;
import app.cloud2.CloudSyncManager;
import app.prefs.AppPrefs;
import app.sortoptions.FileSortOrder;
import app.ui3.CommonUtilKt;
import app.vault2.AlbumType;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function7;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

/**
 * Holds the captured inputs of one delete request; invoke and create copy them into a fresh
 * instance for each start, so every instance shares the same lists, IntRef and callback.
 */
public final class AlbumDeleteTask extends SuspendLambda implements Function2<Object, Object, Object> {
    public final List assets;
    public final boolean cloudMode;
    /**
     * Must be non-null whenever assets is non-empty, since checkNotNull throws otherwise; it is
     * passed to the trash lookup and decides whether the loose-asset phase asks for sync.
     */
    public final Boolean forceDelete;
    public final VaultDao dbManager;
    public final Function7 progressCallback;
    /**
     * Only read here: its current element is sent as the second callback argument on every report.
     */
    public final IntRef counter;
    public final int requestId;
    /**
     * Paired by index with assetGroups, so assetGroups must hold at least as many lists as albums
     * has entries, or the lookup for the last albums throws.
     */
    public final ArrayList albums;
    public final ArrayList assetGroups;

    public AlbumDeleteTask(List assets, boolean cloudMode, Boolean forceDelete, VaultDao dbManager,
                           Function7 progressCallback, IntRef counter, int requestId, ArrayList albums,
                           ArrayList assetGroups, Continuation continuation) {
        // Arity 2 matches the Function2 shape, with the scope and the completion as the two
        // arguments.
        super(2, continuation);
        this.assets = assets;
        this.cloudMode = cloudMode;
        this.forceDelete = forceDelete;
        this.dbManager = dbManager;
        this.progressCallback = progressCallback;
        this.counter = counter;
        this.requestId = requestId;
        this.albums = albums;
        this.assetGroups = assetGroups;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Builds a new instance bound to the given continuation and runs its body at once with
        // Unit; the body never suspends, so Unit is returned directly.
        AlbumDeleteTask task = (AlbumDeleteTask) create((Continuation) obj2, (CoroutineScope) obj);
        Unit unit = Unit.INSTANCE;
        task.invokeSuspend(unit);
        return unit;
    }

    /** invoke's order of the arguments (completion first). */
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation, kotlinx.coroutines.CoroutineScope scope) {
        return create((Object) scope, continuation);
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // The new instance reuses the same references, so progress made through counter, the lists
        // or the callback is visible to the caller.
        return new AlbumDeleteTask(this.assets, this.cloudMode, this.forceDelete, this.dbManager,
                this.progressCallback, this.counter, this.requestId, this.albums, this.assetGroups, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the value the coroutine was resumed with is a failure.
        ResultKt.throwOnFailure(obj);
        Function7 callback = this.progressCallback;
        boolean cloudMode = this.cloudMode;
        Unit unit = Unit.INSTANCE;
        VaultDao vaultDao = this.dbManager;
        int requestId = this.requestId;
        IntRef counter = this.counter;
        List assets = this.assets;
        boolean needsSync;
        int processed;
        // A null or empty assets skips the first phase: processed starts at 0 and this phase asks
        // for no sync.
        if (assets != null && assets.size() != 0) {
            Boolean forceDelete = this.forceDelete;
            VaultAlbum trashAlbum;
            // Only trash mode needs a trash album, and forceDelete is handed to its lookup.
            if (cloudMode) {
                VaultRepository vaultRepository = VaultRepository.INSTANCE;
                String label = AlbumType.TRASH.label;
                Intrinsics.checkNotNull(forceDelete);
                trashAlbum = vaultRepository.getOrCreateAlbum(label, null, forceDelete);
            } else {
                trashAlbum = null;
            }
            int position;
            // New trash entries are numbered after the trash album's current count: with 5 assets
            // already there, the first moved asset gets 6 and the next 7.
            if (trashAlbum == null) {
                position = 0;
            } else {
                position = VaultRepository.getAlbumAssetCount(trashAlbum);
            }
            processed = 0;
            // processed counts every asset handled, including one that triggers a cancel.
            for (VaultAsset asset : (List<VaultAsset>) assets) {
                processed++;
                if (!cloudMode) {
                    // synced assets are only marked as deleted, others are removed right away
                    if (CloudStatusUtility.isCloudAvailable() && asset.getAlbum() != null) {
                        VaultAlbum assetAlbum = asset.getAlbum();
                        Intrinsics.checkNotNull(assetAlbum);
                        // Only an asset in a non-local album with an ownerId is treated as synced;
                        // private cloud being enabled then decides between stamping takenDate,
                        // saving and starting sync, or deleting the files now.
                        if (!assetAlbum.isLocalOnly() && asset.ownerId != null) {
                            SharedPreferences prefs = AppPrefs.prefs;
                            if (AppPrefs.isPrivateCloudEnabled()) {
                                asset.takenDate = new Date();
                                vaultDao.updateAsset(asset);
                                CloudSyncManager.INSTANCE.startSync();
                                CommonUtilKt.logDebug("VaultBloc", "DELETE_ASSET_LOG: DBManager deleteAlbum add deletedDate cloudId:" + asset.ownerId + " cloudUserId:" + asset.albumRefId + " deletedDate:" + asset.takenDate);
                            } else {
                                VaultRepository.deleteAssetFiles(asset);
                            }
                        } else {
                            VaultRepository.deleteAssetFiles(asset);
                        }
                    } else {
                        VaultRepository.deleteAssetFiles(asset);
                    }
                    // The flag is read after the asset is already handled, so the cancelled report
                    // still covers it; returning here skips the final report and any sync. The
                    // third argument is 0 because no album has been handled yet.
                    if (VaultRepository.deleteInProgress) {
                        callback.invoke(new Integer(processed), new Integer(counter.element), new Integer(0),
                                new Integer(requestId), SaveResult.cancelled, null, Boolean.FALSE);
                        return unit;
                    }
                    callback.invoke(new Integer(processed), new Integer(counter.element), new Integer(0),
                            new Integer(requestId), SaveResult.success, null, Boolean.FALSE);
                    continue;
                }
                // If the asset is its album's cover, coverAssetId is cleared and the album is
                // passed to vaultDao.deleteAsset; the match compares coverAssetId with the asset's
                // sizeBytes.
                VaultAlbum album = asset.getAlbum();
                if (album != null) {
                    Long coverId = album.coverAssetId;
                    long assetId = asset.sizeBytes;
                    if (coverId != null && coverId.longValue() == assetId) {
                        album.coverAssetId = null;
                        vaultDao.deleteAsset(album);
                    }
                }
                Intrinsics.checkNotNull(trashAlbum);
                // The move retargets albumId to the trash, stamps modifyDate, stores the next
                // position in mediaType and hides the asset; this phase also passes the asset to
                // the callback.
                asset.albumId = trashAlbum.albumId;
                asset.modifyDate = new Date();
                position = asset.mediaType = position + 1;
                asset.hidden = true;
                vaultDao.updateAsset(asset);
                if (VaultRepository.deleteInProgress) {
                    callback.invoke(new Integer(processed), new Integer(counter.element), new Integer(0),
                            new Integer(requestId), SaveResult.cancelled, asset, Boolean.FALSE);
                    return unit;
                }
                callback.invoke(new Integer(processed), new Integer(counter.element), new Integer(0),
                        new Integer(requestId), SaveResult.success, asset, Boolean.FALSE);
            }
            // After the loose assets, needsSync ends up true exactly when forceDelete is false.
            Intrinsics.checkNotNull(forceDelete);
            if (!forceDelete) {
                needsSync = !forceDelete;
            } else {
                needsSync = false;
            }
        } else {
            processed = 0;
            needsSync = false;
        }
        ArrayList albums = this.albums;
        // With no albums, a single final report carries TRUE with 0 albums done, and sync starts
        // only if the first phase asked for it.
        if (albums.size() == 0) {
            callback.invoke(new Integer(processed), new Integer(counter.element), new Integer(0),
                    new Integer(requestId), SaveResult.success, null, Boolean.TRUE);
            if (needsSync) {
                CloudSyncManager.INSTANCE.startSync();
                return unit;
            }
        } else {
            int size = albums.size();
            int albumsDone = 0;
            VaultAlbum trashAlbum = null;
            VaultAlbum localTrashAlbum = null;
            for (int albumIndex = 0; albumIndex < size; albumIndex++) {
                Object item = albums.get(albumIndex);
                Intrinsics.checkNotNullExpressionValue(item, "get(...)");
                VaultAlbum album = (VaultAlbum) item;
                boolean localOnly = album.isLocalOnly();
                // Any album that is not local-only sets needsSync; a local-only album leaves it as
                // it was.
                if (!localOnly) {
                    if (localOnly && !needsSync) {
                        needsSync = false;
                    } else {
                        needsSync = true;
                    }
                }
                VaultAlbum targetAlbum;
                if (cloudMode) {
                    // Two trash albums are tracked, one for local-only and one for synced albums,
                    // each resolved only the first time it is needed. If findAlbum still yields
                    // null, the album and its whole group are skipped without counting it in
                    // albumsDone.
                    if (localOnly && localTrashAlbum == null || !localOnly && trashAlbum == null) {
                        // failures are ignored, the trash album is looked up right after
                        try {
                            VaultRepository.createAlbum(VaultRepository.INSTANCE, AlbumType.TRASH.label, localOnly, null);
                        } catch (Throwable e) {
                        }
                        if (localOnly) {
                            localTrashAlbum = VaultRepository.findAlbum(AlbumType.TRASH.label, null, localOnly);
                        } else {
                            trashAlbum = VaultRepository.findAlbum(AlbumType.TRASH.label, null, localOnly);
                        }
                    }
                    if (localOnly) {
                        targetAlbum = localTrashAlbum;
                    } else {
                        targetAlbum = trashAlbum;
                    }
                    if (targetAlbum == null) {
                        continue;
                    }
                } else {
                    targetAlbum = null;
                }
                int startPosition;
                if (targetAlbum == null) {
                    startPosition = 0;
                } else {
                    // The count is read once per album, so positions in a group run from
                    // startPosition + 1: with 3 assets already in the trash, a three-asset group
                    // gets 4, 5 and 6.
                    startPosition = VaultRepository.getAlbumAssetCount(targetAlbum);
                }
                ArrayList assetGroups = this.assetGroups;
                Object group = assetGroups.get(albumIndex);
                Intrinsics.checkNotNullExpressionValue(group, "get(...)");
                // An empty group skips straight to the album-removal check.
                int groupSize = ((List) group).size();
                for (int assetIndex = 0; assetIndex < groupSize; assetIndex++) {
                    processed++;
                    // Each asset is fetched from the group list by index on every pass.
                    VaultAsset asset = (VaultAsset) ((List) assetGroups.get(albumIndex)).get(assetIndex);
                    // Same permanent-delete rules as the loose-asset phase, but every report
                    // carries the number of albums finished so far.
                    if (!cloudMode) {
                        if (CloudStatusUtility.isCloudAvailable() && asset.getAlbum() != null) {
                            VaultAlbum assetAlbum = asset.getAlbum();
                            Intrinsics.checkNotNull(assetAlbum);
                            if (!assetAlbum.isLocalOnly() && asset.ownerId != null) {
                                SharedPreferences prefs = AppPrefs.prefs;
                                if (AppPrefs.isPrivateCloudEnabled()) {
                                    asset.takenDate = new Date();
                                    vaultDao.updateAsset(asset);
                                    CloudSyncManager.INSTANCE.startSync();
                                    CommonUtilKt.logDebug("VaultBloc", "DELETE_ASSET_LOG: DBManager deleteAlbum add deletedDate cloudId:" + asset.ownerId + " cloudUserId:" + asset.albumRefId + " deletedDate:" + asset.takenDate);
                                } else {
                                    VaultRepository.deleteAssetFiles(asset);
                                }
                            } else {
                                VaultRepository.deleteAssetFiles(asset);
                            }
                        } else {
                            VaultRepository.deleteAssetFiles(asset);
                        }
                        if (VaultRepository.deleteInProgress) {
                            callback.invoke(new Integer(processed), new Integer(counter.element), new Integer(albumsDone),
                                    new Integer(requestId), SaveResult.cancelled, null, Boolean.FALSE);
                            return unit;
                        }
                        callback.invoke(new Integer(processed), new Integer(counter.element), new Integer(albumsDone),
                                new Integer(requestId), SaveResult.success, null, Boolean.FALSE);
                    } else {
                        // Same cover handling and trash move as the loose-asset phase, except that
                        // the position comes from the group index instead of a running counter.
                        VaultAlbum assetAlbum = asset.getAlbum();
                        if (assetAlbum != null) {
                            Long coverId = assetAlbum.coverAssetId;
                            long assetId = asset.sizeBytes;
                            if (coverId != null && coverId.longValue() == assetId) {
                                assetAlbum.coverAssetId = null;
                                vaultDao.deleteAsset(assetAlbum);
                            }
                        }
                        Intrinsics.checkNotNull(targetAlbum);
                        asset.albumId = targetAlbum.albumId;
                        asset.modifyDate = new Date();
                        asset.mediaType = startPosition + assetIndex + 1;
                        asset.hidden = true;
                        vaultDao.updateAsset(asset);
                        if (VaultRepository.deleteInProgress) {
                            callback.invoke(new Integer(processed), new Integer(counter.element), new Integer(albumsDone),
                                    new Integer(requestId), SaveResult.cancelled, asset, Boolean.FALSE);
                            return unit;
                        }
                        callback.invoke(new Integer(processed), new Integer(counter.element), new Integer(albumsDone),
                                new Integer(requestId), SaveResult.success, asset, Boolean.FALSE);
                    }
                }
                // the album itself goes once it holds no assets and no child albums
                ArrayList remainingAssets = VaultRepository.getVaultAssetsOfAlbum(12, FileSortOrder.IMPORT_DATE_ASC, album, false);
                // The check runs after the album's group is handled, so an album emptied by that
                // group is marked deleted; a null asset list keeps the album.
                if (remainingAssets != null && remainingAssets.size() == 0 && VaultRepository.getChildAlbums(album).size() == 0) {
                    VaultRepository.markAlbumDeleted(album);
                }
                // Counts only albums that reach this point, and each of them gets one non-final
                // report.
                albumsDone++;
                callback.invoke(new Integer(processed), new Integer(counter.element), new Integer(albumsDone),
                        new Integer(requestId), SaveResult.success, null, Boolean.FALSE);
            }
            // The closing report carries TRUE; sync then starts if the first phase or any
            // non-local album asked for it.
            callback.invoke(new Integer(processed), new Integer(counter.element), new Integer(albumsDone),
                    new Integer(requestId), SaveResult.success, null, Boolean.TRUE);
            if (needsSync) {
                CloudSyncManager.INSTANCE.startSync();
            }
        }
        return unit;
    }
}
