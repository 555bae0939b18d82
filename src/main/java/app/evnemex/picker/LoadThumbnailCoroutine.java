/*
 * A coroutine body that builds a thumbnail for one asset and hands it to a grid cell. Photos are
 * decoded from the asset's stream, turned according to its rotation, and passed through blurBitmap
 * with a scale when they exceed the target size; videos get a frame through ThumbnailUtils. A
 * non-null result is launched in a new SelectionScope as a SetImageCoroutine that carries the cell
 * and position. invoke runs the body once without suspending.
 */
package app.evnemex.picker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import kotlin.coroutines.Continuation;

import cn.evnemex.pv.PVApplication;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import java.io.InputStream;

import kotlin.jvm.functions.Function2;

import kotlin.ResultKt;

import app.album5.ImageDecoder;

import app.ui2.SetImageCoroutine;

import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.SelectionScope;
import app.ui3.ThumbnailUtils;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import app.grid.AssetCell;

public final class LoadThumbnailCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageDecoder $asset;
    public final boolean $isVideo;
    public final FloatOffset $maxSize;
    /**
     * The cell position at launch, passed on together with the image.
     */
    public final int $position;
    public final AssetCell $view;

    public LoadThumbnailCoroutine(boolean z, ImageDecoder imageDecoder, FloatOffset floatOffset, AssetCell assetCell, int i, Continuation continuation) {
        super(2, continuation);
        this.$isVideo = z;
        this.$asset = imageDecoder;
        this.$maxSize = floatOffset;
        this.$view = assetCell;
        this.$position = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        LoadThumbnailCoroutine loadThumbnailCoroutine = (LoadThumbnailCoroutine) create((Continuation) obj2, coroutineScope);
        Unit unit = Unit.INSTANCE;
        loadThumbnailCoroutine.invokeSuspend(unit);
        return unit;
    }

    /** The coroutine machinery's create(value, completion) comes here. */
    public final Continuation create(Continuation continuation, Object obj) {
        AssetCell assetCell = this.$view;
        int i = this.$position;
        return new LoadThumbnailCoroutine(this.$isVideo, this.$asset, this.$maxSize, assetCell, i, continuation);
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return create(completion, value);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            // f is the target height; $maxSize.x is the target width.
            float f = this.$maxSize.y;
            ResultKt.throwOnFailure(obj);
            CroppedBitmap croppedBitmap = null;
            if (!this.$isVideo) {
                // decodeStream returns null for data it cannot decode, and in that case no image
                // is set.
                InputStream openStream = this.$asset.openStream();
                Bitmap bitmap = BitmapFactory.decodeStream(openStream);
                openStream.close();
                ImageDecoder imageDecoder = this.$asset;
                // rotation is a Long. Only 90 and 270 swap width and height below; any other value
                // keeps them.
                int longValue = (int) imageDecoder.rotation.longValue();
                if (bitmap != null) {
                    // Dimensions as displayed: a 4000×3000 bitmap with rotation 90 counts as 3000
                    // wide and 4000 high.
                    int width = longValue == 90 || longValue == 270 ? bitmap.getHeight() : bitmap.getWidth();
                    int height = longValue == 90 || longValue == 270 ? bitmap.getWidth() : bitmap.getHeight();
                    // The target in pixels is the larger target side times PVApplication.density;
                    // for example, a 100×100 target at density 3 gives 300.
                    float max = PVApplication.density * Math.max(this.$maxSize.x, f);
                    float f2 = width < height ? width : height;
                    // The scale is the target over the shorter displayed side: 300 / 3000 = 0.1 is
                    // below 1, so blurBitmap gets 0.1 and the rotation. A bitmap whose shorter
                    // side is at most 300 keeps its size and is only rotated, or used as decoded
                    // when the rotation is 0.
                    if (max / f2 < 1.0f) {
                        bitmap = CommonUtilKt.blurBitmap(bitmap, max / f2, longValue);
                    } else if (longValue != 0) {
                        bitmap = CommonUtilKt.rotateAndScale(bitmap, 1.0f, longValue);
                    }
                    croppedBitmap = new CroppedBitmap(bitmap);
                }
            } else {
                Uri uri = this.$asset.getUri();
                Context context = com.bumptech.glide.AppContext.get();
                // Video thumbnails use the target width and height as given, without multiplying
                // by density.
                croppedBitmap = ThumbnailUtils.getVideoThumbnailFromUri(uri, context, new FloatOffset(new Float(this.$maxSize.x), new Float(f)), null, 32);
            }
            if (croppedBitmap != null) {
                ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                SelectionScope selectionScope = new SelectionScope();
                // The image is applied in a separate launch that carries the position, tying it to
                // the item the cell held when loading began.
                SelectionScope.launchInScope(selectionScope, new SetImageCoroutine(this.$view, this.$position, croppedBitmap, null, 3));
            }
            return Unit.INSTANCE;
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows checked exceptions (such as from closing the stream) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }
}
