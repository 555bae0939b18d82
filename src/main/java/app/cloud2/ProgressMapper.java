/*
 * Converts one upload part's progress into progress across the whole upload and forwards it to
 * nextProgress as (fraction, bytes, total). partNumber and skippedBytes are Refs read on every
 * call, so the caller can move on to the next part without creating a new mapper.
 */
package app.cloud2;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Ref;

public final class ProgressMapper implements Function3 {
    public final Ref.IntRef partNumber;
    public final int partSize;
    public final Ref.IntRef skippedBytes;
    public final long progressBase;
    public final Function3 nextProgress;

    public ProgressMapper(Ref.IntRef partNumber, int partSize, Ref.IntRef skippedBytes, long progressBase, Function3 nextProgress) {
        this.partNumber = partNumber;
        this.partSize = partSize;
        this.skippedBytes = skippedBytes;
        this.progressBase = progressBase;
        this.nextProgress = nextProgress;
    }

    /** A part's progress as the upload request reports it (fraction, bytes sent, bytes in the request). */
    public final void setProgress(float fraction, long sent, long total) {
        invoke(fraction, sent, total);
    }

    @Override
    public final Object invoke(Object progress, Object bytes, Object total) {
        float fraction = (Float) progress;
        long bytesValue = (Long) bytes;
        long totalValue = (Long) total;
        long previousParts = partNumber.element - 1;
        int partSize = this.partSize;
        // partNumber counts from 1, and because previousParts is a long, the product is computed
        // in long arithmetic.
        long partStart = previousParts * partSize;
        long expectedLength = partSize - skippedBytes.element;
        long transferred;
        // When the request size matches the part's expected length, the sent byte count is used as
        // is. Example: part 3, partSize 5000000, nothing skipped and 1000000 sent gives 11000000,
        // which with progressBase 20000000 is 0.55.
        if (expectedLength == totalValue) {
            transferred = partStart + bytesValue;
        } else {
            // Scale the fraction onto the expected length of this part
            transferred = partStart + (long) (Long.valueOf(expectedLength).floatValue() * fraction);
        }
        float transferredFloat = Long.valueOf(transferred).floatValue();
        long progressBase = this.progressBase;
        Float overall = transferredFloat / Long.valueOf(progressBase).floatValue();
        Long transferredBoxed = transferred;
        Long progressBaseBoxed = progressBase;
        nextProgress.invoke(overall, transferredBoxed, progressBaseBoxed);
        return Unit.INSTANCE;
    }
}
