package vault2;

import java.util.Date;

import app.cloud.callbacks.IndexedState;
import app.text.StringBuilderUtils;
import app.ui3.CommonUtilKt;
import app.ui3.ValueKind;
import kotlin.jvm.internal.Intrinsics;

/**
 * A cloud file or folder. Identity and metadata are final; the selected, dirty and deleted flags
 * start false and may change.
 */
public final class CloudItem {
    public final IndexedState cloudType;
    public final boolean isFolder;
    public final Date creationDate;
    public final Date modifiedDate;
    public final String name;
    public final String id;
    /** The file id, as an upload session's waiting list hands a matched item out (the asset's file id). */
    public final String payload;
    public final long size;
    /** The size under the name the transfer's progress reads. */
    public final long fileSize;
    public final CloudItem parent;
    public final String parentId;
    public final String path;
    public boolean isSelected;
    public boolean isDirty;
    public boolean isDeleted;
    /** Added to the list by addItems (the list shows its checkbox). */
    public boolean isNewItem;
    /** Its thumbnail was asked for once (a rebind asks no more). */
    public boolean thumbnailRequested;
    /** The drive's content hash of the file when its listing gives one (null otherwise); the transfer records keep it. */
    public String hash;

    public CloudItem(IndexedState cloudType, boolean isFolder, Date creationDate, Date modifiedDate, String name, String id, long size, CloudItem parent, String path, String parentId) {
        this.isSelected = false;
        this.isDirty = false;
        this.isDeleted = false;
        // cloudType, name and id must be non-null; dates, parent, path and parentId may be null.
        Intrinsics.checkNotNullParameter(cloudType, "cloudType");
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(id, "id");
        this.cloudType = cloudType;
        this.isFolder = isFolder;
        this.creationDate = creationDate;
        this.modifiedDate = modifiedDate;
        this.name = name;
        this.id = id;
        this.payload = id;
        this.size = size;
        this.fileSize = size;
        this.parent = parent;
        this.path = path;
        this.parentId = parentId;
    }

    public final String getPath() {
        return path;
    }

    /**
     * True only when a media type can be derived from the file name.
     */
    public final boolean hasValidName() {
        ValueKind kind = ValueKind.FIRST;
        return CommonUtilKt.getMediaTypeByName(name) != null;
    }

    /**
     * Joins id, size, modified time and kind. Zero size and a missing date both become empty
     * strings; seconds are cast to int.
     */
    public final String describe() {
        String str;
        if (this.size == 0) {
            str = "";
        } else {
            str = String.valueOf(this.size);
        }
        Date date = this.modifiedDate;
        String str2 = "";
        if (date != null) {
            Intrinsics.checkNotNull(date);
            str2 = String.valueOf((int) CommonUtilKt.toEpochSeconds(date));
        }
        return com.google.android.gms.internal.measurement.t_2.l(this.id, str, str2, this.isFolder ? "Folder" : "File");
    }

    /** The key of its thumbnail in the disk image cache: one per drive and file (as the list's cacheKey()). */
    public final String thumbnailKey() {
        return "cloud-" + this.cloudType.getRawValue() + "-" + this.id;
    }

    @Override
    public final String toString() {
        return StringBuilderUtils.appendAndBuild(new StringBuilder("isFolder: ").append(this.isFolder).append(" creationDate: ").append(this.creationDate)
                .append(" modifiedDate: ").append(this.modifiedDate).append(" name: ").append(this.name).append(" id: ").append(this.id)
                .append(" size: ").append(this.size), " path: ", this.path);
    }
}
