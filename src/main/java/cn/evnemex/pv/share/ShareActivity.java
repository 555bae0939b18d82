/*
 * Receives media shared from other apps and hands it to the import screen. On first creation it
 * gathers stream URIs from a SEND, SENDTO or SEND_MULTIPLE intent into an ImportFragment in the
 * bottom container; the window is marked secure and follows the sensor orientation. Back is
 * ignored while an alert or a passcode check is on top. When a passcode is stored, onPause drops
 * the cached asset ids and raises a password or calculator lock, unless the top fragment opts out.
 * Creation fails when the static block could not load native-lib.
 */
package cn.evnemex.pv.share;

import app.ui.FragmentLifecycleListener;
import app.ui.InsetsListener;
import app.ui.FragmentCallbacks;
import app.ui.SystemUiFragment;
import app.ui.FragmentHostActivity;
import app.ui.TransitionFragment;
import app.ui.Alignment;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.os.PersistableBundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.vault.VaultBloc;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;

import com.google.android.gms.internal.measurement.t_2;

import app.prefs.AppPrefs;

import locale.LocaleWrapper;

import vault.VaultHelper;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import logging.Logger2;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.CommonUtilKt;


import app.albumlist.AlbumListFragment;

import kotlin.Pair;

import app.passcode.PasscodeMode;
import app.passcode.PasswordFragment;
import app.passcode.PasscodeCallback;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

import alert2.AlertViewController;

import app.calculator.CalculatorFragment;
import app.settings.AppIcon;

import app.importer.ImportFragment;

import app.media3.PlaybackHelper;

import vaultdata.AssetIdCache;

import app.editor2.ViewUtils;

import androidx.core.content.ContextCompat;

public final  class ShareActivity extends FragmentHostActivity {
    public static final int stateUnchanged = 0;

    @Override
    public final void attachBaseContext(Context newBase) {
        Intrinsics.checkNotNullParameter(newBase, "newBase");
        SharedPreferences sharedPreferences = app.prefs.AppPrefs.preferences;
        super.attachBaseContext(LocaleWrapper.wrapContext(newBase, AppPrefs.getLanguage()));
    }

    /**
     * Reads the enabled state of the component named cn.evnemex.pv. followed by name, e.g.
     * Calculator gives cn.evnemex.pv.Calculator, and turns the PackageManager constant into its
     * name through the map: 1 becomes ENABLED, 2 DISABLED, and a value not in the map yields null.
     */
    public final void logComponentState(String name) {
        int componentEnabledSetting = getPackageManager().getComponentEnabledSetting(new ComponentName("cn.evnemex.pv", "cn.evnemex.pv.".concat(name)));
        t_2.z(3, "ShareActivity", ViewUtils.concat("component[", name, "] state is ", (String) MapsKt.mapOf(new Pair(0, "DEFAULT"), new Pair(2, "DISABLED"), new Pair(4, "DISABLED_UNTIL_USED"), new Pair(3, "DISABLED_USER"), new Pair(1, "ENABLED")).get(componentEnabledSetting)));
    }

