/*
 * Adapts two MainActivity reactions to one Kotlin one-argument callback, chosen by the action code
 * given at construction. Action 0 takes a ViewStyleBinding. It removes any passcode and calculator
 * screens, then shows either the data-education landing step or the album screen. Any other code
 * takes a ButtonConfig and opens a mail composer with a fixed recipient and subject. Both paths
 * return Unit.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import alert2.ButtonConfig;
import app.calculator.CalculatorFragment;
import app.firebase.ListUtils;
import app.passcode.PasswordFragment;
import app.text.StringFormatter;
import app.ui3.CommonUtilKt;
import app.ui3.ViewStyleBinding;
import app.utils.ImageUtils;

import cn.evnemex.pv.PVApplication;

import com.google.android.gms.internal.measurement.t_2;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ActivityActionHandler implements Function1 {
    /**
     * Selects the branch in invoke: 0 for the passcode-mode change, and every other value for the
     * feedback mail.
     */
    public final int action;
    public final MainActivity activity;

    public ActivityActionHandler(MainActivity mainActivity, int i) {
        this.action = i;
        this.activity = mainActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // The argument is cast to the type its branch expects, so passing the wrong type for the
        // action code throws ClassCastException.
        switch (this.action) {
            case 0:
                Function2((ViewStyleBinding) obj);
                return unit;
            default:
                Function1((ButtonConfig) obj);
                return unit;
        }
    }

    Unit Function2(ViewStyleBinding it) {
        Intrinsics.checkNotNullParameter(it, "it");
        // Returns early when the activity's platform fragment manager is destroyed, before any
        // support-manager transaction is begun.
        if (this.activity.getFragmentManager().isDestroyed()) {
            t_2.z(6, "MainActivity", "onFakeModeChange fragmentManager isDestroyed");
            return Unit.INSTANCE;
        }
        // Fragments are found by their class name used as the tag, and each one found is removed
        // in its own committed transaction.
        Fragment findFragmentByTag = this.activity.getSupportFragmentManager().findFragmentByTag(PasswordFragment.class.getName());
        if (findFragmentByTag != null) {
            FragmentManager supportFragmentManager = this.activity.getSupportFragmentManager();
            supportFragmentManager.getClass();
            FragmentTransaction transaction = supportFragmentManager.beginTransaction();
            transaction.remove(findFragmentByTag);
            transaction.commit();
        }
        // The calculator screen gets the same removal, so neither lock screen is left in place
        // under what is shown next.
        Fragment findFragmentByTag2 = this.activity.getSupportFragmentManager().findFragmentByTag(CalculatorFragment.class.getName());
        if (findFragmentByTag2 != null) {
            FragmentManager supportFragmentManager2 = this.activity.getSupportFragmentManager();
            supportFragmentManager2.getClass();
            FragmentTransaction transaction2 = supportFragmentManager2.beginTransaction();
            transaction2.remove(findFragmentByTag2);
            transaction2.commit();
        }
        CommonUtilKt.logDebug("MainActivity", "AppDelegate: onPasswordModeChanged");
        MainActivity mainActivity = this.activity;
        // The data-education step is shown only when all three hold: the lock fragment is showing,
        // the guide should be shown, and it has not yet been shown in this process. Here true is
        // passed as the second argument, where StartupFlow passes false.
        if (mainActivity.isLockFragmentShown() && ImageUtils.shouldShowDataEdu() && !PVApplication.dataEduGuideShown) {
            CommonUtilKt.logDebug("MainActivity", "AppDelegate: onPasswordModeChanged, launch guidance for DataEdu");
            this.activity.showLandingFragment(ListUtils.listOf(OnboardingStep.dataEdu), true);
            return Unit.INSTANCE;
        }
        // This is reached whenever any one of the three data-education conditions fails.
        this.activity.showAlbumFragment();
        FragmentManager supportFragmentManager3 = this.activity.getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager3, "getSupportFragmentManager(...)");
        // After the album screen is requested, the tag of each remaining user fragment is passed
        // to t_2.z.
        for (Fragment fg : (ArrayList<Fragment>) CommonUtilKt.getUserFragments(supportFragmentManager3)) {
            t_2.z(3, "MainActivity", StringFormatter.concat("onFakeModeChanged, fragment tag = ", fg.getTag()));
        }
        return Unit.INSTANCE;
    }

    /**
     * A SENDTO intent with a bare mailto: URI resolves to apps that handle mailto links. The
     * recipient and subject travel as extras.
     */
    private final Unit Function1(ButtonConfig config) {
        Intrinsics.checkNotNullParameter(config, "it");
        Intent intent = new Intent("android.intent.action.SENDTO");
        intent.setData(Uri.parse("mailto:"));
        intent.putExtra("android.intent.extra.EMAIL", new String[]{"support@feedback.example"});
        intent.putExtra("android.intent.extra.SUBJECT", "Android PV 6.3.13-tencent Invalid Package Feedback");
        intent.addFlags(268435456);
        // If no app can take the intent, ActivityNotFoundException is caught. The method still
        // returns Unit and does not try again.
        try {
            this.activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            t_2.z(6, "MainActivity", "no activity found to send feedback mail");
        }
        return Unit.INSTANCE;
    }
}
