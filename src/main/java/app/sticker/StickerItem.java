/*
 * Represents one sticker: either an emoji, when unicode is non-null, or an image file whose
 * imagePath is relative to the sticker resource folder. loadImage either draws the emoji text into
 * a square bitmap or decodes the asset. Any exception from loadImage is rethrown unchanged through
 * sneakyThrow, even checked ones. getName and getId derive labels from the same two fields.
 */
package app.sticker;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import cn.evnemex.pv.PVApplication;

import com.bumptech.glide.AppContext;
import com.google.android.gms.internal.ads.ResourceCatalog;

import app.util.MathUtils;

import java.io.InputStream;
import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

import app.editor.util.Closer;

import ads.AdConfig;

import app.ui3.CroppedBitmap;
import app.ui3.ViewExtensions;

import app.util.StringUtils;

public final class StickerItem implements Serializable {
    public boolean selected;
    public final String imagePath;
    public final String groupName;
    public final String unicode;

    public StickerItem(String imagePath, String groupName, String unicode) {
        Intrinsics.checkNotNullParameter(imagePath, "imagePath");
        Intrinsics.checkNotNullParameter(groupName, "groupName");
        this.imagePath = imagePath;
        this.groupName = groupName;
        this.unicode = unicode;
    }

    public final CroppedBitmap loadImage() {
        try {
            String str = this.unicode;
            if (str != null) {
                // Render the emoji into a square bitmap
                Paint paint = new Paint();
                paint.setTextAlign(Paint.Align.LEFT);
                // The bounds from getTextBounds are relative to the baseline, so top is negative.
                // The square's side is the larger dimension, and the shorter one is centred in it.
                // For example, left 2, top -150, width 180 and height 160 give a side of 180, x =
                // -2 and y = 150 + 10 = 160. The gap is halved with integer division, so an odd
                // gap rounds down.
                paint.setTextSize(160.0F);
                Rect rect = new Rect();
                paint.getTextBounds(str, 0, str.length(), rect);
                int max;
                float f;
                float f1;
                if (rect.width() > rect.height()) {
                    max = rect.width();
                    f = -(float) rect.left;
                    f1 = -(float) rect.top + (max - rect.height()) / 2;
                } else {
                    max = rect.height();
                    f = -(float) rect.left + (max - rect.width()) / 2;
                    f1 = -(float) rect.top;
                }
                // Empty bounds, such as for empty text, fall back to a 20 dp square, because
                // Bitmap.createBitmap rejects a zero size.
                if (max == 0) {
                    max = MathUtils.dpToPx(20);
                }
                Bitmap createBitmap = Bitmap.createBitmap(max, max, Bitmap.Config.ARGB_8888);
                Intrinsics.checkNotNullExpressionValue(createBitmap, "createBitmap(...)");
                new Canvas(createBitmap).drawText(str, f, f1, paint);
                return new CroppedBitmap(createBitmap);
            }
            ResourceCatalog loader = AdConfig.loader;
            // The relative imagePath is joined to the sticker root, the same root StickerGroup
            // reads from.
            String path = StringUtils.join(Closer.resourcePath("Sticker"), "/", this.imagePath);
            PVApplication instance = PVApplication.instance;
            InputStream stream = AppContext.get().getAssets().open(path);
            Intrinsics.checkNotNullExpressionValue(stream, "open(...)");
            return ViewExtensions.decodeBitmap(stream);
        } catch (Throwable th) {
            // sneakyThrow always throws. The throw keyword only satisfies the compiler, so checked
            // exceptions such as those from opening the asset reach the caller undeclared.
            throw sneakyThrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Casting to the type parameter T lets the compiler treat any Throwable as unchecked.
        throw (T) thrown;
    }

    /** The sticker's file name without folder and extension; empty for an emoji sticker. */
    public final String getName() {
        if (unicode != null) return "";
        // For example, "Cute/heart.png" becomes "heart.png" here and then "heart".
        String file = imagePath.substring(imagePath.lastIndexOf('/') + 1);
        int dot = file.lastIndexOf('.');
        // Requiring dot > 0 keeps a name that starts with its only dot, such as ".png", whole.
        return dot > 0 ? file.substring(0, dot) : file;
    }

    /** What identifies the sticker in the logs: the emoji itself, else its image path. */
    public final String getId() {
        return unicode != null ? unicode : imagePath;
    }
}
