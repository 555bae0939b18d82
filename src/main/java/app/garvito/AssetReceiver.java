/*
 * Handles the HTTP answers of a Nearby Drop receive and imports each downloaded file into the
 * vault. A kind 1 receiver takes the main file: it streams the body into the "vault" cache
 * directory while reporting progress. When fileName is empty it imports that file alone; otherwise
 * it requests the video part from the sender's /live/ path and enqueues a kind 0 receiver that
 * carries the saved main file and this response's headers. The kind 0 receiver saves the video and
 * imports both files in one createAsset call. Each finished or failed import calls
 * NearDropManager.tryToReceiveNext, while onFailure ends the whole transfer as DONE.
 */
package app.garvito;

import app.ui.StorageDirs;

import android.graphics.Bitmap;
import android.net.Uri;

import app.vault.VaultRepository;

import app.cloud.drive.TransferCallbackHandler;

import app.cloud2.CloudSyncManager;

import app.server.CountingInputStream;

import app.camera.MediaTask;

import app.ui.AsyncUtils;

import app.ui3.CroppedBitmap;
import app.ui3.TimeoutDefaults;

import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;

import com.google.android.gms.internal.measurement.t_2;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Headers;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okhttp3.Request;

import okhttp3.Request.Builder;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.jvm.internal.Ref.DoubleRef;

import logging.AppLogger;

import logging.Logger2;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;

public final class AssetReceiver implements Callback {
    /**
     * 0 for the video-part request and 1 for the main file. The constructor used sets it, and it
     * picks the branch in onFailure and onResponse.
     */
    public final int kind;
    public final NearDropManager manager;
    /**
     * Holds the first download's Headers for kind 0 and the sender's port as an Integer for kind
     * 1. Each branch casts it back to the type its constructor stored.
     */
    public final Object source;
    /**
     * For kind 1, null or empty means no video part follows. A non-empty value is the name
     * requested from /live/, and kind 0 saves the video in the cache under that name.
     */
    public final String fileName;
    /**
     * The three holders are read when the response arrives, not when the receiver is built, so
     * values stored into them in between are seen. An existing vault asset is looked up only when
     * all three are non-null.
     */
    public final ObjectRef photoIdHolder;
    public final ObjectRef photoRevisionHolder;
    public final ObjectRef photoPathHolder;
    /**
     * This list, not the manager's assets list, is what resolveAsset receives to pick or create
     * the album.
     */
    public final ArrayList assets;
    /**
     * Together with assetRevision, these are the cloud ids resolveAsset tries before it falls back
     * to the list.
     */
    public final Long assetId;
    public final Long assetRevision;
    /**
     * Kind 0 holds a File: the main file already saved, which goes to createAsset ahead of the
     * video. Kind 1 holds a String, which becomes the String of the third group for
     * AssetFieldSetter.
     */
    public final Object outputFile;
    public final String title;
    public final Date creationDate;
    public final Double latitude;
    public final Double longitude;
    public final Double altitude;
    public final String description;
    /**
     * For kind 1, the sender's address used to build the /live/ URL.
     */
    public final String host;
    public final String mimeType;
    public final Long fileSize;
    public final Long thumbnailSize;
    public final Long orientation;
    public final String fileHash;
    public final Long capturedAtMs;
    public final Long modifiedAtMs;
    public final Long addedAtMs;
    public final String uuid;
    public final Long rotation;
    public final Long collectionId;
    public final Long albumId;

    /**
     * Builds the main-file receiver; the sender's port is kept in source for the later /live/
     * request.
     */
    public AssetReceiver(NearDropManager nearDropManager, String str, ObjectRef objectRef, ObjectRef objectRef2, ObjectRef objectRef3, ArrayList arrayList, Long l, Long l2, String str2, Date date, Double d, Double d2, Double d3, String str3, String str4, Integer num, String str5, String str6, Long l3, Long l4, Long l5, String str7, Long l6, Long l7, Long l8, String str8, Long l9, Long l10, Long l11) {
        this.kind = 1;
        this.manager = nearDropManager;
        this.fileName = str;
        this.photoIdHolder = objectRef;
        this.photoRevisionHolder = objectRef2;
        this.photoPathHolder = objectRef3;
        this.assets = arrayList;
        this.assetId = l;
        this.assetRevision = l2;
        this.title = str2;
        this.creationDate = date;
        this.latitude = d;
        this.longitude = d2;
        this.altitude = d3;
        this.description = str3;
        this.host = str4;
        this.source = num;
        this.mimeType = str5;
        this.fileHash = str6;
        this.fileSize = l3;
        this.thumbnailSize = l4;
        this.orientation = l5;
        this.uuid = str7;
        this.capturedAtMs = l6;
        this.modifiedAtMs = l7;
        this.addedAtMs = l8;
        this.outputFile = str8;
        this.rotation = l9;
        this.collectionId = l10;
        this.albumId = l11;
    }

