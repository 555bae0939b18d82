package app.text.layout;

import com.google.android.gms.internal.ads.b5_2;

public final class TextCache {
    public static final TextCache INSTANCE = new TextCache();
    /**
     * The cache is a single shared instance with a capacity argument of 20.
     */
    public final b5_2 cache = new b5_2(20);
}
