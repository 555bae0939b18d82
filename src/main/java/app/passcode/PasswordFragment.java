/*
 * Builds and runs a numeric passcode keypad screen that checks, creates or changes the real or
 * fake passcode. onDismissed adds the lazily built views to the page, wires their listeners and
 * picks titles and visible buttons from mode and the landing and fake flags. applyLayout sizes
 * everything from the screen diagonal and safe area, and runs again from onShow. onPasscodeInput
 * takes each new entry and acts only once its length equals the dot total. mode, lastPassword, the
 * two flags, needResult and fingerprintShown come back from the saved bundle in
 * onViewStateRestored, and onResume or onSystemUiChanged schedules the fingerprint prompt at most
 * once.
 */
package app.passcode;

import app.albumlist.DelayedCallback;
import app.cast.ReceiveLayoutBlock;
import app.editor2.ConstraintLayoutUpdater;
import app.editor2.LayoutApplier;
import app.feedback.FeedbackFragment;
import app.media3.PlaybackHelper;
import app.prefs.AppPrefs;
import app.ui.CallbackAdapter;
import app.ui.LandingFragment;
import app.ui.MainActivity;
import app.ui.OrientationMode;
import app.ui.ViewLayoutAction;
import app.ui2.AssetPageFragment;
import app.ui3.CommonUtilKt;
import app.ui3.ConstraintBlock;
import app.ui3.Corner;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.FontWeight;
import app.ui3.Level2;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;
import app.ui3.WeightedLabel;
import app.ads2.TaggedWrapper;
import app.utils.MetadataReader;
import app.developer.DeveloperSettings;
import logging.Logger2;
import app.util.MathUtils;
import app.math.PixelMath;
import app.results.ResultHandler;
import app.thread.UiThread;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks;
import androidx.fragment.app.ContractObserver;

import renralix.ConstraintStyler;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIButton;
import cn.evnemex.pv.utilities.UIImageView;
import cn.evnemex.pv.utilities.UILabel;
import cn.evnemex.pv.utilities.UIView;

import com.bumptech.glide.d_2;

import java.io.Serializable;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Ref.FloatRef;

import androidx.core.view.ViewCompat;

import kotlin.reflect.KProperty;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.BuildersKt;

import kotlin.Lazy;

/**
 * Every view is held in a Lazy, so constructing the fragment touches no Context; each view is
 * built on the first getValue, which in practice is inside onDismissed or applyLayout.
 */
public class PasswordFragment extends AssetPageFragment {
    /** Read by other classes as a class touch; the value is not used. */
    public static final int DEFAULT_TAG = 0;
    /**
     * Each view Lazy wraps a PasscodeViewCallback with its own index, and that index decides which
     * view the callback returns.
     */
    public final Lazy logoImage;
    public final Lazy keypadContainer;
    public final Lazy titleLabel;
    public final Lazy backImage;
    public final Lazy skipButton;
    public final Lazy forgetButton;
    public final Lazy deleteButton;
    public final Lazy cameraButton;
    public final Lazy shutdownButton;
    public final Lazy keypadButton1;
    public final Lazy keypadButton2;
    public final Lazy keypadButton3;
    public final Lazy keypadButton4;
    public final Lazy keypadButton5;
    public final Lazy keypadButton6;
    public final Lazy keypadButton7;
    public final Lazy keypadButton8;
    public final Lazy keypadButton9;
    /**
     * Built by callback index 1; keypadButton0 is assigned this same Lazy object, so both names
     * yield one button instance.
     */
    public final Lazy keypadButton10;
    /** The 0 key (keypadButton10), first in digit order. */
    public final Lazy keypadButton0;
    /** Taps on the lock logo; the 20th in check mode opens the diagnostics screen. */
    public int titleTapCount;
    /** The screen's navigation bar: the lock screen is shown without one, so it stays null (PasscodeLambda 2 then puts the length button 12dp from the top). */
    public app.ui2.ToolbarView navigationBar;
    /**
     * Hidden by default in onDismissed and shown only when creating or changing the real passcode.
     */
    public final Lazy passcodeLengthButton;
    /**
     * Holds the dot row whose total is 6 or 4 and whose filled count follows currentInput's
     * length.
     */
    public final Lazy dotIndicator;

    /**
     * Comes from the factory argument or from the restored bundle.
     */
    public boolean needResult = false;

    /**
     * Starts as Check and is replaced from the bundle's integer, which is matched against each
     * mode's getValue.
     */
    public PasscodeMode mode;
    /**
     * Set only when the parent fragment is a LandingFragment; the weak reference does not keep
     * that parent reachable.
     */
    public WeakReference parentRef;

    public int counter;
    /**
     * Both delegates default to false; they are read through PROPERTIES[0] (landing) and
     * PROPERTIES[1] (fake) and overwritten from the bundle.
     */
    public final TaggedWrapper isLandingDelegate = new TaggedWrapper(14, false);
    public final TaggedWrapper isFakeDelegate = new TaggedWrapper(14, false);

