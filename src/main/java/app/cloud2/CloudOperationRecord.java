/*
 * Mutable record of one cloud operation: its phase, which is checked non-null, plus an optional
 * error code and an optional count.
 */
package app.cloud2;

import kotlin.jvm.internal.Intrinsics;

public final class CloudOperationRecord {
    public final TransferPhase cloudOperationType;
    public final Integer errorCode;
    /**
     * Single backing field for both the progress and uploadWithDelete accessors, so setting either
     * one changes what both return.
     */
    public Integer retryCount;

    public CloudOperationRecord(TransferPhase cloudOperationType, Integer retryCount, Integer errorCode) {
        Intrinsics.checkNotNullParameter(cloudOperationType, "cloudOperationType");
        this.cloudOperationType = cloudOperationType;
        this.retryCount = retryCount;
        this.errorCode = errorCode;
    }

    // The sync posts the running count as "progress" (download) or "uploadWithDelete" (upload).
    public Integer getProgress() { return retryCount; }
    public void setProgress(Integer value) { retryCount = value; }
    public Integer getUploadWithDelete() { return retryCount; }
    public void setUploadWithDelete(Integer value) { retryCount = value; }
}
