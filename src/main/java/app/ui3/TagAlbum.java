/*
 * The row ID identifies the asset and the MIME type is read with it, in that column order.
 */
package app.ui3;

import android.provider.MediaStore;

/** The MediaStore columns read for an asset before its original (location-keeping) URI is asked for (ImageDecoder, AssetLazyFactory). */
public final class TagAlbum {
    public static final String[] projections = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.MIME_TYPE};
}
