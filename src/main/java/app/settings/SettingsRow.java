package app.settings;

/** A row of the settings list that is built in code (the VIP card scroller). */
public interface SettingsRow {
}
