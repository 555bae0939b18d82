/*
 * Base for live photo handling per device maker: subclasses read a photo's live metadata and write
 * a vault asset back to the gallery as a live photo, and this class adds shared stream helpers.
 * Reading opens the asset's content URI and wraps it in a RangeInputStream bounded by the
 * metadata: the video from liveOffset for liveSize bytes, the still image from 0 to jpegSize.
 * Writing uses the static helpers: openExportStream inserts a MediaStore row and returns its
 * output stream, and openConvertedStream or openRotatedStream turn an encrypted vault file into
 * JPEG bytes to copy into it.
 */
package livephoto;

import kotlin.LazyKt;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import cn.evnemex.pv.PVApplication;

import kotlin.collections.MapsKt;

import com.bumptech.glide.AppContext;
import com.google.android.gms.internal.measurement.t_2;

import app.ui.MimeType;
import app.ui.StorageDirs;

import app.vault.crypto.EncryptedFileInputStream;

import androidx.exifinterface.media.ExifInterface;

import files.FileNames;

import app.ui3.CommonUtilKt;
import imaging.ExifTags;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;

import logging.Logger2;

import app.album5.ImageDecoder;
import app.album5.RangeInputStream;

import app.startup.StartupProvider;

import kotlin.io.ByteStreamsKt;

import app.vault2.VaultAsset;

public abstract class LivePhotoVendor {
    /**
     * Kotlin lazy: the provider runs once, on the first getValue call, and its result is reused
     * after that.
     */
    public static final Lazy cache = LazyKt.lazy(new StartupProvider(25));

    /**
     * Implementations return null when the live layout can't be read from the asset.
     */
    public abstract LivePhotoMetadata getLivePhotoMetadata(ImageDecoder sysAsset);

    /** The album picker's name for the same read (AssetLazyFactory: a photo's live photo description, else null). */
    public final LivePhotoMetadata loadMetadata(ImageDecoder sysAsset) {
        return getLivePhotoMetadata(sysAsset);
    }

    /**
     * Default is no extra media store columns; subclasses override to name the columns their
     * format needs.
     */
    public String[] getSpecialKeys() {
        return null;
    }

    /** The extra media store columns under the gallery projection's name (StartupProvider 2). */
    public final String[] extraColumns() {
        return getSpecialKeys();
    }

    /**
     * Null unless a subclass overrides it.
     */
    public String getVendorName() {
        return null;
    }

    public InputStream openLiveInputStream(ImageDecoder sysAsset) {
        // Non-live assets get null instead of a stream.
        if (!sysAsset.isLivePhoto()) {
            return null;
        }
        Uri uri = sysAsset.getUri();
        PVApplication pVApplication = PVApplication.instance;
        ContentResolver contentResolver = AppContext.get().getContentResolver();
        // Cast from the asset's lazy metadata value; this runs before the try, so an error here is
        // not turned into a null return.
        LivePhotoMetadata livePhotoMetadata = (LivePhotoMetadata) sysAsset.metadata.getValue();
        long start = livePhotoMetadata.liveOffset;
        // End is offset plus length, e.g. offset 3000000 and size 1200000 give the range 3000000
        // to 4200000.
        long end = livePhotoMetadata.liveSize + start;
        try {
            InputStream inputStreamOpenInputStream = contentResolver.openInputStream(uri);
            // ContentResolver.openInputStream can return null; that case is thrown so the catch
            // below handles it like any other failure.
            if (inputStreamOpenInputStream == null) {
                String message = "openLiveInputStream openInputStream null, uri = " + uri;
                Logger2.forTag("LivePhotoVendor").logger().log(6, message);
                throw new Exception("Failed to open live photo stream");
            }
            return new RangeInputStream(inputStreamOpenInputStream, start, end);
        } catch (Exception e) {
            t_2.z(6, "LivePhotoVendor", "openLiveInputStream error = " + e.getMessage() + ", uri = " + uri);
            return null;
        }
    }

