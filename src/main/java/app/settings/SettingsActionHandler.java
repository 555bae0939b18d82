/*
 * Runs one of many small settings-screen actions through one class, chosen by the int kind given
 * at construction. These include layout-constraint blocks for setting cells and rows, analytics
 * events for dismissed pro prompts, and developer-menu jobs that seed, insert or move test assets.
 * The rest are About-section actions: feedback, share, rate, privacy policy and terms. The
 * argument passed to invoke changes type by kind: a ConstraintMaker, a fragment, an Integer or a
 * Boolean. Some kinds build further handlers (5, 10, 27, 28) as their own completion or button
 * callbacks. Kinds with no case, such as 11 and 15 to 17, reach the default branch.
 */
package app.settings;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import cn.evnemex.pv.database.VaultDatabase;
import app.ui3.Analytics;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.FontStateFlow;
import app.ui3.Localizer;
import app.ui3.SelectionScope;
import app.feedback.FeedbackFragment;
import logging.AppLogger;
import logging.Logger2;
import app.settings2.SettingSection;
import sync.SyncCoordinator;
import preview.PreviewStore;
import app.util.StringUtils;
import app.prefs.AppPrefs;
import app.ui.ConstraintMaker;
import app.ui.MaintenanceTask;
import app.ui.TransitionFragment;
import app.ui.ViewConstraint;
import app.util.MathUtils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import java.util.Arrays;
import java.util.Map;

/**
 * Implementing both Function1 and AdListener lets one instance serve as a Kotlin lambda or as a
 * listener; handle, onResult and invoke all end in the same switch.
 */
public final class SettingsActionHandler implements kotlin.jvm.functions.Function1, AdListener {
    /** Runs this action with its argument (invoke under the caller's name). */
    public final Object handle(Object arg) {
        return invoke(arg);
    }

    // Selects which callback body b runs.
    public final int kind;

    /**
     * The kind must match the argument type callers later pass, since each case casts obj without
     * checking.
     */
    public SettingsActionHandler(int i) {
        this.kind = i;
    }

    /** A developer job's result (kinds 5 and 10) as its listener hears it. */
    @Override
    public final void onResult(Object result) {
        invoke(result);
    }

