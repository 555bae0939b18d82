/*
 * Stateless helpers in which every alias forwards to the first real method of its group, so
 * changing that method changes all its names. String builders are changed in place and handed
 * back. A caller can open a string with one five-part call, add pieces with appendParts, and
 * finish with a method that returns the whole text.
 */
package app.ui;

import android.content.SharedPreferences;
import android.widget.TextView;

import java.util.Arrays;

import kotlin.jvm.internal.Ref.ObjectRef;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * Small shared steps of the screens and services: writing a flag to the preferences, filling a
 * label from a localized template, building and starting HTTP requests, and building strings
 * piece by piece.
 */
public final class AsyncUtils {
    private AsyncUtils() {
    }

    /** Stores the flag; the write goes to disk in the background (apply). */
    public static void putBoolean(SharedPreferences prefs, String key, boolean value) {
        // apply updates the in-memory values at once, so reads in the same process see the flag
        // immediately; only the disk write is deferred.
        prefs.edit().putBoolean(key, value).apply();
    }

    public static void asyncPutBoolean(SharedPreferences prefs, String key, boolean value) {
        putBoolean(prefs, key, value);
    }

    /** Sets the label to the template filled with the first count arguments (String.format). */
    public static void setFormattedText(Object[] args, int count, String template, TextView label) {
        // Arrays.copyOf trims or pads with nulls: three args with count 2 pass only the first two,
        // and count 4 adds a fourth null that formats as "null". String.format uses the default
        // locale, so numbers follow the device's language.
        label.setText(String.format(template, Arrays.copyOf(args, count)));
    }

    public static void formatInto(Object[] args, int count, String template, TextView label) {
        setFormattedText(args, count, template, label);
    }

    /** A POST of the body to the URL. */
    public static Request buildPostRequest(String url, RequestBody body) {
        // OkHttp's url throws IllegalArgumentException when the text is not a valid http or https
        // URL.
        return new Request.Builder().url(url).post(body).build();
    }

    public static Request buildRequest(String url, RequestBody body) {
        return buildPostRequest(url, body);
    }

    public static Request post(String url, RequestBody body) {
        return buildPostRequest(url, body);
    }

    public static Request buildPost(String url, RequestBody body) {
        return buildPostRequest(url, body);
    }

    /** The same POST under the name the purchase binding uses (SuspendWork's Requests.build). */
    public static Request build(String url, RequestBody body) {
        return buildPostRequest(url, body);
    }

    /** A call of the request on the client (the client is passed twice by the callers). */
    public static Call newCall(Object client, Object sameClient, Request request) {
        // Only creates the call: nothing is sent until the caller executes or enqueues it. client
        // must be an OkHttpClient, or the cast throws.
        return ((OkHttpClient) client).newCall(request);
    }

    /**
     * This and the next two names all return newCall's unstarted call; none of them runs it.
     */
    public static Call execute(Object client, Object sameClient, Request request) {
        return newCall(client, sameClient, request);
    }

    public static Call enqueue(Object client, Object sameClient, Request request) {
        return newCall(client, sameClient, request);
    }

    public static Call fetch(Object client, Object sameClient, Request request) {
        return newCall(client, sameClient, request);
    }

    /** A builder holding the five parts in order, for more parts to be appended. */
    public static StringBuilder concatStrings(String a, Object b, String c, Object d, String e) {
        // new StringBuilder(a) needs a non-null first part, while the later parts go through
        // append, which writes a null as "null".
        StringBuilder builder = new StringBuilder(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
        builder.append(e);
        return builder;
    }

    public static StringBuilder stringBuilderOf(String a, Object b, String c, Object d, String e) {
        return concatStrings(a, b, c, d, e);
    }

    public static StringBuilder newBuilder(String a, Object b, String c, Object d, String e) {
        return concatStrings(a, b, c, d, e);
    }

    public static StringBuilder concatBuilder(String a, Object b, String c, Object d, String e) {
        return concatStrings(a, b, c, d, e);
    }

    /** Appends the two parts and returns the whole text. */
    public static String concat(StringBuilder builder, Object value, String end) {
        // The builder keeps what is appended, so calling this twice on one builder repeats the
        // parts. Example: concatStrings("a=", 1, ", b=", 2, ", c=") then concat(builder, 3, ".")
        // gives "a=1, b=2, c=3.".
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    public static String appendAndClose(StringBuilder builder, Object value, String end) {
        return concat(builder, value, end);
    }

    /**
     * The same as concat, except that end may be any object.
     */
    public static String appendAll(StringBuilder builder, Object value, Object end) {
        builder.append(value);
        builder.append(end);
        return builder.toString();
    }

    /** Appends the three parts and returns the whole text. */
    public static String joinParts(StringBuilder builder, Object a, Object b, Object c) {
        builder.append(a);
        builder.append(b);
        builder.append(c);
        return builder.toString();
    }

    /** Appends the four parts to the builder. */
    public static void appendParts(StringBuilder builder, Object a, Object b, Object c, Object d) {
        // Returns nothing; the caller goes on using the builder it passed in.
        builder.append(a);
        builder.append(b);
        builder.append(c);
        builder.append(d);
    }

    public static void appendPair(StringBuilder builder, Object a, Object b, Object c, Object d) {
        appendParts(builder, a, b, c, d);
    }

    /** A reference holding the value, for a lambda to read and replace. */
    public static ObjectRef toRef(Object value) {
        // ObjectRef is Kotlin's mutable box: a lambda that captures it can replace element and the
        // caller sees the change, as with AssetNoteTask's result.
        ObjectRef ref = new ObjectRef();
        ref.element = value;
        return ref;
    }

    public static ObjectRef resultRef(Object value) {
        return toRef(value);
    }
}
