/*
 * Static helpers kept in one class that cannot be instantiated. encode and read(Context, Uri) are
 * a matched pair: encode builds the fixed-width text placed after the video, and read scans the
 * whole stream to keep only its last LIVE_TRAILER_SIZE bytes, then parses them back.
 * recentStickers and addRecentSticker share the RECENT_STICKERS preference key. Each add rebuilds
 * the whole JSON array from a fresh read and writes it back.
 */
package app.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.view.WindowManager;

import app.prefs.AppPrefs;
import app.sticker.StickerItem;
import livephoto.LivePhotoParams;

import com.drew.imaging.ImageMetadataReader;
import com.drew.imaging.ImageProcessingException;
import com.drew.metadata.Metadata;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shared helpers: file metadata (metadata-extractor), rounding, message formatting, window
 * cutout mode, and the recently used stickers kept in the app preferences.
 */
public final class MetadataReader {
    /**
     * Preference key for the JSON array that recentStickers parses and addRecentSticker rewrites
     * whole.
     */
    private static final String RECENT_STICKERS = "RECENT_STICKERS";

    private MetadataReader() {
    }

    /**
     * Delegates to metadata-extractor, which picks the file type from the stream's leading bytes.
     */
    public static Metadata readMetadata(InputStream stream) throws ImageProcessingException, IOException {
        return ImageMetadataReader.readMetadata(stream);
    }

    /**
     * Same as readMetadata. The read overload taking a Context and Uri further down is unrelated:
     * it parses the trailer.
     */
    public static Metadata read(InputStream stream) throws ImageProcessingException, IOException {
        return readMetadata(stream);
    }

    /** Length of the Honor live-photo trailer that follows the video in an exported file. */
    public static final int LIVE_TRAILER_SIZE = 64;
    /**
     * read() requires this prefix at the start of the trimmed tail and skips its length before
     * splitting the fields.
     */
    private static final String LIVE_TRAILER = "HONOR_LIVE ";

    /**
     * The Honor live-photo trailer written after the still image and the video: the still frame,
     * the playback window and the video size, padded with spaces to {@link #LIVE_TRAILER_SIZE} bytes.
     */
    public static String encode(LivePhotoParams params, long videoSize) {
        // Example: imageInLiveTime 1500, playStartTime 0, playDuration 3000 and videoSize 2048
        // give the prefix followed by 1500,0,3000,2048, then spaces up to 64 characters. Text that
        // is already longer is not cut, and read() only ever sees the last 64 bytes.
        StringBuilder sb = new StringBuilder(LIVE_TRAILER).append(params.imageInLiveTime).append(',')
                .append(params.playStartTime).append(',').append(params.playDuration).append(',').append(videoSize);
        while (sb.length() < LIVE_TRAILER_SIZE) sb.append(' ');
        return sb.toString();
    }

    /** Reads the trailer {@link #encode} wrote at the end of the file; null when it has none. */
    public static LivePhotoParams read(Context context, Uri uri) throws IOException {
        // A null stream from the resolver is treated as having no trailer. A uri that cannot be
        // opened throws instead.
        InputStream in = context.getContentResolver().openInputStream(uri);
        if (in == null) return null;
        // tail is a sliding window over the last LIVE_TRAILER_SIZE bytes read so far. buf is one
        // read chunk.
        byte[] tail = new byte[LIVE_TRAILER_SIZE], buf = new byte[65536];
        long total = 0;
        try {
            for (int n; (n = in.read(buf)) > 0; total += n) {
                // keep is how many old tail bytes survive this chunk. Example: a 10-byte read
                // keeps 54, moves tail[10..63] to the front and copies the 10 new bytes into
                // tail[54..63]. A full 65536-byte read keeps 0 and copies buf[65472..65535] over
                // the whole tail.
                int keep = Math.max(0, LIVE_TRAILER_SIZE - n);
                System.arraycopy(tail, LIVE_TRAILER_SIZE - keep, tail, 0, keep);
                System.arraycopy(buf, n - (LIVE_TRAILER_SIZE - keep), tail, keep, LIVE_TRAILER_SIZE - keep);
            }
        } finally {
            // Closed in finally, so the stream is released even when a read throws.
            in.close();
        }
        // trim strips the space padding that encode added, so the last field parses.
        String text = new String(tail, java.nio.charset.StandardCharsets.UTF_8).trim();
        // A file shorter than the trailer leaves unfilled bytes at the front of tail, so the total
        // length is checked as well as the prefix.
        if (total < LIVE_TRAILER_SIZE || !text.startsWith(LIVE_TRAILER)) return null;
        String[] parts = text.substring(LIVE_TRAILER.length()).split(",");
        // Exactly four comma-separated fields are required. A non-numeric field throws
        // NumberFormatException from the parses below rather than giving null.
        if (parts.length != 4) return null;
        LivePhotoParams params = new LivePhotoParams();
        params.imageInLiveTime = Integer.parseInt(parts[0].trim());
        params.playStartTime = Long.parseLong(parts[1].trim());
        params.playDuration = Long.parseLong(parts[2].trim());
        params.liveSize = Long.parseLong(parts[3].trim());
        // The video ends right before the trailer.
        params.liveOffset = total - LIVE_TRAILER_SIZE - params.liveSize;
        // Example: a 5,000,000-byte file with liveSize 1,000,000 gives liveOffset 3,999,936. A
        // liveSize larger than the data before the trailer makes the offset negative, and the
        // result is null.
        return params.liveOffset < 0 ? null : params;
    }

