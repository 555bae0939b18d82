package com.google.android.gms.internal.ads;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The ads code's flag registry: each static field is a flag (mj_2) that its callers read through
 * their settings' flag store. With no ad network here, the defaults keep the optional paths off;
 * a(context) loads any overrides (keyed by field name) from the "admob_flags" preferences, once.
 */
public final class pj_2 {
    public static final mj_2 D1 = new mj_2("D1", false);
    public static final mj_2 D9 = new mj_2("D9", 3);
    public static final mj_2 Fb = new mj_2("Fb", false);
    public static final mj_2 I7 = new mj_2("I7", false);
    public static final mj_2 K9 = new mj_2("K9", false);
    public static final mj_2 Kb = new mj_2("Kb", "{}");
    public static final mj_2 Va = new mj_2("Va", false);
    public static final mj_2 W6 = new mj_2("W6", false);
    public static final mj_2 Wa = new mj_2("Wa", 3);
    public static final mj_2 g5 = new mj_2("g5", false);
    public static final mj_2 h5 = new mj_2("h5", "");
    public static final mj_2 i1 = new mj_2("i1", false);
    public static final mj_2 m5 = new mj_2("m5", false);
    public static final mj_2 n5 = new mj_2("n5", false);
    public static final mj_2 qe = new mj_2("qe", false);
    public static final mj_2 tc = new mj_2("tc", false);

    private static final mj_2[] ALL = {D1, D9, Fb, I7, K9, Kb, Va, W6, Wa, g5, h5, i1, m5, n5, qe, tc, pk_2.c, pk_2.j};
    private static boolean loaded;

    private pj_2() {
    }

    public static synchronized void a(Context context) {
        if (loaded || context == null) return;
        SharedPreferences prefs = context.getSharedPreferences("admob_flags", Context.MODE_PRIVATE);
        for (mj_2 flag : ALL) flag.load(prefs);
        loaded = true;
    }
}
