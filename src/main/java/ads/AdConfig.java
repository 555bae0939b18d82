/*
 * A static, mutable slot that is null until assigned; the class cannot be instantiated.
 */
package ads;

import com.google.android.gms.internal.ads.ResourceCatalog;

/** Holds the sticker catalog's info (version and items) once it has been read. */
public final class AdConfig {
    public static ResourceCatalog loader;

    private AdConfig() {
    }
}