    /**
     * Rounds toward positive infinity, so 2.1 gives 3 and -2.9 gives -2.
     */
    public static int ceilToInt(float value) {
        return (int) Math.ceil(value);
    }

    /**
     * Math.round(double) yields a long. The cast keeps only its low 32 bits, so values outside the
     * int range wrap.
     */
    public static int roundToInt(double value) {
        return (int) Math.round(value);
    }

    /**
     * Math.round(float) already returns an int. Halves round up, so 2.5 gives 3 and -2.5 gives -2.
     */
    public static int roundToInt(float value) {
        return Math.round(value);
    }

    public static float round(float value) {
        return Math.round(value);
    }

    /** To this many decimals (CropView2: ratios that differ only by float noise compare equal). */
    public static float round(float value, int decimals) {
        // Scales by 10 to the power decimals, rounds to a long and scales back. Example: 1.33333
        // with 2 decimals becomes 133.333, rounds to 133, and gives 1.33.
        return (float) (Math.round(value * Math.pow(10, decimals)) / Math.pow(10, decimals));
    }

    public static float roundValue(float value) {
        return Math.round(value);
    }

    /** Rounds a size that is already scaled up to whole pixels. */
    public static float dpToPx(float value) {
        // Ceiling, so 2.1 becomes 3.0 while an exact 2.0 stays 2.0.
        return (float) Math.ceil(value);
    }

    /** Fills each %s of template with the next arg; args left over are appended in [ ]. */
    public static String formatMessage(String template, Object... args) {
        StringBuilder sb = new StringBuilder();
        int start = 0;
        int i = 0;
        // Each pass fills the next %s with the next argument. Example: template "a %s b %s" with
        // the single argument 1 gives "a 1 b %s", because unfilled placeholders stay literal.
        while (i < args.length) {
            int at = template.indexOf("%s", start);
            if (at < 0) break;
            sb.append(template, start, at).append(args[i++]);
            start = at + 2;
        }
        // Appends the template text after the last filled placeholder. With no arguments the
        // template comes back unchanged.
        sb.append(template.substring(start));
        // Example: template "x=%s" with arguments 1, 2, 3 gives "x=1 [2, 3]". StringBuilder writes
        // a null argument as "null".
        if (i < args.length) {
            sb.append(" [").append(args[i++]);
            while (i < args.length) sb.append(", ").append(args[i++]);
            sb.append(']');
        }
        return sb.toString();
    }

    /** Tracing is off, as with Lottie's trace sections when tracing is disabled. */
    public static void endTrace() {
    }

    /** Lets the window extend into the display cutout (API 28 and up). */
    public static void update(WindowManager.LayoutParams lp) {
        // Below API 28 this field does not exist, so the params are left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    /** The recently used stickers, most recent first. */
    public static ArrayList<StickerItem> recentStickers() {
        ArrayList<StickerItem> list = new ArrayList<>();
        try {
            // A missing key reads as an empty JSON array, which gives an empty list.
            JSONArray array = new JSONArray(AppPrefs.prefs.getString(RECENT_STICKERS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                // imagePath and groupName are required, so an entry lacking either throws
                // JSONException. unicode is optional and is null when absent.
                list.add(new StickerItem(o.getString("imagePath"), o.getString("groupName"), o.optString("unicode", null)));
            }
        } catch (JSONException e) {
            // One malformed entry discards the whole list, including entries already read before
            // it.
            list.clear();
        }
        return list;
    }

    public static ArrayList<StickerItem> getRecentStickers() {
        return recentStickers();
    }

    /** Moves the sticker to the front of the recent list. */
    public static void addRecentSticker(StickerItem sticker) {
        JSONArray array = new JSONArray();
        try {
            // The new sticker goes first. org.json's put with a null unicode leaves the key out,
            // and optString above reads that back as null.
            array.put(new JSONObject().put("imagePath", sticker.imagePath).put("groupName", sticker.groupName).put("unicode", sticker.unicode));
            for (StickerItem item : recentStickers()) {
                // Older entries with the same imagePath are dropped, so the added sticker is not
                // listed twice. The list is not trimmed here.
                if (!item.imagePath.equals(sticker.imagePath)) {
                    array.put(new JSONObject().put("imagePath", item.imagePath).put("groupName", item.groupName).put("unicode", item.unicode));
                }
            }
        } catch (JSONException e) {
            // On a JSON error nothing is written, and the stored list stays as it was.
            return;
        }
        // apply writes to disk asynchronously, but the in-memory preferences change at once, so a
        // following recentStickers call already sees the new list.
        AppPrefs.prefs.edit().putString(RECENT_STICKERS, array.toString()).apply();
    }
}
