/*
 * No-argument callback that closes a SyncStatus screen with a Boolean result chosen by its
 * variant. ImportFragment.onFragmentResult casts a payload from SyncStatus to Boolean and stores
 * it in deleteAfterImport.
 */
package app.importer;

import app.ui.TransitionFragment;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

public final class ToggleAction implements Function0 {
    public final int variant;
    public final SyncStatus syncStatus;

    public ToggleAction(SyncStatus syncStatus, int variant) {
        this.variant = variant;
        this.syncStatus = syncStatus;
    }

    // Variant 0 dismisses with TRUE, any other variant with FALSE.
    @Override
    public final Object invoke() {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        SyncStatus syncStatus = this.syncStatus;
        switch (variant) {
            case 0: {
                int state = SyncStatus.DEFAULT_STATE;
                // Both branches pass 4 as the last argument; only the Boolean result differs
                // between them.
                TransitionFragment.dismissWithResult(syncStatus, Boolean.TRUE, 4);
                return unit;
            }
            default: {
                int state = SyncStatus.DEFAULT_STATE;
                TransitionFragment.dismissWithResult(syncStatus, Boolean.FALSE, 4);
                return unit;
            }
        }
    }
}
