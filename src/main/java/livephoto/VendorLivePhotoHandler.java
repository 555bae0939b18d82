/*
 * Reads and writes live photos, a still image with a video appended after it, in one of several
 * container layouts picked by vendorType. Type 0 uses LGBehindVideo XMP, type 1 uses ImageUtils
 * motion-photo XMP, type 2 uses a SEF block trailer, type 3 is unsupported, and every other value
 * uses GCamera micro-video XMP with the type 1 reader as a fallback. getLivePhotoMetadata opens an
 * existing file through the content resolver and locates the video by measuring from the file's
 * end. writeLivePhoto builds the exported file as rewritten image bytes followed by the decrypted
 * vault video, so each read branch can parse what the matching write branch produced.
 */
package livephoto;

import app.ui.StorageDirs;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.net.Uri;
import android.os.Build;

import renralix.SuspendWork;

import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;

import app.vault.crypto.EncryptedFileInputStream;
import app.vault2.VaultAsset;

import cn.evnemex.pv.pvbloc.FullSpaceException;

import app.utils.ImageUtils;
import app.utils.MetadataReader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import kotlin.io.ByteStreamsKt;
import kotlin.jvm.internal.Ref;
import kotlin.text.Charsets;

import logging.Logger2;

import app.album5.ImageDecoder;

import sync.UploadCompletion;

import com.drew.metadata.xmp.XmpDirectory;

/**
 * Holds no state besides vendorType; each overridden method switches on it, with explicit cases 0
 * to 3 and a default branch that takes every other value, negative ones included.
 */
public final class VendorLivePhotoHandler extends LivePhotoVendor {
    /**
     * Fixed at construction and read by all three overridden methods, so one instance always
     * handles the same layout.
     */
    public final int vendorType;

    /**
     * Accepts any int without checking; values outside 0 to 3 reach the default branches.
     */
    public VendorLivePhotoHandler(int i) {
        this.vendorType = i;
    }

