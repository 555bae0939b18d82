/*
 * Guards a delegate continuation so its result is handed over once, whether it arrives before or
 * after the caller asks for it. result starts UNDECIDED, and getOrThrowResult and resumeWith race
 * to change it through RESULT_UPDATER. If resumeWith wins, the value is kept and getOrThrowResult
 * returns it or throws a failure's exception; if getOrThrowResult wins, it records
 * COROUTINE_SUSPENDED and the later resume swaps in RESUMED and forwards the value to the
 * delegate. Any further resume throws IllegalStateException.
 */
package app.coroutines;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.Result.Failure;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public final class SafeContinuation implements Continuation, kotlin.coroutines.jvm.internal.CoroutineStackFrame {
    /**
     * Targets the field named result by reflection, so renaming that field breaks class
     * initialisation.
     */
    public static final AtomicReferenceFieldUpdater RESULT_UPDATER = AtomicReferenceFieldUpdater.newUpdater(SafeContinuation.class, Object.class, "result");
    public final Continuation delegate;
    /**
     * Moves from UNDECIDED to a stored value or to COROUTINE_SUSPENDED, and from
     * COROUTINE_SUSPENDED to RESUMED; volatile so every thread reads the latest state.
     */
    private volatile Object result = CoroutineSingletons.UNDECIDED;

    public SafeContinuation(Continuation delegate) {
        this.delegate = delegate;
    }

    public final Object getOrThrowResult() {
        AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = RESULT_UPDATER;
        Object obj = this.result;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.UNDECIDED;
        if (obj == coroutineSingletons) {
            CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
            // Retries while the field is still UNDECIDED; if a concurrent resume changed it, the
            // loop exits and the stored value is reread.
            do {
                if (atomicReferenceFieldUpdater.compareAndSet(this, coroutineSingletons, coroutineSingletons2)) {
                    return CoroutineSingletons.COROUTINE_SUSPENDED;
                }
            } while (atomicReferenceFieldUpdater.get(this) == coroutineSingletons);
            obj = this.result;
        }
        // RESUMED means the value already went to the delegate, so the caller is told to stay
        // suspended.
        if (obj == CoroutineSingletons.RESUMED) {
            return CoroutineSingletons.COROUTINE_SUSPENDED;
        }
        // Results of type Failure are not returned. Their field a is thrown instead.
        if (!(obj instanceof Failure)) {
            return obj;
        }
        throw sneakyThrow(((Failure) obj).exception);
    }

    /** No stack trace element of its own: the frame is the delegate's. */
    @Override
    public final StackTraceElement getStackTraceElement() {
        return null;
    }

    @Override
    public final kotlin.coroutines.jvm.internal.CoroutineStackFrame getCallerFrame() {
        // Only a delegate that is itself a stack frame is reported as the caller.
        Continuation continuation = this.delegate;
        if (continuation instanceof kotlin.coroutines.jvm.internal.CoroutineStackFrame) {
            return (kotlin.coroutines.jvm.internal.CoroutineStackFrame) continuation;
        }
        return null;
    }

    @Override
    public final CoroutineContext getContext() {
        return this.delegate.getContext();
    }

    @Override
    public final void resumeWith(Object obj) {
        while (true) {
            AtomicReferenceFieldUpdater atomicReferenceFieldUpdater = RESULT_UPDATER;
            Object obj2 = this.result;
            CoroutineSingletons coroutineSingletons = CoroutineSingletons.UNDECIDED;
            if (obj2 == coroutineSingletons) {
                do {
                    // A resume before anyone asked stores the value for getOrThrowResult, and the
                    // delegate is not called.
                    if (atomicReferenceFieldUpdater.compareAndSet(this, coroutineSingletons, obj)) {
                        return;
                    }
                } while (atomicReferenceFieldUpdater.get(this) == coroutineSingletons);
            } else {
                CoroutineSingletons coroutineSingletons2 = CoroutineSingletons.COROUTINE_SUSPENDED;
                // A stored value or RESUMED means a result was already given.
                if (obj2 != coroutineSingletons2) {
                    throw new IllegalStateException("Already resumed");
                }
                CoroutineSingletons coroutineSingletons3 = CoroutineSingletons.RESUMED;
                do {
                    // Switching to RESUMED before forwarding makes a concurrent second resume fail
                    // instead of reaching the delegate twice.
                    if (atomicReferenceFieldUpdater.compareAndSet(this, coroutineSingletons2, coroutineSingletons3)) {
                        this.delegate.resumeWith(obj);
                        return;
                    }
                } while (atomicReferenceFieldUpdater.get(this) == coroutineSingletons2);
            }
        }
    }

    public final String toString() {
        return "SafeContinuation for " + this.delegate;
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure turns the cast into a no-op, so the exception is thrown with its original type.
        throw (T) thrown;
    }
}
