/*
 * Static helpers used across the app's Firebase and ad code: parsing a watermark catalogue from a
 * stream, null-aware comparison, single-byte cp1252 to UTF-8 conversion, mapping NanoHTTPD verbs
 * to HttpMethod, single-element lists, a fixed table lookup, lenient string formatting, and
 * turning Android JsonReader input into org.json values and org.json objects into Bundles.
 * readJsonObject and readJsonArray call each other for nested values. Their checked exceptions,
 * and those of toStringList and readStringList, escape unchecked through sneakyThrow. The only
 * shared state is the two static flag fields, which are unsynchronized.
 */
package app.firebase;

import app.ui.AsyncUtils;

import android.content.Context;
import android.os.Bundle;
import android.util.JsonReader;
import android.util.JsonToken;

import com.google.android.gms.internal.ads.ResourceCatalog;


import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import adlog.AdLog;

import kotlin.jvm.internal.Intrinsics;


import app.ui3.JsonValue;
import app.ui3.CommonUtilKt;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import kotlin.text.Charsets;

import app.watermark.WatermarkTemplate;


import com.bumptech.glide.d_2;



import fi.iki.elonen.NanoHTTPD.Method;

import app.server.HttpMethod;


public abstract class ListUtils {
    // Whether cloud storage may be offered here (set by the start-up warm-up; null until then).
    public static Boolean cachedFlag = null;
    public static boolean flagInitialized = false;

    /**
     * The stream is read as UTF-8 and parsed. An integer "version" and a "watermarks" list are
     * both required, and each list element becomes one WatermarkTemplate. For example
     * {"version":3,"watermarks":[{..},{..}]} yields a=3 and two templates, while {"watermarks":[]}
     * yields null. The stream is closed on every path.
     */
    public static final ResourceCatalog parseWatermarkInfo(InputStream inputStream) {
        ResourceCatalog result = new ResourceCatalog(0);
        result.b = new ArrayList<>();
        ArrayList<WatermarkTemplate> templates = new ArrayList<>();
        // This becomes true only after every template has been built, so a constructor that throws
        // midway discards the partial list and the method returns null.
        boolean valid = false;
        int version = -1;
        try {
            try {
                String json = d_2.z(new BufferedReader(new InputStreamReader(inputStream, Charsets.UTF_8), 8192));
                JsonValue root = CommonUtilKt.parseJsonOrArray(json);
                // A null here is treated as a missing version, and the method returns null without
                // reading "watermarks".
                Integer versionValue = CommonUtilKt.optIntOrNull(root.getChild("version").getValue());
                boolean hasVersion;
                if (versionValue == null) {
                    CommonUtilKt.logDebug("PVPhotoEditorWatermarkInfo", "PVPhotoEditorWatermarkInfo version not found");
                    hasVersion = false;
                } else {
                    version = versionValue.intValue();
                    hasVersion = true;
                }
                if (hasVersion) {
                    ArrayList<JsonValue> watermarksList = root.getChild("watermarks").toList();
                    if (watermarksList == null) {
                        CommonUtilKt.logDebug("PVPhotoEditorWatermarkInfo", "PVPhotoEditorWatermarkInfo watermarks not found");
                    } else {
                        int listSize = watermarksList.size();
                        for (int index = 0; index < listSize; index++) {
                            templates.add(new WatermarkTemplate(watermarksList.get(index)));
                        }
                        valid = true;
                    }
                }
            } catch (Throwable e) {
                // Any throwable from reading, parsing or building a template is logged and
                // swallowed, which leaves valid false.
                CommonUtilKt.logDebug("PVPhotoEditorWatermarkInfo", "PVPhotoEditorWatermarkInfo error: " + e.getLocalizedMessage() + ")");
            }
            try {
                // Close failures are ignored so they cannot hide an already parsed result.
                inputStream.close();
            } catch (Throwable ignored) {
            }
            if (valid) {
                result.a = version;
                result.b = templates;
                return result;
            }
            // Null means the input was unusable, so callers must check for it.
            return null;
        } catch (Throwable t) {
            // This path is reached only by a throwable raised outside the inner catch; the stream
            // is closed again and the throwable is rethrown unchanged.
            try {
                inputStream.close();
            } catch (Throwable ignored) {
            }
            throw t;
        }
    }

    public static int compareNullable(Comparable first, Comparable second) {
        // Equal references, including two nulls, give 0, and null sorts first. For example
        // (null,"a") gives -1 and ("b","a") gives 1.
        return first == second ? 0 : first == null ? -1 : second == null ? 1 : first.compareTo(second);
    }

