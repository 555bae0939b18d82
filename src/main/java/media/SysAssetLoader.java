/*
 * Static holder only, with a private constructor: assetUri and CONTENT_URI are one Uri built when
 * the class loads. columnNames is volatile, so a list assigned on one thread is seen by others
 * without locking.
 */
package media;

import android.net.Uri;
import android.provider.MediaStore;
import java.util.List;

/**
 * The system media library (MediaStore files table, external volume) that photos are imported
 * from. Its column names are read once and cached; vendor columns such as "live_photo" tell
 * which live-photo format the phone writes.
 */
public final class SysAssetLoader {
    public static final Uri assetUri = MediaStore.Files.getContentUri("external");
    /** The same table, under the name the import screen uses. */
    public static final Uri CONTENT_URI = assetUri;
    /** Column names of the table once read; null until then. */
    public static volatile List<String> columnNames;

    private SysAssetLoader() {}
}
