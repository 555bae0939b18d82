/*
 * A coroutine body that, once resumed, hides the fragment's waiting view and, if a login was under
 * way, clears the fragment's loggingIn flag and logs the failure with a description of the stored
 * Throwable. The id picks one of two near-identical branches, which differ only in the log text
 * and in whether the flag is cleared before or after logging. invoke builds a fresh instance
 * through create, carrying the same fragment, error and branch, and runs it at once with Unit.
 * invokeSuspend rethrows a failed resume value before touching any view.
 */
package app.cloud.ui;

import app.editor2.ViewUtils;
import app.ui3.CommonUtilKt;
import app.ui3.ViewExtensions;

public final class CloudLoginErrorHandler extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * Chooses the branch in invoke, create and invokeSuspend: 0 for the first, any other value for
     * the second.
     */
    public final int id;
    public final CloudAccountsFragment fragment;
    public final Throwable error;

    public CloudLoginErrorHandler(CloudAccountsFragment fragment, Throwable error, kotlin.coroutines.Continuation continuation, int id) {
        // The 2 is the lambda's arity, matching Function2's two arguments, the scope and the
        // continuation.
        super(2, continuation);
        this.id = id;
        this.fragment = fragment;
        this.error = error;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        int id = this.id;
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) o;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) o1;
        switch (id) {
            case 0:
                {
                    // Each call gets a new instance bound to the given continuation, which is then
                    // run straight away with Unit as its resume value.
                    CloudLoginErrorHandler handler = (CloudLoginErrorHandler) create(scope, continuation);
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    handler.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    CloudLoginErrorHandler handler = (CloudLoginErrorHandler) create(scope, continuation);
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    handler.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object o, kotlin.coroutines.Continuation continuation) {
        switch (id) {
            case 0:
                {
                    Throwable error = this.error;
                    return new CloudLoginErrorHandler(fragment, error, continuation, 0);
                }
            default:
                {
                    Throwable error = this.error;
                    // Any nonzero id is turned into 1 here, and both values still land in the
                    // default branch.
                    return new CloudLoginErrorHandler(fragment, error, continuation, 1);
                }
        }
    }

    @Override
    public final Object invokeSuspend(Object o) {
        switch (id) {
            case 0:
                {
                    // Throws if the resume value is a failure, so a failed resume changes nothing
                    // on screen.
                    kotlin.ResultKt.throwOnFailure(o);
                    CloudAccountsFragment fragment = this.fragment;
                    ViewExtensions.setInvisible(fragment.getWaitingView(), true);
                    // Because the flag is cleared on the first pass, a later handler for the same
                    // attempt finds it false and logs nothing; the waiting view is hidden either
                    // way.
                    if (fragment.loggingIn) {
                        fragment.loggingIn = false;
                        ViewUtils.logMessage("cloud login failed, error = ", CommonUtilKt.describeThrowable(error), "CloudMainViewController");
                    }
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    kotlin.ResultKt.throwOnFailure(o);
                    CloudAccountsFragment fragment = this.fragment;
                    ViewExtensions.setInvisible(fragment.getWaitingView(), true);
                    if (fragment.loggingIn) {
                        ViewUtils.logMessage("cloud login failed2, error = ", CommonUtilKt.describeThrowable(error), "CloudMainViewController");
                        fragment.loggingIn = false;
                    }
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
