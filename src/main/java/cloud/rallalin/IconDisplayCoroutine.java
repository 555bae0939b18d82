/*
 * Coroutine body that hands a fixed icon to the view callback. Kind 0 sends the audiosmall
 * drawable, and kind 1 or any other value sends photofile. invoke builds a fresh copy of the same
 * kind through create, runs its body at once and returns Unit. Every copy shares the same view.
 */
package cloud.rallalin;

import app.cloud.drive.MultiActionLambda;
import app.ui3.CroppedBitmap;

import cn.evnemex.pv.R;

public final class IconDisplayCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    /**
     * The kind picks the icon; create keeps 0 and 1 and turns any other value into 2.
     */
    public final int kind;
    public final MultiActionLambda view;

    public IconDisplayCoroutine(MultiActionLambda view, kotlin.coroutines.Continuation completion, int kind) {
        // An arity of 2 matches the (scope, continuation) pair that invoke receives.
        super(2, completion);
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        kotlinx.coroutines.CoroutineScope coroutineScope = (kotlinx.coroutines.CoroutineScope) scope;
        kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation) completion;
        switch (this.kind) {
            case 0:
                {
                    // invoke runs the new copy's body directly on the calling thread rather than
                    // through a dispatcher, and returns Unit whatever that body returns.
                    IconDisplayCoroutine coroutine = (IconDisplayCoroutine) create(coroutineScope, continuation);
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            case 1:
                {
                    IconDisplayCoroutine coroutine = (IconDisplayCoroutine) create(coroutineScope, continuation);
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    IconDisplayCoroutine coroutine = (IconDisplayCoroutine) create(coroutineScope, continuation);
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    coroutine.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    @Override
    public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation completion) {
        switch (this.kind) {
            case 0:
                return new IconDisplayCoroutine(this.view, completion, 0);
            case 1:
                return new IconDisplayCoroutine(this.view, completion, 1);
            default:
                return new IconDisplayCoroutine(this.view, completion, 2);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.kind) {
            case 0:
                {
                    // invoke always passes Unit here, so this throws only if the coroutine is
                    // resumed with a failed result by some other route.
                    kotlin.ResultKt.throwOnFailure(result);
                    CroppedBitmap icon = new CroppedBitmap(R.drawable.audiosmall);
                    // The callback runs in whatever context executes this body, which is the
                    // caller's thread when the body is entered through invoke.
                    this.view.invoke(icon);
                    return kotlin.Unit.INSTANCE;
                }
            case 1:
                {
                    kotlin.ResultKt.throwOnFailure(result);
                    CroppedBitmap icon = new CroppedBitmap(R.drawable.photofile);
                    this.view.invoke(icon);
                    return kotlin.Unit.INSTANCE;
                }
            default:
                {
                    kotlin.ResultKt.throwOnFailure(result);
                    // The default case shows the same photofile drawable as kind 1.
                    CroppedBitmap icon = new CroppedBitmap(R.drawable.photofile);
                    this.view.invoke(icon);
                    return kotlin.Unit.INSTANCE;
                }
        }
    }
}
