/*
 * Uploads vault assets to Backblaze B2 and checks remote copies, using the B2 v3 HTTP API through
 * blocking calls. Each remote step follows the same pattern. It builds a request, subscribes a
 * response handler on the synchronous dispatcher, awaits an UploadCompletion, and then reads a
 * result reference or throws the error reference. uploadAssetFiles picks uploadSmallFile or
 * uploadLargeFile by file size. Each of these authorizes afresh from the key pair. The large path
 * chains list-unfinished, start, part-url, per-part uploads and finish, and can resume an earlier
 * upload. The shared singleton's lastProgressTime throttles progress updates across all uploads.
 */
package app.cloud2;

import android.util.Base64;

import app.cloud.drive.TokenResponseCallback;

import kotlin.collections.MapsKt;

import com.google.android.gms.internal.measurement.t_2;

import app.ui3.Analytics;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.HttpMethod;
import app.ui3.JsonRequestBody;
import app.ui3.JsonValue;
import app.ui3.MessageException;
import app.ui3.ThumbnailUtils;
import app.ui3.TimeoutDefaults;

import app.ui.AsyncUtils;
import app.ui.RequestCallback;
import app.ui.ObjectHolder;
import app.ui.StorageDirs;

import kotlin.Pair;

import files.FileUtils;

import kotlin.jvm.functions.Function3;

import app.jobs.ConstraintActionHandler;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.DoubleRef;

import logging.Logger2;

import app.vault2.VaultAsset;

import okhttp3.OkHttpClient;

import sync.UploadCompletion;

import app.util.StringUtils;


import app.editor2.ViewUtils;

import java.io.File;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stateless apart from lastProgressTime, so every caller shares one instance and one progress
 * throttle clock.
 */
public final class B2Uploader {
    public static final B2Uploader INSTANCE;
    /**
     * Seconds value compared against the current epoch seconds in updateAssetProgress; it is
     * written only there and in the static initializer.
     */
    public double lastProgressTime;

    static {
        // The throttle clock is seeded before INSTANCE is published, so the first progress update
        // is measured from class load.
        B2Uploader uploader = new B2Uploader();
        uploader.lastProgressTime = t_2.a();
        INSTANCE = uploader;
    }

    // The names the sync uses for the same client and calls.
    public static final B2Uploader shared = INSTANCE;
    /**
     * Both aliases refer to the very same object as INSTANCE, so state set through one is seen
     * through the others.
     */
    public static final B2Uploader instance = INSTANCE;

    /**
     * Returns the remote file's metadata by delegating to downloadFile, which issues only a HEAD
     * request and so transfers no body.
     */
    public static FileInfo getFileInfo(String token, String downloadUrl, String bucket, String path) throws Throwable {
        return downloadFile(token, downloadUrl, bucket, path);
    }

    public final JsonValue authorize(String keyId, String applicationKey) throws Throwable {
        return authorizeAccount(keyId, applicationKey);
    }

    /**
     * Sends a blocking HEAD request to "<downloadUrl>/file/<bucket>/<path>" with the raw token as
     * Authorization. Arguments in order are token, download URL, bucket and path; for example
     * bucket "B" and path "u1/a7/photo" give ".../file/B/u1/a7/photo". The handler fills either
     * the result or the error reference before signalling the completion.
     */
    public static FileInfo downloadFile(String str, String str2, String str3, String path) throws Throwable {
        Intrinsics.checkNotNullParameter(path, "path");
        // appendAll joins the prefix with the path using "/", so path must not start with a slash
        // or the URL gets a double slash.
        String strN = AsyncUtils.appendAll(new StringBuilder().append(str2).append("/file/").append(str3), "/", path);
        HashMap mapK = StringUtils.hashMapOf("Authorization", str);
        ObjectRef objectRef = new Ref.ObjectRef();
        ObjectRef objectRef2 = new ObjectRef();
        UploadCompletion uploadCompletion = new UploadCompletion(20, (byte) 0);
        OkHttpClient fileStore = TimeoutDefaults.defaults;
        ThumbnailUtils.buildRequestWithDefaults(strN, HttpMethod.head, null, mapK, 12).subscribe(BlockingDispatcher.SYNC_DISPATCHER, new B2ResponseHandler(objectRef2, objectRef, uploadCompletion));
        // The handler runs on the synchronous dispatcher, but reading the references is only valid
        // after this wait returns.
        uploadCompletion.await();
        Object t = objectRef.element;
        // A null result means the handler stored a Throwable instead; the non-null check turns a
        // handler that set neither into a NullPointerException rather than a silent null return.
        if (t == null) {
            Intrinsics.checkNotNull(objectRef2.element);
            throw ((Throwable) objectRef2.element);
        }
        return (FileInfo) t;
    }

