/*
 * An OSS upload callback that treats success and failure alike. Both set the shared flag and wake
 * every thread waiting on the shared lock, so the waiting side learns only that the upload ended,
 * not how.
 */
package v4;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import kotlin.jvm.internal.Ref.BooleanRef;

/** The speed test's upload ended, either way: marks it finished and wakes the tester waiting on the lock. */
public final class CompletionCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    private final Object lock;
    private final BooleanRef finished;

    public CompletionCallback(Object lock, BooleanRef finished) {
        this.lock = lock;
        this.finished = finished;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        done();
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        done();
    }

    private void done() {
        // The flag is written under the lock a waiter holds, so a waiter that checks it before
        // waiting cannot miss a notify that came first.
        synchronized (lock) {
            finished.element = true;
            lock.notifyAll();
        }
    }
}