    /**
     * In this constructor, host, mimeType, fileHash and uuid take the caller's mimeType, fileHash,
     * uuid and outputFile values. As a result, the same values reach the same AssetFieldSetter
     * slots on the video path as on the single-file path.
     */
    public AssetReceiver(NearDropManager nearDropManager, Headers httpHeaders, String str, ObjectRef objectRef, ObjectRef objectRef2, ObjectRef objectRef3, ArrayList arrayList, Long l, Long l2, File file, String str2, Date date, Double d, Double d2, Double d3, String str3, String str4, String str5, Long l3, Long l4, Long l5, String str6, Long l6, Long l7, Long l8, String str7, Long l9, Long l10, Long l11) {
        this.kind = 0;
        this.manager = nearDropManager;
        this.source = httpHeaders;
        this.fileName = str;
        this.photoIdHolder = objectRef;
        this.photoRevisionHolder = objectRef2;
        this.photoPathHolder = objectRef3;
        this.assets = arrayList;
        this.assetId = l;
        this.assetRevision = l2;
        this.outputFile = file;
        this.title = str2;
        this.creationDate = date;
        this.latitude = d;
        this.longitude = d2;
        this.altitude = d3;
        this.description = str3;
        this.host = str4;
        this.mimeType = str5;
        this.fileSize = l3;
        this.thumbnailSize = l4;
        this.orientation = l5;
        this.fileHash = str6;
        this.capturedAtMs = l6;
        this.modifiedAtMs = l7;
        this.addedAtMs = l8;
        this.uuid = str7;
        this.rotation = l9;
        this.collectionId = l10;
        this.albumId = l11;
    }

