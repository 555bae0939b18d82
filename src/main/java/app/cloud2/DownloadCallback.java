/*
 * Completion handler for one file download, receiving the HTTP response or the error once the
 * transfer stops. It closes the output file and treats a cancel with all bytes present as success;
 * other errors are reported and a short partial file is deleted. On success it checks the file's
 * SHA-1 against the expected value, deleting the file on mismatch, or fills downloadState and
 * reports the transfer speed. Every path ends by completing task.
 */
package app.cloud2;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.Date;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.DoubleRef;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import okhttp3.Response;
import sync.UploadCompletion;
import app.util.StringUtils;
import app.ui3.CommonUtilKt;
import util.HashHelper;

public final class DownloadCallback implements Function2 {
    /**
     * The Ref fields are mutable holders shared with the code that started the download, so invoke
     * reads whatever that code wrote into them before the callback ran.
     */
    public final LongRef localSize;
    public final LongRef remoteSize;
    public final ObjectRef sha1Ref;
    public final ObjectRef fallbackSha1Ref;
    public final DownloadImageResult downloadState;
    public final ObjectRef fileRef;
    public final ObjectRef checksumRef;
    public final double startTime;
    public final DoubleRef speedRef;
    public final B2Uploader listener;
    public final String key;
    public final UploadCompletion task;
    public final RandomAccessFile stream;

    public DownloadCallback(LongRef localSize, LongRef remoteSize, ObjectRef sha1Ref,
            ObjectRef fallbackSha1Ref, DownloadImageResult downloadState, ObjectRef fileRef,
            ObjectRef checksumRef, double startTime, DoubleRef speedRef, B2Uploader listener,
            String key, UploadCompletion task, RandomAccessFile stream) {
        this.localSize = localSize;
        this.remoteSize = remoteSize;
        this.sha1Ref = sha1Ref;
        this.fallbackSha1Ref = fallbackSha1Ref;
        this.downloadState = downloadState;
        this.fileRef = fileRef;
        this.checksumRef = checksumRef;
        this.startTime = startTime;
        this.speedRef = speedRef;
        this.listener = listener;
        this.key = key;
        this.task = task;
        this.stream = stream;
    }

