/*
 * Turns JSON startup entries into StartupAction objects, then walks the shared StartupAction.tasks
 * list to decide which dialogs to show. An action runs only if its target matches: the device's
 * Android ID for kind 0, or a non-null app entry with a different applicationId for other kinds.
 * Run-once actions are further gated by an int preference, keyed per kind, compared against the
 * action's version.
 */
package app.startup;

import app.prefs.AppPrefs;
import app.ui.TransitionFragment;

import app.garvito.DeferredTask;

import android.content.Context;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.jvm.internal.Intrinsics;

import app.ui3.CommonUtilKt;
import app.ui3.JsonValue;

public abstract class StartupActions {
    public static boolean initialized;

    // Builds a device-bound feedback action from its JSON entry
    public static StartupAction parseSimpleTask(JsonValue action) {
        StartupAction startupAction = new StartupAction(0);
        startupAction.target = "";
        startupAction.target = action.getChild("id").toStringOrEmpty();
        startupAction.version = action.getChild("version").toInt();
        startupAction.runOnce = action.getChild("runOnce").toBoolean();
        return startupAction;
    }

    // read current application config from json list
    public static StartupAction parseCurrentAppTask(JsonValue json) {
        StartupAction startupAction = new StartupAction(1);
        // Takes the first currentApp entry whose flavor equals a fixed string; if none matches,
        // target stays null and runPendingActions never shows this action.
        ArrayList listOrEmpty = json.getChild("currentApp").toListOrEmpty();
        Iterator it = listOrEmpty.iterator();
        while (true) {
            if (it.hasNext()) {
                Object next = it.next();
                if ("tencent".equals(((JsonValue) next).getChild("flavor").toStringOrEmpty())) {
                    startupAction.target = (JsonValue) next;
                    break;
                }
            } else {
                break;
            }
        }
        startupAction.version = json.getChild("version").toInt();
        startupAction.runOnce = json.getChild("runOnce").toBoolean();
        return startupAction;
    }

    // Perform pending startup actions
    public static void runPendingActions(Context context, TransitionFragment vc) {
        Iterator it = StartupAction.tasks.iterator();
        Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
        while (it.hasNext()) {
            Object next = it.next();
            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
            StartupAction action = (StartupAction) next;

            boolean shouldRun;
            switch (action.kind) {
                case 0:
                    // Kind 0 is device-bound: it runs only when the stored id equals this device's
                    // Android ID, and a null target never matches a non-null ID.
                    String androidID = Settings.Secure.getString(context.getContentResolver(), "android_id");
                    shouldRun = Intrinsics.areEqual((String) action.target, androidID);
                    break;
                default:

                    JsonValue appJson = (JsonValue) action.target;
                    // For other kinds, the app entry must exist and its applicationId must differ
                    // from a fixed id.
                    shouldRun = appJson != null && !appJson.getChild("applicationId").toStringOrEmpty().equals("cn.evnemex.pv");
            }

            if (shouldRun) {
                if (action.runOnce) {
                    // Run-once actions are shown only while the stored version differs from the action's version
                    String storeLocation;
                    switch (action.kind) {
                        case 0:
                            storeLocation = "FeedbackUserAction_VERSION";
                            break;
                        default:
                            storeLocation = "NewApplicationIdAction_VERSION";
                            break;
                    }
                    int version = action.version;
                    Integer previousVersion = CommonUtilKt.getIntPref(AppPrefs.prefs, storeLocation);
                    // Example: with action version 4, a stored 3 or no stored value shows the
                    // dialog, and a stored 4 skips it. The DeferredTask carries the key and the
                    // action to the dialog's buttons.
                    boolean shouldDefer = previousVersion == null || version != previousVersion.intValue();
                    if (shouldDefer) {
                        DeferredTask task = new DeferredTask(1, storeLocation, action);
                        action.showDialog(vc, task);
                    }
                } else {
                    // Actions that are not run-once are shown on every pass, with no deferred
                    // task.
                    action.showDialog(vc, null);
                }
            }
        }
    }
}
