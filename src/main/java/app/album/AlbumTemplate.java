/*
 * An immutable sample album entry: a non-null title, the drawable resource for its thumbnail, and
 * the item count shown as the cell subtitle.
 */
package app.album;

import kotlin.jvm.internal.Intrinsics;

public final class AlbumTemplate {
    public final String title;
    public final int thumbnailRes;
    public final int itemCount;

    public AlbumTemplate(String title, int thumbnailRes, int itemCount) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
        this.thumbnailRes = thumbnailRes;
        this.itemCount = itemCount;
    }
}
