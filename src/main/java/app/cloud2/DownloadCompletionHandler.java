/*
 * Finishes one file download once the HTTP call ends, given the response and the error, if any. It
 * closes the output file first. It then either reports a failed transfer, or checks the file's
 * SHA-1 against the expected hash. A match marks the DownloadTask successful and reports the
 * speed; a mismatch deletes the file and logs an analytics event. Sizes, hashes and counters
 * arrive as Kotlin Ref holders shared with the code that ran the transfer, so this handler reads
 * their final values, and completion.complete() is called exactly once on every path.
 */
package app.cloud2;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Date;

import sync.UploadCompletion;
import app.ui3.Analytics;
import app.ui3.CommonUtilKt;
import app.ui3.HashConstants;
import okhttp3.Response;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref.DoubleRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;

public final class DownloadCompletionHandler implements Function2 {
    public final LongRef remoteFileSize;
    public final LongRef fileSize;
    public final ObjectRef remoteSha1;
    public final ObjectRef fallbackSha1;
    public final DownloadTask task;
    public final File file;
    public final double startTime;
    /**
     * Holds the amount transferred on entry; on success it is overwritten in place with that
     * amount per elapsed second, so anything sharing this Ref then sees the speed instead.
     */
    public final DoubleRef downloadedAmount;
    public final B2Uploader uploader;
    public final String name;
    public final UploadCompletion completion;
    public final RandomAccessFile randomAccessFile;

    public DownloadCompletionHandler(LongRef remoteFileSize, LongRef fileSize, ObjectRef remoteSha1, ObjectRef fallbackSha1, DownloadTask task, File file, double startTime, DoubleRef downloadedAmount, B2Uploader uploader, String name, UploadCompletion completion, RandomAccessFile randomAccessFile) {
        this.remoteFileSize = remoteFileSize;
        this.fileSize = fileSize;
        this.remoteSha1 = remoteSha1;
        this.fallbackSha1 = fallbackSha1;
        this.task = task;
        this.file = file;
        this.startTime = startTime;
        this.downloadedAmount = downloadedAmount;
        this.uploader = uploader;
        this.name = name;
        this.completion = completion;
        this.randomAccessFile = randomAccessFile;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Response httpResponse = (Response) obj;
        Throwable error = (Throwable) obj2;
        try {
            // Closed first on every path, so the file is released before it is hashed or deleted;
            // a failing close is ignored.
            this.randomAccessFile.close();
        } catch (Throwable unused) {
        }
        File file = this.file;
        String name = this.name;
        if (error != null) {
            Exception exc = (Exception) error;
            // Only a message exactly equal to "Canceled" can count as complete; any other error,
            // or a null message, takes the failure path. The error is cast to Exception, so a
            // non-Exception Throwable would throw ClassCastException here.
            boolean areEqual = Intrinsics.areEqual(exc.getMessage(), "Canceled");
            // A cancel after the whole file arrived still counts as a finished download.
            if (!areEqual || this.remoteFileSize.element != this.fileSize.element) {
                long localSize = this.fileSize.element;
                long remoteSize = this.remoteFileSize.element;
                // A local file larger than the remote size is deleted, while a smaller partial
                // file is left on disk. Example: 1200 local bytes against 1000 remote → deleted;
                // 800 against 1000 → kept.
                if (localSize > remoteSize) {
                    CommonUtilKt.logDebug("B2Utility", "downloadImage removeItemTry " + file);
                    try {
                        if (file.isDirectory()) {
                            // Delete failures throw inside the try and are swallowed by the catch,
                            // so the handler carries on whether or not the file was removed.
                            if (!FilesKt.deleteRecursively(file)) {
                                throw new Exception("FileManager removeItem fail " + file);
                            }
                        } else if (!file.delete()) {
                            throw new Exception("FileManager removeItem fail " + file);
                        }
                    } catch (Throwable unused) {
                    }
                    CommonUtilKt.logDebug("B2Utility", "fileSize > remoteFileSize " + localSize + " " + remoteSize);
                }
                String concat = "oss_download_error_".concat(name);
                String fetchCountryCode = CommonUtilKt.fetchCountryCode();
                String localizedMessage = exc.getLocalizedMessage();
                Analytics.logEvent(concat, MapsKt.mapOf(new Pair("location", fetchCountryCode), new Pair("error", localizedMessage)));
                // String.valueOf turns a null message into "null", so the null check that follows
                // cannot fail.
                String localizedMessage2 = String.valueOf(exc.getLocalizedMessage());
                Intrinsics.checkNotNull(localizedMessage2);
                CommonUtilKt.logDebug("B2Utility", localizedMessage2);
                // The task's file and success fields are not set on this path.
                this.completion.complete();
                return Unit.INSTANCE;
            }
        }
        String sha1Hex = null;
        try {
            String[] values = HashConstants.VALUES;
            // Any exception while hashing leaves sha1Hex null, which then fails the comparison
            // unless the expected hash is also null.
            sha1Hex = CommonUtilKt.sha1Hex(file);
        } catch (Throwable unused) {
        }
        ObjectRef objectRef = this.remoteSha1;
        // A remote hash of "none" switches to the fallback hash. If the chosen hash is null, no
        // check is made and the download counts as good.
        String expectedSha1 = (String) (Intrinsics.areEqual(objectRef.element, "none") ? this.fallbackSha1.element : objectRef.element);
        boolean areEqual2 = Intrinsics.areEqual(sha1Hex, expectedSha1);
        String failMessage = (areEqual2 || expectedSha1 == null) ? null : "sha1 check fail localsha1 " + sha1Hex + " remotesha1 " + ((String) objectRef.element) + " :" + file;
        DownloadTask downloadTask = this.task;
        if (failMessage == null) {
            downloadTask.file = file;
            downloadTask.success = true;
            // Elapsed time is toEpochSeconds(now) minus startTime. Example: 8,000,000 transferred
            // in 4 seconds gives 2,000,000 per second, which is logged and passed to
            // reportTransferSpeed with false as its first argument.
            double epochSeconds = CommonUtilKt.toEpochSeconds(new Date()) - this.startTime;
            DoubleRef amount = this.downloadedAmount;
            amount.element /= epochSeconds;
            CommonUtilKt.logDebug("B2Utility", "download speed:" + amount.element);
            this.uploader.getClass();
            B2Uploader.reportTransferSpeed(false, name, amount.element);
        } else {
            // A hash mismatch removes the file, recursively if the path is a directory, and the
            // task's success field is left as it was.
            CommonUtilKt.logDebug("B2Utility", "downloadImage removeItemTry " + file);
            try {
                if (file.isDirectory()) {
                    if (!FilesKt.deleteRecursively(file)) {
                        throw new Exception("FileManager removeItem fail " + file);
                    }
                } else if (!file.delete()) {
                    throw new Exception("FileManager removeItem fail " + file);
                }
            } catch (Throwable unused2) {
            }
            CommonUtilKt.logDebug("B2Utility", failMessage);
            Analytics.logEvent("oss_download_error_sha1_".concat(name), MapsKt.mapOf(new Pair("location", CommonUtilKt.fetchCountryCode()), new Pair("error", failMessage)));
        }
        this.completion.complete();
        return Unit.INSTANCE;
    }
}
