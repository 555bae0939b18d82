/*
 * Ranks a media codec by how near its closest supported size is to the requested width x height.
 * It also serves as the MapSnapshotter callback that stores a finished snapshot in an
 * AnnotationMapView. The first constructor argument is a mime type String in the first role and
 * the view in the second.
 */
package app.map;

import android.media.MediaCodecInfo;
import android.util.Size;

import codec.CodecScorer;
import codec.CodecSizes;

import org.maplibre.android.snapshotter.MapSnapshot;
import org.maplibre.android.snapshotter.MapSnapshotter;

public final class CodecSizeMatcher implements CodecScorer, MapSnapshotter.SnapshotReadyCallback {
    public final Object mimeType;
    public final int width;
    public final int height;

    public CodecSizeMatcher(Object obj, int i, int i2) {
        this.mimeType = obj;
        this.width = i;
        this.height = i2;
    }

    /**
     * Lower is better: the absolute difference in pixel area, or Integer.MAX_VALUE when no size is
     * found. Example: 1920x1080 requested with 1280x720 closest gives |2073600 - 921600| =
     * 1152000.
     */
    public int score(MediaCodecInfo mediaCodecInfo) {
        Size size = CodecSizes.closestSupportedSize(mediaCodecInfo, (String) this.mimeType, this.width, this.height);
        if (size == null) {
            return Integer.MAX_VALUE;
        }
        int intValue = size.getWidth();
        return Math.abs((this.width * this.height) - (size.getHeight() * intValue));
    }

    /**
     * Snapshot case (the first argument is an {@link AnnotationMapView}): keeps the bitmap and the
     * size it was made for, and asks for a redraw.
     */
    public void onSnapshotReady(MapSnapshot mapSnapshot) {
        AnnotationMapView view = (AnnotationMapView) this.mimeType;
        view.snapshot = mapSnapshot.getBitmap();
        view.snapshotWidth = this.width;
        view.snapshotHeight = this.height;
        view.snapshotting = false;
        view.regionDirty = false;
        if (view.invalidCallback != null) {
            view.invalidCallback.invoke();
        }
    }
}
