/*
 * A one-argument Kotlin function whose complete method boxes the boolean, passes it to invoke and
 * drops the returned value.
 */
package app.ui;

import kotlin.jvm.functions.Function1;

/**
 * What a landing page reports to when it closes: the page passes the state of its "don't show
 * again" box, and the host finishes that step of the landing flow with it.
 */
public interface PageHost extends Function1<Object, Object> {
    default void complete(boolean dontShowAgain) {
        invoke(dontShowAgain);
    }
}
