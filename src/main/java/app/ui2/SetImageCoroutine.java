/*
 * A Kotlin suspend lambda that puts a thumbnail image on an AssetCell only if the cell still
 * belongs to the request that produced it. Cases 0 and 2 compare the request id with the cell's
 * position. Cases 1 and 3 compare it with the cell's generation and also reset the position to -1.
 * invoke builds a fresh copy through create and runs its body at once; the body never suspends, so
 * the call finishes synchronously.
 */
package app.ui2;

import app.grid.AssetCell;
import app.ui3.CroppedBitmap;

public final class SetImageCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * 0, 1 and 2 are kept as they are by create; any other value becomes 3, which the default
     * branches handle.
     */
    public final int caseId;
    public final AssetCell target;
    /**
     * Compared with the cell's position or generation, depending on caseId.
     */
    public final int requestId;
    public final CroppedBitmap image;

    public SetImageCoroutine(AssetCell assetCell, int i, CroppedBitmap croppedBitmap, kotlin.coroutines.Continuation continuation, int i2) {
        super(2, continuation);
        this.caseId = i2;
        this.target = assetCell;
        this.requestId = i;
        this.image = croppedBitmap;
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object obj, kotlin.coroutines.Continuation continuation) {
        switch (this.caseId) {
            case 0:
                return new SetImageCoroutine(this.target, this.requestId, this.image, continuation, 0);
            case 1:
                return new SetImageCoroutine(this.target, this.requestId, this.image, continuation, 1);
            case 2:
                return new SetImageCoroutine(this.target, this.requestId, this.image, continuation, 2);
            default:
                return new SetImageCoroutine(this.target, this.requestId, this.image, continuation, 3);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) obj;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) obj2;
        switch (this.caseId) {
            case 0: {
                // invokeSuspend is called directly with Unit and its result is ignored, so invoke
                // always returns Unit.
                SetImageCoroutine coroutine = (SetImageCoroutine) create(scope, continuation);
                kotlin.Unit unit = kotlin.Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                SetImageCoroutine coroutine2 = (SetImageCoroutine) create(scope, continuation);
                kotlin.Unit unit2 = kotlin.Unit.INSTANCE;
                coroutine2.invokeSuspend(unit2);
                return unit2;
            }
            case 2: {
                SetImageCoroutine coroutine3 = (SetImageCoroutine) create(scope, continuation);
                kotlin.Unit unit3 = kotlin.Unit.INSTANCE;
                coroutine3.invokeSuspend(unit3);
                return unit3;
            }
            default: {
                SetImageCoroutine coroutine4 = (SetImageCoroutine) create(scope, continuation);
                kotlin.Unit unit4 = kotlin.Unit.INSTANCE;
                coroutine4.invokeSuspend(unit4);
                return unit4;
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        CroppedBitmap croppedBitmap = this.image;
        int i = this.requestId;
        AssetCell assetCell = this.target;
        switch (this.caseId) {
            case 0:
                // throwOnFailure rethrows if the resumed value is a failed Kotlin Result; the Unit
                // passed by invoke never is.
                kotlin.ResultKt.throwOnFailure(obj);
                // Guards against recycled cells. For example, a request with id 5 for a cell that
                // now shows position 7 is dropped.
                if (assetCell.position == i) {
                    assetCell.thumbnail.setImage(croppedBitmap);
                }
                return unit;
            case 1:
                kotlin.ResultKt.throwOnFailure(obj);
                if (assetCell.generation == i) {
                    // Detaches the cell from any position, so position-keyed results from cases 0
                    // and 2 match afterwards only when their id is -1.
                    assetCell.position = -1;
                    assetCell.thumbnail.setImage(croppedBitmap);
                }
                return unit;
            case 2:
                kotlin.ResultKt.throwOnFailure(obj);
                if (assetCell.position == i) {
                    assetCell.thumbnail.setImage(croppedBitmap);
                }
                return unit;
            default:
                kotlin.ResultKt.throwOnFailure(obj);
                if (assetCell.generation == i) {
                    assetCell.position = -1;
                    assetCell.thumbnail.setImage(croppedBitmap);
                }
                return unit;
        }
    }
}
