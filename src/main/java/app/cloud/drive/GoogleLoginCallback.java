/*
 * Adapts a six-argument login result to the five-argument callback. On success it logs the user,
 * saves the credential on the GoogleAuthService and forwards the four strings. On failure it
 * forwards only the throwable.
 */
package app.cloud.drive;

import app.ui3.CommonUtilKt;

public final class GoogleLoginCallback implements kotlin.jvm.functions.Function6 {
    public final GoogleAuthService service;
    public final kotlin.jvm.functions.Function5 callback;

    public GoogleLoginCallback(GoogleAuthService googleAuthService, kotlin.jvm.functions.Function5 loginCallback) {
        this.service = googleAuthService;
        this.callback = loginCallback;
    }

    @Override
    public final Object invoke(Object value, Object t1, Object t2, Object t3, Object v, Object v1) {
        String userName = (String) value;
        String userLogin = (String) t1;
        String userId = (String) t2;
        String token = (String) t3;
        auth.Credential credential = (auth.Credential) v;
        Throwable th = (Throwable) v1;
        if (th == null) {
            // The token is left out of the debug log line.
            CommonUtilKt.logDebug("GoogleCloudDriveService", "google login success: userName: " + ((Object) userName) + " userLogin " + ((Object) userLogin) + " userID " + ((Object) userId));
            // Success requires a credential; a null one throws here, before the service or the
            // callback is touched.
            kotlin.jvm.internal.Intrinsics.checkNotNull(credential);
            this.service.credential = credential;
            this.callback.invoke(userName, userLogin, userId, token, null);
            return kotlin.Unit.INSTANCE;
        }
        this.callback.invoke(null, null, null, null, th);
        return kotlin.Unit.INSTANCE;
    }
}
