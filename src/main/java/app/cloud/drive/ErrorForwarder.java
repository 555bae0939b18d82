/*
 * Adapts a six-argument function to GoogleLoginCallback: invoke casts its arguments to four
 * strings, a Credential and a Throwable, then passes on to the delegate either the whole result or
 * only the failure. forwardError simply calls invoke.
 */
package app.cloud.drive;

import auth.Credential;
import kotlin.jvm.functions.Function6;

public final class ErrorForwarder implements Function6 {
    public final GoogleLoginCallback delegate;

    public ErrorForwarder(GoogleLoginCallback delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth, Object fifth, Object error) {
        // These casts throw ClassCastException if a caller passes values of other types; null
        // arguments pass through unchanged.
        String firstValue = (String) first;
        String secondValue = (String) second;
        String thirdValue = (String) third;
        String fourthValue = (String) fourth;
        Credential fifthValue = (Credential) fifth;
        Throwable failure = (Throwable) error;
        GoogleLoginCallback callback = this.delegate;
        if (failure == null) {
            callback.invoke(firstValue, secondValue, thirdValue, fourthValue, fifthValue, null);
        } else {
            callback.invoke(null, null, null, null, null, failure);
        }
        return kotlin.Unit.INSTANCE;
    }

    /** The sign-in screen's name for passing a result (or only the error) on. */
    public final void forwardError(Object first, Object second, Object third, Object fourth, Object fifth, Object error) {
        invoke(first, second, third, fourth, fifth, error);
    }
}
