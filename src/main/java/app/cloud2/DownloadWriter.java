/*
 * Writes each downloaded chunk to the output file and reports progress for the asset being
 * downloaded. An instance is called once per chunk with a byte array. The Ref holders are shared
 * with the code that created it, so the bytes written, the throttled speed-log timing and the
 * total size carry over between chunks and stay visible to that caller. Progress counts from
 * currentOffset, so a download resumed part way reports its position within the whole file.
 */
package app.cloud2;

import java.io.RandomAccessFile;

import app.vault2.VaultAsset;
import app.ui3.CommonUtilKt;
import app.ui3.JsonValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class DownloadWriter implements Function1 {
    public final RandomAccessFile outputFile;
    public final Ref.LongRef bytesWritten;
    public final JsonValue assetConfig;
    public final DownloadTask downloadTask;
    public final Ref.LongRef currentOffset;
    public final Ref.LongRef contentLength;
    public final VaultAsset transferItem;
    public final Ref.DoubleRef lastProgressTime;
    public final Ref.LongRef lastWrittenBytes;
    public final Ref.DoubleRef totalSize;

    public DownloadWriter(RandomAccessFile outputFile, Ref.LongRef bytesWritten, JsonValue assetConfig, DownloadTask downloadTask, Ref.LongRef currentOffset, Ref.LongRef contentLength, VaultAsset transferItem, Ref.DoubleRef lastProgressTime, Ref.LongRef lastWrittenBytes, Ref.DoubleRef totalSize) {
        this.outputFile = outputFile;
        this.bytesWritten = bytesWritten;
        this.assetConfig = assetConfig;
        this.downloadTask = downloadTask;
        this.currentOffset = currentOffset;
        this.contentLength = contentLength;
        this.transferItem = transferItem;
        this.lastProgressTime = lastProgressTime;
        this.lastWrittenBytes = lastWrittenBytes;
        this.totalSize = totalSize;
    }

    @Override
    public final Object invoke(Object value) {
        try {
            byte[] data = (byte[]) value;
            Intrinsics.checkNotNullParameter(data, "data");
            // Writes at the file's current pointer; nothing here seeks.
            this.outputFile.write(data);
            Ref.LongRef bytesWritten = this.bytesWritten;
            bytesWritten.element += (long) data.length;
            // asset_type is read again for every chunk. Type 2 reports half the fraction: for
            // example, offset 0 with 5 MB of 10 MB written gives 0.25 instead of 0.5.
            int assetType = assetConfig.get("asset_type").toInt();
            DownloadTask downloadTask = this.downloadTask;
            Ref.LongRef currentOffset = this.currentOffset;
            Ref.LongRef contentLength = this.contentLength;
            VaultAsset transferItem = this.transferItem;
            if (assetType == 2) {
                downloadTask.updateProgress(Long.valueOf(currentOffset.element + bytesWritten.element).floatValue() / Long.valueOf(contentLength.element).floatValue() / 2, transferItem);
            } else {
                downloadTask.updateProgress(Long.valueOf(currentOffset.element + bytesWritten.element).floatValue() / Long.valueOf(contentLength.element).floatValue(), transferItem);
            }
            double now = com.google.android.gms.internal.measurement.t_2.a();
            Ref.DoubleRef lastProgressTime = this.lastProgressTime;
            // Log the download speed at most every 30 seconds
            if (now - lastProgressTime.element > 30.0) {
                long written = bytesWritten.element;
                Ref.LongRef lastWrittenBytes = this.lastWrittenBytes;
                // Speed is the bytes written since the last log divided by the time since it, in
                // the units the time source returns. Both markers then move forward so the next
                // interval starts here.
                double speed = Long.valueOf(written - lastWrittenBytes.element).doubleValue()
                        / (com.google.android.gms.internal.measurement.t_2.a() - lastProgressTime.element);
                lastWrittenBytes.element = bytesWritten.element;
                lastProgressTime.element = com.google.android.gms.internal.measurement.t_2.a();
                CommonUtilKt.logDebug("B2Utility", "downloading... speed " + speed + " progress " + (currentOffset.element + bytesWritten.element) + " / " + contentLength.element);
            }
            double total = Long.valueOf(contentLength.element).doubleValue();
            // Stores contentLength as the total size on every chunk, so the caller sees it even if
            // the download stops early.
            totalSize.element = total;
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Failures from write or from reading the config are rethrown unchanged through
            // sneakyThrow, ending the download at that chunk.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Rethrows any Throwable unwrapped; the unchecked cast lets a checked exception pass without
     * being declared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
