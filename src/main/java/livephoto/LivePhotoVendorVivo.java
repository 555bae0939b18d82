/*
 * Exports a vault asset to the shared media store as two linked entries, an image and a video,
 * that carry the same live_photo key, and reads such pairs back. writeLivePhoto inserts and fills
 * the image row first, then the video row. getLivePhotoMetadata finds the video row for an image's
 * livePhotoId, and openLiveInputStream opens that video by the id it returned. getSpecialKeys,
 * getVendorName and getLivePhotoMetadata all switch on the shared livePhotoEnabled flag, so the
 * requested columns, the selection and the lookup stay consistent.
 */
package livephoto;

import kotlin.LazyKt;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import cn.evnemex.pv.PVApplication;

import com.bumptech.glide.AppContext;

import com.google.android.gms.internal.measurement.t_2;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.channels.Channel;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.util.ArrayList;
import java.util.Date;

import kotlin.jvm.internal.Intrinsics;

import app.ui.StorageDirs;

import app.vault2.VaultAsset;

import app.ui3.CommonUtilKt;

import app.vault.crypto.EncryptedFileInputStream;

import app.startup.StartupProvider;

import kotlin.Lazy;

import app.album5.ImageDecoder;

import files.FileUtils;

import kotlin.io.ByteStreamsKt;

import org.mp4parser.Box;

import kotlin.random.Random;

import bytes.ByteTable;

import com.drew.imaging.FileType;

import com.drew.imaging.FileTypeDetector;

import org.mp4parser.IsoFile;

public final class LivePhotoVendorVivo extends LivePhotoVendor {
    /**
     * Computed on the first getValue and then reused; when false, no live_photo column is
     * requested, videos are not filtered by it and no metadata lookup runs.
     */
    public static final Lazy livePhotoEnabled = LazyKt.lazy(new StartupProvider(26));