    @Override
    public final void onBackPressed() {
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        // With no user fragments on screen the default back handling applies.
        if (CommonUtilKt.getUserFragments(supportFragmentManager).size() == 0) {
            super.onBackPressed();
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
        // Only the last user fragment is inspected; an alert on top swallows back entirely.
        Fragment fragment = (Fragment) CollectionsKt.last(CommonUtilKt.getUserFragments(fragmentManager));
        if (fragment instanceof AlertViewController) {
            Logger2.forTag(getLocalClassName()).logger().log(3, "ignore back when dialog is shown");
            return;
        }
        if (fragment instanceof PasswordFragment) {
            PasswordFragment passwordFragment = (PasswordFragment) fragment;
            // A password screen in landing mode or in Check mode stays put, so back cannot dismiss
            // the lock; other password modes fall through to the default handling.
            if (passwordFragment.isLanding3()) {
                Logger2.forTag(getLocalClassName()).logger().log(3, "ignore back when password is landing mode");
                return;
            } else if (passwordFragment.mode == PasscodeMode.Check) {
                Logger2.forTag(getLocalClassName()).logger().log(3, "ignore back when password is shown");
                return;
            }
        } else if (fragment instanceof CalculatorFragment) {
            CalculatorFragment calculatorFragment = (CalculatorFragment) fragment;
            // Same rule for CalculatorFragment, using the calculator package's own PasscodeMode
            // enum.
            if (calculatorFragment.isLanding2()) {
                Logger2.forTag(getLocalClassName()).logger().log(3, "ignore back when calculator password is landing mode");
                return;
            } else if (calculatorFragment.getMode() == app.calculator.PasscodeMode.Check) {
                Logger2.forTag(getLocalClassName()).logger().log(3, "ignore back when calculator password is shown");
                return;
            }
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Without native-lib the share screen stops here, as the failed load in the static block did.
        if (!nativeLibLoaded) throw new UnsatisfiedLinkError("native-lib is not loaded");
        super.onCreate(savedInstanceState);

        // Screen diagonal in inches; the result is not used.
        Display defaultDisplay = getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        float widthInches = displayMetrics.widthPixels / displayMetrics.xdpi;
        float heightInches = displayMetrics.heightPixels / displayMetrics.ydpi;
        Math.sqrt(Math.pow(heightInches, 2.0d) + Math.pow(widthInches, 2.0d));
        // SCREEN_ORIENTATION_FULL_SENSOR
        setRequestedOrientation(10);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // Back-stack changes and fragment lifecycle events both go to helpers bound to this
        // activity; passing true also reports nested child fragments.
        FragmentLifecycleListener backStackListener = new FragmentLifecycleListener(this, 1);
        supportFragmentManager.addOnBackStackChangedListener(backStackListener);
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentCallbacks(this, 1), true);
        databinding.ActivityMainBinding inflate = databinding.ActivityMainBinding.inflate(getLayoutInflater());
        FrameLayout root = inflate.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
        root.setOnApplyWindowInsetsListener(new InsetsListener(0, this));
        setContentView(root);
        // FLAG_SECURE
        getWindow().setFlags(8192, 8192);
        PVApplication application = PVApplication.instance;
        getWindow().setNavigationBarColor(ContextCompat.getColor(com.bumptech.glide.AppContext.get(), R.color.colorPrimaryDark));
        FrameLayout bottomContainer = inflate.fragmentContainerBottom;
        // Neither container applies system-window padding itself; insets reach the layout through
        // the root's listener.
        bottomContainer.setFitsSystemWindows(false);
        FrameLayout topContainer = inflate.fragmentContainerTop;
        topContainer.setFitsSystemWindows(false);

        new ArrayList();

        logComponentState("Calculator");
        logComponentState("PV");

        // Only on a fresh start: after recreation the fragment manager restores the ImportFragment
        // it already holds.
        if (savedInstanceState == null) {
            ArrayList uris = new ArrayList();
            Intent intent = getIntent();
            Uri uri = null;
            // SEND and SENDTO carry one EXTRA_STREAM; anything that is not a Uri, including a
            // missing extra, leaves the list empty. Other actions, such as VIEW, also give an
            // empty list.
            if (Intrinsics.areEqual(intent != null ? intent.getAction() : null, "android.intent.action.SEND")) {
                Parcelable parcelableExtra = getIntent().getParcelableExtra("android.intent.extra.STREAM");
                if (parcelableExtra instanceof Uri) {
                    uri = (Uri) parcelableExtra;
                }
                if (uri != null) {
                    uris.add(uri);
                }
            } else {
                Intent sendToIntent = getIntent();
                if (Intrinsics.areEqual(sendToIntent != null ? sendToIntent.getAction() : null, "android.intent.action.SENDTO")) {
                    Parcelable sendToExtra = getIntent().getParcelableExtra("android.intent.extra.STREAM");
                    if (sendToExtra instanceof Uri) {
                        uri = (Uri) sendToExtra;
                    }
                    if (uri != null) {
                        uris.add(uri);
                    }
                } else {
                    Intent multipleIntent = getIntent();
                    if (Intrinsics.areEqual(multipleIntent != null ? multipleIntent.getAction() : null, "android.intent.action.SEND_MULTIPLE")) {
                        // Non-Uri and null entries are skipped, so [uri1, null, uri2] yields
                        // [uri1, uri2].
                        ArrayList<? extends Parcelable> parcelableArrayListExtra = getIntent().getParcelableArrayListExtra("android.intent.extra.STREAM");
                        if (parcelableArrayListExtra != null) {
                            Iterator<? extends Parcelable> it = parcelableArrayListExtra.iterator();
                            Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
                            while (it.hasNext()) {
                                Parcelable next = it.next();
                                Uri streamUri = next instanceof Uri ? (Uri) next : null;
                                if (streamUri != null) {
                                    uris.add(streamUri);
                                }
                            }
                        }
                    }
                }
            }
            // The URI list is handed to the import screen even when it is empty.
            ImportFragment importFragment = new ImportFragment(uris);
            FragmentManager fragmentManager = getSupportFragmentManager();
            fragmentManager.getClass();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // The fragment is tagged with AlbumListFragment's class name, so lookups by that tag
            // find this ImportFragment; the commit is applied asynchronously.
            transaction.replace(R.id.fragment_container_bottom, importFragment, AlbumListFragment.class.getName());
            transaction.commit();
            hiddenFragments.add(importFragment);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        Logger2.forTag("ShareActivity").logger().log(3, "onPause");
        boolean shouldShowPassword;
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        // The lock is shown by default, including when no user fragment exists; only a top
        // fragment implementing PasscodeCallback that answers false suppresses it.
        if (CommonUtilKt.getUserFragments(supportFragmentManager).size() > 0) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
            Fragment fragment = (Fragment) CollectionsKt.last(CommonUtilKt.getUserFragments(fragmentManager));
            if (fragment instanceof PasscodeCallback && !((PasscodeCallback) fragment).shouldShowPassword()) {
                t_2.z(3, "ShareActivity", "onPause shouldShowPassword = false");
                shouldShowPassword = false;
            } else {
                shouldShowPassword = true;
            }
        } else {
            shouldShowPassword = true;
        }
        if (shouldShowPassword) {
            VaultBloc vaultBloc = VaultBloc.INSTANCE;
            // Empties the shared id cache and emits the now-empty set only when it held ids, so
            // observers get no change notice for an already-empty cache.
            HashSet ids = AssetIdCache.ids;
            boolean hadIds = ids.size() > 0;
            ids.clear();
            if (hadIds) {
                AssetIdCache.idsChanged.emit(ids);
            }
        }
        SharedPreferences sharedPreferences = app.prefs.AppPrefs.preferences;
        // The lock also needs a stored real passcode, not just shouldShowPassword.
        if (AppPrefs.getRealPasscode() != null && shouldShowPassword) {
            Fragment existingPassword = getSupportFragmentManager().findFragmentByTag(PasswordFragment.class.getName());
            Fragment existingCalculator = getSupportFragmentManager().findFragmentByTag(CalculatorFragment.class.getName());
            // If a password or calculator screen is already tagged in the fragment manager, no
            // second one is stacked on top.
            if (existingPassword != null || existingCalculator != null) {
                return;
            }
            // The calculator icon theme gets the calculator lock in Check mode; every other theme
            // gets the regular password screen, both presented at once with a slide-up from the
            // top.
            if (AppPrefs.getTheme() == AppIcon.Calculator) {
                CalculatorFragment newCalculatorFragmentFor = VaultHelper.newCalculatorFragmentFor(CalculatorFragment.pool, app.calculator.PasscodeMode.Check, false, false);
                TransitionFragment.presentNow(newCalculatorFragmentFor, false, app.ui.TransitionType.SlideUp, Alignment.Top, true, null);
                return;
            }
            PasswordFragment newPasswordFragmentFor = PlaybackHelper.newPasswordFragmentFor(PasswordFragment.cache, PasscodeMode.Check, false, false);
            TransitionFragment.presentNow(newPasswordFragmentFor, false, app.ui.TransitionType.SlideUp, Alignment.Top, true, null);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        Intrinsics.checkNotNullExpressionValue(supportFragmentManager, "getSupportFragmentManager(...)");
        // On return the top fragment, if it handles system UI, reapplies its system-UI state.
        if (CommonUtilKt.getUserFragments(supportFragmentManager).size() > 0) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "getSupportFragmentManager(...)");
            Fragment fragment = (Fragment) CollectionsKt.last(CommonUtilKt.getUserFragments(fragmentManager));
            if (fragment instanceof SystemUiFragment) {
                SystemUiFragment systemUiFragment = (SystemUiFragment) fragment;
                systemUiFragment.onSystemUiChanged();
            }
        }
    }