    /**
     * True from construction; every branch of onPasscodeInput that sees a full-length entry sets
     * it to false.
     */
    public boolean inputPending;
    /**
     * Empty means the first entry of a create or change has not been made yet; it holds that entry
     * until the confirmation arrives, and it is reset to "" on a mismatch.
     */
    public String lastPassword;
    /**
     * Guards the fingerprint prompt so that whichever of onResume and onSystemUiChanged runs first
     * schedules it and the other does nothing; it is persisted in the bundle so that a restore
     * does not prompt again.
     */
    public boolean fingerprintShown;
    /**
     * The property references serve as keys for the two TaggedWrapper delegates: index 0 for
     * landing and index 1 for fake.
     */
    public static final KProperty[] PROPERTIES = {new PropertyReference1Impl(PasswordFragment.class, "isLanding", "isLanding()Z", 0), new PropertyReference1Impl(PasswordFragment.class, "fake", "getFake()Z", 0)};
    public static final PlaybackHelper cache = new PlaybackHelper(12);
    /**
     * Both aliases point at the same PlaybackHelper object as cache.
     */
    public static final PlaybackHelper Companion = cache, COMPANION = cache;

    /** The keypad in the given mode (as PlaybackHelper.newPasswordFragment builds it). */
    public static PasswordFragment newPasswordFragment(PasscodeMode mode, boolean isLanding, boolean isFake, boolean needResult) {
        return PlaybackHelper.newPasswordFragment(mode, isLanding, isFake, needResult);
    }

    /**
     * Same as newPasswordFragment with needResult fixed to false.
     */
    public static PasswordFragment newInstance(PasscodeMode mode, boolean isLanding, boolean isFake) {
        return PlaybackHelper.newPasswordFragment(mode, isLanding, isFake, false);
    }
    /**
     * The iteration order in onDismissed gives each button its tag and title, so position 0 shows
     * "0" and position 9 shows "9".
     */
    public final Lazy allButtons;
    /**
     * The digits entered so far; only its length is shown, through updateDotCount.
     */
    public String currentInput = "";

    /**
     * Builds only Lazy wrappers and defaults here, so the views are created later once a Context
     * exists.
     */
    public PasswordFragment() {
        this.logoImage = kotlin.LazyKt.lazy(new PasscodeViewCallback(this, 14));
        this.keypadContainer = kotlin.LazyKt.lazy(new PasscodeViewCallback(this, 3));
        this.titleLabel = kotlin.LazyKt.lazy(new PasscodeViewCallback(this, 6));
        this.backImage = kotlin.LazyKt.lazy(new PasscodeViewCallback(this, 7));
        this.skipButton = kotlin.LazyKt.lazy(new PasscodeViewCallback(this, 8));
        this.forgetButton = kotlin.LazyKt.lazy(new PasscodeViewCallback(this, 9));
        this.deleteButton = kotlin.LazyKt.lazy(new PasscodeViewCallback(this, 10));
        this.cameraButton = kotlin.LazyKt.lazy(new PasscodeViewCallback(this, 11));
        this.shutdownButton = kotlin.LazyKt.lazy(new PasscodeViewCallback(this, 12));
        this.keypadButton1 = kotlin.LazyKt.lazy(new PasscodeViewCallback(this, 13));
        this.keypadButton2 = kotlin.LazyKt.lazy(new PasscodeViewCallback(this, 15));
        this.keypadButton3 = kotlin.LazyKt.lazy(new PasscodeViewCallback(this, 16));
        this.keypadButton4 = kotlin.LazyKt.lazy(new PasscodeViewCallback(this, 17));
        this.keypadButton5 = kotlin.LazyKt.lazy(new PasscodeViewCallback(this, 20));
        this.keypadButton6 = kotlin.LazyKt.lazy(new PasscodeViewCallback(this, 22));
        this.keypadButton7 = kotlin.LazyKt.lazy(new PasscodeViewCallback(this, 23));
        this.keypadButton8 = kotlin.LazyKt.lazy(new PasscodeViewCallback(this, 24));
        this.keypadButton9 = kotlin.LazyKt.lazy(new PasscodeViewCallback(this, 0));
        this.keypadButton10 = kotlin.LazyKt.lazy(new PasscodeViewCallback(this, 1));
        // Aliasing means the 0 key's layout in applyLayout applies to the button built by index 1.
        this.keypadButton0 = this.keypadButton10;
        this.dotIndicator = kotlin.LazyKt.lazy(new PasscodeViewCallback(this, 2));
        this.passcodeLengthButton = kotlin.LazyKt.lazy(new PasscodeViewCallback(this, 4));
        this.allButtons = kotlin.LazyKt.lazy(new PasscodeViewCallback(this, 5));
        this.mode = PasscodeMode.Check;
        this.inputPending = true;
        this.lastPassword = "";
        // Registration happens in the constructor because AndroidX requires result launchers to be
        // registered before the fragment is created.
        registerForActivityResult(new ContractObserver(2), new ResultHandler(20, this));
    }

    @Override
    public final void onFragmentResult(String fragmentClassName, Serializable serializable, Serializable serializable2) {
        fragmentClassName.equals(FeedbackFragment.class.getName());
    }

