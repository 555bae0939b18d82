/*
 * Serializable entry of a cloud transfer task list: one drive file or folder with its account,
 * size, name, file id, dates, thumbnail link, optional parent entry and optional vault asset.
 * Every field but rowId is final and set by the constructor. rowId is the only field left out of
 * equals, hashCode and toString, so assigning it after an insert does not change the record's
 * hash. LoadTask follows parentId and assetId to load the parent entry or the asset.
 */
package app.vault2;

import app.editor2.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Date;

public final class CloudLastTaskRecordV2 implements Serializable {
    /**
     * Zero until insertCloudTaskRecord in VaultDao writes the new row's id here, after the
     * insert's transaction ends.
     */
    public long rowId;
    public final Long assetId;
    public final int cloudType;
    public final String fileId;
    public final boolean isFolder;
    /**
     * Row id of the enclosing folder entry; when null, LoadTask's parent lookup runs no query and
     * produces no result.
     */
    public final Long parentId;
    public final Long size;
    public final String thumbnailLink;
    public final String userId;
    public final String name;
    public final Date creationDate;
    public final Date modifiedDate;

    public CloudLastTaskRecordV2(int cloudType, String userID, Long size, String name, String fileId, Date creationDate, Date modifiedDate, String thumbnailLink, boolean isFolder, Long parentId, Long assetId) {
        // Rejects a null userID with an exception before any field is set; the other reference
        // parameters may be null.
        Intrinsics.checkNotNullParameter(userID, "userID");
        this.cloudType = cloudType;
        this.userId = userID;
        this.size = size;
        this.name = name;
        this.fileId = fileId;
        this.creationDate = creationDate;
        this.modifiedDate = modifiedDate;
        this.thumbnailLink = thumbnailLink;
        this.isFolder = isFolder;
        this.parentId = parentId;
        this.assetId = assetId;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CloudLastTaskRecordV2)) {
            return false;
        }
        CloudLastTaskRecordV2 cloudLastTaskRecordV2 = (CloudLastTaskRecordV2) obj;
        // cloudType and isFolder are compared as primitives, and the rest through the null-safe
        // Intrinsics.areEqual; rowId is not compared.
        if (this.cloudType != cloudLastTaskRecordV2.cloudType || !Intrinsics.areEqual(this.userId, cloudLastTaskRecordV2.userId) || !Intrinsics.areEqual(this.size, cloudLastTaskRecordV2.size) || !Intrinsics.areEqual(this.name, cloudLastTaskRecordV2.name) || !Intrinsics.areEqual(this.fileId, cloudLastTaskRecordV2.fileId) || !Intrinsics.areEqual(this.creationDate, cloudLastTaskRecordV2.creationDate) || !Intrinsics.areEqual(this.modifiedDate, cloudLastTaskRecordV2.modifiedDate) || !Intrinsics.areEqual(this.thumbnailLink, cloudLastTaskRecordV2.thumbnailLink) || this.isFolder != cloudLastTaskRecordV2.isFolder || !Intrinsics.areEqual(this.parentId, cloudLastTaskRecordV2.parentId) || !Intrinsics.areEqual(this.assetId, cloudLastTaskRecordV2.assetId)) {
            return false;
        }
        return true;
    }

    /**
     * Accumulates the fields in equals order: 31 times the running value plus each field's hash,
     * with 0 for a null field.
     */
    public int hashCode() {
        int base = ViewUtils.hashWithString(this.cloudType * 31, 31, this.userId);
        Long size = this.size;
        int hashCode = (base + (size == null ? 0 : size.hashCode())) * 31;
        String name = this.name;
        int hashCode2 = (hashCode + (name == null ? 0 : name.hashCode())) * 31;
        String fileId = this.fileId;
        int hashCode3 = (hashCode2 + (fileId == null ? 0 : fileId.hashCode())) * 31;
        Date creationDate = this.creationDate;
        int hashCode4 = (hashCode3 + (creationDate == null ? 0 : creationDate.hashCode())) * 31;
        Date modifiedDate = this.modifiedDate;
        int hashCode5 = (hashCode4 + (modifiedDate == null ? 0 : modifiedDate.hashCode())) * 31;
        String thumbnailLink = this.thumbnailLink;
        // isFolder contributes 1231 or 1237, the values Boolean.hashCode uses; for example, a
        // folder adds 1231 before the next multiply by 31.
        int hashCode6 = ((((hashCode5 + (thumbnailLink == null ? 0 : thumbnailLink.hashCode())) * 31) + (this.isFolder ? 1231 : 1237)) * 31) + 0;
        Long parentId = this.parentId;
        int hashCode7 = (hashCode6 + (parentId == null ? 0 : parentId.hashCode())) * 31;
        Long assetId = this.assetId;
        return hashCode7 + (assetId != null ? assetId.hashCode() : 0);
    }

    /**
     * Prints the eleven equality fields as CloudLastTaskRecordV2(cloudType=..., assetId=...).
     * rowId is not shown, so two rows with equal content print the same.
     */
    public String toString() {
        int cloudType = this.cloudType;
        String userId = this.userId;
        Long size = this.size;
        String name = this.name;
        String fileId = this.fileId;
        Date creationDate = this.creationDate;
        Date modifiedDate = this.modifiedDate;
        String thumbnailLink = this.thumbnailLink;
        boolean isFolder = this.isFolder;
        Long parentId = this.parentId;
        Long assetId = this.assetId;
        StringBuilder builder = new StringBuilder("CloudLastTaskRecordV2(cloudType=");
        builder.append(cloudType);
        builder.append(", userID=");
        builder.append(userId);
        builder.append(", size=");
        builder.append(size);
        builder.append(", name=");
        builder.append(name);
        builder.append(", fileId=");
        builder.append(fileId);
        builder.append(", creationDate=");
        builder.append(creationDate);
        builder.append(", modifiedDate=");
        builder.append(modifiedDate);
        builder.append(", thumbnailLink=");
        builder.append(thumbnailLink);
        builder.append(", isFolder=");
        builder.append(isFolder);
        builder.append(", parentId=");
        builder.append(parentId);
        builder.append(", assetId=");
        builder.append(assetId);
        builder.append(")");
        return builder.toString();
    }

    /** The drive kind and account under the names the transfer code reads. */
    public app.cloud.callbacks.IndexedState getCloudDriverType() {
        // Builds a new IndexedState around cloudType on each call, so every caller gets a fresh
        // object.
        return new app.cloud.callbacks.IndexedState(cloudType);
    }

    public String getUserID() {
        return userId;
    }
}