    public InputStream openStillImageInputStream(ImageDecoder sysAsset) throws FileNotFoundException {
        if (!sysAsset.isLivePhoto()) {
            return null;
        }
        Uri uri = sysAsset.getUri();
        PVApplication pVApplication = PVApplication.instance;
        ContentResolver contentResolver = AppContext.get().getContentResolver();
        LivePhotoMetadata livePhotoMetadata = (LivePhotoMetadata) sysAsset.metadata.getValue();
        // The still image occupies the bytes from 0 up to jpegSize, ahead of the video.
        long end = livePhotoMetadata.jpegSize;
        try {
            InputStream inputStreamOpenInputStream = contentResolver.openInputStream(uri);
            if (inputStreamOpenInputStream == null) {
                String message = "openInputStream return null, uri = " + uri;
                Logger2.forTag("LivePhotoVendor").logger().log(6, message);
                // Thrown inside the try, so it is caught below and the method returns null instead
                // of propagating it.
                throw new FileNotFoundException("File not found, uri = " + uri);
            }
            return new RangeInputStream(inputStreamOpenInputStream, 0L, end);
        } catch (Exception e) {
            t_2.z(6, "LivePhotoVendor", "openStillImageInputStream error = " + e.getMessage() + ", uri = " + uri);
            return null;
        }
    }

    /**
     * Exports the vault asset to the device gallery in the subclass's live photo format; returns
     * true on success and throws on failure.
     */
    public abstract boolean writeLivePhoto(VaultAsset asset) throws Throwable;

