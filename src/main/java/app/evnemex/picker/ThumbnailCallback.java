/*
 * A callback that receives an index and a possibly null Bitmap and sets the bitmap on the alert.
 * When the bitmap is null, it passes the controller's name and a message with the asset's uri to
 * t_2.z, then sets the shared default thumbnail instead. The index is unboxed but not otherwise
 * used.
 */
package app.evnemex.picker;

import android.graphics.Bitmap;

import kotlinx.coroutines.CoroutineScope;

import com.google.android.gms.internal.measurement.t_2;

import alert2.AlertViewController;

import app.editor2.ViewUtils;

import java.util.HashMap;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import app.album5.ImageDecoder;

import app.ui3.CommonUtilKt;
import app.ui3.HashCache;

import kotlin.Unit;

/**
 * Function2 that puts a thumbnail bitmap into the target view; both variant branches behave
 * identically, so the variant number does not change the result.
 */
public final class ThumbnailCallback implements Function2 {

    public final int variant;
    public final ImageDecoder $asset;
    public final AlertViewController $targetView;

    public ThumbnailCallback(ImageDecoder imageDecoder, AlertViewController alertViewController, int i) {
        this.variant = i;
        this.$asset = imageDecoder;
        this.$targetView = alertViewController;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.variant;
        Unit unit = Unit.INSTANCE;
        AlertViewController alertViewController = this.$targetView;
        ImageDecoder imageDecoder = this.$asset;
        ((Integer) obj).intValue();
        Bitmap img = (Bitmap) obj2;
        CoroutineScope dispatcher = PHPickerMomentsViewController.sharedDispatcher;
        switch (i) {
            case 0:
                // A null bitmap means no thumbnail was produced; t_2.z receives 6, the
                // controller's name and the message with the uri.
                if (img == null) {
                    t_2.z(6, "PHPickerMomentsViewController", ViewUtils.concat(imageDecoder.getUri(), "Failed to get thumbnail, uri = "));
                    HashMap hashMap = HashCache.entries;
                    Bitmap defaultThumbnail = CommonUtilKt.getDefaultThumbnail();
                    // checkNotNull throws if getDefaultThumbnail returns null, so setBitmap never
                    // receives null on this path.
                    Intrinsics.checkNotNull(defaultThumbnail);
                    alertViewController.setBitmap(defaultThumbnail);
                    break;
                } else {
                    // A non-null bitmap is set as it is, without scaling or copying here.
                    alertViewController.setBitmap(img);
                    break;
                }
            default:
                if (img == null) {
                    t_2.z(6, "PHPickerMomentsViewController", ViewUtils.concat(imageDecoder.getUri(), "Failed to get thumbnail, uri = "));
                    HashMap hashMap2 = HashCache.entries;
                    Bitmap defaultThumbnail2 = CommonUtilKt.getDefaultThumbnail();
                    Intrinsics.checkNotNull(defaultThumbnail2);
                    alertViewController.setBitmap(defaultThumbnail2);
                    break;
                } else {
                    alertViewController.setBitmap(img);
                    break;
                }
        }
        return unit;
    }
}
