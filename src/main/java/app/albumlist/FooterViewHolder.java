/*
 * Shows in the album-list footer how many vault assets are synced out of the total, plus a notice
 * while a cloud transfer runs. The constructor builds two Room count queries and observes them as
 * LiveData through FooterBindingLambda modes 0 and 1. It seeds syncState from CloudSyncManager's
 * last notification and subscribes to "CloudRefreshNotification" events through mode 2.
 * onCloudOperation only changes syncState. updateLabel, also reached through refresh and
 * updateBackupState, redraws the text from the two counts and the state.
 */
package app.albumlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import cn.evnemex.pv.database.VaultDatabase;

import com.bumptech.glide.AppContext;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

import app.prirezo.ObserverWrapper;

import logging.AppLogger;

import app.vault2.AlbumType;
import app.vault2.ScalarQueryTask;
import app.vault2.VaultDao;
import app.vault2.VaultDaoImpl;

import app.ui3.EventBus;
import app.ui3.Localizer;
import app.ui3.ViewStyleHolder;

import collection.CellHolder;

import androidx.room.RoomSQLiteQuery;

import app.cloud2.CloudOperationRecord;
import app.cloud2.CloudSyncManager;
import app.cloud2.TransferPhase;

// Footer of the album list showing how many files are synced to the cloud.
public final class FooterViewHolder extends CellHolder {
    /** Read by its callbacks only to load the class. */
    public static final int DEFAULT_MODE = 0;
    public static final int DEFAULT_STATE;
    public final TextView label;
    /**
     * Both counts start at -1, meaning no count yet; updateLabel writes nothing until both have
     * left -1.
     */
    public int totalFiles;
    public int syncedFiles;
    public SyncStatus syncState;

    static {
        DEFAULT_STATE = 0;
    }

