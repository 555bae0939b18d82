package app.settings;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import app.prefs.UserSettings;
import app.ui.AppPrefs;

/**
 * Values are read from UserSettings once, here at construction.
 */
public final class DeveloperViewModel extends ViewModel {
    public final androidx.lifecycle.c0_2 summaryLive;

    public DeveloperViewModel() {
        androidx.lifecycle.z_2 realPasscode = new androidx.lifecycle.c0_2();
        androidx.lifecycle.z_2 fakePasscode = new androidx.lifecycle.c0_2();
        androidx.lifecycle.z_2 landingState = new androidx.lifecycle.c0_2();
        this.summaryLive = new androidx.lifecycle.c0_2();
        androidx.lifecycle.z_2 themeLive = new androidx.lifecycle.c0_2();
        androidx.lifecycle.z_2 newBadgeStatesLive = new androidx.lifecycle.c0_2();
        new androidx.lifecycle.c0_2();
        SharedPreferences prefs = AppPrefs.prefs;
        // Only summaryLive, which holds the language locale, outlives the constructor. The other
        // holders are filled and then dropped.
        realPasscode.i(UserSettings.getRealPasscode());
        fakePasscode.i(UserSettings.getFakePasscode());
        landingState.i(UserSettings.getLandingState());
        this.summaryLive.i(UserSettings.getLanguageLocale());
        themeLive.i(UserSettings.getTheme());
        newBadgeStatesLive.i(UserSettings.getNewBadgeStates());
    }
}
