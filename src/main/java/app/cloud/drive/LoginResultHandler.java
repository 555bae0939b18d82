/*
 * Adapts a five-argument login result to a six-argument callback, serializing the AuthToken to
 * JSON on success.
 */
package app.cloud.drive;

public final class LoginResultHandler implements kotlin.jvm.functions.Function5 {
    public final kotlin.jvm.functions.Function6 callback;

    public LoginResultHandler(ErrorForwarder loginCompletion) {
        this.callback = loginCompletion;
    }

    @Override
    public final Object invoke(Object t, Object t2, Object t3, Object t4, Object u) {
        String str = (String) t;
        String str2 = (String) t2;
        String str3 = (String) t3;
        AuthToken authToken = (AuthToken) t4;
        Throwable th = (Throwable) u;
        if (th == null) {
            // A null token on success throws rather than being forwarded.
            kotlin.jvm.internal.Intrinsics.checkNotNull(authToken);
            // The first and third strings swap places, and the token is passed both as JSON and as
            // the object.
            this.callback.invoke(str3, str2, str, authToken.toJson(), authToken, null);
            return kotlin.Unit.INSTANCE;
        }
        this.callback.invoke(null, null, null, null, null, th);
        return kotlin.Unit.INSTANCE;
    }
}
