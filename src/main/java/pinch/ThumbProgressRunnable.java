/*
 * Fetches one video frame for a thumbnail cell at a given time, sized from the cell's item size.
 * It then posts the frame with the cell's position, holder and cell in a FrameResultTask through
 * SelectionScope.
 */
package pinch;

import android.graphics.Bitmap;
import android.util.Size;

import cn.evnemex.pv.PVApplication;

import app.ui3.SelectionScope;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.FloatOffset;

import pinch.FrameResultTask;

import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.grid.AssetCell;

import kotlin.jvm.internal.Intrinsics;

import app.util.MathUtils;

public final class ThumbProgressRunnable implements Runnable {
    public final FrameProvider provider;

    public final double seconds;

    public final FloatOffset itemSize;

    public final int position;

    public final ViewHolder holder;

    public final AssetCell cell;

    public ThumbProgressRunnable(FrameProvider frameProvider, double d2, FloatOffset floatOffset, int i, ViewHolder itemHolder, AssetCell assetCell) {
        this.provider = frameProvider;
        this.seconds = d2;
        this.itemSize = floatOffset;
        this.position = i;
        this.holder = itemHolder;
        this.cell = assetCell;
    }

    @Override
    public final void run() {
        FloatOffset itemSize = this.itemSize;
        try {
            // The provider must be a ThumbPickerFragment; any other FrameProvider throws
            // ClassCastException, which the catch below swallows.
            ThumbPickerFragment thumbPickerFragment = (ThumbPickerFragment) this.provider;
            double d2 = this.seconds;
            // Each axis of the item size goes through pxToDp before it becomes the requested frame
            // size.
            Size size = new Size(MathUtils.pxToDp(itemSize.x), MathUtils.pxToDp(itemSize.y));
            ThumbImageGenerator generator = thumbPickerFragment.imageGenerator;
            Integer height = null;
            if (generator == null) {
                Intrinsics.throwUninitializedPropertyAccessException("imageGenerator");
                throw null;
            }
            // Blocks while getFrameAtTime waits for preparation and for frames, up to 5000 ms per
            // wait, and gives null when the player was not prepared in time.
            CroppedBitmap frame = generator.getFrameAtTime(d2, size);
            Bitmap bitmap;
            Integer width;
            // Width and height are read only for the log line and stay null when there is no frame
            // or no bitmap.
            if (frame != null && (bitmap = frame.bitmap) != null) {
                width = bitmap.getWidth();
            } else {
                width = null;
            }
            if (frame != null) {
                Bitmap frameBitmap = frame.bitmap;
                if (frameBitmap != null) {
                    height = frameBitmap.getHeight();
                }
            }
            float density = PVApplication.displayDensity;
            CommonUtilKt.log("VideoThumbChooseCollectionProgress",
                    "VideoThumbProgressCell bitmap width " + width + " height " + height + " itemSize " + itemSize
                    + " displayDensity " + density);
            // A null frame is still posted, so the cell receives a result either way.
            SelectionScope.post(new SelectionScope(), new FrameResultTask(this.position, this.holder, this.cell, frame, null));
            return;
        } catch (Throwable ignored) {
            return;
        }
    }
}
