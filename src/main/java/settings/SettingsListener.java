package settings;

/** What SettingsManager tells after a refresh (the settings screen). */
public interface SettingsListener {
}
