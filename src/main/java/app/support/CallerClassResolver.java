/*
 * Exposes SecurityManager's protected getClassContext publicly, returning the classes on the
 * current call stack.
 */
package app.support;

public final class CallerClassResolver extends SecurityManager {
    @Override
    public final Class[] getClassContext() {
        return super.getClassContext();
    }
}
