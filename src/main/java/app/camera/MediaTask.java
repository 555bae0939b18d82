/*
 * Two unrelated callbacks share this class, and the constructor used fixes which one runs.
 * caseIndex 0 receives the asset list from CameraHelper.createAsset and takes the first entry
 * after sorting with BoxComparator(8). It checks whether that entry matches the capture by date,
 * kind and size, offers to delete a match, then starts AssetImportCoroutine on the IO dispatcher
 * to import the captured file. caseIndex 1 is a progress callback for a NearDropManager transfer:
 * it stores the byte count, throttles a debug log, aborts when the transfer is no longer
 * receiving, and updates the manager's progress. Fields are typed Object and cast back in each
 * case.
 */
package app.camera;

import alert2.AlertViewController;

import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import app.albumlist.MediaKind;
import app.editor2.ViewUtils;
import logging.Logger2;
import app.album5.ImageDecoder;
import app.garvito.NearDropManager;
import app.garvito.TransferState;
import app.permissions.EdgeTreatment;
import app.mp4.BoxComparator;
import app.text.StringUtils;
import app.ui.ActionLambda2;
import app.ui3.CommonUtilKt;
import app.vault2.VaultAlbum;

import renralix.AssetImportCoroutine;

import cn.evnemex.pv.PVApplication;

import kotlin.collections.CollectionsKt;

import com.google.android.gms.internal.measurement.t_2;

import kotlin.Unit;

import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function1;


import kotlin.jvm.internal.Ref.LongRef;
import kotlin.jvm.internal.Ref.DoubleRef;

