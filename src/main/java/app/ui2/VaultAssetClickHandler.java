/*
 * Handles the asset viewer page's buttons, alert callbacks and layout blocks, as a Kotlin
 * one-argument function whose behaviour is chosen by caseId and bound to one
 * VaultAssetPageViewController. Cases 0, 6, 7 and 16 set layout constraints. The view-based cases
 * respond to delete, edit, more, share and export taps. The ButtonConfig-based cases run when an
 * alert button is pressed. Some cases create new instances with other ids as their follow-ups: the
 * delete prompt uses 12 and the decode-failure alert uses 11. Most actions use the asset at the
 * page's currentIndex and do nothing when there is none.
 */
package app.ui2;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.actions.AssetActionHandler;
import app.prefs.AppPrefs;
import app.ui.ChildAlbumsFragment;
import app.ui.ConstraintMaker;
import app.ui.StorageDirs;
import app.ui.TransitionFragment;
import app.ui.TransitionType;
import app.ui.VaultTaskContinuation;
import app.ui.ViewConstraint;
import app.ui3.Analytics;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.Localizer;
import app.editor2.AlbumFragment;
import app.vault.VaultBloc;
import app.vault.crypto.EncryptedFileInputStream;
import app.vault2.AlbumType2;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.ads.AdManager;
import app.ads.AdPlacement;
import app.ads.AdShowAction;
import app.ads.PromptMode;
import app.cells.FolderActionHandler;
import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonStyle;
import alert2.ButtonVariant;
import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public final class VaultAssetClickHandler implements kotlin.jvm.functions.Function1 {
    /**
     * 0 to 16 have their own branches; any other value runs the default branch, which repeats the
     * move-to-Recently-Deleted steps of case 12.
     */
    public final int caseId;
    /**
     * Supplies the current index, views and permission helpers, and hosts every alert or screen
     * presented here.
     */
    public final VaultAssetPageViewController fragment;

    public VaultAssetClickHandler(VaultAssetPageViewController vaultAssetPageViewController, int i) {
        this.caseId = i;
        this.fragment = vaultAssetPageViewController;
    }

    // Rethrows checked exceptions (e.g. from closing the image stream) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        throw (T) th;
    }

    @Override
    public final Object invoke(Object obj) {
        // Every Throwable from any branch goes through rethrow, which throws it unchanged, so
        // callers see the original exception type.
        try {
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            switch (this.caseId) {
                case 0: {
                    // Starts 22 dp in from the parent's left edge, fills its height, is centred
                    // vertically, and ends at an anchor of the live photo button. Case 16 applies
                    // the same constraints.
                    ConstraintMaker make = (ConstraintMaker) obj;
                    int i8 = VaultAssetPageViewController.DEFAULT_INDEX;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(make, "make");
                    make.left.equalToSuperview().offset(app.util.MathUtils.dpToPx(22));
                    make.height.matchSuperview();
                    make.right.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(this.fragment.getLivePhotoButton()).e);
                    make.centerY.centerInSuperview();
                    return unit;
                }
                case 1: {
                    // Asks for confirmation before deleting. The Delete button runs case 12 of a
                    // new handler on the same page. The Cancel button's function does nothing and
                    // returns Unit.
                    View it = (View) obj;
                    int i2 = VaultAssetPageViewController.DEFAULT_INDEX;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it, "it");
                    CommonUtilKt.logDebug("VaultAssetPageViewController", "VaultAssetPageViewController onDeleteButtonTouched");
                    String format = CommonUtilKt.formatString(CommonUtilKt.toSafeString("Do you want to delete this item from xxx ?", "Do you want to delete this item from xxx ?"), "PV");
                    String j2 = Localizer.localize("Delete");
                    AlertViewController alertView2 = new AlertViewController(j2, format);
                    String safeString = CommonUtilKt.toSafeString("Delete", "Delete");
                    ButtonVariant buttonVariant = ButtonVariant.DELETE;
                    VaultAssetClickHandler handler2 = new VaultAssetClickHandler(this.fragment, 12);
                    ButtonConfig config2 = new ButtonConfig(safeString, buttonVariant, true, handler2);
                    String safeString2 = CommonUtilKt.toSafeString("Cancel", "Cancel");
                    ButtonVariant buttonVariant2 = ButtonVariant.FILLED;
                    kotlin.jvm.functions.Function1 factory = button -> kotlin.Unit.INSTANCE;
                    ButtonConfig config3 = new ButtonConfig(safeString2, buttonVariant2, true, factory);
                    alertView2.addButton(config2);
                    alertView2.addButton(config3);
                    alertView2.presentIn(this.fragment, null);
                    return unit;
                }
                case 2: {
                    View it2 = (View) obj;
                    int i3 = VaultAssetPageViewController.DEFAULT_INDEX;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it2, "it");
                    CommonUtilKt.logDebug("VaultAssetPageViewController", "VaultAssetPageViewController onEditButtonTouched");
                    // Photos only: a video shows a short toast and stops. A photo is read from its
                    // encrypted file in the vault root, decoded, converted to ARGB_8888 and
                    // rotated if needed, and then opened in the editor screen.
                    VaultAsset currentAsset2 = this.fragment.getAssetAt(this.fragment.currentIndex);
                    if (currentAsset2 != null) {
                        if (currentAsset2.isVideo()) {
                            Toast.makeText(this.fragment.getContext(), Localizer.localize("Sorry, editing video is not supported"), 0).show();
                        } else {
                            logging.EventLogger logger = Analytics.eventSink;
                            CommonUtilKt.logAnalyticsEvent("view_edit", null);
                            EncryptedFileInputStream encryptedFileInputStream = new EncryptedFileInputStream(new File(StorageDirs.vaultRoot, currentAsset2.fileName));
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            // The first pass reads only the image dimensions for logging, without
                            // allocating pixels. The stream is rewound between passes because the
                            // bounds pass has already read from it.
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeStream(encryptedFileInputStream, null, options);
                            int height = options.outHeight;
                            int width = options.outWidth;
                            options.inJustDecodeBounds = false;
                            encryptedFileInputStream.rewind();
                            CommonUtilKt.logToCrashlytics("imageFileWidth " + width + " imageFileHeight " + height);
                            CommonUtilKt.logDebug("VaultAssetPageViewController", "image file size imageFileWidth " + width + " imageFileHeight " + height);
                            Bitmap decodeStream = BitmapFactory.decodeStream(encryptedFileInputStream);
                            // Decoding failed: the asset's stored name and dimensions are logged
                            // at priority 6, the Android error level. The stream is closed, and an
                            // error alert appears whose OK button runs case 11 to dismiss the
                            // page.
                            if (decodeStream == null) {
                                String fileName = currentAsset2.fileName;
                                Integer num = currentAsset2.width;
                                Integer num2 = currentAsset2.height;
                                StringBuilder sb = new StringBuilder("failed to decode image, name = ");
                                sb.append(fileName);
                                sb.append(", width = ");
                                sb.append(num);
                                sb.append(", height = ");
                                sb.append(num2);
                                String sb2 = sb.toString();
                                logging.AppLogger.forTag("VaultAssetPageViewController").get().log(6, sb2);
                                String j3 = Localizer.localize("Failed to load image");
                                AlertViewController alertView3 = new AlertViewController(j3, (String) null, 2);
                                alertView3.setIconResource(R.drawable.ic_error);
                                String j4 = Localizer.localize("OK");
                                ButtonVariant buttonVariant3 = ButtonVariant.FILLED;
                                VaultAssetClickHandler handler3 = new VaultAssetClickHandler(this.fragment, 11);
                                ButtonConfig config4 = new ButtonConfig(j4, buttonVariant3, true, handler3);
                                alertView3.addButton(config4);
                                alertView3.presentIn(this.fragment, null);
                                encryptedFileInputStream.close();
                            } else {
                                Bitmap.Config config5 = decodeStream.getConfig();
                                Bitmap.Config config6 = Bitmap.Config.ARGB_8888;
                                // Any other pixel format, including a null config, is redrawn at
                                // the same size onto a new ARGB_8888 bitmap, and that bitmap
                                // replaces the decoded one. setBitmap(null) detaches the canvas
                                // from the new bitmap once drawing is done.
                                if (config5 != config6) {
                                    Bitmap convertedBitmap = Bitmap.createBitmap(decodeStream.getWidth(), decodeStream.getHeight(), config6);
                                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(convertedBitmap, "createBitmap(...)");
                                    Paint paint = new Paint();
                                    decodeStream.setHasAlpha(false);
                                    Canvas canvas = new Canvas(convertedBitmap);
                                    canvas.drawBitmap(decodeStream, new Rect(0, 0, decodeStream.getWidth(), decodeStream.getHeight()), new Rect(0, 0, decodeStream.getWidth(), decodeStream.getHeight()), paint);
                                    canvas.setBitmap(null);
                                    decodeStream = convertedBitmap;
                                }
                                int i4 = currentAsset2.rotation;
                                // rotateBitmap returns a new bitmap, so the unrotated one is
                                // recycled at once to free its pixels; for example, a rotation of
                                // 90 swaps width and height.
                                if (i4 != 0) {
                                    Bitmap rotatedBitmap = CommonUtilKt.rotateBitmap(decodeStream, i4);
                                    decodeStream.recycle();
                                    decodeStream = rotatedBitmap;
                                }
                                CroppedBitmap image = new CroppedBitmap(decodeStream);
                                // The stream stays open until the final bitmap exists. The editor
                                // keeps only a weak reference back to this page and has
                                // autoDismiss turned off.
                                encryptedFileInputStream.close();
                                AlbumFragment albumFragment = new AlbumFragment(image, currentAsset2);
                                albumFragment.presenterRef = new WeakReference(this.fragment);
                                albumFragment.autoDismiss = false;
                                TransitionFragment.presentFragment(this.fragment, albumFragment, null, null, null, 62);
                            }
                        }
                    }
                    return unit;
                }
                case 3: {
                    View menuButton = (View) obj;
                    int i18 = VaultAssetPageViewController.DEFAULT_INDEX;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(menuButton, "it");
                    VaultAssetPageViewController controller = this.fragment;
                    VaultAsset selectedAsset = controller.getAssetAt(controller.currentIndex);
                    String sheetTitle;
                    // The sheet's title is the current file name, or empty when there is no asset
                    // or no name.
                    if (selectedAsset == null || (sheetTitle = selectedAsset.fileName) == null) {
                        sheetTitle = "";
                    }
                    ActionSheetFragment actionSheet = new ActionSheetFragment(0);
                    actionSheet.items = new ArrayList<>();
                    actionSheet.title = sheetTitle;
                    VaultAsset notesAsset = controller.getAssetAt(controller.currentIndex);
                    app.ui2.ButtonStyle primary = app.ui2.ButtonStyle.PRIMARY;
                    String infoTitle = Localizer.localize("Information");
                    LazyViewFactory infoHandler = new LazyViewFactory(controller, 4);
                    ButtonSpec infoAction = new ButtonSpec(primary, infoTitle, R.drawable.details, infoHandler);
                    String tagsTitle = Localizer.localize("Tags");
                    LazyViewFactory tagsHandler = new LazyViewFactory(controller, 5);
                    ButtonSpec tagsAction = new ButtonSpec(primary, tagsTitle, R.drawable.pvtag, tagsHandler);
                    // Each entry pairs a style, a localized label, an icon and a handler bound to
                    // the controller; the number given to each LazyViewFactory selects its action.
                    String addNotesTitle = Localizer.localize("Add Notes");
                    // An empty notes string counts as having no notes, so the entry reads "Add
                    // Notes". The note is the asset's sourceText (the notes editor's field).
                    String notesTitle = notesAsset != null && !kotlin.jvm.internal.Intrinsics.areEqual(notesAsset.sourceText, "") ? Localizer.localize("Edit Notes") : addNotesTitle;
                    // The notes handler captures the asset as it is now; with no asset the entry
                    // still appears, titled "Add Notes".
                    AssetActionHandler notesHandler = new AssetActionHandler(2, notesAsset, controller);
                    ButtonSpec notesAction = new ButtonSpec(primary, notesTitle, R.drawable.annotation, notesHandler);
                    app.ui2.ButtonStyle secondary = app.ui2.ButtonStyle.SECONDARY;
                    String renameTitle = Localizer.localize("Rename");
                    LazyViewFactory renameHandler = new LazyViewFactory(controller, 7);
                    ButtonSpec renameAction = new ButtonSpec(secondary, renameTitle, R.drawable.rename, renameHandler);
                    String moveTitle = Localizer.localize("Move To");
                    LazyViewFactory moveHandler = new LazyViewFactory(controller, 8);
                    ButtonSpec moveAction = new ButtonSpec(secondary, moveTitle, R.drawable.moveto, moveHandler);
                    String slideShowTitle = Localizer.localize("Slide Show");
                    LazyViewFactory slideShowHandler = new LazyViewFactory(controller, 9);
                    ButtonSpec slideShowAction = new ButtonSpec(secondary, slideShowTitle, R.drawable.slideshow, slideShowHandler);
                    String albumCoverTitle = Localizer.localize("Set as Album Cover");
                    LazyViewFactory albumCoverHandler = new LazyViewFactory(controller, 10);
                    ButtonSpec albumCoverAction = new ButtonSpec(secondary, albumCoverTitle, R.drawable.albumcover, albumCoverHandler);
                    String videoCoverTitle = Localizer.localize("Video cover");
                    LazyViewFactory videoCoverHandler = new LazyViewFactory(controller, 11);
                    ButtonSpec videoCoverAction = new ButtonSpec(primary, videoCoverTitle, R.drawable.cover, videoCoverHandler);
                    // Seven entries always appear, in this order: Information, Tags, Notes,
                    // Rename, Move To, Slide Show, Set as Album Cover. Video cover may be added as
                    // an eighth.
                    List list = kotlin.collections.CollectionsKt.listOf(new ButtonSpec[]{infoAction, tagsAction, notesAction, renameAction, moveAction, slideShowAction, albumCoverAction});
                    ArrayList actionList = new ArrayList<>(list);
                    VaultAsset coverAsset = controller.getAssetAt(controller.currentIndex);
                    // The video cover action is only offered for videos that allow changing the cover
                    if (coverAsset != null && coverAsset.isVideo() && !coverAsset.isPlaceholder()) {
                        actionList.add(videoCoverAction);
                    }
                    // The sheet's buttons are rebuilt after every added action, so they match the
                    // items at each step.
                    for (ButtonSpec action : (ArrayList<ButtonSpec>) actionList) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(action, "action");
                        actionSheet.items.add(action);
                        actionSheet.rebuildButtons();
                    }
                    TransitionFragment.present(controller, actionSheet, TransitionType.Fade, null, null, 0);
                    return unit;
                }
                case 4: {
                    View it3 = (View) obj;
                    int i5 = VaultAssetPageViewController.DEFAULT_INDEX;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it3, "it");
                    // With a current asset, the Default Album is requested asynchronously, and the
                    // callback receives the asset in mode 0. Cases 12 and the default branch use
                    // mode 1 with the Recently Deleted album instead.
                    VaultAsset currentAsset3 = this.fragment.getAssetAt(this.fragment.currentIndex);
                    if (currentAsset3 != null) {
                        VaultBloc vaultBloc = VaultBloc.INSTANCE;
                        String j5 = Localizer.localize("Default Album");
                        SharedPreferences sharedPreferences = AppPrefs.preferences;
                        CreateAlbumCallback createAlbumCallback = new CreateAlbumCallback(currentAsset3, 0);
                        VaultBloc.createAlbumAsync(j5, PVApplication.flag, createAlbumCallback);
                    }
                    return unit;
                }
                case 5: {
                    View it4 = (View) obj;
                    int i6 = VaultAssetPageViewController.DEFAULT_INDEX;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it4, "it");
                    // A second style of delete confirmation whose message depends on whether the
                    // asset is a photo or a video. It has a close button with no handler and a
                    // warning-style Delete button that passes the asset to FolderActionHandler.
                    VaultAsset currentAsset4 = this.fragment.getAssetAt(this.fragment.currentIndex);
                    if (currentAsset4 != null) {
                        AlertViewController alertView4 = new AlertViewController();
                        alertView4.setTitleText(Localizer.localize("Confirm Delete"));
                        if (!currentAsset4.isVideo()) {
                            alertView4.setMessageText(Localizer.localize("This photo will be deleted. This action cannot be undone."));
                        } else {
                            alertView4.setMessageText(Localizer.localize("This video will be deleted. This action cannot be undone."));
                        }
                        ButtonStyle buttonStyle3 = ButtonStyle.TopRightClose;
                        alertView4.addButton(new ButtonConfig(buttonStyle3, null, null, 30));
                        ButtonStyle buttonStyle5 = ButtonStyle.Warning;
                        String j6 = Localizer.localize("Delete");
                        FolderActionHandler handler4 = new FolderActionHandler(11, currentAsset4);
                        alertView4.addButton(new ButtonConfig(buttonStyle5, j6, handler4, 12));
                        alertView4.presentIn(this.fragment, null);
                    }
                    return unit;
                }
                case 6: {
                    ConstraintMaker constraintMaker2 = (ConstraintMaker) obj;
                    int i7 = VaultAssetPageViewController.DEFAULT_INDEX;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker2, "make");
                    // Pins all four edges to the view pager, so the view covers it exactly.
                    constraintMaker2.left.equalToView(this.fragment.getViewPager());
                    constraintMaker2.right.equalToView(this.fragment.getViewPager());
                    constraintMaker2.top.equalToView(this.fragment.getViewPager());
                    constraintMaker2.bottom.equalToView(this.fragment.getViewPager());
                    return unit;
                }
                case 7: {
                    ConstraintMaker constraintMaker = (ConstraintMaker) obj;
                    int i = VaultAssetPageViewController.DEFAULT_INDEX;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker, "maker");
                    // Centred horizontally, with its top 2 past an anchor of the title label and
                    // its bottom offset 2 from the parent.
                    constraintMaker.centerX.centerInSuperview();
                    constraintMaker.size.equalToConstant(-2);
                    ViewConstraint old = constraintMaker.top;
                    old.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(this.fragment.getTitleLabel()).g).offset(2);
                    constraintMaker.bottom.equalToSuperview().offset(2);
                    return unit;
                }
                case 8: {
                    View it5 = (View) obj;
                    int i9 = VaultAssetPageViewController.DEFAULT_INDEX;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it5, "it");
                    // Sharing needs both an activity and a context, which are null when the page
                    // is detached; without them the tap is only logged. Otherwise a "Preparing..."
                    // alert with a spinner is shown. The object passed to presentIn receives the
                    // page, that alert, the activity and the context.
                    FragmentActivity activity = this.fragment.getActivity();
                    Context context = this.fragment.getContext();
                    if (activity == null || context == null) {
                        CommonUtilKt.logDebug("VaultAssetPageViewController", "onShareButtonTouched no activity or no context");
                    } else {
                        AlertViewController alertView5 = new AlertViewController();
                        alertView5.setTitleText(Localizer.localize("Settings Share"));
                        alertView5.setMessageText(Localizer.localize("Preparing..."));
                        alertView5.showActivityIndicator();
                        alertView5.presentIn(this.fragment, new ChildAlbumsFragment(this.fragment, alertView5, activity, context, 6));
                    }
                    return unit;
                }
                case 9: {
                    View it6 = (View) obj;
                    int i10 = VaultAssetPageViewController.DEFAULT_INDEX;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it6, "it");
                    // If any storage permission is still denied, isChromeVisible is cleared and a
                    // permission request with an explanation is launched instead of exporting. If
                    // all are granted, the export starts right away.
                    String[] storagePermissions = this.fragment.storagePermissions;
                    if (!permissions.PermissionChecks.deniedPermissions(this.fragment, storagePermissions).isEmpty()) {
                        this.fragment.isChromeVisible = false;
                        CommonUtilKt.launchPermissionRequest(this.fragment.permissionLauncher, storagePermissions, Localizer.localize("PV needs access to media permissions to export media files to the system album"), this.fragment);
                    } else {
                        this.fragment.requestExport();
                    }
                    return unit;
                }
                case 10: {
                    ButtonConfig it7 = (ButtonConfig) obj;
                    int i11 = VaultAssetPageViewController.DEFAULT_INDEX;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it7, "it");
                    // An alert button callback that opens the system's app details settings screen
                    // for this package, clearing isChromeVisible before leaving the page.
                    this.fragment.isChromeVisible = false;
                    this.fragment.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:cn.evnemex.pv")));
                    return unit;
                }
                case 11: {
                    ButtonConfig it8 = (ButtonConfig) obj;
                    int i12 = VaultAssetPageViewController.DEFAULT_INDEX;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it8, "it");
                    // Closes the page with no result; this is the OK action of the decode-failure
                    // alert in case 2.
                    TransitionFragment.dismissWithResult(this.fragment, null, 7);
                    return unit;
                }
                case 12: {
                    ButtonConfig config7 = (ButtonConfig) obj;
                    int i13 = VaultAssetPageViewController.DEFAULT_INDEX;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(config7, "it");
                    // Confirmed delete: the current asset goes to the Recently Deleted album
                    // through an asynchronous album request in mode 1. The interstitial ad
                    // placement is requested afterwards even when no asset was found.
                    VaultAsset indexVar = this.fragment.getAssetAt(this.fragment.currentIndex);
                    if (indexVar != null) {
                        VaultBloc vaultBloc = VaultBloc.INSTANCE;
                        String j7 = AlbumType2.RecentlyDeleted.getTitle();
                        SharedPreferences sharedPreferences = AppPrefs.preferences;
                        CreateAlbumCallback createAlbumCallback = new CreateAlbumCallback(indexVar, 1);
                        VaultBloc.createAlbumAsync(j7, PVApplication.flag, createAlbumCallback);
                    }
                    PromptMode[] mode = AdManager.placementModes;
                    AdManager.showPlacement(AdPlacement.Interstitial, new AdShowAction(0));
                    return unit;
                }
                case 13: {
                    // Receives the album chosen as the move target; a null album does nothing.
                    // Otherwise a "Moving ..." alert with a spinner is shown, and the object
                    // passed to presentIn gets the page, the album and that alert.
                    VaultAlbum vaultAlbum = (VaultAlbum) obj;
                    int i14 = VaultAssetPageViewController.DEFAULT_INDEX;
                    if (vaultAlbum != null) {
                        AlertViewController alertView6 = new AlertViewController();
                        alertView6.setTitleText(Localizer.localize("Moving ..."));
                        alertView6.showActivityIndicator();
                        alertView6.presentIn(this.fragment, new VaultTaskContinuation(this.fragment, vaultAlbum, alertView6, 19));
                    }
                    return unit;
                }
                case 14: {
                    int i15 = VaultAssetPageViewController.DEFAULT_INDEX;
                    // Ignores its argument and only refreshes the caption text.
                    this.fragment.updateCaptionText();
                    return unit;
                }
                case 15: {
                    ButtonConfig it9 = (ButtonConfig) obj;
                    int i16 = VaultAssetPageViewController.DEFAULT_INDEX;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(it9, "it");
                    // Waits 300 ms before the follow-up work instead of running it inside the
                    // button callback.
                    app.fragments.FragmentUtils.runDelayed(300L, new LazyViewFactory(this.fragment, 14));
                    return unit;
                }
                case 16: {
                    ConstraintMaker constraintMaker3 = (ConstraintMaker) obj;
                    int i17 = VaultAssetPageViewController.DEFAULT_INDEX;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(constraintMaker3, "make");
                    constraintMaker3.left.equalToSuperview().offset(app.util.MathUtils.dpToPx(22));
                    constraintMaker3.height.matchSuperview();
                    ViewConstraint oldviewLayoutConstraint = constraintMaker3.right;
                    oldviewLayoutConstraint.equalTo((ViewConstraint) com.bumptech.glide.d_2.x(this.fragment.getLivePhotoButton()).e);
                    constraintMaker3.centerY.centerInSuperview();
                    return unit;
                }
                default: {
                    // Same steps as case 12: it moves the current asset to Recently Deleted if
                    // there is one, then requests the interstitial ad placement.
                    ButtonConfig config8 = (ButtonConfig) obj;
                    VaultAsset currentAsset5 = this.fragment.getAssetAt(this.fragment.currentIndex);
                    if (currentAsset5 != null) {
                        VaultBloc vaultBloc = VaultBloc.INSTANCE;
                        String j8 = AlbumType2.RecentlyDeleted.getTitle();
                        SharedPreferences sharedPreferences = AppPrefs.preferences;
                        CreateAlbumCallback createAlbumCallback = new CreateAlbumCallback(currentAsset5, 1);
                        VaultBloc.createAlbumAsync(j8, PVApplication.flag, createAlbumCallback);
                    }
                    PromptMode[] mode = AdManager.placementModes;
                    AdManager.showPlacement(AdPlacement.Interstitial, new AdShowAction(0));
                    return unit;
                }
            }
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }
}
