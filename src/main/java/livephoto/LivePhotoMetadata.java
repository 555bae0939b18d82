/*
 * Immutable value giving where a live photo's video and still image lie in a file: the video's
 * byte offset and length, the still image's byte length, plus an optional asset id and optional
 * playback timing. The four-argument constructor leaves the three timing fields null. equals,
 * hashCode and toString all cover the same seven fields, so instances built from equal values
 * compare equal and hash alike.
 */
package livephoto;

import kotlin.jvm.internal.Intrinsics;

public final class LivePhotoMetadata {
    public final int jpegSize;
    public final Integer imageInLiveTime;
    public final int liveOffset;
    public final Integer livePlayDuration;
    public final Integer livePlayStartTime;
    public final int liveSize;
    public final Long videoSysAssetId;

    /**
     * Used when only byte positions are known; start time, duration and still time stay null.
     */
    public LivePhotoMetadata(int liveOffset, int liveSize, int jpegSize, Long videoSysAssetId) {
        this(liveOffset, liveSize, jpegSize, videoSysAssetId, null, null, null);
    }

    public LivePhotoMetadata(int liveOffset, int liveSize, int jpegSize, Long videoSysAssetId,
                             Integer livePlayStartTime, Integer livePlayDuration, Integer imageInLiveTime) {
        this.liveOffset = liveOffset;
        this.liveSize = liveSize;
        this.jpegSize = jpegSize;
        this.videoSysAssetId = videoSysAssetId;
        this.livePlayStartTime = livePlayStartTime;
        this.livePlayDuration = livePlayDuration;
        this.imageInLiveTime = imageInLiveTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LivePhotoMetadata)) {
            return false;
        }
        LivePhotoMetadata other = (LivePhotoMetadata) obj;
        // Primitive fields are compared first; the boxed ones go through Intrinsics.areEqual,
        // which treats two nulls as equal and otherwise calls equals.
        if (this.liveOffset != other.liveOffset || this.liveSize != other.liveSize || this.jpegSize != other.jpegSize) {
            return false;
        }
        if (!Intrinsics.areEqual(this.videoSysAssetId, other.videoSysAssetId) || !Intrinsics.areEqual(this.livePlayStartTime, other.livePlayStartTime) || !Intrinsics.areEqual(this.livePlayDuration, other.livePlayDuration) || !Intrinsics.areEqual(this.imageInLiveTime, other.imageInLiveTime)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Multiply-by-31 chain over the same fields equals checks, with null counted as 0; e.g.
        // offset 1, size 2, jpegSize 3 and all boxed fields null give 31806, then 985986, 30565566
        // and finally 947532546.
        int base = ((((this.liveOffset * 31) + this.liveSize) * 31) + this.jpegSize) * 31;
        Long assetId = this.videoSysAssetId;
        int withAssetId = (base + (assetId == null ? 0 : assetId.hashCode())) * 31;
        Integer startTime = this.livePlayStartTime;
        int withStartTime = (withAssetId + (startTime == null ? 0 : startTime.hashCode())) * 31;
        Integer duration = this.livePlayDuration;
        int withDuration = (withStartTime + (duration == null ? 0 : duration.hashCode())) * 31;
        Integer stillTime = this.imageInLiveTime;
        return withDuration + (stillTime != null ? stillTime.hashCode() : 0);
    }

    @Override
    public final String toString() {
        // Fields are printed in constructor order; a null boxed field appears as the text null.
        StringBuilder sb = new StringBuilder("LivePhotoMetadata(liveOffset=");
        sb.append(this.liveOffset);
        sb.append(", liveSize=");
        sb.append(this.liveSize);
        sb.append(", jpegSize=");
        sb.append(this.jpegSize);
        sb.append(", videoSysAssetId=");
        sb.append(this.videoSysAssetId);
        sb.append(", livePlayStartTime=");
        sb.append(this.livePlayStartTime);
        sb.append(", livePlayDuration=");
        sb.append(this.livePlayDuration);
        sb.append(", imageInLiveTime=");
        sb.append(this.imageInLiveTime);
        sb.append(")");
        return sb.toString();
    }
}
