/*
 * Carries one immutable priority value, fixed at construction, for setting up a worker thread.
 */
package com.google.android.gms.internal.ads;

/** A worker thread's settings: priority is its Process thread priority. */
public final class ThreadSettings {
    public final int priority;

    public ThreadSettings(int priority) {
        this.priority = priority;
    }
}
