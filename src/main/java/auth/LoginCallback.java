/*
 * A five-argument Kotlin function type, so a lambda can be the callback. onError adds nothing and
 * forwards all five values unchanged to invoke.
 */
package auth;

import kotlin.jvm.functions.Function5;

/**
 * A cloud drive's login callback: (access token, refresh token, account id, account name, error),
 * where a null error means the login succeeded. onError reports a failed login.
 */
public interface LoginCallback extends Function5<Object, Object, Object, Object, Object, Object> {
    default void onError(Object token, Object refreshToken, Object accountId, Object accountName, Object error) {
        invoke(token, refreshToken, accountId, accountName, error);
    }
}
