/*
 * Three FooterViewHolder callbacks share one Function1 class, picked by the variant fixed at
 * construction. Variants 0 and 1 take an Integer count, store it in the holder's totalFiles or
 * syncedFiles, and call updateBackupState only when the value changed. Any other variant launches
 * a BranchedSuspendAction for the given ViewStyleBinding and holder on a new MainScope.
 */
package app.albumlist;

import app.jobs.BranchedSuspendAction;
import logging.AppLogger;
import app.ui3.ViewStyleBinding;

public final class FooterBindingLambda implements kotlin.jvm.functions.Function1 {
    public final int variant;
    public final FooterViewHolder holder;

    public FooterBindingLambda(FooterViewHolder footerViewHolder, int i) {
        this.variant = i;
        this.holder = footerViewHolder;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.variant) {
            case 0: {
                Integer num = (Integer) obj;
                // The logged count is the holder's value before this update.
                AppLogger.log("FooterViewHolder", "shouldBackup:" + this.holder.totalFiles);
                FooterViewHolder footerViewHolder = this.holder;
                int current = footerViewHolder.totalFiles;
                // A null makes the test true, but checkNotNull then throws NullPointerException,
                // so null is never stored. An equal value skips the refresh.
                if (num == null || current != num.intValue()) {
                    kotlin.jvm.internal.Intrinsics.checkNotNull(num);
                    footerViewHolder.totalFiles = num.intValue();
                    footerViewHolder.updateBackupState();
                }
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                Integer num2 = (Integer) obj;
                AppLogger.log("FooterViewHolder", "backedUp:" + this.holder.syncedFiles);
                FooterViewHolder footerViewHolder2 = this.holder;
                int current = footerViewHolder2.syncedFiles;
                // Same rule as variant 0, applied to syncedFiles.
                if (num2 == null || current != num2.intValue()) {
                    kotlin.jvm.internal.Intrinsics.checkNotNull(num2);
                    footerViewHolder2.syncedFiles = num2.intValue();
                    footerViewHolder2.updateBackupState();
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                ViewStyleBinding viewStyleBinding = (ViewStyleBinding) obj;
                int defaultMode = FooterViewHolder.DEFAULT_MODE;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(viewStyleBinding, "no");
                FooterViewHolder footerViewHolder3 = this.holder;
                // Each call creates its own MainScope, so the action runs on the main dispatcher
                // with default start.
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new BranchedSuspendAction(viewStyleBinding, footerViewHolder3, null, 8));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
