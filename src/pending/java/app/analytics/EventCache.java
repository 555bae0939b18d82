/*
 * An LruCache of at most 20 String-keyed entries whose h method builds a value from the
 * ReportTask. It looks up the stored w1_2 config for the key and returns null when there is none
 * or its l() is 0. Otherwise it loads or applies that config, then reads the key's g0_2 from a
 * copy of the store's cache.
 */
package app.analytics;

import android.text.TextUtils;

import androidx.collection.LruCache;

import java.util.LinkedHashMap;

public final class EventCache extends LruCache {
    public final ReportTask store;

    public EventCache(ReportTask store) {
        super(20);
        this.store = store;
    }

    @Override
    public final Object h(Object obj) {
        LinkedHashMap linkedHashMap;
        String string = (String) obj;
        app.common.Checks.checkNotEmpty(string);
        ReportTask store = this.store;
        store.verifyReady();
        app.common.Checks.checkNotEmpty(string);
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        com.google.android.gms.internal.measurement.w1_2 w1Var =
                (com.google.android.gms.internal.measurement.w1_2) store.configs.getOrDefault(string, null);
        if (w1Var == null || w1Var.l() == 0) {
            return null;
        }
        if (!store.configs.containsKey(string) || store.configs.getOrDefault(string, null) == null) {
            store.loadConfig(string);
        } else {
            store.applyConfig(string,
                    (com.google.android.gms.internal.measurement.w1_2) store.configs.getOrDefault(string, null));
        }
        LruCache cache = store.cache;
        synchronized (cache) {
            // The copy is made while holding the cache's monitor, and the lookup runs on that copy
            // after the lock is released.
            linkedHashMap = new LinkedHashMap((LinkedHashMap) cache.f);
        }
        return (com.google.android.gms.internal.measurement.g0_2) linkedHashMap.get(string);
    }
}
