/*
 * Turns a parsed cloud server reply into one call of the four-argument callback, run as a
 * coroutine body. invoke builds a fresh instance through create with the same reply, utility,
 * request name, callback and receipt flag, then runs invokeSuspend on it directly. An error
 * message goes to handleErrorMessage before the callback; a result of ok passes validReceipt
 * through and then announces the receipt update.
 */
package app.cloud2;

import app.common.AppUtils;
import logging.AppLogger;
import app.ui3.CommonUtilKt;
import app.ui3.EventBus;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;
import org.json.JSONObject;

public final class ParseResponseCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function2<Object, Object, Object> {
    public final JSONObject response;
    public final CloudStatusUtility utility;
    public final String request;
    public final Function4 callback;
    public final boolean validReceipt;

    public ParseResponseCoroutine(JSONObject response, CloudStatusUtility utility, String request, Function4 callback, boolean validReceipt, Continuation continuation) {
        super(2, continuation);
        this.response = response;
        this.utility = utility;
        this.request = request;
        this.callback = callback;
        this.validReceipt = validReceipt;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        ParseResponseCoroutine coroutine = (ParseResponseCoroutine) create(coroutineScope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        coroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        Function4 callback = this.callback;
        boolean validReceipt = this.validReceipt;
        return new ParseResponseCoroutine(response, utility, request, callback, validReceipt, continuation);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if the coroutine was resumed with a failure, so no callback runs in that case.
        kotlin.ResultKt.throwOnFailure(result);
        JSONObject response = this.response;
        String data = CommonUtilKt.getStringOrNull("data", response);
        String errorMessage = CommonUtilKt.getStringOrNull("errorMessage", response);
        Function4 callback = this.callback;
        // errorMessage is checked before result, so a reply that carries both is treated as an
        // error.
        if (errorMessage != null) {
            String tag = CloudStatusUtility.TAG;
            AppLogger.log(tag, "errorMessage:".concat(errorMessage));
            utility.handleErrorMessage(errorMessage);
            if (errorMessage.equals("request error")) {
                // The request name is logged only for this one message.
                AppLogger.log(tag, "request error " + request);
            }
            callback.invoke(Boolean.FALSE, Boolean.TRUE, errorMessage, data);
        } else if (Intrinsics.areEqual(CommonUtilKt.getStringOrNull("result", response), "ok")) {
            // The callback runs before the IapReceiptUpdated notification and the callback
            // registration, so it sees the state before either of them.
            callback.invoke(validReceipt, Boolean.TRUE, null, data);
            AppUtils.postNotification("IapReceiptUpdated", EventBus.INSTANCE, null);
            CloudSyncManager.INSTANCE.registerCallbacks();
        } else {
            // Any other result, including a missing one, is passed as the message text, and that
            // text is null when result is absent.
            callback.invoke(Boolean.FALSE, Boolean.TRUE, CommonUtilKt.getStringOrNull("result", response), data);
        }
        return Unit.INSTANCE;
    }
}
