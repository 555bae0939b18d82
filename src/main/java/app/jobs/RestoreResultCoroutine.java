/*
 * Coroutine body that finishes a restore, switching on an index. Index 0 only refreshes the
 * fragment's plan state. Any other index checks whether premium is unlocked, picks a message,
 * updates the shared progressDialog with an icon and subtitle, then either closes the dialog after
 * a delay or leaves it open with an OK button, and finally refreshes plan state. create copies the
 * fragment and index into a new instance, and invoke builds one and runs its body directly.
 */
package app.jobs;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonStyle;
import app.cloud2.CloudStatusUtility;
import app.util.StringUtils;
import app.photo.util.AppFlags;
import app.ui3.EventBus;
import app.ui3.Localizer;

public final class RestoreResultCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final int index;
    public final VipRestoreFragment fragment;

    public RestoreResultCoroutine(VipRestoreFragment vipRestoreFragment, kotlin.coroutines.Continuation continuation, int i) {
        super(2, continuation);
        this.index = i;
        this.fragment = vipRestoreFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.index;
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        switch (i) {
            case 0:
                // The body never suspends, so invokeSuspend finishes within this call and its Unit
                // result is dropped in favour of the Unit returned here.
                RestoreResultCoroutine restoreResultCoroutine = (RestoreResultCoroutine) create(coroutineScope, continuation);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                restoreResultCoroutine.invokeSuspend(unit);
                return unit;
            default:
                RestoreResultCoroutine restoreResultCoroutine2 = (RestoreResultCoroutine) create(coroutineScope, continuation);
                kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
                restoreResultCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.index) {
            case 0:
                // The new instance keeps the index, so it runs the same branch as this one.
                return new RestoreResultCoroutine(this.fragment, continuation, 0);
            default:
                return new RestoreResultCoroutine(this.fragment, continuation, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        String message;
        switch (this.index) {
            case 0:
                // throwOnFailure rethrows if the coroutine was resumed with a failed Result,
                // before any UI is touched.
                kotlin.ResultKt.throwOnFailure(obj);
                this.fragment.refreshPlanState();
                return kotlin.Unit.INSTANCE;
            default:
                kotlin.ResultKt.throwOnFailure(obj);
                final VipBuyFragment vipBuyFragment = this.fragment;
                // The OK button is built in advance but only attached when the restore did not
                // succeed.
                ButtonConfig buttonConfig = new ButtonConfig(ButtonStyle.Filled, Localizer.localize("OK"), new ConstraintActionHandler(0, vipBuyFragment), 12);
                boolean restored;
                if (AppFlags.isPremiumUnlocked()) {
                    message = Localizer.localize("Membership Restored");
                    // Posting IapReceiptUpdated on the event bus tells its listeners that the
                    // membership came back.
                    StringUtils.post("IapReceiptUpdated", EventBus.instance, null);
                    restored = true;
                } else {
                    // Missing plan data is reported as nothing ever bought; plan data present
                    // while premium is still locked is reported as an expired membership.
                    message = CloudStatusUtility.getPlanData() == null ? Localizer.localize("No product has been purchased") : Localizer.localize("Pro membership is expired");
                    restored = false;
                }
                // Each dialog step reads progressDialog again and checks it for null, so every
                // step is simply skipped when no dialog is set.
                AlertViewController alertViewController = vipBuyFragment.progressDialog;
                if (alertViewController != null) {
                    alertViewController.setLoading(false);
                }
                if (restored) {
                    AlertViewController alertViewController2 = vipBuyFragment.progressDialog;
                    if (alertViewController2 != null) {
                        alertViewController2.showSuccessIcon();
                    }
                } else {
                    AlertViewController alertViewController3 = vipBuyFragment.progressDialog;
                    if (alertViewController3 != null) {
                        alertViewController3.showFailureIcon();
                    }
                }
                AlertViewController alertViewController4 = vipBuyFragment.progressDialog;
                if (alertViewController4 != null) {
                    alertViewController4.setSubtitle(message);
                }
                if (!restored) {
                    AlertViewController alertViewController5 = vipBuyFragment.progressDialog;
                    if (alertViewController5 != null) {
                        alertViewController5.addAction(buttonConfig);
                    }
                } else {
                    AlertViewController alertViewController6 = vipBuyFragment.progressDialog;
                    if (alertViewController6 != null) {
                        // On success the dialog closes by itself after 2000 ms; on failure it
                        // stays open until the user taps OK.
                        AlertViewController.dismissDelayed(alertViewController6, 2000, null, 4);
                    }
                }
                // Plan state is refreshed whether or not the restore succeeded.
                vipBuyFragment.refreshPlanState();
                return kotlin.Unit.INSTANCE;
        }
    }
}
