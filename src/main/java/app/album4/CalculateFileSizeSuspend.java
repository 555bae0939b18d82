/*
 * A coroutine body that, once run, logs that the file-size wait has finished and passes the album
 * id, boxed as a Long, to the handler. Both kind values run identical code. create copies the
 * handler and album id into a fresh instance bound to the new continuation, and invoke builds that
 * instance and runs its body at once.
 */
package app.album4;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

import kotlin.ResultKt;

import app.ui3.CommonUtilKt;

public final class CalculateFileSizeSuspend extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int kind;
    public final AlbumOptionsActionHandler handler;
    public final long albumId;

    public CalculateFileSizeSuspend(AlbumOptionsActionHandler handler, long albumId, Continuation continuation, int kind) {
        // The arity of 2 matches the Function2 shape of a coroutine scope plus a continuation.
        super(2, continuation);
        this.kind = kind;
        this.handler = handler;
        this.albumId = albumId;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new CalculateFileSizeSuspend(this.handler, this.albumId, continuation, 0);
            default:
                // Any kind other than 0 is normalised to 1 in the copy.
                return new CalculateFileSizeSuspend(this.handler, this.albumId, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                CalculateFileSizeSuspend calculateFileSizeSuspend = (CalculateFileSizeSuspend) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit = Unit.INSTANCE;
                // The body never suspends, so invokeSuspend completes before invoke returns Unit.
                calculateFileSizeSuspend.invokeSuspend(unit);
                return unit;
            default:
                CalculateFileSizeSuspend calculateFileSizeSuspend2 = (CalculateFileSizeSuspend) create((CoroutineScope) obj, (Continuation) obj2);
                Unit unit2 = Unit.INSTANCE;
                calculateFileSizeSuspend2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        switch (this.kind) {
            case 0: {
                // If the resume value is a failed Result, this rethrows its exception, so the log
                // and the handler call run only on success.
                ResultKt.throwOnFailure(obj);
                int configFlags = AlbumOptionsVc.configFlags;
                CommonUtilKt.log("PVAlbumOptionsVc", "calculateFileSize waiting finished");
                // A new Long is boxed on each run, and the handler receives it as an Object.
                this.handler.handle(new Long(this.albumId));
                return Unit.INSTANCE;
            }
            default: {
                ResultKt.throwOnFailure(obj);
                int configFlags = AlbumOptionsVc.configFlags;
                CommonUtilKt.log("PVAlbumOptionsVc", "calculateFileSize waiting finished");
                this.handler.handle(new Long(this.albumId));
                return Unit.INSTANCE;
            }
        }
    }
}