    /**
     * Android calls this overload only for activities declared with persistableMode
     * persistAcrossReboots; both overloads defer to the superclass first.
     */
    @Override
    public final void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        Intrinsics.checkNotNullParameter(outPersistentState, "outPersistentState");
        super.onSaveInstanceState(outState, outPersistentState);
        t_2.z(3, "ShareActivity", "onSaveInstanceState2");
    }

    @Override
    public final void onStart() {
        super.onStart();
        t_2.z(3, "ShareActivity", "onStart");
    }

    @Override
    public final void onStop() {
        super.onStop();
        t_2.z(3, "ShareActivity", "onStop");
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Intrinsics.checkNotNullParameter(outState, "outState");
        super.onSaveInstanceState(outState);
        t_2.z(3, "ShareActivity", "onSaveInstanceState1");
    }

    /** Whether native-lib loaded (the package check); tests behind the check set it, as MainActivity.nativeLibLoaded. */
    public static boolean nativeLibLoaded;

    static {
        // A missing or broken library throws UnsatisfiedLinkError here; catching it lets the class
        // load so onCreate can fail instead.
        try {
            System.loadLibrary("native-lib");
            nativeLibLoaded = true;
        } catch (UnsatisfiedLinkError e) {
            nativeLibLoaded = false;
        }
    }
}
