package app.firebase;

import static app.firebase.ListUtils.mapCp1252Byte;
import app.ui.AsyncUtils;
import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.util.JsonReader;
import android.util.JsonToken;
import android.util.JsonWriter;
import com.google.android.gms.internal.ads.ao0;
import com.google.android.gms.internal.ads.ResourceCatalog;
import common.ClientCallback;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;
import adlog.AdLog;
import kotlin.jvm.internal.Intrinsics;
import app.media2.MediaPlayerHost;
import app.ui3.JsonValue;
import app.ui3.CommonUtilKt;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import kotlin.text.Charsets;
import app.watermark.WatermarkTemplate;
import request.RequestParams;
import com.bumptech.glide.d_2;
import corner.shape.AdOverlayHandler;
import report.DataReportClient;
import fi.iki.elonen.NanoHTTPD.Method;
import app.server.HttpMethod;
import api.ApiClient;
import api.ConnectionCallbacks;
import api.ConnectionFailedListener;

// Members of ListUtils that nothing in the program calls, copies of library internals (the ad SDK's overlay handler getOverlayHandler, XMPCore's cp1252 repair of a byte
// buffer, the ad SDK's JSON writer: toJsonString, writeValue, writeJsonObject/Array; Play services' client-builder pair); no caller in src/main or src/pending.
// The lines stand here as they were, unchanged, in a class of the same name so that they read as before; this file
// stays out of the build (README, "Out of the build"), like app/ads2/TaggedWrapperLibraryCases.java.
// Added since, so that the lines compile: the static import of ListUtils' mapCp1252Byte, which repairCp1252Utf8 calls.
final class ListUtilsLibraryCases {
public abstract static class ListUtils {
    // Re-encodes bytes that do not form valid UTF-8 sequences as cp1252 characters.
    public static RequestParams repairCp1252Utf8(RequestParams requestParams) {
        // Input in another charset is returned unchanged. Bytes below 128 pass through and
        // well-formed UTF-8 sequences are copied as they are. Every other byte is decoded as
        // cp1252 and written as UTF-8. Example: 0xE9 followed by 'a' is not valid UTF-8, so 0xE9
        // is written as its two-byte UTF-8 form and then 'a' is copied.
        if (!"UTF-8".equals(requestParams.getCharset())) {
            return requestParams;
        }
        byte[] pending = new byte[8];
        RequestParams repaired = new RequestParams('\0', 20);
        // This is only an initial size estimate. ensureCapacity grows the buffer when a cp1252
        // byte expands to several UTF-8 bytes.
        int capacity = (requestParams.size * 4) / 3;
        repaired.encoding = null;
        repaired.buffer = new byte[capacity];
        repaired.size = 0;
        int index = 0;
        int pendingCount = 0;
        // State 0 reads fresh bytes; state 11 collects a multi-byte sequence in pending.
        byte state = 0;
        int remaining = 0;
        while (index < requestParams.size) {
            if (index >= requestParams.size) {
                throw new IndexOutOfBoundsException("The index exceeds the valid buffer area");
            }
            byte current = ((byte[]) requestParams.buffer)[index];
            int bits = current & 255;
            switch (state) {
                case 0:
                    if (bits < 127) {
                        repaired.ensureCapacity(repaired.size + 1);
                        ((byte[]) repaired.buffer)[repaired.size] = (byte) bits;
                        repaired.size++;
                    } else if (bits >= 192) {
                        state = 11;
                        remaining = -1;
                        // remaining is the lead byte's count of leading 1 bits minus one. So 0xC3
                        // expects 1 continuation byte and 0xE2 expects 2. The cap of 8 bounds the
                        // count for 0xFF, and pending holds the lead plus at most 7 bytes.
                        for (int shifted = bits; remaining < 8 && (shifted & 128) == 128; shifted <<= 1) {
                            remaining++;
                        }
                        pending[0] = (byte) bits;
                        pendingCount = 1;
                        break;
                    } else {
                        byte[] mapped = mapCp1252Byte((byte) bits);
                        int length = mapped.length;
                        repaired.ensureCapacity(repaired.size + length);
                        System.arraycopy(mapped, 0, repaired.buffer, repaired.size, length);
                        repaired.size += length;
                        break;
                    }
                    break;
                case 11:
                    // A non-continuation byte ends the sequence early, and only the lead byte is
                    // converted. index is rewound so the loop resumes right after the lead byte,
                    // reprocessing the collected continuation bytes and the current byte in state
                    // 0.
                    if (remaining <= 0 || (current & 192) != 128) {
                        byte[] mapped = mapCp1252Byte(pending[0]);
                        int length = mapped.length;
                        repaired.ensureCapacity(repaired.size + length);
                        System.arraycopy(mapped, 0, repaired.buffer, repaired.size, length);
                        repaired.size += length;
                        state = 0;
                        index -= pendingCount;
                        pendingCount = 0;
                        break;
                    } else {
                        int count = pendingCount + 1;
                        pending[pendingCount] = (byte) bits;
                        remaining--;
                        // The sequence is copied unchanged only once its last expected
                        // continuation byte arrives.
                        if (remaining != 0) {
                            pendingCount = count;
                        } else {
                            repaired.ensureCapacity(repaired.size + count);
                            System.arraycopy(pending, 0, repaired.buffer, repaired.size, count);
                            repaired.size += count;
                            state = 0;
                            pendingCount = 0;
                            break;
                        }
                    }
                    break;
            }
            index++;
        }
        // When the input ends mid-sequence, every collected byte, lead included, is converted on
        // its own.
        if (state == 11) {
            for (int i = 0; i < pendingCount; i++) {
                byte[] mapped = mapCp1252Byte(pending[i]);
                int length = mapped.length;
                repaired.ensureCapacity(repaired.size + length);
                System.arraycopy(mapped, 0, repaired.buffer, repaired.size, length);
                repaired.size += length;
            }
        }
        return repaired;
    }

