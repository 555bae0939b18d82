// Stand-in for Firebase Crashlytics' SettingsJsonTransform (crash reporting, an outside host; not served): builds the reporting settings from the settings JSON.
package com.google.firebase.crashlytics.internal.settings;

import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;
import org.json.JSONObject;

public interface SettingsJsonTransform {
    Settings buildFromJson(CurrentTimeProvider currentTimeProvider, JSONObject json);
}
