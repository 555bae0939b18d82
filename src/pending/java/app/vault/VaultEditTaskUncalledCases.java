// app.vault.VaultEditTask's kinds 4, 5 and 6 (a flag stored through tasks.RepositoryFlagSetter, then the
// alert's follow-up): VaultEditTask(flag, alert, action, null, 4/5/6) is created only by app.vault.VaultWorker
// kinds 3, 2 and default, and VaultWorker(2, ...) only by app/livephoto/LivePhotoTab.java (out of the build);
// nothing creates the others. The branches are moved here unchanged from VaultEditTask.java with the import
// the rest no longer uses. Nothing creates them; this file stays out of the build (see the README).
package app.vault;

import alert2.AlertViewController;
import app.cloud.ui.SuspendBlock;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.BranchTask;
import app.ui3.CommonUtilKt;
import app.ui3.SelectionScope;
import kotlin.ResultKt;
import kotlin.Unit;
import tasks.RepositoryFlagSetter;

/**
 * Runs one of three branches, chosen by kind, that store flag through RepositoryFlagSetter and
 * then launch a SuspendBlock for the alert and action given at construction.
 */
public final class VaultEditTaskUncalledCases {
    public final int kind;
    /**
     * Held as Object and cast to AlertViewController when a branch runs.
     */
    public final Object receiver;
    public final boolean flag;
    /**
     * Cast to BranchTask when a branch runs. The constructor accepts any Object, so a different
     * type fails only then, with ClassCastException.
     */
    public final Object argument;

    public VaultEditTaskUncalledCases(boolean flag, AlertViewController alertViewController, Object action, int kind) { this.kind = kind; this.flag = flag; this.receiver = alertViewController; this.argument = action; }

    /**
     * result is the outcome of the previous step; throwOnFailure rethrows its exception, so
     * nothing is stored or launched when it failed. Every branch returns Unit.
     */
    public final Object invokeSuspend(Object result) {
        Unit unit = Unit.INSTANCE;
            switch (this.kind) {
                case 4: {
                    // Kinds 4 to 6 differ only in the RepositoryFlagSetter mode (0, 1 or 2) and
                    // the SuspendBlock variant (8, 12 or 13).
                    ResultKt.throwOnFailure(result);
                    // The repository comes from the static AppScope.scope, not from this object.
                    VaultRepository repository = AppScope.scope;
                    // The flag is set with a blocking call before the follow-up block is launched,
                    // so that block sees the stored value.
                    CommonUtilKt.runWith(BlockingDispatcher.SYNC_DISPATCHER, new RepositoryFlagSetter(repository, this.flag, 0));
                    // A new SelectionScope is made for every launch; nothing here keeps or cancels
                    // it.
                    SelectionScope selectionScope = new SelectionScope();
                    SelectionScope.launch(selectionScope, new SuspendBlock((AlertViewController) this.receiver, (BranchTask) this.argument, null, 8));
                    return unit;
                }
                case 5: {
                    ResultKt.throwOnFailure(result);
                    VaultRepository repository = AppScope.scope;
                    CommonUtilKt.runWith(BlockingDispatcher.SYNC_DISPATCHER, new RepositoryFlagSetter(repository, this.flag, 1));
                    SelectionScope selectionScope = new SelectionScope();
                    SelectionScope.launch(selectionScope, new SuspendBlock((AlertViewController) this.receiver, (BranchTask) this.argument, null, 12));
                    return unit;
                }
                // default takes every kind other than 4 and 5, not only 6.
                default: {
                    ResultKt.throwOnFailure(result);
                    VaultRepository repository = AppScope.scope;
                    CommonUtilKt.runWith(BlockingDispatcher.SYNC_DISPATCHER, new RepositoryFlagSetter(repository, this.flag, 2));
                    SelectionScope selectionScope = new SelectionScope();
                    SelectionScope.launch(selectionScope, new SuspendBlock((AlertViewController) this.receiver, (BranchTask) this.argument, null, 13));
                    return unit;
                }
            }
    }
}
