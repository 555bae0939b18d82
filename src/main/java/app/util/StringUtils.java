/*
 * Holds static helpers that the app calls by name: string and StringBuilder assembly in several
 * argument orders, file-name extension handling, unique names, analytics and Logcat logging, and
 * EventBus posting. Many methods are aliases that forward to one implementation (concat,
 * startMessage, appendTwoInts, post), so changing that implementation changes every alias. The
 * class cannot be instantiated, and its permissions array is fixed from the running SDK level when
 * the class loads.
 */
package app.util;

import android.os.Build;
import android.util.Log;

import app.ui3.CommonUtilKt;
import app.ui3.EventBus;
import app.ui3.Localizer;
import app.ui3.ViewStyleHolder;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.functions.Function1;

/**
 * String building, path-name and small event helpers shared by the app; the collection-view
 * defaults (CollectionDefaults) are reached under this name too.
 */
public final class StringUtils extends defaults.CollectionDefaults {
    /** The storage permissions that the media pickers ask for (the media ones from Android 13). */
    public static final String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE
            // From Android 14 also the partial access (removeUnsupportedPermissions: granted, the other two may be missing).
            ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_VISUAL_USER_SELECTED"}
            : Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
            ? new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO"}
            : new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

    private StringUtils() {
    }

    public static String concat(String... parts) {
        StringBuilder sb = new StringBuilder();
        // A null part is appended as the text "null"; no parts gives "".
        for (String p : parts) sb.append(p);
        return sb.toString();
    }

    /**
     * concat3, join, append and plus all concatenate with no separator added.
     */
    public static String concat3(String a, String b, String c) { return concat(a, b, c); }

    public static String join(String a, String b, String c) { return concat(a, b, c); }

    public static String append(String a, String b) { return concat(a, b); }

    public static String plus(String a, String b) { return concat(a, b); }

    public static StringBuilder builderOf(Object first) { return new StringBuilder().append(first); }

    /** prefix, value, then separator, ready for the next value. */
    public static StringBuilder startMessage(String prefix, String separator, long value) {
        // startMessage("Page ", "/", 3) gives "Page 3/", ready for the next number.
        return new StringBuilder(prefix).append(value).append(separator);
    }

    public static String appendAndBuild(StringBuilder sb, Object value, String suffix) {
        // The builder keeps what was appended, so reusing sb continues after the suffix.
        return sb.append(value).append(suffix).toString();
    }

    public static String appendIntAndSuffix(int value, String suffix, StringBuilder sb) {
        return sb.append(value).append(suffix).toString();
    }

    /** "Jan 1 - Feb" + " 3" + ", 2024". */
    public static String appendDayAndYear(StringBuilder sb, int day, String daySeparator, int year, String yearSeparator) {
        return sb.append(daySeparator).append(day).append(yearSeparator).append(year).toString();
    }

    /** Negative when date is before now, 0 at now, positive after. */
    public static int compareToNow(Date date) { return date.compareTo(new Date()); }

