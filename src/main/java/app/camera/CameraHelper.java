/*
 * Drives camera capture into the vault. takePhoto or captureVideo records the media kind and a
 * completion callback, then checks the camera permission. It either requests permissions or
 * launches the system camera onto a file in the vault cache directory. Launcher results arrive in
 * PermissionResultCallback, which calls createAssetFromCameraFile to show a saving dialog;
 * createAsset, called from AssetCreatedCallback once an album exists, queries existing assets and
 * hands the file to MediaTask. mediaType and onDone are mutable shared state set at the start of
 * each capture and read by the later steps, and onDone is invoked on the paths that abandon the
 * capture.
 */
package app.camera;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonStyle;
import alert2.ButtonVariant;

import android.net.Uri;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import app.albumlist.MediaKind;
import app.data.HttpRequestBuilder;
import files.FileUtils;
import logging.Logger2;
import m8.SysAlbum;
import app.permissions.EdgeTreatment;
import app.sortoptions.FileSortOrder;
import app.ui.Alignment;
import app.ui.StorageDirs;
import app.ui.SystemUiFragment;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.util.StringUtils;
import app.vault.VaultActions;
import app.vault2.VaultAlbum;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import com.google.android.gms.internal.measurement.t_2;

import kotlin.jvm.functions.Function0;

import java.io.File;
import java.util.ArrayList;

import kotlin.NoWhenBranchMatchedException;

public final class CameraHelper {
    /**
     * This must be assigned before createAsset runs with a known file, because it is dereferenced
     * there without a null check.
     */
    public HttpRequestBuilder assetUploader;
    public final SystemUiFragment activity;
    public VaultAlbum album;
    public final String[] cameraPermissions;
    /**
     * Set by takePhoto and captureVideo. It is read and invoked by the dialog handlers, the result
     * callbacks and createAsset whenever the flow is cancelled or cannot continue.
     */
    public Function0 onDone;
    /**
     * Set to true by DialogActionHandler just before the app's settings page is opened.
     */
    public boolean openedSettings;
    public final ActivityResultLauncher permissionLauncher;
    /**
     * Holds the StringUtils.permissions entries followed by the camera permission; this whole list
     * is what gets requested. Only cameraPermissions is checked before launching the camera.
     */
    public final String[] mediaPermissions;
    /**
     * Picture or Video for the current capture. It stays null until the first takePhoto or
     * captureVideo call, and until then fileName and cameraFile return null.
     */
    public MediaKind mediaType;
    public final ActivityResultLauncher takePhotoLauncher;
    public final ActivityResultLauncher takeVideoLauncher;

