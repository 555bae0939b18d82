/*
 * Drives app startup as a two-step no-argument callback chosen by the step code. Step 0 checks the
 * stored data-update version. If it is behind, step 0 clears the fragments and shows a
 * DataUpdateController at the bottom, handing it a step-1 StartupFlow; otherwise it runs step 1 at
 * once. Step 1 builds an onboarding list from the passcode and email state and shows the landing
 * screen. When nothing is pending, it instead records ad consent, requests a consent update and
 * shows the album, data-education, theme-change or lock screen.
 */
package app.ui;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentManager;
import app.albumlist.AlbumListFragment;
import app.calculator.CalculatorFragment;
import app.calculator.PasscodeMode;
import app.consent.ConsentUpdateListener;
import feedback.FeedbackUploader;
import app.util.ListUtils;
import app.gesture.DataUpdateController;
import app.media3.PlaybackHelper;
import app.onboarding.ConsentErrorHandler;
import app.passcode.PasswordFragment;
import app.settings.AppIcon;
import app.ui3.CommonUtilKt;
import app.utils.ImageUtils;

import cn.evnemex.pv.R;

import com.google.android.gms.internal.consent_sdk.ConsentInfoUpdateRequest;
import com.google.android.gms.internal.consent_sdk.ConsentComponent;
import com.google.android.gms.internal.consent_sdk.ConsentInformationImpl;
import com.google.android.gms.internal.consent_sdk.CachingProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Queue;
import java.util.concurrent.Executor;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import vault.VaultHelper;

public final class StartupFlow implements Function0 {
    /**
     * 0 runs the data-update check, and every other value runs the onboarding and consent step.
     */
    public final int step;
    public final MainActivity activity;

    public StartupFlow(MainActivity mainActivity, int i) {
        this.step = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        switch (this.step) {
            case 0:
                Function0();
                return unit;
            default:
                Function1();
                return unit;
        }
    }

    private final Unit Function0() {
        // The follow-up step is built up front, so it can either run now or be handed to the
        // update screen.
        StartupFlow startupFlow = new StartupFlow(this.activity, 1);
        // New users get the current version stored first, so the check below never shows them the
        // update screen.
        if (!app.prefs.AppPrefs.isExistingUser()) {
            AppPrefs.prefs.edit().putInt("SETTING_DATA_UPDATE_VERSION", AppPrefs.version).apply();
        }
        // Example: a stored 3 against a current version of 4 shows the update screen. A missing
        // value reads as 0, so an existing user without it counts as behind.
        if (AppPrefs.prefs.getInt("SETTING_DATA_UPDATE_VERSION", 0) < AppPrefs.version) {
            this.activity.popAllFragments();
            TransitionFragment dataUpdateController = new DataUpdateController(startupFlow);
            // The controller serves as its own navigation root and is placed in the bottom
            // container.
            dataUpdateController.navigationRoot = new WeakReference<>(dataUpdateController);
            dataUpdateController.containerPosition = Alignment.Bottom;
            MainActivity mainActivity = this.activity;
            FragmentManager supportFragmentManager = mainActivity.getSupportFragmentManager();
            supportFragmentManager.getClass();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.add(R.id.fragment_container_bottom, dataUpdateController, DataUpdateController.class.getName());
            transaction.commit();
            mainActivity.hiddenFragments.add(dataUpdateController);
        } else {
            startupFlow.invoke();
        }
        return Unit.INSTANCE;
    }

