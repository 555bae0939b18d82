/*
 * A coroutine body that clears the invisible state of a grid cell's live-photo badge, but only
 * when the cell still holds the expected position and the item is selected. invoke builds a fresh
 * copy through create and runs invokeSuspend once with Unit, so the work finishes without
 * suspending.
 */
package app.evnemex.picker;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import app.ui3.ViewExtensions;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import app.grid.AssetCell;

public final class HideSelectedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AssetCell $holder;
    public final int $position;
    public final boolean $selected;

    public HideSelectedCoroutine(AssetCell assetCell, int i, boolean z, Continuation continuation) {
        super(2, continuation);
        this.$holder = assetCell;
        this.$position = i;
        this.$selected = z;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        // The arguments are passed swapped because this create overload takes the continuation
        // first.
        HideSelectedCoroutine hideSelectedCoroutine = (HideSelectedCoroutine) create((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        hideSelectedCoroutine.invokeSuspend(unit);
        return unit;
    }

    /** The coroutine machinery's create(value, completion) comes here. */
    public final Continuation create(Continuation continuation, Object obj) {
        int i = this.$position;
        boolean z = this.$selected;
        // Each run gets a new instance carrying the same holder, position and flag.
        return new HideSelectedCoroutine(this.$holder, i, z, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Rethrows if the incoming result carries a failure, before any view is touched.
        ResultKt.throwOnFailure(obj);
        AssetCell assetCell = this.$holder;
        // The cell's flags are compared with the captured position, so a cell that was rebound is
        // left alone; for example, position 7 against a cell now holding 9 does nothing. A false
        // $selected also skips the change.
        if (assetCell.flags == this.$position && this.$selected) {
            ViewExtensions.setInvisible(assetCell.livePhotoBadge, false);
        }
        return Unit.INSTANCE;
    }
}
