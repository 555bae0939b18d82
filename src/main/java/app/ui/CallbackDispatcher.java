/*
 * Routes several unrelated callbacks through one class: an activity-result callback and two
 * window-insets listeners. Each instance is bound to one integer kind and one target object, both
 * fixed at construction. onActivityResult switches on the kind and casts the target and the result
 * to the types that kind expects. It then either continues the guarded action or shows an alert
 * that offers to grant the permission. Some kinds read a map of permission name to grant flag, one
 * reads a single Boolean, and others read an ActivityResult. The insets listeners turn system
 * window insets into safe-area values or into padding on the target.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.evnemex.pv.PVApplication;

import com.alipay.sdk.app.H5PayActivity;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * The kind given to the constructor selects the branch. A target whose class does not match that
 * branch fails with ClassCastException when the callback runs.
 */
public final class CallbackDispatcher implements androidx.activity.result.ActivityResultCallback, androidx.core.view.OnApplyWindowInsetsListener, View.OnApplyWindowInsetsListener {
    /**
     * Selects the branch in onActivityResult. Any value not listed there, such as 2, reaches the
     * default album-permission branch.
     */
    public final int kind;
    /**
     * Cast to a different type in each branch, so it must match the kind.
     */
    public final Object target;

    public CallbackDispatcher(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Every branch ends with return, so one branch runs per result. The cast of result throws if
     * the launcher delivers a different type than the kind expects.
     */
    @Override
    public final void onActivityResult(Object result) {
        int kind = this.kind;
        // Set to 1 only in kind 25, once an attachment has been stored in the list.
        int attached = 0;
        // Starts as granted and is cleared by kinds 3, 20 and 21 when a permission is denied. It
        // is reset on every call.
        int granted = 1;
        Object obj = this.target;
        switch (kind) {
            // Kind 0 logs the result code and passes it to the pending delete callback, if one is
            // set.
            case 0: {
                SystemUiFragment fragment = (SystemUiFragment) obj;
                androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) result;
                int defaultValue = SystemUiFragment.DEFAULT_VALUE;
                logging.AppLogger.log("SystemUIFragment", "deletePermissionFor11 " + activityResult.getResultCode());
                kotlin.jvm.functions.Function1 callback = fragment.deleteCallback;
                if (callback != null) {
                    callback.invoke(activityResult.getResultCode());
                }
                // Cleared after use so that a later result cannot invoke the same callback again.
                fragment.deleteCallback = null;
                // Only fragments that also implement PasscodeCallback are told the restore flag.
                // For other fragments this step is skipped.
                if (fragment instanceof app.passcode.PasscodeCallback) {
                    ((app.passcode.PasscodeCallback) fragment).onPasscodeResult(fragment.restoreFlag);
                }
                return;
            }
            // Kind 1 receives a map from permission name to grant flag and starts voice recording
            // when nothing is denied.
            case 1: {
                VoiceRecordFragment voiceRecordFragment = (VoiceRecordFragment) obj;
                Map map = (Map) result;
                Iterator it = map.entrySet().iterator();
                // A value counts as denied only when it equals Boolean.FALSE, so a null value does
                // not block recording. An empty map leaves allGranted at 1 and starts recording.
                int allGranted = 1;
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    logging.Logger2.withTag("AlbumListFragment").logger().log(6, "permission result: " + key + " = " + value);
                    if (kotlin.jvm.internal.Intrinsics.areEqual(entry.getValue(), Boolean.FALSE)) {
                        allGranted = 0;
                    }
                }
                if (allGranted != 0) {
                    voiceRecordFragment.recordingEnabled = true;
                    voiceRecordFragment.startRecording();
                    return;
                }
                // With any denial, for example a map with one entry mapped to false, an alert
                // offers a close button and a grant button. Both are VoiceRecordAction handlers
                // bound to the fragment, with codes 3 and 4.
                alert2.AlertViewController alertViewController = new alert2.AlertViewController();
                alertViewController.setTitle(app.ui3.Localizer.localize("No permissions"));
                alertViewController.setSubtitle(app.ui3.Localizer.localize("Please grant the permission of microphone to allow PV to record voice"));
                alertViewController.addAction(new alert2.ButtonConfig(alert2.ButtonStyle.TopRightClose, null, new VoiceRecordAction(voiceRecordFragment, 3), 14));
                alertViewController.addAction(new alert2.ButtonConfig(alert2.ButtonStyle.Filled, app.ui3.Localizer.localize("Grant permission"), new VoiceRecordAction(voiceRecordFragment, 4), 12));
                alertViewController.show(voiceRecordFragment, null);
                return;
            }
            // Kind 3 unboxes each value directly, so every entry must hold a non-null Boolean. One
            // false value, as in {a=true, b=false}, sends control to the alert instead of the
            // export.
            case 3: {
                app.vault.ui.PhotoSearchFragment fragment = (app.vault.ui.PhotoSearchFragment) obj;
                Map map = (Map) result;
                int albumSection = app.vault.ui.PhotoSearchFragment.ALBUM_SECTION;
                Iterator it = map.entrySet().iterator();
                while (it.hasNext()) {
                    if (!((Boolean) ((Map.Entry) it.next()).getValue()).booleanValue()) {
                        granted = 0;
                    }
                }
                if (granted != 0) {
                    fragment.exportSelected();
                    return;
                }
                alert2.AlertViewController alertViewController = new alert2.AlertViewController();
                alertViewController.setTitle(app.ui3.Localizer.localize("No permissions"));
                alertViewController.setSubtitle(app.ui3.Localizer.localize("Please grant the permission of file storage to allow PV to import and export photos"));
                // The close button gets no handler. The grant button gets a DialogActionHandler
                // that holds the alert itself.
                alertViewController.addAction(new alert2.ButtonConfig(alert2.ButtonStyle.TopRightClose, null, null, 30));
                alertViewController.addAction(new alert2.ButtonConfig(alert2.ButtonStyle.Filled, app.ui3.Localizer.localize("Grant permission"), new DialogActionHandler(alertViewController, 5), 12));
                alertViewController.show(fragment, null);
                return;
            }
            // Kind 9 receives a single Boolean for one permission rather than a map.
            case 9: {
                Fragment fragment = (app.calculator.CalculatorFragment) obj;
                Boolean permissionResult = (Boolean) result;
                vault.VaultHelper sharedState = app.calculator.CalculatorFragment.SHARED;
                if (permissionResult.booleanValue()) {
                    // On grant, the follow-up task runs after a 200 ms delay instead of inside the
                    // callback.
                    app.fragments.FragmentUtils.runDelayed(200L, new TaskRunnable(13));
                    return;
                }
                // On denial, the fragment's context is logged and a short toast is shown with that
                // same context.
                String message = "no finger print permission, context = " + fragment.getContext();
                logging.Logger2.withTag("CalculatorFragment").logger().log(6, message);
                Toast.makeText(fragment.getContext(), app.ui3.Localizer.localize("Fingerprint permission is not granted"), 0).show();
                return;
            }
            // Kind 17 only performs its casts and returns. The target must still be a
            // CloudAccountsFragment and the result an ActivityResult.
            case 17: {
                app.cloud.ui.CloudAccountsFragment fragment = (app.cloud.ui.CloudAccountsFragment) obj;
                androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) result;
                int defaultState = app.cloud.ui.CloudAccountsFragment.DEFAULT_STATE;
                fragment.getClass();
                return;
            }
            // Kind 20 follows the same rule as kind 1. Only an explicit false counts as a denial,
            // and an empty map exports at once.
            case 20: {
                app.ui2.AssetGridFragment assetGridFragment = (app.ui2.AssetGridFragment) obj;
                Map map = (Map) result;
                int defaultMode = app.ui2.AssetGridFragment.DEFAULT_MODE;
                Iterator it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    logging.Logger2.withTag("CommonAssetsViewController").logger().log(6, "permission result: " + key + " = " + value);
                    if (kotlin.jvm.internal.Intrinsics.areEqual(entry.getValue(), Boolean.FALSE)) {
                        granted = 0;
                    }
                }
                if (granted != 0) {
                    assetGridFragment.exportSelectedAssets();
                    return;
                }
                alert2.AlertViewController alertViewController = new alert2.AlertViewController();
                alertViewController.setTitle(app.ui3.Localizer.localize("No permissions"));
                alertViewController.setSubtitle(app.ui3.Localizer.localize("Please grant the permission of file storage to allow PV to import and export photos"));
                alertViewController.addAction(new alert2.ButtonConfig(alert2.ButtonStyle.TopRightClose, null, null, 30));
                // The grant button's action is a SettingsClickAction bound to the grid fragment.
                alertViewController.addAction(new alert2.ButtonConfig(alert2.ButtonStyle.Filled, app.ui3.Localizer.localize("Grant permission"), new app.ui2.SettingsClickAction(assetGridFragment, 1), 12));
                alertViewController.show(assetGridFragment, null);
                return;
            }
            // Kind 21 applies the same permission check as kind 20, but exports through the page
            // controller and shows the alert on it.
            case 21: {
                app.ui2.VaultAssetPageViewController controller = (app.ui2.VaultAssetPageViewController) obj;
                Map map = (Map) result;
                int defaultIndex = app.ui2.VaultAssetPageViewController.DEFAULT_INDEX;
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    logging.Logger2.withTag("AlbumListFragment").logger().log(6, "permission result: " + key + " = " + value);
                    if (kotlin.jvm.internal.Intrinsics.areEqual(entry.getValue(), Boolean.FALSE)) {
                        granted = 0;
                    }
                }
                if (granted != 0) {
                    controller.requestExport();
                    return;
                }
                alert2.AlertViewController alertViewController = new alert2.AlertViewController();
                alertViewController.setTitle(app.ui3.Localizer.localize("No permissions"));
                alertViewController.setSubtitle(app.ui3.Localizer.localize("Please grant the permission of file storage to allow PV to import and export photos"));
                alertViewController.addAction(new alert2.ButtonConfig(alert2.ButtonStyle.TopRightClose, null, null, 30));
                alertViewController.addAction(new alert2.ButtonConfig(alert2.ButtonStyle.Filled, app.ui3.Localizer.localize("Grant permission"), new app.ui2.VaultAssetClickHandler(controller, 10), 12));
                alertViewController.show(controller, null);
                return;
            }
            // Kind 24 hands the whole result to the feedback fragment's static handler.
            case 24: {
                app.feedback.FeedbackFragment.onImagePicked((app.feedback.FeedbackFragment) obj, (androidx.activity.result.ActivityResult) result);
                return;
            }
            // Kind 25 turns a file picked for feedback into an attachment, with a preview image
            // when one can be made. Otherwise it shows a failure alert.
            case 25: {
                app.feedback.FeedbackEmailFragment fragment = (app.feedback.FeedbackEmailFragment) obj;
                // The picked file is written into this list at index retryCount with set. That
                // replaces an existing slot and requires retryCount to be below the list's size.
                ArrayList attachments = fragment.attachmentImages;
                androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) result;
                int defaultState = app.feedback.FeedbackEmailFragment.DEFAULT_STATE;
                // Width and height requested for the video thumbnail.
                Integer thumbnailSize = 256;
                logging.AppLogger.log("PureCodeToolbarFragment", "imagePicker " + activityResult.getResultCode());
                // -1 is Activity.RESULT_OK. Any other code, such as a cancel, returns with no
                // change and no alert.
                if (activityResult.getResultCode() == -1) {
                    Intent intent = activityResult.getData();
                    Uri data;
                    if (intent != null) {
                        data = intent.getData();
                    } else {
                        data = null;
                    }
                    // A missing intent or a missing URI also ends the callback silently.
                    if (data != null) {
                        String[] permissions = app.util.StringUtils.permissions;
                        PVApplication application = PVApplication.instance;
                        ContentResolver contentResolver = com.bumptech.glide.AppContext.get().getContentResolver();
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(contentResolver, "getContentResolver(...)");
                        // When the URI cannot be resolved to a picked file, nothing is shown
                        // either.
                        app.importer.PickedFile pickedFile = app.ui3.CommonUtilKt.resolvePickedFile(contentResolver, data);
                        if (pickedFile != null) {
                            app.ui3.ValueWrapper fileType = pickedFile.fileType;
                            String extension = pickedFile.extension;
                            Uri uri = pickedFile.uri;
                            String errorMessage;
                            // FIRST files get a preview loaded by BitmapLoadTask, and runSync
                            // finishes before the ref is read. A null bitmap still attaches the
                            // file, just without a preview.
                            if (fileType.equals(app.ui3.ValueKind.FIRST)) {
                                kotlin.jvm.internal.Ref.ObjectRef bitmapRef = new kotlin.jvm.internal.Ref.ObjectRef();
                                app.ui3.CommonUtilKt.runSync(app.ui3.BlockingDispatcher.SYNC_DISPATCHER, new app.feedback.BitmapLoadTask(bitmapRef, pickedFile, 1));
                                Object loaded = bitmapRef.element;
                                app.ui3.CroppedBitmap croppedBitmap = loaded != null ? new app.ui3.CroppedBitmap((Bitmap) loaded) : null;
                                app.feedback.FeedbackResult feedbackResult = new app.feedback.FeedbackResult(croppedBitmap, kotlin.collections.CollectionsKt.listOf(new app.feedback.AttachmentInfo(null, extension, uri)));
                                attachments.set(fragment.retryCount, feedbackResult);
                                attached = 1;
                                errorMessage = null;
                            } else if (fileType.equals(app.ui3.ValueKind.SECOND)) {
                                Bitmap bitmap;
                                try {
                                    app.ui3.CroppedBitmap thumbnail = app.ui3.ThumbnailUtils.getVideoThumbnailFromUri(uri, com.bumptech.glide.AppContext.get(),
                                            new app.ui3.FloatOffset(thumbnailSize, thumbnailSize), null, 48);
                                    if (thumbnail != null) {
                                        bitmap = thumbnail.bitmap;
                                    } else {
                                        bitmap = null;
                                    }
                                } catch (Throwable e) {
                                    bitmap = null;
                                }
                                app.ui3.CroppedBitmap croppedBitmap = bitmap != null ? new app.ui3.CroppedBitmap(bitmap) : null;
                                // The size is found by reading the whole stream and summing the
                                // byte counts. For example, if each read fills the buffer, a
                                // 10,000,000-byte file yields 4,931,584 + 4,931,584 + 136,832
                                // before read returns -1 and the loop stops.
                                long fileSize = 0L;
                                try {
                                    PVApplication app = PVApplication.instance;
                                    InputStream stream = com.bumptech.glide.AppContext.get().getContentResolver().openInputStream(uri);
                                    byte[] buffer = new byte[4931584];
                                    fileSize = 0L;
                                    int read;
                                    do {
                                        if (stream != null) {
                                            read = stream.read(buffer, 0, 4931584);
                                        } else {
                                            // A null stream reads as 0 bytes, which ends the loop
                                            // with a size of 0.
                                            read = 0;
                                        }
                                        if (read > 0) {
                                            fileSize += (long) read;
                                        }
                                    } while (read > 0);
                                } catch (Throwable e) {
                                    // a failed read keeps the size counted so far
                                }
                                // A size of 0 attaches nothing and sets no message, so the alert
                                // shows only its title. This happens for an empty file, a null
                                // stream, or a failure before the first read.
                                if (fileSize != 0L) {
                                    // Only sizes above 100,000,000 bytes are rejected. For
                                    // example, 150,000,000 bytes sets the message and attaches
                                    // nothing, while exactly 100,000,000 is accepted.
                                    if (fileSize > 100000000L) {
                                        errorMessage = app.ui3.Localizer.localize("File is too large");
                                    } else {
                                        errorMessage = null;
                                        app.feedback.FeedbackResult feedbackResult = new app.feedback.FeedbackResult(croppedBitmap, kotlin.collections.CollectionsKt.listOf(new app.feedback.AttachmentInfo(null, extension, uri)));
                                        attachments.set(fragment.retryCount, feedbackResult);
                                        attached = 1;
                                    }
                                } else {
                                    errorMessage = null;
                                }
                            } else {
                                // Files of any other type are attached without a preview and
                                // without a size check.
                                app.feedback.FeedbackResult feedbackResult = new app.feedback.FeedbackResult(null, kotlin.collections.CollectionsKt.listOf(new app.feedback.AttachmentInfo(null, extension, uri)));
                                attachments.set(fragment.retryCount, feedbackResult);
                                attached = 1;
                                errorMessage = null;
                            }
                            // layoutAttachButtons runs after the list has been updated, so it sees
                            // the new attachment.
                            if (attached != 0) {
                                fragment.layoutAttachButtons();
                            } else {
                                // Reached only for SECOND files that were empty, unreadable or too
                                // large.
                                alert2.AlertViewController alertViewController = new alert2.AlertViewController();
                                alertViewController.setTitle(app.ui3.Localizer.localize("Failed"));
                                if (errorMessage != null) {
                                    alertViewController.setSubtitle(errorMessage);
                                }
                                alertViewController.addAction(new alert2.ButtonConfig(app.ui3.Localizer.localize("OK"), alert2.ButtonVariant.CIRCLED, true, null));
                                alertViewController.show(fragment, null);
                            }
                        }
                    }
                }
                return;
            }
            // The default branch handles the album launcher's permission map. It launches the
            // system album when nothing remains missing.
            default: {
                app.album3.AlbumLauncher albumLauncher = (app.album3.AlbumLauncher) obj;
                app.ui2.ToolbarFragment toolbarFragment = albumLauncher.host;
                Map map = (Map) result;
                // Every result is logged first, whether granted or not.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    Object key = entry.getKey();
                    Object value = entry.getValue();
                    com.google.android.gms.internal.measurement.t_2.z(6, "AlbumListFragment",
                            "permission result: " + key + " = " + value);
                }
                // Denied entries are those whose value equals Boolean.FALSE. Their keys are then
                // cast to String, so every denied key must be a String.
                Iterable entries = map.entrySet();
                ArrayList deniedEntries = new ArrayList<>();
                for (Object element : entries) {
                    if (kotlin.jvm.internal.Intrinsics.areEqual(((Map.Entry) element).getValue(), Boolean.FALSE)) {
                        deniedEntries.add(element);
                    }
                }
                ArrayList deniedKeys = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(deniedEntries, 10));
                for (Map.Entry entry : (ArrayList<Map.Entry>) deniedEntries) {
                    deniedKeys.add((String) entry.getKey());
                }
                // Copied into a mutable list because filterPermissions receives it and the
                // emptiness test reads it afterwards. Whatever that call leaves in the list
                // decides the outcome.
                java.util.List missingPermissions = kotlin.collections.CollectionsKt.toMutableList((java.util.Collection) deniedKeys);
                String[] permissions = app.util.StringUtils.permissions;
                app.ui3.CommonUtilKt.filterPermissions(missingPermissions);
                // With nothing missing, the host toolbar is told of success through
                // PasscodeCallback before the system album is launched. The toolbar fragment must
                // implement that interface.
                if (missingPermissions.size() == 0) {
                    ((app.passcode.PasscodeCallback) toolbarFragment).onPasscodeResult(true);
                    albumLauncher.launchSystemAlbum();
                    return;
                }
                // Otherwise both buttons are AlbumPermissionAction handlers bound to the launcher,
                // with code 0 for close and 1 for grant. The alert is shown on the host toolbar
                // fragment rather than on the launcher.
                alert2.AlertViewController alertViewController = new alert2.AlertViewController();
                alertViewController.setTitle(app.ui3.Localizer.localize("No permissions"));
                alertViewController.setSubtitle(app.ui3.Localizer.localize("Please grant the permission of file storage to allow PV to import and export photos"));
                alertViewController.addAction(new alert2.ButtonConfig(alert2.ButtonStyle.TopRightClose, null, new AlbumPermissionAction(albumLauncher, 0), 14));
                alertViewController.addAction(new alert2.ButtonConfig(alert2.ButtonStyle.Filled, app.ui3.Localizer.localize("Grant permission"), new AlbumPermissionAction(albumLauncher, 1), 12));
                alertViewController.show(toolbarFragment, null);
                return;
            }
        }
    }

    /** Kind 1: the host's window insets (FragmentHostActivity) reach the screen as its safe area, in pixels. */
    @Override
    public final android.view.WindowInsets onApplyWindowInsets(View view, android.view.WindowInsets windowInsets) {
        ((SystemUiFragment) this.target).applyWindowInsets(new insets.SafeAreaInsets(windowInsets.getSystemWindowInsetTop(), windowInsets.getSystemWindowInsetLeft(), windowInsets.getSystemWindowInsetBottom(), windowInsets.getSystemWindowInsetRight()));
        // Returned unchanged, so the insets are not consumed here and remain available to other
        // handlers.
        return windowInsets;
    }

    /**
     * For this compat listener the target must itself be a View. It gets top and bottom padding
     * equal to the system window insets, and its left and right padding is set to 0.
     */
    @Override
    public final androidx.core.view.WindowInsetsCompat onApplyWindowInsets(View view, androidx.core.view.WindowInsetsCompat insets) {
        int payActivityFlag = H5PayActivity.j;
        ((View) this.target).setPadding(0, insets.getSystemWindowInsetTop(), 0, insets.getSystemWindowInsetBottom());
        // The same insets object is returned unmodified, leaving it for any later handling.
        return insets;
    }
}
