/*
 * Process-wide flag store for the ad settings, reached through the static flags holder.
 */
package gi;

import com.google.android.gms.internal.ads.AdsFlag;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The ads code's settings: its flag store. A flag (AdsFlag, registered in AdsFlags/AdsSwitches) reads as the
 * value set in the store, else the flag's own value (its default or the loaded override).
 */
public final class AdsSettings {
    public static final AdsSettings instance = new AdsSettings();
    /**
     * Both names refer to the one instance.
     */
    public static final AdsSettings INSTANCE = instance;
    public static final Flags flags = new Flags();

    private AdsSettings() {
    }

    public static final class Flags {
        public final ConcurrentHashMap<Object, Object> store = new ConcurrentHashMap<Object, Object>() {
            @Override
            public Object get(Object key) {
                Object value = super.get(key);
                // ConcurrentHashMap holds no null values, so null means unset. A flag key then
                // falls back to its value() on every read without storing it, and any other key
                // gives null.
                return value != null || !(key instanceof AdsFlag) ? value : ((AdsFlag) key).value();
            }
        };

        public Object get(AdsFlag flag) {
            return store.get(flag);
        }
    }
}
