package app.developer;

import app.prefs.AppPrefs;

/**
 * Developer mode, switched on by a key sequence typed on the lock screen in check mode ('d' is
 * the clear key, '.' the decimal point). The sequence is not in the first commit's sources; this
 * one is documented in the README. Once on, it stays on (saved in the preferences).
 */
public final class DeveloperSettings {
    public static final DeveloperSettings INSTANCE = new DeveloperSettings();
    static final String SEQUENCE = "d.d.d.d";

    public final Settings settings = new Settings();
    private final StringBuilder recent = new StringBuilder();

    public static final class Settings {
        public boolean developerModeEnabled = AppPrefs.prefs.getBoolean("developer_mode_enabled", false);
    }

    /** Adds one key to the recent input and enables developer mode when it ends with the sequence. */
    public void recordInput(String key) {
        recent.append(key);
        if (recent.length() > SEQUENCE.length()) recent.delete(0, recent.length() - SEQUENCE.length());
        if (!settings.developerModeEnabled && recent.toString().equals(SEQUENCE)) {
            settings.developerModeEnabled = true;
            AppPrefs.prefs.edit().putBoolean("developer_mode_enabled", true).apply();
        }
    }
}