    public static byte[] mapCp1252Byte(byte value) {
        // Masking turns the signed byte into 0..255, so -128 becomes 128.
        int bits = value & 255;
        if (bits >= 128) {
            try {
                // These five values are undefined in cp1252 and become a single space. Any other
                // high byte decodes to a character that can take several UTF-8 bytes; 128 is the
                // euro sign, which gives three bytes.
                if (bits != 129 && bits != 141 && bits != 143 && bits != 144 && bits != 157) {
                    return new String(new byte[]{value}, "cp1252").getBytes("UTF-8");
                }
                return new byte[]{32};
            } catch (UnsupportedEncodingException e) {
            }
        }
        // Bytes below 128 pass through unchanged. So does any byte when the cp1252 charset is
        // unavailable.
        return new byte[]{value};
    }

    public static final HttpMethod toHttpMethod(Method httpVerb) {
        // This throws on a null argument; it is not mapped to null.
        Intrinsics.checkNotNullParameter(httpVerb, "<this>");
        switch (httpVerb) {
            case GET:
                return HttpMethod.GET;
            case PUT:
                return HttpMethod.PUT;
            case POST:
                return HttpMethod.POST;
            case DELETE:
                return HttpMethod.DELETE;
            case HEAD:
                return HttpMethod.HEAD;
            case OPTIONS:
                return HttpMethod.OPTIONS;
            case TRACE:
                return HttpMethod.TRACE;
            case CONNECT:
                return HttpMethod.CONNECT;
            case PATCH:
                return HttpMethod.PATCH;
            default:
                // Any constant besides the nine listed maps to null.
                return null;
        }
    }

    /** The items as a collection view's one section (the picker's rows). */
    /** A one-element list (Kotlin's listOf(element)). */
    public static <T> List<T> listOf(T element) {
        // Collections.singletonList is immutable, so add and remove throw
        // UnsupportedOperationException.
        return Collections.singletonList(element);
    }

    public static List toItemList(List items) {
        // The whole list becomes the single element, so [a,b] gives [[a,b]]; the elements are not
        // copied out.
        return singletonList2(items);
    }

    public static List singletonList2(Object element) {
        List list = Collections.singletonList(element);
        Intrinsics.checkNotNullExpressionValue(list, "singletonList(...)");
        return list;
    }

    // Looks up a value in a fixed 14x6 table; the row is 1-based.
    public static int lookupTableValue(int bitrateIndex, int layer, int version) {
        // Version 2 picks column 5, 4 or 3 for layers 1, 2 or 3, and version 1 picks column 2, 1
        // or 0. Any other version or layer falls back to column 0. Example: bitrateIndex 5,
        // version 1, layer 2 reads row 4, column 1, giving 80.
        int column;
        int[][] table = new int[14][6];
        table[0] = new int[]{32, 32, 32, 32, 32, 8};
        table[1] = new int[]{64, 48, 40, 64, 48, 16};
        table[2] = new int[]{96, 56, 48, 96, 56, 24};
        table[3] = new int[]{128, 64, 56, 128, 64, 32};
        table[4] = new int[]{160, 80, 64, 160, 80, 64};
        table[5] = new int[]{192, 96, 80, 192, 96, 80};
        table[6] = new int[]{224, 112, 96, 224, 112, 56};
        table[7] = new int[]{256, 128, 112, 256, 128, 64};
        table[8] = new int[]{288, 160, 128, 288, 160, 128};
        table[9] = new int[]{320, 192, 160, 320, 192, 160};
        table[10] = new int[]{352, 224, 192, 352, 224, 112};
        table[11] = new int[]{384, 256, 224, 384, 256, 128};
        table[12] = new int[]{416, 320, 256, 416, 320, 256};
        table[13] = new int[]{448, 384, 320, 448, 384, 320};
        // Only indexes 1 to 14 are valid; 0 or 15 throws ArrayIndexOutOfBoundsException. The table
        // is rebuilt on each call.
        int rowIndex = bitrateIndex - 1;
        if (version == 2) {
            if (layer == 1) {
                column = 5;
            } else if (layer == 2) {
                column = 4;
            } else {
                column = layer == 3 ? 3 : 0;
            }
        } else {
            column = 0;
            if (version == 1) {
                if (layer == 1) {
                    column = 2;
                } else {
                    column = layer == 2 ? 1 : 0;
                }
            }
        }
        return table[rowIndex][column];
    }

