/*
 * RuntimeException for cloud drive failures; reason is set only by the UploadError constructor and
 * otherwise stays null.
 */
package cn.evnemex.pv.Cloud.Misc;

import app.cloud.callbacks.UploadError;

public final class CloudDriveError extends RuntimeException {
    public UploadError reason;

    public CloudDriveError(String message) {
        super(message);
    }

    public CloudDriveError(UploadError commonCloudErrorReason) {
        super(commonCloudErrorReason.getMessage());
        reason = commonCloudErrorReason;
    }

    public CloudDriveError(String message, int flags) {
        super(message);
    }
}
