package ads;

import com.google.android.gms.internal.ads.bb_2;

/** Holds the sticker catalog's info (version and items) once it has been read. */
public final class AdConfig {
    public static bb_2 loader;

    private AdConfig() {
    }
}
