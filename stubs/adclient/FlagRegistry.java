// Stand-in for Google Mobile Ads' flag store (the name the program's native ad loader imports): values
// maps each flag of the registry (AdsFlags, AdsSwitches) to its current value.
package adclient;

import com.google.android.gms.internal.ads.AdsFlag;
import java.util.HashMap;
import java.util.Map;

public final class FlagRegistry {
    public static final FlagRegistry shared = new FlagRegistry();
    public final Map<Object, Object> values = new HashMap<Object, Object>() {
        @Override
        public Object get(Object key) {
            return key instanceof AdsFlag ? ((AdsFlag) key).value() : super.get(key);
        }
    };
}
