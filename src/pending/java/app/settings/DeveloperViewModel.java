package app.settings;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;

import app.prefs.UserSettings;
import app.ui.AppPrefs;

/**
 * Values are read from UserSettings once, here at construction.
 */
public final class DeveloperViewModel extends ViewModel {
    public final androidx.lifecycle.MutableLiveData summaryLive;

    public DeveloperViewModel() {
        androidx.lifecycle.LiveData realPasscode = new androidx.lifecycle.MutableLiveData();
        androidx.lifecycle.LiveData fakePasscode = new androidx.lifecycle.MutableLiveData();
        androidx.lifecycle.LiveData landingState = new androidx.lifecycle.MutableLiveData();
        this.summaryLive = new androidx.lifecycle.MutableLiveData();
        androidx.lifecycle.LiveData themeLive = new androidx.lifecycle.MutableLiveData();
        androidx.lifecycle.LiveData newBadgeStatesLive = new androidx.lifecycle.MutableLiveData();
        new androidx.lifecycle.MutableLiveData();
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
