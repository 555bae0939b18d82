/*
 * Registers change listeners on selected preference files when a boolean ads flag is on.
 * registerListeners parses a file-to-keys map from another flag and adds one
 * PreferenceChangeListener per file name not yet registered. It then records the map in events,
 * which every listener scans on each change. Both lists are guarded by this object's monitor.
 */
package app.ads2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.android.gms.internal.ads.AdsFlags;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;

import gi.AdsSettings;

public final class PreferenceListenerManager {
    public final Context context;
    /**
     * Keeps one listener per file name and holds it strongly, since SharedPreferences keeps
     * registered listeners only weakly.
     */
    public final HashMap<String, PreferenceChangeListener> listeners = new HashMap<>();
    /**
     * Grows by one entry on every registerListeners call that passes the flag check, repeats
     * included.
     */
    public final ArrayList<PreferenceKeys> events = new ArrayList<>();

    public PreferenceListenerManager(Context context) {
        this.context = context;
    }

    public final void registerListeners() {
        if (!((Boolean) AdsSettings.INSTANCE.flags.get(AdsFlags.Fb)).booleanValue()) {
            return;
        }
        HashMap<String, Set<String>> keyMap = VaultRepository.parseKeyMap((String) AdsSettings.INSTANCE.flags.get(AdsFlags.Kb));
        for (String name : keyMap.keySet()) {
            // The containsKey check and put run under one lock, so two concurrent calls cannot
            // register the same file twice.
            synchronized (this) {
                if (!this.listeners.containsKey(name)) {
                    // "__default__" stands for the app's default preferences file.
                    SharedPreferences preferences = Objects.equals(name, "__default__") ? PreferenceManager.getDefaultSharedPreferences(this.context) : this.context.getSharedPreferences(name, 0);
                    PreferenceChangeListener preferenceChangeListener = new PreferenceChangeListener(this, name);
                    this.listeners.put(name, preferenceChangeListener);
                    preferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);
                }
            }
        }
        // Recorded even when every file was already registered, so listeners also match the newest
        // map.
        recordEvent(new PreferenceKeys(keyMap));
    }

    public final synchronized void recordEvent(PreferenceKeys preferenceKeys) {
        this.events.add(preferenceKeys);
    }
}
