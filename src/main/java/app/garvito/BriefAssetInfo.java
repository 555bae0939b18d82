/*
 * Final-field record describing one asset offered in a transfer: its file name, thumbnail name,
 * checksum string, album names and media kind. Equality, hashing and text are built over all five
 * fields, and two getters expose the kind and thumbnail name under other names.
 */
package app.garvito;

import app.editor2.ViewUtils;
import app.ui.AsyncUtils;
import app.ui3.ValueKind;

import java.util.ArrayList;

public final class BriefAssetInfo {
    /**
     * Stored as given by the ArrayList constructor, so a caller's later changes to that list
     * change equals and hashCode results. ArrayList equality compares element by element and
     * depends on order.
     */
    public final ArrayList albumNames;

    public final String fileName;

    public final ValueKind mediaType;

    public final String md5;

    public final String thumbnailName;

    /**
     * Java overload resolution sends any ArrayList argument here rather than to the copying List
     * constructor, so such a list is shared, not copied.
     */
    public BriefAssetInfo(String fileName, String thumbnailName, String md5, ArrayList albumNames, ValueKind mediaType) {

        this.fileName = fileName;
        this.thumbnailName = thumbnailName;
        this.md5 = md5;
        this.albumNames = albumNames;
        this.mediaType = mediaType;
    }

    /** The same from any list of album names (a Kotlin MutableList); the names are copied. */
    public BriefAssetInfo(String fileName, String thumbnailName, String md5, java.util.List albumNames, ValueKind mediaType) {
        this(fileName, thumbnailName, md5, new ArrayList(albumNames), mediaType);
    }


    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof BriefAssetInfo)) {
                return false;
            }
            BriefAssetInfo other = (BriefAssetInfo) obj;
            // Every field of this object is dereferenced, so a null field here throws
            // NullPointerException instead of comparing unequal.
            if (!fileName.equals(other.fileName) || !thumbnailName.equals(other.thumbnailName) || !md5.equals(other.md5) || !albumNames.equals(other.albumNames) || !mediaType.equals(other.mediaType)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return mediaType.hashCode() + (albumNames.hashCode() + ViewUtils.hashPlus(ViewUtils.hashPlus(fileName.hashCode() * 31, 31, thumbnailName), 31, md5)) * 31;
    }


    @Override
    public final String toString() {
        return AsyncUtils.concatBuilder("BriefAssetInfo(fileName=", fileName, ", thumbnailName=", thumbnailName, ", md5=").append(md5)
                .append(", albumNames=").append(albumNames).append(", mediaType=").append(mediaType).append(")").toString();
    }

    /** The media type, under the thumbnail task's name. */
    public final ValueKind getType() {
        return mediaType;
    }

    /** The name the sender serves the thumbnail under (/thumbnail/<name>). */
    public final String getName() {
        return thumbnailName;
    }
}
