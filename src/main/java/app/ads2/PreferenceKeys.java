/*
 * Holds a map from each preferences file name to the set of keys watched in that file.
 */
package app.ads2;

import java.util.HashMap;
import java.util.Set;

public final class PreferenceKeys {
    public final HashMap<String, Set<String>> keysByPrefs;

    public PreferenceKeys(HashMap<String, Set<String>> keysByPrefs) {
        this.keysByPrefs = keysByPrefs;
    }
}
