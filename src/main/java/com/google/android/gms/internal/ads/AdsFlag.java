/*
 * Holds one typed setting whose value starts at the default and may be replaced from preferences
 * by load.
 */
package com.google.android.gms.internal.ads;

import android.content.SharedPreferences;

/**
 * One flag of the ads code's flag registry (AdsFlags, AdsSwitches): a key, a default and the current value.
 * The value comes from the registry's preferences once loaded (AdsFlags.loadOverrides), else it is the default.
 */
public final class AdsFlag {
    public final String key;
    public final Object defaultValue;
    /**
     * Volatile, so a value loaded on one thread is seen by readers on other threads.
     */
    private volatile Object value;

    public AdsFlag(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
    }

    /** The current value (a Boolean, Integer, Long or String, like the default). */
    public Object value() {
        return value;
    }

    void load(SharedPreferences prefs) {
        // An absent key leaves the value untouched. Otherwise the getter follows the default's
        // class: D9's Integer 3 reads with getInt, and anything that is not a Boolean, Integer or
        // Long reads as a String. The stored preference must have the default's type.
        if (!prefs.contains(key)) return;
        if (defaultValue instanceof Boolean) value = prefs.getBoolean(key, (Boolean) defaultValue);
        else if (defaultValue instanceof Integer) value = prefs.getInt(key, (Integer) defaultValue);
        else if (defaultValue instanceof Long) value = prefs.getLong(key, (Long) defaultValue);
        else value = prefs.getString(key, String.valueOf(defaultValue));
    }
}