    private final Unit Function1() {
        ArrayList list = new ArrayList<>();
        // Steps are queued in display order: Welcome only for users who are not existing, then
        // Password, then UserEmail, each only if its value is unset and its done flag is false.
        // Example: a new user with no passcode and no email gets Welcome, Password, UserEmail. An
        // existing user with a passcode but no email gets only UserEmail.
        if (app.prefs.AppPrefs.getRealPasscode() == null && !AppPrefs.prefs.getBoolean("landing_password_done", false)) {
            if (!app.prefs.AppPrefs.isExistingUser()) {
                list.add(OnboardingStep.Welcome);
            }
            list.add(OnboardingStep.Password);
            if (app.prefs.AppPrefs.getUserEmail() == null && !AppPrefs.prefs.getBoolean("landing_email_done", false)) {
                list.add(OnboardingStep.UserEmail);
            }
        } else if (app.prefs.AppPrefs.getUserEmail() == null && !AppPrefs.prefs.getBoolean("landing_email_done", false)) {
            if (!app.prefs.AppPrefs.isExistingUser()) {
                list.add(OnboardingStep.Welcome);
            }
            list.add(OnboardingStep.UserEmail);
        }
        // dataEdu is appended only when other steps are already queued.
        if (list.size() > 0) {
            if (ImageUtils.shouldShowDataEdu()) {
                list.add(OnboardingStep.dataEdu);
            }
            this.activity.showLandingFragment(list, false);
        } else {
            // With nothing to onboard, ad consent is recorded as agreed before the consent update
            // is requested.
            AppPrefs.prefs.edit().putBoolean("SETTING_AD_CONSENT_AGREE", true).apply();
            ConsentInformationImpl consentInformation = (ConsentInformationImpl) ((CachingProvider) ConsentComponent.getInstance(this.activity).consentInformation).a();
            FeedbackUploader uploader = new FeedbackUploader(27);
            ConsentUpdateListener listener = new ConsentUpdateListener(7, this.activity);
            ConsentErrorHandler errorHandler = new ConsentErrorHandler(0);
            // The requested flag is set under the consent object's lock. The current time is then
            // added to its request times, and only after that is the update request handed to the
            // component's executor.
            synchronized (consentInformation.lock) {
                consentInformation.updateRequested = true;
            }
            ((Queue) consentInformation.requests.times.get()).add(System.currentTimeMillis());
            ConsentComponent consentClient = consentInformation.component;
            consentClient.getClass();
            ConsentInfoUpdateRequest request = new ConsentInfoUpdateRequest(consentClient, this.activity, uploader, listener, errorHandler);
            ((Executor) consentClient.executor).execute(request);
            // A pending theme-change notice takes priority over the passcode branches below. It
            // fades in over the album screen and, when a passcode exists, puts a check-mode lock
            // on top.
            if (AppPrefs.prefs.getBoolean("shouldShowThemeChangeNotify", false)) {
                TransitionFragment presentation = new MetaJsonFolderContinuation();
                MainActivity mainActivity = this.activity;
                AlbumListFragment albumListFragment = mainActivity.showAlbumFragment();
                presentation.presentFade(albumListFragment, null);
                if (app.prefs.AppPrefs.getRealPasscode() != null) {
                    String string = AppPrefs.prefs.getString("theme_name", null);
                    // a stored theme other than "Calculator" counts as PV; no stored theme counts as neither
                    if ((string != null ? (string.equals("Calculator") ? AppIcon.Calculator : AppIcon.PV) : null) != AppIcon.PV) {
                        // Both the Calculator theme and the case of no stored theme lead here to
                        // the calculator lock. Only PV gets the password lock in the next branch.
                        TransitionFragment.presentWithDefaults(VaultHelper.newCalculatorFragmentFor(CalculatorFragment.pool, PasscodeMode.Check, false, false), false, null, Alignment.Top, null, 82);
                    } else {
                        TransitionFragment.presentWithDefaults(PlaybackHelper.newPasswordFragmentFor(PasswordFragment.cache, app.passcode.PasscodeMode.Check, false, false), false, null, Alignment.Top, null, 82);
                    }
                }
            } else if (app.prefs.AppPrefs.getRealPasscode() == null) {
                // With no passcode and no theme notice, data education comes first when it should
                // be shown; otherwise the app goes straight to the album.
                if (ImageUtils.shouldShowDataEdu()) {
                    CommonUtilKt.logDebug("MainActivity", "AppDelegate: launch data edu");
                    this.activity.showLandingFragment(ListUtils.listOf(OnboardingStep.dataEdu), false);
                } else {
                    this.activity.showAlbumFragment();
                }
            } else {
                // A stored passcode with no theme notice goes straight to the lock screen through
                // the static showLockScreen.
                MainActivity.showLockScreen();
            }
        }
        return Unit.INSTANCE;
    }
}
