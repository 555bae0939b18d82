package app.vault2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.geo.CoordinateConverter;
import org.maplibre.android.geometry.LatLng;
import app.places.ListDefaults;
import app.ui.VideoFormats;
import app.ui.StorageDirs;
import app.ui3.CommonUtilKt;
import app.ui3.MediaType;
import app.ui3.Localizer;
import app.vault.VaultBloc;
import app.vault.crypto.EncryptedFileInputStream;
import app.vault3.GcjCoordinate;
import androidx.room.util.CursorUtil;
import kotlin.jvm.internal.Intrinsics;

/**
 * A file stored in the vault, with its album, file names and media metadata.
 */
public final class VaultAsset implements Serializable {
    // ── Basic file info ──
    public long albumId;
    public String fileName;
    public final String mimeType;
    public String thumbnailName;
    public String previewName;

    // ── Dates ──
    public Date importDate;
    public Date createDate;
    public Date takenDate;
    public Date modifyDate;

    // ── Media metadata ──
    public Double latitude;
    public Double longitude;
    public Date lastLocationUpdate;
    public String locationName;
    public Integer width;
    public Integer height;
    public int rotation;
    public float ratio;
    public boolean hidden;
    public int mediaType;
    public Integer durationMs;
    public Long durationMillis;

    // ── IDs ──
    public Long ownerId;
    public Long extraId;
    public Long albumRefId;
    public Long relatedId1;
    public Long relatedId2;
    public Long relatedId3;

    // ── Media content ──
    public String checksum;
    public String caption;
    public String description;
    public String notes;
    public Integer fileSize;
    public Integer codec;
    public Integer bitrate;

    // ── State ──
    public byte[] hashBytes;
    public boolean initialized = true;
    public String sourceText = "";
    public boolean visible = true;
    public boolean selected;
    public long sizeBytes;
    /** The editTime column (the DAO stamps it on each update). */
    public Date addedDate;

    public VaultAsset(long albumId, String fileName, String mimeType, String thumbnailName,
                      String previewName, Date importDate, Date createDate) {
        this.albumId = albumId;
        this.fileName = fileName;
        this.mimeType = mimeType;
        this.thumbnailName = thumbnailName;
        this.previewName = previewName;
        this.importDate = importDate;
        this.createDate = createDate;
        // initialized = true from field default
    }

    // ── Computed Properties ──────────────────────────────

    /** Converts WGS84 to GCJ-02. */
    public LatLng getCoordinates() {
        // Coordinates are returned only when both values are present and at least one of them
        // fails the Intrinsics.a check; otherwise the result is null.
        if (latitude != null && longitude != null && (!Intrinsics.areEqual(latitude, 0.0d) || !Intrinsics.areEqual(longitude, 0.0d))) {
            GcjCoordinate gcj = CoordinateConverter.wgs84ToGcj(latitude, longitude);
            return new LatLng(gcj.gcjLat, gcj.gcjLng);
        }
        return null;
    }

    public VaultAlbum getRelationshipAlbum() {
        // The album is read from AlbumCache by albumId, so this returns null until that album has
        // been cached; the miss is logged but not thrown.
        VaultAlbum album = (VaultAlbum) VaultBloc.albumsById.get(albumId);
        if (album == null) {
            CommonUtilKt.log("VaultAsset", "relationshipAlbum null but " + albumId);
        }
        return album;
    }

    /**
     * Tags are collected in the order relatedId1, relatedId2, relatedId3 (tagAlbum1-3; extraId
     * is the file size); null ids and ids with no tag are skipped, so the list can be empty.
     */
    public ArrayList getRelatedItems() {
        ArrayList items = new ArrayList();
        if (relatedId1 != null) {
            var tag = VaultBloc.getTagById(relatedId1);
            if (tag != null) items.add(tag);
        }
        if (relatedId2 != null) {
            var tag = VaultBloc.getTagById(relatedId2);
            if (tag != null) items.add(tag);
        }
        if (relatedId3 != null) {
            var tag = VaultBloc.getTagById(relatedId3);
            if (tag != null) items.add(tag);
        }
        return items;
    }

    public void setSourceText(String value) { sourceText = value; }

    /**
     * A 90 or 270 degree rotation swaps the stored axes, so this returns the displayed width. For
     * example, stored 4000x3000 at rotation 90 reports a width of 3000.
     */
    public Integer getWidth() {
        return (rotation == 90 || rotation == 270) ? height : width;
    }

    public Integer getHeight() {
        return (rotation == 90 || rotation == 270) ? width : height;
    }

    public boolean getHasCaption() {
        String c = caption;
        return c != null && !c.isEmpty();
    }

