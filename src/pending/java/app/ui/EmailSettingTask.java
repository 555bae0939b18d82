package app.ui;

import cn.evnemex.pv.R;

import org.json.JSONObject;

import alert2.AlertViewController;
import app.cloud2.CloudStatusUtility;
import app.cloud2.CloudSyncManager;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.ui3.TimeoutDefaults;
import config.ServerConfig;
import json.JsonMediaType;
import logging.AppLogger;
import network.HttpRequest;
import timing.Delays;

/**
 * One coroutine body that serves five flows, chosen by stage. Copies made by p keep the same
 * stage, host and view.
 */
public final class EmailSettingTask extends dp.g_2 implements kp.p {
    public final int stage;
    public final EmailSettingFragment host;
    public final AlertViewController view;

    /**
     * Both constructors set the same fields. Only the order of the first two parameters differs,
     * and p uses both orders.
     */
    public EmailSettingTask(EmailSettingFragment emailSettingFragment, AlertViewController alertViewController, bp.d_2 continuation, int i) {
        super(2, continuation);
        this.stage = i;
        this.host = emailSettingFragment;
        this.view = alertViewController;
    }

    @Override // kp.p
    public final Object l(Object obj, Object obj2) {
        // Runs a fresh copy from p with this continuation. Only stage 1 returns r's result; the
        // other stages return the unit value.
        int i = this.stage;
        vp.u_2 scope = (vp.u_2) obj;
        bp.d_2 continuation = (bp.d_2) obj2;
        switch (i) {
            case 0:
                ((EmailSettingTask) p(continuation, scope)).r(xo.i_2.a);
                return xo.i_2.a;
            case 1:
                return ((EmailSettingTask) p(continuation, scope)).r(xo.i_2.a);
            case 2:
                ((EmailSettingTask) p(continuation, scope)).r(xo.i_2.a);
                return xo.i_2.a;
            case 3:
                ((EmailSettingTask) p(continuation, scope)).r(xo.i_2.a);
                return xo.i_2.a;
            default:
                ((EmailSettingTask) p(continuation, scope)).r(xo.i_2.a);
                return xo.i_2.a;
        }
    }

    @Override // dp.g_2
    public final bp.d_2 p(bp.d_2 continuation, Object obj) {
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

    @Override // dp.g_2
    public final Object r(Object obj) {
        try {
            // Each stage runs one step and then returns or hands work to another task.
            int i = this.stage;
            EmailSettingFragment emailSettingFragment = this.host;
            AlertViewController alertViewController = this.view;
            switch (i) {
                case 0:
                    m1.d_2.F(obj);
                    // Stage 0 is the failure display that stage 1 falls back to.
                    alertViewController.setSubtitle(Localizer.localize("Service is not available"));
                    alertViewController.showWithCallback(1000, new EmailSettingDismissTask(emailSettingFragment, 1));
                    return xo.i_2.a;
                case 1:
                    m1.d_2.F(obj);
                    // The stored JWT may be absent, and the request is sent anyway.
                    String string = AppPrefs.prefs.getString("SETTING_REVOKED_JWT", null);
                    fq.b0_2 jsonRequestBodyFactory = fq.c0_2.Companion;
                    String string2 = new JSONObject(com.google.android.gms.internal.measurement.t_2.m("jwt", string)).toString();
                    lp.j_2.f(string2, "toString(...)");
                    jsonRequestBodyFactory.getClass();
                    fq.a0_2 requestBody = fq.b0_2.b(string2, JsonMediaType.type);
                    HttpRequest request = AsyncUtils.buildPostRequest(ServerConfig.getBaseUrl().concat("jwtGetEmail/"), requestBody);
                    fq.w_2 client = TimeoutDefaults.defaults;
                    fq.e0_2 response = null;
                    // Any exception from the call is swallowed and treated the same as no
                    // response.
                    try {
                        response = CommonUtilKt.executeRequest(client, request);
                    } catch (Throwable ignored) {
                    }
                    // Any status outside 4xx counts as success, including 5xx. A body that is not
                    // JSON makes JSONObject throw, and that exception is rethrown from r.
                    if (response != null && response.d / 100 != 4) {
                        CloudStatusUtility.instance.refreshUserInfo();
                        fq.i0_2 body = response.g;
                        lp.j_2.d(body);
                        String strString = body.string();
                        JSONObject jSONObject = new JSONObject(strString);
                        AppLogger.log("EmailSetting", "responseString:" + strString);
                        aq.e_2 scopeC = vp.x_2.c();
                        TaskContinuation taskContinuation = new TaskContinuation(jSONObject, emailSettingFragment, alertViewController, null, 1);
                        return vp.x_2.d(scopeC, taskContinuation);
                    }
                    // Failure path: refreshes the endpoint first, then hands a stage 0 task to
                    // vp.x_2.d.
                    CommonUtilKt.refreshServerEndpoint(true);
                    AppLogger.log("EmailSetting", "no data");
                    aq.e_2 scopeC2 = vp.x_2.c();
                    EmailSettingTask emailSettingTask = new EmailSettingTask(alertViewController, emailSettingFragment, null, 0);
                    return vp.x_2.d(scopeC2, emailSettingTask);
                case 2:
                    m1.d_2.F(obj);
                    TransitionFragment.presentFragment(emailSettingFragment, alertViewController, null, null, new VerifyEmailJob(emailSettingFragment, alertViewController, 3), 30);
                    return xo.i_2.a;
                case 3:
                    m1.d_2.F(obj);
                    alertViewController.setImageResId(new Integer(R.drawable.ic_success));
                    alertViewController.setSubtitle(Localizer.localize("E-Mail Verified"));
                    alertViewController.setLoading(false);
                    // The success icon and text stay for 2000 before VerifyEmailJob stage 4 runs.
                    Delays.runAfter(2000L, new VerifyEmailJob(alertViewController, emailSettingFragment, 4));
                    CloudSyncManager companion = CloudSyncManager.instance;
                    companion.refresh();
                    return xo.i_2.a;
                default:
                    m1.d_2.F(obj);
                    CloudStatusUtility.instance.refreshUserInfo();
                    aq.e_2 scopeC3 = vp.x_2.c();
                    EmailSettingTask emailSettingTask2 = new EmailSettingTask(alertViewController, emailSettingFragment, null, 3);
                    // Starts the stage 3 task through m without waiting for it, so this stage
                    // returns right away.
                    vp.x_2.m(scopeC3, null, emailSettingTask2, 3);
                    return xo.i_2.a;
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    public EmailSettingTask(AlertViewController alertViewController, EmailSettingFragment emailSettingFragment, bp.d_2 continuation, int i) {
        super(2, continuation);
        this.stage = i;
        this.view = alertViewController;
        this.host = emailSettingFragment;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to an erased T lets any Throwable escape. The method never returns;
        // its return type only lets callers write throw.
        throw (T) thrown;
    }
}
