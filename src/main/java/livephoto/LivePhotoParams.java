/*
 * Mutable holder of live photo byte positions and playback timing, defaulting to start 0 and
 * duration 1000.
 */
package livephoto;

public final class LivePhotoParams {
    public int imageInLiveTime;
    public long liveOffset;
    public long liveSize;
    public long playStartTime = 0;
    public long playDuration = 1000;
}
