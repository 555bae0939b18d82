/*
 * Receives per-item results from a move and hands them to the UI through a coroutine. Its four
 * arguments are two Integers, a SaveResult and the moved VaultAsset. invoke null-checks the last
 * two and launches a ProgressUpdateCoroutine in a new SelectionScope with the progress controller,
 * both integers, the stored count and the AdInvocation. The two kinds differ only in the kind they
 * pass on to that coroutine.
 */
package app.album2;

import alert2.AlertViewController;
import app.ads.AdInvocation;
import app.ui3.BlockingDispatcher;
import app.ui3.SelectionScope;
import app.vault.SaveResult;
import app.vault2.VaultAsset;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Intrinsics;

public final class MoveResultCallback implements Function4 {
    public final int kind;
    public final AlertViewController progressDialog;
    public final int count;
    /**
     * Typed as Function1 but cast to AdInvocation in invoke, so anything else fails with
     * ClassCastException.
     */
    public final Function1 callback;

    public MoveResultCallback(AlertViewController alertViewController, int i, Function1 function1, int i2) {
        this.kind = i2;
        this.progressDialog = alertViewController;
        this.count = i;
        this.callback = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0:
                AdInvocation adInvocation = (AdInvocation) this.callback;
                // Unboxing throws NullPointerException on a null argument, and the cast throws
                // ClassCastException on a non-Integer argument.
                int intValue = ((Integer) obj).intValue();
                int intValue2 = ((Integer) obj2).intValue();
                SaveResult saveResult = (SaveResult) obj3;
                VaultAsset vaultAsset = (VaultAsset) obj4;
                Intrinsics.checkNotNullParameter(saveResult, "result");
                Intrinsics.checkNotNullParameter(vaultAsset, "vaultAsset");
                ThreadLocal threadState = BlockingDispatcher.threadState;
                // The stored count sits between the two integers, so the coroutine receives first
                // value, count, second value in that order.
                SelectionScope.launchInScope(new SelectionScope(), new ProgressUpdateCoroutine(saveResult, this.progressDialog, intValue, this.count, intValue2, adInvocation, null, 0));
                break;
            default:
                AdInvocation adInvocation2 = (AdInvocation) this.callback;
                int intValue3 = ((Integer) obj).intValue();
                int intValue4 = ((Integer) obj2).intValue();
                SaveResult saveResult2 = (SaveResult) obj3;
                VaultAsset vaultAsset2 = (VaultAsset) obj4;
                Intrinsics.checkNotNullParameter(saveResult2, "result");
                Intrinsics.checkNotNullParameter(vaultAsset2, "vaultAsset");
                ThreadLocal threadState2 = BlockingDispatcher.threadState;
                SelectionScope.launchInScope(new SelectionScope(), new ProgressUpdateCoroutine(saveResult2, this.progressDialog, intValue3, this.count, intValue4, adInvocation2, null, 1));
                break;
        }
        return Unit.INSTANCE;
    }
}