    /**
     * Returns false when an insert throws or the image insert gives null. Any other failure, such
     * as a null caption, a null output stream or an I/O error, is rethrown unchecked through
     * sneakyThrow.
     */
    @Override
    public boolean writeLivePhoto(VaultAsset asset) {
        try {
            Intrinsics.checkNotNullParameter(asset, "asset");
            PVApplication app = PVApplication.instance;
            ContentResolver resolver = AppContext.get().getContentResolver();
            ContentValues values = new ContentValues();
            String relativePath = "DCIM/PV";
            File imgPath = new File(StorageDirs.vaultRoot, asset.fileName);
            File exp = StorageDirs.liveDir;
            String str = asset.caption;
            // The caption names the companion video file under StorageDirs.liveDir; a null caption
            // ends the export before anything is inserted.
            Intrinsics.checkNotNull(str);
            File livePathPv = new File(exp, str);
            String imgName = FileUtils.getFileTitle(imgPath);
            // Kotlin's nextInt excludes the upper bound, so the value runs from 0x1000000 to
            // 0xFFFFFFE and its hex form always has seven digits.
            int randomSuffix = Random.Default.nextInt(16777216, 268435455);
            byte[] hexTable = ByteTable.data;
            // For a createDate of 1000 ms and a suffix of 0x1a2b3c4, the key becomes
            // "10001a2b3c400000000".
            String hexString = Integer.toHexString(randomSuffix);
            Intrinsics.checkNotNullExpressionValue(hexString, "toHexString(this)");
            // Key shared by the image and the video entry of the live photo
            String liveTarget = asset.createDate.getTime() + hexString + "00000000";
            values.put("title", imgName);
            values.put("_display_name", asset.fileName);
            values.put("relative_path", relativePath);
            values.put("mime_type", asset.getMimeType());
            // date_added is in seconds while datetaken keeps milliseconds, as MediaStore expects
            // for these columns.
            values.put("date_added", Long.valueOf(new Date().getTime() / 1000));
            values.put("latitude", asset.latitude);
            values.put("longitude", asset.longitude);
            values.put("orientation", Integer.valueOf(asset.rotation));
            values.put("datetaken", Long.valueOf(asset.createDate.getTime()));
            // getLivePhotoMetadata later looks up the video row whose live_photo equals an image's
            // livePhotoId, so both rows must carry the same key.
            values.put("is_live_photo", (Integer) 1);
            values.put("live_photo", liveTarget);
            Uri uri;
            try {
                // The row is inserted before any bytes are written; if this fails, nothing has
                // been created yet.
                uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                if (uri == null) {
                    throw new Throwable("Failed to export");
                }
            } catch (Throwable t) {
                CommonUtilKt.logDebug("LivePhotoVendorVivo", CommonUtilKt.describeThrowable(t));
                return false;
            }
            EncryptedFileInputStream inputStream = new EncryptedFileInputStream(imgPath);
            OutputStream stream = resolver.openOutputStream(uri);
            if (stream == null) {
                throw new Throwable("Failed to export");
            }
            // The vault file is read through EncryptedFileInputStream and copied with a 2 MiB
            // buffer.
            ByteStreamsKt.copyTo(inputStream, stream, 2097152);
            stream.close();
            inputStream.close();
            EncryptedFileInputStream in = new EncryptedFileInputStream(livePathPv);
            final ByteArrayOutputStream liveOut = new ByteArrayOutputStream();
            ReadableByteChannel srcChannel = Channels.newChannel(in);
            Channel dstChannel = Channels.newChannel(liveOut);
            IsoFile decoder = null;
            // The parser may already have consumed bytes when it fails, so the stream is closed
            // and reopened, and the raw copy below starts from the first byte.
            try {
                decoder = new IsoFile(srcChannel);
            } catch (Exception e) {
                InputStream in2 = in;
                in2.close();
                in = new EncryptedFileInputStream(livePathPv);
            }
            // With no box reader the video is copied whole into memory so its type can be parsed
            // and then written from the same bytes.
            // Mended (the decompiled box loop ended in "throw null"): a video read as ISO boxes is written back box by box
            // into the same buffer, any other is copied whole; both then go the same way.
            {
                if (decoder == null) ByteStreamsKt.copyTo(in, liveOut, 8192); else for (Box box : decoder.getBoxes()) box.getBox((java.nio.channels.WritableByteChannel) dstChannel);
                dstChannel.close();
                srcChannel.close();
                in.close();
                byte[] vBinaryData = liveOut.toByteArray();
                liveOut.close();
                ByteArrayInputStream isVideo = new ByteArrayInputStream(vBinaryData);
                final BufferedInputStream isVideo2 = new BufferedInputStream(isVideo);
                ContentValues vContentValues = new ContentValues();
                // detectFileType needs a stream that supports mark and reset, which
                // BufferedInputStream gives, so the header bytes it reads are still copied below.
                FileType info = FileTypeDetector.detectFileType(isVideo2);
                vContentValues.put("title", imgName);
                vContentValues.put("_display_name", imgName);
                vContentValues.put("relative_path", relativePath);
                vContentValues.put("mime_type", info.getMimeType());
                vContentValues.put("date_added", Long.valueOf(new Date().getTime() / 1000));
                vContentValues.put("latitude", asset.latitude);
                vContentValues.put("longitude", asset.longitude);
                // The video's orientation is fixed at 0, while the image row uses the asset's
                // rotation.
                vContentValues.put("orientation", (Integer) 0);
                vContentValues.put("datetaken", Long.valueOf(asset.createDate.getTime()));
                vContentValues.put("is_live_photo", (Integer) 1);
                vContentValues.put("live_photo", liveTarget);
                Uri vUri;
                try {
                    // If this insert throws, the image entry written above stays in the store.
                    vUri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, vContentValues);
                } catch (Throwable t) {
                    CommonUtilKt.logDebug("LivePhotoVendorVivo", CommonUtilKt.describeThrowable(t));
                    try {
                        isVideo2.close();
                    } catch (Throwable th) {
                    }
                    return false;
                }
                // A null video URI is not treated as a failure: true is returned with only the
                // image exported.
                if (vUri == null) {
                    isVideo2.close();
                } else {
                    OutputStream stream2 = resolver.openOutputStream(vUri);
                    if (stream2 == null) {
                        throw new Throwable("Failed to export");
                    }
                    ByteStreamsKt.copyTo(isVideo2, stream2, 2097152);
                    stream2.close();
                    isVideo2.close();
                }
                return true;
            }
        } catch (Throwable t2) {
            throw sneakyThrow(t2);
        }
    }

    /**
     * media_type is always requested; live_photo is added only when livePhotoEnabled is true.
     */
    @Override
    public String[] getSpecialKeys() {
        return (Boolean) livePhotoEnabled.getValue() ? new String[]{"live_photo", "media_type"} : new String[]{"media_type"};
    }

    /**
     * Returns a selection fragment appended to a query. Since AND binds tighter than OR, with live
     * photos on, images (type 1) are kept and a video (type 3) only when its live_photo is NULL,
     * so the video half of a pair is not listed on its own.
     */
    @Override
    public String getVendorName() {
        return (Boolean) livePhotoEnabled.getValue() ? " AND (media_type=1 OR media_type=3 AND live_photo IS NULL)" : " AND (media_type=1 OR media_type=3)";
    }

    /**
     * Returns null unless the image has a livePhotoId, the flag is on and a matching video row
     * with an _id column exists. Only the first row is read; the sizes are narrowed to int, and
     * the video id is what openLiveInputStream opens.
     */
    @Override
    public LivePhotoMetadata getLivePhotoMetadata(ImageDecoder sysAsset) {
        final Uri uri = MediaStore.Files.getContentUri("external");
        String livePhotoId = sysAsset.livePhotoId;
        if (livePhotoId != null && (Boolean) livePhotoEnabled.getValue()) {
            String[] projection = {"_id", "_size", "mime_type", "live_photo"};
            // 3 selects video rows in MediaStore.Files.
            String[] selectionArgs = {"3", livePhotoId};
            PVApplication app = PVApplication.instance;
            ContentResolver contentResolver = AppContext.get().getContentResolver();
            Cursor cursor = contentResolver.query(uri, projection, "media_type=? AND live_photo=?", selectionArgs, null);
            if (cursor != null) {
                long videoSize = 0;
                Long videoId;
                if (cursor.moveToFirst()) {
                    int idIndex = cursor.getColumnIndex("_id");
                    if (idIndex >= 0) {
                        videoId = cursor.getLong(idIndex);
                    } else {
                        videoId = null;
                    }
                    int sizeIndex = cursor.getColumnIndex("_size");
                    if (sizeIndex >= 0) {
                        videoSize = cursor.getLong(sizeIndex);
                    }
                } else {
                    videoId = null;
                }
                cursor.close();
                if (videoId != null) {
                    return new LivePhotoMetadata(0, (int) videoSize, (int) sysAsset.size, videoId);
                }
            }
        }
        return null;
    }

    /**
     * Requires a live photo with loaded metadata; null metadata throws. The video is rebuilt box
     * by box through IsoFile into memory, or copied raw after a reopen if parsing fails. Any
     * exception inside the try is logged and null is returned.
     */
    @Override
    public InputStream openLiveInputStream(ImageDecoder sysAsset) {
        Intrinsics.checkNotNullParameter(sysAsset, "sysAsset");
        if (!sysAsset.isLivePhoto()) {
            return null;
        }
        Uri liveUri = null;
        LivePhotoMetadata livePhotoMetadata = (LivePhotoMetadata) sysAsset.metadata.getValue();
        Intrinsics.checkNotNull(livePhotoMetadata);
        LivePhotoMetadata metadata = livePhotoMetadata;
        Long videoId = metadata.videoSysAssetId;
        if (videoId != null) {
            long videoId2 = videoId.longValue();
            PVApplication app = PVApplication.instance;
            ContentResolver contentResolver = AppContext.get().getContentResolver();
            liveUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, videoId2);
            Intrinsics.checkNotNullExpressionValue(liveUri, "withAppendedId(...)");
            try {
                InputStream inputStream = contentResolver.openInputStream(liveUri);
                if (inputStream == null) {
                    throw new Exception("Failed to open live photo stream");
                }
                InputStream input = inputStream;
                final ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                ReadableByteChannel inChannel = Channels.newChannel(input);
                Channel outChannel = Channels.newChannel(outputStream);
                try {
                    for (Box box : new IsoFile(inChannel).getBoxes()) {
                        box.getBox((java.nio.channels.WritableByteChannel) outChannel);
                    }
                } catch (Exception e2) {
                    input.close();
                    input = contentResolver.openInputStream(liveUri);
                    if (input == null) {
                        throw new Exception("Failed to open live photo stream");
                    }
                    outputStream.reset();
                    ByteStreamsKt.copyTo(input, outputStream, 8192);
                } finally {
                    // Closes whichever input is current, the first stream or the reopened one.
                    outChannel.close();
                    if (input != null) {
                        input.close();
                    }
                }
                byte[] vBinaryData = outputStream.toByteArray();
                outputStream.close();
                return new ByteArrayInputStream(vBinaryData);
            } catch (Exception e3) {
                t_2.z(6, "LivePhotoVendorVivo", "openLiveInputStream error = " + e3.getMessage() + ", uri = " + liveUri);
            }
        }
        return null;
    }

    /**
     * Returns the image's own content stream unchanged, or null when the asset is not a live
     * photo.
     */
    @Override
    public InputStream openStillImageInputStream(ImageDecoder sysAsset) throws FileNotFoundException {
        if (!sysAsset.isLivePhoto()) {
            return null;
        }
        Uri uri = sysAsset.getUri();
        PVApplication app = PVApplication.instance;
        ContentResolver contentResolver = AppContext.get().getContentResolver();
        return contentResolver.openInputStream(uri);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
