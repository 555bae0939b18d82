package app.cloud2;

/**
 * Outcome of one upload: success flag and the eTag returned.
 */
public final class UploadImageResult {
    public String eTag = "";
    public boolean result = false;

    /** The upload went through (result), as the sync reads it. */
    public final boolean getSuccess() {
        return result;
    }

    /** The stored object's eTag, which the sync keeps as the asset's cloud link. */
    public final String getDuplicate() {
        return eTag;
    }

    @Override
    public final boolean equals(Object other) {
        if (this != other) {
            if (!(other instanceof UploadImageResult)) {
                return false;
            }

            UploadImageResult result = (UploadImageResult) other;
            if (this.result != result.result) {
                return false;
            }

            // eTag must be non-null on this object, or this throws.
            if (!this.eTag.equals(result.eTag)) {
                return false;
            }
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int hash;
        if (this.result) {
            hash = 1231;
        } else {
            hash = 1237;
        }

        // Same 31-multiplier scheme as a generated data-class hash.
        return hash * 31 + this.eTag.hashCode();
    }

    @Override
    public final String toString() {
        return "UploadImageResult(result=" + this.result + ", eTag=" + this.eTag + ")";
    }
}