    /**
     * Logs a transfer-rate analytics event keyed per country and bucket, skipped entirely when no
     * country code is available. For example, upload with country "DE" and bucket name "xyzbkt"
     * logs event "oss_upload_speed" with {"speed_DE_xyzbkt": rate}.
     */
    public static void reportTransferSpeed(boolean z, String str, double d) {
        String strFetchCountryCode = CommonUtilKt.fetchCountryCode();
        if (strFetchCountryCode != null) {
            String strConcatFour = ViewUtils.concatFour("speed_", strFetchCountryCode, "_", str);
            Map mapD = MapsKt.mapOf(new Pair(strConcatFour, Double.valueOf(d)));
            String str2 = z ? "oss_upload_speed" : "oss_download_speed";
            Logger2 eventSink = Analytics.eventSink;
            CommonUtilKt.logAnalyticsEvent(str2, mapD);
        }
    }

    /**
     * Confirms that an asset's files exist remotely by HEAD-requesting them. The FileInfo results
     * are discarded, so the method's only outcomes are returning normally or throwing from
     * authorization or from either request. The bucket comes from the asset JSON and the
     * credentials from the token JSON.
     */
    public final void downloadAssetFiles(JsonValue assetJson, JsonValue ossToken) throws Throwable {
        String bucketName = assetJson.getChild("oss_bucket_name").toStringOrEmpty();
        JsonValue account = authorizeAccount(ossToken.getChild("id_").toStringOrEmpty(), ossToken.getChild("application_key").toStringOrEmpty());
        String token = account.getChild("authorizationToken").toStringOrEmpty();
        String downloadUrl = account.getChild("apiInfo").getChild("storageApi").getChild("downloadUrl").toStringOrEmpty();
        // basePath is "<user_id>/<id>", the same layout uploadAssetFiles writes to.
        String basePath = StringUtils.join(assetJson.getChild("user_id").toStringOrEmpty(), "/", assetJson.getChild("id").toStringOrEmpty());
        // The stored bucket name carries a three-character prefix
        String bucket = bucketName.substring(3);
        // Asset type 2 stores the still under "/photo" with a sibling "/video" object; any other
        // type uses basePath itself.
        String photoPath = assetJson.getChild("asset_type").toInt() == 2 ? StringUtils.concat(basePath, "/photo") : basePath;
        new HashMap<>().put("Authorization", token);
        downloadFile(token, downloadUrl, bucket, photoPath);
        // The video check runs only after the photo HEAD succeeded, since a failed photo request
        // has already thrown.
        if (assetJson.getChild("asset_type").toInt() == 2) {
            String videoPath = t_2.l(assetJson.getChild("user_id").toStringOrEmpty(), "/", assetJson.getChild("id").toStringOrEmpty(), "/video");
            new HashMap<>().put("Authorization", token);
            downloadFile(token, downloadUrl, bucket, videoPath);
        }
    }

