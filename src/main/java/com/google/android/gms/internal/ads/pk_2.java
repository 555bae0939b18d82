package com.google.android.gms.internal.ads;

/** The ads code's static switches, read with v(); part of the flag registry (pj_2). */
public final class pk_2 {
    public static final mj_2 c = new mj_2("pk.c", false);
    public static final mj_2 j = new mj_2("pk.j", false);

    private pk_2() {
    }
}
