/*
 * Handles completion of OSS put-object uploads by recording the outcome in an UploadImageResult
 * and reporting it. On success it marks the result true, keeps the ETag in mode 0, and divides
 * uploadedBytes by the time since startTime. It then sends that rate through
 * OssSpeedTester.reportSpeed as an upload speed. On failure it prints the stack trace and reports
 * an oss_upload_error event with the country code, whether the tester's endpoint is the
 * accelerated host, and the error text, which it also logs. startTime and uploadedBytes are read
 * through references, so their values at completion are used.
 */
package app.cloud2;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.Ref.DoubleRef;
import kotlin.jvm.internal.Intrinsics;
import logging.AppLogger;
import app.ui3.CommonUtilKt;
import kotlin.Pair;

public final class SpeedUploadCallback implements OSSCompletedCallback {

    // 0 also stores the ETag on success; any other value resets the result on failure
    public final int mode;

    /**
     * The outcome is written into this object, so any holder of the same instance sees result and
     * eTag.
     */
    public final UploadImageResult uploadResult;

    public final DoubleRef startTime;

    /**
     * Holds a byte count until success, when it is overwritten in place by the rate.
     */
    public final DoubleRef uploadedBytes;

    /**
     * Only its endpoint, for the useacc flag and the speed key, is used.
     */
    public final OssSpeedTester speedTester;

    /**
     * Suffix of the error event name and the speed key; photo, for example, gives
     * oss_upload_error_photo. It must be non-null on success.
     */
    public final String label;

    public SpeedUploadCallback(UploadImageResult uploadImageResult, DoubleRef startTime, DoubleRef uploadedBytes, OssSpeedTester ossSpeedTester, String label, int mode) {
        this.mode = mode;
        this.uploadResult = uploadImageResult;
        this.startTime = startTime;
        this.uploadedBytes = uploadedBytes;
        this.speedTester = ossSpeedTester;
        this.label = label;
    }

    @Override
    public final void onFailure(OSSRequest request, ClientException clientException, ServiceException serviceException) {
        switch (this.mode) {
            case 0: {
                // The client error wins when both errors are present.
                Throwable th = clientException != null ? clientException : serviceException;
                if (th != null) {
                    th.printStackTrace();
                }
                CloudStatusUtility cloudStatusUtility = CloudStatusUtility.INSTANCE;
                String eventName = "oss_upload_error_".concat(this.label);
                Pair locationPair = new Pair("location", CommonUtilKt.fetchCountryCode());
                Pair accPair = new Pair("useacc", Boolean.valueOf(this.speedTester.endpoint.equals("oss-accelerate.aliyuncs.com")));
                String error;
                // The error text falls back to the string null when there is no throwable or no
                // message.
                if (th == null || (error = th.getLocalizedMessage()) == null) {
                    error = "null";
                }
                Map map = kotlin.collections.MapsKt.mapOf(locationPair, accPair, new Pair("error", error));
                cloudStatusUtility.reportLog(eventName, new HashMap(map));
                String str = "null";
                if (th != null) {
                    String localizedMessage = th.getLocalizedMessage();
                    if (localizedMessage != null) {
                        str = localizedMessage;
                    }
                }
                AppLogger.log(OssSpeedTester.TAG, str);
                return;
            }
            default: {
                Throwable th2 = clientException != null ? clientException : serviceException;
                if (th2 != null) {
                    th2.printStackTrace();
                }
                this.uploadResult.result = false;
                this.uploadResult.eTag = "";
                CloudStatusUtility cloudStatusUtility = CloudStatusUtility.INSTANCE;
                String eventName = "oss_upload_error_".concat(this.label);
                Pair locationPair = new Pair("location", CommonUtilKt.fetchCountryCode());
                Pair accPair = new Pair("useacc", Boolean.valueOf(this.speedTester.endpoint.equals("oss-accelerate.aliyuncs.com")));
                String error;
                if (th2 == null || (error = th2.getLocalizedMessage()) == null) {
                    error = "null";
                }
                Map map = kotlin.collections.MapsKt.mapOf(locationPair, accPair, new Pair("error", error));
                cloudStatusUtility.reportLog(eventName, new HashMap(map));
                String str2 = "null";
                if (th2 != null) {
                    String localizedMessage2 = th2.getLocalizedMessage();
                    if (localizedMessage2 != null) {
                        str2 = localizedMessage2;
                    }
                }
                AppLogger.log(OssSpeedTester.TAG, str2);
                return;
            }
        }
    }

    @Override
    public final void onSuccess(OSSRequest request, OSSResult result) {
        switch (this.mode) {
            case 0: {
                // The cast throws ClassCastException if the result is not a PutObjectResult.
                PutObjectResult putObjectResult = (PutObjectResult) result;
                Intrinsics.checkNotNullParameter(putObjectResult, "result");
                this.uploadResult.result = true;
                String eTag = putObjectResult.getETag();
                // A null ETag throws NullPointerException here, after result has already been set
                // to true.
                Intrinsics.checkNotNullExpressionValue(eTag, "getETag(...)");
                this.uploadResult.eTag = eTag;
                double elapsed = com.google.android.gms.internal.measurement.t_2.a() - this.startTime.element;
                // Turns the uploaded byte count into bytes per second
                double d10 = this.uploadedBytes.element /= elapsed;
                AppLogger.log(OssSpeedTester.TAG, "upload speed:" + d10);
                String label = this.label;
                Intrinsics.checkNotNull(label);
                // Because of the /= above, uploadedBytes now holds the rate, and that is what
                // reportSpeed receives.
                OssSpeedTester.reportSpeed(this.speedTester, true, label, this.uploadedBytes.element);
                return;
            }
            default: {
                Intrinsics.checkNotNullParameter((PutObjectResult) result, "result");
                // Same as mode 0 except that no ETag is stored.
                this.uploadResult.result = true;
                double elapsed = com.google.android.gms.internal.measurement.t_2.a() - this.startTime.element;
                double d11 = this.uploadedBytes.element /= elapsed;
                AppLogger.log(OssSpeedTester.TAG, "upload speed:" + d11);
                String label = this.label;
                // A null label throws NullPointerException after the rate has been written but
                // before it is reported.
                Intrinsics.checkNotNull(label);
                OssSpeedTester.reportSpeed(this.speedTester, true, label, this.uploadedBytes.element);
                return;
            }
        }
    }
}