    /**
     * Null input gives null. A write error is logged and also gives null.
     */
    public static String toJsonString(ao0 value) {
        if (value == null) {
            return null;
        }
        StringWriter stringWriter = new StringWriter();
        try {
            JsonWriter jsonWriter = new JsonWriter(stringWriter);
            writeValue(jsonWriter, value);
            jsonWriter.close();
            return stringWriter.toString();
        } catch (IOException e) {
            AdLog.error("Error when writing JSON.", e);
            return null;
        }
    }

    /**
     * Both listeners must also implement ClientCallback, or the casts throw ClassCastException.
     */
    public ApiClient buildClientCompat(Context context, Looper looper, MediaPlayerHost mediaPlayerHost, Object obj, ConnectionCallbacks connectionCallbacks, ConnectionFailedListener connectionFailedListener) {
        return buildClient(context, looper, mediaPlayerHost, obj, (ClientCallback) connectionCallbacks, (ClientCallback) connectionFailedListener);
    }

    /**
     * Subclasses must override this; the default always throws.
     */
    public ApiClient buildClient(Context context, Looper looper, MediaPlayerHost mediaPlayerHost, Object obj, ClientCallback connectionCallback, ClientCallback failureCallback) {
        throw new UnsupportedOperationException("buildClient must be implemented");
    }

    /**
     * Only strings, numbers, booleans and nested objects or arrays are written. Any other value,
     * including JSONObject.NULL, fails as an IOException wrapping the JSONException.
     */
    public static void writeJsonObject(JsonWriter writer, JSONObject object) throws IOException {
        try {
            writer.beginObject();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                Object value = object.get(key);
                if (value instanceof String) {
                    writer.name(key).value((String) value);
                } else if (value instanceof Number) {
                    writer.name(key).value((Number) value);
                } else if (value instanceof Boolean) {
                    writer.name(key).value(((Boolean) value).booleanValue());
                } else if (value instanceof JSONObject) {
                    // name() returns the same writer, so the nested value is written under key.
                    writeJsonObject(writer.name(key), (JSONObject) value);
                } else if (value instanceof JSONArray) {
                    writeJsonArray(writer.name(key), (JSONArray) value);
                } else {
                    throw new JSONException("unable to write field: " + value);
                }
            }
            writer.endObject();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    public static void writeJsonArray(JsonWriter writer, JSONArray array) throws IOException {
        try {
            writer.beginArray();
            for (int i = 0; i < array.length(); i++) {
                Object value = array.get(i);
                if (value instanceof String) {
                    writer.value((String) value);
                } else if (value instanceof Number) {
                    writer.value((Number) value);
                } else if (value instanceof Boolean) {
                    writer.value(((Boolean) value).booleanValue());
                } else if (value instanceof JSONObject) {
                    writeJsonObject(writer, (JSONObject) value);
                } else if (value instanceof JSONArray) {
                    writeJsonArray(writer, (JSONArray) value);
                } else {
                    throw new JSONException("unable to write field: " + value);
                }
            }
            writer.endArray();
        } catch (JSONException e) {
            throw new IOException(e);
        }
    }

    /**
     * Unsupported types are written as JSON null. Map entries whose key is not a String are
     * dropped.
     */
    public static void writeValue(JsonWriter writer, Object value) throws IOException {
        if (value == null) {
            writer.nullValue();
            return;
        }
        if (value instanceof Number) {
            writer.value((Number) value);
            return;
        }
        if (value instanceof Boolean) {
            writer.value(((Boolean) value).booleanValue());
            return;
        }
        if (value instanceof String) {
            writer.value((String) value);
            return;
        }
        if (value instanceof ao0) {
            writeJsonObject(writer, ((ao0) value).d);
            return;
        }
        if (value instanceof Map) {
            writer.beginObject();
            for (Map.Entry entry : (Set<Map.Entry>) ((Map) value).entrySet()) {
                if (entry.getKey() instanceof String) {
                    writeValue(writer.name((String) entry.getKey()), entry.getValue());
                }
            }
            writer.endObject();
            return;
        }
        if (value instanceof List) {
            writer.beginArray();
            Iterator it = ((List) value).iterator();
            while (it.hasNext()) {
                writeValue(writer, it.next());
            }
            writer.endArray();
            return;
        }
        writer.nullValue();
    }

    /**
     * Returns null for a null context. The shared handler is created once. str only matters when
     * the report client is first created; later calls reuse that client.
     */
    public static AdOverlayHandler getOverlayHandler(Context context, String str) {
        if (context == null) {
            return null;
        }
        if (AdOverlayHandler.sharedInstance == null) {
            DataReportClient client;
            // The report client is created under the class lock, so only one instance is ever
            // stored.
            synchronized (DataReportClient.class) {
                if (DataReportClient.instance == null) {
                    DataReportClient.instance = new DataReportClient(context, str);
                }
                client = DataReportClient.instance;
            }
            AdOverlayHandler.dataReportClient = client;
            AdOverlayHandler.sharedInstance = new AdOverlayHandler(23, (byte) 0);
        }
        return AdOverlayHandler.sharedInstance;
    }

}
}
