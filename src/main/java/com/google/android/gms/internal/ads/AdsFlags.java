/*
 * Declares the flag set and loads preference overrides into it at most once per process; until
 * loadOverrides succeeds, every flag reads its default.
 */
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ads code's flag registry: each static field is a flag (AdsFlag) that its callers read through
 * their settings' flag store. With no ad network here, the defaults keep the optional paths off;
 * loadOverrides(context) loads any overrides (keyed by field name) from the "admob_flags" preferences, once.
 */
public final class AdsFlags {
    public static final AdsFlag D1 = new AdsFlag("D1", false);
    public static final AdsFlag D9 = new AdsFlag("D9", 3);
    public static final AdsFlag Fb = new AdsFlag("Fb", false);
    public static final AdsFlag I7 = new AdsFlag("I7", false);
    public static final AdsFlag K9 = new AdsFlag("K9", false);
    public static final AdsFlag Kb = new AdsFlag("Kb", "{}");
    public static final AdsFlag Va = new AdsFlag("Va", false);
    public static final AdsFlag W6 = new AdsFlag("W6", false);
    public static final AdsFlag Wa = new AdsFlag("Wa", 3);
    public static final AdsFlag g5 = new AdsFlag("g5", false);
    public static final AdsFlag h5 = new AdsFlag("h5", "");
    public static final AdsFlag i1 = new AdsFlag("i1", false);
    public static final AdsFlag m5 = new AdsFlag("m5", false);
    public static final AdsFlag n5 = new AdsFlag("n5", false);
    public static final AdsFlag qe = new AdsFlag("qe", false);
    public static final AdsFlag tc = new AdsFlag("tc", false);

    /**
     * Only flags listed here get loaded, including the two in AdsSwitches, so a new flag must be
     * added to this array as well.
     */
    private static final AdsFlag[] ALL = {D1, D9, Fb, I7, K9, Kb, Va, W6, Wa, g5, h5, i1, m5, n5, qe, tc, AdsSwitches.c, AdsSwitches.j};
    private static boolean loaded;

    private AdsFlags() {
    }

    public static synchronized void loadOverrides(Context context) {
        // A null context returns without setting loaded, so a later call with a real context still
        // loads. After one load, further calls do nothing, even with another context.
        if (loaded || context == null) return;
        SharedPreferences prefs = context.getSharedPreferences("admob_flags", Context.MODE_PRIVATE);
        for (AdsFlag flag : ALL) flag.load(prefs);
        loaded = true;
    }
}
