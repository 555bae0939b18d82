/*
 * Holds one album layout style together with a selection flag. The constructor rejects a null
 * style and stores the same ControlSize object in both style fields.
 */
package app.album;

import app.ui3.ControlSize;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumLayoutHolder {
    public boolean selected;
    public final ControlSize albumConfig;
    /** The style under the album cell height's name (ImageUtils.albumsCellHeight). */
    public final ControlSize config;

    public AlbumLayoutHolder(ControlSize albumConfig) {
        Intrinsics.checkNotNullParameter(albumConfig, "albumConfig");
        this.albumConfig = albumConfig;
        this.config = albumConfig;
    }
}
