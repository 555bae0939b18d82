package app.coroutines;

/**
 * The key an element of a CoroutineContext is found by (kotlin's CoroutineContext.Key): it
 * names the element's kind and declares nothing.
 */
public interface ContextKey {
}
