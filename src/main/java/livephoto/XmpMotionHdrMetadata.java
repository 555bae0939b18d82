/*
 * Holds a motion photo's XMP values as a value object: the embedded video's length, an optional
 * gain map size and an optional time of the still image within the video.
 */
package livephoto;

import kotlin.jvm.internal.Intrinsics;

public final class XmpMotionHdrMetadata {
    public final int liveSize;
    public final Integer gainMapSize;
    public final Integer imageInLiveTime;
    /** The XMP reader's and writer's names (ImageUtils.readMotionPhotoInfo/writeMotionPhotoXmp) for liveSize and gainMapSize. */
    public final int videoLength;
    public final Integer gainMapLength;

    public XmpMotionHdrMetadata(int liveSize, Integer gainMapSize, Integer imageInLiveTime) {
        this.liveSize = liveSize;
        this.gainMapSize = gainMapSize;
        this.imageInLiveTime = imageInLiveTime;
        // videoLength and gainMapLength always mirror liveSize and gainMapSize, so equals,
        // hashCode and toString lose nothing by leaving them out.
        this.videoLength = liveSize;
        this.gainMapLength = gainMapSize;
    }

    /**
     * Combines the three constructor values in field order with the multiplier 31, with a null
     * Integer counting as 0.
     */
    public int hashCode() {
        int result = this.liveSize;
        result = (31 * result) + (this.gainMapSize == null ? 0 : this.gainMapSize.hashCode());
        result = (31 * result) + (this.imageInLiveTime == null ? 0 : this.imageInLiveTime.hashCode());
        return result;
    }

    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof XmpMotionHdrMetadata)) return false;
        XmpMotionHdrMetadata that = (XmpMotionHdrMetadata) other;
        if (this.liveSize != that.liveSize) return false;
        if (!Intrinsics.areEqual(this.gainMapSize, that.gainMapSize)) return false;
        if (!Intrinsics.areEqual(this.imageInLiveTime, that.imageInLiveTime)) return false;
        return true;
    }

    public String toString() {
        return "XMPMotionHDRPhotoMetadata(" +
                "liveSize=" + this.liveSize + ", " +
                "gainMapSize=" + this.gainMapSize + ", " +
                "imageInLiveTime=" + this.imageInLiveTime + ")";
    }
}