    /**
     * Uploads an asset's main file and, for assets with a caption, a second file from the live
     * directory. The result is true with the B2 fileId as eTag only if every required upload
     * succeeded. Upload errors are caught, reported through CloudStatusUtility and logged, never
     * thrown. An invisible, missing or empty main file returns the result object without any
     * upload.
     */
    public final UploadImageResult uploadAssetFiles(JsonValue obj, VaultAsset assetItem) {
        DoubleRef object;
        long length;
        JsonValue arg;
        String string = obj.getChild("data").getChild("oss_bucket_name").toStringOrEmpty();
        String strC = StringUtils.join(obj.getChild("data").getChild("user_id").toStringOrEmpty(), "/", obj.getChild("data").getChild("id").toStringOrEmpty());
        // hasCaption decides the two-file layout: the main file goes to ".../photo", and the
        // caption names the live file uploaded to ".../video".
        boolean has_live_motion = assetItem.hasCaption();
        String fileName = assetItem.fileName;
        String caption = assetItem.caption;
        if (has_live_motion) {
            strC = StringUtils.concat(strC, "/photo");
        }
        String remotePath = strC;
        File file = new File(StorageDirs.vaultRoot, fileName);
        UploadImageResult uploadImageResult = new UploadImageResult();
        // Only visible assets are uploaded; others just log and fall through to return the
        // untouched result.
        if (assetItem.visible) {
            long fileSize = 0;
            if (file.exists()) {
                try {
                    fileSize = file.length();
                } catch (Throwable th) {
                    Throwable th2 = th;
                    String str = "B2Utility";
                    CommonUtilKt.logDebug(str, CommonUtilKt.describeThrowable(th2));
                }
            } else {
                CommonUtilKt.logDebug("B2Utility", "upload file not exists " + file);
            }
            length = fileSize;
            // Covers both a missing file and a length lookup that threw, since fileSize stays 0 in
            // both cases.
            if (fileSize == 0) {
                CommonUtilKt.logDebug("B2Utility", "upload file size 0 " + file);
                return uploadImageResult;
            }
            // These refs are shared with the progress callback. timedState accumulates the amount
            // later turned into a speed, while timedState2 and longRef are per-file progress state
            // that the second upload resets.
            final DoubleRef timedState = new DoubleRef();
            double dA = t_2.a();
            DoubleRef timedState2 = new DoubleRef();
            timedState2.element = t_2.a();
            final LongRef longRef = new LongRef();
            try {
                Function3 progress = new UploadProgressCallback(timedState, has_live_motion, this, assetItem, timedState2, longRef);
                // Files over 4,000,000,000 bytes use the multipart large-file API; for example a
                // 5,000,000,000-byte file goes to uploadLargeFile, and a 3,900,000,000-byte file
                // goes through the single-request path.
                if (length > 4000000000L) {
                    String string2 = obj.getChild("osstoken").getChild("id_").toStringOrEmpty();
                    String string3 = obj.getChild("osstoken").getChild("application_key").toStringOrEmpty();
                    JsonValue arg2 = uploadLargeFile(remotePath, file, length, string2, string3, progress);
                    arg = arg2;
                } else {
                    String string4 = obj.getChild("osstoken").getChild("id_").toStringOrEmpty();
                    String string5 = obj.getChild("osstoken").getChild("application_key").toStringOrEmpty();
                    JsonValue arg3 = uploadSmallFile(remotePath, file, string4, string5, progress);
                    arg = arg3;
                }
                uploadImageResult.result = true;
                // The fileId from the upload reply becomes the eTag. The small path returns the
                // upload reply and the large path returns the finish reply, and both carry fileId.
                uploadImageResult.eTag = arg.getChild("fileId").toStringOrEmpty();
                double elapsed = CommonUtilKt.toEpochSeconds(new Date()) - dA;
                String str2 = "B2Utility";
                // timedState.element is divided in place by the elapsed seconds, so after this line
                // it holds the rate and not the amount that the progress callback accumulated.
                CommonUtilKt.logDebug(str2, "upload speed:" + (timedState.element /= elapsed));
                reportTransferSpeed(true, string, timedState.element);
            } catch (Throwable th3) {
                Throwable th4 = th3;
                CloudStatusUtility cloudStatusUtility = CloudStatusUtility.instance;
                String strConcat = "oss_upload_error_".concat(string);
                String strFetchCountryCode = CommonUtilKt.fetchCountryCode();
                String message = th4.getMessage();
                cloudStatusUtility.reportLog(strConcat, MapsKt.mapOf(new Pair("location", strFetchCountryCode), new Pair("error", message)));
                CommonUtilKt.logDebug("B2Utility", CommonUtilKt.describeThrowable(th4));
            }
            // The live file is attempted only after the main upload succeeded, so a failed photo
            // never triggers a video upload.
            if (has_live_motion && uploadImageResult.result) {
                // Resets the progress clock and byte counter so progress for the second file
                // starts from zero.
                object = timedState2;
                object.element = t_2.a();
                longRef.element = 0L;
                String remotePath2 = t_2.l(obj.getChild("data").getChild("user_id").toStringOrEmpty(), "/", obj.getChild("data").getChild("id").toStringOrEmpty(), "/video");
                File file2 = new File(StorageDirs.liveDir, caption);
                long fileSize2 = 0;
                if (file2.exists()) {
                    try {
                        fileSize2 = file2.length();
                    } catch (Throwable th5) {
                        Throwable th6 = th5;
                        CommonUtilKt.logDebug("B2Utility", CommonUtilKt.describeThrowable(th6));
                    }
                } else {
                    CommonUtilKt.logDebug("B2Utility", "upload liv file not exists " + file2);
                }
                // A missing or empty live file fails the whole asset, clearing result and eTag
                // even though the photo is already uploaded.
                if (fileSize2 == 0) {
                    CommonUtilKt.logDebug("B2Utility", "upload liv file size 0 " + file2);
                    uploadImageResult.result = false;
                    uploadImageResult.eTag = "";
                    return uploadImageResult;
                }
                double time = t_2.a();
                try {
                    // The live upload uses its own progress callback over the same shared refs and
                    // the same size threshold as the main file.
                    CloudAssetFetcher progress2 = new CloudAssetFetcher(timedState, this, assetItem, object, longRef);
                    if (fileSize2 > 4000000000L) {
                        String string6 = obj.getChild("osstoken").getChild("id_").toStringOrEmpty();
                        String string7 = obj.getChild("osstoken").getChild("application_key").toStringOrEmpty();
                        uploadLargeFile(remotePath2, file2, fileSize2, string6, string7, progress2);
                    } else {
                        String string8 = obj.getChild("osstoken").getChild("id_").toStringOrEmpty();
                        String string9 = obj.getChild("osstoken").getChild("application_key").toStringOrEmpty();
                        uploadSmallFile(remotePath2, file2, string8, string9, progress2);
                    }
                    // The eTag from the photo upload is kept, so on success the result describes
                    // the photo object.
                    uploadImageResult.result = true;
                    double elapsed2 = CommonUtilKt.toEpochSeconds(new Date()) - time;
                    CommonUtilKt.logDebug("B2Utility", "upload speed:" + (timedState.element /= elapsed2));
                    reportTransferSpeed(true, string, timedState.element);
                } catch (Throwable th7) {
                    Throwable th8 = th7;
                    uploadImageResult.result = false;
                    uploadImageResult.eTag = "";
                    CloudStatusUtility cloudStatusUtility = CloudStatusUtility.instance;
                    String strConcat2 = "oss_upload_error_".concat(string);
                    String strFetchCountryCode2 = CommonUtilKt.fetchCountryCode();
                    String message2 = th8.getLocalizedMessage();
                    cloudStatusUtility.reportLog(strConcat2, MapsKt.mapOf(new Pair("location", strFetchCountryCode2), new Pair("error", message2)));
                    CommonUtilKt.logDebug("B2Utility", CommonUtilKt.describeThrowable(th8));
                }
            }
        } else {
            CommonUtilKt.logDebug("B2Utility", "asset not decryptConfirmed");
        }
        return uploadImageResult;
    }

