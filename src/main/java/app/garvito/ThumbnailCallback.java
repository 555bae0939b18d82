/*
 * Handles the result of fetching the first thumbnail for an incoming transfer. On success it
 * decodes the bytes into a CroppedBitmap stored on the NearDropManager. Every outcome, including
 * failure, null data and an undecodable image, still moves the manager to WAITACCEPT, so a missing
 * thumbnail never blocks the accept step.
 */
package app.garvito;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.ui3.CroppedBitmap;

import com.google.android.gms.internal.measurement.t_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ThumbnailCallback implements Function1 {
    // 0 handles a failure, any other kind handles the thumbnail bytes
    public final int kind;

    public final NearDropManager manager;

    public ThumbnailCallback(NearDropManager nearDropManager, int i) {
        this.kind = i;
        this.manager = nearDropManager;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0:
                Exception exc = (Exception) obj;
                // The failure path requires a non-null exception; a null argument throws before
                // the status changes.
                Intrinsics.checkNotNullParameter(exc, "e");
                t_2.z(6, "NearDropManager", "Failed to get first thumbnail, e = " + exc.getMessage());
                this.manager.updateStatus(TransferState.WAITACCEPT);
                break;
            default:
                byte[] data = (byte[]) obj;
                if (data == null) {
                    t_2.z(6, "NearDropManager", "Failed to get first thumbnail, data is null");
                } else {
                    Bitmap thumbnail = BitmapFactory.decodeByteArray(data, 0, data.length);
                    // decodeByteArray returns null for bytes it cannot read. In that case the
                    // earlier thumbnailHolder is left as it was.
                    if (thumbnail != null) {
                        this.manager.thumbnailHolder = new CroppedBitmap(thumbnail);
                    }
                }
                this.manager.updateStatus(TransferState.WAITACCEPT);
                break;
        }
        return Unit.INSTANCE;
    }

    /** The callback under the name the thumbnail task's request uses. */
    public final Object handle(Object obj) {
        return invoke(obj);
    }
}
