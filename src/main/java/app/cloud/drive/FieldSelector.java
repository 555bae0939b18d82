/*
 * Reads from or starts work on a BaiduPanService when invoked: the mode fixed at construction
 * decides whether invoke returns one of its fields, returns the credential as JSON, or launches a
 * TaskCoroutine.
 */
package app.cloud.drive;

import app.vault.TaskCoroutine;
import app.ui3.BlockingDispatcher;
import app.ui3.FontStateFlow;

public final class FieldSelector implements kotlin.jvm.functions.Function0 {
    public final int mode;
    public final BaiduPanService owner;

    public FieldSelector(BaiduPanService owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // Modes 0, 1 and any value above 5 return the same credential field; mode 2 starts the
        // coroutine on SYNC_DISPATCHER and returns Unit.
        switch (mode) {
            case 0:
                return owner.credential;
            case 1:
                return owner.credential;
            case 2:
                FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new TaskCoroutine(owner, null, 3));
                return kotlin.Unit.INSTANCE;
            case 3:
                BaiduToken credential = owner.credential;
                // Yields null rather than throwing when no credential is held.
                return credential != null ? credential.toJson() : null;
            case 4:
                return owner.cloudAccount;
            case 5:
                return owner.pendingCredential;
            default:
                return owner.credential;
        }
    }
}
