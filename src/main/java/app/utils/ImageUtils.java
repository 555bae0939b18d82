/*
 * Sizes album grid cells, reads and writes motion-photo XMP container metadata in JPEG bytes,
 * decides whether to show the data education prompt, and posts JSON requests to server endpoints.
 * writeMotionPhotoXmp uses findJpegEnd to find the bytes after the primary image and checks their
 * XMP for a gain map. It then calls readMotionPhotoInfo to compare the existing description with
 * the requested one, and rewrites the XMP only when they differ. The two request methods build a
 * map, serialize it with Gson and enqueue a POST on the shared HttpClients.client, so results
 * reach the listener asynchronously. readLiveInfo, insertLiveXmp and sendTemplateEmail only
 * forward to the methods they name.
 */
package app.utils;

import android.content.SharedPreferences;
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

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.apache.commons.imaging.ImagingException;

import app.album.AlbumLayoutHolder;
import api.Endpoint;
import net.JsonMediaType;
import backup.CloudBackup;
import app.feedback.PostJsonCallback2;
import common.Helper;
import app.prefs.AppPrefs;
import core.AppPreferences;
import core.Requests;
import app.util.StringUtils;
import kotlin.jvm.functions.Function1;
import com.drew.metadata.xmp.XmpDirectory;
import motion.JpegReader;
import livephoto.XmpMotionHdrMetadata;
import org.apache.commons.imaging.formats.jpeg.xmp.JpegXmpRewriter;
import okhttp3.Request;
import app.ui3.ControlSize;
import app.ui3.FloatOffset;
import logging.AppLogger;
import shared.HttpClients;
import org.apache.commons.imaging.common.bytesource.ByteSourceInputStream;
import support.Helpers;
import app.util.MathUtils;

/**
 * Holds only static methods, so no instance state is kept between calls.
 */
public abstract class ImageUtils implements Helper {




    /**
     * Returns the number of albums a row shows for the given width: the config's own column count,
     * doubled for compact sizes and capped at 7.
     */
    public static int albumColumnCount(ControlSize albumCellConfig, float width) {
        int count = albumCellConfig.columnCount(width);
        // All four compact sizes pack two items per configured column, so a compact config
        // reporting 4 columns yields 8 before the cap.
        if (albumCellConfig.equals(ControlSize.COMPACT_SMALL) || albumCellConfig.equals(ControlSize.COMPACT_MEDIUM)
                || albumCellConfig.equals(ControlSize.COMPACT_LARGE)
                || albumCellConfig.equals(ControlSize.COMPACT_EXTRA_LARGE)) {
            count *= 2;
        }
        // Caps the count, so the doubled compact value of 8 becomes 7, and any config reporting
        // more than 7 is also cut to 7.
        if (count > 7) {
            return 7;
        }
        return count;
    }

    /**
     * Computes the pixel height of the albums section: cell height times rows, plus 12dp padding
     * above and below and 12dp between rows.
     */
    public static float albumsCellHeight(AlbumLayoutHolder albumsLayoutCellData, float width) {
        ControlSize config = albumsLayoutCellData.config;
        // Cells are sized for the width minus 32 pixels, with 12dp spacing in both directions.
        FloatOffset cellSize = Helpers.computeCellSize(config, width, width - 32, MathUtils.dp(12), MathUtils.dp(12));
        int columns = config.columnCount(width);
        // Integer division runs before the float conversion, so this is the ceiling of albums per
        // row over columns; a compact config with 4 columns gives 7 albums, (7 - 1) / 4 + 1 = 2
        // rows, while a non-compact config gives 1 row.
        float rows = (albumColumnCount(config, width) - 1) / columns + 1;
        float contentHeight = cellSize.height * rows + MathUtils.dp(12) * 2;
        // With 2 rows, cells 100 high and 12dp written d, the result is 100 * 2 + 2d + d.
        return (rows - 1) * MathUtils.dp(12) + contentHeight;
    }