    /**
     * Each "%s" is filled in order with the next argument, and a surplus "%s" stays literal.
     * Surplus arguments are appended in brackets. For example ("a %s b %s", 1) gives "a 1 b %s",
     * and ("x=%s", 1, 2, 3) gives "x=1 [2, 3]".
     */
    public static String lenientFormat(String template, Object... args) {
        int length = args.length;
        int templateStart = 0;
        int argIndex = 0;
        // This is only a capacity hint of 16 characters per argument; longer arguments just grow
        // the builder.
        StringBuilder builder = new StringBuilder((template.length() + (length * 16)));
        while (argIndex < args.length) {
            int placeholderStart = template.indexOf("%s", templateStart);
            if (placeholderStart == -1) {
                break;
            }
            builder.append((CharSequence) template, templateStart, placeholderStart);
            builder.append(lenientToString(args[argIndex]));
            argIndex++;
            // The +2 skips both characters of "%s" so the next search starts after it.
            templateStart = placeholderStart + 2;
        }
        builder.append((CharSequence) template, templateStart, template.length());
        if (argIndex < args.length) {
            builder.append(" [");
            builder.append(lenientToString(args[argIndex]));
            for (int i = argIndex + 1; i < args.length; i++) {
                builder.append(", ");
                builder.append(lenientToString(args[i]));
            }
            builder.append(']');
        }
        return builder.toString();
    }

    /**
     * Strings are appended to the given list, or to a new one when it is null; a null array leaves
     * the list unchanged. If getString fails partway, elements already added stay in the caller's
     * list.
     */
    public static List toStringList(JSONArray array, ArrayList list) {
        try {
            if (list == null) {
                list = new ArrayList();
            }
            if (array != null) {
                for (int i = 0; i < array.length(); i++) {
                    list.add(array.getString(i));
                }
            }
            return list;
        } catch (Throwable t) {
            // sneakyThrow throws the original throwable itself; this throw is only there so the
            // method has a valid exit.
            throw sneakyThrow(t);
        }
    }

    /**
     * Null gives "null". If toString throws an Exception, a warning is logged and angle-bracketed
     * text is returned, built from the class name, "@", the hex identity hash, " threw " and the
     * exception class. Errors from toString are not caught.
     */
    public static String lenientToString(Object obj) {
        if (obj == null) {
            return "null";
        }
        try {
            return obj.toString();
        } catch (Exception e) {
            String name = obj.getClass().getName();
            String hexString = Integer.toHexString(System.identityHashCode(obj));
            String description = AsyncUtils.joinParts(new StringBuilder(String.valueOf(name).length() + 1 + String.valueOf(hexString).length()), name, "@", hexString);
            Logger.getLogger("com.google.common.base.Strings").logp(Level.WARNING, "com.google.common.base.Strings", "lenientToString", "Exception during lenientFormat for ".concat(description), e);
            String exceptionName = e.getClass().getName();
            StringBuilder builder = new StringBuilder(description.length() + 8 + String.valueOf(exceptionName).length() + 1);
            AsyncUtils.appendParts(builder, "<", description, " threw ", exceptionName);
            builder.append(">");
            return builder.toString();
        }
    }

