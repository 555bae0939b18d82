package app.settings;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import app.prefs.AppPrefs;

/**
 * Values are read from app.prefs.AppPrefs once, here at construction.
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
        realPasscode.i(app.prefs.AppPrefs.getRealPasscode());
        fakePasscode.i(app.prefs.AppPrefs.getFakePasscode());
        landingState.i(AppPrefs.isLandingWelcomeDone());
        this.summaryLive.i(app.prefs.AppPrefs.getLanguageLocale());
        themeLive.i(app.prefs.AppPrefs.getTheme());
        newBadgeStatesLive.i(app.prefs.AppPrefs.getNewBadgeStates());
    }
}
