package app.utils;

import android.content.SharedPreferences;
import android.os.Build;
import android.view.WindowManager;

import app.prefs.AppPrefs;
import app.sticker.StickerItem;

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
    private static final String RECENT_STICKERS = "RECENT_STICKERS";

    private MetadataReader() {
    }

    public static Metadata readMetadata(InputStream stream) throws ImageProcessingException, IOException {
        return ImageMetadataReader.readMetadata(stream);
    }

    public static Metadata read(InputStream stream) throws ImageProcessingException, IOException {
        return readMetadata(stream);
    }

    public static int ceilToInt(float value) {
        return (int) Math.ceil(value);
    }

    public static int roundToInt(double value) {
        return (int) Math.round(value);
    }

    public static int roundToInt(float value) {
        return Math.round(value);
    }

    public static float round(float value) {
        return Math.round(value);
    }

    public static float roundValue(float value) {
        return Math.round(value);
    }

    /** Rounds a size that is already scaled up to whole pixels. */
    public static float dpToPx(float value) {
        return (float) Math.ceil(value);
    }

    /** Fills each %s of template with the next arg; args left over are appended in [ ]. */
    public static String formatMessage(String template, Object... args) {
        StringBuilder sb = new StringBuilder();
        int start = 0;
        int i = 0;
        while (i < args.length) {
            int at = template.indexOf("%s", start);
            if (at < 0) break;
            sb.append(template, start, at).append(args[i++]);
            start = at + 2;
        }
        sb.append(template.substring(start));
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
        if (Build.VERSION.SDK_INT >= 28) {
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    /** The recently used stickers, most recent first. */
    public static ArrayList<StickerItem> recentStickers() {
        ArrayList<StickerItem> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(AppPrefs.prefs.getString(RECENT_STICKERS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                JSONObject o = array.getJSONObject(i);
                list.add(new StickerItem(o.getString("imagePath"), o.getString("groupName"), o.optString("unicode", null)));
            }
        } catch (JSONException e) {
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
            array.put(new JSONObject().put("imagePath", sticker.imagePath).put("groupName", sticker.groupName).put("unicode", sticker.unicode));
            for (StickerItem item : recentStickers()) {
                if (!item.imagePath.equals(sticker.imagePath)) {
                    array.put(new JSONObject().put("imagePath", item.imagePath).put("groupName", item.groupName).put("unicode", item.unicode));
                }
            }
        } catch (JSONException e) {
            return;
        }
        SharedPreferences.Editor edit = AppPrefs.prefs.edit();
        edit.putString(RECENT_STICKERS, array.toString()).apply();
    }
}