    /**
     * All three launchers are registered here because the Activity Result API only allows
     * registration before the fragment is started, so a helper must be built during fragment
     * setup. Callback index 0 handles the photo result, 1 the video result and 2 the permission
     * result.
     */
    public CameraHelper(SystemUiFragment fragment) {
        this.activity = fragment;
        SystemUiFragment fragment2 = this.activity;
        ActivityResultLauncher launcher = fragment2.registerForActivityResult(new ActivityResultContracts.TakePicture(), new PermissionResultCallback(this, 0));
        this.takePhotoLauncher = launcher;
        ActivityResultLauncher launcher2 = this.activity.registerForActivityResult(new ActivityResultContracts.CaptureVideo(), new PermissionResultCallback(this, 1));
        this.takeVideoLauncher = launcher2;
        ActivityResultLauncher launcher3 = this.activity.registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new PermissionResultCallback(this, 2));
        this.permissionLauncher = launcher3;
        this.cameraPermissions = new String[]{"android.permission.CAMERA"};
        // For example, if StringUtils.permissions held two entries, mediaPermissions would hold
        // those two followed by the camera permission, three in total.
        ArrayList arrayList = new ArrayList(ArraysKt.asList(StringUtils.permissions));
        CollectionsKt.addAll(arrayList, this.cameraPermissions);
        this.mediaPermissions = (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * Shown when launching the camera fails or a camera permission was denied. The close button
     * (handler 0) only ends the flow, while the filled button (handler 1) opens the app's settings
     * page. Both buttons then invoke onDone.
     */
    public final void showPermissionDialog() {
        AlertViewController alertViewController = new AlertViewController();
        alertViewController.setTitle(Localizer.localize("No permission"));
        alertViewController.setSubtitle(Localizer.localize("Please grant the permission of camera and the permission of file storage to allow PV to capture photo"));
        alertViewController.addAction(new ButtonConfig(ButtonStyle.TopRightClose, null, new DialogActionHandler(this, 0), 14));
        alertViewController.addAction(new ButtonConfig(ButtonStyle.Filled, Localizer.localize("Grant permission"), new DialogActionHandler(this, 1), 12));
        AlertViewController.present(alertViewController, null, Alignment.Top, null, 11);
    }

    /**
     * Called after the camera reports success. If the expected file does not exist, it shows a
     * failure alert whose OK button invokes onDone and returns. Otherwise, including when no file
     * name is known, it presents a saving dialog whose VaultActions follow-up carries the start
     * time.
     */
    public final void createAssetFromCameraFile() {
        // This time is taken when saving starts, not when the camera launched. MediaTask compares
        // gallery dates against it.
        long currentTimeMillis = System.currentTimeMillis();
        Logger2.withTag("AlbumListFragment").logger().logMessage(3, "createAssetFromCameraFile, Begin");

        if (this.cameraFile() != null) {
            File takePhotoFile = this.cameraFile();
            app.ui3.Utils.log("createAssetFromCameraFile file exist " + takePhotoFile.exists() + " " + takePhotoFile.getAbsolutePath());
            if (!takePhotoFile.exists()) {
                CommonUtilKt.logDebug("CameraHelper", "createAssetFromCameraFile file exist " + takePhotoFile.exists() + " " + takePhotoFile.getAbsolutePath());
                AlertViewController alertViewController = new AlertViewController(Localizer.localize("Fail"), null);
                alertViewController.addAction(new ButtonConfig(Localizer.localize("OK"), ButtonVariant.FILLED, true, new DialogActionHandler(this, 2)));
                AlertViewController.present(alertViewController, null, Alignment.Top, null, 11);
                return;
            }
        }
        AlertViewController alertViewController2 = new AlertViewController();
        alertViewController2.setTitle(Localizer.localize("Saving..."));
        alertViewController2.showLoadingIfNeeded();
        AlertViewController.present(alertViewController2, null, Alignment.Top, new VaultActions(this, alertViewController2, currentTimeMillis), 3);
    }

    /**
     * With no camera file (mediaType unset) it only invokes onDone. Otherwise it asks
     * assetUploader for assets, using a SysAlbum built from "-1" and creation-date ascending
     * order. MediaTask then receives that list, checks for a gallery duplicate and starts the
     * import.
     */
    public final void createAsset(final AlertViewController alertViewController, final VaultAlbum album, final long startTime) {
        File takePhotoFile = this.cameraFile();
        if (takePhotoFile != null) {
            app.ui3.Utils.log("createAssetFromCameraFile2 file exist " + takePhotoFile.exists() + " " + takePhotoFile.getAbsolutePath());
            CommonUtilKt.logDebug("CameraHelper", "createAssetFromCameraFile2 file exist " + takePhotoFile.exists() + " " + takePhotoFile.getAbsolutePath());
            HttpRequestBuilder requestBuilder = this.assetUploader;
            SysAlbum dirContentOptions = new SysAlbum(null, "-1", "", null);
            FileSortOrder selector = FileSortOrder.CREATE_DATE_ASC;
            MediaTask action = new MediaTask(startTime, this, alertViewController, takePhotoFile, album);
            requestBuilder.queryAssets(dirContentOptions, selector, action);
        } else {
            Function0 callback0 = this.onDone;
            if (callback0 != null) {
                callback0.invoke();
            }
        }
    }

    /**
     * Resolves the same path that launchCamera hands to the camera, so the output is found again
     * by name.
     */
    public final File cameraFile() {
        String fileName = this.fileName();
        if (fileName != null) {
            return new File(StorageDirs.getCacheSubdir("vault"), fileName);
        }
        return null;
    }

    /**
     * Both kinds map to the same name, so photo and video captures share one cache file. An enum
     * value other than these two throws NoWhenBranchMatchedException.
     */
    public final String fileName() {
        if (this.mediaType != null) {
            MediaKind media = this.mediaType;
            switch (media) {
                case Picture:
                    return ".nomedia";
                case Video:
                    return ".nomedia";
                default:
                    throw new NoWhenBranchMatchedException();
            }
        }
        return null;
    }

    /**
     * Returns false when no media kind is set or when starting a launcher throws; the exception is
     * logged. It returns true once a launcher was started.
     */
    public final boolean launchCamera() {
        String fileName = this.fileName();
        if (fileName != null) {
            File newFile = new File(StorageDirs.getCacheSubdir("vault"), fileName);
            // Any previous capture is removed first, so that the exists() check after the camera
            // returns reflects only this capture.
            if (newFile.exists()) {
                newFile.delete();
            }
            app.ui3.Utils.log("take photo file exist " + newFile.exists() + " " + newFile.getAbsolutePath());
            CommonUtilKt.logDebug("CameraHelper", "take photo file exist " + newFile.exists() + " " + newFile.getAbsolutePath());
            // The camera writes its output to this Uri rather than to the File directly.
            Uri uri = app.media4.FileUtils.getFileUri(newFile);
            try {
                MediaKind media = this.mediaType;
                if (media == MediaKind.Picture) {
                    this.takePhotoLauncher.launch(uri, null);
                } else if (media == MediaKind.Video) {
                    this.takeVideoLauncher.launch(uri, null);
                }
                return true;
            } catch (Exception ex) {
                Logger2.withTag("AlbumListFragment").logger().log(6, "launch camera exception", ex);
                return false;
            }
        } else {
            t_2.z(6, "AlbumListFragment", "cameraFileName null");
            return false;
        }
    }

    /**
     * The callback and kind are stored first because every later callback reads them. If the
     * camera permission is missing, the full mediaPermissions list is requested with the
     * explanation, and the answer arrives in PermissionResultCallback index 2. If launching fails,
     * the permission dialog is shown.
     */
    public final void takePhoto(FragmentRefreshAction action) {
        this.onDone = action;
        this.mediaType = MediaKind.Picture;
        if (!EdgeTreatment.missingPermissions(this.activity, this.cameraPermissions).isEmpty()) {
            String message = Localizer.localize("PV needs access to media and camera permissions to take photos and store them");
            CommonUtilKt.launchPermissionRequest(this.permissionLauncher, this.mediaPermissions, message, this.activity);
        } else if (!this.launchCamera()) {
            this.showPermissionDialog();
        }
    }

    /**
     * Follows the same flow as takePhoto, with mediaType Video and the video-specific message.
     */
    public final void captureVideo(FragmentRefreshAction action) {
        this.onDone = action;
        this.mediaType = MediaKind.Video;
        if (!EdgeTreatment.missingPermissions(this.activity, this.cameraPermissions).isEmpty()) {
            String message = Localizer.localize("PV needs access to media and camera permissions to capture videos and store them");
            CommonUtilKt.launchPermissionRequest(this.permissionLauncher, this.mediaPermissions, message, this.activity);
        } else if (!this.launchCamera()) {
            this.showPermissionDialog();
        }
    }
}
