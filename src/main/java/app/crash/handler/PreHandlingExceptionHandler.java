/*
 * Forwards a throwable to the platform's uncaught-exception pre-handler, but only on API levels 26
 * and 27. It is a coroutine context element keyed by CoroutineExceptionHandler.Key. The getter
 * Thread.getUncaughtExceptionPreHandler is looked up once by reflection, and the Method found, or
 * null, is cached in _preHandler for later calls.
 */
package app.crash.handler;

import android.os.Build;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext.Element;

import kotlinx.coroutines.CoroutineExceptionHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public final class PreHandlingExceptionHandler extends AbstractCoroutineContextElement implements Element {
    // holds this until the lookup has run, then the found method or null
    private volatile Object _preHandler = this;

    public PreHandlingExceptionHandler() {
        super(CoroutineExceptionHandler.Key);
    }

    public final void dispatchToPreHandler(Throwable exception)
            throws IllegalAccessException, InvocationTargetException {

        if (Build.VERSION.SDK_INT >= 26 && Build.VERSION.SDK_INT < 28) {
            Object currentPreHandler = _preHandler;
            Method method = null;

            if (currentPreHandler != this) {
                method = (Method) currentPreHandler;
            } else {
                method = null;
                try {
                    Method m = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", (Class<?>[]) null);
                    // The getter must be public and static because it is invoked with a null
                    // receiver; anything else counts as a failed lookup.
                    if (Modifier.isPublic(m.getModifiers()) && Modifier.isStatic(m.getModifiers())) {
                        method = m;
                    }
                } catch (Throwable e) {
                    // lookup failed; no pre-handler is used
                }
                // Null is cached as well, so a failed lookup is not retried; threads that race
                // past the sentinel check each do the lookup and write the same outcome.
                _preHandler = method;
            }

            // Errors from invoke are not caught here and reach the caller through the declared
            // exceptions.
            Object preHandler = (method != null) ? method.invoke(null) : null;

            // If the getter returns null or something that is not a handler, the exception is not
            // forwarded.
            if (preHandler instanceof Thread.UncaughtExceptionHandler) {
                ((Thread.UncaughtExceptionHandler) preHandler)
                        .uncaughtException(Thread.currentThread(), exception);
            }
        }
    }
}
