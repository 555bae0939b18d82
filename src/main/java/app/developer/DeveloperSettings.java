/*
 * inputCode forwards each key to SettingsManager and then copies the About section's flag into
 * state, so state is current after every key. shared and INSTANCE are one object.
 */
package app.developer;

import app.settings2.AboutSection;
import settings.SettingsManager;

/**
 * The lock screens' way into developer mode: each key they pass goes to the settings' About
 * section (SettingsManager.onCodeEntered), which switches developer mode on once the recent keys
 * equal its placeholder. The calculator calls this object INSTANCE, the keypad shared.
 */
public final class DeveloperSettings {
    public static final DeveloperSettings shared = new DeveloperSettings();
    public static final DeveloperSettings INSTANCE = shared;

    /** The About section; its developerModeEnabled is the developer mode. */
    public final AboutSection settings = SettingsManager.instance.state;
    /** The same mode as the keypad reads it. */
    public final State state = new State();

    public static final class State {
        public boolean enabled;
    }

    /**
     * Order matters: the flag is read after onCodeEntered, so the key just entered already counts.
     */
    public void inputCode(String key) {
        SettingsManager.instance.onCodeEntered(key);
        state.enabled = settings.developerModeEnabled;
    }

    /**
     * Same as inputCode, under the name other callers use.
     */
    public void recordInput(String key) {
        inputCode(key);
    }
}