    public static HashMap hashMapOf(String key, Object value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static void putEntries(int key1, Map map, String value1, int key2, String value2) {
        // Keys are boxed Integers; when key1 equals key2, value2 replaces value1.
        map.put(key1, value1);
        map.put(key2, value2);
    }

    /**
     * Uses the platform separator and adds one only where needed: ("a/", "b") and ("a", "b") both
     * give "a/b".
     */
    public static String joinPath(String dir, String name) { return new File(dir, name).getPath(); }

    /** The text after the last '.' of the file name, "" when there is none. */
    public static String pathExtension(String path) {
        String name = new File(path).getName();
        // Only the file name is searched: "dir.v2/file" gives "", "archive.tar.gz" gives "gz", and
        // ".hidden" gives "hidden".
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String deletingPathExtension(String path) {
        int dot = path.lastIndexOf('.');
        // A dot before the last '/' belongs to a directory, so "dir.v2/file" is returned whole
        // while "a/b.txt" becomes "a/b"; only '/' counts as a separator.
        return dot < 0 || dot < path.lastIndexOf('/') ? path : path.substring(0, dot);
    }

    /** What follows prefix in text, "" when text does not start with it. */
    public static String suffixAfter(String text, String prefix) {
        // ("id:42", "id:") gives "42"; an empty prefix gives the whole text.
        return text.startsWith(prefix) ? text.substring(prefix.length()) : "";
    }

    /** name itself if unused, else the first free "name (n)", n from 1. */
    public static String makeUniqueName(String name, Function1<? super String, Boolean> isUsed) {
        String candidate = name;
        // Suffixes build on the original name, not on the previous candidate: with "Photo" and
        // "Photo (1)" taken, the result is "Photo (2)". isUsed must eventually return false for
        // the loop to end.
        for (int n = 1; isUsed.invoke(candidate); n++) candidate = name + " (" + n + ")";
        return candidate;
    }

    public static float scale(float count, float cell, float intervalRatio, float intervals) {
        // count cells plus intervals + 1 gaps: scale(3, 100, 8, 2) is 300 + 3 × 8 = 324.
        return count * cell + (intervals + 1) * intervalRatio;
    }

    public static String localized(String key) { return Localizer.localize(key); }

    /** An analytics event with one parameter. */
    public static void logEvent(String key, String value, String event) {
        // The single pair becomes the event's parameter map, which is immutable.
        CommonUtilKt.logAnalyticsEvent(event, Collections.singletonMap(key, (Object) value));
    }

    public static void logWithValue(int capacity, Object value, String message, String tag) {
        // capacity only sizes the builder; the line is the message followed by the value, logged
        // at warning level.
        Log.w(tag, new StringBuilder(capacity).append(message).append(value).toString());
    }

    /**
     * The argument order differs from Log.e: here the throwable comes second.
     */
    public static void logError(String tag, Throwable t, String message) { Log.e(tag, message, t); }

    /**
     * The name is wrapped in a ViewStyleHolder, the key type that EventBus.publish takes.
     */
    public static void post(String name, EventBus bus, Object value) { bus.publish(new ViewStyleHolder(name), value); }

    public static void publishEvent(String name, EventBus bus, Object value) { post(name, bus, value); }

    /**
     * Always posts to the shared EventBus.instance; the third argument is not read.
     */
    public static void postNotification(String name, Object value, Object unused) { post(name, EventBus.instance, value); }

    public static StringBuilder startBuilder(String prefix, String separator, long value) {
        return startMessage(prefix, separator, value);
    }

    /** Appends a, separator, b, suffix. */
    public static StringBuilder appendTwoInts(StringBuilder sb, int a, String separator, int b, String suffix) {
        return sb.append(a).append(separator).append(b).append(suffix);
    }

    public static StringBuilder concatTwoInts(String prefix, int a, String separator, int b, String suffix) {
        // concatTwoInts("Page ", 3, " of ", 7, ".") gives a builder holding "Page 3 of 7.".
        return appendTwoInts(new StringBuilder(prefix), a, separator, b, suffix);
    }

    /**
     * Plain concatenation: no '?' or '&' is inserted, so query must carry its own.
     */
    public static String joinUrl(String base, String query) { return concat(base, query); }

    /**
     * Posts on the given bus, exactly like post; analytics is not involved.
     */
    public static void logEvent(String name, EventBus bus, Object value) { post(name, bus, value); }

    public static StringBuilder builderOf(String a, int b, String c, int d, String e) {
        return appendTwoInts(new StringBuilder(a), b, c, d, e);
    }

    /** p1 + a + p2 + b. */
    public static String joinInts(int a, int b, String p1, String p2) {
        // The ints come first among the arguments: joinInts(3, 7, "Page ", "/") gives "Page 3/7".
        return new StringBuilder(p1).append(a).append(p2).append(b).toString();
    }

    public static String withInt(int value, String prefix, StringBuilder sb) {
        // Returns the whole builder's text, including anything it held before the prefix.
        return sb.append(prefix).append(value).toString();
    }

    /** prefix + value + suffix, e.g. an SQL condition around a bound flag. */
    public static String surround(Object value, String prefix, String suffix) {
        // Plain concatenation with no escaping or quoting of value; a null value becomes "null".
        return prefix + value + suffix;
    }

    /** (a - b) * c + d: a term of the check mark's curve. */
    public static float combine(float a, float b, float c, float d) { return (a - b) * c + d; }
}
