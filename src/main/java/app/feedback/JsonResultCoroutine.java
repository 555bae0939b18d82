/*
 * Turns a server response body into a callback result, run as a coroutine that finishes in one
 * step. invoke clones itself through create and runs invokeSuspend at once with Unit. Kinds 0 and
 * 1 wrap the raw body as the message of a new Exception. Kinds 2 and 3 parse the body as a JSON
 * object and call back with null for success or with a message string for failure.
 */
package app.feedback;

import app.ui3.Localizer;
import kotlinx.coroutines.CoroutineScope;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResultCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final String json;
    public final Function1 callback;

    /**
     * Argument order differs from the constructor at the end of the class, which takes the
     * callback first; both set the same three fields.
     */
    public JsonResultCoroutine(String json, Continuation continuation, Function1 callback, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.json = json;
        this.callback = callback;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object scope, Object completion) {
        int kind = this.kind;
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        Continuation continuation = (Continuation) completion;
        switch (kind) {
            case 0: {
                JsonResultCoroutine coroutine = (JsonResultCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                JsonResultCoroutine coroutine = (JsonResultCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                JsonResultCoroutine coroutine = (JsonResultCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            default: {
                JsonResultCoroutine coroutine = (JsonResultCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
        }
    }

    @Override // continuations.BaseContinuation
    public final Continuation create(Object obj, Continuation continuation) {
        String json;
        switch (this.kind) {
            case 0:
                json = this.json;
                return new JsonResultCoroutine(this.callback, json, continuation, 0);
            case 1:
                json = this.json;
                return new JsonResultCoroutine(this.callback, json, continuation, 1);
            case 2: {
                Function1 callback = this.callback;
                return new JsonResultCoroutine(this.json, continuation, callback, 2);
            }
            default: {
                Function1 callback = this.callback;
                return new JsonResultCoroutine(this.json, continuation, callback, 3);
            }
        }
    }

    @Override // continuations.BaseContinuation
    public final Object invokeSuspend(Object obj) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        String json = this.json;
        Function1 callback = this.callback;
        switch (kind) {
            case 0:
                // Rethrows if resumed with a failed result, so no callback runs in that case.
                ResultKt.throwOnFailure(obj);
                // The body text becomes the exception message unparsed, so a null body gives an
                // exception with a null message.
                callback.invoke(new Exception(json));
                return unit;
            case 1:
                ResultKt.throwOnFailure(obj);
                callback.invoke(new Exception(json));
                return unit;
            case 2:
                ResultKt.throwOnFailure(obj);
                // A null body is reported as the localized "Invalid response" text without any
                // parsing.
                if (json == null) {
                    callback.invoke(Localizer.localize("Invalid response"));
                } else {
                    try {
                        // Text that is not a JSON object makes this constructor throw, which the
                        // outermost catch turns into "Invalid response".
                        JSONObject jsonObject = new JSONObject(json);
                        try {
                            // A "result" of exactly "ok" calls back with null, which marks
                            // success. Any other result value reports the server's "errorMessage",
                            // or "Invalid response" if that key cannot be read.
                            if (Intrinsics.areEqual(jsonObject.getString("result"), "ok")) {
                                callback.invoke(null);
                            } else {
                                try {
                                    callback.invoke(jsonObject.getString("errorMessage"));
                                } catch (JSONException e) {
                                    callback.invoke(Localizer.localize("Invalid response"));
                                }
                            }
                        } catch (JSONException e) {
                            // Reached when "result" cannot be read as a string, so the server's
                            // "errorMessage" is still tried. Example: {"errorMessage":"Too many"}
                            // gives "Too many", and {} gives "Invalid response".
                            try {
                                callback.invoke(jsonObject.getString("errorMessage"));
                            } catch (JSONException e2) {
                                callback.invoke(Localizer.localize("Invalid response"));
                            }
                        }
                    } catch (JSONException e) {
                        callback.invoke(Localizer.localize("Invalid response"));
                    }
                }
                return unit;
            default:
                ResultKt.throwOnFailure(obj);
                // A null body is treated the same as in kind 2.
                if (json == null) {
                    callback.invoke(Localizer.localize("Invalid response"));
                } else {
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        try {
                            // Unlike kind 2, a "result" other than "ok" reports "Invalid response"
                            // and ignores "errorMessage"; that key is read only when "result"
                            // cannot be read. Example: {"result":"fail","errorMessage":"Bad code"}
                            // gives "Bad code" under kind 2 but "Invalid response" here.
                            if (Intrinsics.areEqual(jsonObject.getString("result"), "ok")) {
                                callback.invoke(null);
                            } else {
                                callback.invoke(Localizer.localize("Invalid response"));
                            }
                        } catch (JSONException e) {
                            try {
                                callback.invoke(jsonObject.getString("errorMessage"));
                            } catch (JSONException e2) {
                                callback.invoke(Localizer.localize("Invalid response"));
                            }
                        }
                    } catch (JSONException e) {
                        callback.invoke(Localizer.localize("Invalid response"));
                    }
                }
                return unit;
        }
    }

    public JsonResultCoroutine(Function1 callback, String json, Continuation continuation, int kind) {
        super(2, continuation);
        this.kind = kind;
        this.callback = callback;
        this.json = json;
    }
}
