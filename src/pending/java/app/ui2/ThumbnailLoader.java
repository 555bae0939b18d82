/*
 * Coroutine body that builds a thumbnail for a vault asset and hands it to an AssetCell. For an
 * image, it opens the encrypted file under StorageDirs.vaultRoot, decodes it and picks a scale
 * from the target size. It then either keeps the bitmap (rotated if needed) or shrinks it through
 * blurBitmap. For a video, the frame comes from ThumbnailUtils.getVideoThumbnailFromFile. Any
 * non-null result is passed, with requestId, to a TagAlbum launched in a new SelectionScope. A
 * file that cannot be opened or decoded ends with no callback at all.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.grid.AssetCell;
import app.ui.StorageDirs;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;
import app.ui3.SelectionScope;
import app.ui3.ThumbnailUtils;
import app.vault.crypto.EncryptedFileInputStream;
import app.vault2.VaultAsset;

import kotlin.coroutines.Continuation;

import cn.evnemex.pv.PVApplication;

import app.util.MathUtils;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ResultKt;
import app.util.StringUtils;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;

import java.io.File;

public final class ThumbnailLoader extends SuspendLambda implements Function2<Object, Object, Object> {
    public final String fileName;
    public final boolean isVideo;
    public final FloatOffset targetSize;
    public final VaultAsset asset;
    public final Double time;
    public final AssetCell callback;
    /**
     * Handed unchanged to TagAlbum together with the cell and the thumbnail.
     */
    public final int requestId;

    public ThumbnailLoader(String fileName, boolean isVideo, FloatOffset targetSize, VaultAsset asset, Double time, AssetCell callback, int requestId, Continuation continuation) {
        super(2, continuation);
        this.fileName = fileName;
        this.isVideo = isVideo;
        this.targetSize = targetSize;
        this.asset = asset;
        this.time = time;
        this.callback = callback;
        this.requestId = requestId;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // Each call runs a fresh copy made by create, and it returns Unit rather than whatever the
        // body returns.
        ThumbnailLoader loader = (ThumbnailLoader) create(coroutineScope, (Continuation) completion);
        Unit result = Unit.INSTANCE;
        loader.invokeSuspend(result);
        return result;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        AssetCell callback = this.callback;
        int requestId = this.requestId;
        // Copies every field into a new instance bound to the given completion. The value argument
        // is not used.
        ThumbnailLoader loader = new ThumbnailLoader(this.fileName, this.isVideo, this.targetSize, this.asset, this.time, callback, requestId, completion);
        return loader;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        FloatOffset targetSize = this.targetSize;
        float targetHeight = targetSize.y;
        // Rethrows when the coroutine was resumed with a failure, before any file work starts.
        ResultKt.throwOnFailure(result);
        File file = new File(StorageDirs.vaultRoot, this.fileName);
        CroppedBitmap thumbnail;
        success: {
            if (!this.isVideo) {
                int rotationAngle = this.asset.rotation;
                float density = PVApplication.density;
                decode: {
                    EncryptedFileInputStream input;
                    try {
                        input = new EncryptedFileInputStream(file);
                    } catch (Throwable e) {
                        // A failure to open the file leaves thumbnail null, so no callback is
                        // sent.
                        break decode;
                    }
                    Bitmap bitmap = BitmapFactory.decodeStream(input);
                    input.close();
                    // decodeStream yields null for data it cannot decode, which also ends with
                    // thumbnail null.
                    if (bitmap != null) {
                        int w;
                        int h;
                        // a quarter turn swaps the displayed width and height
                        if (rotationAngle != 90 && rotationAngle != 270) {
                            w = bitmap.getWidth();
                            h = bitmap.getHeight();
                        }
                        else {
                            w = bitmap.getHeight();
                            h = bitmap.getWidth();
                        }
                        // Longest target side times density, divided by the longest displayed
                        // side. Example: a 100 x 100 target at density 3 gives 300. A 4000 x 3000
                        // bitmap then scales by 0.075, while a 200 x 150 bitmap gives 1.5.
                        float scale = Math.max(targetSize.x, targetHeight) * density / (w >= h ? (float) w : h);
                        // A bitmap already smaller than the target is never enlarged. It is only
                        // rotated when the asset has a rotation.
                        if (scale > 1.0) {
                            if (rotationAngle != 0) {
                                Bitmap rotated = CommonUtilKt.rotateBitmap(bitmap, rotationAngle);
                                // The unrotated bitmap is recycled, so only the rotated copy is
                                // used from here on.
                                bitmap.recycle();
                                bitmap = rotated;
                            }
                            float targetWidth = targetSize.x;
                            int bitmapWidth = bitmap.getWidth();
                            int bitmapHeight = bitmap.getHeight();
                            StringBuilder builder = new StringBuilder("getDownSampledImage size: ");
                            builder.append(targetWidth);
                            builder.append(" ");
                            builder.append(targetHeight);
                            builder.append(", bitmap: ");
                            StringUtils.appendTwoInts(builder, bitmapWidth, " ", bitmapHeight, " scale: ");
                            // Records the target size, the bitmap size and the scale through
                            // logToCrashlytics.
                            CommonUtilKt.logToCrashlytics(builder.append(scale).toString());
                            thumbnail = new CroppedBitmap(bitmap);
                            break success;
                        }
                        // The bitmap is not rotated in this branch, so the angle is passed to
                        // blurBitmap along with the scale.
                        Bitmap scaled = CommonUtilKt.blurBitmap(bitmap, scale, rotationAngle);
                        float targetWidth = targetSize.x;
                        int bitmapWidth = bitmap.getWidth();
                        int bitmapHeight = bitmap.getHeight();
                        int scaledWidth = scaled.getWidth();
                        int scaledHeight = scaled.getHeight();
                        StringBuilder builder = new StringBuilder("getDownSampledImage size: ");
                        builder.append(targetWidth);
                        builder.append(" ");
                        builder.append(targetHeight);
                        builder.append(", bitmap: ");
                        StringUtils.appendTwoInts(builder, bitmapWidth, " ", bitmapHeight, " result: ");
                        StringUtils.appendTwoInts(builder, scaledWidth, " ", scaledHeight, " scale: ");
                        CommonUtilKt.logToCrashlytics(builder.append(scale).toString());
                        thumbnail = new CroppedBitmap(scaled);
                        break success;
                    }
                }
                thumbnail = null;
            }
            else {
                // time may be null; it is passed through as given.
                thumbnail = ThumbnailUtils.getVideoThumbnailFromFile(file, targetSize, this.time);
                // A result whose bitmap is null skips this size record but is still delivered at
                // the end.
                if ((thumbnail != null ? thumbnail.bitmap : null) != null) {
                    int targetWidthPX = MathUtils.roundToInt(targetSize.x);
                    int targetHeightPX = MathUtils.roundToInt(targetHeight);
                    Bitmap widthSource = thumbnail.bitmap;
                    Intrinsics.checkNotNull(widthSource);
                    int width = widthSource.getWidth();
                    Bitmap heightSource = thumbnail.bitmap;
                    Intrinsics.checkNotNull(heightSource);
                    int height = heightSource.getHeight();
                    CommonUtilKt.logToCrashlytics(StringUtils.concatTwoInts("CommonAssetsViewController VideoHelper.getVideoThumbnail size: ", targetWidthPX, " ", targetHeightPX,
                            " result: ").append(width).append(" ").append(height).toString());
                }
            }
        }
        // Delivered only when one of the branches produced a result.
        if (thumbnail != null) {
            SelectionScope scope = new SelectionScope();
            int id = this.requestId;
            AssetCell cell = this.callback;
            SelectionScope.launchInScope(scope, new TagAlbum(cell, id, thumbnail, null, 1));
        }
        return Unit.INSTANCE;
    }
}
