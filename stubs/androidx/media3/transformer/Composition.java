// Stand-in for media3-transformer's Composition: here, the one media item being exported.
package androidx.media3.transformer;

import androidx.media3.common.MediaItem;

public final class Composition {
    public final MediaItem mediaItem;

    Composition(MediaItem mediaItem) { this.mediaItem = mediaItem; }
}