    /**
     * The reader must be positioned at an array start. The whole array, including its closing
     * bracket, is consumed. An element nextString rejects, such as an object, aborts the read.
     */
    public static ArrayList readStringList(JsonReader reader) {
        try {
            ArrayList list = new ArrayList();
            reader.beginArray();
            while (reader.hasNext()) {
                list.add(reader.nextString());
            }
            reader.endArray();
            return list;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * This is called with the reader at an object start and recurses through readJsonArray for
     * nested values; nesting depth is bounded only by the stack.
     */
    public static JSONObject readJsonObject(JsonReader reader) {
        try {
            JSONObject object = new JSONObject();
            reader.beginObject();
            while (reader.hasNext()) {
                String key = reader.nextName();
                // Peeking picks the branch without consuming the value, so the matching next or
                // begin call can read it.
                JsonToken token = reader.peek();
                if (JsonToken.BEGIN_ARRAY.equals(token)) {
                    object.put(key, readJsonArray(reader));
                } else if (JsonToken.BEGIN_OBJECT.equals(token)) {
                    object.put(key, readJsonObject(reader));
                } else if (JsonToken.BOOLEAN.equals(token)) {
                    object.put(key, reader.nextBoolean());
                } else if (JsonToken.NUMBER.equals(token)) {
                    // Every number is stored as a Double, so 3 becomes 3.0, and longs beyond 2^53
                    // lose precision. toBundle later stores these through its Double branch.
                    object.put(key, reader.nextDouble());
                } else if (JsonToken.STRING.equals(token)) {
                    object.put(key, reader.nextString());
                } else {
                    // A JSON null value has the NULL token and lands here, so one null field
                    // aborts the whole parse.
                    throw new IllegalStateException("unexpected json token: ".concat(String.valueOf(token)));
                }
            }
            reader.endObject();
            return object;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * This mirrors readJsonObject for arrays, with the same Double numbers and rejection of null.
     */
    public static JSONArray readJsonArray(JsonReader reader) {
        try {
            JSONArray array = new JSONArray();
            reader.beginArray();
            while (reader.hasNext()) {
                JsonToken token = reader.peek();
                if (JsonToken.BEGIN_ARRAY.equals(token)) {
                    array.put(readJsonArray(reader));
                } else if (JsonToken.BEGIN_OBJECT.equals(token)) {
                    array.put(readJsonObject(reader));
                } else if (JsonToken.BOOLEAN.equals(token)) {
                    array.put(reader.nextBoolean());
                } else if (JsonToken.NUMBER.equals(token)) {
                    array.put(reader.nextDouble());
                } else if (JsonToken.STRING.equals(token)) {
                    array.put(reader.nextString());
                } else {
                    throw new IllegalStateException("unexpected json token: ".concat(String.valueOf(token)));
                }
            }
            reader.endArray();
            return array;
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * A missing key, or a value that is not an object (for example {"k":5}), is replaced in place
     * by a new empty object. The returned instance is the one stored, so later puts on it show up
     * in the parent.
     */
    public static JSONObject getOrCreateJsonObject(String key, JSONObject object) throws JSONException {
        try {
            return object.getJSONObject(key);
        } catch (JSONException e) {
            JSONObject created = new JSONObject();
            object.put(key, created);
            return created;
        }
    }

    /**
     * Null gives null. Nested objects become nested Bundles. Explicit JSON nulls come back from
     * opt as a non-null marker, so they reach the unsupported-type warning and are skipped.
     */
    public static Bundle toBundle(JSONObject object) {
        if (object == null) {
            return null;
        }
        Iterator<String> keys = object.keys();
        Bundle bundle = new Bundle();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = object.opt(key);
            if (value == null) {
                continue;
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, ((Boolean) value).booleanValue());
            } else if (value instanceof Double) {
                bundle.putDouble(key, ((Double) value).doubleValue());
            } else if (value instanceof Integer) {
                bundle.putInt(key, ((Integer) value).intValue());
            } else if (value instanceof Long) {
                bundle.putLong(key, ((Long) value).longValue());
            } else if (value instanceof String) {
                bundle.putString(key, (String) value);
            } else if (value instanceof JSONArray) {
                JSONArray array = (JSONArray) value;
                // Empty arrays add no entry at all.
                if (array.length() == 0) {
                    continue;
                } else {
                    int length = array.length();
                    Object firstValue = null;
                    // The first non-null element decides the array type; for example [null, 2,
                    // "x"] becomes a double array.
                    for (int i = 0; firstValue == null && i < length; i++) {
                        if (!array.isNull(i)) {
                            firstValue = array.opt(i);
                        }
                    }
                    if (firstValue == null) {
                        AdLog.warn("Expected JSONArray with at least 1 non-null element for key:" + key);
                    } else if (firstValue instanceof JSONObject) {
                        Bundle[] bundles = new Bundle[length];
                        for (int i = 0; i < length; i++) {
                            // Null positions stay null. Other non-object elements also become
                            // null, because optJSONObject returns null for them and toBundle(null)
                            // returns null.
                            bundles[i] = array.isNull(i) ? null : toBundle(array.optJSONObject(i));
                        }
                        bundle.putParcelableArray(key, bundles);
                    } else if (firstValue instanceof Number) {
                        double[] doubles = new double[array.length()];
                        for (int i = 0; i < length; i++) {
                            // Elements that are not numbers, such as "x" or null, become NaN.
                            doubles[i] = array.optDouble(i);
                        }
                        bundle.putDoubleArray(key, doubles);
                    } else if (firstValue instanceof CharSequence) {
                        String[] strings = new String[length];
                        for (int i = 0; i < length; i++) {
                            // optString turns non-string elements into their text, while null
                            // positions stay null.
                            strings[i] = array.isNull(i) ? null : array.optString(i);
                        }
                        bundle.putStringArray(key, strings);
                    } else if (firstValue instanceof Boolean) {
                        boolean[] booleans = new boolean[length];
                        for (int i = 0; i < length; i++) {
                            // Null positions, and elements optBoolean cannot read as a boolean,
                            // become false.
                            booleans[i] = array.optBoolean(i);
                        }
                        bundle.putBooleanArray(key, booleans);
                    } else {
                        AdLog.warn("JSONArray with unsupported type " + firstValue.getClass().getCanonicalName() + " for key:" + key);
                    }
                }
            } else if (value instanceof JSONObject) {
                bundle.putBundle(key, toBundle((JSONObject) value));
            } else {
                AdLog.warn("Unsupported type for key:" + key);
            }
        }
        return bundle;
    }

    public static JSONObject optNestedObject(JSONObject object, String[] keys) {
        // Only the first keys.length-1 keys are walked, so the last key is never looked up. For
        // {"a","b","c"} the result is object.a.b, and zero or one key returns the input unchanged.
        // Any missing or non-object step gives null.
        for (int i = 0; i < keys.length - 1; i++) {
            if (object == null) {
                return null;
            }
            object = object.optJSONObject(keys[i]);
        }
        return object;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast never fails and the throwable propagates unwrapped, whether
        // checked or not.
        throw (T) thrown;
    }
}
