/*
 * ContextKey with one shared instance and no declared members.
 */
package app.coroutines;

public final class InterceptorKey implements ContextKey {
    public static final InterceptorKey instance = new InterceptorKey();
}
