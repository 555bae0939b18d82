/*
 * Loads passcode, landing, locale, theme and badge preference values into LiveData holders while
 * the view model is constructed.
 */
package app.settings;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModel;
import app.prefs.AppPrefs;

/**
 * Values are read from app.prefs.AppPrefs once, here at construction.
 */
public final class DeveloperViewModel extends ViewModel {
    /**
     * Holds the language locale from AppPrefs. It is the only holder kept as a field; the other
     * holders exist only inside the constructor.
     */
    public final androidx.lifecycle.MutableLiveData summaryLive;

    public DeveloperViewModel() {
        androidx.lifecycle.MutableLiveData realPasscode = new androidx.lifecycle.MutableLiveData();
        androidx.lifecycle.MutableLiveData fakePasscode = new androidx.lifecycle.MutableLiveData();
        androidx.lifecycle.MutableLiveData landingState = new androidx.lifecycle.MutableLiveData();
        this.summaryLive = new androidx.lifecycle.MutableLiveData();
        androidx.lifecycle.MutableLiveData themeLive = new androidx.lifecycle.MutableLiveData();
        androidx.lifecycle.MutableLiveData newBadgeStatesLive = new androidx.lifecycle.MutableLiveData();
        new androidx.lifecycle.MutableLiveData();
        SharedPreferences prefs = AppPrefs.prefs;
        realPasscode.setValue(app.prefs.AppPrefs.getRealPasscode());
        fakePasscode.setValue(app.prefs.AppPrefs.getFakePasscode());
        landingState.setValue(AppPrefs.isLandingWelcomeDone());
        this.summaryLive.setValue(app.prefs.AppPrefs.getLanguageLocale());
        themeLive.setValue(app.prefs.AppPrefs.getTheme());
        newBadgeStatesLive.setValue(app.prefs.AppPrefs.getNewBadgeStates());
    }
}