    // Returns the image as JPEG data; HEIC/HEIF images are re-encoded.
    public static InputStream openConvertedStream(File file, String mimeType) throws Throwable {
        InputStream inputStream;
        // JPEG needs no conversion, so the file is streamed directly through
        // EncryptedFileInputStream; the caller closes it.
        if (mimeType.equals(MimeType.JPEG.toString())) {
            inputStream = new EncryptedFileInputStream(file);
        } else if (mimeType.equals(MimeType.HEIC.toString()) || mimeType.equals(MimeType.HEIF.toString())) {
            EncryptedFileInputStream inputStream2 = new EncryptedFileInputStream(file);
            // The whole file is read into memory because BitmapFactory.decodeByteArray needs the
            // full byte array; the capacities are only starting sizes.
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(4194304);
            ByteStreamsKt.copyTo(inputStream2, byteArrayOutputStream, 2097152);
            byte[] byteArray2 = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            inputStream2.close();
            // Fixed cache file name, the same one the HEIC path of openRotatedStream uses; it is
            // deleted before the method returns.
            File file2 = new File(StorageDirs.getCacheSubdir("vault"), "heic.jpg");
            Bitmap bitmapDecodeByteArray = BitmapFactory.decodeByteArray(byteArray2, 0, byteArray2.length);
            // decodeByteArray returns null for data it cannot decode.
            if (bitmapDecodeByteArray == null) {
                throw new Exception("Decode failed");
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            // Re-encoding to JPEG at quality 95 drops the source EXIF, so the next step copies it
            // back from the original bytes with no overrides.
            bitmapDecodeByteArray.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream);
            fileOutputStream.close();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray2);
            String[] exifTags = ExifTags.names;
            CommonUtilKt.copyExifAttributes(byteArrayInputStream, file2, MapsKt.emptyMap());
            // The finished JPEG is read back into memory so the temporary file can be deleted
            // before returning.
            FileInputStream fileInputStream = new FileInputStream(file2);
            ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream(6291456);
            ByteStreamsKt.copyTo(fileInputStream, byteArrayOutputStream2, 1048576);
            byte[] byteArray3 = byteArrayOutputStream2.toByteArray();
            byteArrayOutputStream2.close();
            fileInputStream.close();
            file2.delete();
            inputStream = new ByteArrayInputStream(byteArray3);
        } else {
            // Any other MIME type is rejected.
            throw new Throwable("Unsupported file type");
        }
        return inputStream;
    }

    // Returns JPEG data with the rotation applied to the pixels and the EXIF orientation reset.
    public static InputStream openRotatedStream(File file, String mimeType, int rotation) throws Throwable {
        InputStream inputStream;
        // HEIC and HEIF always go through decode and re-encode, since the result must be JPEG.
        if (mimeType.equals(MimeType.HEIC.toString()) || mimeType.equals(MimeType.HEIF.toString())) {
            EncryptedFileInputStream inputStream2 = new EncryptedFileInputStream(file);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(4194304);
            ByteStreamsKt.copyTo(inputStream2, byteArrayOutputStream, 2097152);
            byte[] byteArray2 = byteArrayOutputStream.toByteArray();
            byteArrayOutputStream.close();
            inputStream2.close();
            File file2 = new File(StorageDirs.getCacheSubdir("vault"), "heic.jpg");
            Bitmap bitmapDecodeByteArray = BitmapFactory.decodeByteArray(byteArray2, 0, byteArray2.length);
            if (bitmapDecodeByteArray == null) {
                throw new Exception("Decode failed");
            }
            // Zero rotation skips the rotate step, and then the EXIF is copied without overrides.
            if (rotation != 0) {
                bitmapDecodeByteArray = CommonUtilKt.rotateBitmap(bitmapDecodeByteArray, rotation);
            }
            FileOutputStream fileOutputStream = new FileOutputStream(file2);
            bitmapDecodeByteArray.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream);
            fileOutputStream.close();
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray2);
            // A non-zero rotation uses the Orientation override, zero uses an empty map.
            Map exifAttributes = rotation == 0 ? MapsKt.emptyMap() : t_2.m("Orientation", "0");
            String[] exifTags = ExifTags.names;
            CommonUtilKt.copyExifAttributes(byteArrayInputStream, file2, exifAttributes);
            FileInputStream fileInputStream = new FileInputStream(file2);
            ByteArrayOutputStream byteArrayOutputStream2 = new ByteArrayOutputStream(6291456);
            ByteStreamsKt.copyTo(fileInputStream, byteArrayOutputStream2, 1048576);
            byte[] byteArray3 = byteArrayOutputStream2.toByteArray();
            byteArrayOutputStream2.close();
            fileInputStream.close();
            file2.delete();
            inputStream = new ByteArrayInputStream(byteArray3);
        } else if (mimeType.equals(MimeType.JPEG.toString())) {
            EncryptedFileInputStream encryptedInput = new EncryptedFileInputStream(file);
            ByteArrayOutputStream decryptedOutput = new ByteArrayOutputStream(4194304);
            ByteStreamsKt.copyTo(encryptedInput, decryptedOutput, 2097152);
            byte[] jpegBytes = decryptedOutput.toByteArray();
            decryptedOutput.close();
            encryptedInput.close();
            // EXIF is read from the in-memory copy, so checking orientation needs no second pass
            // over the encrypted file.
            ExifInterface exifReader = new ExifInterface(new ByteArrayInputStream(jpegBytes));
            // Re-encodes when a rotation is requested or Orientation is anything but "0",
            // including absent, since getAttribute then gives null; e.g. rotation 0 with no
            // Orientation tag still re-encodes, while rotation 0 with Orientation "0" does not.
            if (rotation != 0 || !"0".equals(exifReader.getAttribute("Orientation"))) {
                // A separate fixed cache file name from the HEIC path's; it is deleted before
                // returning.
                File file3 = new File(StorageDirs.getCacheSubdir("vault"), "huawei_live_orientation.jpg");
                Bitmap bitmapRotateBitmap = BitmapFactory.decodeByteArray(jpegBytes, 0, jpegBytes.length);
                if (bitmapRotateBitmap == null) {
                    throw new Exception("Decode failed");
                }
                // rotateBitmap is called even with rotation 0 when this branch was entered only
                // because of the EXIF Orientation.
                Bitmap bitmapRotateBitmap2 = CommonUtilKt.rotateBitmap(bitmapRotateBitmap, rotation);
                FileOutputStream fileOutputStream2 = new FileOutputStream(file3);
                bitmapRotateBitmap2.compress(Bitmap.CompressFormat.JPEG, 95, fileOutputStream2);
                fileOutputStream2.close();
                ByteArrayInputStream fileInputStream2 = new ByteArrayInputStream(jpegBytes);
                Map exifAttributes = t_2.m("Orientation", "0");
                String[] exifTags = ExifTags.names;
                CommonUtilKt.copyExifAttributes(fileInputStream2, file3, exifAttributes);
                FileInputStream fileInputStream3 = new FileInputStream(file3);
                ByteArrayOutputStream byteArrayOutputStream3 = new ByteArrayOutputStream(6291456);
                ByteStreamsKt.copyTo(fileInputStream3, byteArrayOutputStream3, 1048576);
                byte[] byteArray4 = byteArrayOutputStream3.toByteArray();
                byteArrayOutputStream3.close();
                fileInputStream3.close();
                file3.delete();
                return new ByteArrayInputStream(byteArray4);
            }
            // Nothing to change: the bytes read above came from a stream that is already closed,
            // so a fresh stream over the file is returned.
            inputStream = new EncryptedFileInputStream(file);
        } else {
            throw new Throwable("Unsupported file type");
        }
        return inputStream;
    }

    /**
     * Inserts a new JPEG row into the external images collection and returns an output stream for
     * its content; the caller writes the image and closes the stream. Entries in map are put after
     * the standard columns, so a key such as orientation replaces the value taken from the asset.
     */
    public static OutputStream openExportStream(VaultAsset asset, Map map) throws Throwable {
        File file = StorageDirs.vaultRoot;
        String title = FileNames.nameWithoutExtension(new File(file, asset.fileName));
        ContentValues contentValues = new ContentValues();
        contentValues.put("title", title);
        contentValues.put("_display_name", title.concat(".jpg"));
        contentValues.put("mime_type", MimeType.JPEG.toString());
        // date_added is in seconds and datetaken in milliseconds, as MediaStore expects.
        contentValues.put("date_added", Long.valueOf(new Date().getTime() / 1000));
        Double latitude = asset.latitude;
        // Location columns are set only when the asset has them.
        if (latitude != null) {
            contentValues.put("latitude", latitude);
        }
        Double longitude = asset.longitude;
        if (longitude != null) {
            contentValues.put("longitude", longitude);
        }
        contentValues.put("orientation", Integer.valueOf(asset.rotation));
        contentValues.put("datetaken", Long.valueOf(asset.createDate.getTime()));
        if (map != null) {
            // Each value is put with its exact boxed type; a null value or any other type throws
            // before the insert, so no row is created.
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                Object value = entry.getValue();
                String key = (String) entry.getKey();
                if (value instanceof Integer) {
                    contentValues.put(key, (Integer) value);
                } else if (value instanceof Long) {
                    contentValues.put(key, (Long) value);
                } else if (value instanceof Boolean) {
                    contentValues.put(key, (Boolean) value);
                } else if (value instanceof Short) {
                    contentValues.put(key, (Short) value);
                } else if (value instanceof Float) {
                    contentValues.put(key, (Float) value);
                } else if (value instanceof String) {
                    contentValues.put(key, (String) value);
                } else if (value instanceof Double) {
                    contentValues.put(key, (Double) value);
                } else if (value instanceof Byte) {
                    contentValues.put(key, (Byte) value);
                } else {
                    if (!(value instanceof byte[])) {
                        throw new Throwable("Unsupported additional data type");
                    }
                    contentValues.put(key, (byte[]) value);
                }
            }
        }
        PVApplication pVApplication = PVApplication.instance;
        ContentResolver contentResolver = AppContext.get().getContentResolver();
        Uri uri = contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
        // insert returns null when the provider refuses the row.
        if (uri == null) {
            throw new Throwable("Failed to export");
        }
        // openOutputStream can also return null; both failures throw the same message.
        OutputStream outputStreamOpenOutputStream = contentResolver.openOutputStream(uri);
        if (outputStreamOpenOutputStream != null) {
            return outputStreamOpenOutputStream;
        }
        throw new Throwable("Failed to export");
    }
}