    /** Reads the motion photo container description from the XMP data of an image. */
    public static XmpMotionHdrMetadata readMotionPhotoInfo(InputStream stream) throws ImageProcessingException, IOException {
        // Properties from every XMP directory are gathered into one list, so a key that occurs in
        // several directories is seen several times. A later occurrence overwrites an earlier item
        // property.
        XmpDirectory[] directories = (XmpDirectory[]) MetadataReader.read(stream).getDirectoriesOfType(XmpDirectory.class)
                .toArray(new XmpDirectory[0]);
        ArrayList<Map.Entry<String, String>> entries = new ArrayList<>();
        for (XmpDirectory directory : directories) {
            entries.addAll(directory.getXmpProperties().entrySet());
        }
        // Container items keyed by their directory index, each mapping a property name such as
        // Item:Length to its value.
        HashMap<Integer, HashMap<String, String>> items = new HashMap<>();
        boolean isMotionPhoto = false;
        Integer presentationTimestampMs = null;
        for (Map.Entry<String, String> entry : entries) {
            // Only the exact string "1" marks the image as a motion photo; any other value leaves
            // the flag unchanged.
            if (Objects.equals(entry.getKey(), "GCamera:MotionPhoto") && Objects.equals(entry.getValue(), "1")) {
                isMotionPhoto = true;
            }
            // Microseconds are turned into milliseconds by integer division, so 1500000 becomes
            // 1500. Negative values and text that does not parse as an int, including values
            // beyond the int range, are ignored. The last valid entry wins.
            if (Objects.equals(entry.getKey(), "GCamera:MotionPhotoPresentationTimestampUs")) {
                Integer timestampUs = null;
                try {
                    timestampUs = Integer.parseInt(entry.getValue());
                } catch (Throwable ignored) {}
                if (timestampUs != null && timestampUs.intValue() >= 0) {
                    presentationTimestampMs = timestampUs.intValue() / 1000;
                }
            }
            String key = entry.getKey();
            // A key such as Container:Directory[2]/Container:Item/Item:Length yields index 2 and
            // property Item:Length. Keys with a non-numeric index are skipped.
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
        // Without the motion photo flag the method returns null whatever container items were
        // found.
        if (isMotionPhoto) {
            List<Map.Entry<Integer, HashMap<String, String>>> sortedItems = new ArrayList<>(items.entrySet());
            // Sorting by directory index makes the last entry the one with the highest index,
            // which is where the video item is expected.
            sortedItems.sort((first, second) -> first.getKey().compareTo(second.getKey()));
            Integer gainMapLength = null;
            // When several items are GainMap, the one with the highest index and a parseable
            // length supplies gainMapLength.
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
            // The video length comes only from the highest-index item, and only when its semantic
            // is MotionPhoto; a video item at any other position is not found.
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
                // The gain map length and the timestamp may be null here; only the video length is
                // required.
                return new XmpMotionHdrMetadata(videoLength.intValue(), gainMapLength, presentationTimestampMs);
            }
            // Flagged as a motion photo but without a usable video length: every raw key and value
            // is logged, then null is returned.
            AppLogger.log("LiveXMPMotionHDRPhotoUtil", "hasGCamera_MotionPhoto but not success");
            for (Map.Entry<String, String> entry : entries) {
                AppLogger.log("LiveXMPMotionHDRPhotoUtil", entry.getKey());
                AppLogger.log("LiveXMPMotionHDRPhotoUtil", entry.getValue());
            }
        }
        return null;
    }


