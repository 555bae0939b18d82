/*
 * Gives each thread its own reusable graphics scratch object. initialValue creates it on that
 * thread's first get(), so drawing code can reuse it without allocating or locking.
 */
package com.google.android.gms.internal.ads;

import android.graphics.Path;
import android.graphics.PathMeasure;

/**
 * A per-thread scratch object, its kind picked by the id: 14 a PathMeasure, 15 and 16 a Path
 * (two separate ones), 17 four floats for mapped points; other ids hold nothing.
 */
public final class ThreadLocalScratch extends ThreadLocal<Object> {
    private final int kind;

    public ThreadLocalScratch(int kind) {
        this.kind = kind;
    }

    @Override
    protected Object initialValue() {
        switch (kind) {
            case 14: return new PathMeasure();
            // Ids 15 and 16 each build a Path, but as separate ThreadLocal instances they never
            // share one.
            case 15:
            case 16: return new Path();
            case 17: return new float[4];
            // For any other id, get() returns null on every thread.
            default: return null;
        }
    }
}