    @Override
    public final void onDismissed() {
        // Only a LandingFragment parent is remembered; any other parent leaves parentRef
        // unchanged.
        Fragment parent = getParentFragment();
        LandingFragment landing = null;
        if (parent instanceof LandingFragment)
            landing = (LandingFragment) parent;
        if (landing != null) {
            this.parentRef = new WeakReference(landing);
        }
        // The order of addition sets the sibling order inside the asset view; the digits, delete
        // and camera keys go into keypadContainer so that they lay out as one block.
        ViewExtensions.addViewDetached(getAssetView(), (UIImageView) this.logoImage.getValue());
        ViewExtensions.addViewDetached(getAssetView(), (UIImageView) this.backImage.getValue());
        ViewExtensions.addViewDetached(getAssetView(), getTitleLabel4());
        ViewExtensions.addViewDetached(getAssetView(), getDotIndicator());
        ViewExtensions.addViewDetached(getAssetView(), (UIView) this.keypadContainer.getValue());
        // A running counter that equals the button's position in allButtons.
        final int[] index = {0};

        for (UIButton element : (List<UIButton>) this.allButtons.getValue()) {
            ViewExtensions.addViewDetached((UIView) this.keypadContainer.getValue(), element);
            element.setTag(index[0]);
            element.setTitle(String.valueOf(index[0]));
            element.setTintColor(UiColor.foreground);
            // Every digit gets an identical listener (variant 1), so the tag and title set above
            // are the only things that tell the buttons apart.
            element.setOnClickListener(new PasscodeClickListener(this, 1));
            ++index[0];
        }

        ViewExtensions.addViewDetached(getAssetView(), getSkipButton());
        ViewExtensions.addViewDetached(getAssetView(), getForgetButton());
        ViewExtensions.addViewDetached(getAssetView(), getPasscodeLengthButton());
        // Delete and camera sit inside the keypad container, unlike skip, forget, length and
        // shutdown, which are placed on the page itself.
        ViewExtensions.addViewDetached((UIView) this.keypadContainer.getValue(), getDeleteButton());
        ViewExtensions.addViewDetached(getAssetView(), getShutdownButton());
        ViewExtensions.addViewDetached((UIView) this.keypadContainer.getValue(), getCameraButton());
        getTitleLabel4().setTextColor(UiColor.foreground);
        getTitleLabel4().setGravity(Gravity.CENTER_HORIZONTAL);
        getPasscodeLengthButton().setTintColor(UiColor.foreground);
        getPasscodeLengthButton().setTitle(Localizer.text("Passcode length"));
        getPasscodeLengthButton().setOnClickListener(new PasscodeClickListener(this, 2));

        // Badge on the passcode length button until it has been cleared
        if (!AppPrefs.prefs.getBoolean("SETTING_PASSWORD_LENGTH_BADGE_CLEARED", false)) {
            UIButton badgeButton = getPasscodeLengthButton();
            // An 8x8 badge; the corner radius of half the height (4) turns it into a round dot.
            FloatOffset badgeSize = new FloatOffset(Integer.valueOf(8), Integer.valueOf(8));
            WeightedLabel badgeFont = new WeightedLabel(Integer.valueOf(10).floatValue(), FontWeight.regular);
            UiColor badgeColor = UiColor.badge;
            Corner corner = Corner.topLeft;
            Context context = badgeButton.getContext();
            UILabel badgeLabel = new UILabel(context);
            ViewExtensions.setBackgroundTint(badgeLabel, badgeColor);
            // The badge has no text, so it shows only as a coloured dot pinned at the top-left
            // corner.
            badgeLabel.setText(null);
            ViewExtensions.layerOf(badgeLabel).setCornerRadius(badgeSize.height / 2);
            badgeLabel.setFont(badgeFont);
            badgeLabel.setGravity(Gravity.CENTER_HORIZONTAL);
            ViewExtensions.addViewDetached(badgeButton, badgeLabel);
            d_2.x(badgeLabel).z(new ConstraintBlock(0, badgeSize, corner));
            badgeLabel.setTag(765294);
        }

        d_2.x(getPasscodeLengthButton()).B(new PasscodeLambda(this, 2));
        getSkipButton().getTitleLabel().setGravity(Gravity.RIGHT);
        getSkipButton().setTintColor(UiColor.foreground.withAlpha(0.5));
        getSkipButton().setTitle(CommonUtilKt.localized("Skip", "Skip"));
        getSkipButton().setOnClickListener(new PasscodeClickListener(this, 3));
        getForgetButton().getTitleLabel().setGravity(Gravity.RIGHT);
        getForgetButton().setTintColor(UiColor.foreground.withAlpha(0.5));
        getForgetButton().setTitle(CommonUtilKt.localized("Forget Passcode?", "Forget Passcode?"));
        getForgetButton().setOnClickListener(new PasscodeClickListener(this, 4));
        getShutdownButton().setImage(new CroppedBitmap(R.drawable.shutdown));
        getShutdownButton().setOnClickListener(new PasscodeClickListener(this, 5));
        getShutdownButton().setTintColor(UiColor.foreground);
        getCameraButton().setImage(new CroppedBitmap(R.drawable.passwordcamera));
        getCameraButton().setOnClickListener(new PasscodeClickListener(this, 6));
        getCameraButton().setTintColor(UiColor.foreground);
        getDeleteButton().setImage(new CroppedBitmap(R.drawable.passworddelete));
        getDeleteButton().setOnClickListener(new PasscodeClickListener(this, 7));
        getDeleteButton().setTintColor(UiColor.foreground);
        ((UIImageView) this.logoImage.getValue()).setContentMode(Level2.ASPECT_FIT);
        // The first layout uses the asset view's current frame; onShow repeats it with the size it
        // is given.
        applyLayout(ViewExtensions.frameOf(getAssetView()).size());
        MathUtils.scaledFontSize(15.0F);
        MathUtils.scaledSize(18);

        // Hidden first, then unhidden only in the Change and Create branches when the passcode is
        // not the fake one.
        ViewExtensions.setHidden(getPasscodeLengthButton(), true);
        PasscodeMode currentMode = this.mode;
        // Picks the title by mode; the fake wording is used only when PVApplication.flag is false.
        switch (currentMode) {
            case Check:
                getTitleLabel4().setText(Localizer.text("Input Passcode"));
                break;
            case Change:
                if (this.isFake() && !PVApplication.flag)
                    getTitleLabel4().setText(Localizer.text("Change Fake Passcode"));
                else getTitleLabel4().setText(Localizer.text("Change Passcode"));
                if (!isFake())
                    ViewExtensions.setHidden(getPasscodeLengthButton(), false);
                // INVISIBLE rather than GONE keeps the camera key's slot, so the other keys do not
                // shift.
                getCameraButton().setVisibility(android.view.View.INVISIBLE);
                break;
            case Create:
                if (isFake() && !PVApplication.flag)
                    getTitleLabel4().setText(Localizer.text("Create Fake Passcode"));
                else getTitleLabel4().setText(Localizer.text("Create Passcode"));
                if (!isFake())
                    ViewExtensions.setHidden(getPasscodeLengthButton(), false);
                getCameraButton().setVisibility(android.view.View.INVISIBLE);
                break;
            default:
                // Reached only if a mode value other than the three handled cases appears.
                throw new NoWhenBranchMatchedException();
        }

        // A stored real passcode of exactly 6 characters gives six dots; null, empty or any other
        // length gives four, and that total is the length onPasscodeInput waits for.
        String realPasscode = app.prefs.AppPrefs.getRealPasscode();
        if (realPasscode != null && realPasscode.length() == 6) {
            getDotIndicator().setDotCountTotal(6);
        } else {
            getDotIndicator().setDotCountTotal(4);
        }

        // Landing: shutdown and forget are removed and skip stays. Otherwise skip is removed;
        // Check keeps forget and drops shutdown, and Create or Change keeps shutdown and drops
        // forget.
        if (this.isLanding3()) {
            getShutdownButton().setVisibility(View.GONE);
            getForgetButton().setVisibility(View.GONE);
        } else {
            if (this.mode == PasscodeMode.Check) {
                getShutdownButton().setVisibility(View.GONE);
            } else {
                getForgetButton().setVisibility(View.GONE);
            }
            getSkipButton().setVisibility(View.GONE);
        }

        ((UIImageView) this.backImage.getValue()).setOnClickListener(new PasscodeClickListener(this, 0));
        // The key string has to match the one cleared in onDestroy and the one the fingerprint
        // dialog posts its result under.
        androidx.fragment.app.FragmentKt.setFragmentResultListener(this, "FINGERPRINT_DIALOG_REQUEST_KEY", (kotlin.jvm.functions.Function2) new CallbackAdapter(16, this));
    }

