/*
 * Gives a coroutine body its first step: it rethrows a failed resume, then hands back a fresh
 * mutable reference.
 */
package app.support;

import kotlin.ResultKt;
import kotlin.jvm.internal.Ref;

/** Checks at the start of a coroutine body. */
public final class ResultChecks {
    /** Rethrows a failed resume result, then gives an empty holder for the body's last error. */
    public static Ref.ObjectRef newErrorRef(Object result) {
        ResultKt.throwOnFailure(result);
        // The new ObjectRef's element starts out null.
        return new Ref.ObjectRef();
    }
}