    @Override
    public final Object invoke(Object obj) {
        // Each case returns the shared Unit instance, so callers always get Unit back whatever the
        // kind.
        int i = this.kind;
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        switch (i) {
            case 0:
                {
                    // Kind 0 only reads cellHeight into an unused local and has no other effect.
                    int cellHeight = SettingsFragment.cellHeight;
                    return unit;
                }
            case 1:
                {
                    ConstraintMaker make = (ConstraintMaker) obj;
                    int cellHeight = SettingsFragment.cellHeight;
                    // Kinds 1 and 3 build the same layout: a 70dp square, 10dp below the parent's
                    // top edge, centred horizontally.
                    make.size.equalTo(MathUtils.dp(70));
                    make.top.equalToSuperview().offset(MathUtils.dp(10));
                    make.centerX.centerInSuperview();
                    return unit;
                }
            case 2:
                {
                    ConstraintMaker maker = (ConstraintMaker) obj;
                    int cellHeight = SettingsFragment.cellHeight;
                    // Pins a 3dp-tall bar to the parent's bottom edge, spanning from leading to
                    // trailing edge.
                    maker.leading.equalToSuperview();
                    maker.bottom.equalToSuperview();
                    maker.height.equalTo(MathUtils.dp(3));
                    maker.trailing.equalToSuperview();
                    return unit;
                }
            case 3:
                {
                    ConstraintMaker make = (ConstraintMaker) obj;
                    int cellHeight = SettingsFragment.cellHeight;
                    make.size.equalTo(MathUtils.dp(70));
                    make.top.equalToSuperview().offset(MathUtils.dp(10));
                    make.centerX.centerInSuperview();
                    return unit;
                }
            case 4:
                {
                    int cellHeight = SettingsFragment.cellHeight;
                    Logger2 logger = Analytics.eventSink;
                    // The event is sent with a null parameter map, so only its name is recorded.
                    CommonUtilKt.logEvent("change_child_album_style_pro_cancel", null);
                    return unit;
                }
            case 5:
                {
                    // Kind 5 is the result callback that kind 9 creates; obj is the count of moved
                    // assets. The count, the message prefix and the "DeveloperVc" tag go to t_2.r
                    // together.
                    int intValue = (Integer) obj;
                    PreviewStore companion = DeveloperSettingsFragment.Companion;
                    com.google.android.gms.internal.measurement.t_2.r(intValue,
                            "Developer: moveRandomAssetsToRecentlyDeleted -> moved ", "DeveloperVc");
                    return unit;
                }
            case 6:
                {
                    DeveloperSettingsFragment vc = (DeveloperSettingsFragment) obj;
                    PreviewStore companion = DeveloperSettingsFragment.Companion;
                    // The one alert is stored in both memoryTestState and progressValue on the
                    // fragment, so either field reaches the same dialog. Its progress and subtitle
                    // start at 0.
                    AlertViewController alertVC = new AlertViewController();
                    vc.memoryTestState = alertVC;
                    vc.progressValue = alertVC;
                    alertVC.setProgressValue(0);
                    alertVC.resetProgress();
                    alertVC.setTitle("Seeding test assets ...");
                    alertVC.setSubtitle("0");
                    // This flag object is shared by the Cancel button's StopSeedingAction and the
                    // CloudSetupAction passed to show, so both read and write the same stopped
                    // state.
                    kotlin.jvm.internal.Ref.BooleanRef seedingStopped = new kotlin.jvm.internal.Ref.BooleanRef();
                    String string = Localizer.localized("Cancel");
                    ButtonVariant buttonVariant = ButtonVariant.CANCEL;
                    // Kind 6 pairs StopSeedingAction kind 1 with CloudSetupAction kind 0; kind 7
                    // below swaps them to 0 and 1.
                    StopSeedingAction stopAction = new StopSeedingAction(seedingStopped, 1);
                    alertVC.addAction(new ButtonConfig(string, buttonVariant, false, stopAction));
                    alertVC.show(vc, new CloudSetupAction(seedingStopped, alertVC, 0));
                    return unit;
                }
            case 7:
                {
                    DeveloperSettingsFragment vc = (DeveloperSettingsFragment) obj;
                    PreviewStore companion = DeveloperSettingsFragment.Companion;
                    // Kind 7 matches kind 6 step for step; only the title and the kind numbers of
                    // the two actions differ.
                    AlertViewController alertVC = new AlertViewController();
                    vc.memoryTestState = alertVC;
                    vc.progressValue = alertVC;
                    alertVC.setProgressValue(0);
                    alertVC.resetProgress();
                    alertVC.setTitle("Seeding first TestCity assets ...");
                    alertVC.setSubtitle("0");
                    kotlin.jvm.internal.Ref.BooleanRef seedingStopped = new kotlin.jvm.internal.Ref.BooleanRef();
                    String string = Localizer.localized("Cancel");
                    ButtonVariant buttonVariant = ButtonVariant.CANCEL;
                    StopSeedingAction stopAction = new StopSeedingAction(seedingStopped, 0);
                    alertVC.addAction(new ButtonConfig(string, buttonVariant, false, stopAction));
                    alertVC.show(vc, new CloudSetupAction(seedingStopped, alertVC, 1));
                    return unit;
                }
            case 8:
                {
                    PreviewStore companion = DeveloperSettingsFragment.Companion;
                    // The handler with kind 10 becomes the coroutine's completion callback and
                    // logs the Boolean result it receives.
                    SettingsActionHandler onInserted = new SettingsActionHandler(10);
                    SharedPreferences preferences = AppPrefs.preferences;
                    boolean debugEnabled = PVApplication.flag;
                    // Runs MemoryTestDataCoroutine variant 0 on the background dispatcher, passing
                    // PVApplication.flag as its first argument.
                    FontStateFlow.launch(BlockingDispatcher.background, new MemoryTestDataCoroutine(debugEnabled, onInserted, null, 0));
                    return unit;
                }
            case 9:
                {
                    PreviewStore companion = DeveloperSettingsFragment.Companion;
                    // Kind 9 mirrors kind 8 but runs coroutine variant 1 and hands its moved-asset
                    // count to a kind 5 handler.
                    SettingsActionHandler onMoved = new SettingsActionHandler(5);
                    SharedPreferences preferences = AppPrefs.preferences;
                    boolean debugEnabled = PVApplication.flag;
                    FontStateFlow.launch(BlockingDispatcher.background, new MemoryTestDataCoroutine(debugEnabled, onMoved, null, 1));
                    return unit;
                }
            case 10:
                {
                    boolean booleanValue = (Boolean) obj;
                    PreviewStore companion = DeveloperSettingsFragment.Companion;
                    // Kind 10 receives the Boolean that kind 8's insert job reports and writes it
                    // to the debug log under "DeveloperVc".
                    CommonUtilKt.logDebug("DeveloperVc", "Developer: insertOneRandomAsset -> " + booleanValue);
                    return unit;
                }
            case 12:
                {
                    ConstraintMaker maker = (ConstraintMaker) obj;
                    int cellHeight = SettingsFragment.cellHeight;
                    // Kind 12 makes a header 145dp tall that spans the parent's full width and is
                    // pinned to its top.
                    maker.width.matchSuperview();
                    maker.height.equalTo(MathUtils.dp(145));
                    maker.top.pinToSuperview();
                    return unit;
                }
            case 13:
                {
                    ConstraintMaker maker = (ConstraintMaker) obj;
                    int rowHeight = ButtonRowHolder.rowHeight;
                    // The top offset of 2 is passed raw, not through MathUtils.dp like the other
                    // offsets in this class.
                    maker.width.equalTo(-2);
                    maker.trailing.equalToSuperview();
                    maker.top.equalToSuperview().offset(2);
                    maker.height.matchSuperview();
                    return unit;
                }
            case 14:
                {
                    ConstraintMaker maker = (ConstraintMaker) obj;
                    int rowHeight = ButtonRowHolder.rowHeight;
                    maker.centerY.centerInSuperview();
                    maker.leading.equalToSuperview().offset(MathUtils.dp(10));
                    // The negative trailing offset insets the right edge by the same 10dp as the
                    // left edge, leaving the view vertically centred with 10dp margins on each
                    // side.
                    maker.trailing.equalToSuperview().offset(-MathUtils.dp(10));
                    maker.width.equalTo(-2);
                    return unit;
                }
            case 18:
                {
                    Logger2 logger = Analytics.eventSink;
                    // Kinds 18 and 19 log the identical event name, so analytics cannot tell them
                    // apart.
                    CommonUtilKt.logEvent("setting_down_cloud_pro_cancel", null);
                    return unit;
                }
            case 19:
                {
                    Logger2 logger = Analytics.eventSink;
                    CommonUtilKt.logEvent("setting_down_cloud_pro_cancel", null);
                    return unit;
                }
            case 20:
                {
                    Logger2 logger = Analytics.eventSink;
                    // Kind 20 logs the upload-side counterpart of the download cancel event used
                    // by kinds 18 and 19.
                    CommonUtilKt.logEvent("setting_up_cloud_pro_cancel", null);
                    return unit;
                }
            case 21:
                {
                    // For kinds 21 to 26, obj must be a SettingsFragment; the cast throws
                    // ClassCastException otherwise.
                    TransitionFragment settingController = (SettingsFragment) obj;
                    AppLogger.withTag("PVAboutSettingSection").logger().log(3, "feedback touched");
                    // Pushes a new FeedbackFragment onto the settings fragment's navigation stack.
                    settingController.pushFragment(new FeedbackFragment(0), true);
                    return unit;
                }
            case 22:
                {
                    Fragment fragment = (SettingsFragment) obj;
                    AppLogger.withTag("PVAboutSettingSection").logger().log(3, "share touched");
                    // Builds a plain-text SEND intent whose subject is the app name and whose text
                    // is the share link.
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    // The share target opens as its own task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                    PVApplication instance = PVApplication.instance;
                    String string = com.bumptech.glide.AppContext.get().getResources().getString(R.string.app_name);
                    intent.putExtra("android.intent.extra.SUBJECT", string);
                    intent.putExtra("android.intent.extra.TEXT", "https://share.example/app");
                    // Wrapping the intent in a chooser titled "PV" makes the system show the
                    // target picker every time.
                    fragment.startActivity(Intent.createChooser(intent, "PV"));
                    return unit;
                }
            case 23:
                {
                    Fragment fragment = (SettingsFragment) obj;
                    AppLogger.withTag("PVAboutSettingSection").logger().log(3, "rate touched");
                    PVApplication instance = PVApplication.instance;
                    Map stores = com.bumptech.glide.AppContext.appStores();
                    // The "tencent" store entry is preferred when present, with "googlePlay" as
                    // the fallback. kotlin.jvm.internal.Intrinsics.d below runs on each lookup before it is used,
                    // including url, packageName and appStoreName.
                    Map store = (Map) stores.get("tencent");
                    if (store == null) {
                        store = (Map) stores.get("googlePlay");
                    }
                    // If neither store entry exists, or any of the three keys below is missing,
                    // checkNotNull throws NullPointerException before any intent is built.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(store);
                    Object urlValue = store.get("url");
                    kotlin.jvm.internal.Intrinsics.checkNotNull(urlValue);
                    String url = (String) urlValue;
                    Object packageValue = store.get("packageName");
                    kotlin.jvm.internal.Intrinsics.checkNotNull(packageValue);
                    String packageName = (String) packageValue;
                    Object storeNameValue = store.get("appStoreName");
                    kotlin.jvm.internal.Intrinsics.checkNotNull(storeNameValue);
                    String appStoreName = (String) storeNameValue;
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    // Restricting the intent to the store's package means startActivity throws
                    // ActivityNotFoundException when that store app is absent, instead of opening
                    // some other handler.
                    intent.setPackage(packageName);
                    try {
                        fragment.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        // The failure is logged with the exception's message.
                        String errorMessage = StringUtils.concat("rate us, e = ", e.getLocalizedMessage());
                        AppLogger.withTag("PVAboutSettingSection").logger().log(6, errorMessage);
                        // The localized template is filled with appStoreName, so the toast names
                        // the missing store app.
                        String message = String.format(Localizer.localized("xxx is not installed"), Arrays.copyOf(new Object[]{appStoreName}, 1));
                        Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show();
                    }
                    return unit;
                }
            case 24:
                {
                    TransitionFragment settingController = (SettingsFragment) obj;
                    Logger2 logger = Analytics.eventSink;
                    CommonUtilKt.logEvent("setting_developer_click", null);
                    CommonUtilKt.logDebug("PVAboutSettingSection", "Developer Setting");
                    settingController.pushFragment(new DeveloperSettingsFragment(), true);
                    return unit;
                }
            case 25:
                {
                    SettingsFragment settingController = (SettingsFragment) obj;
                    // The privacy policy URL is read from the localized string table rather than
                    // fixed in code.
                    Uri uri = Uri.parse(Localizer.localized("PrivacyUrl"));
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    // Catching Throwable covers a missing browser and any other launch failure;
                    // either way the user gets an error alert rather than a crash.
                    try {
                        settingController.startActivity(intent);
                    } catch (Throwable e) {
                        CommonUtilKt.logDebug("PVAboutSettingSection", CommonUtilKt.stackTraceString(e));
                        AlertViewController alert = new AlertViewController();
                        alert.setTitle(Localizer.localized("Error"));
                        String string = Localizer.localized("OK");
                        ButtonVariant defaultVariant = ButtonVariant.FILLED;
                        ButtonVariant buttonVariant = ButtonVariant.FILLED;
                        // The OK button's handler has kind 28, which returns Unit and does nothing
                        // else.
                        SettingsActionHandler onOk = new SettingsActionHandler(28);
                        alert.addAction(new ButtonConfig(string, buttonVariant, true, onOk));
                        TransitionFragment.present(settingController, alert, null, null, null, 62);
                    }
                    return unit;
                }
            case 26:
                {
                    SettingsFragment settingController = (SettingsFragment) obj;
                    // Kind 26 repeats kind 25 with the TermsUrl string and a kind 27 handler for
                    // the OK button.
                    Uri uri = Uri.parse(Localizer.localized("TermsUrl"));
                    Intent intent = new Intent("android.intent.action.VIEW", uri);
                    try {
                        settingController.startActivity(intent);
                    } catch (Throwable e) {
                        CommonUtilKt.logDebug("PVAboutSettingSection", CommonUtilKt.stackTraceString(e));
                        AlertViewController alert = new AlertViewController();
                        alert.setTitle(Localizer.localized("Error"));
                        String string = Localizer.localized("OK");
                        ButtonVariant defaultVariant = ButtonVariant.FILLED;
                        ButtonVariant buttonVariant = ButtonVariant.FILLED;
                        SettingsActionHandler onOk = new SettingsActionHandler(27);
                        alert.addAction(new ButtonConfig(string, buttonVariant, true, onOk));
                        TransitionFragment.present(settingController, alert, null, null, null, 62);
                    }
                    return unit;
                }
            // Kinds 27 and 28 are no-op callbacks for the OK buttons of the error alerts shown by
            // kinds 26 and 25.
            case 27:
                return unit;
            case 28:
                return unit;
            // Any kind without its own case, including 11 and 15 to 17, launches a MaintenanceTask
            // in a new SelectionScope.
            default:
                {
                    ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
                    SelectionScope.launchInScope(new SelectionScope(), new MaintenanceTask(2, null, 3));
                    return unit;
                }
        }
    }

    /**
     * Sets kind the same way as the single-argument constructor; the settingSection argument is
     * not stored.
     */
    public SettingsActionHandler(SettingSection settingSection, int i) {
        this.kind = i;
    }
}
