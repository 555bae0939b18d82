/*
 * Clears local storage kept by the ads SDK: an optional offline-upload database, three stores
 * reached through kv0, lv0 and mv0, and the query_info_shared_prefs preferences. The steps run in
 * a fixed order. An IOException from the store step and one from the preferences step go to the
 * app's error reporter under different tags instead of being thrown.
 */
package app.support;

import android.content.Context;
import com.google.android.gms.internal.ads.kv0;
import com.google.android.gms.internal.ads.lv0;
import com.google.android.gms.internal.ads.AdsFlag;
import com.google.android.gms.internal.ads.mv0;
import com.google.android.gms.internal.ads.AdsFlags;
import gi.AdsSettings;
import java.io.IOException;
import platform.AppContext;

// The member of Text that nothing in the program calls: the ad SDK's clearStorage (its offline-upload database, its
// kv0/lv0/mv0 stores and query_info_shared_prefs); no caller in src/main or src/pending.
// The lines stand here as they were, unchanged, in a class of the same name so that they read as before; this file
// stays out of the build (README, "Out of the build"), like app/firebase/ListUtilsLibraryCases.java.
final class TextLibraryCases {
public static final class Text {
    /**
     * Each step reports its own failure and the next step still runs.
     */
    public static void clearStorage(Context context) {
        // The flag's value is read from the shared AdsSettings flags and cast to Boolean on each
        // call, so its current setting decides every run.
        AdsFlag flag = AdsFlags.W6;
        // The database is deleted only when the flag is on and context is non-null.
        if (((Boolean) AdsSettings.instance.flags.get(flag)).booleanValue() && context != null) {
            context.deleteDatabase("OfflineUpload.db");
        }

        try {
            // All three stores are obtained before any of them is cleared, so an IOException from
            // any of these lookups skips every clear in this block.
            kv0 kv0Var = kv0.f(context);
            lv0 lv0Var = lv0.f(context);
            mv0 mv0Var = mv0.h(context);
            kv0Var.h();
            // c(true) runs while holding the kv0 class lock, so it does not interleave with other
            // code synchronized on that class.
            synchronized (kv0.class) {
                kv0Var.c(true);
            }
            lv0Var.h();
            mv0Var.o();
        } catch (IOException e) {
            AppContext.instance.errorReporter.report("clearStorageOnIdlessMode", e);
        }

        try {
            // commit() writes synchronously and returns false on failure, which is reported as an
            // IOException.
            if (!context.getSharedPreferences("query_info_shared_prefs", 0).edit().clear().commit()) {
                // The exception is thrown only so that the catch below reports it with its own
                // tag.
                throw new IOException("Failed to remove query_info_shared_prefs");
            }
        } catch (IOException e) {
            AppContext.instance.errorReporter.report("clearStorageOnIdlessMode_scar", e);
        }
    }
}
}
