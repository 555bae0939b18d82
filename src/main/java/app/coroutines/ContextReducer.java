/*
 * Packs many unrelated two-argument callbacks into one Function2 whose behaviour is fixed by the
 * opcode given at construction. invoke casts both arguments to the types the chosen case expects,
 * so each opcode must be paired with matching argument types or a ClassCastException follows.
 * Cases cover coroutine-context folding, album-id equality tests, sort comparators, settings
 * switch handlers that write preferences, a cloud batch-delete result check, a geohash location
 * lookup and a network request. Several cases read or write static state such as AppPrefs.prefs,
 * MainActivity.activityRef and ListUtils.cachedFlag, and any throwable raised by a case leaves
 * invoke unchanged.
 */
package app.coroutines;

import app.settings2.FragmentResultCallback;
import app.settings2.SettingAction;

import app.albumlist.AlbumListFragment;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonStyle;

import android.content.SharedPreferences;
import android.view.Window;

import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks;

import kotlinx.coroutines.BuildersKt;

import app.cloud2.AlbumWithOrderDeleteHasId;
import app.cloud2.CloudStatusUtility;
import app.cloud2.CloudSyncManager;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import cn.evnemex.pv.PVApplication;

import app.ui3.Analytics;
import app.ui3.CommonUtilKt;
import app.ui3.JsonValue;
import app.ui3.Localizer;
import app.ui3.ThumbnailUtils;
import app.ui3.TintedSwitch;

import settings.SettingsManager;

import androidx.sqlite.db.SimpleSQLiteQuery;

import vault2.CloudItem;

import app.firebase.ListUtils;

import vault.VaultHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;

import kotlin.jvm.functions.Function1;

import app.vault3.GeoDatabaseHolder;
import app.vault3.LocationInfo;

import app.passcode.PasswordFragment;

import logging.EventLogger;

import app.passcode.PasscodeMode;

import app.settings.AppIcon;
import app.settings.SettingsViewController;
import app.settings.ThemePickerFragment;
import app.settings.VipPurchaseHandler;
import cloud.rallalin.CloudAccountPair;

import app.util.StringUtils;

import app.prefs.AppPrefs;
import app.ui.SystemUiFragment;
import app.ui.CallbackWrapper;
import ui.CoroutineBlock;
import app.ui.MainActivity;
import app.ui.AsyncUtils;
import app.ui.TransitionFragment;

import app.vault2.CloudEntry;
import app.vault2.QueryDispatcher;
import app.vault2.VaultAsset;

import org.json.JSONObject;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Holds no state beyond opcode; everything else reaches a case through its two arguments or
 * through static fields.
 */
public final class ContextReducer implements Function2 {
    /**
     * Selects the branch in invoke: 0 to 25 each have their own case, and any other value,
     * negative ones included, runs the default album comparator.
     */
    public final int opcode;