import kotlinx.coroutines.CoroutineDispatcher;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public final class MediaTask implements Function1 {
    public final int caseIndex;
    public final Serializable extra;
    public final Object file;
    public final Object target;
    public final long time;
    public final Object dialog;

    /**
     * In the camera case, time is the save start time, target the helper, dialog the saving
     * dialog, file the captured file and extra the destination album.
     */
    public MediaTask(long startTime, CameraHelper cameraHelper, AlertViewController alertViewController, File file, VaultAlbum vaultAlbum) {
        this.caseIndex = 0;
        this.time = startTime;
        this.target = cameraHelper;
        this.dialog = alertViewController;
        this.file = file;
        this.extra = vaultAlbum;
    }

    /**
     * In the transfer case, target receives the latest byte count, dialog holds the last log time,
     * time is the expected total, file is the manager, and extra is a string whose presence halves
     * the progress.
     */
    public MediaTask(LongRef longRef, DoubleRef timedState, long total, NearDropManager nearDropManager, String extra) {
        this.caseIndex = 1;
        this.target = longRef;
        this.dialog = timedState;
        this.time = total;
        this.file = nearDropManager;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            switch (this.caseIndex) {
                case 0:
                    ArrayList arrayList = (ArrayList) obj;
                    // An empty list skips the duplicate check and goes straight to the import.
                    if (arrayList.size() != 0) {
                        ImageDecoder imageDecoder = (ImageDecoder) CollectionsKt.sortedWith(arrayList, new BoxComparator(8)).get(0);
                        Date date = imageDecoder.dateTaken;
                        if (date != null) {
                            // For example, a gallery photo dated 4000 ms from the start time gives
                            // abs 4000, which is inside the 6000 ms limit applied to pictures,
                            // while 7000 would fall outside it.
                            long abs = Math.abs(date.getTime() - this.time);
                            t_2.z(3, "AlbumListFragment", ViewUtils.concatLong(abs, "differ: "));
                            CameraHelper helper = (CameraHelper) this.target;
                            if (abs < 6000L && imageDecoder.isImage() && helper.mediaType == MediaKind.Picture || imageDecoder.isVideo() && helper.mediaType == MediaKind.Video) {
                                t_2.z(3, "AlbumListFragment", "may be duplicate");
                                InputStream inputStream = null;
                                FileInputStream fileInputStream = null;
                                Throwable failure = null;
                                // Same size as the captured file means the gallery already holds a copy
                                try {
                                    // Below Android Q, or when the media location permission is
                                    // missing, the plain Uri is used. Otherwise setRequireOriginal
                                    // asks for the unredacted original, which needs that
                                    // permission.
                                    Uri uri = (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q || !EdgeTreatment.missingPermissions((AlertViewController) this.dialog, new String[]{"android.permission.ACCESS_MEDIA_LOCATION"}).isEmpty()) ? imageDecoder.getUri() : MediaStore.setRequireOriginal(imageDecoder.getUri());
                                    PVApplication application = PVApplication.instance;
                                    inputStream = com.bumptech.glide.AppContext.get().getContentResolver().openInputStream(uri);
                                    int available = inputStream.available();
                                    File file = (File) this.file;
                                    fileInputStream = new FileInputStream(file);
                                    if (fileInputStream.available() == available) {
                                        ((AlertViewController) this.dialog).requestDeletePermission(CollectionsKt.listOf(imageDecoder), new ActionLambda2(24, imageDecoder));
                                    }
                                } catch (Throwable th) {
                                    failure = th;
                                }
                                // On success both streams are closed here. On failure the error is
                                // logged and whichever streams were opened are closed, so a failed
                                // check never blocks the import.
                                if (failure == null) {
                                    inputStream.close();
                                    fileInputStream.close();
                                } else {
                                    try {
                                        String message = failure.getMessage();
                                        Logger2.withTag("AlbumListFragment").logger().log(5, message, failure);
                                    } finally {
                                        if (inputStream != null) {
                                            inputStream.close();
                                        }
                                        if (fileInputStream != null) {
                                            fileInputStream.close();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    CameraHelper cameraHelper = (CameraHelper) this.target;
                    VaultAlbum vaultAlbum = (VaultAlbum) this.extra;
                    AlertViewController alertViewController = (AlertViewController) this.dialog;
                    File file2 = (File) this.file;
                    // The import runs in GlobalScope on the IO dispatcher, so it is tied to no
                    // lifecycle, and this method returns before the import finishes.
                    CoroutineDispatcher dispatcher = Dispatchers.getIO();
                    AssetImportCoroutine assetImportCoroutine = new AssetImportCoroutine(file2, vaultAlbum, alertViewController, cameraHelper, null);
                    BuildersKt.launch(GlobalScope.INSTANCE, dispatcher, kotlinx.coroutines.CoroutineStart.DEFAULT, assetImportCoroutine);
                    return Unit.INSTANCE;
                default:
                    // The progress value must be a Long, because unboxing null throws.
                    long longValue = (Long) obj;
                    ((LongRef) this.target).element = longValue;
                    DoubleRef timedState = (DoubleRef) this.dialog;
                    // The log line is written only when the difference from t_2.a() exceeds 30
                    // since the last logged call, and the stored value is reset each time it is
                    // written.
                    if (t_2.a() - timedState.element > 30.0) {
                        timedState.element = t_2.a();
                        CommonUtilKt.logDebug("NearDropManager", StringUtils.builder("nearby drop: progress ", " / ", longValue).append(this.time).toString());
                    }
                    NearDropManager nearDropManager = (NearDropManager) this.file;
                    if (nearDropManager.status != TransferState.RECEIVING) {
                        // This exception propagates out of invoke to whatever reports the
                        // progress, because the catch below rethrows it unchanged.
                        throw new Exception("request canceled");
                    }
                    // For example, 500 of 1000 bytes gives progress 0.5 with no extra, and 0.25
                    // when extra is set.
                    if (((String) this.extra) == null) {
                        long total = this.time;
                        nearDropManager.progress = (double) longValue / total;
                        nearDropManager.updateStatus(TransferState.RECEIVING);
                    } else {
                        // This transfer covers only the first half of the progress
                        long total = this.time;
                        nearDropManager.progress = (double) longValue / total / 2.0;
                        nearDropManager.updateStatus(TransferState.RECEIVING);
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // sneakyThrow is declared to return RuntimeException only so this line can be written
            // as a throw. It rethrows the original Throwable unchanged, whether checked or not.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them on invoke
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
