/*
 * Closes the activity held in b after INACTIVITY_DELAY_MS with no activity, using a main-looper
 * handler and one shared finish runnable. b must be set before m() runs, and a and c before o().
 */
package com.bumptech.glide.manager;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * The scanner's inactivity timer (ZXing's InactivityTimer): on battery, the scanning screen closes
 * after five minutes without activity; the BATTERY_CHANGED receiver (BroadcastDispatcher kind 13) stops the timer
 * while the phone charges and restarts it otherwise. a: the receiver is registered, b: the
 * activity, c: the receiver. m() (re)starts the timer, g() cancels it, o() also unregisters.
 */
public final class q_2 {
    public static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;
    public boolean a;
    public Object b;
    public Object c;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single instance, so removeCallbacks in g() finds exactly what m() posted; it runs on the
     * main thread.
     */
    private final Runnable finish = () -> ((Activity) b).finish();

    /** Activity seen: the timer starts over. */
    public synchronized void m() {
        // Cancelling first keeps at most one finish pending, so each call moves the deadline a
        // full five minutes past now.
        g();
        handler.postDelayed(finish, INACTIVITY_DELAY_MS);
    }

    /** Stops the timer. */
    public synchronized void g() {
        handler.removeCallbacks(finish);
    }

    /** The screen pauses: no timer, and the battery receiver goes. */
    public synchronized void o() {
        g();
        if (a) {
            ((Activity) b).unregisterReceiver((BroadcastDispatcher) c);
            a = false;
        } else {
            Log.w("q", "PowerStatusReceiver was never registered?");
        }
    }
}
