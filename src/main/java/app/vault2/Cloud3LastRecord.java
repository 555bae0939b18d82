/*
 * Serializable, mutable record of one cloud drive item. It holds the drive type and account, the
 * item's size, name, file id, dates and thumbnail link, up to three enclosing folders as id and
 * name pairs, and the linked vault asset id. equals, hashCode and toString are written out by hand
 * over the same fifteen fields in the same order, so the three stay consistent. recordId is in
 * none of them, so two records read from different rows with equal content compare equal and hash
 * alike.
 */
package app.vault2;

import app.ui.AsyncUtils;
import app.editor2.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;
import java.util.Date;

public final class Cloud3LastRecord implements Serializable {
    /**
     * Boxed so a record with no linked vault asset can hold null; equals and hashCode treat two
     * nulls as equal.
     */
    public Long assetId;
    public int cloudType;
    public String fileId;
    public Date modifiedDate;
    /**
     * Row key; left out of equals, hashCode and toString.
     */
    public long recordId;
    public Long size;
    public String thumbnailLink;
    public String userId;
    public String name;
    public Date creationDate;

    /**
     * Compares cloudType with != and every other field with Intrinsics.areEqual, which treats null
     * as equal only to null and otherwise calls equals. The first mismatch returns false. Dates
     * compare by their millisecond value, so two records that differ only in a date's time of day
     * are unequal.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Cloud3LastRecord)) {
            return false;
        }
        Cloud3LastRecord cloud3LastRecord = (Cloud3LastRecord) obj;
        if (this.cloudType != cloud3LastRecord.cloudType || !Intrinsics.areEqual(this.userId, cloud3LastRecord.userId) || !Intrinsics.areEqual(this.size, cloud3LastRecord.size) || !Intrinsics.areEqual(this.name, cloud3LastRecord.name) || !Intrinsics.areEqual(this.fileId, cloud3LastRecord.fileId) || !Intrinsics.areEqual(this.creationDate, cloud3LastRecord.creationDate) || !Intrinsics.areEqual(this.modifiedDate, cloud3LastRecord.modifiedDate) || !Intrinsics.areEqual(this.thumbnailLink, cloud3LastRecord.thumbnailLink) || !Intrinsics.areEqual(this.folder1Id, cloud3LastRecord.folder1Id) || !Intrinsics.areEqual(this.folder1Name, cloud3LastRecord.folder1Name) || !Intrinsics.areEqual(this.folder2Id, cloud3LastRecord.folder2Id) || !Intrinsics.areEqual(this.folder2Name, cloud3LastRecord.folder2Name) || !Intrinsics.areEqual(this.folder3Id, cloud3LastRecord.folder3Id) || !Intrinsics.areEqual(this.folder3Name, cloud3LastRecord.folder3Name) || !Intrinsics.areEqual(this.assetId, cloud3LastRecord.assetId)) {
            return false;
        }
        return true;
    }

    /**
     * Folds each field in the equals order. Starting from the seed built from cloudType and
     * userId, each step adds the field's hash (0 for null) and multiplies by 31, and assetId is
     * added last without the multiply. Every field is public and mutable, so changing one after
     * the record is put in a HashSet or used as a HashMap key leaves it in the wrong bucket.
     */
    public int hashCode() {
        int base = ViewUtils.hashWithString(this.cloudType * 31, 31, this.userId);
        Long size = this.size;
        // Example: with size null this term adds 0, so hashCode is just base * 31.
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
        int hashCode6 = (hashCode5 + (thumbnailLink == null ? 0 : thumbnailLink.hashCode())) * 31;
        String folder1Id = this.folder1Id;
        int hashCode7 = (hashCode6 + (folder1Id == null ? 0 : folder1Id.hashCode())) * 31;
        String folder1Name = this.folder1Name;
        int hashCode8 = (hashCode7 + (folder1Name == null ? 0 : folder1Name.hashCode())) * 31;
        String folder2Id = this.folder2Id;
        int hashCode9 = (hashCode8 + (folder2Id == null ? 0 : folder2Id.hashCode())) * 31;
        String folder2Name = this.folder2Name;
        int hashCode10 = (hashCode9 + (folder2Name == null ? 0 : folder2Name.hashCode())) * 31;
        String folder3Id = this.folder3Id;
        int hashCode11 = (hashCode10 + (folder3Id == null ? 0 : folder3Id.hashCode())) * 31;
        String folder3Name = this.folder3Name;
        int hashCode12 = (hashCode11 + (folder3Name == null ? 0 : folder3Name.hashCode())) * 31;
        Long assetId = this.assetId;
        return hashCode12 + (assetId != null ? assetId.hashCode() : 0);
    }

    /**
     * Copies the fields into locals, then writes them as Cloud3LastRecord(field=value, ...) in the
     * equals order; null fields print as null.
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
        String folder1Id = this.folder1Id;
        String folder1Name = this.folder1Name;
        String folder2Id = this.folder2Id;
        String folder2Name = this.folder2Name;
        String folder3Id = this.folder3Id;
        String folder3Name = this.folder3Name;
        Long assetId = this.assetId;
        StringBuilder builder = new StringBuilder("Cloud3LastRecord(cloudType=");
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
        builder.append(", folder1Id=");
        builder.append(folder1Id);
        builder.append(", folder1Name=");
        AsyncUtils.appendPair(builder, folder1Name, ", folder2Id=", folder2Id, ", folder2Name=");
        AsyncUtils.appendPair(builder, folder2Name, ", folder3Id=", folder3Id, ", folder3Name=");
        builder.append(folder3Name);
        builder.append(", assetId=");
        builder.append(assetId);
        builder.append(")");
        return builder.toString();
    }

    /**
     * The three folder id and name pairs are declared last but are compared, hashed and printed
     * after thumbnailLink and before assetId.
     */
    public String folder1Id;
    public String folder1Name;
    public String folder2Id;
    public String folder2Name;
    public String folder3Id;
    public String folder3Name;
}
