/*
 * A coroutine body that delivers a decoded CroppedBitmap to an AlbumFragment and clears the
 * fragment's matching pending field. invoke builds a fresh instance through create, carrying the
 * same fragment, image and kind, and runs invokeSuspend on it once with Unit. Kinds 0–3, 5 and 6
 * store the bitmap as the decode result and ask the loader to load the current request key. Kind 4
 * stores the bitmap and puts the key in the cache instead of loading it. Kind 7 and the default
 * kind set the bitmap directly on bitmapView.
 */
package app.editor2;

import app.ui3.CroppedBitmap;
import cn.evnemex.pv.utilities.UIImageView;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ImageSetCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Selects one of nine branches: 0 through 7 each have their own case, and any other value
     * falls to the default case.
     */
    public final int kind;
    public final AlbumFragment fragment;
    public final CroppedBitmap image;

    /**
     * Every case does the same thing: it makes a new instance for the given continuation and runs
     * its body at once. Every branch of invokeSuspend returns Unit, so the result here is always
     * Unit.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope scope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        Continuation create;
        switch (this.kind) {
            case 0:
                create = create(scope, continuation);
                ((ImageSetCoroutine) create).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 1:
                create = create(scope, continuation);
                ((ImageSetCoroutine) create).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 2:
                create = create(scope, continuation);
                ((ImageSetCoroutine) create).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 3:
                create = create(scope, continuation);
                ((ImageSetCoroutine) create).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 4:
                create = create(scope, continuation);
                ((ImageSetCoroutine) create).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 5:
                create = create(scope, continuation);
                ((ImageSetCoroutine) create).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 6:
                create = create(scope, continuation);
                ((ImageSetCoroutine) create).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            case 7:
                create = create(scope, continuation);
                ((ImageSetCoroutine) create).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
            default:
                create = create(scope, continuation);
                ((ImageSetCoroutine) create).invokeSuspend(Unit.INSTANCE);
                return Unit.INSTANCE;
        }
    }

    /**
     * Copies fragment and image into a new instance bound to the continuation. Kinds 0–7 are kept;
     * any other kind becomes 8, which still reaches the default branches.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.kind) {
            case 0:
                return new ImageSetCoroutine(this.fragment, this.image, continuation, 0);
            case 1:
                return new ImageSetCoroutine(this.fragment, this.image, continuation, 1);
            case 2:
                return new ImageSetCoroutine(this.fragment, this.image, continuation, 2);
            case 3:
                return new ImageSetCoroutine(this.fragment, this.image, continuation, 3);
            case 4:
                return new ImageSetCoroutine(this.fragment, this.image, continuation, 4);
            case 5:
                return new ImageSetCoroutine(this.fragment, this.image, continuation, 5);
            case 6:
                return new ImageSetCoroutine(this.fragment, this.image, continuation, 6);
            case 7:
                return new ImageSetCoroutine(this.fragment, this.image, continuation, 7);
            default:
                return new ImageSetCoroutine(this.fragment, this.image, continuation, 8);
        }
    }

    public ImageSetCoroutine(AlbumFragment albumFragment, CroppedBitmap decodeResult, Continuation continuation, int i) {
        // Arity 2 matches the (scope, continuation) pair that invoke receives.
        super(2, continuation);
        this.kind = i;
        this.fragment = albumFragment;
        this.image = decodeResult;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        AlbumFragment albumFragment = this.fragment;
        switch (this.kind) {
            case 0:
                // Rethrows when the resume value carries a failure, so the fragment is left
                // untouched on a failed result.
                ResultKt.throwOnFailure(obj);
                albumFragment.setDecodeResult(this.image);
                albumFragment.getLoader().load(albumFragment.getRequestKey());
                // Kinds 0–2 clear pendingJob before refreshLoading runs. Kinds 5 and 6 call
                // refreshLoading first and clear pendingRequest afterwards, so refreshLoading sees
                // the pending field in a different state depending on the kind.
                albumFragment.pendingJob = null;
                albumFragment.refreshLoading();
                break;
            case 1:
                ResultKt.throwOnFailure(obj);
                albumFragment.setDecodeResult(this.image);
                albumFragment.getLoader().load(albumFragment.getRequestKey());
                albumFragment.pendingJob = null;
                albumFragment.refreshLoading();
                break;
            case 2:
                ResultKt.throwOnFailure(obj);
                albumFragment.setDecodeResult(this.image);
                albumFragment.getLoader().load(albumFragment.getRequestKey());
                albumFragment.pendingJob = null;
                albumFragment.refreshLoading();
                break;
            case 3:
                ResultKt.throwOnFailure(obj);
                albumFragment.setDecodeResult(this.image);
                albumFragment.getLoader().load(albumFragment.getRequestKey());
                // Kind 3 clears pendingRequest and does not call refreshLoading.
                albumFragment.pendingRequest = null;
                break;
            case 4:
                ResultKt.throwOnFailure(obj);
                // Kind 4 clears pendingResult before doing anything else. It records the request
                // key as lastRequestKey, caches that key without loading it, and removes the
                // overlay.
                albumFragment.pendingResult = null;
                albumFragment.setDecodeResult(this.image);
                albumFragment.lastRequestKey = albumFragment.getRequestKey();
                albumFragment.getCache().put(albumFragment.getRequestKey());
                albumFragment.setOverlay(null);
                break;
            case 5:
                ResultKt.throwOnFailure(obj);
                albumFragment.setDecodeResult(this.image);
                albumFragment.getLoader().load(albumFragment.getRequestKey());
                albumFragment.refreshLoading();
                albumFragment.pendingRequest = null;
                break;
            case 6:
                ResultKt.throwOnFailure(obj);
                albumFragment.setDecodeResult(this.image);
                albumFragment.getLoader().load(albumFragment.getRequestKey());
                albumFragment.refreshLoading();
                albumFragment.pendingRequest = null;
                break;
            case 7:
                ResultKt.throwOnFailure(obj);
                // bitmapView must already exist here, or checkNotNull throws before the image is
                // set.
                UIImageView uIImageView = albumFragment.bitmapView;
                Intrinsics.checkNotNull(uIImageView);
                uIImageView.setImage(this.image);
                albumFragment.pendingResult = null;
                break;
            default:
                ResultKt.throwOnFailure(obj);
                UIImageView uIImageView2 = albumFragment.bitmapView;
                Intrinsics.checkNotNull(uIImageView2);
                uIImageView2.setImage(this.image);
                albumFragment.pendingBitmap = null;
                // The flag is reset before applyPendingLayout runs, so a later resume of the
                // default kind does not apply the layout again unless something sets needsRefresh
                // anew.
                if (albumFragment.needsRefresh) {
                    albumFragment.needsRefresh = false;
                    albumFragment.applyPendingLayout();
                    break;
                }
                break;
        }
        return Unit.INSTANCE;
    }
}
