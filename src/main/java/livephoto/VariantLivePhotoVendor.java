/*
 * Reads and writes two live photo layouts, chosen by the constructor's variant, that both put a
 * JPEG still image right before the video in one gallery file. Writing exports the vault asset
 * with openExportStream, copies the rotated still image and then the decrypted video into it, and
 * ends with a tail for the layout: an encoded LivePhotoParams block for variant 0, otherwise a
 * 40-byte space-padded LIVE_ trailer holding the video size. Reading reverses this: variant 0 gets
 * the params from MetadataReader, the other parses the trailer, and both return metadata whose
 * jpegSize equals the video offset.
 */
package livephoto;

import android.net.Uri;

import cn.evnemex.pv.PVApplication;

import kotlin.collections.MapsKt;

import com.bumptech.glide.AppContext;
import com.google.android.gms.internal.ads.p;
import com.google.android.gms.internal.measurement.t_2;

import app.ui.StorageDirs;

import app.vault.crypto.EncryptedFileInputStream;

import kotlin.ExceptionsKt;

import app.ui3.CommonUtilKt;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import kotlin.Pair;

import logging.Logger2;

import app.album5.ImageDecoder;

import app.utils.MetadataReader;

import kotlin.io.ByteStreamsKt;

import app.util.StringUtils;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import app.editor2.ViewUtils;

import app.vault2.VaultAsset;

import app.support.Text;

// Variant 0 writes the Honor live photo format, any other value the Huawei format.
public final class VariantLivePhotoVendor extends LivePhotoVendor {
    public final String[] specialKeys;
    public final int variant;

    public VariantLivePhotoVendor(int vendorPrefix) {
        this.variant = vendorPrefix;
        // The only extra media store column this vendor asks for.
        this.specialKeys = new String[]{"special_file_type"};
    }

