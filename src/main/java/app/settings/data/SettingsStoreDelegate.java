package app.settings.data;

import settings.SettingsListener;

/** The screen that shows the settings store's sections; reloaded after each store reload. */
public interface SettingsStoreDelegate extends SettingsListener {
}
