/*
 * Progress handler for an upload: each call gets the sent and total byte counts and forwards a
 * progress value for the asset to the uploader. It also logs a speed sample now and then, using
 * the shared time and byte holders.
 */
package app.cloud2;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Ref.DoubleRef;
import kotlin.jvm.internal.Ref.LongRef;
import app.vault2.VaultAsset;
import app.ui3.CommonUtilKt;

public final class UploadProgressCallback implements Function3 {
    public final DoubleRef lastFraction;
    public final boolean halfProgress;
    public final B2Uploader listener;
    public final VaultAsset asset;
    public final DoubleRef lastTimeRef;
    public final LongRef lastBytesRef;

    public UploadProgressCallback(DoubleRef lastFraction, boolean halfProgress, B2Uploader listener,
            VaultAsset asset, DoubleRef lastTimeRef, LongRef lastBytesRef) {
        this.lastFraction = lastFraction;
        this.halfProgress = halfProgress;
        this.listener = listener;
        this.asset = asset;
        this.lastTimeRef = lastTimeRef;
        this.lastBytesRef = lastBytesRef;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        float fraction = (Float) p1;
        long sentBytes = (Long) p2;
        long totalBytes = (Long) p3;
        double total = totalBytes;
        // lastFraction receives the total byte count, not a fraction; the float fraction argument
        // is not used.
        this.lastFraction.element = total;
        // With halfProgress the value is scaled into 0 to 0.5, so 750 of 1000 bytes reports 0.375
        // instead of 0.75. A zero total gives NaN or infinity from float division rather than an
        // exception.
        if (this.halfProgress) {
            this.listener.updateAssetProgress(((float) sentBytes / (float) totalBytes) / 2.0f, this.asset);
        } else {
            this.listener.updateAssetProgress((float) sentBytes / (float) totalBytes, this.asset);
        }
        DoubleRef timeRef = this.lastTimeRef;
        // Log the upload speed at most every 30 seconds.
        if (com.google.android.gms.internal.measurement.t_2.a() - timeRef.element > 30.0d) {
            double now = com.google.android.gms.internal.measurement.t_2.a();
            LongRef bytesRef = this.lastBytesRef;
            // The rate is the bytes sent since the last sample divided by the change in the a()
            // reading since then; both baselines are then moved forward for the next sample.
            double speed = Long.valueOf(sentBytes - bytesRef.element).doubleValue() / (now - timeRef.element);
            bytesRef.element = sentBytes;
            timeRef.element = com.google.android.gms.internal.measurement.t_2.a();
            CommonUtilKt.logDebug("B2Utility", "uploading... speed " + speed + " progress " + sentBytes + " / " + totalBytes);
        }
        return Unit.INSTANCE;
    }
}
