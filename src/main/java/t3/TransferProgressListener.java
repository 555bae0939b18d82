/*
 * OSS progress callback that, for kind 14, copies the bytes sent so far into a shared DoubleRef;
 * other kinds leave the ref untouched.
 */
package t3;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;

import kotlin.jvm.internal.Ref;

/**
 * An OSS upload's progress, by kind. 14: the speed test's upload; the bytes sent so far go into the
 * shared counter that the test divides by the time taken.
 */
public final class TransferProgressListener implements OSSProgressCallback<PutObjectRequest> {
    public final int kind;
    public final Ref.DoubleRef sentBytes;

    public TransferProgressListener(int kind, Ref.DoubleRef sentBytes) {
        this.kind = kind;
        this.sentBytes = sentBytes;
    }

    @Override
    public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
        // The value is assigned, not added, so the ref holds the latest currentSize widened to
        // double; totalSize is not read.
        if (kind == 14) sentBytes.element = currentSize;
    }
}
