/*
 * Records one uploaded file under its folder chain in the last-task-record table. invoke walks the
 * given CloudItem folders in order. For each it queries for a folder record with no asset and the
 * same user, cloud type, folder id and name, reusing it if found or inserting a new one. Each
 * folder found or inserted becomes the parent of the next. Finally it inserts the file record
 * itself, not a folder, under the last folder, carrying the asset id, file id, dates, path and the
 * asset's size.
 */
package vault2;

import com.google.android.gms.internal.ads.RawQueryBuilder;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

import app.cloud.callbacks.IndexedState;
import app.editor2.ViewUtils;
import app.ui3.CommonUtilKt;
import app.vault2.CloudLastTaskRecordV2;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;
import report.DataReportClient;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class LastCloudRecordSync implements Function0 {
    /**
     * A List of CloudItem folders, outermost first, since each entry is made the child of the one
     * before it.
     */
    public final Object records;
    public final String userId;
    public final IndexedState cloudType;
    public final VaultDao database;

    public final VaultAsset asset;

    public final Long assetId;
    public final String fileId;
    public final String name;
    public final Date creationDate;
    public final Date modifiedDate;
    public final String path;

    public LastCloudRecordSync(List records, String userId, IndexedState cloudType, VaultDao database, Long assetId, String fileId, String name, Date creationDate, Date modifiedDate, String path, VaultAsset asset) {
        this.records = records;
        this.userId = userId;
        this.cloudType = cloudType;
        this.database = database;
        this.assetId = assetId;
        this.fileId = fileId;
        this.name = name;
        this.creationDate = creationDate;
        this.modifiedDate = modifiedDate;
        this.path = path;
        this.asset = asset;
    }

    @Override
    public final Object invoke() {
        // Must be a Number: both the folder records and the file record take its int value.
        Object cloudTypeValue = cloudType.value;
        Iterator iterator = ((List) records).iterator();
        // the last folder found or inserted becomes the parent of the next entry
        CloudLastTaskRecordV2 parentFolder = null;
        while (iterator.hasNext()) {
            CloudItem folder = (CloudItem) iterator.next();
            RawQueryBuilder queryLastCloudTaskRecord = new RawQueryBuilder("CloudLastTaskRecordV2", null);
            Object[] objectArray = new Object[]{userId, cloudTypeValue, Boolean.TRUE, folder.id, folder.name};
            queryLastCloudTaskRecord.l(new DataReportClient("assetId is NULL and userID == ? and cloudType == ? and isFolder == ? and fileId == ? and name == ?", objectArray));
            CloudLastTaskRecordV2 existing;
            try {
                // A failed lookup is logged and treated as not found, so that folder gets a fresh
                // record instead of aborting the sync.
                existing = (CloudLastTaskRecordV2) CommonUtilKt.firstOrNullSafe(database.queryByClass(CloudLastTaskRecordV2.class, queryLastCloudTaskRecord));
            } catch (Throwable e) {
                ViewUtils.logMessage("DBManager: insertLastCloudRecord get folder error = ", CommonUtilKt.describeThrowable(e), "VaultRepo");
                existing = null;
            }
            if (existing != null) {
                parentFolder = existing;
                continue;
            }
            int intValue = ((Number) cloudTypeValue).intValue();
            // The first folder has no parent row; later ones point at the rowId of the previous
            // folder record.
            Long parentRowId = parentFolder != null ? Long.valueOf(parentFolder.rowId) : null;
            parentFolder = new CloudLastTaskRecordV2(intValue, userId, null, folder.name, folder.id, null, null, null, true, parentRowId, null);
            database.insertCloudTaskRecord(parentFolder);
        }
        int intValue2 = ((Number) cloudTypeValue).intValue();
        // Example: folders [A, B] with A stored and B missing gives B a new record under A, and
        // the file lands under B; with no folders the file has no parent.
        Long parentRowId = parentFolder != null ? Long.valueOf(parentFolder.rowId) : null;
        // Size is null when no asset was given.
        Long size = asset != null ? Long.valueOf(asset.sizeBytes) : null;
        CloudLastTaskRecordV2 record = new CloudLastTaskRecordV2(intValue2, userId, assetId, fileId, name, creationDate, modifiedDate, path, false, parentRowId, size);
        database.insertCloudTaskRecord(record);
        return Unit.INSTANCE;
    }
}