    /**
     * Calls b2_authorize_account with HTTP Basic credentials "<keyId>:<key>" Base64-encoded and
     * blocks for the reply. Callers read authorizationToken and, under apiInfo.storageApi, apiUrl,
     * bucketId, downloadUrl and recommendedPartSize from the returned JSON. Note that here the
     * result lands in objectRef2 and the error in objectRef.
     */
    public final JsonValue authorizeAccount(String userId, String ossKey) throws Throwable {
        UploadCompletion uploadCompletion = new UploadCompletion(20, (byte) 0);
        // A null from toBytes fails fast on the non-null check instead of sending an empty
        // credential.
        byte[] bytes = CommonUtilKt.toBytes(userId + ":" + ossKey);
        Intrinsics.checkNotNull(bytes);
        String strEncodeToString = Base64.encodeToString(bytes, 2);
        Intrinsics.checkNotNullExpressionValue(strEncodeToString, "encodeToString(...)");
        ObjectRef objectRef = new Ref.ObjectRef();
        ObjectRef objectRef2 = new ObjectRef();
        HashMap map = new HashMap();
        map.put("Authorization", "Basic " + strEncodeToString);
        OkHttpClient fileStore = TimeoutDefaults.defaults;
        ThumbnailUtils.buildRequestWithDefaults("https://api.backblazeb2.com/b2api/v3/b2_authorize_account", null, null, map, 14).subscribe(BlockingDispatcher.SYNC_DISPATCHER, new B2ResponseHandler(this, objectRef, uploadCompletion, objectRef2, 0));
        uploadCompletion.await();
        Object t = objectRef2.element;
        if (t == null) {
            Intrinsics.checkNotNull(objectRef.element);
            throw ((Throwable) objectRef.element);
        }
        return (JsonValue) t;
    }

    /**
     * Requests an upload URL for one large-file upload. It returns Pair(authorizationToken,
     * uploadUrl), the order uploadPart depends on: first is the Authorization header and second is
     * the target URL.
     */
    public final Pair getUploadPartUrl(String str, String str2, String str3) throws Throwable {
        ObjectRef objectRef = new Ref.ObjectRef();
        UploadCompletion uploadCompletion = new UploadCompletion(20, (byte) 0);
        ObjectRef objectRef2 = new Ref.ObjectRef();
        HashMap mapK = StringUtils.hashMapOf("Authorization", str);
        OkHttpClient fileStore = TimeoutDefaults.defaults;
        ThumbnailUtils.buildRequestWithDefaults(StringUtils.join(str2, "/b2api/v3/b2_get_upload_part_url?fileId=", str3), null, null, mapK, 14).subscribe(BlockingDispatcher.SYNC_DISPATCHER, new B2ResponseHandler(this, objectRef2, uploadCompletion, objectRef, 1));
        uploadCompletion.await();
        Object t = objectRef.element;
        if (t == null) {
            Intrinsics.checkNotNull(objectRef2.element);
            throw ((Throwable) objectRef2.element);
        }
        JsonValue jsonValue = (JsonValue) t;
        // Both values come from the same reply; a missing field yields an empty string rather than
        // an exception.
        String string = jsonValue.getChild("authorizationToken").toStringOrEmpty();
        Object t2 = objectRef.element;
        Intrinsics.checkNotNull(t2);
        String string2 = ((JsonValue) t2).getChild("uploadUrl").toStringOrEmpty();
        return new Pair(string, string2);
    }

