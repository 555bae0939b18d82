package app.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.drew.imaging.ImageProcessingException;
import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.apache.commons.imaging.ImagingException;

import app.album.AlbumLayoutHolder;
import analytics.Tracker;
import api.Endpoint;
import net.JsonMediaType;
import backup.CloudBackup;
import app.feedback.PostJsonCallback2;
import common.Helper;
import app.prefs.AppPrefs;
import core.AppPreferences;
import core.Requests;
import encoding.Base64Codec;
import app.util.StringUtils;
import kotlin.jvm.functions.Function1;
import com.google.android.exoplayer2.util.ParsableByteArray;
import com.drew.metadata.xmp.XmpDirectory;
import motion.JpegReader;
import livephoto.XmpMotionHdrMetadata;
import org.apache.commons.imaging.formats.jpeg.xmp.JpegXmpRewriter;
import okhttp3.Request;
import shared.AlbumCellConfig;
import shared.CellSize;
import logging.AppLogger;
import shared.HttpClients;
import org.apache.commons.imaging.common.bytesource.ByteSourceInputStream;
import subtitles.SubtitleStyle;
import support.ErrorReporter;
import support.Helpers;
import support.TripleDes;
import app.util.MathUtils;

public abstract class ImageUtils implements Helper {
    public static String encryptionKey;

    /** Builds a 24 character key from the package name, padded with zeros. */
    public static String getEncryptionKey(Context context) {
        // The key is computed once and cached in a static field for the life of the process.
        if (TextUtils.isEmpty(encryptionKey)) {
            String packageName;
            try {
                packageName = context.getApplicationContext().getPackageName();
            } catch (Throwable e) {
                ErrorReporter.report(e);
                packageName = "";
            }
            // The 28 zeros guarantee at least 24 characters before the cut. An 11-character
            // package name gets 13 zeros; names longer than 24 characters are truncated.
            encryptionKey = (packageName + "0000000000000000000000000000").substring(0, 24);
        }
        return encryptionKey;
    }

    /**
     * Returns null when nothing is stored, when the stored text is empty, or when decoding or
     * decryption fails. The preference key is also passed to the cipher, so a value only decrypts
     * under the key it was stored with.
     */
    public static synchronized String getEncryptedString(Context context, Tracker tracker, String key, String defaultValue) {
        String result = null;
        try {
            String stored = PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
            if (!TextUtils.isEmpty(stored)) {
                String cipherKey = getEncryptionKey(context);
                try {
                    byte[] decrypted = TripleDes.decrypt(cipherKey, key, Base64Codec.decode(stored));
                    result = new String(decrypted);
                } catch (Exception ignored) {}
            }
            // Logs an event only when there was stored data that could not be turned back into
            // text.
            if (!TextUtils.isEmpty(stored) && TextUtils.isEmpty(result)) {
                Helpers.logEvent(tracker, "cp", "TriDesEncryptError", key);
            }
        } catch (Exception e) {
            ErrorReporter.report(e);
        }
        return result;
    }