    // Runs when the transfer ends: reports failures, otherwise checks the SHA-1 and records the result.
    @Override
    public final Object invoke(Object obj, Object error) {
        boolean failed;
        Response response = (Response) obj;
        Throwable throwable = (Throwable) error;
        try {
            // Closed first so the file is complete on disk for hashing or deletion; errors from
            // close are ignored.
            this.stream.close();
        } catch (Throwable ignored) {}
        ObjectRef fileHolder = this.fileRef;
        LongRef localSizeRef = this.localSize;
        String key = this.key;
        if (throwable != null) {
            Exception exception = (Exception) throwable;
            // A 'Canceled' error is not a failure when the local byte count equals the remote
            // size, meaning cancellation came after all data arrived; execution then continues to
            // the checksum path.
            if (Intrinsics.areEqual(exception.getMessage(), "Canceled") && localSizeRef.element == this.remoteSize.element) {
                failed = false;
            } else {
                failed = true;
            }
            if (failed) {
                LongRef remoteSizeRef = this.remoteSize;
                // Only a file shorter than the remote size is removed; a failure with the file
                // already at full size leaves it on disk.
                if (remoteSizeRef.element > localSizeRef.element) {
                    CommonUtilKt.logDebug("B2Utility", "downloadImage removeItemTry " + fileHolder.element);
                    try {
                        File file = (File) fileHolder.element;
                        Intrinsics.checkNotNullParameter(file, "atPath");
                        if (file.isDirectory()) {
                            if (!FilesKt.deleteRecursively(file)) {
                                throw new Exception("FileManager removeItem fail " + file);
                            }
                        } else if (!file.delete()) {
                            throw new Exception("FileManager removeItem fail " + file);
                        }
                    } catch (Throwable ignored) {}
                    long remoteBytes = remoteSizeRef.element;
                    long localBytes = localSizeRef.element;
                    CommonUtilKt.logDebug("B2Utility", StringUtils.startMessage("fileSize > remoteFileSize ", " ", remoteBytes).append(localBytes).toString());
                }
                CloudStatusUtility.instance.reportLog("oss_download_error_".concat(key), kotlin.collections.MapsKt.mapOf(new Pair<>("location", CommonUtilKt.fetchCountryCode()), new Pair<>("error", exception.getLocalizedMessage())));
                CommonUtilKt.logDebug("B2Utility", CommonUtilKt.describeThrowable(throwable));
                // The task is completed on this early-return path too, not just at the end.
                this.task.complete();
                return Unit.INSTANCE;
            }
        }
        ObjectRef remoteSha1Ref = this.sha1Ref;
        String localSha1 = null;
        // A hashing error leaves localSha1 null, which then counts as a mismatch whenever an
        // expected value exists.
        try {
            String[] table = HashHelper.table;
            localSha1 = CommonUtilKt.sha1Hex((File) fileHolder.element);
        } catch (Throwable ignored) {}
        ObjectRef fallbackRef = this.fallbackSha1Ref;
        // The remote value 'none' switches to fallbackSha1Ref; when the chosen value is null, the
        // file is accepted without a check.
        String expectedSha1 = Intrinsics.areEqual(remoteSha1Ref.element, "none") ? (String) fallbackRef.element : (String) remoteSha1Ref.element;
        if (!Intrinsics.areEqual(localSha1, expectedSha1) && expectedSha1 != null) {
            CommonUtilKt.logDebug("B2Utility", "downloadImage removeItemTry " + fileHolder.element);
            try {
                File file = (File) fileHolder.element;
                Intrinsics.checkNotNullParameter(file, "atPath");
                if (file.isDirectory()) {
                    if (!FilesKt.deleteRecursively(file)) {
                        throw new Exception("FileManager removeItem fail " + file);
                    }
                } else if (!file.delete()) {
                    throw new Exception("FileManager removeItem fail " + file);
                }
            } catch (Throwable ignored) {}
            Object remoteSha1 = remoteSha1Ref.element;
            Object target = fileHolder.element;
            CommonUtilKt.logDebug("B2Utility", "sha1 check fail localsha1 " + localSha1 + " remotesha1 " + remoteSha1 + " :" + target);
            CloudStatusUtility.instance.reportLog("oss_download_error_sha1_".concat(key), kotlin.collections.MapsKt.mapOf(new Pair<>("location", CommonUtilKt.fetchCountryCode()), new Pair<>("error", "sha1 check fail localsha1 " + localSha1 + " remotesha1 " + remoteSha1Ref.element + " :" + fileHolder.element)));
        } else {
            DownloadImageResult downloadImageResult = this.downloadState;
            downloadImageResult.file = (File) fileHolder.element;
            downloadImageResult.result = true;
            String checksum = (String) this.checksumRef.element;
            // The checksum holder must be non-null here; a null value throws after file and result
            // have already been set.
            Intrinsics.checkNotNullParameter(checksum, "<set-?>");
            downloadImageResult.eTag = checksum;
            // speedRef.element is divided by the elapsed time (toEpochSeconds of now minus
            // startTime) and stored back, so afterwards it holds a rate. For example, 5,000,000
            // over 2.5 gives 2,000,000.
            double dateSeconds = CommonUtilKt.toEpochSeconds(new Date()) - this.startTime;
            DoubleRef speedHolder = this.speedRef;
            double speed = speedHolder.element / dateSeconds;
            speedHolder.element = speed;
            CommonUtilKt.logDebug("B2Utility", "download speed:" + speed);
            double finalSpeed = speedHolder.element;
            B2Uploader b2Uploader = this.listener;
            b2Uploader.getClass();
            B2Uploader.reportTransferSpeed(false, key, finalSpeed);
        }
        this.task.complete();
        return Unit.INSTANCE;
    }
}
