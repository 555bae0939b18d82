/*
 * Immutable value holding two flags, with equality and hashing over both fields.
 */
package app.cloud2;

public final class UploadCloudReturn {
    public final boolean result;
    public final boolean shouldNotify;

    /**
     * The constructor takes shouldNotify first and result second, the reverse of the field
     * declaration order.
     */
    public UploadCloudReturn(boolean shouldNotify, boolean result) {
        this.shouldNotify = shouldNotify;
        this.result = result;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UploadCloudReturn)) {
            return false;
        }
        UploadCloudReturn uploadCloudReturn = (UploadCloudReturn) obj;
        return this.shouldNotify == uploadCloudReturn.shouldNotify && this.result == uploadCloudReturn.result;
    }

    @Override
    public final int hashCode() {
        // Uses 1231 and 1237, the values Boolean.hashCode returns: both true gives 1231*31+1231 =
        // 39392.
        return (this.shouldNotify ? 1231 : 1237) * 31 + (this.result ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "UploadCloudReturnShouldNotifyAndResultClass(shouldNotify=" + this.shouldNotify + ", result=" + this.result + ")";
    }
}
