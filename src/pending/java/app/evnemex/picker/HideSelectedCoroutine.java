package app.evnemex.picker;

import app.coroutines.Continuation;

import dp.SuspendLambda;

import kp.Callback;

import m1.ResultUtils;

import app.ui3.ViewExtensions;

import vp.CoroutineScope;

import xo.Unit;

import app.grid.AssetCell;

/**
 * Coroutine that hides the live-photo badge once the cell is confirmed to still show the same
 * position.
 */
public final class HideSelectedCoroutine extends SuspendLambda implements Callback {
    public final AssetCell $holder;
    public final int $position;
    public final boolean $selected;

    public HideSelectedCoroutine(AssetCell assetCell, int i, boolean z, Continuation continuation) {
        super(2, continuation);
        this.$holder = assetCell;
        this.$position = i;
        this.$selected = z;
    }

    @Override // kp.Callback
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // Builds a fresh instance for this continuation and runs it synchronously with Unit.
        HideSelectedCoroutine hideSelectedCoroutine = (HideSelectedCoroutine) create((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        hideSelectedCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Continuation continuation, Object obj) {
        int i = this.$position;
        boolean z = this.$selected;
        return new HideSelectedCoroutine(this.$holder, i, z, continuation);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        ResultUtils.throwOnFailure(obj);
        AssetCell assetCell = this.$holder;
        // Cells get recycled, so the badge is changed only when the cell's flags still match the
        // requested position and the selected flag is set.
        if (assetCell.flags == this.$position && this.$selected) {
            ViewExtensions.setInvisible(assetCell.livePhotoBadge, false);
        }
        return Unit.INSTANCE;
    }
}
