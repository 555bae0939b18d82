package com.google.android.gms.internal.ads;

/** A value the program wraps in an Optional (ConcurrentUtils.probeOptional); it carries nothing else. */
public final class ma_2 {
}