    /**
     * Returns null when the asset carries no live video in the chosen layout, when the stream
     * cannot be opened, or after any exception, which is logged and not rethrown. A plain photo
     * and a read failure therefore look the same to the caller. In the tail-video layouts the
     * first and third constructor arguments both get fileSize minus the video length, because the
     * video is assumed to fill the end of the file.
     */
    @Override // livephoto.LivePhotoVendor
    public final LivePhotoMetadata getLivePhotoMetadata(ImageDecoder asset) {
        switch (this.vendorType) {
            case 0: {
                Uri uri = asset.getUri();
                // asset.size is taken as the total byte length of the file; every offset below is
                // computed from it.
                long fileSize = asset.size;
                try {
                    // openInputStream can return null for some providers; that case is treated as
                    // having no metadata rather than as an error.
                    InputStream stream = com.bumptech.glide.AppContext.get().getContentResolver().openInputStream(uri);
                    if (stream == null) {
                        return null;
                    }
                    // Every XMP directory in the file is read, and each one's property map is
                    // collected, so the key can be found in whichever XMP segment holds it.
                    ArrayList<XmpDirectory> segments = new ArrayList<>(MetadataReader.read(stream).getDirectoriesOfType(XmpDirectory.class));
                    ArrayList propertyMaps = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(segments, 10));
                    Iterator<XmpDirectory> segmentIterator = segments.iterator();
                    while (segmentIterator.hasNext()) {
                        propertyMaps.add(segmentIterator.next().getXmpProperties());
                    }
                    Iterator mapIterator = propertyMaps.iterator();
                    Object found;
                    while (true) {
                        if (!mapIterator.hasNext()) {
                            found = null;
                            break;
                        }
                        Object next = mapIterator.next();
                        // The first property map that contains the key wins; later segments with
                        // the same key are ignored.
                        if (((Map) next).containsKey("LGBehindVideo:Size")) {
                            found = next;
                            break;
                        }
                    }
                    Map map = (Map) found;
                    Integer liveSize = null;
                    // A value that is not a decimal number makes parseInt throw
                    // NumberFormatException, which the catch below turns into a logged null.
                    String sizeValue = map != null ? (String) kotlin.collections.MapsKt.getValue(map, "LGBehindVideo:Size") : null;
                    if (sizeValue != null) {
                        liveSize = Integer.valueOf(Integer.parseInt(sizeValue));
                    }
                    stream.close();
                    // A missing, zero or negative size means the file is treated as a plain photo.
                    if (liveSize == null || liveSize.intValue() <= 0) {
                        return null;
                    }
                    // Example: a 5,000,000-byte file with LGBehindVideo:Size 1,200,000 yields
                    // 3,800,000, the index where the appended video begins and also the length of
                    // the image part.
                    int imageSize = (int) (fileSize - liveSize.intValue());
                    return new LivePhotoMetadata(imageSize, liveSize.intValue(), imageSize, null);
                } catch (Exception e) {
                    com.google.android.gms.internal.measurement.t_2.z(6, "LivePhotoVendorLG", "getLivePhotoMetaData error = " + e.getMessage() + ", uri = " + uri);
                    return null;
                }
            }
            case 1: {
                Uri uri = asset.getUri();
                long fileSize = asset.size;
                try {
                    InputStream stream = com.bumptech.glide.AppContext.get().getContentResolver().openInputStream(uri);
                    if (stream == null) {
                        return null;
                    }
                    // readMotionPhotoInfo parses the stream and returns null when it finds no
                    // motion-photo data, and the method then returns null.
                    XmpMotionHdrMetadata motionMetadata = ImageUtils.readMotionPhotoInfo(stream);
                    stream.close();
                    if (motionMetadata == null) {
                        return null;
                    }
                    int liveSize = motionMetadata.liveSize;
                    // The video length comes from the parsed metadata, and the image part is
                    // whatever precedes it; imageInLiveTime is passed through as the last
                    // constructor argument.
                    int imageSize = (int) (fileSize - liveSize);
                    return new LivePhotoMetadata(imageSize, liveSize, imageSize, null, null, null, motionMetadata.imageInLiveTime);
                } catch (Exception e) {
                    com.google.android.gms.internal.measurement.t_2.z(6, "LivePhotoVendorOppo", "getLivePhotoMetaData error = " + e.getMessage() + ", uri = " + uri);
                    return null;
                }
            }
            case 2: {
                Uri uri = asset.getUri();
                long fileSize = asset.size;
                // Any smaller file cannot hold the 256-byte window that the trailer is parsed
                // from.
                if (fileSize < 256) {
                    return null;
                }
                try {
                    InputStream stream = com.bumptech.glide.AppContext.get().getContentResolver().openInputStream(uri);
                    if (stream == null) {
                        return null;
                    }
                    // Moves to the last 256 bytes; the header offset, the SEFH table and the SEFT
                    // magic are all expected inside this window.
                    stream.skip(fileSize - 256);
                    byte[] trailer = new byte[256];
                    int read = stream.read(trailer);
                    stream.close();
                    // A short read leaves the window incomplete, so parsing stops with null
                    // instead of reading zero-filled bytes.
                    if (read != 256) {
                        return null;
                    }
                    ByteBuffer buffer = ByteBuffer.wrap(trailer);
                    // The writer emits every SEF integer little-endian, so all getShort and getInt
                    // calls below must use this order.
                    buffer.order(ByteOrder.LITTLE_ENDIAN);
                    // the file has to end with "SEFT"
                    if (buffer.get(252) != 83 || buffer.get(253) != 69 || buffer.get(254) != 70 || buffer.get(255) != 84) {
                        return null;
                    }
                    // Byte 248 is the low byte of the little-endian int stored just before SEFT;
                    // writeLivePhoto case 2 stores 36 there, the length of its SEFH table.
                    byte headerOffset = buffer.get(248);
                    // With 36 the table starts at window index 212, so the 36 table bytes plus the
                    // 8 trailer bytes end exactly at index 255.
                    buffer.position(248 - headerOffset);
                    // the entry table starts with "SEFH"
                    if (buffer.get() != 83 || buffer.get() != 69 || buffer.get() != 70 || buffer.get() != 72) {
                        return null;
                    }
                    // The int after the magic is skipped; the next int is the entry count, which
                    // the writer sets to 2.
                    buffer.getInt();
                    int entryCount = buffer.getInt();
                    int totalDataSize = 0;
                    boolean found = false;
                    int videoSize = 0;
                    int videoOffset = 0;
                    // Each table entry is 12 bytes: an ignored short, the entry type, a backward
                    // offset and a block size, read in that order.
                    for (int entry = 0; entry < entryCount; entry++) {
                        buffer.getShort();
                        short entryType = buffer.getShort();
                        int entryOffset = buffer.getInt();
                        int entrySize = buffer.getInt();
                        // Only type 2608 entries are followed; the writer labels that block
                        // MotionPhoto_Data, and other types count only toward totalDataSize.
                        if (entryType == 2608) {
                            // entryOffset counts backward from the SEFH start, which lies at
                            // fileSize minus 8 minus headerOffset. Example: for a 4,000,103-byte
                            // file, headerOffset 36 and offset 1,000,024, the block starts at
                            // 3,000,035.
                            long entryStart = ((fileSize - 8) - headerOffset) - entryOffset;
                            // A start outside the file is skipped silently, and the loop goes on
                            // to the next entry.
                            if (1 <= entryStart && entryStart < fileSize) {
                                // The first stream is already closed, so the block header is read
                                // through a fresh stream opened at entryStart.
                                InputStream entryStream = com.bumptech.glide.AppContext.get().getContentResolver().openInputStream(uri);
                                if (entryStream != null) {
                                    entryStream.skip(entryStart);
                                    byte[] entryHeader = new byte[8];
                                    entryStream.read(entryHeader);
                                    entryStream.close();
                                    ByteBuffer headerBuffer = ByteBuffer.wrap(entryHeader);
                                    headerBuffer.order(ByteOrder.LITTLE_ENDIAN);
                                    headerBuffer.getShort();
                                    // The block's own 8-byte header must repeat the entry type; a
                                    // mismatch leaves found unchanged.
                                    if (headerBuffer.getShort() == 2608) {
                                        int nameLength = headerBuffer.getInt();
                                        // The name length is bounded to 1 to 256 so a corrupt
                                        // value cannot push the video offset far off.
                                        if (1 <= nameLength && nameLength < 257) {
                                            // Continuing the example: the name length is 16, so
                                            // the video starts at 3,000,035 + 8 + 16 = 3,000,059
                                            // and is 1,000,024 − 24 = 1,000,000 bytes long.
                                            videoOffset = (int) (entryStart + 8 + nameLength);
                                            videoSize = (entrySize - 8) - nameLength;
                                            found = true;
                                        }
                                    }
                                }
                            }
                        }
                        // Sizes of all entries are summed, whatever their type, to find where the
                        // SEF data region begins.
                        totalDataSize += entrySize;
                    }
                    // Continuing the example with a 35-byte UTC block, totalDataSize is 1,000,059,
                    // and the image part is 4,000,103 − 1,000,059 − 8 − 36 = 3,000,000 bytes.
                    return found ? new LivePhotoMetadata(videoOffset, videoSize, ((((int) fileSize) - totalDataSize) - 8) - headerOffset, null) : null;
                } catch (Exception e) {
                    com.google.android.gms.internal.measurement.t_2.z(6, "LivePhotoVendorSamsung", "getLivePhotoMetaData error = " + e.getMessage() + ", uri = " + uri);
                    return null;
                }
            }
            // Type 3 never reports a live video.
            case 3:
                return null;
            // Tries GCamera XMP first, where MicroVideoOffset is the video length measured back
            // from the end of the file; if that gives nothing, the type 1 motion-photo reader is
            // tried.
            default: {
                Uri uri = asset.getUri();
                long fileSize = asset.size;
                Object obj;
                try {
                    InputStream stream = com.bumptech.glide.AppContext.get().getContentResolver().openInputStream(uri);
                    // obj stays null unless a positive offset is found, and a null obj is what
                    // triggers the fallback below.
                    obj = null;
                    if (stream != null) {
                        ArrayList<XmpDirectory> segments = new ArrayList<>(MetadataReader.read(stream).getDirectoriesOfType(XmpDirectory.class));
                        ArrayList propertyMaps = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(segments, 10));
                        Iterator<XmpDirectory> segmentIterator = segments.iterator();
                        while (segmentIterator.hasNext()) {
                            propertyMaps.add(segmentIterator.next().getXmpProperties());
                        }
                        Iterator offsetIterator = propertyMaps.iterator();
                        Object offsetMapObject;
                        while (true) {
                            if (!offsetIterator.hasNext()) {
                                offsetMapObject = null;
                                break;
                            }
                            Object next = offsetIterator.next();
                            if (((Map) next).containsKey("GCamera:MicroVideoOffset")) {
                                offsetMapObject = next;
                                break;
                            }
                        }
                        Map offsetMap = (Map) offsetMapObject;
                        String offsetValue = offsetMap != null ? (String) kotlin.collections.MapsKt.getValue(offsetMap, "GCamera:MicroVideoOffset") : null;
                        // A non-numeric offset throws, and the catch sets obj to null, so the
                        // fallback reader still runs.
                        Integer videoOffset = offsetValue != null ? Integer.valueOf(Integer.parseInt(offsetValue)) : null;
                        Iterator timestampIterator = propertyMaps.iterator();
                        Object timestampMapObject;
                        while (true) {
                            if (!timestampIterator.hasNext()) {
                                timestampMapObject = null;
                                break;
                            }
                            Object next = timestampIterator.next();
                            if (((Map) next).containsKey("GCamera:MicroVideoPresentationTimestampUs")) {
                                timestampMapObject = next;
                                break;
                            }
                        }
                        Map timestampMap = (Map) timestampMapObject;
                        String timestampValue = timestampMap != null ? (String) kotlin.collections.MapsKt.getValue(timestampMap, "GCamera:MicroVideoPresentationTimestampUs") : null;
                        Long timestampUs = timestampValue != null ? Long.valueOf(Long.parseLong(timestampValue)) : null;
                        // Microseconds become milliseconds, and negative values become null.
                        // Example: 1,500,000 gives 1500, while −1, as the type 2 writer stores it,
                        // gives null.
                        Integer timestampMs = timestampUs != null && timestampUs.longValue() >= 0L ? Integer.valueOf((int) (timestampUs.longValue() / 1000)) : null;
                        stream.close();
                        // A missing, zero or negative offset leaves obj null.
                        if (videoOffset != null && videoOffset.intValue() > 0) {
                            // Example: a 6,000,000-byte file with offset 2,000,000 puts the video
                            // at index 4,000,000, after a 4,000,000-byte image.
                            int imageSize = (int) (fileSize - videoOffset.intValue());
                            obj = new LivePhotoMetadata(imageSize, videoOffset.intValue(), imageSize, null, null, null, timestampMs);
                        }
                    }
                } catch (Exception e) {
                    // An exception here is logged and not returned, so the fallback attempt below
                    // still runs.
                    com.google.android.gms.internal.measurement.t_2.z(6, "LivePhotoVendorXiaomi", "getLivePhotoMetaData error = " + CommonUtilKt.describeThrowable(e));
                    obj = null;
                }
                if (obj != null) {
                    return (LivePhotoMetadata) obj;
                }
                // fall back to the Oppo style metadata
                try {
                    // The fallback needs its own stream because the first one was either closed or
                    // left in an unknown position by the failure.
                    InputStream stream = com.bumptech.glide.AppContext.get().getContentResolver().openInputStream(uri);
                    if (stream == null) {
                        return null;
                    }
                    XmpMotionHdrMetadata motionMetadata = ImageUtils.readMotionPhotoInfo(stream);
                    stream.close();
                    if (motionMetadata == null) {
                        return null;
                    }
                    int liveSize = motionMetadata.liveSize;
                    int imageSize = (int) (fileSize - liveSize);
                    return new LivePhotoMetadata(imageSize, liveSize, imageSize, null, null, null, motionMetadata.imageInLiveTime);
                } catch (Exception e) {
                    com.google.android.gms.internal.measurement.t_2.z(6, "LivePhotoVendorXiaomi", "getLivePhotoMetaData error = " + e.getMessage() + ", uri = " + uri);
                    return null;
                }
            }
        }
    }

    /**
     * Writes the image with vendor metadata, then the decrypted live video, to the asset's export
     * stream. It returns false for type 3 or when the default branch cannot write its EXIF tag,
     * and true otherwise. Every throwable leaves through sneakyThrow unchanged, except that an
     * IOException whose message contains ENOSPC is first wrapped in FullSpaceException.
     */
    @Override // livephoto.LivePhotoVendor
    public final boolean writeLivePhoto(VaultAsset asset) {
        try {
            switch (this.vendorType) {
                case 0: {
                    // The still image is looked up in vaultRoot by fileName, and the paired video
                    // in liveDir by caption.
                    File imageFile = new File(StorageDirs.vaultRoot, asset.fileName);
                    File liveFile = new File(StorageDirs.liveDir, asset.caption);
                    // openConvertedStream receives the mime type and supplies the image bytes that
                    // the XMP rewrite works on.
                    InputStream imageStream = LivePhotoVendor.openConvertedStream(imageFile, asset.getMimeType());
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(4194304);
                    org.apache.commons.imaging.formats.jpeg.xmp.JpegXmpRewriter xmpRewriter = new org.apache.commons.imaging.formats.jpeg.xmp.JpegXmpRewriter();
                    EncryptedFileInputStream encryptedFileInputStream = new EncryptedFileInputStream(liveFile);
                    // The decrypted video length is known before copying, and it is written into
                    // the XMP that precedes the video.
                    long size = encryptedFileInputStream.reader.size;
                    org.apache.commons.imaging.common.bytesource.ByteSourceInputStream byteSource = new org.apache.commons.imaging.common.bytesource.ByteSourceInputStream(imageStream, null);
                    // Size is set to the exact video length, so getLivePhotoMetadata case 0
                    // computes fileSize minus Size and lands on the first video byte, because
                    // nothing is written after the video.
                    xmpRewriter.updateXmpXml(byteSource, byteArrayOutputStream, "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"LGXmpEncoder\"><rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\"><rdf:Description xmlns:LGLivePic=\"http://ns.lge.com/gallery/1.0/livepicture/\" xmlns:xmpNote=\"http://ns.adobe.com/xmp/note/\" xmlns:LGBehindVideo=\"http://ns.lge.com/gallery/1.0/behindvideo/\" rdf:about=\"\"><LGLivePic:Version>1.0</LGLivePic:Version><LGBehindVideo:Mime>video/mp4</LGBehindVideo:Mime><LGBehindVideo:NegativeOffset>" + size + "</LGBehindVideo:NegativeOffset><LGBehindVideo:Size>" + size + "</LGBehindVideo:Size><LGBehindVideo:PresentationTimestampUs>1000000</LGBehindVideo:PresentationTimestampUs><LGBehindVideo:CameraType>0</LGBehindVideo:CameraType></rdf:Description></rdf:RDF></x:xmpmeta>");
                    imageStream.close();
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    byteArrayOutputStream.close();
                    OutputStream exportStream = LivePhotoVendor.openExportStream(asset, null);
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);
                    try {
                        // The image must be written before the video; the reader finds the video
                        // only by counting back from the end.
                        ByteStreamsKt.copyTo(byteArrayInputStream, exportStream, 8192);
                        ByteArrayOutputStream liveBuffer = new ByteArrayOutputStream(4194304);
                        // The whole decrypted video is buffered in memory before it is appended.
                        ByteStreamsKt.copyTo(encryptedFileInputStream, liveBuffer, 2097152);
                        byte[] liveBytes = liveBuffer.toByteArray();
                        liveBuffer.close();
                        ByteArrayInputStream liveInput = new ByteArrayInputStream(liveBytes);
                        ByteStreamsKt.copyTo(liveInput, exportStream, 8192);
                        liveInput.close();
                    } catch (Throwable e) {
                        Throwable error = e;
                        // Only IOExceptions whose message contains the errno text ENOSPC, meaning
                        // no space left on the device, are mapped to FullSpaceException;
                        // everything else is rethrown as is.
                        if (error instanceof IOException && error.getMessage() != null) {
                            String message = error.getMessage();
                            if (message.contains("ENOSPC")) {
                                error = new FullSpaceException(error);
                            }
                        }
                        throw error;
                    } finally {
                        // All three streams are closed on success and on failure alike.
                        encryptedFileInputStream.close();
                        byteArrayInputStream.close();
                        exportStream.close();
                    }
                    // Leaving the switch reaches the shared return true below.
                    break;
                }
                case 1: {
                    File imageFile = new File(StorageDirs.vaultRoot, asset.fileName);
                    File liveFile = new File(StorageDirs.liveDir, asset.caption);
                    EncryptedFileInputStream encryptedFileInputStream = new EncryptedFileInputStream(liveFile);
                    // The video length is read before any bytes are copied; it is passed to
                    // writeMotionPhotoXmp as the length of the appended part.
                    long size = encryptedFileInputStream.reader.size;
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(4194304);
                    InputStream imageStream = LivePhotoVendor.openConvertedStream(imageFile, asset.getMimeType());
                    ByteStreamsKt.copyTo(imageStream, byteArrayOutputStream, 8192);
                    imageStream.close();
                    byte[] imageBytes = byteArrayOutputStream.toByteArray();
                    // The whole converted image is held in memory so it can be parsed and
                    // rewritten more than once.
                    ByteArrayInputStream exifInput = new ByteArrayInputStream(imageBytes);
                    CloudItem cloudItem = new CloudItem(exifInput);
                    // A second stream over the same bytes is handed to saveAttributes, so it
                    // starts at byte 0 no matter how far the constructor read the first stream.
                    ByteArrayInputStream saveInput = new ByteArrayInputStream(imageBytes);
                    // The EXIF UserComment is rewritten only when it differs; otherwise imageBytes
                    // is left as the original converted bytes.
                    if (!Objects.equals(cloudItem.getAttribute("UserComment"), "oplus_8388608")) {
                        cloudItem.setAttribute("UserComment", "oplus_8388608");
                        ByteArrayOutputStream exifOutput = new ByteArrayOutputStream(4194304);
                        cloudItem.saveAttributes(saveInput, exifOutput);
                        imageBytes = exifOutput.toByteArray();
                    }
                    Integer bitrate = asset.bitrate;
                    // asset.bitrate times 1000 is passed as the extra long argument, or null when
                    // bitrate is absent.
                    byte[] outputBytes = ImageUtils.writeMotionPhotoXmp(imageBytes, (int) size, bitrate != null ? Long.valueOf((long) bitrate.intValue() * 1000) : null);
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(outputBytes);
                    OutputStream exportStream = LivePhotoVendor.openExportStream(asset, null);
                    try {
                        ByteStreamsKt.copyTo(byteArrayInputStream, exportStream, 8192);
                        // Unlike cases 0 and 2, the video is streamed straight from the encrypted
                        // file without buffering.
                        ByteStreamsKt.copyTo(encryptedFileInputStream, exportStream, 8192);
                    } catch (Throwable e) {
                        Throwable error = e;
                        if (error instanceof IOException && error.getMessage() != null) {
                            String message = error.getMessage();
                            if (message.contains("ENOSPC")) {
                                error = new FullSpaceException(error);
                            }
                        }
                        throw error;
                    } finally {
                        encryptedFileInputStream.close();
                        byteArrayInputStream.close();
                        exportStream.close();
                    }
                    break;
                }
                case 2: {
                    File imageFile = new File(StorageDirs.vaultRoot, asset.fileName);
                    File liveFile = new File(StorageDirs.liveDir, asset.caption);
                    InputStream imageStream = LivePhotoVendor.openConvertedStream(imageFile, asset.getMimeType());
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(4194304);
                    org.apache.commons.imaging.formats.jpeg.xmp.JpegXmpRewriter xmpRewriter = new org.apache.commons.imaging.formats.jpeg.xmp.JpegXmpRewriter();
                    EncryptedFileInputStream encryptedFileInputStream = new EncryptedFileInputStream(liveFile);
                    long size = encryptedFileInputStream.reader.size;
                    org.apache.commons.imaging.common.bytesource.ByteSourceInputStream byteSource = new org.apache.commons.imaging.common.bytesource.ByteSourceInputStream(imageStream, null);
                    // MicroVideoOffset is written as 44 plus the video length, with timestamp −1;
                    // getLivePhotoMetadata case 2 reads the SEF trailer instead of this XMP.
                    xmpRewriter.updateXmpXml(byteSource, byteArrayOutputStream, "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"Adobe XMP Core 5.1.0-jc003\">\n  <rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">\n    <rdf:Description rdf:about=\"\"\n        xmlns:GCamera=\"http://ns.google.com/photos/1.0/camera/\"\n      GCamera:MicroVideo=\"1\"\n      GCamera:MicroVideoVersion=\"1\"\n      GCamera:MicroVideoOffset=\"" + (44 + size) + "\"\n      GCamera:MicroVideoPresentationTimestampUs=\"-1\"/>\n  </rdf:RDF>\n</x:xmpmeta>");
                    imageStream.close();
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(byteArray);
                    OutputStream exportStream = LivePhotoVendor.openExportStream(asset, null);
                    try {
                        ByteStreamsKt.copyTo(byteArrayInputStream, exportStream, 8192);
                        ByteArrayOutputStream liveBuffer = new ByteArrayOutputStream(4194304);
                        ByteStreamsKt.copyTo(encryptedFileInputStream, liveBuffer, 2097152);
                        byte[] liveBytes = liveBuffer.toByteArray();
                        liveBuffer.close();
                        // Samsung SEF data blocks, followed by the SEFH entry table and the SEFT trailer
                        byte[] utcEntryType = CommonUtilKt.shortToLeBytes((short) 2561);
                        byte[] utcNameLength = CommonUtilKt.intToLeBytes(14);
                        Charset charset = Charsets.UTF_8;
                        // The creation time is written as decimal milliseconds in UTF-8, so its
                        // byte length varies and feeds into utcBlockSize.
                        byte[] dateBytes = String.valueOf(asset.createDate.getTime()).getBytes(charset);
                        byte[] marker = {0, 0};
                        byte[] marker2 = {0, 0};
                        // The UTC block is two zero bytes, the type, the name length, the name,
                        // and then the date text.
                        exportStream.write(marker);
                        exportStream.write(utcEntryType);
                        exportStream.write(utcNameLength);
                        byte[] utcName = "Image_UTC_Data".getBytes(charset);
                        exportStream.write(utcName);
                        exportStream.write(dateBytes);
                        byte[] motionEntryType = CommonUtilKt.shortToLeBytes((short) 2608);
                        // 16 is the byte length of MotionPhoto_Data; the reader uses this value to
                        // find where the video begins.
                        byte[] motionNameLength = CommonUtilKt.intToLeBytes(16);
                        // The motion block header is 2 + 2 + 4 + 16 = 24 bytes, followed directly
                        // by the video.
                        exportStream.write(marker);
                        exportStream.write(motionEntryType);
                        exportStream.write(motionNameLength);
                        byte[] motionName = "MotionPhoto_Data".getBytes(charset);
                        exportStream.write(motionName);
                        ByteArrayInputStream liveInput = new ByteArrayInputStream(liveBytes);
                        // copyTo returns the number of bytes copied, so motionBlockSize is 24 plus
                        // the video length, for example 1,000,024 for a 1,000,000-byte video.
                        int motionBlockSize = 24 + ((int) ByteStreamsKt.copyTo(liveInput, exportStream, 8192));
                        // 22 is 2 + 2 + 4 + 14, the UTC block header plus its name, before the
                        // date text.
                        int utcBlockSize = 22 + dateBytes.length;
                        byte[] headerMagic = "SEFH".getBytes(charset);
                        // The SEFH table follows the data blocks: magic, an int 106, entry count
                        // 2, then two 12-byte entries.
                        exportStream.write(headerMagic);
                        exportStream.write(CommonUtilKt.intToLeBytes(106));
                        exportStream.write(CommonUtilKt.intToLeBytes(2));
                        exportStream.write(marker2);
                        exportStream.write(utcEntryType);
                        // The UTC entry offset covers both blocks, because the UTC block lies that
                        // far before the SEFH start.
                        exportStream.write(CommonUtilKt.intToLeBytes(motionBlockSize + utcBlockSize));
                        exportStream.write(CommonUtilKt.intToLeBytes(utcBlockSize));
                        exportStream.write(marker);
                        exportStream.write(motionEntryType);
                        // The motion block sits directly before SEFH, so its backward offset
                        // equals its own size.
                        exportStream.write(CommonUtilKt.intToLeBytes(motionBlockSize));
                        exportStream.write(CommonUtilKt.intToLeBytes(motionBlockSize));
                        // 36 is 4 + 4 + 4 + 12 + 12, the table length; the reader takes this value
                        // from trailer byte 248 to locate SEFH.
                        exportStream.write(CommonUtilKt.intToLeBytes(36));
                        byte[] trailerMagic = "SEFT".getBytes(charset);
                        // SEFT has to be the final four bytes, because the reader checks trailer
                        // bytes 252 to 255 before anything else.
                        exportStream.write(trailerMagic);
                        String sizeMessage = "liveSize = " + size;
                        Logger2.forTag("LivePhotoVendorSamsung").get().log(3, sizeMessage);
                        liveInput.close();
                    } catch (Throwable e) {
                        Throwable error = e;
                        if (error instanceof IOException && error.getMessage() != null) {
                            String message = error.getMessage();
                            if (message.contains("ENOSPC")) {
                                error = new FullSpaceException(error);
                            }
                        }
                        throw error;
                    } finally {
                        encryptedFileInputStream.close();
                        byteArrayInputStream.close();
                        exportStream.close();
                    }
                    break;
                }
                case 3:
                    // Type 3 writes nothing and reports failure.
                    return false;
                default: {
                    File imageFile = new File(StorageDirs.vaultRoot, asset.fileName);
                    File liveFile = new File(StorageDirs.liveDir, asset.caption);
                    InputStream imageStream = LivePhotoVendor.openConvertedStream(imageFile, asset.getMimeType());
                    EncryptedFileInputStream encryptedFileInputStream = new EncryptedFileInputStream(liveFile);
                    // Any failure while probing the tracks is swallowed, leaving hasAacTrack
                    // false, and that makes the conversion below run.
                    boolean hasAacTrack = false;
                    try {
                        MediaExtractor mediaExtractor = new MediaExtractor();
                        mediaExtractor.setDataSource(liveFile.getPath());
                        int trackCount = mediaExtractor.getTrackCount();
                        int trackIndex = 0;
                        while (true) {
                            if (trackIndex >= trackCount) {
                                break;
                            }
                            MediaFormat trackFormat = mediaExtractor.getTrackFormat(trackIndex);
                            CommonUtilKt.logDebug("LivePhotoVendorXiaomi", String.valueOf(trackFormat));
                            // The loop stops at the first track whose mime is audio/mp4a-latm, the
                            // AAC audio type in MediaFormat.
                            if (Objects.equals(trackFormat.getString("mime"), "audio/mp4a-latm")) {
                                hasAacTrack = true;
                                try {
                                    CommonUtilKt.logDebug("LivePhotoVendorXiaomi", "has acc track, do not convert live mp4");
                                } catch (Throwable ignored) {
                                }
                                break;
                            }
                            trackIndex++;
                        }
                    } catch (Throwable ignored) {
                    }
                    // The converted copy goes to a cache subfolder under the caption name, and
                    // every exit path below tries to delete it.
                    File convertedFile = new File(StorageDirs.getCacheSubdir("convertedLive"), asset.caption);
                    try {
                        if (!hasAacTrack) {
                            CommonUtilKt.logDebug("LivePhotoVendorXiaomi", "does not have acc track, convert live mp4");
                            UploadCompletion uploadCompletion = new UploadCompletion(20, (byte) 0);
                            Ref.BooleanRef converted = new Ref.BooleanRef();
                            // runBlocking waits until SuspendWork finishes; SuspendWork receives
                            // the converted flag, which is read only after this call returns.
                            BlockingDispatcher.runBlocking(new BlockingDispatcher(), new SuspendWork(liveFile, convertedFile, converted, uploadCompletion, null, 12));
                            uploadCompletion.finish();
                            // Only a successful conversion switches the export to the converted
                            // file; otherwise the original encrypted video is used.
                            if (converted.element) {
                                CommonUtilKt.logDebug("LivePhotoVendorXiaomi", "convert live mp4 successful and change input streamomi");
                                try {
                                    encryptedFileInputStream.close();
                                } catch (Throwable ignored) {
                                }
                                encryptedFileInputStream = new EncryptedFileInputStream(convertedFile);
                            }
                        }
                        // Taken after the possible swap, so the size always describes the stream
                        // that is actually appended.
                        long size = encryptedFileInputStream.reader.size;
                        Integer bitrate = asset.bitrate;
                        // asset.bitrate times 1000 becomes the presentation timestamp in
                        // microseconds, or −1 when bitrate is null.
                        long timestampUs = bitrate != null ? (long) bitrate.intValue() * 1000 : -1L;
                        byte[] imageBytes;
                        // On API level 34 and above ImageUtils writes the XMP; older levels
                        // rewrite it with JpegXmpRewriter using the GCamera template.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(4194304);
                            ByteStreamsKt.copyTo(imageStream, byteArrayOutputStream, 8192);
                            byte[] originalBytes = byteArrayOutputStream.toByteArray();
                            imageBytes = ImageUtils.writeMotionPhotoXmp(originalBytes, (int) size, timestampUs);
                        } else {
                            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(4194304);
                            org.apache.commons.imaging.formats.jpeg.xmp.JpegXmpRewriter xmpRewriter = new org.apache.commons.imaging.formats.jpeg.xmp.JpegXmpRewriter();
                            // Here MicroVideoOffset equals the video length, so the default
                            // reader's fileSize minus offset lands on the first video byte.
                            String xmp = "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"Adobe XMP Core 5.1.0-jc003\">\n  <rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">\n    <rdf:Description rdf:about=\"\"\n        xmlns:GCamera=\"http://ns.google.com/photos/1.0/camera/\"\n      GCamera:MicroVideo=\"1\"\n      GCamera:MicroVideoVersion=\"1\"\n      GCamera:MicroVideoOffset=\"" + size + "\"\n      GCamera:MicroVideoPresentationTimestampUs=\"" + timestampUs + "\"/>\n  </rdf:RDF>\n</x:xmpmeta>";
                            org.apache.commons.imaging.common.bytesource.ByteSourceInputStream byteSource = new org.apache.commons.imaging.common.bytesource.ByteSourceInputStream(imageStream, null);
                            xmpRewriter.updateXmpXml(byteSource, byteArrayOutputStream, xmp);
                            imageStream.close();
                            imageBytes = byteArrayOutputStream.toByteArray();
                            byteArrayOutputStream.close();
                        }
                        ByteArrayInputStream exifInput = new ByteArrayInputStream(imageBytes);
                        if (!exifInput.markSupported()) {
                            throw new Exception("exportLivePhoto mark not supported");
                        }
                        ByteArrayInputStream exportInput;
                        try {
                            CloudItem cloudItem = new CloudItem(exifInput);
                            // Starts at −1, so a tag that is missing, unreadable or non-numeric
                            // all lead to the tag being written.
                            int mvimgValue = -1;
                            Integer num;
                            try {
                                CloudFile mvimgAttribute = cloudItem.getExifAttribute("XiaomiMvimg");
                                int value;
                                if (mvimgAttribute != null) {
                                    try {
                                        value = mvimgAttribute.getIntValue(cloudItem.byteOrder);
                                    } catch (NumberFormatException e) {
                                        value = -1;
                                    }
                                } else {
                                    value = -1;
                                }
                                num = value;
                            } catch (Throwable e) {
                                num = null;
                            }
                            if (num != null) {
                                mvimgValue = num;
                            }
                            exportInput = new ByteArrayInputStream(imageBytes);
                            // When the tag already holds 1 the image bytes are exported unchanged.
                            if (mvimgValue == 1) {
                                CommonUtilKt.logDebug("LivePhotoVendorXiaomi", "already have 0x8897 tag");
                            } else {
                                CommonUtilKt.logDebug("LivePhotoVendorXiaomi", "insert 0x8897 tag");
                                ByteArrayOutputStream exifOutput = new ByteArrayOutputStream(4194304);
                                cloudItem.setAttribute("XiaomiMvimg", "1");
                                // The tag is saved through a new stream over imageBytes, and
                                // exportInput is then replaced by the tagged result.
                                cloudItem.saveAttributes(exportInput, exifOutput);
                                try {
                                    exportInput.close();
                                } catch (Throwable ignored) {
                                }
                                byte[] taggedBytes = exifOutput.toByteArray();
                                exifOutput.close();
                                exportInput = new ByteArrayInputStream(taggedBytes);
                            }
                        } catch (Throwable th) {
                            // Any failure in the EXIF step ends the export early with false;
                            // nothing has been written to the export stream at this point.
                            CommonUtilKt.logDebug("LivePhotoVendorXiaomi", "xiaomi exif write fail " + CommonUtilKt.describeThrowable(th));
                            try {
                                encryptedFileInputStream.close();
                            } catch (Throwable ignored) {
                            }
                            try {
                                convertedFile.delete();
                            } catch (Throwable ignored) {
                            }
                            return false;
                        }
                        // The export stream is opened only after all in-memory rewriting has
                        // succeeded.
                        OutputStream exportStream = LivePhotoVendor.openExportStream(asset, null);
                        try {
                            ByteStreamsKt.copyTo(exportInput, exportStream, 8192);
                            ByteStreamsKt.copyTo(encryptedFileInputStream, exportStream, 8192);
                        } catch (Throwable e) {
                            Throwable error = e;
                            if (error instanceof IOException && error.getMessage() != null) {
                                String message = error.getMessage();
                                if (message.contains("ENOSPC")) {
                                    error = new FullSpaceException(error);
                                }
                            }
                            throw error;
                        } finally {
                            encryptedFileInputStream.close();
                            exportInput.close();
                            exportStream.close();
                        }
                        try {
                            // Deleting runs even when no conversion took place; a missing file
                            // makes delete return false without throwing.
                            convertedFile.delete();
                        } catch (Throwable ignored) {
                        }
                        return true;
                    } catch (Throwable th) {
                        try {
                            convertedFile.delete();
                        } catch (Throwable ignored) {
                        }
                        throw th;
                    }
                }
            }
            // Cases 0 to 2 reach this point; the default branch returns on its own.
            return true;
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so this throw statement is never reached; it only
            // satisfies the compiler's control-flow check.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Type 3 reports no live stream; every other type uses the superclass behaviour.
     */
    @Override // livephoto.LivePhotoVendor
    public InputStream openLiveInputStream(ImageDecoder sysAsset) {
        switch (this.vendorType) {
            case 3:
                return null;
            default:
                return super.openLiveInputStream(sysAsset);
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast performs no check and the original throwable leaves
        // as it is, whether checked or not.
        throw (T) thrown;
    }
}