    public FooterViewHolder(ViewGroup parent, LifecycleOwner lifecycleOwner) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.view_footer_album_list, parent, false));
        Intrinsics.checkNotNullParameter(parent, "parent");
        Intrinsics.checkNotNullParameter(lifecycleOwner, "lifecycleOwner");
        this.label = (TextView) this.itemView.findViewById(R.id.label);
        this.totalFiles = -1;
        this.syncedFiles = -1;
        this.syncState = SyncStatus.NORMAL;
        PVApplication application = PVApplication.instance;
        Context context = AppContext.get();
        VaultDao vaultDao = VaultDatabase.Companion.getInstance(context).getDao();
        // The fake column is matched against 1 when PVApplication.flag is set and 0 otherwise, so
        // only albums of the matching kind are counted.
        int fakeFlag = PVApplication.flag ? 1 : 0;
        AlbumType excludedAlbum = AlbumType.EXCLUDED;
        String excludedName = excludedAlbum.albumName;
        VaultDaoImpl vaultDaoImpl = (VaultDaoImpl) vaultDao;
        // Counts non-deleted assets, leaving out a top-level album named like the EXCLUDED album;
        // a sub-album with that name still counts because its parentAlbumId is set.
        RoomSQLiteQuery totalQuery = RoomSQLiteQuery.acquire(
                "SELECT count(VaultAsset.id) FROM VaultAsset, VaultAlbum WHERE VaultAsset.albumId == VaultAlbum.id AND VaultAlbum.fake = ? AND VaultAsset.deletedDate is NULL and (VaultAlbum.name != ? or VaultAlbum.parentAlbumId not null)", 2);
        totalQuery.bindLong(1, fakeFlag);
        // If null were bound, `name != ?` could never be true in SQL, so only assets in sub-albums
        // would be counted.
        if (excludedName == null) {
            totalQuery.bindNull(2);
        } else {
            totalQuery.bindString(2, excludedName);
        }
        // The LiveData reruns the query whenever Room reports a change to VaultAsset or
        // VaultAlbum.
        LiveData totalCountLiveData = vaultDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"VaultAsset", "VaultAlbum"}, new ScalarQueryTask(vaultDaoImpl, totalQuery, 0));
        int fakeFlag2 = PVApplication.flag ? 1 : 0;
        String excludedName2 = excludedAlbum.albumName;
        // Same filter as the total, narrowed to assets with a nonzero cloudId, an ossETag,
        // ossDirty 0 or null, and isOssDownloadFinished = 1.
        RoomSQLiteQuery syncedQuery = RoomSQLiteQuery.acquire(
                "SELECT count(VaultAsset.id) FROM VaultAsset, VaultAlbum WHERE VaultAsset.albumId == VaultAlbum.id AND VaultAlbum.fake = ? AND VaultAsset.deletedDate is NULL and (VaultAlbum.name != ? or VaultAlbum.parentAlbumId not null) AND VaultAsset.cloudId not NULL AND VaultAsset.cloudId != 0 AND VaultAsset.ossETag not NULL AND(VaultAsset.ossDirty = 0 OR VaultAsset.ossDirty is NULL) AND VaultAsset.isOssDownloadFinished = 1", 2);
        syncedQuery.bindLong(1, fakeFlag2);
        if (excludedName2 == null) {
            syncedQuery.bindNull(2);
        } else {
            syncedQuery.bindString(2, excludedName2);
        }
        LiveData syncedCountLiveData = vaultDaoImpl.database.getInvalidationTracker().createLiveData(new String[]{"VaultAsset", "VaultAlbum"}, new ScalarQueryTask(vaultDaoImpl, syncedQuery, 1));
        FooterBindingLambda totalCountCallback = new FooterBindingLambda(this, 0);
        totalCountLiveData.observe(lifecycleOwner, new ObserverWrapper(totalCountCallback, 3));
        FooterBindingLambda syncedCountCallback = new FooterBindingLambda(this, 1);
        syncedCountLiveData.observe(lifecycleOwner, new ObserverWrapper(syncedCountCallback, 3));
        // Starts from the last known transfer phase rather than NORMAL.
        onCloudOperation(CloudSyncManager.INSTANCE.lastNotification);
        EventBus.INSTANCE.observe(lifecycleOwner, new FooterBindingLambda(this, 2), new ViewStyleHolder("CloudRefreshNotification"));
        // Draws only if both counts have already arrived; otherwise the label keeps its inflated
        // text.
        updateLabel();
    }

    /**
     * Phases other than these four leave syncState unchanged, and nothing is redrawn here; the
     * text changes on the next updateLabel.
     */
    public final void onCloudOperation(CloudOperationRecord cloudOperationNotificationInfo) {
        Intrinsics.checkNotNullParameter(cloudOperationNotificationInfo, "cloudOperationNotificationInfo");
        if (cloudOperationNotificationInfo.cloudOperationType == TransferPhase.Started) {
            this.syncState = SyncStatus.STARTING;
        }
        if (cloudOperationNotificationInfo.cloudOperationType == TransferPhase.Upload) {
            this.syncState = SyncStatus.UPLOADING;
        }
        if (cloudOperationNotificationInfo.cloudOperationType == TransferPhase.Download) {
            this.syncState = SyncStatus.DOWNLOADING;
        }
        if (cloudOperationNotificationInfo.cloudOperationType == TransferPhase.Finished) {
            this.syncState = SyncStatus.NORMAL;
        }
    }

    public final void updateLabel() {
        // With 3 of 10 files synced, the localized format receives "3" then "10"; in any state
        // other than NORMAL a localized syncing notice follows on a second line.
        if (this.totalFiles != -1 && this.syncedFiles != -1) {
            SyncStatus syncStatus = this.syncState;
            if (syncStatus == SyncStatus.NORMAL) {
                this.label.setText(String.format(Localizer.localized("x/y files synced"), Arrays.copyOf(new Object[]{String.valueOf(this.syncedFiles), String.valueOf(this.totalFiles)}, 2)));
            } else {
                this.label.setText(String.format(Localizer.localized("x/y files synced"), Arrays.copyOf(new Object[]{String.valueOf(this.syncedFiles), String.valueOf(this.totalFiles)}, 2)) + "\n" + Localizer.localized("Syncing now, please do not kill PV"));
            }
            AppLogger.log("FooterViewHolder", "setStatus:" + this.syncedFiles + " " + this.totalFiles);
        }
    }

    /** The cloud notification's names (a sync event on the main thread): take the operation, then redraw. */
    public final void updateOperation(CloudOperationRecord record) {
        onCloudOperation(record);
    }

    /**
     * Redraws from the stored counts and state without running either query.
     */
    public final void refresh() {
        updateLabel();
    }

    /** A count query delivered a new total or synced count: the label shows the new pair. */
    public final void updateBackupState() {
        updateLabel();
    }
}
