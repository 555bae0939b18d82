package com.google.android.gms.internal.ads;

import java.math.BigDecimal;

/**
 * Base of the calculator's operations: the operands b and c (c is null for a one-operand
 * operation). (At app/editor/util/Closer.parseMp4Boxes the same minified name stands for
 * metadata-extractor's com.drew.imaging.mp4.Mp4Handler.)
 */
public abstract class wv {
    public final BigDecimal b;
    public final BigDecimal c;

    protected wv(BigDecimal b, BigDecimal c) {
        this.b = b;
        this.c = c;
    }

    protected wv(BigDecimal b) {
        this(b, null);
    }
}