    /**
     * Lists parts already stored for an unfinished large file, starting at partNumber and
     * returning at most 20 entries per call. uploadLargeFile therefore calls it again whenever it
     * reaches a part beyond the cached window.
     */
    public final List listParts(String authorization, String avatarUrl, String fileId, int partNumber) throws Throwable {
        UploadCompletion uploadCompletion = new UploadCompletion(20, (byte) 0);
        ObjectRef objectRef = new Ref.ObjectRef();
        ObjectRef objectRef2 = new ObjectRef();
        HashMap mapK = StringUtils.hashMapOf("Authorization", authorization);
        OkHttpClient fileStore = TimeoutDefaults.defaults;
        ThumbnailUtils.buildRequestWithDefaults(avatarUrl + "/b2api/v3/b2_list_parts?fileId=" + fileId + "&startPartNumber=" + partNumber + "&maxPartCount=20", null, null, mapK, 14).subscribe(BlockingDispatcher.SYNC_DISPATCHER, new B2ResponseHandler(this, objectRef2, uploadCompletion, objectRef, 2));
        uploadCompletion.await();
        Object t = objectRef.element;
        if (t == null) {
            Intrinsics.checkNotNull(objectRef2.element);
            throw ((Throwable) objectRef2.element);
        }
        return (List) t;
    }

    /**
     * Pushes an asset's progress ratio into the sync state, throttled by time and by change size.
     * An update needs more than 0.3 s since the last accepted tick and a change above 0.01.
     * Example: last tick 10.0 s, call at 10.2 s is ignored; at 10.4 s with stored ratio 0.500 and
     * new 0.505 nothing is stored, but the clock still moves to 10.4.
     */
    public final void updateAssetProgress(float ratio, VaultAsset assetItem) {
        Intrinsics.checkNotNullParameter(assetItem, "asset");
        double doubleValue = CommonUtilKt.toEpochSeconds(new Date());
        if (doubleValue - lastProgressTime > 0.3d) {
            if (Math.abs(assetItem.ratio - ratio) > 0.01d) {
                assetItem.ratio = ratio;
                CloudSyncManager.instance.getState().update(assetItem);
            }
            // The clock advances even when the ratio check rejects the update, so small changes
            // keep being skipped rather than piling up.
            lastProgressTime = doubleValue;
        }
    }