    @Override
    public final boolean writeLivePhoto(VaultAsset asset) throws Throwable {
        // Only 0 selects the first layout; every other value goes to default.
        switch (this.variant) {
            case 0:
                // The still image comes from the vault root by file name, the video from the live
                // directory by caption.
                File file = new File(StorageDirs.vaultRoot, asset.fileName);
                File file2 = new File(StorageDirs.liveDir, asset.caption);
                // Orientation 0 overrides the asset's rotation in the new row, because
                // openRotatedStream already turns the pixels.
                OutputStream outputStreamOpenExportStream = openExportStream(asset, MapsKt.mapOf(new Pair("orientation", 0)));
                InputStream inputStreamOpenRotatedStream = openRotatedStream(file, asset.getMimeType(), asset.rotation);
                // Order matters: the still image goes first so the video starts right after it,
                // which the reader takes as both liveOffset and jpegSize.
                ByteStreamsKt.copyTo(inputStreamOpenRotatedStream, outputStreamOpenExportStream, 1048576);
                EncryptedFileInputStream inputStream = new EncryptedFileInputStream(file2);
                // copyTo returns the byte count, which becomes the video size written into the
                // params block.
                long videoSize = ByteStreamsKt.copyTo(inputStream, outputStreamOpenExportStream, 1048576);
                LivePhotoParams livePhotoParams = new LivePhotoParams();
                p videoInfo = null;
                try {
                    // A failure here is tolerated; imageInLiveTime then stays at its default 0.
                    videoInfo = Text.extractFileMetadata(file2);
                } catch (Throwable e) {
                    t_2.u("LivePhotoVendorHonor", CommonUtilKt.describeThrowable(e), 6, e);
                }
                Integer stillTime = asset.bitrate;
                // asset.bitrate is taken as the still image's time and turned into a frame
                // position: e.g. time 1500, 90 frames, duration 3000 give round(1500 * 90 / 3000)
                // = 45; zero frames or duration leaves 0.
                if (stillTime != null && videoInfo != null) {
                    long duration = videoInfo.duration;
                    int frameCount = videoInfo.frameCount;
                    if (frameCount != 0 && duration != 0) {
                        livePhotoParams.imageInLiveTime = (int) Math.round((double) stillTime.intValue() * frameCount / duration);
                    }
                }
                // asset.fileSize and asset.codec feed the start time and play duration, with the
                // same defaults 0 and 1000 as LivePhotoParams.
                Integer startTime = asset.fileSize;
                livePhotoParams.playStartTime = startTime != null ? startTime.intValue() : 0L;
                Integer playDuration = asset.codec;
                livePhotoParams.playDuration = playDuration != null ? playDuration.intValue() : 1000L;
                if (videoInfo != null) {
                    long videoDuration = videoInfo.duration;
                    if (videoDuration != 0) {
                        // A window that runs past the end has its duration cut to the time left,
                        // and if none is left the whole video is used: for a 2000 video, start 500
                        // with duration 3000 becomes duration 1500, while start 2500 gives -500
                        // and so becomes start 0, duration 2000.
                        long playStart = livePhotoParams.playStartTime;
                        long playLength = livePhotoParams.playDuration;
                        // Keep the playback window inside the video.
                        if (playStart + playLength > videoDuration && ((livePhotoParams.playDuration = videoDuration - playStart) <= 0)) {
                            livePhotoParams.playStartTime = 0L;
                            livePhotoParams.playDuration = videoDuration;
                        }
                    }
                }
                try {
                    // The encoded params block is appended after the video as UTF-8 bytes.
                    String metadata = MetadataReader.encode(livePhotoParams, videoSize);
                    Charset UTF_8 = StandardCharsets.UTF_8;
                    byte[] bytes = metadata.getBytes(UTF_8);
                    outputStreamOpenExportStream.write(bytes);
                    outputStreamOpenExportStream.flush();
                } catch (Throwable e) {
                    // On failure the stream is closed, a close error is attached as suppressed,
                    // and the original error is rethrown.
                    try {
                        outputStreamOpenExportStream.close();
                    } catch (Throwable e1) {
                        ExceptionsKt.addSuppressed(e, e1);
                    }
                    throw e;
                }
                outputStreamOpenExportStream.close();
                outputStreamOpenExportStream.close();
                inputStreamOpenRotatedStream.close();
                inputStream.close();
                return true;
            default:
                File file3 = new File(StorageDirs.vaultRoot, asset.fileName);
                File file4 = new File(StorageDirs.liveDir, asset.caption);
                // Besides orientation 0, this layout sets special_file_type to 50 on the new row.
                OutputStream outputStreamOpenExportStream2 = openExportStream(asset, MapsKt.mapOf(new Pair("special_file_type", 50), new Pair("orientation", 0)));
                InputStream inputStreamOpenRotatedStream2 = openRotatedStream(file3, asset.getMimeType(), asset.rotation);
                ByteStreamsKt.copyTo(inputStreamOpenRotatedStream2, outputStreamOpenExportStream2, 1048576);
                EncryptedFileInputStream encryptedFileInputStream = new EncryptedFileInputStream(file4);
                // Trailer with the video size, padded with spaces to 40 bytes.
                String strSubstring = ViewUtils.concatLong(ByteStreamsKt.copyTo(encryptedFileInputStream, outputStreamOpenExportStream2, 1048576), "                    LIVE_");
                // Pads with spaces up to 40 characters; a string already 40 or longer gets no
                // padding.
                int length = 40 - strSubstring.length();
                for (int i = 0; i < length; i++) {
                    strSubstring = StringUtils.concat(strSubstring, " ");
                }
                byte[] bytes2 = strSubstring.getBytes(Charsets.UTF_8);
                outputStreamOpenExportStream2.write(bytes2);
                outputStreamOpenExportStream2.close();
                inputStreamOpenRotatedStream2.close();
                encryptedFileInputStream.close();
                return true;
        }
    }

    @Override
    public final String[] getSpecialKeys() {
        // Both branches return the same array.
        switch (this.variant) {
            case 0:
                return this.specialKeys;
            default:
                return this.specialKeys;
        }
    }

