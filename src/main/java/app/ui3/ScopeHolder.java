/*
 * Holds one coroutine context, set at construction and never reassigned.
 */
package app.ui3;

import kotlin.coroutines.CoroutineContext;

public final class ScopeHolder {
	
    public final CoroutineContext context;

    public ScopeHolder(CoroutineContext context) {
		super();
        this.context = context;
    }

}
