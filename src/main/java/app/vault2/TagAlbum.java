package app.vault2;

import java.io.Serializable;
import java.util.Date;

import app.editor2.ViewUtils;

public final class TagAlbum implements Serializable {
    public long albumId;
    public Date createdDate;
    public final boolean fake;
    /** A copy of fake: the fake vault's tags stay on the device (the tag settings skip the sync for them). */
    public final boolean localOnly;
    public Date lastViewed;
    public boolean pinned;
    public Long parentAlbumId;
    public String name;
    public int order;
    public SortOrder sortOption;
    public Date deletedDate;
    public boolean hidden;
    public Long coverAssetId = null;
    /**
     * 4278190080 is 0xFF000000, an opaque ARGB color with all color channels zero.
     */
    public long color = 4278190080L;
    public Date modifiedDate;
    public Long cloudUserId;
    public Date editTime;

    public TagAlbum(boolean z, String name, int i, SortOrder sortOption) {
        this.fake = z;
        this.localOnly = z;
        this.name = name;
        this.order = i;
        this.sortOption = sortOption;
        this.lastViewed = new Date();
    }

    /** The recentlyUsedDate column. */
    public final void setRecentlyUsedDate(Date date) {
        setLastViewed(date);
    }

    public final void setLastViewed(Date date) {
        this.lastViewed = date;
    }

    /**
     * equals compares id, color, fake, name and cover, while hashCode uses fake and name.
     */
    @Override
    public final boolean equals(Object obj) {
        // An exact class match is required, so subclasses are never equal to this class.
        if (obj == null || !obj.getClass().equals(TagAlbum.class)) {
            return false;
        }
        TagAlbum tagAlbum = (TagAlbum) obj;
        return this.albumId == tagAlbum.albumId && this.color == tagAlbum.color && this.fake == tagAlbum.fake && kotlin.jvm.internal.Intrinsics.areEqual(this.name, tagAlbum.name) && kotlin.jvm.internal.Intrinsics.areEqual(this.coverAssetId, tagAlbum.coverAssetId);
    }

    @Override
    public final int hashCode() {
        return ViewUtils.hashPlus((this.fake ? 1231 : 1237) * 31, 31, this.name);
    }

    @Override
    public final String toString() {
        return "TagAlbum(fake=" + this.fake + ", name=" + this.name + ", order=" + this.order + ", sortOption=" + this.sortOption + ")";
    }

    public TagAlbum(int order, String name, boolean fake) {
        this(fake, name, order, SortOrder.ImportDateAscending);
    }

    /** The id and deletedDate columns under the sync's names. */
    public final long getId() { return albumId; }
    public final Date getDeleteDate() { return deletedDate; }
    public final void setDeleteDate(Date v) { deletedDate = v; }
    /** The tag's cloud id (the cloudId column, read into coverAssetId). */
    public final Long getCloudId() { return coverAssetId; }
    public final void setCloudId(Long v) { coverAssetId = v; }
}