    @Override
    public final LivePhotoMetadata getLivePhotoMetadata(ImageDecoder sysAsset) {
        switch (this.variant) {
            case 0:
                Uri uri = sysAsset.getUri();
                try {
                    PVApplication pVApplication = PVApplication.instance;
                    // A null result means no readable params block, so no metadata is returned.
                    LivePhotoParams livePhotoParams = MetadataReader.read(AppContext.get(), uri);
                    if (livePhotoParams == null) {
                        return null;
                    }
                    p videoInfo = null;
                    try {
                        // Video metadata is read from the byte range the params name; failure only
                        // leaves imageInLiveTime null.
                        videoInfo = Text.extractVideoMetadata(AppContext.get(), uri, livePhotoParams.liveOffset, livePhotoParams.liveSize);
                    } catch (Throwable e) {
                        String description = CommonUtilKt.describeThrowable(e);
                        Logger2.forTag("LivePhotoVendorHonor").logger().logThrowable(6, description, e);
                    }
                    // Inverse of the write conversion: frame 45 with duration 3000 and 90 frames
                    // gives round(45 * 3000 / 90) = 1500; missing info or a zero value gives null.
                    Integer imageInLiveTime = (videoInfo == null || videoInfo.duration == 0 || videoInfo.frameCount == 0) ? null : Integer.valueOf((int) Math.round((double) livePhotoParams.imageInLiveTime * videoInfo.duration / videoInfo.frameCount));
                    long offset = livePhotoParams.liveOffset;
                    int liveOffset = (int) offset;
                    int liveSize = (int) livePhotoParams.liveSize;
                    // jpegSize is set to the video offset because the still image ends where the
                    // video starts; no asset id is known here.
                    return new LivePhotoMetadata(liveOffset, liveSize, liveOffset, null, Integer.valueOf((int) livePhotoParams.playStartTime), Integer.valueOf((int) livePhotoParams.playDuration), imageInLiveTime);
                } catch (Exception e) {
                    t_2.z(6, "LivePhotoVendorHonor", "getLivePhotoMetaData error = " + e.getMessage() + ", uri = " + uri);
                    return null;
                }
            default:
                Uri assetUri = sysAsset.getUri();
                // Total file size from the asset; the trailer is found relative to it.
                long totalSize = sysAsset.size;
                try {
                    PVApplication pVApplication2 = PVApplication.instance;
                    InputStream inputStreamOpenInputStream = AppContext.get().getContentResolver().openInputStream(assetUri);
                    if (inputStreamOpenInputStream == null) {
                        return null;
                    }
                    // The last 24 bytes hold the "LIVE_<size>" trailer.
                    inputStreamOpenInputStream.skip(totalSize - 24);
                    byte[] buffer = new byte[24];
                    // A single read must return all 24 bytes, otherwise the photo is treated as
                    // not live.
                    int read = inputStreamOpenInputStream.read(buffer);
                    inputStreamOpenInputStream.close();
                    if (read != 24) {
                        return null;
                    }
                    // Spaces are stripped before the LIVE_ prefix is checked, so padding anywhere
                    // in the window is ignored.
                    String trailer = StringsKt.replace(new String(buffer, Charsets.UTF_8), " ", "", false);
                    if (!StringsKt.startsWith(trailer, "LIVE_", false)) {
                        return null;
                    }
                    // The text after LIVE_ must parse as an int; a NumberFormatException is caught
                    // below and gives null.
                    int liveSize = Integer.parseInt(StringsKt.substringAfter(trailer, "LIVE_", trailer));
                    // The video sits just before the 40-byte trailer: e.g. total 5000000 and size
                    // 1200000 give offset 5000000 - 1200000 - 40 = 3799960.
                    int liveOffset = (int) ((totalSize - liveSize) - 40);
                    return new LivePhotoMetadata(liveOffset, liveSize, liveOffset, null);
                } catch (Exception e2) {
                    t_2.z(6, "LivePhotoVendorHuawei", "getLivePhotoMetaData error = " + e2.getMessage() + ", uri = " + assetUri);
                    return null;
                }
        }
    }
}
