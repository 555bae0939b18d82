/*
 * Stateless static helpers: android.util.Log wrappers, a seconds clock, string joins, a singleton
 * map, and small image and touch accessors. The private constructor means the class is never
 * instantiated, so every member is called statically.
 */
package com.google.android.gms.internal.measurement;

import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import app.ui3.EventSink;

/**
 * The program's small shared helpers (logging, clock, string joins), called from everywhere under
 * this short name. Also stands for GmsLogger, DebugLog and CodeLogger.
 */
public final class t_2 {
    private t_2() {
    }

    /** Now, in seconds since the epoch. */
    public static double a() {
        // Dividing by 1000.0 rather than 1000 keeps the fraction, so 1500 ms gives 1.5, not 1.
        return System.currentTimeMillis() / 1000.0;
    }

    public static void z(int priority, String tag, String msg) {
        // String.valueOf turns a null message into the text null instead of passing null on to
        // Log.
        Log.println(priority, tag, String.valueOf(msg));
    }

    public static void u(String tag, String msg, int priority, Throwable t) {
        // The stack trace goes on its own line after the message, and Log.getStackTraceString
        // gives an empty string for a null throwable.
        Log.println(priority, tag, msg + '\n' + Log.getStackTraceString(t));
    }

    /** Logs prefix + value under tag. */
    public static void r(int value, String prefix, String tag) {
        Log.d(tag, prefix + value);
    }

    /** Logs prefix + description under tag, then fails the sink with the throwable itself. */
    public static void v(String prefix, String description, String tag, EventSink sink, Throwable t) {
        Log.d(tag, prefix + description);
        // Because logging comes first, the line is written even if emitError throws.
        sink.emitError(t);
    }

    /** Logs message under tag and returns the error a sign-in callback gets (its text: description). */
    public static RuntimeException e(String tag, String message, String description) {
        Log.e(tag, message);
        // The error is returned, not thrown, so the caller chooses where to throw it.
        return new RuntimeException(description);
    }

    public static String k(String a, String b, String c) {
        return a + b + c;
    }

    public static String l(String a, String b, String c, String d) {
        return a + b + c + d;
    }

    public static <K, V> Map<K, V> m(K key, V value) {
        // The map is immutable, so put or remove on it throws UnsupportedOperationException.
        return Collections.singletonMap(key, value);
    }

    public static void q(int resId, ImageView view) {
        view.setImageResource(resId);
    }

    /** The touch's x, rounded. */
    public static Integer h(MotionEvent event) {
        // Math.round rounds halves up: an x of 10.5 gives 11 and 10.4 gives 10.
        return Math.round(event.getX());
    }

    /** The error for a map entry that must not be there (the next one of the iterator). */
    public static IllegalArgumentException g(Iterator it) {
        // Building the message consumes one element of the iterator, and it throws
        // NoSuchElementException instead when the iterator is empty.
        return new IllegalArgumentException("Unexpected entry: " + it.next());
    }
}