    /**
     * Uploads a file through B2's multipart API. It finds or starts an unfinished large file under
     * the path and splits the source into recommendedPartSize pieces, each staged in a temporary
     * file. Each piece is hashed, uploaded or skipped when the server already holds it, and the
     * whole is finished with the list of part hashes. A failure inside the part loop is rethrown
     * after the source is closed and the temporary file removed.
     */
    public final JsonValue uploadLargeFile(String path, File file, long fileLength, String keyId, String applicationKey, Function3 progress) throws Throwable {
        Intrinsics.checkNotNullParameter(path, "path");
        JsonValue account = authorizeAccount(keyId, applicationKey);
        String token = account.getChild("authorizationToken").toStringOrEmpty();
        String apiUrl = account.getChild("apiInfo").getChild("storageApi").getChild("apiUrl").toStringOrEmpty();
        String bucketId = account.getChild("apiInfo").getChild("storageApi").getChild("bucketId").toStringOrEmpty();
        int partSize = account.getChild("apiInfo").getChild("storageApi").getChild("recommendedPartSize").toInt();
        // The whole-file SHA-1 is stored as large_file_sha1 when starting and is also checked
        // against the rolling digest of the staged parts before finishing.
        String fileSha1 = CommonUtilKt.sha1Hex(file);
        UploadCompletion listCompletion = new UploadCompletion(20, (byte) 0);
        ObjectRef listError = new Ref.ObjectRef();
        ObjectRef unfinishedFileId = new ObjectRef();
        HashMap listHeaders = StringUtils.hashMapOf("Authorization", token);
        OkHttpClient fileStore = TimeoutDefaults.defaults;
        // At most one unfinished file whose name starts with path is asked for; the callback also
        // gets path and fileSha1 and sets either unfinishedFileId or listError.
        ObjectHolder listRequest = ThumbnailUtils.buildRequestWithDefaults(apiUrl + "/b2api/v3/b2_list_unfinished_large_files?bucketId=" + bucketId + "&namePrefix=" + path
                + "&maxFileCount=1", null, null, listHeaders, 14);
        listRequest.subscribe(BlockingDispatcher.SYNC_DISPATCHER, new RequestCallback(this, listError, listCompletion, path, fileSha1, unfinishedFileId));
        listCompletion.await();
        if (listError.element != null) {
            throw ((Throwable) listError.element);
        }
        String fileId = (String) unfinishedFileId.element;
        // An unfinished upload of the same file is resumed; parts already on the server are skipped
        boolean resuming;
        // A found fileId switches on resume mode; otherwise a new large file is started with
        // contentType b2/x-auto and the file hash in fileInfo.
        if (fileId != null) {
            resuming = true;
        } else {
            UploadCompletion startCompletion = new UploadCompletion(20, (byte) 0);
            ObjectRef startError = new Ref.ObjectRef();
            ObjectRef startResult = new ObjectRef();
            HashMap startHeaders = StringUtils.hashMapOf("Authorization", token);
            Map fileInfo = t_2.m("large_file_sha1", fileSha1);
            ThumbnailUtils.buildRequest(apiUrl.concat("/b2api/v3/b2_start_large_file"), HttpMethod.post,
                    MapsKt.mapOf(new Pair("bucketId", bucketId), new Pair("fileName", path), new Pair("contentType", "b2/x-auto"), new Pair("fileInfo", fileInfo)),
                    JsonRequestBody.INSTANCE, startHeaders)
                    .subscribe(BlockingDispatcher.SYNC_DISPATCHER, new B2ResponseHandler(this, startError, startCompletion, startResult, 4));
            startCompletion.await();
            Object started = startResult.element;
            if (started == null) {
                Intrinsics.checkNotNull(startError.element);
                throw ((Throwable) startError.element);
            }
            // The start handler stores the new file's id string as its result.
            fileId = (String) started;
            resuming = false;
        }
        Pair partUrl = getUploadPartUrl(token, apiUrl, fileId);
        RandomAccessFile source = new RandomAccessFile(file, "r");
        MessageDigest digest = MessageDigest.getInstance("SHA-1");
        // One staging file per source name in the vault directory is reused for every part, so two
        // concurrent large uploads of the same name would collide there.
        File partFile = new File(StorageDirs.subDir("vault"), file.getName());
        IntRef partNumber = new IntRef();
        ArrayList partSha1List = new ArrayList<>();
        HashMap uploadedParts = new HashMap<>();
        Throwable failure = null;
        try {
            while (true) {
                // The staging file is removed before each part so every part starts from an empty
                // file; a failed delete aborts the upload through the outer catch.
                if (partFile.exists()) {
                    CommonUtilKt.logDebug("B2Utility", "uploadLargeFile removeItemTry " + partFile);
                    if (partFile.isDirectory()) {
                        if (!FileUtils.deleteRecursively(partFile)) {
                            throw new Exception("FileManager removeItem fail " + partFile);
                        }
                    } else if (!partFile.delete()) {
                        throw new Exception("FileManager removeItem fail " + partFile);
                    }
                    CommonUtilKt.logDebug("B2Utility", "uploadLargeFile removeItemSuccess " + partFile);
                }
                partFile.createNewFile();
                // Part numbers start at 1, as B2 requires, because the counter begins at 0 and is
                // bumped before use.
                partNumber.element++;
                IntRef remaining = new IntRef();
                remaining.element = partSize;
                // Copy the next part of the source into its own temporary file
                RandomAccessFile partOut = new RandomAccessFile(partFile, "rw");
                int read;
                try {
                    // Copies at most 4,194,304 bytes (4 MiB) per read until partSize bytes are
                    // copied or the source ends. A non-positive read is treated as end of input.
                    byte[] buffer = new byte[4194304];
                    int left;
                    do {
                        int toRead = remaining.element;
                        if (toRead > 4194304) {
                            toRead = 4194304;
                        }
                        read = source.read(buffer, 0, toRead);
                        if (read > 0) {
                            partOut.write(buffer, 0, read);
                        } else {
                            read = 0;
                        }
                        left = remaining.element -= read;
                    } while (read != 0 && left != 0);
                } catch (Throwable e) {
                    try {
                        partOut.close();
                    } catch (Throwable ignored) {
                    }
                    throw e;
                }
                try {
                    partOut.close();
                } catch (Throwable ignored) {
                }
                // Nothing was copied, which happens when the file length is an exact multiple of
                // partSize. For example, a 200,000,000-byte file stops here on the third pass, so
                // no empty part is sent.
                if (remaining.element == partSize) {
                    break;
                }
                // The staged part is read back into the rolling digest in part order, so after the
                // last part the digest covers exactly the bytes that were uploaded.
                RandomAccessFile partIn = new RandomAccessFile(partFile, "r");
                try {
                    byte[] buffer = new byte[4194304];
                    int count;
                    while ((count = partIn.read(buffer)) > 0) {
                        digest.update(buffer, 0, count);
                    }
                } catch (Throwable e) {
                    try {
                        partIn.close();
                    } catch (Throwable ignored) {
                    }
                    throw e;
                }
                try {
                    partIn.close();
                } catch (Throwable ignored) {
                }
                // Maps per-part progress onto whole-file progress using the part number, part
                // size, bytes left in this part and the total length.
                ProgressMapper partProgress = new ProgressMapper(partNumber, partSize, remaining, fileLength, progress);
                boolean alreadyUploaded = false;
                // Only resumed uploads query the server. The cache holds at most the 20 parts
                // returned by the last listParts call and is refetched when the current part
                // number is not in it.
                if (resuming) {
                    if (!uploadedParts.keySet().contains(partNumber.element)) {
                        List parts = listParts(token, apiUrl, fileId, partNumber.element);
                        // An empty listing means no stored parts remain from here on, so resume
                        // mode is switched off for every later part.
                        if (parts.size() == 0) {
                            resuming = false;
                        } else {
                            uploadedParts.clear();
                            for (JsonValue part : (List<JsonValue>) parts) {
                                uploadedParts.put(part.getChild("partNumber").toInt(), part);
                            }
                        }
                    }
                    if (resuming) {
                        JsonValue part = (JsonValue) uploadedParts.get(partNumber.element);
                        if (part != null) {
                            String partSha1 = CommonUtilKt.sha1Hex(partFile);
                            // A stored part is reused only when its server-side SHA-1 equals the
                            // local staged part's hash; otherwise it is uploaded again under the
                            // same number.
                            if (part.getChild("contentSha1").toStringOrEmpty().equals(partSha1)) {
                                partSha1List.add(part.getChild("contentSha1").toStringOrEmpty());
                                alreadyUploaded = true;
                            }
                        }
                    }
                }
                if (!alreadyUploaded) {
                    try {
                        // Hashes are appended in part order, giving the partSha1Array that
                        // b2_finish_large_file expects.
                        partSha1List.add(uploadPart(partFile, partUrl, partNumber.element, partProgress).getChild("contentSha1").toStringOrEmpty());
                    } catch (Throwable e) {
                        // Retry once with a fresh part upload url
                        partUrl = getUploadPartUrl(token, apiUrl, fileId);
                        partSha1List.add(uploadPart(partFile, partUrl, partNumber.element, partProgress).getChild("contentSha1").toStringOrEmpty());
                    }
                }
                // Zero from the last read means the source was exhausted while filling this part,
                // so this was the final part.
                if (read == 0) {
                    break;
                }
            }
        } catch (Throwable e) {
            failure = e;
        }
        try {
            source.close();
        } catch (Throwable ignored) {
        }
        // The staging file is removed whether the loop succeeded or failed; errors here are
        // ignored so the original failure is the one rethrown.
        if (partFile.exists()) {
            CommonUtilKt.logDebug("B2Utility", "uploadLargeFile removeItemTry " + partFile);
            try {
                if (partFile.isDirectory()) {
                    if (!FileUtils.deleteRecursively(partFile)) {
                        throw new Exception("FileManager removeItem fail " + partFile);
                    }
                } else if (!partFile.delete()) {
                    throw new Exception("FileManager removeItem fail " + partFile);
                }
            } catch (Throwable ignored) {
            }
        }
        if (failure != null) {
            throw failure;
        }
        // Hex-encodes the rolling digest two lowercase digits per byte; a mismatch with the hash
        // taken at the start means the staged copies differ from the file read earlier, and the
        // upload is not finished.
        byte[] digestBytes = digest.digest();
        StringBuilder builder = new StringBuilder();
        for (int idx = 0; idx < digestBytes.length; idx++) {
            builder.append(String.format("%02x", digestBytes[idx]));
        }
        String copySha1 = builder.toString();
        if (!copySha1.equals(fileSha1)) {
            CommonUtilKt.logDebug("B2Utility", "local copy sha1 error");
            throw new MessageException("local copy sha1 error");
        }
        UploadCompletion finishCompletion = new UploadCompletion(20, (byte) 0);
        ObjectRef finishError = new Ref.ObjectRef();
        ObjectRef finishResult = new ObjectRef();
        HashMap finishHeaders = StringUtils.hashMapOf("Authorization", token);
        OkHttpClient finishStore = TimeoutDefaults.defaults;
        // Finishing sends the fileId and every part hash in order; the reply JSON is what callers
        // read fileId from.
        ThumbnailUtils.buildRequest(apiUrl.concat("/b2api/v3/b2_finish_large_file"), HttpMethod.post,
                MapsKt.mapOf(new Pair("fileId", fileId), new Pair("partSha1Array", partSha1List)), JsonRequestBody.INSTANCE, finishHeaders)
                .subscribe(BlockingDispatcher.SYNC_DISPATCHER, new B2ResponseHandler(this, finishError, finishCompletion, finishResult, 6));
        finishCompletion.await();
        Object finished = finishResult.element;
        if (finished == null) {
            Intrinsics.checkNotNull(finishError.element);
            throw ((Throwable) finishError.element);
        }
        return (JsonValue) finished;
    }