    // Kotlin reads asset.isVideo through isVideo(); this getter would make the property ambiguous.
    @kotlin.Deprecated(message = "isVideo()", level = kotlin.DeprecationLevel.HIDDEN)
    public boolean getIsVideo() {
        String ext = Localizer.getExtension(fileName);
        if (ext != null) {
            var type = VideoFormats.fromExtension(ext);
            if (type != null && VideoFormats.videoTypes().contains(type)) return true;
        }
        return false;
    }

    // Kotlin reads asset.isAudio through isAudio(); this getter would make the property ambiguous.
    @kotlin.Deprecated(message = "isAudio()", level = kotlin.DeprecationLevel.HIDDEN)
    public boolean getIsAudio() {
        if (mimeType.startsWith("audio/")) return true;
        return Intrinsics.areEqual(CommonUtilKt.getMediaTypeByName(fileName), MediaType.audio);
    }

    /**
     * A non-empty stored mimeType always wins. Otherwise the type found from the file extension is
     * used, and the generic video, audio or image type is the fallback.
     */
    public String getMimeType() {
        if (!mimeType.equals("")) return mimeType;
        String defaultType = getIsVideo() ? "video/*" : getIsAudio() ? "audio/*" : "image/*";
        if (!fileName.equals("")) {
            String ext = Localizer.getExtension(fileName);
            String lastExt = ext != null ? ext : "";
            var uti = VideoFormats.fromExtension(lastExt);
            if (uti != null) {
                String name = uti.toString();
                if (name != null) return name;
            }
        }
        return defaultType;
    }

    public Date getValidCreateDate() {
        // A create date at or before the epoch counts as unset and yields null. This throws if
        // createDate itself is null.
        return createDate.getTime() > 0 ? createDate : null;
    }

    public Double getDurationSeconds() {
        Long d = durationMillis;
        // Converts durationMillis to seconds, for example 1500 gives 1.5. This reads
        // durationMillis, not durationMs.
        return d != null ? (double) d / 1000.0 : null;
    }

    /**
     * Whole seconds from durationMs, shown as HH:MM:SS only when at least an hour long. For
     * example, 3725000 ms gives "01:02:05" and 65000 ms gives "01:05".
     */
    public String getDurationText() {
        Integer dur = durationMs != null ? durationMs / 1000 : null;
        if (dur == null) return "";
        int hours = dur / 3600;
        int minutes = (dur - hours * 3600) / 60;
        int seconds = dur - hours * 3600 - minutes * 60;
        return hours > 0
                ? CommonUtilKt.formatString("%02d:%02d:%02d", hours, minutes, seconds)
                : CommonUtilKt.formatString("%02d:%02d", minutes, seconds);
    }

    @Override
    public String toString() {
        return "VaultAsset(albumId=" + this.albumId + ", fileName=" + this.fileName
                + ", mimeType=" + this.mimeType + ", thumbnailName=" + this.thumbnailName
                + ", previewName=" + this.previewName + ", importDate=" + this.importDate
                + ", createDate=" + this.createDate + ")";
    }

    /**
     * Returns true only when a name was looked up and stored. An existing name, missing
     * coordinates, or coordinates failing both Intrinsics.a checks leave locationName untouched.
     */
    public boolean fillLocationName() {
        if (locationName != null && !locationName.equals("")) return false;
        if (latitude == null || longitude == null) return false;
        if (Intrinsics.areEqual(latitude, 0.0d) && Intrinsics.areEqual(longitude, 0.0d)) return false;
        GcjCoordinate gcj = CoordinateConverter.wgs84ToGcj(latitude, longitude);
        List defaults = ListDefaults.defaults;
        locationName = geo.GeoHashEncoder.encode(gcj.gcjLat, gcj.gcjLng, 7).value;
        return true;
    }

    /**
     * Videos are not rotated. Any failure, including a missing preview file, is swallowed and
     * returns null; the stream stays open if decoding throws.
     */
    public Bitmap loadPreview() {
        File file = new File(StorageDirs.thumbnailDir, previewName);
        Bitmap rotated = null;
        try {
            EncryptedFileInputStream fileInputStream = new EncryptedFileInputStream(file);
            Bitmap image = BitmapFactory.decodeStream(fileInputStream);
            Matrix matrix = new Matrix();
            if (!getIsVideo()) {
                matrix.postRotate(rotation);
            }
            rotated = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
            fileInputStream.close();
        } catch (Throwable ignored) {
        }
        return rotated;
    }