    /**
     * A null value throws inside the outer try; the error is reported and nothing is written.
     */
    public static synchronized void putEncryptedString(Context context, Tracker tracker, String key, String value) {
        try {
            String cipherKey = getEncryptionKey(context);
            String encrypted = null;
            try {
                encrypted = Base64Codec.encode(TripleDes.encrypt(cipherKey, key, value.getBytes()));
            } catch (Exception ignored) {}
            if (!TextUtils.isEmpty(value) && TextUtils.isEmpty(encrypted)) {
                Helpers.logEvent(tracker, "cp", "TriDesDecryptError", key);
            }
            // If encryption failed, null is stored. Under SharedPreferences this removes the key,
            // so a later read falls back to the default.
            PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, encrypted).apply();
        } catch (Throwable e) {
            ErrorReporter.report(e);
        }
    }

    /**
     * Compact layouts show twice the configured columns. The result is capped at 7.
     */
    public static int albumColumnCount(AlbumCellConfig albumCellConfig, float width) {
        int count = albumCellConfig.columnCount(width);
        if (albumCellConfig.equals(AlbumCellConfig.COMPACT_SMALL) || albumCellConfig.equals(AlbumCellConfig.COMPACT_MEDIUM)
                || albumCellConfig.equals(AlbumCellConfig.COMPACT_LARGE)
                || albumCellConfig.equals(AlbumCellConfig.COMPACT_EXTRA_LARGE)) {
            count *= 2;
        }
        if (count > 7) {
            return 7;
        }
        return count;
    }

    public static float albumsCellHeight(AlbumLayoutHolder albumsLayoutCellData, float width) {
        AlbumCellConfig config = albumsLayoutCellData.config;
        CellSize cellSize = Helpers.computeCellSize(config, width, width - 32, MathUtils.dp(12), MathUtils.dp(12));
        int columns = config.columnCount(width);
        // Integer division runs before the float conversion. For 6 cells in 3 columns: (6 - 1) / 3
        // + 1 = 2 rows.
        float rows = (albumColumnCount(config, width) - 1) / columns + 1;
        float contentHeight = cellSize.height * rows + MathUtils.dp(12) * 2;
        // Total height is the rows of cells, 12dp padding above and below, and 12dp gaps between
        // rows. For 2 rows of 100: 200 + 24 + 12 = 236 (in dp units).
        return (rows - 1) * MathUtils.dp(12) + contentHeight;
    }

    public static void checkRange(int fromIndex, int toIndex, int size) {
        // Bounds are checked before ordering, so a negative fromIndex reports IndexOutOfBounds
        // even when fromIndex > toIndex.
        if (fromIndex < 0 || toIndex > size) {
            throw new IndexOutOfBoundsException(StringUtils.builderOf("fromIndex: ", fromIndex, ", toIndex: ", toIndex, ", size: ")
                    .append(size).toString());
        }
        if (fromIndex > toIndex) {
            throw new IllegalArgumentException(StringUtils.joinInts(fromIndex, toIndex, "fromIndex: ", " > toIndex: "));
        }
    }

    /** Reads the motion photo container description from the XMP data of an image. */
    public static XmpMotionHdrMetadata readMotionPhotoInfo(InputStream stream) throws ImageProcessingException, IOException {
        XmpDirectory[] directories = (XmpDirectory[]) MetadataReader.read(stream).getDirectoriesOfType(XmpDirectory.class)
                .toArray(new XmpDirectory[0]);
        ArrayList<Map.Entry<String, String>> entries = new ArrayList<>();
        for (XmpDirectory directory : directories) {
            entries.addAll(directory.getXmpProperties().entrySet());
        }
        HashMap<Integer, HashMap<String, String>> items = new HashMap<>();
        boolean isMotionPhoto = false;
        Integer presentationTimestampMs = null;
        for (Map.Entry<String, String> entry : entries) {
            if (Objects.equals(entry.getKey(), "GCamera:MotionPhoto") && Objects.equals(entry.getValue(), "1")) {
                isMotionPhoto = true;
            }
            if (Objects.equals(entry.getKey(), "GCamera:MotionPhotoPresentationTimestampUs")) {
                Integer timestampUs = null;
                try {
                    timestampUs = Integer.parseInt(entry.getValue());
                } catch (Throwable ignored) {}
                if (timestampUs != null && timestampUs.intValue() >= 0) {
                    // Converts microseconds to milliseconds by integer division, so 1,500,700
                    // becomes 1500. Negative or unparsable values leave the timestamp null.
                    presentationTimestampMs = timestampUs.intValue() / 1000;
                }
            }
            String key = entry.getKey();
            // A key such as "Container:Directory[2]/Container:Item/Item:Length" stores property
            // "Item:Length" under directory index 2.
            if (key.startsWith("Container:Directory[")) {
                int itemStart = key.indexOf("]/Container:Item/");
                if (itemStart != -1) {
                    // 20 is the length of "Container:Directory["
                    String indexText = key.substring(20, itemStart);
                    Integer directoryIndex = null;
                    try {
                        directoryIndex = Integer.parseInt(indexText);
                    } catch (Throwable ignored) {}
                    if (directoryIndex != null) {
                        // 17 is the length of "]/Container:Item/"
                        itemStart += 17;
                        String property = key.substring(itemStart);
                        if (!items.containsKey(directoryIndex)) {
                            items.put(directoryIndex, new HashMap<>());
                        }
                        items.get(directoryIndex).put(property, entry.getValue());
                    }
                }
            }
        }
        if (isMotionPhoto) {
            List<Map.Entry<Integer, HashMap<String, String>>> sortedItems = new ArrayList<>(items.entrySet());
            // Items are ordered by their directory index, so "last" below means the highest index,
            // not the order the entries were read in.
            sortedItems.sort((first, second) -> first.getKey().compareTo(second.getKey()));
            Integer gainMapLength = null;
            // If several items have the GainMap semantic, the one with the highest index wins.
            for (Map.Entry<Integer, HashMap<String, String>> item : sortedItems) {
                if (Objects.equals(item.getValue().get("Item:Semantic"), "GainMap")) {
                    String lengthText = item.getValue().get("Item:Length");
                    if (lengthText != null) {
                        Integer length = null;
                        try {
                            length = Integer.parseInt(lengthText);
                        } catch (Throwable ignored) {}
                        if (length != null) {
                            gainMapLength = length.intValue();
                        }
                    }
                }
            }
            Map.Entry<Integer, HashMap<String, String>> lastItem =
                    (Map.Entry<Integer, HashMap<String, String>>) kotlin.collections.CollectionsKt.lastOrNull(sortedItems);
            HashMap<String, String> lastProperties;
            String lastSemantic;
            if (lastItem != null && (lastProperties = lastItem.getValue()) != null) {
                lastSemantic = lastProperties.get("Item:Semantic");
            } else {
                lastSemantic = null;
            }
            Integer videoLength = null;
            // The video length is taken only when the highest-indexed item is the MotionPhoto one,
            // matching the order written by writeMotionPhotoXmp.
            if (Objects.equals(lastSemantic, "MotionPhoto")) {
                Map.Entry<Integer, HashMap<String, String>> motionItem =
                        (Map.Entry<Integer, HashMap<String, String>>) kotlin.collections.CollectionsKt.lastOrNull(sortedItems);
                if (motionItem != null) {
                    HashMap<String, String> motionProperties = motionItem.getValue();
                    if (motionProperties != null) {
                        String lengthText = motionProperties.get("Item:Length");
                        if (lengthText != null) {
                            try {
                                videoLength = Integer.parseInt(lengthText);
                            } catch (Throwable ignored) {}
                        }
                    }
                }
            }
            if (videoLength != null) {
                return new XmpMotionHdrMetadata(videoLength.intValue(), gainMapLength, presentationTimestampMs);
            }
            // On failure, every XMP key and value is logged for diagnosis before returning null.
            AppLogger.log("LiveXMPMotionHDRPhotoUtil", "hasGCamera_MotionPhoto but not success");
            for (Map.Entry<String, String> entry : entries) {
                AppLogger.log("LiveXMPMotionHDRPhotoUtil", entry.getKey());
                AppLogger.log("LiveXMPMotionHDRPhotoUtil", entry.getValue());
            }
        }
        return null;
    }

    public static int webpSampleSize(int actualWidth, int actualHeight, int targetWidth, int targetHeight) {
        // The target dimensions must be nonzero, or the integer division throws
        // ArithmeticException.
        int min = Math.min(actualHeight / targetHeight, actualWidth / targetWidth);
        // Rounds down to a power of two, at least 1. For 4000x3000 into 1000x1000, min(3, 4) = 3
        // gives sample size 2.
        int sampleSize = Math.max(1, min == 0 ? 0 : Integer.highestOneBit(min));
        // Log level 2 is VERBOSE.
        if (Log.isLoggable("Utils", 2) && sampleSize > 1) {
            StringBuilder builder = StringUtils.builderOf("Downsampling WEBP, sampleSize: ", sampleSize, ", target dimens: [",
                    targetWidth, "x");
            StringUtils.appendTwoInts(builder, targetHeight, "], actual dimens: [", actualWidth, "x");
            Log.v("Utils", builder.append(actualHeight).append("]").toString());
        }
        return sampleSize;
    }

    public static boolean shouldShowDataEdu() {
        SharedPreferences preferences = AppPreferences.preferences;
        if (preferences.getBoolean("SETTING_DATA_EDU_PERMANENTLY_DISMISSED", false)) {
            AppLogger.log("DataEdu", "DataEdu.shouldShow = false: dataEduPermanentlyDismissed = true");
            return false;
        }
        if (CloudBackup.hasCloudBackup()) {
            AppLogger.log("DataEdu", "DataEdu.shouldShow = false: hasCloudBackup = true");
            return false;
        }
        Date completedAt = app.ui3.CommonUtilKt.getDatePref(preferences, "SETTING_DATA_EDU_COMPLETED_AT");
        if (completedAt != null) {
            // The reminder interval is 180 seconds in short mode, otherwise 2,592,000 seconds (30
            // days).
            double interval = preferences.getBoolean("SETTING_DATA_EDU_REMINDER_SHORT_INTERVAL", false) ? 180.0 : 2.592E06;
            double elapsedSeconds = (System.currentTimeMillis() - completedAt.getTime()) / 1000.0;
            if (preferences.getBoolean("SETTING_DATA_EDU_REMINDER_SHORT_INTERVAL", false)) {
                if (Double.isNaN(elapsedSeconds)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
                AppLogger.log("DataEdu", "DataEdu.shouldShow: " + Math.round(elapsedSeconds) + " seconds since last data edu");
            } else {
                if (Double.isNaN(elapsedSeconds)) {
                    throw new IllegalArgumentException("Cannot round NaN value.");
                }
                // Splits the elapsed time for the log only. For 90,061 s: 1 day, remainder 3,661
                // s, logged as 61 minutes 1 second. Hours are folded into minutes.
                long rounded = Math.round(elapsedSeconds);
                long days = rounded / 86400;
                long sixty = 60;
                long remainder = rounded - 24 * days * sixty * sixty;
                long minutes = remainder / sixty;
                AppLogger.log("DataEdu",
                        StringUtils.startMessage("DataEdu.shouldShow: ", " days ", days).append(minutes).append(" minutes ")
                        .append(remainder - sixty * minutes).append(" seconds since last data edu").toString());
            }
            if (elapsedSeconds >= interval) {
                AppLogger.log("DataEdu", "DataEdu.shouldShow = true");
                return true;
            }
            AppLogger.log("DataEdu", "DataEdu.shouldShow = false");
            return false;
        }
        // Shows the prompt when it has never been completed and was not dismissed or made moot by
        // a cloud backup.
        return true;
    }

    /**
     * Returns null on a read error and does not close the stream; the caller owns it.
     */
    public static byte[] readBytes(InputStream stream) {
        ByteArrayOutputStream output = new ByteArrayOutputStream(16384);
        try {
            byte[] buffer = new byte[16384];
            while (true) {
                int read = stream.read(buffer);
                if (read == -1) {
                    break;
                }
                output.write(buffer, 0, read);
            }
            output.flush();
        } catch (IOException e) {
            // Log level 5 is WARN.
            if (Log.isLoggable("Utils", 5)) {
                Log.w("Utils", "Error reading data from stream", e);
            }
            return null;
        }
        return output.toByteArray();
    }

    /** Merges two strings character by character; the first may be one character longer. */
    public static String interleave(String first, String second) {
        int difference = first.length() - second.length();
        if (difference < 0 || difference > 1) {
            throw new IllegalArgumentException("Invalid input received");
        }
        int length = first.length();
        int capacity = second.length() + length;
        StringBuilder builder = new StringBuilder(capacity);
        for (int index = 0; index < first.length(); index++) {
            builder.append(first.charAt(index));
            if (second.length() > index) {
                builder.append(second.charAt(index));
            }
        }
        return builder.toString();
    }

    /** Reads the program clock reference from a transport stream packet, if present. */
    public static long readPcr(ParsableByteArray buffer, int startOfPacket, int pcrPid) {
        // Returns Long.MIN_VALUE + 1 whenever no PCR can be read: too few bytes, error flag set,
        // another PID, or no PCR in the adaptation field.
        buffer.setPosition(startOfPacket);
        if (buffer.bytesLeft() < 5) {
            return -9223372036854775807L;
        }
        // Reads the 4-byte transport packet header, sync byte included. 0x800000 is the transport
        // error indicator, bits 8 to 20 are the 13-bit PID, and 0x20 flags an adaptation field.
        int header = buffer.readInt();
        if ((0x800000 & header) != 0) {
            return -9223372036854775807L;
        }
        if ((0x1fff00 & header) >> 8 != pcrPid) {
            return -9223372036854775807L;
        }
        // The order of these checks matters: each readUnsignedByte consumes a byte. The first is
        // the adaptation field length, which must be at least 7 to hold flags plus a PCR. The
        // second is the flags byte, where 0x10 is the PCR flag.
        if ((header & 0x20) != 0 && buffer.readUnsignedByte() >= 7 && buffer.bytesLeft() >= 7
                && (buffer.readUnsignedByte() & 0x10) == 16) {
            byte[] pcrBytes = new byte[6];
            buffer.readBytes(pcrBytes, 0, 6);
            // Assembles the 33-bit PCR base: 32 bits from bytes 0 to 3, plus the top bit of byte
            // 4. The 9-bit extension that follows is ignored.
            return (pcrBytes[0] & 0xffL) << 25 | (pcrBytes[1] & 0xffL) << 17 | (pcrBytes[2] & 0xffL) << 9
                    | (pcrBytes[3] & 0xffL) << 1 | (0xffL & pcrBytes[4]) >> 7;
        }
        return -9223372036854775807L;
    }

    /**
     * With no base style, a single id returns the shared style object from the map itself, and
     * several ids are chained into a new style. With a base style, the referenced styles are
     * chained into it in place. A null style with an empty id array returns null.
     */
    public static SubtitleStyle resolveStyle(SubtitleStyle style, String[] styleIds, Map globalStyles) {
        int index = 0;
        if (style == null) {
            if (styleIds == null) {
                return null;
            }
            if (styleIds.length == 1) {
                return (SubtitleStyle) globalStyles.get(styleIds[0]);
            }
            if (styleIds.length > 1) {
                SubtitleStyle chained = new SubtitleStyle();
                int length = styleIds.length;
                for (; index < length; index++) {
                    chained.chain((SubtitleStyle) globalStyles.get(styleIds[index]));
                }
                return chained;
            }
        } else {
            if (styleIds != null && styleIds.length == 1) {
                style.chain((SubtitleStyle) globalStyles.get(styleIds[0]));
                return style;
            }
            if (styleIds != null && styleIds.length > 1) {
                int length = styleIds.length;
                for (; index < length; index++) {
                    style.chain((SubtitleStyle) globalStyles.get(styleIds[index]));
                }
            }
        }
        return style;
    }

    /**
     * Sends the request asynchronously; the result arrives through the listener via PostJsonCallback2.
     */
    public static void sendTemplateMail(String email, String templateName, ArrayList params, Function1 listener) {
        HashMap map = StringUtils.hashMapOf("email", email);
        map.put("languageCode", AppPrefs.getSupportedLanguageCode());
        map.put("params", params);
        map.put("templateName", templateName);
        // The endpoint URL always ends with a slash.
        String url = StringUtils.concat(AppPrefs.getServerEndpointPrefix(), Endpoint.SendTemplateMail.path(), "/");
        String json = new Gson().toJson(map);
        MediaType mediaType = JsonMediaType.json;
        Request request = Requests.post(url, RequestBody.create(json, mediaType));
        OkHttpClient client = HttpClients.client;
        Requests.newCall(client, client, request).enqueue(new PostJsonCallback2(listener, 1));
    }

    /** Returns the offset just past the end of the first JPEG image in the stream. */
    public static int findJpegEnd(ByteArrayInputStream stream) throws IOException {
        // Expects the stream to start with a JPEG image; returns the byte count up to and
        // including its end-of-image marker, counted from the first byte.
        JpegReader reader = new JpegReader(stream);
        reader.byteOrder = ByteOrder.BIG_ENDIAN;
        // Signed bytes: -1 is 0xFF (marker prefix), -40 is 0xD8 (start of image), -39 is 0xD9 (end
        // of image), -38 is 0xDA (start of scan).
        byte firstByte = reader.readByte();
        if (firstByte != -1) {
            throw new IOException(StringUtils.concat("Invalid marker: ", Integer.toHexString(firstByte & 0xff)));
        }
        if (reader.readByte() != -40) {
            throw new IOException(StringUtils.concat("Invalid marker: ", Integer.toHexString(firstByte & 0xff)));
        }
        // Offset 2 accounts for the two start-of-image bytes already read.
        int offset = 2;
        byte marker;
        int end;
        while (true) {
            byte prefix = reader.readByte();
            if (prefix != -1) {
                throw new IOException(StringUtils.concat("Invalid marker:", Integer.toHexString(prefix & 0xff)));
            }
            marker = reader.readByte();
            // end points just past the two marker bytes, so an end-of-image marker reached here
            // yields the offset right after it.
            end = offset + 2;
            if (marker == -39 || marker == -38) {
                break;
            }
            // The stored segment length includes its own two length bytes. A field of 0x0010 skips
            // 14 payload bytes, and offset advances by 4 + 14 = 18.
            int segmentLength = reader.readUnsignedShort() - 2;
            // Four bytes: the 0xFF prefix, the marker byte and the two-byte length.
            offset += 4;
            if (segmentLength < 0) {
                throw new IOException("Invalid length");
            }
            reader.skipFully(segmentLength);
            offset += segmentLength;
        }
        if (marker == -38) {
            // Scan the entropy coded data for the end of image marker
            while (true) {
                byte current = reader.readByte();
                end++;
                if (marker == -1 && current == -39) {
                    return end;
                }
                marker = current;
            }
        }
        return end;
    }

    /**
     * Asynchronous like sendTemplateMail. createAccount is always false here.
     */
    public static void verifyAuthentication(String email, String verificationCode, Function1 listener) {
        HashMap map = new HashMap<>();
        map.put("email", email);
        map.put("validCode", verificationCode);
        map.put("createAccount", Boolean.FALSE);
        Endpoint endpoint = Endpoint.VerifyAuthentication;
        String url = StringUtils.concat(AppPrefs.getServerEndpointPrefix(), endpoint.path(), "/");
        String json = new Gson().toJson(map);
        MediaType mediaType = JsonMediaType.json;
        Request request = Requests.post(url, RequestBody.create(json, mediaType));
        OkHttpClient client = HttpClients.client;
        Requests.newCall(client, client, request).enqueue(new PostJsonCallback2(listener, 1));
    }

    /** Writes motion photo XMP describing the video (and gain map, if found) appended to the JPEG. */
    public static byte[] writeMotionPhotoXmp(byte[] bytes, int videoLength, Long presentationTimestampUs)
            throws IOException, ImagingException {
        // Returns the input array itself when the existing XMP already records the same video
        // length and gain map length; otherwise it returns a new array with rewritten XMP.
        boolean needsUpdate = false;
        XmpMotionHdrMetadata info = null;
        Integer gainMapLength = null;
        try {
            ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
            Integer primaryEnd = null;
            try {
                // Any failure to locate the end of the primary JPEG just means no gain map length
                // is derived.
                primaryEnd = findJpegEnd(stream);
            } catch (Throwable ignored) {}
            if (primaryEnd != null) {
                int length = bytes.length;
                int remaining = length - primaryEnd.intValue();
                // Bytes after the primary image count as a gain map only if their metadata
                // contains hdrgm:Version. In that case the gain map length is every trailing byte,
                // video included.
                if (remaining > 0) {
                    byte[] trailing = new byte[remaining];
                    System.arraycopy(bytes, primaryEnd.intValue(), trailing, 0, length - primaryEnd.intValue());
                    XmpDirectory[] directories = (XmpDirectory[]) MetadataReader
                            .read(new ByteArrayInputStream(trailing)).getDirectoriesOfType(XmpDirectory.class).toArray(new XmpDirectory[0]);
                    ArrayList<Map.Entry<String, String>> entries = new ArrayList<>();
                    for (XmpDirectory directory : directories) {
                        entries.addAll(directory.getXmpProperties().entrySet());
                    }
                    for (Map.Entry<String, String> entry : entries) {
                        if (Objects.equals(entry.getKey(), "hdrgm:Version")) {
                            gainMapLength = remaining;
                            break;
                        }
                    }
                }
            }
        } catch (Throwable e) {
            logging.AppLogger.log("tryGetPossibleGainMapSize fail ", android.util.Log.getStackTraceString(e), "LiveXMPMotionHDRPhotoUtil");
        }
        ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
        try {
            info = readMotionPhotoInfo(stream);
        } catch (Throwable ignored) {}
        // A separate stream is needed because the earlier streams over the same bytes have already
        // been read.
        ByteArrayInputStream source = new ByteArrayInputStream(bytes);
        // Compares with Objects.equals because either gain map length may be null.
        if (info != null && info.videoLength == videoLength && Objects.equals(info.gainMapLength, gainMapLength)) {
            AppLogger.log("LiveXMPMotionHDRPhotoUtil", "already has xmp, gainmap size and live size the same, not need update");
        } else {
            needsUpdate = true;
        }
        JpegXmpRewriter writer = new JpegXmpRewriter();
        if (needsUpdate) {
            String header = StringUtils.concat(presentationTimestampUs != null
                    ? "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"Adobe XMP Core 5.1.0-jc003\">\n      <rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">\n        <rdf:Description rdf:about=\"\"\n            xmlns:hdrgm=\"http://ns.adobe.com/hdr-gain-map/1.0/\"\n            xmlns:GCamera=\"http://ns.google.com/photos/1.0/camera/\"\n            xmlns:OpCamera=\"http://ns.oplus.com/photos/1.0/camera/\"\n            xmlns:Container=\"http://ns.google.com/photos/1.0/container/\"\n            xmlns:Item=\"http://ns.google.com/photos/1.0/container/item/\"\n            hdrgm:Version=\"1.0\"\n          GCamera:MotionPhoto=\"1\"\n          GCamera:MotionPhotoPresentationTimestampUs=\""
                    + presentationTimestampUs + "\"\n"
                    : "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"Adobe XMP Core 5.1.0-jc003\">\n      <rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">\n        <rdf:Description rdf:about=\"\"\n            xmlns:hdrgm=\"http://ns.adobe.com/hdr-gain-map/1.0/\"\n            xmlns:GCamera=\"http://ns.google.com/photos/1.0/camera/\"\n            xmlns:OpCamera=\"http://ns.oplus.com/photos/1.0/camera/\"\n            xmlns:Container=\"http://ns.google.com/photos/1.0/container/\"\n            xmlns:Item=\"http://ns.google.com/photos/1.0/container/item/\"\n            hdrgm:Version=\"1.0\"\n          GCamera:MotionPhoto=\"1\"\n",
                    "          GCamera:MotionPhotoVersion=\"1\">\n          <Container:Directory>\n            <rdf:Seq>\n              <rdf:li rdf:parseType=\"Resource\">\n                <Container:Item\n                  Item:Mime=\"image/jpeg\"\n                  Item:Semantic=\"Primary\"\n                  Item:Length=\"0\"\n                  Item:Padding=\"0\"/>\n              </rdf:li>\n");
            // Items are written in the order Primary, optional GainMap, then MotionPhoto. The
            // reader relies on the video being the last item.
            String xmp = (gainMapLength != null
                    ? header
                    + "              <rdf:li rdf:parseType=\"Resource\">\n                <Container:Item\n                  Item:Mime=\"image/jpeg\"\n                  Item:Semantic=\"GainMap\"\n                  Item:Length=\""
                    + gainMapLength + "\"\n                  Item:Padding=\"0\"/>\n              </rdf:li>\n" : header)
                    + "              <rdf:li rdf:parseType=\"Resource\">\n                <Container:Item\n                  Item:Mime=\"video/mp4\"\n                  Item:Semantic=\"MotionPhoto\"\n                  Item:Length=\""
                    + videoLength
                    + "\"/>\n              </rdf:li>\n            </rdf:Seq>\n          </Container:Directory>\n        </rdf:Description>\n      </rdf:RDF>\n    </x:xmpmeta>";
            // Initial buffer capacity is 4 MiB; it grows if the output is larger.
            ByteArrayOutputStream output = new ByteArrayOutputStream(4194304);
            writer.updateXmpXml(new ByteSourceInputStream(source, null), output, xmp);
            source.close();
            byte[] result = output.toByteArray();
            output.close();
            return result;
        }
        source.close();
        return bytes;
    }

    public static void checkElementsNotNull(int count, Object[] elements) {
        for (int index = 0; index < count; index++) {
            if (elements[index] == null) {
                // Capacity 9 is the length of "at index ", plus the digits of the index.
                int capacity = String.valueOf(index).length() + 9;
                String message = StringUtils.withInt(index, "at index ", new StringBuilder(capacity));
                throw new NullPointerException(message);
            }
        }
    }
}
