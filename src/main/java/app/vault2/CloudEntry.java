package app.vault2;

import app.prirezo.CoroutineTask;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import java.io.Serializable;

/**
 * Cloud file entry. cloudType and userId cannot change after construction, while the other fields
 * are mutable.
 */
public final class CloudEntry implements Serializable {
    public final int cloudType;
    public String fileId;
    /** The upload's source, cleared by Box's commit when the name is taken by another file (the row is removed then). */
    public String sourcePath;
    public short flags;
    public String name;
    public long rowId;
    public Long size;
    public final String userId;

    public CloudEntry(String name, int cloudType, String userID, String fileId, Long size, short flags) {
        Intrinsics.checkNotNullParameter(userID, "userID");
        this.name = name;
        this.cloudType = cloudType;
        this.userId = userID;
        this.fileId = fileId;
        this.size = size;
        this.flags = flags;
    }

    /**
     * Returns null without touching the database when size is null. Otherwise it blocks the
     * calling thread until the lookup finishes.
     */
    public final VaultAsset toVaultAsset() {
        if (this.size != null) {
            ObjectRef result = new ObjectRef();
            // CoroutineTask kind 8 writes its answer into result.element, which may still be null when
            // no matching asset exists.
            CommonUtilKt.runBlockingOn(BlockingDispatcher.SYNC_DISPATCHER, new CoroutineTask(8, result, this));
            return (VaultAsset) result.element;
        }
        return null;
    }

    /** toVaultAsset under the cloud file list's name. */
    public final VaultAsset convertToVaultAsset() {
        return toVaultAsset();
    }
}