    public Bitmap loadThumbnail() {
        // An empty thumbnailName means there is no thumbnail. Read or decode failures also return
        // null.
        if (thumbnailName.equals("")) return null;
        File file = new File(StorageDirs.thumbnailDir, thumbnailName);
        Bitmap image = null;
        try {
            EncryptedFileInputStream fileInputStream = new EncryptedFileInputStream(file);
            image = BitmapFactory.decodeStream(fileInputStream);
            fileInputStream.close();
        } catch (Throwable ignored) {
        }
        return image;
    }

    /**
     * Equality uses only the constructor fields, so metadata and selection state do not affect it.
     * hashCode uses the same fields and must stay in step with this method.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof VaultAsset)) return false;
        VaultAsset that = (VaultAsset) other;
        if (albumId != that.albumId) return false;
        if (!Intrinsics.areEqual(fileName, that.fileName)) return false;
        if (!Intrinsics.areEqual(mimeType, that.mimeType)) return false;
        if (!Intrinsics.areEqual(thumbnailName, that.thumbnailName)) return false;
        if (!Intrinsics.areEqual(previewName, that.previewName)) return false;
        if (!Intrinsics.areEqual(importDate, that.importDate)) return false;
        if (!Intrinsics.areEqual(createDate, that.createDate)) return false;
        return true;
    }

    // ── The columns under their own names (the DAO keeps them in the fields above) ──
    /** Upload progress (0..1) while the cloud sync sends the file; not stored. */
    public transient float uploadProgress;
    /**
     * The asset's CloudId row on the drive account being synced (set by the sync before an upload;
     * not stored with the asset). Box keeps its upload session there: the row's resumable-upload
     * column, saved with the row (DBManager.saveTaskRecords).
     */
    public transient CloudEntry cloudEntry;
    /** The asset's file id on that drive (the row's name), null before the row is known. */
    public String getFileId() { return cloudEntry == null ? null : cloudEntry.name; }
    public String getUploadSessionId() { return cloudEntry == null ? null : cloudEntry.fileId; }
    public void setUploadSessionId(String v) { if (cloudEntry != null) cloudEntry.fileId = v; }