    /**
     * Returns false when permanently dismissed or when a cloud backup exists. It returns true when
     * the prompt was never completed. Otherwise it returns true once enough time has passed since
     * completion.
     */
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
            // 180 seconds under the short reminder setting, otherwise 2,592,000 seconds, which is
            // 30 days of 86400 seconds.
            double interval = preferences.getBoolean("SETTING_DATA_EDU_REMINDER_SHORT_INTERVAL", false) ? 180.0 : 2.592E06;
            // Negative when the stored completion time lies ahead of the device clock, in which
            // case the interval is never reached.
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
                // The log splits the time into days, then whole minutes and leftover seconds of
                // the partial day; 90061 seconds logs as 1 day, 61 minutes and 1 second.
                long rounded = Math.round(elapsedSeconds);
                long days = rounded / 86400;
                long sixty = 60;
                long remainder = rounded - 24 * days * sixty * sixty;
                long minutes = remainder / sixty;
                AppLogger.log("DataEdu",
                        StringUtils.startMessage("DataEdu.shouldShow: ", " days ", days).append(minutes).append(" minutes ")
                        .append(remainder - sixty * minutes).append(" seconds since last data edu").toString());
            }
            // The decision uses the unrounded elapsed seconds; the rounding above only feeds the
            // log.
            if (elapsedSeconds >= interval) {
                AppLogger.log("DataEdu", "DataEdu.shouldShow = true");
                return true;
            }
            AppLogger.log("DataEdu", "DataEdu.shouldShow = false");
            return false;
        }
        return true;
    }





    /**
     * Sends the request asynchronously; the result arrives through the listener via PostJsonCallback2.
     */
    public static void sendTemplateMail(String email, String templateName, ArrayList params, Function1 listener) {
        // The JSON body carries the email, the app's language code, the params list and the
        // template name.
        HashMap map = StringUtils.hashMapOf("email", email);
        map.put("languageCode", AppPrefs.getSupportedLanguageCode());
        map.put("params", params);
        map.put("templateName", templateName);
        // The URL is the server prefix, the endpoint path and a trailing slash.
        String url = StringUtils.concat(AppPrefs.getServerEndpointPrefix(), Endpoint.SendTemplateMail.path(), "/");
        String json = new Gson().toJson(map);
        Request request = Requests.post(url, RequestBody.create(json, JsonMediaType.json));
        OkHttpClient client = HttpClients.client;
        // enqueue returns at once; the listener is invoked later from the callback.
        Requests.newCall(client, client, request).enqueue(new PostJsonCallback2(listener, 1));
    }

    /** readMotionPhotoInfo under the name the live photo export and import use. */
    public static XmpMotionHdrMetadata readLiveInfo(InputStream stream) throws ImageProcessingException, IOException {
        return readMotionPhotoInfo(stream);
    }

    /** writeMotionPhotoXmp under the name the live photo export uses. */
    public static byte[] insertLiveXmp(byte[] bytes, int videoLength, Long presentationTimestampUs) throws IOException, ImagingException {
        return writeMotionPhotoXmp(bytes, videoLength, presentationTimestampUs);
    }

    /** sendTemplateMail under the name the album password reset uses. */
    public static void sendTemplateEmail(String email, String templateName, ArrayList params, Function1 listener) {
        sendTemplateMail(email, templateName, params, listener);
    }

    /** Returns the offset just past the end of the first JPEG image in the stream. */
    public static int findJpegEnd(ByteArrayInputStream stream) throws IOException {
        // Segment lengths in JPEG are big-endian, so the reader must use that order before any
        // unsigned short is read.
        JpegReader reader = new JpegReader(stream);
        reader.byteOrder = ByteOrder.BIG_ENDIAN;
        // The stream must open with 0xFF 0xD8, the start-of-image marker; as signed bytes these
        // are -1 and -40.
        byte firstByte = reader.readByte();
        if (firstByte != -1) {
            throw new IOException(StringUtils.concat("Invalid marker: ", Integer.toHexString(firstByte & 0xff)));
        }
        if (reader.readByte() != -40) {
            throw new IOException(StringUtils.concat("Invalid marker: ", Integer.toHexString(firstByte & 0xff)));
        }
        // offset counts the bytes consumed so far, starting after the two start-of-image bytes.
        int offset = 2;
        byte marker;
        int end;
        while (true) {
            byte prefix = reader.readByte();
            if (prefix != -1) {
                throw new IOException(StringUtils.concat("Invalid marker:", Integer.toHexString(prefix & 0xff)));
            }
            marker = reader.readByte();
            // end is the position just past the marker bytes just read, and is the answer if the
            // marker ends the walk.
            end = offset + 2;
            // -39 is 0xD9, end of image, and -38 is 0xDA, start of scan; either ends the segment
            // walk.
            if (marker == -39 || marker == -38) {
                break;
            }
            // The length field counts its own two bytes. A length of 16 skips 14 payload bytes,
            // and offset grows by 4 for marker and length plus 14.
            int segmentLength = reader.readUnsignedShort() - 2;
            offset += 4;
            if (segmentLength < 0) {
                throw new IOException("Invalid length");
            }
            reader.skipFully(segmentLength);
            offset += segmentLength;
        }
        // After start of scan the entropy data has no length field, so the bytes are scanned one
        // at a time. The scan stops at the first 0xFF directly followed by 0xD9.
        if (marker == -38) {
            // Scan the entropy coded data for the end of image marker
            while (true) {
                byte current = reader.readByte();
                // end tracks the position after each byte read, so the return value points just
                // past the 0xD9.
                end++;
                // marker now holds the previous byte. Its starting value is 0xDA, so the first
                // data byte cannot match. Stuffed 0xFF 0x00 pairs and restart markers never equal
                // 0xFF 0xD9.
                if (marker == -1 && current == -39) {
                    return end;
                }
                marker = current;
            }
        }
        // Reached only when end of image directly follows the headers; for the bytes FF D8 FF D9
        // this returns 4.
        return end;
    }

    public static void verifyAuthentication(String email, String verificationCode, Function1 listener) {
        // The body carries the email, the code under the key validCode, and createAccount set to
        // false. It is posted the same way as in sendTemplateMail.
        HashMap map = new HashMap<>();
        map.put("email", email);
        map.put("validCode", verificationCode);
        map.put("createAccount", Boolean.FALSE);
        Endpoint endpoint = Endpoint.VerifyAuthentication;
        String url = StringUtils.concat(AppPrefs.getServerEndpointPrefix(), endpoint.path(), "/");
        String json = new Gson().toJson(map);
        Request request = Requests.post(url, RequestBody.create(json, JsonMediaType.json));
        OkHttpClient client = HttpClients.client;
        Requests.newCall(client, client, request).enqueue(new PostJsonCallback2(listener, 1));
    }

    /** Writes motion photo XMP describing the video (and gain map, if found) appended to the JPEG. */
    public static byte[] writeMotionPhotoXmp(byte[] bytes, int videoLength, Long presentationTimestampUs)
            throws IOException, ImagingException {
        // The first phase treats everything after the primary JPEG as a gain map only if that
        // tail's XMP contains hdrgm:Version. gainMapLength is then the full tail length. Any
        // failure in this phase is logged and leaves gainMapLength null.
        boolean needsUpdate = false;
        XmpMotionHdrMetadata info = null;
        Integer gainMapLength = null;
        try {
            ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
            Integer primaryEnd = null;
            try {
                // An unparseable primary image leaves primaryEnd null and skips gain map detection
                // without an error.
                primaryEnd = findJpegEnd(stream);
            } catch (Throwable ignored) {}
            if (primaryEnd != null) {
                int length = bytes.length;
                int remaining = length - primaryEnd.intValue();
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
        // Earlier streams were consumed, so the existing metadata is read from a fresh stream. A
        // read failure leaves info null and forces a rewrite.
        ByteArrayInputStream stream = new ByteArrayInputStream(bytes);
        try {
            info = readMotionPhotoInfo(stream);
        } catch (Throwable ignored) {}
        ByteArrayInputStream source = new ByteArrayInputStream(bytes);
        // Skips the rewrite only when both the video length and the gain map length match the
        // existing XMP; the presentation timestamp is not compared.
        if (info != null && info.videoLength == videoLength && Objects.equals(info.gainMapLength, gainMapLength)) {
            AppLogger.log("LiveXMPMotionHDRPhotoUtil", "already has xmp, gainmap size and live size the same, not need update");
        } else {
            needsUpdate = true;
        }
        JpegXmpRewriter writer = new JpegXmpRewriter();
        if (needsUpdate) {
            // The header adds the timestamp attribute only when one is given, still in
            // microseconds, and lists the primary image as the first item with length 0.
            String header = StringUtils.concat(presentationTimestampUs != null
                    ? "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"Adobe XMP Core 5.1.0-jc003\">\n      <rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">\n        <rdf:Description rdf:about=\"\"\n            xmlns:hdrgm=\"http://ns.adobe.com/hdr-gain-map/1.0/\"\n            xmlns:GCamera=\"http://ns.google.com/photos/1.0/camera/\"\n            xmlns:OpCamera=\"http://ns.oplus.com/photos/1.0/camera/\"\n            xmlns:Container=\"http://ns.google.com/photos/1.0/container/\"\n            xmlns:Item=\"http://ns.google.com/photos/1.0/container/item/\"\n            hdrgm:Version=\"1.0\"\n          GCamera:MotionPhoto=\"1\"\n          GCamera:MotionPhotoPresentationTimestampUs=\""
                    + presentationTimestampUs + "\"\n"
                    : "<x:xmpmeta xmlns:x=\"adobe:ns:meta/\" x:xmptk=\"Adobe XMP Core 5.1.0-jc003\">\n      <rdf:RDF xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">\n        <rdf:Description rdf:about=\"\"\n            xmlns:hdrgm=\"http://ns.adobe.com/hdr-gain-map/1.0/\"\n            xmlns:GCamera=\"http://ns.google.com/photos/1.0/camera/\"\n            xmlns:OpCamera=\"http://ns.oplus.com/photos/1.0/camera/\"\n            xmlns:Container=\"http://ns.google.com/photos/1.0/container/\"\n            xmlns:Item=\"http://ns.google.com/photos/1.0/container/item/\"\n            hdrgm:Version=\"1.0\"\n          GCamera:MotionPhoto=\"1\"\n",
                    "          GCamera:MotionPhotoVersion=\"1\">\n          <Container:Directory>\n            <rdf:Seq>\n              <rdf:li rdf:parseType=\"Resource\">\n                <Container:Item\n                  Item:Mime=\"image/jpeg\"\n                  Item:Semantic=\"Primary\"\n                  Item:Length=\"0\"\n                  Item:Padding=\"0\"/>\n              </rdf:li>\n");
            // The optional GainMap item is placed before the MotionPhoto item. readMotionPhotoInfo
            // takes the video length only from the last item, so the video must remain last.
            String xmp = (gainMapLength != null
                    ? header
                    + "              <rdf:li rdf:parseType=\"Resource\">\n                <Container:Item\n                  Item:Mime=\"image/jpeg\"\n                  Item:Semantic=\"GainMap\"\n                  Item:Length=\""
                    + gainMapLength + "\"\n                  Item:Padding=\"0\"/>\n              </rdf:li>\n" : header)
                    + "              <rdf:li rdf:parseType=\"Resource\">\n                <Container:Item\n                  Item:Mime=\"video/mp4\"\n                  Item:Semantic=\"MotionPhoto\"\n                  Item:Length=\""
                    + videoLength
                    + "\"/>\n              </rdf:li>\n            </rdf:Seq>\n          </Container:Directory>\n        </rdf:Description>\n      </rdf:RDF>\n    </x:xmpmeta>";
            // 4194304 bytes, 4 MiB, is only the initial capacity; the stream grows past it if
            // needed.
            ByteArrayOutputStream output = new ByteArrayOutputStream(4194304);
            // Writes the JPEG from source to output with its XMP set to the new packet.
            writer.updateXmpXml(new ByteSourceInputStream(source, null), output, xmp);
            source.close();
            byte[] result = output.toByteArray();
            output.close();
            return result;
        }
        source.close();
        // When nothing changed, the caller gets the same array instance that was passed in.
        return bytes;
    }

}