    /**
     * Compares canonical paths, so ".." segments and links are resolved first. Example: dir
     * /c/vault becomes the base "/c/vault/", and a file name "../x" resolves to /c/x and is
     * rejected. The separator is appended so a sibling such as /c/vaultx/a does not pass as
     * inside.
     */
    private static void checkInsideDir(File file, File dir) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        if (!file.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid file name: " + file.getName());
        }
    }

    /**
     * OkHttp calls this only when no answer arrived at all; HTTP error statuses reach onResponse.
     * Both kinds record the message and end the transfer as DONE instead of moving on to the next
     * asset.
     */
    @Override // okhttp3.Callback
    public final void onFailure(Call call, IOException iOException) {
        switch (this.kind) {
            case 0:
                // The two kinds differ only in the level argument and text of this log call.
                Logger2.tag("NearDropManager").logger().log(4, "receiveAsset live", iOException);
                String localizedMessage = iOException.getLocalizedMessage();
                NearDropManager nearDropManager = this.manager;
                nearDropManager.errorMessage = localizedMessage;
                nearDropManager.updateStatus(TransferState.DONE);
                return;
            default:
                Logger2.tag("NearDropManager").logger().log(6, "receiveAsset download file", iOException);
                String localizedMessage2 = iOException.getLocalizedMessage();
                NearDropManager nearDropManager2 = this.manager;
                nearDropManager2.errorMessage = localizedMessage2;
                nearDropManager2.updateStatus(TransferState.DONE);
                return;
        }
    }

    @Override // okhttp3.Callback
    public final void onResponse(Call call, Response httpResponse) {
        VaultAsset vaultAsset;
        NearDropManager nearDropManager = this.manager;
        switch (this.kind) {
            case 0:
                ObjectRef objectRef = this.photoIdHolder;
                // timedState and longRef are shared with the progress handler; longRef is also
                // printed in the failure log.
                DoubleRef timedState = new DoubleRef();
                timedState.element = t_2.a();
                LongRef longRef = new LongRef();
                // The total length comes from the headers handed over by the previous download
                String b = ((Headers) this.source).get("Content-Length");
                // A missing Content-Length header gives a total of 0.
                long jParseLong = b != null ? Long.parseLong(b) : 0L;
                ResponseBody httpResponseBody = httpResponse.body();
                Intrinsics.checkNotNull(httpResponseBody);
                InputStream inputStreamByteStream = httpResponseBody.byteStream();
                TransferCallbackHandler transferCallbackHandler = new TransferCallbackHandler(longRef, timedState, jParseLong, nearDropManager);
                String str = this.fileName;
                CountingInputStream countingInputStream = new CountingInputStream(inputStreamByteStream, transferCallbackHandler, null);
                // The video is saved in the vault cache directory under fileName, the same name
                // requested from the sender.
                File file = new File(StorageDirs.getCacheSubdir("vault"), str);
                try {
                    // Any status outside 200–299 is handled like a failed copy: it is logged and
                    // recorded, and the next asset is tried.
                    if (!httpResponse.isSuccessful()) {
                        throw new IOException("Unexpected HTTP status " + httpResponse.code());
                    }
                    // Rejects a fileName that would resolve outside the cache directory before
                    // anything is written.
                    checkInsideDir(file, new File(StorageDirs.getCacheSubdir("vault"), "."));
                    VaultRepository vaultRepository = VaultRepository.INSTANCE;
                    // A plain copy: the import below encrypts it into the vault.
                    java.nio.file.Files.copy(countingInputStream, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                    Object l = objectRef.element;
                    ObjectRef objectRef2 = this.photoPathHolder;
                    ObjectRef objectRef3 = this.photoRevisionHolder;
                    // If an asset with the same cloud photo id and revision is already in the
                    // vault, nothing is imported and the receive moves on.
                    if (l != null) {
                        vaultAsset = (objectRef3.element != null && objectRef2.element != null) ? CloudSyncManager.INSTANCE.getVaultAssetByCloudId(((Number) l).longValue(), ((Number) objectRef3.element).longValue()) : null;
                    } else {
                        vaultAsset = null;
                    }
                    if (vaultAsset == null) {
                        // With no match, the album comes from resolveAsset; a null album skips the
                        // import but still moves on.
                        VaultAlbum album = NearDropManager.resolveAsset(nearDropManager, this.assets, this.assetId, this.assetRevision);
                        if (album != null) {
                            File file2 = (File) this.outputFile;
                            String str2 = this.title;
                            Date date = this.creationDate;
                            Double d = this.latitude;
                            Double d2 = this.longitude;
                            // The hash is read from the manager's entry at assetIndex, so
                            // assetIndex must still point at this asset.
                            String str3 = ((BriefAssetInfo) nearDropManager.assets.get(nearDropManager.assetIndex)).md5;
                            CroppedBitmap decodeResult = nearDropManager.thumbnailHolder;
                            // With no thumbnail held, a null bitmap is passed.
                            Bitmap bitmap = decodeResult != null ? decodeResult.bitmap : null;
                            Double d3 = this.altitude;
                            Long l2 = (Long) objectRef.element;
                            Long l3 = (Long) objectRef3.element;
                            String str4 = (String) objectRef2.element;
                            String str5 = this.description;
                            String str6 = this.host;
                            String str7 = this.mimeType;
                            String str8 = this.fileHash;
                            Long l4 = this.fileSize;
                            Long l5 = this.thumbnailSize;
                            Long l6 = this.orientation;
                            String str9 = this.uuid;
                            Long l7 = this.capturedAtMs;
                            Long l8 = this.modifiedAtMs;
                            Long l9 = this.addedAtMs;
                            Long l10 = this.rotation;
                            Long l11 = this.collectionId;
                            Long l12 = this.albumId;
                            // The main file (outputFile) and the new video file go into a single
                            // createAsset call, and the setter applies the remaining metadata.
                            VaultRepository.createAsset(vaultRepository, file2, album, file, str2, date, d, d2, str3, bitmap, d3, l2, l3, str4, str5, null, new AssetFieldSetter(str6, nearDropManager, str7, l4, l5, l6, str8, l7, l8, l9, str9, l10, l11, l12, 1), 32768);
                        }
                    }
                } catch (Throwable th) {
                    // This catch covers the status check, the path check, the copy and the import.
                    // Any failure among them is logged, recorded and followed by a move to the
                    // next asset.
                    StringBuilder sb = new StringBuilder("NearDropException Failed to transfer video of Live Photo, ");
                    sb.append((Object) str);
                    sb.append(" lastLiveLogSize:");
                    sb.append(longRef.element);
                    Logger2.tag("NearDropManager").logger().log(6, sb.toString(), th);
                    String localizedMessage = th.getLocalizedMessage();
                    // Some throwables carry no message; toString still gives at least the class
                    // name.
                    if (localizedMessage == null) {
                        localizedMessage = th.toString();
                    }
                    nearDropManager.errorMessage = localizedMessage;
                    // Moving on after a failure keeps one bad asset from stopping the rest.
                    NearDropManager.tryToReceiveNext(nearDropManager);
                    return;
                }
                NearDropManager.tryToReceiveNext(nearDropManager);
                return;
            default:
                ArrayList arrayList = nearDropManager.assets;
                // These headers also go to the video receiver, whose progress total is this
                // Content-Length.
                Headers httpHeaders = httpResponse.headers();
                String b2 = httpHeaders.get("Content-Length");
                long jParseLong2 = b2 != null ? Long.parseLong(b2) : 0L;
                ResponseBody httpResponseBody2 = httpResponse.body();
                Intrinsics.checkNotNull(httpResponseBody2);
                InputStream inputStreamByteStream2 = httpResponseBody2.byteStream();
                DoubleRef timedState2 = new DoubleRef();
                timedState2.element = t_2.a();
                LongRef longRef2 = new LongRef();
                CountingInputStream countingInputStream2 = new CountingInputStream(inputStreamByteStream2, new MediaTask(longRef2, timedState2, jParseLong2, nearDropManager, this.fileName), null);
                // The main file is saved under the file name in the manager's entry at assetIndex,
                // not under this receiver's fileName.
                File file3 = new File(StorageDirs.getCacheSubdir("vault"), ((BriefAssetInfo) arrayList.get(nearDropManager.assetIndex)).fileName);
                VaultRepository vaultRepository2;
                try {
                    if (!httpResponse.isSuccessful()) {
                        throw new IOException("Unexpected HTTP status " + httpResponse.code());
                    }
                    checkInsideDir(file3, new File(StorageDirs.getCacheSubdir("vault"), "."));
                    vaultRepository2 = VaultRepository.INSTANCE;
                    // REPLACE_EXISTING overwrites any file of the same name left in the cache.
                    java.nio.file.Files.copy(countingInputStream2, file3.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                } catch (Throwable th3) {
                    // Only the download is guarded here; the import below has its own catch.
                    StringBuilder sb2 = new StringBuilder("NearDropException lastLogSize:");
                    sb2.append(longRef2.element);
                    Logger2.tag("NearDropManager").logger().log(6, sb2.toString(), th3);
                    String localizedMessage3 = th3.getLocalizedMessage();
                    if (localizedMessage3 == null) {
                        localizedMessage3 = th3.toString();
                    }
                    nearDropManager.errorMessage = localizedMessage3;
                    NearDropManager.tryToReceiveNext(nearDropManager);
                    return;
                }
                String str11 = this.description;
                Date date2 = this.creationDate;
                String str12 = this.title;
                ArrayList arrayList2 = this.assets;
                ObjectRef objectRef4 = this.photoPathHolder;
                ObjectRef objectRef5 = this.photoIdHolder;
                ObjectRef objectRef6 = this.photoRevisionHolder;
                String str13 = this.fileName;
                // With no video part, the file is imported alone right away.
                if (str13 == null || str13.equals("")) {
                    try {
                        Object l13 = objectRef5.element;
                        // An existing vault asset is looked up only when the cloud photo id,
                        // revision and path are all set; a match skips the import.
                        if (l13 != null && objectRef6.element != null && objectRef4.element != null) {
                            vaultAsset = CloudSyncManager.INSTANCE.getVaultAssetByCloudId(((Number) l13).longValue(), ((Number) objectRef6.element).longValue());
                        } else {
                            vaultAsset = null;
                        }
                        if (vaultAsset == null) {
                            VaultAlbum album2 = NearDropManager.resolveAsset(nearDropManager, arrayList2, this.assetId, this.assetRevision);
                            if (album2 != null) {
                                Double d4 = this.latitude;
                                Double d5 = this.longitude;
                                String str14 = ((BriefAssetInfo) arrayList.get(nearDropManager.assetIndex)).md5;
                                CroppedBitmap decodeResult2 = nearDropManager.thumbnailHolder;
                                Bitmap bitmap2 = decodeResult2 != null ? decodeResult2.bitmap : null;
                                Double d6 = this.altitude;
                                Long l14 = (Long) objectRef5.element;
                                Long l15 = (Long) objectRef6.element;
                                String str15 = (String) objectRef4.element;
                                String str16 = this.mimeType;
                                String str17 = this.fileHash;
                                Long l16 = this.fileSize;
                                Long l17 = this.thumbnailSize;
                                Long l18 = this.orientation;
                                String str18 = this.uuid;
                                Long l19 = this.capturedAtMs;
                                Long l20 = this.modifiedAtMs;
                                Long l21 = this.addedAtMs;
                                String str19 = (String) this.outputFile;
                                Long l22 = this.rotation;
                                Long l23 = this.collectionId;
                                Long l24 = this.albumId;
                                // Passes null where the video path passes the video file. The
                                // setter gets kind 0 but runs the same steps as kind 1.
                                VaultRepository.createAsset(vaultRepository2, file3, album2, null, str12, date2, d4, d5, str14, bitmap2, d6, l14, l15, str15, str11, null, new AssetFieldSetter(str16, nearDropManager, str17, l16, l17, l18, str18, l19, l20, l21, str19, l22, l23, l24, 0), 32768);
                            }
                        }
                    } catch (Throwable th2) {
                        Logger2.tag("NearDropManager").logger().log(6, "NearDropException", th2);
                        String localizedMessage2 = th2.getLocalizedMessage();
                        if (localizedMessage2 == null) {
                            localizedMessage2 = th2.toString();
                        }
                        nearDropManager.errorMessage = localizedMessage2;
                        NearDropManager.tryToReceiveNext(nearDropManager);
                        return;
                    }
                    // Reached after an import, after finding the asset already present, or when no
                    // album was resolved.
                    NearDropManager.tryToReceiveNext(nearDropManager);
                } else {
                    // A Live Photo also carries a video part, which is downloaded next
                    AppLogger.log("NearDropManager", "receiveAsset live " + Uri.encode(str13));
                    Builder httpRequestBuilder = new Builder();
                    Integer num = (Integer) this.source;
                    String strEncode = Uri.encode(str13);
                    // The name is URL-encoded into the path; e.g. "IMG 1.MOV" becomes
                    // /live/IMG%201.MOV.
                    httpRequestBuilder.url("http://" + ((Object) this.host) + ":" + num + "/live/" + strEncode);
                    httpRequestBuilder.get();
                    Request httpRequestG = httpRequestBuilder.build();
                    OkHttpClient fileStore = TimeoutDefaults.defaults;
                    // The request runs asynchronously. This branch does not call tryToReceiveNext
                    // and leaves that step to the video receiver.
                    okhttp3.Call callR = AsyncUtils.newCall(fileStore, fileStore, httpRequestG);
                    String str20 = (String) this.outputFile;
                    Long l25 = this.collectionId;
                    Long l26 = this.albumId;
                    // The new receiver gets this response's headers, the saved main file as
                    // outputFile, and the same holders, so it sees any later changes to them.
                    callR.enqueue(new AssetReceiver(nearDropManager, httpHeaders, this.fileName, objectRef5, objectRef6, objectRef4, arrayList2, this.assetId, this.assetRevision, file3, str12, date2, this.latitude, this.longitude, this.altitude, str11, this.mimeType, this.fileHash, this.fileSize, this.thumbnailSize, this.orientation, this.uuid, this.capturedAtMs, this.modifiedAtMs, this.addedAtMs, str20, this.rotation, l25, l26));
                }
                return;
        }
    }
}
