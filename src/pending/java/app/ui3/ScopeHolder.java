package app.ui3;

import app.coroutines.k_2;

/**
 * This holds a single coroutine context reference and nothing else.
 */
public final class ScopeHolder {
	
    public final k_2 context;

    public ScopeHolder(k_2 context) {
		super();
        this.context = context;
    }

}
