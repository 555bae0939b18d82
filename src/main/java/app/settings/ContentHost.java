/*
 * A no-argument callback that pops its DeleteAccountFragment from the transition stack each time
 * it is invoked. kind is stored but does not change what runs.
 */
package app.settings;

import app.ui.TransitionFragment;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Kind 8: after the account was deleted and the "Done" alert has gone, its screen closes. */
public final class ContentHost implements Function0 {
    public final DeleteAccountFragment fragment;
    public final int kind;

    public ContentHost(DeleteAccountFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        TransitionFragment.popFragment(fragment);
        return Unit.INSTANCE;
    }
}
