/*
 * Runs one step of the e-mail settings flow as a Kotlin suspend lambda, with the step chosen by
 * stage. Stage 1 posts the stored JWT to the server's jwtGetEmail/ endpoint. On a non-error reply
 * it launches a TaskContinuation with the parsed JSON; otherwise it launches stage 0, which shows
 * an unavailable message on the alert. The default stage refreshes user info and launches stage 3,
 * which shows the verified state, schedules a VerifyEmailJob and refreshes cloud sync, while stage
 * 2 presents a fragment. Every follow-up task is launched on a new MainScope.
 */
package app.ui;

import cn.evnemex.pv.R;

import org.json.JSONObject;

import alert2.AlertViewController;
import app.cloud2.CloudStatusUtility;
import app.cloud2.CloudSyncManager;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.ui3.TimeoutDefaults;
import json.JsonMediaType;
import logging.AppLogger;
import okhttp3.Request;
import timing.Delays;

/**
 * stage picks the branch in invoke, create and invokeSuspend; host and view are the only captured
 * state, and every branch uses both of them.
 */
public final class EmailSettingTask extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final int stage;
    public final EmailSettingFragment host;
    public final AlertViewController view;

    /**
     * Both constructors set the same three fields and differ only in parameter order, so host and
     * view can be passed either way round.
     */
    public EmailSettingTask(EmailSettingFragment emailSettingFragment, AlertViewController alertViewController, kotlin.coroutines.Continuation continuation, int i) {
        super(2, continuation);
        this.stage = i;
        this.host = emailSettingFragment;
        this.view = alertViewController;
    }

    /**
     * Called by the coroutine machinery with the receiver scope and the completion: it builds a
     * fresh instance through create and runs it at once with Unit. Only stage 1 hands
     * invokeSuspend's result, the launched Job, back to its caller; every other stage returns
     * Unit.
     */
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.stage;
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        switch (i) {
            case 0:
                ((EmailSettingTask) create(scope, continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 1:
                return ((EmailSettingTask) create(scope, continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
            case 2:
                ((EmailSettingTask) create(scope, continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
                return kotlin.Unit.INSTANCE;
            case 3:
                ((EmailSettingTask) create(scope, continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
                return kotlin.Unit.INSTANCE;
            default:
                ((EmailSettingTask) create(scope, continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
                return kotlin.Unit.INSTANCE;
        }
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        // Copies this task with the same host, view and stage, bound to the new continuation. Any
        // stage outside 0 to 3 is copied as 4, which invokeSuspend's default branch handles the
        // same way.
        int i = this.stage;
        switch (i) {
            case 0:
                return new EmailSettingTask(this.view, this.host, continuation, 0);
            case 1:
                return new EmailSettingTask(this.host, this.view, continuation, 1);
            case 2:
                return new EmailSettingTask(this.host, this.view, continuation, 2);
            case 3:
                return new EmailSettingTask(this.view, this.host, continuation, 3);
            default:
                return new EmailSettingTask(this.view, this.host, continuation, 4);
        }
    }

    @Override // kotlin.coroutines.jvm.internal.SuspendLambda
    public final Object invokeSuspend(Object obj) {
        try {
            int i = this.stage;
            EmailSettingFragment emailSettingFragment = this.host;
            AlertViewController alertViewController = this.view;
            switch (i) {
                case 0:
                    kotlin.ResultKt.throwOnFailure(obj);
                    alertViewController.setSubtitle(Localizer.localize("Service is not available"));
                    // The callback is an EmailSettingDismissTask built from the host with mode 1.
                    alertViewController.showWithCallback(1000, new EmailSettingDismissTask(emailSettingFragment, 1));
                    return kotlin.Unit.INSTANCE;
                case 1:
                    kotlin.ResultKt.throwOnFailure(obj);
                    // getString returns null when the key has never been stored.
                    String string = AppPrefs.prefs.getString("SETTING_REVOKED_JWT", null);
                    okhttp3.RequestBody.Companion jsonRequestBodyFactory = okhttp3.RequestBody.Companion;
                    String string2 = new JSONObject(com.google.android.gms.internal.measurement.t_2.m("jwt", string)).toString();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string2, "toString(...)");
                    jsonRequestBodyFactory.getClass();
                    okhttp3.RequestBody requestBody = okhttp3.RequestBody.create(string2, JsonMediaType.type);
                    Request request = AsyncUtils.buildPostRequest(app.prefs.AppPrefs.getServerEndpointPrefix().concat("jwtGetEmail/"), requestBody);
                    okhttp3.OkHttpClient client = TimeoutDefaults.defaults;
                    okhttp3.Response response = null;
                    // Any Throwable from the call, such as a network error or timeout, is
                    // swallowed and leaves response null, which sends the flow down the failure
                    // path.
                    try {
                        response = CommonUtilKt.executeRequest(client, request);
                    } catch (Throwable ignored) {
                    }
                    // Any status outside 4xx and 5xx counts as success. A body that is not
                    // JSON makes JSONObject throw, and that exception is rethrown from r.
                    if (response != null && response.code() / 100 != 4 && response.code() / 100 != 5) {
                        // Status examples: 200 and 302 pass (200 / 100 = 2, 302 / 100 = 3), while
                        // 404 and 503 fail. User info is refreshed before the body is read, so the
                        // refresh still runs when parsing then fails.
                        CloudStatusUtility.instance.refreshUserInfo();
                        okhttp3.ResponseBody body = response.body();
                        // checkNotNull throws NullPointerException when the response has no body,
                        // ending this stage with that exception.
                        kotlin.jvm.internal.Intrinsics.checkNotNull(body);
                        String strString = body.string();
                        JSONObject jSONObject = new JSONObject(strString);
                        AppLogger.log("EmailSetting", "responseString:" + strString);
                        kotlinx.coroutines.CoroutineScope scopeC = kotlinx.coroutines.CoroutineScopeKt.MainScope();
                        // TaskContinuation gets the parsed JSON, the host and the view. MainScope
                        // dispatches on the Android main thread, so its UI work runs there.
                        TaskContinuation taskContinuation = new TaskContinuation(jSONObject, emailSettingFragment, alertViewController, null, 1);
                        return kotlinx.coroutines.BuildersKt.launch(scopeC, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, taskContinuation);
                    }
                    // Failure path: refreshes the endpoint first, then hands a stage 0 task to
                    // kotlinx.coroutines.BuildersKt.d.
                    CommonUtilKt.refreshServerEndpoint(true);
                    AppLogger.log("EmailSetting", "no data");
                    kotlinx.coroutines.CoroutineScope scopeC2 = kotlinx.coroutines.CoroutineScopeKt.MainScope();
                    // Built with a null continuation: launch obtains a working copy through
                    // create, so this instance only carries stage, view and host.
                    EmailSettingTask emailSettingTask = new EmailSettingTask(alertViewController, emailSettingFragment, null, 0);
                    return kotlinx.coroutines.BuildersKt.launch(scopeC2, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, emailSettingTask);
                case 2:
                    kotlin.ResultKt.throwOnFailure(obj);
                    TransitionFragment.presentFragment(emailSettingFragment, alertViewController, null, null, new VerifyEmailJob(emailSettingFragment, alertViewController, 3), 30);
                    return kotlin.Unit.INSTANCE;
                case 3:
                    kotlin.ResultKt.throwOnFailure(obj);
                    alertViewController.setImageResId(new Integer(R.drawable.ic_success));
                    alertViewController.setSubtitle(Localizer.localize("E-Mail Verified"));
                    alertViewController.setLoading(false);
                    // The VerifyEmailJob with mode 4 runs after a delay of 2000, while the cloud
                    // refresh below starts at once and does not wait for it.
                    Delays.runAfter(2000L, new VerifyEmailJob(alertViewController, emailSettingFragment, 4));
                    CloudSyncManager companion = CloudSyncManager.instance;
                    companion.refresh();
                    return kotlin.Unit.INSTANCE;
                default:
                    kotlin.ResultKt.throwOnFailure(obj);
                    // Reached for stage 4 and any other value outside 0 to 3. It refreshes user
                    // info, then passes the UI update to a stage 3 task on MainScope so the
                    // verified message is set on the main thread.
                    CloudStatusUtility.instance.refreshUserInfo();
                    kotlinx.coroutines.CoroutineScope scopeC3 = kotlinx.coroutines.CoroutineScopeKt.MainScope();
                    EmailSettingTask emailSettingTask2 = new EmailSettingTask(alertViewController, emailSettingFragment, null, 3);
                    kotlinx.coroutines.BuildersKt.launch(scopeC3, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, emailSettingTask2);
                    return kotlin.Unit.INSTANCE;
            }
        } catch (Throwable throwable) {
            // Any failure, including a JSONException from the parse, leaves through rethrow
            // without being wrapped, so the coroutine fails with the original exception.
            throw rethrow(throwable);
        }
    }

    /**
     * Used by create for stages 0, 3 and the default, and by the stage 0 and stage 3 launches
     * above.
     */
    public EmailSettingTask(AlertViewController alertViewController, EmailSettingFragment emailSettingFragment, kotlin.coroutines.Continuation continuation, int i) {
        super(2, continuation);
        this.stage = i;
        this.view = alertViewController;
        this.host = emailSettingFragment;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so any Throwable escapes without a throws clause. The
        // RuntimeException return type lets callers write throw rethrow(...), and the method never
        // returns normally.
        throw (T) thrown;
    }
}
