/*
 * Declares a step that maps an input Object, under a Continuation, to an Object result.
 */
package coroutine;

import kotlin.coroutines.Continuation;

public interface ValueStep {
    Object apply(Object input, Continuation $completion);
}
