/*
 * Reacts to a change in one named preferences file. When the changed key is listed under that file
 * name in any recorded PreferenceKeys, it marks the current ad settings as not synced.
 */
package app.ads2;

import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;
import java.util.Set;

import adcore.AdContext;

public final class PreferenceChangeListener implements SharedPreferences.OnSharedPreferenceChangeListener {
    public final PreferenceListenerManager prefsRegistry;
    public final String prefsName;

    public PreferenceChangeListener(PreferenceListenerManager preferenceListenerManager, String prefsName) {
        Objects.requireNonNull(preferenceListenerManager);
        this.prefsRegistry = preferenceListenerManager;
        this.prefsName = prefsName;
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        PreferenceListenerManager preferenceListenerManager = this.prefsRegistry;
        // Locks the manager, the same monitor recordEvent uses, so the events list cannot grow
        // while it is iterated; an ArrayList iterator would otherwise throw
        // ConcurrentModificationException.
        synchronized (preferenceListenerManager) {
            Iterator it = preferenceListenerManager.events.iterator();
            while (it.hasNext()) {
                PreferenceKeys preferenceKeys = (PreferenceKeys) it.next();
                String name = this.prefsName;
                HashMap hashMap = preferenceKeys.keysByPrefs;
                // containsKey is checked first because get returns null for a file the map does
                // not watch. Each matching recorded map calls setSynced(false) again.
                if (hashMap.containsKey(name) && ((Set) hashMap.get(name)).contains(key)) {
                    AdContext.INSTANCE.monitor.currentSettings().setSynced(false);
                }
            }
        }
    }
}
