/*
 * Exposes the main-thread coroutine dispatcher as a static field, resolved once when the class
 * loads, for Java callers.
 */
package dispatching;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/** The main (UI) thread's coroutine dispatcher. */
public final class UiDispatcherHolder {
    public static final MainCoroutineDispatcher dispatcher = Dispatchers.getMain();
}