    /**
     * Uploads a file in one request. The two credential strings are passed straight to
     * authorizeAccount, then an upload URL is fetched for the account's bucket, and the file is
     * posted with its path, SHA-1 and progress callback. The upload-URL reply is written into the
     * same reference that held the account JSON.
     */
    public final JsonValue uploadSmallFile(String remotePath, File file, String authorization, String apiUrl, Function3 progress) throws Throwable {
        Intrinsics.checkNotNullParameter(remotePath, "path");
        UploadCompletion uploadCompletion = new UploadCompletion(20, (byte) 0);
        ObjectRef objectRef = new Ref.ObjectRef();
        objectRef.element = authorizeAccount(authorization, apiUrl);
        String string = ((JsonValue) objectRef.element).getChild("authorizationToken").toStringOrEmpty();
        String string2 = ((JsonValue) objectRef.element).getChild("apiInfo").getChild("storageApi").getChild("apiUrl").toStringOrEmpty();
        String string3 = ((JsonValue) objectRef.element).getChild("apiInfo").getChild("storageApi").getChild("bucketId").toStringOrEmpty();
        ObjectRef objectRef2 = new Ref.ObjectRef();
        HashMap mapK = StringUtils.hashMapOf("Authorization", string);
        OkHttpClient fileStore = TimeoutDefaults.defaults;
        ThumbnailUtils.buildRequestWithDefaults(StringUtils.join(string2, "/b2api/v3/b2_get_upload_url?bucketId=", string3), null, null, mapK, 14).subscribe(BlockingDispatcher.SYNC_DISPATCHER, new B2ResponseHandler(this, objectRef2, uploadCompletion, objectRef, 8));
        uploadCompletion.await();
        Object t = objectRef.element;
        if (t == null) {
            Intrinsics.checkNotNull(objectRef2.element);
            throw ((Throwable) objectRef2.element);
        }
        // The upload URL carries its own authorizationToken, which replaces the account token for
        // the file POST.
        String string4 = ((JsonValue) t).getChild("authorizationToken").toStringOrEmpty();
        Object t2 = objectRef.element;
        Intrinsics.checkNotNull(t2);
        String string5 = ((JsonValue) t2).getChild("uploadUrl").toStringOrEmpty();
        UploadCompletion uploadCompletion2 = new UploadCompletion(20, (byte) 0);
        String strSha1Hex = CommonUtilKt.sha1Hex(file);
        ObjectRef objectRef4 = new Ref.ObjectRef();
        ObjectRef objectRef5 = new ObjectRef();
        HashMap map = new HashMap();
        // B2 stores the object under X-Bz-File-Name and checks the body against X-Bz-Content-Sha1;
        // b2/x-auto lets the server pick the content type.
        map.put("X-Bz-File-Name", remotePath);
        map.put("X-Bz-Content-Sha1", strSha1Hex);
        map.put("Authorization", string4);
        map.put("Content-Type", "b2/x-auto");
        ObjectHolder uploadRequest = ThumbnailUtils.buildUploadRequest(file, string5, HttpMethod.post, map);
        // The progress callback is attached before subscribing so progress is reported while the
        // body is sent.
        uploadRequest.tertiary = new TokenResponseCallback(progress);
        uploadRequest.subscribe(BlockingDispatcher.SYNC_DISPATCHER, new B2ResponseHandler(this, objectRef4, uploadCompletion2, objectRef5, 7));
        uploadCompletion2.await();
        Object t3 = objectRef5.element;
        if (t3 == null) {
            Intrinsics.checkNotNull(objectRef4.element);
            throw ((Throwable) objectRef4.element);
        }
        return (JsonValue) t3;
    }

