/*
 * Consumes each chunk of downloaded bytes: it appends the chunk to the output file, adds its
 * length to the running count, and pushes a progress fraction for the asset to the uploader.
 * Counters and timestamps live in Ref holders shared with the code that started the download, so
 * running totals persist between calls and are visible there. When t_2.a() has moved more than 30
 * past the last log time, it also logs the speed since that log.
 */
package app.cloud2;

import java.io.RandomAccessFile;

import app.ui3.CommonUtilKt;
import app.vault2.VaultAsset;
import com.google.android.gms.internal.measurement.t_2;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref.DoubleRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.Unit;

public final class DownloadWriteHandler implements Function1 {
    public final RandomAccessFile output;
    public final LongRef bytesWritten;
    public final B2Uploader uploader;
    public final LongRef startOffset;
    public final LongRef totalBytes;
    public final VaultAsset asset;
    public final DoubleRef totalBytesValue;
    public final DoubleRef lastLogTime;
    public final LongRef lastLoggedBytes;

    public DownloadWriteHandler(RandomAccessFile output, LongRef bytesWritten, B2Uploader uploader, LongRef startOffset, LongRef totalBytes, VaultAsset asset, DoubleRef totalBytesValue, DoubleRef lastLogTime, LongRef lastLoggedBytes) {
        this.output = output;
        this.bytesWritten = bytesWritten;
        this.uploader = uploader;
        this.startOffset = startOffset;
        this.totalBytes = totalBytes;
        this.asset = asset;
        this.totalBytesValue = totalBytesValue;
        this.lastLogTime = lastLogTime;
        this.lastLoggedBytes = lastLoggedBytes;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        try {
            byte[] data = (byte[]) obj;
            Intrinsics.checkNotNullParameter(data, "data");
            this.output.write(data);
            LongRef longRef = this.bytesWritten;
            long length = data.length + longRef.element;
            longRef.element = length;
            // Progress is mapped into 0.5 to 1.0: bytes reached (startOffset plus written) over
            // totalBytes, halved, plus 0.5. Example: startOffset 200 and 300 written of 1000 → 0.5
            // + 0.5/2 = 0.75. A totalBytes of 0 gives Infinity or NaN rather than an exception.
            float f = 0.5f + (((float) (this.startOffset.element + length)) / Long.valueOf(this.totalBytes.element).floatValue() / 2.0f);
            this.uploader.updateAssetProgress(f, this.asset);
            this.totalBytesValue.element = Long.valueOf(this.totalBytes.element).doubleValue();
            if (t_2.a() - this.lastLogTime.element > 30.0d) {
                // Bytes since the last log divided by the time since it; both marks then move to
                // the current values. Example: 3,000,000 new bytes over 30 → 100,000 per unit.
                double speed = Long.valueOf(longRef.element - this.lastLoggedBytes.element).doubleValue() / (t_2.a() - this.lastLogTime.element);
                this.lastLoggedBytes.element = longRef.element;
                this.lastLogTime.element = t_2.a();
                CommonUtilKt.logDebug("B2Utility", "downloading... speed " + speed + " progress " + (this.startOffset.element + longRef.element) + " / " + this.totalBytes.element + "");
            }
            return Unit.INSTANCE;
        } catch (Throwable undeclared) {
            // Any failure, including an IOException from write, goes to rethrow, which throws it
            // unchanged; the throw keyword here only lets the method compile.
            throw rethrow(undeclared);
        }
    }

    // Rethrows the checked exceptions of write() without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
