// Stand-in for Aliyun OSS's OSSAsyncTask: a request running on the client's worker thread.
package com.alibaba.sdk.android.oss.internal;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

public class OSSAsyncTask<T> {
    private final Future<T> future;

    public OSSAsyncTask(Future<T> future) { this.future = future; }

    public void cancel() { future.cancel(true); }
    public boolean isCompleted() { return future.isDone(); }
    public boolean isCanceled() { return future.isCancelled(); }

    public void waitUntilFinished() {
        try {
            future.get();
        } catch (ExecutionException | java.util.concurrent.CancellationException e) {
            // the callback has already been told
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public T getResult() throws ExecutionException, InterruptedException { return future.get(); }
}