    /**
     * Posts one staged part to a part upload URL from getUploadPartUrl, using its first element as
     * Authorization and its second as the URL. The part's SHA-1 and number go in headers, and the
     * reply's contentSha1 is what uploadLargeFile collects for finishing.
     */
    public final JsonValue uploadPart(File source, Pair url, int partNumber, ProgressMapper progress) throws Throwable {
        UploadCompletion uploadCompletion = new UploadCompletion(20, (byte) 0);
        String strSha1Hex = CommonUtilKt.sha1Hex(source);
        ObjectRef objectRef = new Ref.ObjectRef();
        ObjectRef objectRef2 = new ObjectRef();
        HashMap map = new HashMap();
        // The file name header is left empty here; the part is tied to its large file through the
        // upload URL obtained with that fileId.
        map.put("X-Bz-File-Name", "");
        map.put("X-Bz-Content-Sha1", strSha1Hex);
        map.put("Authorization", (String) url.getFirst());
        map.put("Content-Type", "b2/x-auto");
        // The part number must match the one used when comparing against listParts, since a resume
        // matches parts by this number.
        map.put("X-Bz-Part-Number", Integer.valueOf(partNumber).toString());
        OkHttpClient fileStore = TimeoutDefaults.defaults;
        ObjectHolder uploadRequest = ThumbnailUtils.buildUploadRequest(source, (String) url.getSecond(), HttpMethod.post, map);
        uploadRequest.tertiary = new ConstraintActionHandler(22, progress);
        uploadRequest.subscribe(BlockingDispatcher.SYNC_DISPATCHER, new B2ResponseHandler(this, objectRef, uploadCompletion, objectRef2, 3));
        uploadCompletion.await();
        Object t = objectRef2.element;
        if (t == null) {
            Intrinsics.checkNotNull(objectRef.element);
            throw ((Throwable) objectRef.element);
        }
        return (JsonValue) t;
    }
}
