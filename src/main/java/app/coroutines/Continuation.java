/*
 * Receives a coroutine's result through resumeWith and exposes its context.
 */
package app.coroutines;

public interface Continuation {
    CoroutineContext getContext();

    void resumeWith(Object obj);
}
