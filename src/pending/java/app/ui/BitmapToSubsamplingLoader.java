/*
 * Coroutine body that shows a cropped bitmap in the fragment's subsampling image view. invoke()
 * builds a fresh instance through create() and runs invokeSuspend once. The body has no suspension
 * points, so it finishes within that call.
 */
package app.ui;

import android.graphics.Bitmap;

import com.davemorrissey.labs.subscaleview.ImageSource;

import kotlin.coroutines.Continuation;
import app.ui3.CroppedBitmap;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class BitmapToSubsamplingLoader extends SuspendLambda implements Function2<Object, Object, Object> {

    public final CroppedBitmap result;
    public final ImageFragment fragment;

    public BitmapToSubsamplingLoader(CroppedBitmap croppedBitmap, ImageFragment imageFragment,
                                     Continuation continuation) {
        super(2, continuation);
        this.result = croppedBitmap;
        this.fragment = imageFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        BitmapToSubsamplingLoader loader = (BitmapToSubsamplingLoader) create((CoroutineScope) obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        loader.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object pObj, Continuation obj) {
        return new BitmapToSubsamplingLoader(this.result, this.fragment, obj);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed prior result is rethrown before the view is touched.
        ResultKt.throwOnFailure(obj);
        Bitmap bitmap = this.result.bitmap;
        // A null bitmap fails here with NullPointerException instead of reaching the view.
        Intrinsics.checkNotNull(bitmap);
        ImageSource bitmap2 = ImageSource.bitmap(bitmap);
        Intrinsics.checkNotNullExpressionValue(bitmap2, "bitmap(...)");

        ImageFragment imageFragment = this.fragment;
        // The listener is attached before setImage so that the load callback cannot fire before it
        // is in place.
        imageFragment.getImageView().setOnImageEventListener(new ImageLoadListener(imageFragment));
        imageFragment.getImageView().setImage(bitmap2);

        return Unit.INSTANCE;
    }
}
