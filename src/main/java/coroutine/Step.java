/*
 * Declares a step that takes a ValueStep input and a Continuation and returns an Object.
 */
package coroutine;

import kotlin.coroutines.Continuation;

public interface Step {
    Object invoke(ValueStep input, Continuation $completion);
}