    /**
     * The value is not range-checked here; an unexpected opcode only shows up as the default
     * comparator branch when invoke runs.
     */
    public ContextReducer(int i) {
        this.opcode = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Wrapping the whole switch lets any throwable from a case, checked or not, pass out of
        // invoke, whose signature declares no exceptions.
        try {
            SystemUiFragment passcodeFragment;
            // Shared result flag for the album-id cases; it starts false, so unequal ids answer
            // false.
            boolean z = false;
            switch (this.opcode) {
                // Folding step that renders elements as a comma-separated list: with acc "" and
                // element A the result is A's own text, then acc "A" with element B gives "A, B".
                case 0:
                    String acc = (String) obj;
                    CoroutineContext.Element element = (CoroutineContext.Element) obj2;
                    // Null arguments fail fast with an exception naming the parameter, as in the
                    // other cases that call this check.
                    Intrinsics.checkNotNullParameter(acc, "acc");
                    Intrinsics.checkNotNullParameter(element, "element");
                    if (acc.length() != 0) {
                        return acc + ", " + element;
                    }
                    return element.toString();
                // Folding step for merging contexts, applied once per element of the context being
                // added.
                case 1:
                    CoroutineContext acc2 = (CoroutineContext) obj;
                    CoroutineContext.Element element2 = (CoroutineContext.Element) obj2;
                    Intrinsics.checkNotNullParameter(acc2, "acc");
                    Intrinsics.checkNotNullParameter(element2, "element");
                    // Removing the element's key first means the incoming element replaces any
                    // older entry with the same key instead of sitting beside it.
                    CoroutineContext minusKey = acc2.minusKey(element2.getKey());
                    EmptyCoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;
                    // When nothing but that key was in acc, the element alone is the result.
                    if (minusKey != emptyContext) {
                        ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
                        ContinuationInterceptor interceptorElement = minusKey.get(interceptorKey);
                        // Without an interceptor in the remainder, the element is simply combined
                        // with it.
                        if (interceptorElement == null) {
                            return new CombinedContext(element2, minusKey);
                        }
                        // An interceptor is taken out and passed as the first argument of the
                        // outermost CombinedContext, so each merge keeps it at the outer level;
                        // with nothing else left it is paired directly with the element.
                        CoroutineContext minusKey2 = minusKey.minusKey(interceptorKey);
                        if (minusKey2 == emptyContext) {
                            return new CombinedContext(interceptorElement, (CoroutineContext) element2);
                        }
                        return new CombinedContext(interceptorElement, new CombinedContext(element2, minusKey2));
                    }
                    return element2;
                // Equality predicate on album ids: Boolean true only when both assets carry the
                // same albumId. Opcodes 3, 4, 5, 21 and 25 run the identical test.
                case 2:
                    VaultAsset it1 = (VaultAsset) obj;
                    VaultAsset it2 = (VaultAsset) obj2;
                    Intrinsics.checkNotNullParameter(it1, "it1");
                    Intrinsics.checkNotNullParameter(it2, "it2");
                    if (it1.albumId == it2.albumId) {
                        z = true;
                    }
                    return Boolean.valueOf(z);
                // Same album-id test as opcode 2.
                case 3:
                    VaultAsset it12 = (VaultAsset) obj;
                    VaultAsset it22 = (VaultAsset) obj2;
                    Intrinsics.checkNotNullParameter(it12, "it1");
                    Intrinsics.checkNotNullParameter(it22, "it2");
                    if (it12.albumId == it22.albumId) {
                        z = true;
                    }
                    return Boolean.valueOf(z);
                // Same album-id test as opcode 2.
                case 4:
                    VaultAsset it13 = (VaultAsset) obj;
                    VaultAsset it23 = (VaultAsset) obj2;
                    Intrinsics.checkNotNullParameter(it13, "it1");
                    Intrinsics.checkNotNullParameter(it23, "it2");
                    if (it13.albumId == it23.albumId) {
                        z = true;
                    }
                    return Boolean.valueOf(z);
                // Same album-id test as opcode 2.
                case 5:
                    VaultAsset it14 = (VaultAsset) obj;
                    VaultAsset it24 = (VaultAsset) obj2;
                    Intrinsics.checkNotNullParameter(it14, "it1");
                    Intrinsics.checkNotNullParameter(it24, "it2");
                    if (it14.albumId == it24.albumId) {
                        z = true;
                    }
                    return Boolean.valueOf(z);
                case 6:
                    // Ranks both pairs by the state of their settings entry and compares the ranks
                    CloudAccountPair it15 = (CloudAccountPair) obj;
                    CloudAccountPair it25 = (CloudAccountPair) obj2;
                    CloudEntry cloudEntry = it15.settings;
                    // i and i2 hold the ranks of the first and second pair; i starts at 0, the
                    // rank for a missing entry.
                    int i = 0;
                    int i2 = 1;
                    // Rank scale: missing entry 0, flags neither FINISHED nor STARTED 1, STARTED
                    // without a fileId 2, STARTED with a fileId 3, FINISHED 4.
                    if (cloudEntry != null) {
                        QueryDispatcher queryDispatcher = QueryDispatcher.FINISHED;
                        CloudEntry cloudEntry2 = it15.settings;
                        Intrinsics.checkNotNull(cloudEntry2);
                        // A fresh QueryDispatcher is built around the flags for each test and
                        // compared by equals against the constant.
                        if (new QueryDispatcher(cloudEntry2.flags).equals(queryDispatcher)) {
                            i = 4;
                        } else {
                            QueryDispatcher queryDispatcher2 = QueryDispatcher.STARTED;
                            CloudEntry cloudEntry3 = it15.settings;
                            Intrinsics.checkNotNull(cloudEntry3);
                            if (new QueryDispatcher(cloudEntry3.flags).equals(queryDispatcher2)) {
                                CloudEntry cloudEntry4 = it15.settings;
                                Intrinsics.checkNotNull(cloudEntry4);
                                if (cloudEntry4.fileId != null) {
                                    i = 3;
                                } else {
                                    i = 2;
                                }
                            } else {
                                i = 1;
                            }
                        }
                    }
                    // The second pair uses the same scale; its rank of 1 for other states comes
                    // from the starting value of i2, while a missing entry sets 0 explicitly.
                    CloudEntry cloudEntry5 = it25.settings;
                    if (cloudEntry5 != null) {
                        QueryDispatcher queryDispatcher3 = QueryDispatcher.FINISHED;
                        CloudEntry cloudEntry6 = it25.settings;
                        Intrinsics.checkNotNull(cloudEntry6);
                        if (new QueryDispatcher(cloudEntry6.flags).equals(queryDispatcher3)) {
                            i2 = 4;
                        } else {
                            QueryDispatcher queryDispatcher4 = QueryDispatcher.STARTED;
                            CloudEntry cloudEntry7 = it25.settings;
                            Intrinsics.checkNotNull(cloudEntry7);
                            if (new QueryDispatcher(cloudEntry7.flags).equals(queryDispatcher4)) {
                                CloudEntry cloudEntry8 = it25.settings;
                                Intrinsics.checkNotNull(cloudEntry8);
                                if (cloudEntry8.fileId != null) {
                                    i2 = 3;
                                } else {
                                    i2 = 2;
                                }
                            }
                        }
                    } else {
                        i2 = 0;
                    }
                    // The difference acts as a comparator result: first FINISHED (4) against
                    // second missing (0) gives 4, so the first sorts after the second in ascending
                    // order.
                    return Integer.valueOf(i - i2);
                // Only unboxes both Longs and returns Unit; nothing is stored, and a null or
                // non-Long argument throws. Opcodes 8, 9, 11 and 12 do the same.
                case 7:
                    ((Long) obj).intValue();
                    ((Long) obj2).intValue();
                    return Unit.INSTANCE;
                // Same as opcode 7.
                case 8:
                    ((Long) obj).intValue();
                    ((Long) obj2).intValue();
                    return Unit.INSTANCE;
                // Same as opcode 7.
                case 9:
                    ((Long) obj).intValue();
                    ((Long) obj2).intValue();
                    return Unit.INSTANCE;
                // Checks a batch-delete response against the cloud items whose deletion was
                // requested; it returns Unit or throws CloudDriveError.
                case 10:
                    JsonValue json = (JsonValue) obj;
                    List items = (List) obj2;
                    Intrinsics.checkNotNullParameter(json, "json");
                    Intrinsics.checkNotNullParameter(items, "items");
                    ArrayList results = json.toListOrEmpty();
                    // Set of requested ids; duplicate ids in items collapse to one entry.
                    HashSet ids = new HashSet<>();
                    // Elements are cast one by one inside the loop, so an element that is not a
                    // CloudItem fails here with ClassCastException.
                    for (CloudItem item : (List<CloudItem>) items) {
                        ids.add(item.id);
                    }
                    for (JsonValue next : (ArrayList<JsonValue>) results) {
                        // The first entry whose .tag is not success aborts the whole check, even
                        // if other entries succeeded.
                        if (!next.getChild(".tag").toStringOrEmpty().equals("success")) {
                            throw new CloudDriveError("batchDelete error", 0);
                        }
                        // Each successful entry crosses off its metadata.id; an id that was never
                        // requested is ignored by remove.
                        ids.remove(next.getChild("metadata").getChild("id").toStringOrEmpty());
                    }
                    // A leftover id means fewer deletions were confirmed than requested: items a
                    // and b with one success for a leave b, and this throws. An empty result list
                    // with a non-empty items list fails the same way.
                    if (!ids.isEmpty()) {
                        throw new CloudDriveError("batchDelete error, not all deleted", 0);
                    }
                    return Unit.INSTANCE;
                // Same as opcode 7.
                case 11:
                    ((Long) obj).intValue();
                    ((Long) obj2).intValue();
                    return Unit.INSTANCE;
                // Same as opcode 7.
                case 12:
                    ((Long) obj).intValue();
                    ((Long) obj2).intValue();
                    return Unit.INSTANCE;
                // Switch handler for cellular data use in cloud sync; the new value is logged,
                // then written to the preferences.
                case 13:
                    SettingsViewController vc = (SettingsViewController) obj;
                    TintedSwitch sender = (TintedSwitch) obj2;
                    Intrinsics.checkNotNullParameter(vc, "vc");
                    Intrinsics.checkNotNullParameter(sender, "sender");
                    boolean isChecked = sender.isChecked();
                    com.google.android.gms.internal.measurement.t_2.z(3, "PVCloudSettingSection",
                            "Cloud use cellular data switch touched " + isChecked);
                    AsyncUtils.putBoolean(AppPrefs.prefs, "SETTING_CLOUD_CELLUAR", isChecked);
                    return Unit.INSTANCE;
                // Handler for the auto cloud backup switch; turning it on is gated on an active
                // premium status.
                case 14:
                    SettingsViewController settingsController = (SettingsViewController) obj;
                    TintedSwitch sender2 = (TintedSwitch) obj2;
                    Intrinsics.checkNotNullParameter(settingsController, "settingsController");
                    Intrinsics.checkNotNullParameter(sender2, "sender");
                    boolean isChecked2 = sender2.isChecked();
                    com.google.android.gms.internal.measurement.t_2.z(3, "PVCloudSettingSection",
                            "Cloud Setting switch touched " + isChecked2);
                    if (isChecked2) {
                        // Without premium, an alert with Get Super and Cancel actions is shown and
                        // a coroutine is launched on MainScope with the switch; the handler
                        // returns before any logging, preference write or callback registration.
                        if (!CloudStatusUtility.isPremiumActive()) {
                            String message = Localizer.localize("Auto Cloud Backup is a privilege of the Super members, get the Super membership to use Auto Cloud Backup");
                            AlertViewController alertViewController = new AlertViewController();
                            alertViewController.setTitle(Localizer.localize("Auto Cloud Backup"));
                            alertViewController.setSubtitle(message);
                            alertViewController.addAction(new ButtonConfig(ButtonStyle.Filled, Localizer.localize("Get Super"), new VipPurchaseHandler(settingsController, 6), 12));
                            alertViewController.addAction(new ButtonConfig(ButtonStyle.Cancel, Localizer.localize("Cancel"), new SettingAction(0), 12));
                            alertViewController.show(settingsController, null);
                            BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CoroutineBlock(sender2, null, 9));
                            return Unit.INSTANCE;
                        }
                        // Premium path: log the on event, store true, then register the sync
                        // manager's callbacks, in that order.
                        EventLogger logger2 = Analytics.eventSink;
                        CommonUtilKt.logAnalyticsEvent("auto_cloud_backup_setting_on", null);
                        AsyncUtils.putBoolean(AppPrefs.prefs, "SETTING_PRIVATE_CLOUD_ENABLE", true);
                        CloudSyncManager.INSTANCE.registerCallbacks();
                    } else {
                        // Turning the switch off logs the off event and stores false.
                        EventLogger logger22 = Analytics.eventSink;
                        CommonUtilKt.logAnalyticsEvent("auto_cloud_backup_setting_off", null);
                        AsyncUtils.putBoolean(AppPrefs.prefs, "SETTING_PRIVATE_CLOUD_ENABLE", false);
                    }
                    return Unit.INSTANCE;
                // Stores the switch state directly, with no logging or premium check.
                case 15:
                    SettingsViewController vc2 = (SettingsViewController) obj;
                    TintedSwitch sender3 = (TintedSwitch) obj2;
                    Intrinsics.checkNotNullParameter(vc2, "vc");
                    Intrinsics.checkNotNullParameter(sender3, "sender");
                    AsyncUtils.putBoolean(AppPrefs.prefs, "SETTING_SHOW_CLOUD_ICON", sender3.isChecked());
                    return Unit.INSTANCE;
                // Stores the switch state directly, like opcode 15.
                case 16:
                    SettingsViewController vc3 = (SettingsViewController) obj;
                    TintedSwitch sender4 = (TintedSwitch) obj2;
                    Intrinsics.checkNotNullParameter(vc3, "vc");
                    Intrinsics.checkNotNullParameter(sender4, "sender");
                    AsyncUtils.putBoolean(AppPrefs.prefs, "SETTING_LIVE_PHOTO_PREVIEW_ENABLE", sender4.isChecked());
                    return Unit.INSTANCE;
                // Screenshot permission switch: the preference is stored first, then the live
                // window is updated if the activity can still be reached.
                case 17:
                    SettingsViewController vc4 = (SettingsViewController) obj;
                    TintedSwitch sender5 = (TintedSwitch) obj2;
                    Intrinsics.checkNotNullParameter(vc4, "vc");
                    Intrinsics.checkNotNullParameter(sender5, "sender");
                    boolean isChecked3 = sender5.isChecked();
                    com.google.android.gms.internal.measurement.t_2.z(3, "PVGeneralSettingSection",
                            "enableScreenShot touched " + isChecked3);
                    AsyncUtils.putBoolean(AppPrefs.prefs, "SETTING_ALLOW_SCREEN_SHOT", isChecked3);
                    // 8192 is the secure window flag that blocks screenshots
                    if (isChecked3) {
                        // Allowing screenshots clears the flag; each null link (no reference,
                        // collected activity, no window) skips the window update while the stored
                        // preference still changes.
                        Reference<MainActivity> reference = MainActivity.activityRef;
                        if (reference != null) {
                            MainActivity mainActivity = reference.get();
                            if (mainActivity != null) {
                                Window window = mainActivity.getWindow();
                                if (window != null) {
                                    window.clearFlags(8192);
                                }
                            }
                        }
                    } else {
                        // Disallowing sets the flag with a mask of the same value, so no other
                        // window flags change.
                        Reference<MainActivity> reference2 = MainActivity.activityRef;
                        if (reference2 != null) {
                            MainActivity mainActivity2 = reference2.get();
                            if (mainActivity2 != null) {
                                Window window2 = mainActivity2.getWindow();
                                if (window2 != null) {
                                    window2.setFlags(8192, 8192);
                                }
                            }
                        }
                    }
                    return Unit.INSTANCE;
                // Passcode switch handler.
                case 18:
                    SettingsViewController settingsTableViewController = (SettingsViewController) obj;
                    TintedSwitch sender6 = (TintedSwitch) obj2;
                    Intrinsics.checkNotNullParameter(settingsTableViewController, "settingsTableViewController");
                    Intrinsics.checkNotNullParameter(sender6, "sender");
                    boolean isChecked4 = sender6.isChecked();
                    com.google.android.gms.internal.measurement.t_2.z(3, "PVSecuritySettingSection",
                            "passcode switch touched " + isChecked4);
                    if (isChecked4) {
                        // Turning the switch on does nothing while
                        // ThemePickerFragment.awaitingPasscodeSetup is set; otherwise a passcode
                        // creation screen is presented.
                        if (!ThemePickerFragment.awaitingPasscodeSetup) {
                            // The Calculator theme gets the calculator-style creation fragment and
                            // every other theme the password fragment; each variant registers a
                            // result listener under its own key, passing the fragment it just
                            // presented.
                            if (app.prefs.AppPrefs.getTheme() == AppIcon.Calculator) {
                                passcodeFragment = VaultHelper.newCalculatorFragment(app.calculator.PasscodeMode.Create, false, PVApplication.flag, true);
                                String str = "CALCULATOR_FRAGMENT_RESULT_KEY";
                                TransitionFragment.presentFragment(settingsTableViewController, passcodeFragment, null, null, null, 62);
                                androidx.fragment.app.FragmentKt.setFragmentResultListener(settingsTableViewController, str, new FragmentResultCallback(settingsTableViewController, str, passcodeFragment, 1));
                            } else {
                                passcodeFragment = PasswordFragment.newPasswordFragment(PasscodeMode.Create, false, PVApplication.flag, true);
                                String str2 = "PASSWORD_FRAGMENT_RESULT_KEY";
                                TransitionFragment.presentFragment(settingsTableViewController, passcodeFragment, null, null, null, 62);
                                androidx.fragment.app.FragmentKt.setFragmentResultListener(settingsTableViewController, str2, new FragmentResultCallback(settingsTableViewController, str2, passcodeFragment, 1));
                            }
                        }
                    } else {
                        // Turning the switch off clears both the real and the fake passcode, then
                        // refreshes the settings manager.
                        app.prefs.AppPrefs.setRealPasscode(null);
                        app.prefs.AppPrefs.setFakePasscode(null);
                        SettingsManager.instance.refresh();
                    }
                    return Unit.INSTANCE;
                // Fingerprint switch handler; any toggle, on or off, also clears the new badge for
                // this option.
                case 19:
                    SettingsViewController vc5 = (SettingsViewController) obj;
                    TintedSwitch sender7 = (TintedSwitch) obj2;
                    Intrinsics.checkNotNullParameter(vc5, "vc");
                    Intrinsics.checkNotNullParameter(sender7, "sender");
                    boolean isChecked5 = sender7.isChecked();
                    com.google.android.gms.internal.measurement.t_2.z(3, "PVSecuritySettingSection",
                            "fingerprint " + isChecked5);
                    // The whole badge map is read, the fingerprint entry set to false, and the
                    // full map rewritten as JSON under new_badge_state, so other badges keep their
                    // stored values.
                    HashMap<String, Boolean> newBadgeStates = app.prefs.AppPrefs.getNewBadgeStates();
                    newBadgeStates.put("unlock_with_fingerprint", Boolean.FALSE);
                    JSONObject jSONObject = new JSONObject();
                    for (Map.Entry<String, Boolean> entry : newBadgeStates.entrySet()) {
                        jSONObject.put(entry.getKey(), entry.getValue().booleanValue());
                    }
                    SharedPreferences.Editor editor = AppPrefs.prefs.edit();
                    Intrinsics.checkNotNullExpressionValue(editor, "edit(...)");
                    CommonUtilKt.putJson(editor, "new_badge_state", jSONObject).apply();
                    // The switch value itself is stored in a separate write after the badge map.
                    AsyncUtils.putBoolean(AppPrefs.prefs, "unlock_with_fingerprint", isChecked5);
                    return Unit.INSTANCE;
                // Completion callback that caches whether the cloud purchase option may be shown;
                // the throwable argument is not read.
                case 20:
                    Boolean bool = (Boolean) obj;
                    // Unboxing happens before the cache write, so a null flag throws and leaves
                    // ListUtils.cachedFlag as it was.
                    boolean canShow = bool.booleanValue();
                    Throwable th = (Throwable) obj2;
                    ListUtils.cachedFlag = bool;
                    CommonUtilKt.logDebug("SubscriptionPrivilege", "warmUpCanShowCloud end, canShowBuyCloud = " + canShow);
                    return Unit.INSTANCE;
                // Same album-id test as opcode 2.
                case 21:
                    VaultAsset it16 = (VaultAsset) obj;
                    VaultAsset it26 = (VaultAsset) obj2;
                    Intrinsics.checkNotNullParameter(it16, "it1");
                    Intrinsics.checkNotNullParameter(it26, "it2");
                    if (it16.albumId == it26.albumId) {
                        z = true;
                    }
                    return Boolean.valueOf(z);
                case 22:
                    // Looks up one location record for a geohash; since LIMIT 1 is appended, sql
                    // must not already end in its own LIMIT clause.
                    String sql = (String) obj;
                    String geoHash = (String) obj2;
                    Intrinsics.checkNotNullParameter(sql, "sql");
                    Intrinsics.checkNotNullParameter(geoHash, "geoHash");
                    LocationInfo locationInfo = null;
                    try {
                        // geoHash is passed as the sole bind argument rather than being
                        // concatenated into sql.
                        String[] args = {geoHash};
                        ArrayList queryAssetRecords = GeoDatabaseHolder.geoDao.queryAssetRecords(new SimpleSQLiteQuery(sql + "  LIMIT 1", args));
                        // No matching row leaves the result null.
                        if (queryAssetRecords.size() > 0) {
                            locationInfo = (LocationInfo) queryAssetRecords.get(0);
                        }
                    } catch (Throwable th2) {
                        com.google.android.gms.internal.measurement.t_2.u("LocationNameUtility",
                                StringUtils.concat("getLocationNameByGeohash", th2.getLocalizedMessage()), 6, th2);
                    }
                    return locationInfo;
                // Unboxes both Integers and returns Boolean true whatever their values; a null
                // argument throws during unboxing.
                case 23:
                    ((Integer) obj).intValue();
                    ((Integer) obj2).intValue();
                    int i3 = AlbumListFragment.DEFAULT_INT;
                    return Boolean.TRUE;
                // Logs the url, builds a request with buildRequestWithDefaults and enqueues it;
                // invoke returns Unit at once, and callback is handed to a CallbackWrapper instead
                // of being called here.
                case 24:
                    String url = (String) obj;
                    Function1 callback = (Function1) obj2;
                    int i4 = AlbumListFragment.DEFAULT_INT;
                    Intrinsics.checkNotNullParameter(url, "url");
                    Intrinsics.checkNotNullParameter(callback, "callback");
                    CommonUtilKt.logDebug("AlbumListFragment", "showChinaNoCloudNotice request url:" + url);
                    ThumbnailUtils.buildRequestWithDefaults(url, null, null, null, 30).enqueue(null, new CallbackWrapper(callback, 5));
                    return Unit.INSTANCE;
                // Same album-id test as opcode 2.
                case 25:
                    VaultAsset it17 = (VaultAsset) obj;
                    VaultAsset it27 = (VaultAsset) obj2;
                    Intrinsics.checkNotNullParameter(it17, "it1");
                    Intrinsics.checkNotNullParameter(it27, "it2");
                    if (it17.albumId == it27.albumId) {
                        z = true;
                    }
                    return Boolean.valueOf(z);
                default:
                    // Entries to delete sort first; among the rest, entries without an id sort first
                    AlbumWithOrderDeleteHasId a2 = (AlbumWithOrderDeleteHasId) obj;
                    AlbumWithOrderDeleteHasId b = (AlbumWithOrderDeleteHasId) obj2;
                    int i5 = a2.level;
                    boolean z2 = a2.delete;
                    // Two deleted entries sort by descending level because the comparison is
                    // reversed: levels 2 for a and 5 for b give compare(5, 2) = 1, so the level-5
                    // entry comes first.
                    if (z2 && b.delete) {
                        return Integer.valueOf(Intrinsics.compare(b.level, i5));
                    }
                    if (z2 && !b.delete) {
                        return -1;
                    }
                    // Reached only when neither entry is deleted; a kept a against a deleted b
                    // skips this block and returns 1.
                    if (z2 || !b.delete) {
                        boolean z3 = a2.hasId;
                        // Among kept entries, an id-less entry goes before one with an id, and two
                        // entries with ids sort by descending level.
                        if (z3 || b.hasId) {
                            if (!z3 || b.hasId) {
                                if (z3 || !b.hasId) {
                                    return Integer.valueOf(Intrinsics.compare(b.level, i5));
                                }
                                return -1;
                            }
                            return 1;
                        }
                        // Two id-less entries sort by ascending level, the only comparison of a
                        // against b: levels 2 and 5 give compare(2, 5) = -1, so level 2 comes
                        // first.
                        return Integer.valueOf(Intrinsics.compare(i5, b.level));
                    }
                    return 1;
            }
        } catch (Throwable e) {
            // sneakyThrow never returns; the throw keyword only tells the compiler that this path
            // ends.
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original throwable is thrown unchanged, with
        // its own type and stack trace.
        throw (T) thrown;
    }
}
