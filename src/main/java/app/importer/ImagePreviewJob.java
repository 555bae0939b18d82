/*
 * Coroutine body bound to an ImportFragment whose variant picks one of two UI actions: opening the
 * import album picker, or copying the fragment's previewImages into its three preview image views.
 * The fragment passes a variant-0 job to UiScope.async when a sync or move-skip result comes back.
 * invoke builds a fresh job through create and runs its invokeSuspend at once, so the fragment's
 * views and preview list are read at that moment.
 */
package app.importer;

import cn.evnemex.pv.utilities.UIImageView;

import java.util.ArrayList;

import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

public final class ImagePreviewJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final int variant;
    public final ImportFragment fragment;

    public ImagePreviewJob(ImportFragment fragment, Continuation continuation, int variant) {
        // Arity 2 matches invoke, which receives the coroutine scope and the completion
        // continuation.
        super(2, continuation);
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        int variant = this.variant;
        CoroutineScope scope = (CoroutineScope) value;
        Continuation continuation = (Continuation) completion;
        // Both branches do the same thing: build a new job through create, then run invokeSuspend
        // with Unit as a successful result. The variant only matters inside invokeSuspend.
        switch (variant) {
            case 0: {
                ImagePreviewJob job = (ImagePreviewJob) create(continuation, scope);
                Unit unit = Unit.INSTANCE;
                job.invokeSuspend(unit);
                return unit;
            }
            default: {
                ImagePreviewJob job = (ImagePreviewJob) create(continuation, scope);
                Unit unit = Unit.INSTANCE;
                job.invokeSuspend(unit);
                return unit;
            }
        }
    }

    /** invoke's order of the arguments (completion first). */
    public final kotlin.coroutines.Continuation create(kotlin.coroutines.Continuation continuation, kotlinx.coroutines.CoroutineScope scope) {
        // Reorders the pair for the overriding create, with the scope passed as its value
        // argument.
        return create((Object) scope, continuation);
    }

    /**
     * Copies the fragment into a new job for the given continuation. Any variant other than 0
     * becomes 1, so a job built with variant 5 yields a variant-1 copy.
     */
    @Override
    public final Continuation create(Object value, Continuation continuation) {
        switch (this.variant) {
            case 0:
                return new ImagePreviewJob(this.fragment, continuation, 0);
            default:
                return new ImagePreviewJob(this.fragment, continuation, 1);
        }
    }

    // Variant 0 opens the album picker; the other variant fills the preview images.
    @Override
    public final Object invokeSuspend(Object result) {
        int variant = this.variant;
        Unit unit = Unit.INSTANCE;
        ImportFragment fragment = this.fragment;
        switch (variant) {
            case 0:
                // Rethrows if result carries a failure; on the invoke path the result is Unit, so
                // this returns normally.
                ResultKt.throwOnFailure(result);
                fragment.showAlbumPicker();
                return unit;
            default: {
                ResultKt.throwOnFailure(result);
                ArrayList images = fragment.previewImages;
                // Slots are filled from the third image down to the first, each guarded by the
                // count. With two images, imageView2 gets index 1 and imageView1 gets index 0,
                // while imageView3 keeps whatever it showed before.
                int count = CommonUtilKt.sizeOf(images);
                if (count >= 3) {
                    Object item = images.get(2);
                    // A null entry in previewImages throws here instead of reaching setImage.
                    // Running this before onContentViewCreated has made the views throws in the
                    // null checks below.
                    Intrinsics.checkNotNullExpressionValue(item, "get(...)");
                    CroppedBitmap image = (CroppedBitmap) item;
                    UIImageView view = fragment.imageView3;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imageView3");
                        throw null;
                    }
                    view.setImage(image);
                }
                if (count >= 2) {
                    Object item = images.get(1);
                    Intrinsics.checkNotNullExpressionValue(item, "get(...)");
                    CroppedBitmap image = (CroppedBitmap) item;
                    UIImageView view = fragment.imageView2;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("imageView2");
                        throw null;
                    }
                    view.setImage(image);
                }
                if (count >= 1) {
                    Object item = images.get(0);
                    Intrinsics.checkNotNullExpressionValue(item, "get(...)");
                    CroppedBitmap image = (CroppedBitmap) item;
                    fragment.getImageView1().setImage(image);
                }
                return unit;
            }
        }
    }
}