    public VaultAlbum getAlbum() { return getRelationshipAlbum(); }
    public VaultAlbum album() { return getRelationshipAlbum(); }
    public long getId() { return sizeBytes; }
    public void setId(long id) { sizeBytes = id; }
    /** The id that names the asset in URLs and maps. */
    public long getIdentifier() { return getId(); }
    public Long getCloudId() { return ownerId; }
    public Long getCloudUserId() { return albumRefId; }
    public String getMd5() { return description; }
    public String getOssETag() { return notes; }
    public Date getDeletedDate() { return takenDate; }
    public Date getEditTime() { return addedDate; }
    public void setCloudId(Long v) { ownerId = v; }
    public void setCloudUserId(Long v) { albumRefId = v; }
    public void setMd5(String v) { description = v; }
    public void setOssETag(String v) { notes = v; }
    public void setDeletedDate(Date v) { takenDate = v; }
    public void setEditTime(Date v) { addedDate = v; }
    public Integer getDuration() { return durationMs; }
    public void setDuration(Integer v) { durationMs = v; }
    public int getCustomizedOrder() { return mediaType; }
    public void setCustomizedOrder(int v) { mediaType = v; }
    public int getOrientation() { return rotation; }
    public void setOrientation(int v) { rotation = v; }
    public String getLiveName() { return caption; }
    public void setLiveName(String v) { caption = v; }
    public boolean getOssDirty() { return selected; }
    public void setOssDirty(boolean v) { selected = v; }
    public boolean getDirty() { return hidden; }
    public void setDirty(boolean v) { hidden = v; }
    public Date getUpdateDate() { return modifyDate; }
    public void setUpdateDate(Date v) { modifyDate = v; }
    public boolean isOssDownloadFinished() { return initialized; }
    public void setOssDownloadFinished(boolean v) { initialized = v; }
    public Long getTagAlbum1() { return relatedId1; }
    public void setTagAlbum1(Long v) { relatedId1 = v; }
    public Long getTagAlbum2() { return relatedId2; }
    public void setTagAlbum2(Long v) { relatedId2 = v; }
    public Long getTagAlbum3() { return relatedId3; }
    public void setTagAlbum3(Long v) { relatedId3 = v; }
    public String getNote() { return sourceText; }
    public void setNote(String v) { sourceText = v; }
    public Long getVideoThumbTime() { return durationMillis; }
    public void setVideoThumbTime(Long v) { durationMillis = v; }
    public String getGeoHash() { return locationName; }
    public void setGeoHash(String v) { locationName = v; }
    public byte[] getFeatureDataForSimilar() { return hashBytes; }
    public void setFeatureDataForSimilar(byte[] v) { hashBytes = v; }
    public boolean getDecryptConfirmed() { return visible; }
    public void setDecryptConfirmed(boolean v) { visible = v; }
    public Integer getLivePlayStartTime() { return fileSize; }
    public void setLivePlayStartTime(Integer v) { fileSize = v; }
    public Integer getLivePlayDuration() { return codec; }
    public void setLivePlayDuration(Integer v) { codec = v; }
    public Integer getImageInLiveTime() { return bitrate; }
    public void setImageInLiveTime(Integer v) { bitrate = v; }
    public boolean hasCaption() { return getHasCaption(); }
    public Long getThumbnailTime() { return durationMillis; }
    public boolean isVideo() { return getIsVideo(); }
    public boolean isAudio() { return getIsAudio(); }
    public String durationText() { return getDurationText(); }
    /** The file in the cloud's store (its ETag), null until the upload finished. */
    public String getRemoteFileKey() { return notes; }
    /** Changes when the file's content changes (its MD5), so thumbnails are reloaded. */
    public String getContentKey() { return description; }
    /** The file type from its extension, upper case ("GIF", "JPG" ...). */
    public String getFileType() {
        String ext = Localizer.getExtension(fileName);
        return ext == null ? "" : ext.toUpperCase(java.util.Locale.ROOT);
    }
    /** The tags of the asset (see getRelatedItems). */
    public List<TagAlbum> tags() { return getRelatedItems(); }
    public ArrayList getTags() { return getRelatedItems(); }
    /** The picture the progress shows for it: its thumbnail (null without one). */
    public Bitmap getBitmap() { return loadThumbnail(); }
    /** The name of a live photo's video part, null for other assets. */
    public String getLivePhotoVideo() { return isLivePhoto() ? caption : null; }
    /** The date the viewer shows: when it was taken or created, else when it was imported. */
    public Date getDate() { return createDate != null && createDate.getTime() > 0 ? createDate : importDate; }
    /** Changed since its upload (the dirty column); a rename sets it. */
    public boolean isModified() { return hidden; }
    public void setModified(boolean v) { hidden = v; }
    /** The GCJ-02 position (see getCoordinates), null without one. */
    public LatLng coordinate() { return getCoordinates(); }
    /** Files an export writes for this asset: a live photo's video part is written too. */
    public int exportItemCount() { return isLivePhoto() ? 2 : 1; }
    /** A live photo carries the name of its video part. */
    public boolean isLivePhoto() { return caption != null && !caption.isEmpty(); }
    /** Listed but not downloaded from the cloud yet (isOssDownloadFinished is 0). */
    public boolean isPlaceholder() { return !initialized; }
    /** In the cloud and not changed since (neither dirty nor ossDirty). */
    public boolean isSynced() { return ownerId != null && !hidden && !selected; }
    /** The cloud state as one number: 0 local only, 1 changed since the upload, 2 synced. */
    public int getRemoteStatus() { return ownerId == null ? 0 : isSynced() ? 2 : 1; }

    @Override
    public int hashCode() {
        // Unlike equals, this dereferences each field and throws if any string or date is null.
        int result = (int) (albumId ^ (albumId >>> 32));
        result = 31 * result + fileName.hashCode();
        result = 31 * result + mimeType.hashCode();
        result = 31 * result + thumbnailName.hashCode();
        result = 31 * result + previewName.hashCode();
        result = 31 * result + importDate.hashCode();
        result = 31 * result + createDate.hashCode();
        return result;
    }

    // The cloud sync's names (Kotlin) for the columns: dirty, ossETag, tagAlbum1-3, and the
    // vault file names (fileName, thumbnailName, previewName).
    public boolean isDirty() { return hidden; }
    public String getOssKey() { return notes; }
    public void setOssKey(String v) { notes = v; }
    public Long getTag1Id() { return relatedId1; }
    public void setTag1Id(Long v) { relatedId1 = v; }
    public Long getTag2Id() { return relatedId2; }
    public void setTag2Id(Long v) { relatedId2 = v; }
    public Long getTag3Id() { return relatedId3; }
    public void setTag3Id(Long v) { relatedId3 = v; }
    public String getPath() { return fileName; }
    public String getFilename() { return fileName; }
    public String getThumbPath() { return thumbnailName; }
    public String getSmallThumbPath() { return previewName; }

    /** This asset's row as the database holds it now (null once it is gone): its files' names and dates. */
    public VaultAsset info() { return app.vault.VaultBloc.getAssetById(getId()); }
    /** The live photo's video file name (in the live folder). */
    public String getLiveFileName() { return caption; }
    /** The creation date, or null where it is unset. */
    public Date createdDate() { return createDate == null ? null : getValidCreateDate(); }
}