    /**
     * Lays the views out again for the new size, for example after a rotation, so that margins and
     * keypad size follow the current orientation.
     */
    @Override
    public final void onShow(FloatOffset size) {
        super.onShow(size);
        applyLayout(size);
    }

    /**
     * Computes the physical diagonal; for 1080x2340 px at 400 dpi that is sqrt(2.7² + 5.85²) ≈
     * 6.44 in, so portrait is used, while 1600x2560 at 320 dpi gives sqrt(5² + 8²) ≈ 9.43 in, so
     * all orientations are allowed. With no live activity it stays at 6.0, which means portrait.
     */
    @Override
    public final OrientationMode getOrientationMode() {
        WeakReference weakRef = MainActivity.activityRef;
        double screenInches = 6.0D;
        Reference ref = MainActivity.activityRef;
        if (ref != null) {
            Activity activity = (MainActivity) ref.get();
            if (activity != null) {
                Display display = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);

                double x = Math.pow(dm.widthPixels / dm.xdpi, 2.0D);
                double y = Math.pow(dm.heightPixels / dm.ydpi, 2.0D);

                // Screen diagonal in inches
                screenInches = Math.sqrt(y + x);
            }
        }
        return (screenInches < 7.0D) ? OrientationMode.portrait : OrientationMode.all;
    }

    /**
     * Uses the same condition as onResume, and the flag makes sure the 200 ms delayed prompt is
     * scheduled only once.
     */
    @Override
    public final void onSystemUiChanged() {
        if (mode == PasscodeMode.Check && AppPrefs.prefs.getBoolean("unlock_with_fingerprint", false) && !fingerprintShown) {
            fingerprintShown = true;
            UiThread.runDelayed(200L, new DelayedCallback(5));
        }
    }

    /**
     * On API 35 and above the superclass handles system bars; below that this method makes both
     * bars transparent and draws content behind them.
     */
    @Override
    public final void applySystemUi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            super.applySystemUi();
        } else {
            if (this.view != null) {
                ViewCompat.requestApplyInsets(getAssetView());
            }

            // From Android P on, the window attributes go through MetadataReader.update and are
            // written back, since changes to the attributes object take effect only through
            // setAttributes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Activity activity = getActivity();
                WindowManager.LayoutParams lp = null;
                Window window = (activity != null) ? activity.getWindow() : null;
                if (window != null) {
                    lp = window.getAttributes();
                }

                if (lp != null) {
                    MetadataReader.update(lp);
                }

                Activity activity1 = getActivity();
                if (activity1 != null) {
                    Window wx = activity1.getWindow();
                    if (wx != null) {
                        wx.setAttributes(lp);
                    }
                }
            }

            Activity act2 = getActivity();
            if (act2 != null) {
                // Both bars are given a fully transparent colour.
                act2.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                act2.getWindow().setStatusBarColor(UiColor.base.withAlpha(0).toArgb());
                act2.getWindow().setNavigationBarColor(UiColor.base.withAlpha(0).toArgb());
            }

            Activity activity1 = getActivity();
            if (activity1 != null) {
                Window w = activity1.getWindow();
                if (w != null) {
                    View decorView = w.getDecorView();
                    if (decorView != null) {
                        // Content is drawn behind the status bar.
                        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                    }
                }
            }
        }

        // Maps all to user-chosen rotation and portrait to fixed portrait, with any other value
        // giving user landscape; each getOrientationMode call computes the diagonal again.
        if (getOrientationMode() == OrientationMode.all) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
            }
        } else if (getOrientationMode() == OrientationMode.portrait) {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE);
            }
        }
    }

    /**
     * Only Check mode feeds keys to the developer recorder; the enabled state is read before
     * inputCode so that the toast appears only when this key turns it from off to on.
     */
    public final void applyDeveloperCode(String developerCode) {
        if (this.mode == PasscodeMode.Check) {
            DeveloperSettings devSetting = DeveloperSettings.shared;
            boolean isDeveloper = devSetting.state.enabled;
            devSetting.inputCode(developerCode);
            if (!isDeveloper && devSetting.state.enabled) {
                Toast.makeText(this.requireContext(), Localizer.text("Developer Setting enabled"), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final UIButton getCameraButton() {
        return (UIButton) this.cameraButton.getValue();
    }

    public final UIButton getShutdownButton() {
        return (UIButton) this.shutdownButton.getValue();
    }

    public final UIButton getDeleteButton() {
        return (UIButton) this.deleteButton.getValue();
    }

    public final UIButton getForgetButton() {
        return (UIButton) this.forgetButton.getValue();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        Logger2.tag("PasswordFragment").logger().log(3, "onDestroy");
        // Uses the same key registered in onDismissed, so the listener does not outlive the
        // fragment.
        androidx.fragment.app.FragmentKt.clearFragmentResultListener(this, "FINGERPRINT_DIALOG_REQUEST_KEY");
    }

    @Override
    public final void onResume() {
        super.onResume();
        CommonUtilKt.onFragmentResumed(this);
        if (mode == PasscodeMode.Check && AppPrefs.prefs.getBoolean("unlock_with_fingerprint", false) && !fingerprintShown) {
            fingerprintShown = true;
            UiThread.runDelayed(200L, new DelayedCallback(5));
        }
    }

    /**
     * Runs only with a saved bundle; an unknown mode integer falls back to Check, and a missing or
     * null last password becomes "" so that the create flow treats the next entry as the first.
     */
    @Override
    public final void onViewStateRestored(Bundle bundle) {
        super.onViewStateRestored(bundle);
        if (bundle != null) {
            PasscodeMode passcodeMode;
            int i = bundle.getInt("PASSWORD_FRAGMENT_PARAM_MODE");

            if (i == PasscodeMode.Create.getValue()) {
                passcodeMode = PasscodeMode.Create;
            } else if (i == PasscodeMode.Change.getValue()) {
                passcodeMode = PasscodeMode.Change;
            } else {
                passcodeMode = PasscodeMode.Check;
            }

            this.mode = passcodeMode;
            this.isLandingDelegate.setValue(PROPERTIES[0], bundle.getBoolean("PASSWORD_FRAGMENT_PARAM_IS_LANDING"));
            this.isFakeDelegate.setValue(PROPERTIES[1], bundle.getBoolean("PASSWORD_FRAGMENT_PARAM_FAKE"));
            String string = bundle.getString("PASSWORD_FRAGMENT_PARAM_LAST_PASSWORD", "");
            this.lastPassword = string != null ? string : "";
            this.needResult = bundle.getBoolean("PASSWORD_FRAGMENT_PARAM_NEED_RESULT");
            this.fingerprintShown = bundle.getBoolean("PASSWORD_FRAGMENT_FINGERPRINT_IS_SHOWN");
        }
    }

    public final UIButton getPasscodeLengthButton() {
        return (UIButton) this.passcodeLengthButton.getValue();
    }

    public final UIButton getSkipButton() {
        return (UIButton) this.skipButton.getValue();
    }

    public final boolean isFake() {
        return (boolean) this.isFakeDelegate.getValue(PROPERTIES[1]);
    }

    public String getCurrentInput() {
        return currentInput;
    }

    /** The keypad's names for the entry and its dots. */
    public final String getInputText() {
        return getCurrentInput();
    }

    public final DotIndicatorView getPasscodeDots() {
        return getDotIndicator();
    }

    /** Each key pressed (digits, "d" for delete) also goes to the developer-mode recorder. */
    public final void onKeyPressed(String key) {
        applyDeveloperCode(key);
    }

    /** After the passcode length changed: the dots show the new length. */
    public final void updateViews() {
        updateDotCount();
    }

    public final DotIndicatorView getDotIndicator() {
        return (DotIndicatorView) dotIndicator.getValue();
    }

    public final UILabel getTitleLabel4() {
        return (UILabel) titleLabel.getValue();
    }

    public final boolean isLanding3() {
        return (boolean) this.isLandingDelegate.getValue(PROPERTIES[0]);
    }

    /** Whether this lock screen is the onboarding's passcode page (MainActivity ignores back then). */
    public final boolean isLandingMode() {
        return isLanding3();
    }

    /**
     * Stores the entry and refreshes the dots on every call. With four dots, "12" only refreshes
     * them; at "1234" Check mode compares against the stored codes, while Create or Change either
     * remembers the first entry or compares it with the confirmation.
     */
    public void onPasscodeInput(String passcode) {
        currentInput = passcode;
        updateDotCount();

        int dualPasscode;
        // Partial entries stop here, so the branches below see only full-length codes.
        if (passcode.length() != getDotIndicator().getDotCountTotal())
            return;

        if (mode == PasscodeMode.Create || mode == PasscodeMode.Change) {
            dualPasscode = 0;
        } else {
            inputPending = false;
            // The real code is compared first, so if real and fake were equal the real path would
            // win; each match waits 300 ms before its callback runs.
            if (passcode.equals(app.prefs.AppPrefs.getRealPasscode())) {
                CommonUtilKt.logEvent("PasswordFragment", java.util.Collections.<String, Object>singletonMap("result", "enterpass:real"));
                UiThread.runDelayed(300L, new PasscodeViewCallback(this, 18));
                return;
            }

            if (passcode.equals(app.prefs.AppPrefs.getFakePasscode())) {
                CommonUtilKt.logEvent("PasswordFragment", java.util.Collections.<String, Object>singletonMap("result", "enterpass:fake"));
                UiThread.runDelayed(300L, new PasscodeViewCallback(this, 19));
                return;
            }

            CommonUtilKt.logEvent("PasswordFragment", java.util.Collections.<String, Object>singletonMap("result", "enterpass:wrong"));
            // Shakes the dots horizontally through 60, -55, 30 and -25 px over 500 ms; callback 21
            // is scheduled after the same 500 ms, so it runs once the shake ends.
            ObjectAnimator animator = ObjectAnimator.ofFloat(getDotIndicator(), "translationX", 0, 60, -55, 30, -25, 0);
            animator.setDuration(500L);
            animator.start();

            UiThread.runDelayed(500L, new PasscodeViewCallback(this, 21));
            return;
        }

        // First entry of a create or change: it is stored and coroutine variant 0 starts to ask
        // for the confirmation.
        if (Intrinsics.areEqual(lastPassword, "")) {
            lastPassword = passcode;
            inputPending = false;
            BuildersKt.launch(GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new PasscodeCoroutine(this, null, 0));
            return;
        }

        // dualPasscode becomes 1 when a confirmed code equals the stored code of the other kind;
        // for example, confirming fake "1234" while the real code is "1234" is rejected.
        if (Intrinsics.areEqual(lastPassword, passcode)) {
            if (isFake()) {
                dualPasscode = passcode.equals(app.prefs.AppPrefs.getRealPasscode()) ? 1 : 0;
            } else {
                dualPasscode = passcode.equals(app.prefs.AppPrefs.getFakePasscode()) ? 1 : 0;
            }
        } else {
            dualPasscode = 0;
        }

        // Saves only when both entries match and the code does not clash with the other kind.
        if (Intrinsics.areEqual(lastPassword, passcode) && dualPasscode == 0) {
            inputPending = false;
            if (isFake() && !PVApplication.flag)
                getTitleLabel4().setText(Localizer.text("Fake Passcode Saved"));
            else getTitleLabel4().setText(Localizer.text("Passcode Saved"));
            if (isFake())
                app.prefs.AppPrefs.setFakePasscode(passcode);
            else {
                app.prefs.AppPrefs.setRealPasscode(passcode);

                // A fake code with a different length from the new real code is cleared, because
                // the dot total follows the real code's length; for example, real "123456" with
                // fake "1234" removes the fake code.
                if (app.prefs.AppPrefs.getFakePasscode() != null && !Intrinsics.areEqual(app.prefs.AppPrefs.getFakePasscode(), "") && app.prefs.AppPrefs.getFakePasscode().length() != app.prefs.AppPrefs.getRealPasscode().length()) {
                    app.prefs.AppPrefs.setFakePasscode(null);
                    Toast.makeText(requireContext(), Localizer.text("Fake Passcode disabled"), Toast.LENGTH_SHORT).show();
                }
            }
            BuildersKt.launch(GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new PasscodeCoroutine(this, null, 1));
        } else {
            // Either a clash (dualPasscode 1) or a mismatch; both reset lastPassword, so the next
            // full entry counts as a new first entry.
            inputPending = false;
            if (dualPasscode != 0) {
                if (PVApplication.flag) {
                    Toast.makeText(this.requireContext(), Localizer.text("Invalid passcode"), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this.requireContext(), Localizer.text("Real passcode can not be the same as fake passcode"), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this.requireContext(), Localizer.text("Passcode not match"), Toast.LENGTH_SHORT).show();
            }
            lastPassword = "";
            BuildersKt.launch(GlobalScope.INSTANCE, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new PasscodeCoroutine(this, null, 2));
        }
    }

    /**
     * Fills as many dots as currentInput has characters, so an empty input shows no filled dots.
     */
    public final void updateDotCount() {
        DotIndicatorView dot = getDotIndicator();
        String input = this.getCurrentInput();
        dot.setDotCount(input.length());
    }

    /**
     * Every size is a dp value times PVApplication.density, rounded; at density 3 the 90 dp top
     * margin is 270 px, and on screens over 7 in it becomes 555 px in portrait and 390 px in
     * landscape.
     */
    public final void applyLayout(FloatOffset screenSize) {
        double screenInches = 6.0D;
        float density = PVApplication.density;
        Reference ref = MainActivity.activityRef;
        if (ref != null) {
            Activity activity = (MainActivity) ref.get();
            if (activity != null) {
                Display display = activity.getWindowManager().getDefaultDisplay();
                DisplayMetrics dm = new DisplayMetrics();
                display.getMetrics(dm);

                double x = Math.pow(dm.widthPixels / dm.xdpi, 2.0D);
                double y = Math.pow(dm.heightPixels / dm.ydpi, 2.0D);

                // Screen diagonal in inches
                screenInches = Math.sqrt(y + x);
            }
        }

        // Holds the diagonal in inches, not a height; 7.0 is the threshold used both here and in
        // getOrientationMode.
        double screenHeight = screenInches;
        float smallButtonHeight = PixelMath.round((44 * density));
        float lineHeight = PixelMath.round((200 * density));
        float forgetFontSize = PixelMath.round((15 * density));
        float seekBarWidth2 = PixelMath.round((44 * density));
        float buttonHeight4 = PixelMath.round((100 * density));
        float buttonFontSize = PixelMath.round((15 * density));
        float contentHeight = PixelMath.round((18 * density));

        FloatRef topMargin = new FloatRef();
        topMargin.element = PixelMath.round((90 * density));
        if (screenHeight > 7.0D) {
            if (screenSize.width < screenSize.height) {
                topMargin.element = PixelMath.round((185 * density));
            } else {
                topMargin.element = PixelMath.round((130 * density));
            }
        }

        float logoSize = PixelMath.round((81 * density));
        float seekBarWidth1 = PixelMath.round((32 * density));
        PixelMath.round((22 * density));

        FloatRef keypadMargin = new FloatRef();
        keypadMargin.element = PixelMath.round((40 * density));
        if (screenHeight > 7.0D) {
            if (screenSize.width < screenSize.height) {
                keypadMargin.element = PixelMath.round((75 * density));
            } else {
                keypadMargin.element = PixelMath.round((45 * density));
            }
        }

        FloatRef keypadSize = new FloatRef();
        keypadSize.element = PixelMath.round((328 * density));
        float dotHeight = PixelMath.round((17 * density));
        // (144 - 17·4) / 3 ≈ 25.33 dp between dots, so four 17 dp dots and three gaps span exactly
        // 144 dp; at density 3 that is 76 px.
        float buttonSpacing = PixelMath.round((((Integer) 144).floatValue() - ((Integer) 17).floatValue() * 4) / 3 * density);
        // Portrait-only screens use the longer side of the safe area
        float availableHeight = (screenHeight < 7.0D) ? Math.max((ViewExtensions.frameOf(getAssetView().getSafeAreaLayoutGuide())).height, (ViewExtensions.frameOf(getAssetView().getSafeAreaLayoutGuide())).width) : (ViewExtensions.frameOf(getAssetView().getSafeAreaLayoutGuide())).height;

        FloatRef spacing = new FloatRef();
        // The leftover height is split into three equal gaps. Example at density 3: 2200 - (270 +
        // 120 + 243 + 96 + 51 + 984) = 436, giving a spacing of 145.
        spacing.element = PixelMath.round((availableHeight - topMargin.element - keypadMargin.element - logoSize - seekBarWidth1 - dotHeight - keypadSize.element) / 3.0f);

        // Not enough room: shrink the top margin first, then the keypad
        if (spacing.element < 0.0F) {
            topMargin.element = PixelMath.round((52 * density));
            spacing.element = PixelMath.round((availableHeight - topMargin.element - keypadMargin.element - logoSize - seekBarWidth1 - dotHeight - keypadSize.element) / 3.0F);
            if (spacing.element < 0.0F) {
                // The keypad shrinks by three times the overflow plus 12 px, so the recomputed
                // spacing comes out at about +4 px; for example, a spacing of -20 turns a 984 px
                // keypad into 912 px.
                keypadSize.element = spacing.element * 3.0F + keypadSize.element - 12;
                spacing.element = PixelMath.round((availableHeight - topMargin.element - keypadMargin.element - logoSize - seekBarWidth1 - dotHeight - keypadSize.element) / 3.0F);
            }
        }

        float buttonHeight2 = 82;
        // One keypad row is a quarter of the keypad size, and the button height scales by 110/82;
        // a 984 px keypad gives cell 246 and button height 330.
        float cellSize = keypadSize.element / 4;
        float buttonHeight1 = PixelMath.round((110 * (cellSize / buttonHeight2)));
        // Used as the digit title font size for every button in allButtons.
        float buttonHeight = PixelMath.round((32 * density));

        d_2.x(getPasscodeLengthButton()).B(new PasscodeLambda(this, 0));
        // Every key's layout block receives the same pair: h2 the scaled button height and h3 the
        // cell size.
        float h3 = cellSize;
        float h2 = buttonHeight1;
        getPasscodeLengthButton().getTitleLabel().setFont(new WeightedLabel(Float.valueOf(buttonFontSize), FontWeight.regular));

        d_2.x(getPasscodeLengthButton().getTitleLabel()).B(new ConstraintStyler(contentHeight, 18));
        d_2.x(getSkipButton()).B(new ButtonStateLambda(buttonHeight4, seekBarWidth2, this, 6));
        d_2.x(getSkipButton().getTitleLabel()).B(new ConstraintStyler(contentHeight, 19));
        getSkipButton().getTitleLabel().setFont(new WeightedLabel(Float.valueOf(buttonFontSize), FontWeight.regular));
        d_2.x(getForgetButton()).B(new ButtonStateLambda(lineHeight, smallButtonHeight, this, 7));
        getForgetButton().getTitleLabel().setFont(new WeightedLabel(Float.valueOf(forgetFontSize), FontWeight.regular));
        d_2.x(getForgetButton().getTitleLabel()).B(new ReceiveLayoutBlock(27));
        d_2.x((UIImageView) this.logoImage.getValue()).B(new ReceiveLayoutBlock(28));
        d_2.x((UIImageView) this.backImage.getValue()).B(new LayoutApplier(logoSize, logoSize, topMargin, 1));
        d_2.x(getTitleLabel4()).B(new ImageViewStateLambda(seekBarWidth1, this, spacing, 0));
        getTitleLabel4().setFont(new WeightedLabel(Float.valueOf(MathUtils.scaledFontSize(17.0F)), FontWeight.medium));
        d_2.x(getDotIndicator()).B(new ImageViewStateLambda(dotHeight, this, spacing, 1));
        getDotIndicator().setIndicatorInterval(buttonSpacing);
        // The container is given three button heights plus the keypad size and margin; the
        // closures receive the FloatRef objects themselves, so they read the final values after
        // any shrinking above.
        d_2.x((UIView) this.keypadContainer.getValue()).B(new ViewLayoutAction(buttonHeight1 * 3.0F, keypadSize, this, keypadMargin));
        // The blocks in digit order (allButtons): 1-3 the top row, 0 between the camera and delete keys below 7-9.
        d_2.x((UIButton) this.keypadButton0.getValue()).B(new ConstraintLayoutUpdater(h2, h3, 8));
        d_2.x((UIButton) this.keypadButton1.getValue()).B(new ConstraintLayoutUpdater(h2, h3, 9));
        d_2.x((UIButton) this.keypadButton2.getValue()).B(new ConstraintLayoutUpdater(h2, h3, 10));
        d_2.x((UIButton) this.keypadButton3.getValue()).B(new ConstraintLayoutUpdater(h2, h3, 11));
        d_2.x((UIButton) this.keypadButton4.getValue()).B(new ButtonStateLambda(h2, h3, this, 0));
        d_2.x((UIButton) this.keypadButton5.getValue()).B(new ButtonStateLambda(h2, h3, this, 1));
        d_2.x((UIButton) this.keypadButton6.getValue()).B(new ButtonStateLambda(h2, h3, this, 2));
        d_2.x((UIButton) this.keypadButton7.getValue()).B(new ButtonStateLambda(h2, h3, this, 3));
        d_2.x((UIButton) this.keypadButton8.getValue()).B(new ButtonStateLambda(h2, h3, this, 4));
        d_2.x((UIButton) this.keypadButton9.getValue()).B(new ButtonStateLambda(h2, h3, this, 5));

        // The font is set for each digit in allButtons; delete and camera show images and get no
        // title font.
        for (UIButton button : (List<UIButton>) this.allButtons.getValue()) {
            button.getTitleLabel().setFont(new WeightedLabel(Float.valueOf(buttonHeight), FontWeight.regular));
        }

        d_2.x(getCameraButton()).B(new ConstraintLayoutUpdater(h2, h3, 12));
        d_2.x(getCameraButton().getImageView()).B(new ReceiveLayoutBlock(24));
        d_2.x(getDeleteButton()).B(new ConstraintLayoutUpdater(h2, h3, 13));
        d_2.x(getDeleteButton().getImageView()).B(new ReceiveLayoutBlock(25));
        d_2.x(getShutdownButton()).B(new PasscodeLambda(this, 1));
        d_2.x(getShutdownButton().getImageView()).B(new ReceiveLayoutBlock(26));
    }
}
