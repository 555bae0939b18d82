/*
 * Runs many small, unrelated coroutine bodies from a single SuspendLambda class, and the int
 * stateIndex chooses which body runs. The bodies cover applying saved window insets, handling an
 * email-settings reply, writing vault files into a zip stream, album selection, bitmap compositing
 * and filtering, deleting or moving vault assets, cloud login callbacks, and stepping through
 * pending share-import items and their preview thumbnails. Each body reads its inputs from three
 * untyped slots, firstArg, secondArg and thirdArg, and casts them to the types that its index
 * expects. invoke calls create to get a fresh instance with the same index and slots, then calls
 * invokeSuspend, which switches on the index. The import and thumbnail bodies move one item at a
 * time through cursor fields on ImportFragment, and each step hands off to the next.
 */
package app.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.util.Size;
import android.view.View;
import android.view.WindowInsets;

import androidx.fragment.app.FragmentActivity;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import cn.evnemex.pv.database.VaultDatabase;
import cn.evnemex.pv.pvbloc.ExistSameNameAlbumNameError;

import com.google.android.gms.internal.measurement.t_2;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;

import com.dropbox.core.v2.users.FullAccount;
import app.camera.CameraHelper;
import app.cloud.drive.BaiduPanService;
import app.cloud.drive.BaiduToken;
import app.cloud.drive.DeleteResponseHandler;
import app.cloud.drive.DropboxCloudService;
import app.cloud.drive.FieldSelector;
import app.cloud.drive.FileEntry;
import app.cloud.drive.MultiActionLambda;
import vault2.CloudItem;
import app.cloud2.CloudStatusUtility;
import app.cloud2.CloudSyncManager;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import app.compat.ThumbnailCompat;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlin.Function;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import app.album5.ImageDecoder;
import app.tools.BeautifyTool;
import app.editor2.AlbumFragment;
import app.editor2.EditActionHandler;
import app.editor2.ViewUtils;
import beautifyfilters.BeautifyFilter;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function5;
import kotlin.jvm.functions.Function4;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilterGroup;
import jp.co.cyberagent.android.gpuimage.GPUImage;
import okhttp3.OkHttpClient;
import com.bumptech.glide.request.RequestFutureTarget;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.util.Executors;
import app.importer.ImportFragment;
import app.importer.MakerSetupAction;
import app.importer.PickedFile;
import app.importer.BackPressAction;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;
import kotlin.io.ByteStreamsKt;
import logging.AppLogger;
import logging.Logger2;
import app.media.TaggedDelegate;
import app.util.MathUtils;
import kotlin.ResultKt;
import app.settings2.SettingAction;
import app.fragments.FragmentUtils;
import app.sortoptions.FileSortOrder;
import app.text.StringFormatter;
import app.text.StringUtils;
import app.ui.menu.SettingsItem;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.ConstraintBlock;
import app.ui3.CroppedBitmap;
import app.ui3.DiskImageCache;
import app.ui3.FloatOffset;
import app.ui3.FontStateFlow;
import app.ui3.HttpMethod;
import app.ui3.HttpResult;
import app.ui3.Localizer;
import app.ui3.SelectionScope;
import app.ui3.ThumbnailUtils;
import app.ui3.TimeoutDefaults;
import app.ui3.UiColor;
import app.ui3.ValueKind;
import app.ui3.ValueWrapper;
import app.ui3.ViewExtensions;
import app.util.ListUtils;
import app.vault.NearbyShareCoroutine;
import app.vault.SaveResult;
import app.vault.VaultBloc;
import app.vault.crypto.EncryptedFileInputStream;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;
import app.vault2.VaultDao;
import app.zalterel.FileInfo;
import app.zalterel.SyncAction;
import app.zalterel.ZalteRelServer;
import renralix.AlbumRenraLixController;
import renralix.AlbumLoadTask;
import renralix.DeferredActionRunner;
import renralix.SelectedAlbumsTask;
import renralix.SelectionModel;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.json.JSONObject;

/** Suspend body shared by several coroutines; stateIndex selects which body runs. */
public final class TaskContinuation extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Its type depends on stateIndex, for example an insets listener for 0 and a JSONObject for 1.
     * It is not final because, for indexes 28 and 29, create fills it in after construction with
     * the value passed to create.
     */
    public Object firstArg;
    /**
     * Its type depends on stateIndex. create casts it when it copies the slots, so a value of the
     * wrong type fails with ClassCastException before the body runs.
     */
    public final Object secondArg;
    /**
     * The third typed input for the selected body. For several indexes it is the callback, dialog
     * or runner that the body finishes with.
     */
    public final Object thirdArg;
    /**
     * Selects the body in invoke, create and invokeSuspend. Any value without its own case falls
     * to the default branch in all three, and create rebuilds that default as index 29, the
     * thumbnail loader.
     */
    public final int stateIndex;

    /**
     * super(2, ...) declares arity two, matching Function2, which is called with a scope and a
     * continuation. The three slots are stored as given, and create casts them later.
     */
    public TaskContinuation(final Object o, final Object o2, final Object o3, final Continuation continuation, final int stateIndex) {
        super(2, continuation);
        this.stateIndex = stateIndex;
        this.firstArg = o;
        this.secondArg = o2;
        this.thirdArg = o3;
    }

    /**
     * Imports the pending item at importFragment.albumIndex into a target album and then returns
     * control to importFiles for the next item. It reports onResult(null) when nothing is left or
     * no album can be found, and onResult(throwable) when an import fails.
     */
    private final Object importNextAttachment(final Object objA) {
        MakerSetupAction makerSetupAction = (MakerSetupAction) this.thirdArg;
        CoroutineScope coroutineScope = (CoroutineScope) this.firstArg;
        // Rethrows the failure if the value this coroutine resumed with is a failed Result. Every
        // body starts this way before it touches its inputs.
        ResultKt.throwOnFailure(objA);
        ImportFragment importFragment = (ImportFragment) this.secondArg;
        // A null list means there is nothing to import, and control goes straight to the final
        // onResult(null).
        ArrayList<PickedFile> arrayList = importFragment.pendingItems;
        FragmentHostActivity fragmentHostActivity = null;
        if (arrayList != null) {
            // albumIndex is the import cursor. With three pending items and albumIndex at 3, this
            // test fails and the chain ends with onResult(null).
            if (importFragment.albumIndex < arrayList.size()) {
                VaultAlbum vaultAlbum = importFragment.albumNode;
                // With no album chosen on the fragment, the body tries to create the localized
                // "Default Album" and then looks it up by that same name.
                if (vaultAlbum == null) {
                    try {
                        VaultBloc.createAlbum(VaultBloc.INSTANCE, Localizer.localize("Default Album"), importFragment.deleteAfterImport, null);
                    } catch (Throwable th2) {
                        // An ExistSameNameAlbumNameError means the album already exists and is
                        // ignored silently. Any other error is reported without being rethrown, so
                        // the lookup below still runs.
                        if (!(th2 instanceof ExistSameNameAlbumNameError)) {
                            int i = ImportFragment.DEFAULT_MODE;
                            t_2.u("PVShareExtensionVc", "importNextAttachment create album error", 6, th2);
                        }
                    }
                    // The lookup uses the same localized name and the same deleteAfterImport
                    // argument as the create call. It finds the album whether it was just made or
                    // already existed, and it may still return null.
                    vaultAlbum = VaultBloc.findAlbum(Localizer.localize("Default Album"), null, importFragment.deleteAfterImport);
                }
                if (vaultAlbum != null) {
                    PickedFile pickedFile = arrayList.get(importFragment.albumIndex);
                    // Guards the element from the list, which comes from a Java type, so a null
                    // entry fails here with the call site named.
                    Intrinsics.checkNotNullExpressionValue(pickedFile, "get(...)");
                    PickedFile pickedFile2 = pickedFile;
                    try {
                        VaultBloc vaultBloc = VaultBloc.INSTANCE;
                        Context context = importFragment.selfContext;
                        // selfContext must be set before importing. If it is unset,
                        // throwUninitializedPropertyAccessException throws, so the throw on the
                        // next line is never reached.
                        if (context == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("selfContext");
                            throw null;
                        }
                        FragmentActivity activity = importFragment.getActivity();
                        // The host activity is passed only when it is a FragmentHostActivity.
                        // Otherwise importSharedUri receives null for it.
                        if (activity instanceof FragmentHostActivity) {
                            fragmentHostActivity = (FragmentHostActivity) activity;
                        }
                        vaultBloc.importSharedUri(pickedFile2, vaultAlbum, context, fragmentHostActivity);
                    } catch (Throwable th3) {
                        int i2 = ImportFragment.DEFAULT_MODE;
                        t_2.u("PVShareExtensionVc", "importNextAttachment error", 6, th3);
                        makerSetupAction.onResult(th3);
                        return Unit.INSTANCE;
                    }
                    // The cursor must move before importFiles is called, so that the next step
                    // reads the next item. In the other order the same item would be imported
                    // again.
                    importFragment.albumIndex++;
                    importFragment.importFiles(makerSetupAction);
                } else {
                    int i3 = ImportFragment.DEFAULT_MODE;
                    AppLogger.info("PVShareExtensionVc", "importNextAttachment no album");
                    makerSetupAction.onResult(null);
                }
            } else {
                makerSetupAction.onResult(null);
            }
        } else {
            makerSetupAction.onResult(null);
        }
        return Unit.INSTANCE;
    }

    /**
     * Each case does the same thing: it builds a fresh instance through create and runs its body
     * once with Unit. It returns Unit whatever invokeSuspend produced.
     */
    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.stateIndex;
        // The first argument is the CoroutineScope receiver. For indexes 28 and 29 it becomes the
        // new instance's firstArg through create.
        CoroutineScope coroutineScope = (CoroutineScope) obj;
        Continuation continuation = (Continuation) obj2;
        switch (i) {
            case 0: {
                // This goes through the overload that takes the continuation first, which swaps
                // the arguments into create(value, completion).
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 1: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 2: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 4: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 5: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 6: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 7: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 8: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 12: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 13: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 14: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 15: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 16: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 17: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 18: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 19: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 20: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 21: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 22: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 23: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 25: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 26: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 27: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            case 28: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
            default: {
                TaskContinuation taskContinuation = (TaskContinuation) create(continuation, coroutineScope);
                Unit unit = Unit.INSTANCE;
                taskContinuation.invokeSuspend(unit);
                return unit;
            }
        }
    }

    /** The invoke bodies' argument order. */
    public final Continuation create(Continuation completion, Object value) { return create(value, completion); }

    /**
     * Copies this instance's slots into a new instance with the same stateIndex and the given
     * completion, casting each slot to the type its body uses. For example, invoke(scope, cont)
     * reaches create(scope, cont), and index 28 gets firstArg = scope.
     */
    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        switch (this.stateIndex) {
            case 0:
                return new TaskContinuation((View.OnApplyWindowInsetsListener) this.firstArg, (View) this.secondArg, (FragmentHostActivity) this.thirdArg, continuation, 0);
            case 1:
                return new TaskContinuation((JSONObject) this.firstArg, (EmailSettingFragment) this.secondArg, (AlertViewController) this.thirdArg, continuation, 1);
            case 2:
                return new TaskContinuation((String) this.firstArg, (AlertViewController) this.secondArg, (EmailSettingFragment) this.thirdArg, continuation, 2);
            case 4:
                // For index 4 the String[] may be null, and the body then zips every entry under
                // the vault root.
                return new TaskContinuation((String[]) this.firstArg, (ZalteRelServer) this.secondArg, (ZipOutputStream) this.thirdArg, continuation, 4);
            case 5:
                return new TaskContinuation((AlbumRenraLixController) this.firstArg, (SelectionModel) this.secondArg, (DeferredActionRunner) this.thirdArg, continuation, 5);
            case 6:
                return new TaskContinuation((AlbumRenraLixController) this.firstArg, (SelectionModel) this.secondArg, (AlertViewController) this.thirdArg, continuation, 6);
            case 7:
                return new TaskContinuation((List) this.firstArg, (AlbumRenraLixController) this.secondArg, (DeferredActionRunner) this.thirdArg, continuation, 7);
            case 8:
                return new TaskContinuation((AlbumRenraLixController) this.firstArg, (List) this.secondArg, (AlertViewController) this.thirdArg, continuation, 8);
            case 12:
                return new TaskContinuation((CroppedBitmap) this.firstArg, (CroppedBitmap) this.secondArg, (EditActionHandler) this.thirdArg, continuation, 12);
            case 13:
                return new TaskContinuation((TaggedDelegate) this.firstArg, (CroppedBitmap) this.secondArg, (Function1) this.thirdArg, continuation, 13);
            case 14:
                return new TaskContinuation((List) this.firstArg, (VaultBloc) this.secondArg, (SyncAction) this.thirdArg, continuation, 14);
            case 15:
                return new TaskContinuation((ImageDecoder[]) this.firstArg, (Divider) this.secondArg, (ConstraintBlock) this.thirdArg, continuation, 15);
            case 16:
                return new TaskContinuation((List) this.firstArg, (Function4) this.secondArg, (Function0) this.thirdArg, continuation, 16);
            case 17:
                return new TaskContinuation((CroppedBitmap) this.firstArg, (CloudItem) this.secondArg, (MultiActionLambda) this.thirdArg, continuation, 17);
            case 18:
                return new TaskContinuation((Function5) this.firstArg, (FileEntry) this.secondArg, (BaiduToken) this.thirdArg, continuation, 18);
            case 19:
                return new TaskContinuation((Function5) this.firstArg, (FileEntry) this.secondArg, (BaiduPanService) this.thirdArg, continuation, 19);
            case 20:
                return new TaskContinuation((BaiduPanService) this.firstArg, (TransitionFragment) this.secondArg, (Function5) this.thirdArg, continuation, 20);
            case 21:
                return new TaskContinuation((Function2) this.firstArg, (CloudItem) this.secondArg, (HttpResult) this.thirdArg, continuation, 21);
            case 22:
                return new TaskContinuation((Function5) this.firstArg, (FullAccount) this.secondArg, (String) this.thirdArg, continuation, 22);
            case 23:
                return new TaskContinuation((DropboxCloudService) this.firstArg, (TransitionFragment) this.secondArg, (Function5) this.thirdArg, continuation, 23);
            case 25:
                return new TaskContinuation((String) this.firstArg, (AlertViewController) this.secondArg, (SettingsItem) this.thirdArg, continuation, 25);
            case 26:
                return new TaskContinuation((AlbumFragment) this.firstArg, (BeautifyTool) this.secondArg, (CroppedBitmap) this.thirdArg, continuation, 26);
            case 27:
                return new TaskContinuation((BooleanRef) this.firstArg, (AlertViewController) this.secondArg, (CameraHelper) this.thirdArg, continuation, 27);
            case 28:
                // The four-argument constructor leaves firstArg unset, and it is assigned from obj
                // right afterwards.
                TaskContinuation taskContinuation = new TaskContinuation((ImportFragment) this.secondArg, (MakerSetupAction) this.thirdArg, continuation, 28);
                taskContinuation.firstArg = obj;
                return taskContinuation;
            default:
                // Every index without its own case, including 29, is rebuilt as a thumbnail loader
                // with stateIndex 29 and a BackPressAction in the third slot.
                TaskContinuation taskContinuation2 = new TaskContinuation((ImportFragment) this.secondArg, (BackPressAction) this.thirdArg, continuation, 29);
                taskContinuation2.firstArg = obj;
                return taskContinuation2;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // Any throwable raised by a body is rethrown unchanged through sneakyThrow, including
        // checked exceptions from zip and stream calls that are not caught inside.
        try {
            switch (this.stateIndex) {
                case 0:
                    ResultKt.throwOnFailure(obj);
                    // Uses the insets last recorded on the activity. checkNotNull throws if no
                    // insets have been recorded yet.
                    WindowInsets windowInsets = ((FragmentHostActivity) this.thirdArg).lastWindowInsets;
                    Intrinsics.checkNotNull(windowInsets);
                    ((View.OnApplyWindowInsetsListener) this.firstArg).onApplyWindowInsets((View) this.secondArg, windowInsets);
                    return Unit.INSTANCE;
                case 1:
                    // Handles the JSON reply for the email settings screen, prefills the email
                    // field when possible, and then shows the dialog.
                    EmailSettingFragment emailSettingFragment = (EmailSettingFragment) this.secondArg;
                    ResultKt.throwOnFailure(obj);
                    JSONObject jSONObject = (JSONObject) this.firstArg;
                    CommonUtilKt.getStringOrNull("data", jSONObject);
                    String string3 = CommonUtilKt.getStringOrNull("errorMessage", jSONObject);
                    // A present errorMessage takes priority, and the "result" and "email" fields
                    // are read only when it is absent.
                    if (string3 != null) {
                        // Only the exact text "no such user" is passed to CloudStatusUtility.
                        // Every error message is logged either way.
                        if (string3.equals("no such user")) {
                            CloudStatusUtility.instance.handleErrorMessage(string3);
                        }
                        AppLogger.info("EmailSetting", "errorMessage:" + string3);
                    } else if (Intrinsics.areEqual(CommonUtilKt.getStringOrNull("result", jSONObject), "ok")) {
                        String stringOrNull = CommonUtilKt.getStringOrNull("email", jSONObject);
                        if (stringOrNull != null && stringOrNull.length() > 0) {
                            // suggestedEmail also acts as the flag that the fallback at the next
                            // check reads.
                            emailSettingFragment.suggestedEmail = stringOrNull;
                            emailSettingFragment.getEmailTextField().setEnabled(false);
                            emailSettingFragment.getEmailTextField().getText().clear();
                            emailSettingFragment.getEmailTextField().getText().append(stringOrNull);
                            ViewExtensions.setTextColorWithTag(emailSettingFragment.getEmailTextField(), UiColor.TEXT_PRIMARY);
                        }
                    }
                    // When the server supplied no email, the address stored under
                    // SETTING_REVOKED_EMAIL is used instead and shown the same way. With neither,
                    // the field stays as it was.
                    if (emailSettingFragment.suggestedEmail == null) {
                        SharedPreferences sharedPreferences = AppPrefs.prefs;
                        if (sharedPreferences.getString("SETTING_REVOKED_EMAIL", null) != null) {
                            emailSettingFragment.suggestedEmail = sharedPreferences.getString("SETTING_REVOKED_EMAIL", null);
                            emailSettingFragment.getEmailTextField().setEnabled(false);
                            emailSettingFragment.getEmailTextField().getText().clear();
                            emailSettingFragment.getEmailTextField().getText().append(emailSettingFragment.suggestedEmail);
                            ViewExtensions.setTextColorWithTag(emailSettingFragment.getEmailTextField(), UiColor.TEXT_PRIMARY);
                        }
                    }
                    ((AlertViewController) this.thirdArg).showWithCallback(0, new ActionCallback(27));
                    // Returned after the dialog is shown with ActionCallback(27), whichever branch
                    // filled the field.
                    return Unit.INSTANCE;
                case 2:
                    // Saves the verified address under "email_address" and switches the loading
                    // dialog to a success state.
                    ResultKt.throwOnFailure(obj);
                    SharedPreferences sharedPreferences2 = AppPrefs.prefs;
                    AppPrefs.prefs.edit().putString("email_address", (String) this.firstArg).apply();
                    AlertViewController alertViewController2 = (AlertViewController) this.secondArg;
                    alertViewController2.setImageResId(new Integer(R.drawable.ic_success));
                    alertViewController2.setSubtitle(Localizer.localize("E-Mail Verified"));
                    alertViewController2.setLoading(false);
                    // After a delay of 2000 ms, VerifyEmailJob runs with the dialog and the
                    // fragment, and the success state stays visible until then.
                    FragmentUtils.runDelayed(2000L, new VerifyEmailJob(alertViewController2, (EmailSettingFragment) this.thirdArg, 5));
                    return Unit.INSTANCE;
                case 4:
                    // Writes vault files into the given zip stream and closes the stream at the
                    // end. Per-file errors are logged and skipped, so the archive still completes.
                    ZipOutputStream zipOutputStream = (ZipOutputStream) this.thirdArg;
                    ResultKt.throwOnFailure(obj);
                    ArrayList arrayList = new ArrayList();
                    File file = StorageDirs.vaultRoot;
                    String[] strArr = (String[]) this.firstArg;
                    // A null name list means every entry directly under vaultRoot. If list()
                    // returns null, nothing is added, and an empty archive is still finished and
                    // closed.
                    if (strArr == null) {
                        String[] strArrList = file.list();
                        if (strArrList != null) {
                            for (String str : strArrList) {
                                arrayList.add(new File(file, str));
                            }
                        }
                    } else {
                        // Requested names are resolved against vaultRoot and kept only if their
                        // canonical path lies inside it. For example, "../x" resolves outside and
                        // is dropped.
                        for (String str2 : strArr) {
                            File requested = new File(file, str2);
                            if (isInsideFolder(file, requested)) {
                                arrayList.add(requested);
                            }
                        }
                    }
                    Iterator it = arrayList.iterator();
                    Intrinsics.checkNotNullExpressionValue(it, "iterator(...)");
                    while (it.hasNext()) {
                        Object next = it.next();
                        Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                        File file2 = (File) next;
                        String name = file2.getName();
                        Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                        // A non-null fileInfo adds a second file, read from fileInfo.path, which
                        // is written as its own entry before the asset itself.
                        FileInfo fileInfo = ZalteRelServer.getFileInfo(name);
                        VaultBloc vaultBloc2 = VaultBloc.INSTANCE;
                        String name2 = file2.getName();
                        Intrinsics.checkNotNullExpressionValue(name2, "getName(...)");
                        // The folder prefix inside the zip comes from the album path of the asset
                        // that this file name belongs to.
                        VaultAsset assetByFileName = VaultBloc.getAssetByFileName(name2);
                        String string;
                        if (assetByFileName != null) {
                            VaultAlbum album = assetByFileName.getAlbum();
                            List pathNames = album != null ? album.getPathNames() : EmptyList.INSTANCE;
                            String str3 = "";
                            for (Object pathName : pathNames) {
                                String str4 = (String) pathName;
                                // Each path segment has the characters \ / : * ? " < > | replaced
                                // with "-". For example, the path ["Trips", "A/B"] gives the
                                // prefix "Trips/A-B/".
                                Matcher matcher = Pattern.compile("[\\\\/:*?\"<>|]").matcher(str4);
                                String strReplaceAll = matcher.replaceAll("-");
                                Intrinsics.checkNotNullExpressionValue(strReplaceAll, "replaceAll(...)");
                                // A segment that is empty ends up as "-", so the prefix never gets
                                // an empty folder level such as "//".
                                if (strReplaceAll.equals("")) {
                                    strReplaceAll = "-";
                                }
                                if (!Intrinsics.areEqual(str4, strReplaceAll)) {
                                    // A log entry is written only when sanitising changed the
                                    // segment.
                                    t_2.z(3, "PVWifiServer", ViewUtils.concatFour("WIFI change folder name before:", str4, " after:", strReplaceAll));
                                }
                                str3 = str3 + strReplaceAll + "/";
                            }
                            string = str3;
                        } else {
                            string = "";
                        }
                        // Files with no matching asset or no album path go under the folder "-/".
                        if (Intrinsics.areEqual(string, "")) {
                            string = "-/";
                        }
                        // When the archive holds exactly one file and it has fileInfo, the folder
                        // prefix is dropped and entries start at the root.
                        if (fileInfo != null && arrayList.size() == 1) {
                            string = "";
                        }
                        if (fileInfo != null) {
                            String str5 = fileInfo.path;
                            String string4 = t_2.l(string, file2.getName(), "/", Localizer.localizePath(str5));
                            ZipEntry zipEntry = new ZipEntry(string4);
                            try {
                                zipOutputStream.putNextEntry(zipEntry);
                                // try-with-resources closes the input even if the copy throws.
                                // 3145728 is a 3 MiB copy buffer (3 × 1024 × 1024).
                                try (EncryptedFileInputStream extraStream = new EncryptedFileInputStream(new File(str5))) {
                                    ByteStreamsKt.copyTo(extraStream, zipOutputStream, 3145728);
                                }
                                zipOutputStream.closeEntry();
                                // After a successful extra entry, the asset's own entry name
                                // becomes prefix + name + "/" + name. For example, "Trips/" and
                                // "abc" give "Trips/abc/abc", beside the extra entry.
                                string = string + file2.getName() + "/" + file2.getName();
                            } catch (Throwable th2) {
                                t_2.u("PVWifiServer", "createZipResponse error", 6, th2);
                            }
                        } else {
                            // Without fileInfo, the asset is stored directly under the prefix
                            // through appendPath.
                            string = StringUtils.appendPath(string, file2.getName());
                        }
                        ZipEntry zipEntry2 = new ZipEntry(string);
                        // 8 is ZipEntry.DEFLATED, so the asset data is compressed.
                        zipEntry2.setMethod(8);
                        try {
                            // If the entry cannot be opened, the file is skipped without writing
                            // data or calling closeEntry.
                            zipOutputStream.putNextEntry(zipEntry2);
                        } catch (Exception e) {
                            Logger2.forTag("PVWifiServer").getLogger().error(6, "wifi zip putNextEntry error", e);
                            continue;
                        }
                        try {
                            // A failure while copying is logged, and the loop still reaches
                            // closeEntry so the next file can start a new entry.
                            try (EncryptedFileInputStream assetStream = new EncryptedFileInputStream(file2)) {
                                ByteStreamsKt.copyTo(assetStream, zipOutputStream, 3145728);
                            }
                        } catch (Throwable th3) {
                            t_2.u("PVWifiServer", "wifi write zip fail", 6, th3);
                        }
                        try {
                            zipOutputStream.closeEntry();
                        } catch (Exception e2) {
                            Logger2.forTag("PVWifiServer").getLogger().error(6, "wifi closeEntry error", e2);
                        }
                    }
                    try {
                        // finish writes the zip central directory, and close then releases the
                        // stream. Failures in either are logged and swallowed, so this body always
                        // returns Unit.
                        zipOutputStream.finish();
                    } catch (Throwable th4) {
                        t_2.u("PVWifiServer", "wifi write zip finish fail", 6, th4);
                    }
                    try {
                        zipOutputStream.close();
                    } catch (Throwable th5) {
                        t_2.u("PVWifiServer", "wifi write zip close fail", 6, th5);
                    }
                    return Unit.INSTANCE;
                case 5:
                    // Marks every descendant of one selection as selected, then runs the deferred
                    // action once, after the selection is complete.
                    ResultKt.throwOnFailure(obj);
                    ((AlbumRenraLixController) this.firstArg).selectAllDescendants((SelectionModel) this.secondArg);
                    ((DeferredActionRunner) this.thirdArg).invoke();
                    return Unit.INSTANCE;
                case 6:
                    ResultKt.throwOnFailure(obj);
                    AlbumRenraLixController albumRenraLixController2 = (AlbumRenraLixController) this.firstArg;
                    SelectionModel selectionModel = (SelectionModel) this.secondArg;
                    // The single selection is wrapped in a list, because loadAlbumsAsync takes a
                    // list. AlbumLoadTask receives the selection, controller and dialog for when
                    // loading finishes.
                    List selectionList = ListUtils.listOf(selectionModel);
                    AlertViewController alertViewController3 = (AlertViewController) this.thirdArg;
                    albumRenraLixController2.loadAlbumsAsync(selectionList, new AlbumLoadTask(selectionModel, albumRenraLixController2, alertViewController3));
                    return Unit.INSTANCE;
                case 7:
                    ResultKt.throwOnFailure(obj);
                    // This is the list form of index 5: all descendants of every selection are
                    // selected before the single deferred call below.
                    for (Object next2 : (List) this.firstArg) {
                        Intrinsics.checkNotNullExpressionValue(next2, "next(...)");
                        ((AlbumRenraLixController) this.secondArg).selectAllDescendants((SelectionModel) next2);
                    }
                    ((DeferredActionRunner) this.thirdArg).invoke();
                    return Unit.INSTANCE;
                case 8:
                    ResultKt.throwOnFailure(obj);
                    AlbumRenraLixController albumRenraLixController3 = (AlbumRenraLixController) this.firstArg;
                    List list = (List) this.secondArg;
                    AlertViewController alertViewController4 = (AlertViewController) this.thirdArg;
                    // This is the list form of index 6, using SelectedAlbumsTask with mode 1 in
                    // place of AlbumLoadTask.
                    albumRenraLixController3.loadAlbumsAsync(list, new SelectedAlbumsTask(albumRenraLixController3, list, alertViewController4, 1));
                    return Unit.INSTANCE;
                case 12:
                    // Composites two bitmaps into a new ARGB_8888 bitmap the size of the first.
                    // The first is drawn at the origin, and the whole second bitmap is drawn over
                    // it, scaled to those bounds.
                    ResultKt.throwOnFailure(obj);
                    CroppedBitmap croppedBitmap4 = (CroppedBitmap) this.firstArg;
                    Bitmap bitmap5 = croppedBitmap4.bitmap;
                    // Both bitmaps must be present, and each checkNotNull throws if either field
                    // is null.
                    Intrinsics.checkNotNull(bitmap5);
                    int width = bitmap5.getWidth();
                    Bitmap bitmap6 = croppedBitmap4.bitmap;
                    Intrinsics.checkNotNull(bitmap6);
                    Bitmap bitmapCreateBitmap2 = Bitmap.createBitmap(width, bitmap6.getHeight(), Bitmap.Config.ARGB_8888);
                    Intrinsics.checkNotNullExpressionValue(bitmapCreateBitmap2, "createBitmap(...)");
                    Canvas canvas3 = new Canvas(bitmapCreateBitmap2);
                    Bitmap bitmap7 = croppedBitmap4.bitmap;
                    Intrinsics.checkNotNull(bitmap7);
                    canvas3.drawBitmap(bitmap7, 0.0f, 0.0f, (Paint) null);
                    CroppedBitmap croppedBitmap5 = (CroppedBitmap) this.secondArg;
                    Bitmap bitmap8 = croppedBitmap5.bitmap;
                    Intrinsics.checkNotNull(bitmap8);
                    Bitmap bitmap9 = croppedBitmap5.bitmap;
                    Intrinsics.checkNotNull(bitmap9);
                    int width2 = bitmap9.getWidth();
                    Bitmap bitmap10 = croppedBitmap5.bitmap;
                    Intrinsics.checkNotNull(bitmap10);
                    // The source rect covers all of the second bitmap. For example, a 500×400
                    // overlay on a 1000×800 base is stretched to 1000×800.
                    Rect rect = new Rect(0, 0, width2, bitmap10.getHeight());
                    Bitmap bitmap11 = croppedBitmap4.bitmap;
                    Intrinsics.checkNotNull(bitmap11);
                    int width3 = bitmap11.getWidth();
                    Bitmap bitmap12 = croppedBitmap4.bitmap;
                    Intrinsics.checkNotNull(bitmap12);
                    canvas3.drawBitmap(bitmap8, rect, new Rect(0, 0, width3, bitmap12.getHeight()), (Paint) null);
                    ThreadLocal threadLocal2 = BlockingDispatcher.inRunBlocking;
                    SelectionScope selectionScope2 = new SelectionScope();
                    // The result is handed to the edit handler in a new coroutine, launched in a
                    // fresh SelectionScope with CoroutineArgLambda in mode 3.
                    SelectionScope.launchInScope(selectionScope2, new CoroutineArgLambda((EditActionHandler) this.thirdArg, bitmapCreateBitmap2, null, 3));
                    return Unit.INSTANCE;
                case 13:
                    Function1 function14 = (Function1) this.thirdArg;
                    CroppedBitmap croppedBitmap6 = (CroppedBitmap) this.secondArg;
                    ResultKt.throwOnFailure(obj);
                    try {
                        // Applies the filter and passes the result on. If applyFilter throws, the
                        // original bitmap is passed instead, so the callback is called exactly
                        // once either way.
                        function14.invoke(((TaggedDelegate) this.firstArg).applyFilter(croppedBitmap6, null));
                    } catch (Throwable th6) {
                        t_2.u("PVPhotoEditorFilterAction", StringFormatter.format("Filter Error: ", th6.getLocalizedMessage()), 6, th6);
                        function14.invoke(croppedBitmap6);
                    }
                    return Unit.INSTANCE;
                case 14:
                    // Deletes the given assets in order and reports progress through SyncAction
                    // with a running count, the total and a status.
                    SyncAction syncAction = (SyncAction) this.thirdArg;
                    ResultKt.throwOnFailure(obj);
                    List list2 = (List) this.firstArg;
                    int size = list2.size();
                    int i3 = 0;
                    while (i3 < size) {
                        VaultAsset vaultAsset = (VaultAsset) list2.get(i3);
                        CloudStatusUtility.instance.getClass();
                        // All four conditions must hold: premium active, an album present, the
                        // album not fake, and an ownerId set. Private cloud must also be enabled.
                        // Otherwise the asset's files are deleted directly.
                        if (CloudStatusUtility.isPremiumActive() && vaultAsset.getAlbum() != null) {
                            VaultAlbum album2 = vaultAsset.getAlbum();
                            Intrinsics.checkNotNull(album2);
                            if (!album2.fake && vaultAsset.ownerId != null) {
                                SharedPreferences sharedPreferences3 = AppPrefs.prefs;
                                if (app.prefs.AppPrefs.isPrivateCloudEnabled()) {
                                    // The asset is kept locally. Its takenDate is set to now,
                                    // listeners are notified, and a cloud sync is started. The log
                                    // below calls this the deletedDate.
                                    vaultAsset.takenDate = new Date();
                                    VaultBloc vaultBloc3 = VaultBloc.INSTANCE;
                                    VaultBloc.notifyAssetChanged(vaultAsset);
                                    CloudSyncManager.instance.startSync();
                                    CommonUtilKt.logDebug("VaultBloc",
                                            "DELETE_ASSET_LOG: DBManager deleteAssets add deletedDate cloudId:" + vaultAsset.ownerId
                                            + " cloudUserId:" + vaultAsset.albumRefId + " deletedDate:" + vaultAsset.takenDate);
                                } else {
                                    ((VaultBloc) this.secondArg).getClass();
                                    VaultBloc.deleteAssetFiles(vaultAsset);
                                }
                            } else {
                                ((VaultBloc) this.secondArg).getClass();
                                VaultBloc.deleteAssetFiles(vaultAsset);
                            }
                        } else {
                            ((VaultBloc) this.secondArg).getClass();
                            VaultBloc.deleteAssetFiles(vaultAsset);
                        }
                        // The count is advanced before reporting, so it is 1-based. With five
                        // assets the calls are (1,5) to (5,5) with success.
                        if (!VaultBloc.deleteInProgress) {
                            i3++;
                            syncAction.invoke(new Integer(i3), new Integer(list2.size()), SaveResult.success);
                            continue;
                        }
                        // When deleteInProgress is true after an asset, that asset's progress is
                        // reported as cancelled and no further assets are processed.
                        i3++;
                        syncAction.invoke(new Integer(i3), new Integer(list2.size()), SaveResult.cancelled);
                        break;
                    }
                    return Unit.INSTANCE;
                case 15:
                    // Runs the decoders' delete2 in sequence and posts UI updates on MainScope: a
                    // start update, one update per index, and either an error update or a
                    // completion update.
                    ConstraintBlock constraintBlock = (ConstraintBlock) this.thirdArg;
                    ResultKt.throwOnFailure(obj);
                    Divider divider = (Divider) this.secondArg;
                    ImageDecoder[] imageDecoderArr = (ImageDecoder[]) this.firstArg;
                    // The start update is launched before any work begins, as CoroutineArgLambda
                    // mode 5 with the divider and the array.
                    BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CoroutineArgLambda(divider, imageDecoderArr, null, 5));
                    try {
                        int length = imageDecoderArr.length;
                        for (int i4 = 0; i4 < length; i4++) {
                            imageDecoderArr[i4].delete2();
                            // After each delete2, a NearbyShareCoroutine gets the index just
                            // finished. For three decoders it is launched with 0, 1 and 2.
                            BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new NearbyShareCoroutine(divider, i4, imageDecoderArr, null, 0));
                        }
                    } catch (Throwable th7) {
                        th7.printStackTrace();
                        // The first throwable stops the loop and goes to the constraint block
                        // through CoroutineArgLambda mode 6. The completion launch below is then
                        // skipped.
                        BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CoroutineArgLambda(constraintBlock, th7, null, 6));
                        return Unit.INSTANCE;
                    }
                    BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new UiSuspendLambda(constraintBlock, null, 3));
                    return Unit.INSTANCE;
                case 16:
                    // Moves every asset of an album tree into newly created target albums,
                    // reporting (album number, album count, item number, item count) through the
                    // Function4 callback.
                    Function4 resultCallback = (Function4) this.secondArg;
                    ResultKt.throwOnFailure(obj);
                    PVApplication pVApplication3 = PVApplication.instance;
                    Context context3 = com.bumptech.glide.AppContext.get();
                    VaultDao dao = VaultDatabase.Companion.getInstance(context3).getDao();
                    ArrayList arrayList3 = new ArrayList();
                    ArrayList arrayList4 = new ArrayList();
                    // copyAlbumTree fills the two lists in parallel. arrayList3 holds the source
                    // albums and arrayList4 the target albums at the same index, so arrayList4
                    // must be at least as long as arrayList3.
                    VaultBloc.INSTANCE.copyAlbumTree((List) this.firstArg, arrayList3, arrayList4, new HashSet());
                    int size2 = arrayList4.size();
                    int size3 = arrayList3.size();
                    int i5 = 0;
                    for (int i6 = 0; i6 < size3; i6++) {
                        Object obj6 = arrayList3.get(i6);
                        Intrinsics.checkNotNullExpressionValue(obj6, "get(...)");
                        VaultAlbum vaultAlbum2 = (VaultAlbum) obj6;
                        Object obj7 = arrayList4.get(i6);
                        Intrinsics.checkNotNullExpressionValue(obj7, "get(...)");
                        VaultAlbum vaultAlbum3 = (VaultAlbum) obj7;
                        VaultBloc vaultBloc4 = VaultBloc.INSTANCE;
                        // The Integer.MAX_VALUE limit takes every asset, oldest import first. A
                        // null result is treated as an empty album.
                        List arrayList5 = VaultBloc.getVaultAssetsOfAlbumInternal(Integer.MAX_VALUE, FileSortOrder.IMPORT_DATE_ASC, vaultAlbum2, true);
                        if (arrayList5 == null) {
                            arrayList5 = new ArrayList();
                        }
                        i5++;
                        // This call is made before the asset loop, so an album with no assets
                        // still reports once, for example (2,3,1,0).
                        resultCallback.invoke(new Integer(i5), new Integer(size2), new Integer(1), new Integer(arrayList5.size()));
                        CommonUtilKt.logDebug("VaultBloc",
                                "DELETE_ASSET_LOG: DBManager moveAlbumsFakeNoFake albumName:" + vaultAlbum2.name
                                + ", from album fake:" + vaultAlbum2.fake);
                        int size4 = arrayList5.size();
                        int i7 = 0;
                        while (i7 < size4) {
                            resultCallback.invoke(new Integer(i5), new Integer(size2), new Integer(i7 + 1), new Integer(arrayList5.size()));
                            VaultAsset vaultAsset2 = (VaultAsset) arrayList5.get(i7);
                            long j = vaultAlbum3.albumId;
                            String str8 = vaultAsset2.fileName;
                            String str9 = vaultAsset2.mimeType;
                            String str10 = vaultAsset2.thumbnailName;
                            String str11 = vaultAsset2.previewName;
                            Date date = vaultAsset2.importDate;
                            Date date2 = vaultAsset2.createDate;
                            // The copy is created in the target album (vaultAlbum3.albumId), and
                            // the fields below are copied from the source one by one.
                            VaultAsset vaultAsset3 = new VaultAsset(j, str8, str9, str10, str11, date, date2);
                            vaultAsset3.mediaType = vaultAsset2.mediaType;
                            vaultAsset3.durationMs = vaultAsset2.durationMs;
                            vaultAsset3.addedDate = vaultAsset2.addedDate;
                            String str12 = vaultAsset2.fileName;
                            // checkNotNullParameter enforces the non-null Kotlin setter contract
                            // for the copied file name, thumbnail name and import date.
                            Intrinsics.checkNotNullParameter(str12, "<set-?>");
                            vaultAsset3.fileName = str12;
                            vaultAsset3.extraId = vaultAsset2.extraId;
                            vaultAsset3.locationName = vaultAsset2.locationName;
                            vaultAsset3.height = vaultAsset2.height;
                            vaultAsset3.width = vaultAsset2.width;
                            Date date3 = vaultAsset2.importDate;
                            Intrinsics.checkNotNullParameter(date3, "<set-?>");
                            vaultAsset3.importDate = date3;
                            vaultAsset3.latitude = vaultAsset2.latitude;
                            vaultAsset3.longitude = vaultAsset2.longitude;
                            vaultAsset3.description = vaultAsset2.description;
                            vaultAsset3.setSourceText(vaultAsset2.sourceText);
                            vaultAsset3.caption = vaultAsset2.caption;
                            String str13 = vaultAsset2.thumbnailName;
                            Intrinsics.checkNotNullParameter(str13, "<set-?>");
                            vaultAsset3.thumbnailName = str13;
                            vaultAsset3.modifyDate = vaultAsset2.modifyDate;
                            vaultAsset3.durationMillis = vaultAsset2.durationMillis;
                            vaultAsset3.rotation = vaultAsset2.rotation;
                            vaultAsset3.hashBytes = vaultAsset2.hashBytes;
                            // The old record's file names are blanked and its caption cleared
                            // before it is updated and deleted. That row then no longer names the
                            // files that the new copy points to.
                            vaultAsset2.fileName = "";
                            vaultAsset2.thumbnailName = "";
                            vaultAsset2.previewName = "";
                            vaultAsset2.caption = null;
                            // The new row is inserted before the old one is updated and deleted.
                            // Reversing these steps would leave a moment when neither row refers
                            // to the asset.
                            dao.insertAlbum(vaultAsset3);
                            dao.updateAlbum(vaultAsset2);
                            VaultBloc.deleteAsset(vaultAsset2);
                            i7++;
                        }
                        VaultBloc vaultBloc5 = VaultBloc.INSTANCE;
                        // Re-reads the source album with the last flag set to false. Only when
                        // that list is non-null and empty, and the album has no child albums, is
                        // the album marked deleted.
                        ArrayList vaultAssetsOfAlbumInternal = VaultBloc.getVaultAssetsOfAlbumInternal(Integer.MAX_VALUE, FileSortOrder.IMPORT_DATE_ASC, vaultAlbum2, false);
                        List childAlbums = VaultBloc.getChildAlbums(vaultAlbum2);
                        if (vaultAssetsOfAlbumInternal != null && vaultAssetsOfAlbumInternal.size() == 0 && childAlbums.size() == 0) {
                            VaultBloc.markAlbumDeleted(vaultAlbum2);
                        }
                    }
                    // A single sync and a single completion callback follow all albums, not one
                    // per album.
                    CloudSyncManager.instance.startSync();
                    ((Function0) this.thirdArg).invoke();
                    return Unit.INSTANCE;
                case 17:
                    ResultKt.throwOnFailure(obj);
                    DiskImageCache diskImageCache = DiskImageCache.instance;
                    CroppedBitmap croppedBitmap7 = (CroppedBitmap) this.firstArg;
                    // Stores the bitmap in the disk cache under the cloud item's cache key before
                    // handing it to the callback, so a later lookup by that key can find it.
                    DiskImageCache.storeImage(diskImageCache, croppedBitmap7, app.cloud.drive.CloudItemMediaKt.cacheKey((CloudItem) this.secondArg));
                    ((MultiActionLambda) this.thirdArg).invoke(croppedBitmap7);
                    return Unit.INSTANCE;
                case 18:
                    ResultKt.throwOnFailure(obj);
                    Function5 loginCallback = (Function5) this.firstArg;
                    // The callback may be absent, and then nothing is reported. It receives name,
                    // id, id again, the token as JSON, and null.
                    if (loginCallback != null) {
                        FileEntry fileEntry = (FileEntry) this.secondArg;
                        String str14 = fileEntry.name;
                        String str15 = fileEntry.id;
                        loginCallback.invoke(str14, str15, str15, ((BaiduToken) this.thirdArg).toJson(), null);
                    }
                    return Unit.INSTANCE;
                case 19:
                    ResultKt.throwOnFailure(obj);
                    Function5 loginCallback2 = (Function5) this.firstArg;
                    FileEntry fileEntry2 = (FileEntry) this.secondArg;
                    String str16 = fileEntry2.name;
                    String str17 = fileEntry2.id;
                    BaiduPanService baiduPanService = (BaiduPanService) this.thirdArg;
                    // Same shape as index 18, but here the credential comes from credentialStore,
                    // computed through FieldSelector mode 3 when it is not yet stored. The
                    // callback is not null-checked here.
                    loginCallback2.invoke(str16, str17, str17, (String) baiduPanService.credentialStore.getOrCompute(new FieldSelector(baiduPanService, 3)), null);
                    return Unit.INSTANCE;
                case 20:
                    ResultKt.throwOnFailure(obj);
                    BaiduPanService baiduPanService2 = (BaiduPanService) this.firstArg;
                    TransitionFragment transitionFragment = (TransitionFragment) this.secondArg;
                    Function5 loginCallback3 = (Function5) this.thirdArg;
                    BaiduPanService baiduPanService3 = BaiduPanService.instance;
                    // Starts the Baidu login on the given fragment, and the login reports through
                    // loginCallback3.
                    baiduPanService2.login(transitionFragment, loginCallback3);
                    return Unit.INSTANCE;
                case 21:
                    ResultKt.throwOnFailure(obj);
                    ((Function2) this.firstArg).invoke((CloudItem) this.secondArg, ((HttpResult) this.thirdArg).error);
                    return Unit.INSTANCE;
                case 22:
                    ResultKt.throwOnFailure(obj);
                    Function5 loginCallback4 = (Function5) this.firstArg;
                    FullAccount accountInfo = (FullAccount) this.secondArg;
                    // The account must be present. The callback receives display name, email,
                    // account id, the extra string from the third slot, and null.
                    Intrinsics.checkNotNull(accountInfo);
                    loginCallback4.invoke(accountInfo.getName().getDisplayName(), accountInfo.getEmail(), accountInfo.getAccountId(), (String) this.thirdArg, null);
                    return Unit.INSTANCE;
                case 23:
                    ResultKt.throwOnFailure(obj);
                    ((DropboxCloudService) this.firstArg).signIn((TransitionFragment) this.secondArg, (Function5) this.thirdArg);
                    return Unit.INSTANCE;
                case 25:
                    ResultKt.throwOnFailure(obj);
                    // Logs the error text from the first slot, then dismisses the alert and passes
                    // it DispatchTask 14 with the settings item.
                    t_2.z(6, "PVNearDropSettingSection", StringFormatter.format("nearby drop onRewardedAdFailedToLoad, error = ", (String) this.firstArg));
                    TransitionFragment transitionFragment2 = (AlertViewController) this.secondArg;
                    DispatchTask dispatchTask = new DispatchTask(14, (SettingsItem) this.thirdArg);
                    boolean z = TransitionFragment.transitionRunning;
                    // The dialog is a TransitionFragment, and dismiss is called with true, no
                    // second value, and the task.
                    transitionFragment2.dismiss(true, null, dispatchTask);
                    return Unit.INSTANCE;
                case 26:
                    ResultKt.throwOnFailure(obj);
                    AlbumFragment albumFragment = (AlbumFragment) this.firstArg;
                    // Builds a skin-tone filter from a lookup image, using the intensity currently
                    // set on the beautify tool.
                    String safeString = CommonUtilKt.toSafeString("SkinTone", "SkinTone");
                    float f2 = ((BeautifyTool) this.secondArg).intensity;
                    BeautifyFilter filterDescriptor = new BeautifyFilter("skinTone", safeString, "YUCIColorLookup", f2, "SkinTone.png", null, true, null);
                    TaggedDelegate taggedDelegate2 = new TaggedDelegate("SkinTone", filterDescriptor);
                    // The filter is stored on the fragment before it is launched, so the fragment
                    // already holds it while the filter runs.
                    albumFragment.skinToneFilter = taggedDelegate2;
                    // The filtered bitmap goes back to the fragment through EditActionHandler mode
                    // 28.
                    taggedDelegate2.launchImageFilter((CroppedBitmap) this.thirdArg, new EditActionHandler(albumFragment, 28));
                    return Unit.INSTANCE;
                case 27:
                    AlertViewController alertViewController5 = (AlertViewController) this.secondArg;
                    ResultKt.throwOnFailure(obj);
                    // The BooleanRef carries the outcome of the camera save into this coroutine.
                    // When it is true, a success state is shown and then MultiActionTask runs
                    // after 1000 ms.
                    if (((BooleanRef) this.firstArg).element) {
                        Logger2.forTag("AlbumListFragment").getLogger().debug(3, "createAssetFromCameraFile, after before hide dialog");
                        alertViewController5.setImageResId(new Integer(R.drawable.ic_success));
                        alertViewController5.setLoading(false);
                        alertViewController5.setTitle(Localizer.localize("Saved"));
                        FragmentUtils.runDelayed(1000L, new MultiActionTask(alertViewController5, (CameraHelper) this.thirdArg, 26));
                        Logger2.forTag("AlbumListFragment").getLogger().debug(3, "createAssetFromCameraFile, after after hide dialog");
                    } else {
                        // On failure the dialog stays open with an error icon and a "Fail" title,
                        // plus a filled OK button that runs SettingAction 26.
                        alertViewController5.setImageResId(new Integer(R.drawable.ic_error));
                        alertViewController5.setLoading(false);
                        alertViewController5.setTitle(Localizer.localize("Fail"));
                        alertViewController5.addAction(new ButtonConfig(Localizer.localize("OK"), ButtonVariant.FILLED, true, new SettingAction(26)));
                    }
                    return Unit.INSTANCE;
                case 28:
                    return importNextAttachment(obj);
                default:
                    // Loads one preview thumbnail per run and then relaunches itself for the next
                    // item. importFragment.state is the cursor across runs.
                    BackPressAction thumbnailLoadCallback = (BackPressAction) this.thirdArg;
                    CoroutineScope coroutineScope = (CoroutineScope) this.firstArg;
                    ResultKt.throwOnFailure(obj);
                    ImportFragment importFragment = (ImportFragment) this.secondArg;
                    ArrayList<PickedFile> arrayList6 = importFragment.pendingItems;
                    // With no pending list, the callback completes at once. With five items, runs
                    // handle states 0, 1 and 2, and the fourth run completes.
                    if (arrayList6 != null) {
                        int i8 = ImportFragment.DEFAULT_MODE;
                        t_2.r(arrayList6.size(), "loadThumbnails inputItems count = ", "PVShareExtensionVc");
                        int i9 = importFragment.state;
                        ArrayList<CroppedBitmap> arrayList7 = importFragment.previewImages;
                        // at most the first three items get a preview thumbnail
                        if (i9 >= arrayList6.size() || importFragment.state >= 3) {
                            thumbnailLoadCallback.complete();
                        } else {
                            PickedFile pickedFile = arrayList6.get(importFragment.state);
                            Intrinsics.checkNotNullExpressionValue(pickedFile, "get(...)");
                            PickedFile pickedFile2 = pickedFile;
                            Uri uri = pickedFile2.uri;
                            ValueWrapper valueWrapper = pickedFile2.fileType;
                            Context context4 = importFragment.getContext();
                            // Without a context no preview is added, but state still advances, so
                            // previewImages can hold fewer entries than the items stepped over.
                            if (context4 != null) {
                                CroppedBitmap croppedBitmap8 = new CroppedBitmap(0);
                                // The file type decides the path: FIRST goes through the image
                                // loader, SECOND goes through the video thumbnail helper, and
                                // anything else gets a static audio icon.
                                if (valueWrapper.equals(ValueKind.FIRST)) {
                                    try {
                                        // The image load is blocking and skips caching
                                        // (DiskCacheStrategy.NONE). 300 is converted to pixels, so the
                                        // bitmap size depends on screen density.
                                        com.bumptech.glide.RequestBuilder requestBuilder = ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) com.bumptech.glide.Glide.with(context4)
                                                .asBitmap().diskCacheStrategy(DiskCacheStrategy.NONE)).skipMemoryCache(true)).load(uri);
                                        int t = (int) MathUtils.toPixels(300);
                                        int t2 = (int) MathUtils.toPixels(300);
                                        requestBuilder.getClass();
                                        // get() blocks until the bitmap is ready or throws, and a
                                        // throw falls to the fallback below.
                                        java.util.concurrent.Future futureTarget = requestBuilder.submit(t, t2);
                                        croppedBitmap8.bitmap = (Bitmap) futureTarget.get();
                                    } catch (Throwable th8) {
                                        int i11 = ImportFragment.DEFAULT_MODE;
                                        AppLogger.info("PVShareExtensionVc", "Glide" + th8.getLocalizedMessage());
                                        // The content-resolver fallback runs only on Android Q
                                        // (API 29) and later. On older versions the preview is
                                        // added with a null bitmap.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                            try {
                                                ContentResolver contentResolver = context4.getContentResolver();
                                                int t3 = (int) MathUtils.toPixels(300);
                                                int t4 = (int) MathUtils.toPixels(300);
                                                croppedBitmap8.bitmap = ThumbnailCompat.loadThumbnail(contentResolver, uri, new Size(t3, t4));
                                            } catch (Throwable th9) {
                                                int i12 = ImportFragment.DEFAULT_MODE;
                                                CommonUtilKt.logDebug("PVShareExtensionVc", "loadThumbnails fail");
                                            }
                                        }
                                    }
                                    // The preview is added even when both loads failed, so each
                                    // processed item keeps a slot in previewImages.
                                    CommonUtilKt.addToList(arrayList7, croppedBitmap8);
                                } else if (valueWrapper.equals(ValueKind.SECOND)) {
                                    try {
                                        // Video previews ask for 250 by 250 in place of the image
                                        // size of 300 converted to pixels.
                                        FloatOffset floatOffset = new FloatOffset(new Integer(250), new Integer(250));
                                        FragmentActivity activity2 = importFragment.getActivity();
                                        CroppedBitmap videoThumbnailFromUri = ThumbnailUtils.getVideoThumbnailFromUri(uri, context4, floatOffset,
                                                activity2 instanceof FragmentHostActivity ? (FragmentHostActivity) activity2 : null, 24);
                                        // Only the bitmap is copied from the helper's result, and
                                        // a null result leaves the preview empty.
                                        if (videoThumbnailFromUri != null) {
                                            croppedBitmap8.bitmap = videoThumbnailFromUri.bitmap;
                                        }
                                    } catch (Throwable th10) {
                                        int i13 = ImportFragment.DEFAULT_MODE;
                                        CommonUtilKt.logDebug("PVShareExtensionVc", "loadThumbnails video fail");
                                    }
                                    CommonUtilKt.addToList(arrayList7, croppedBitmap8);
                                } else {
                                    // Non-image, non-video items carry the audiosmall drawable id
                                    // in mode, with no bitmap.
                                    croppedBitmap8.mode = R.drawable.audiosmall;
                                    CommonUtilKt.addToList(arrayList7, croppedBitmap8);
                                }
                            }
                            // The cursor advances before the relaunch, so the next instance reads
                            // the next item. The new instance starts with firstArg null until
                            // create fills it in.
                            importFragment.state++;
                            FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new TaskContinuation(importFragment, thumbnailLoadCallback, null, 29));
                        }
                    } else {
                        thumbnailLoadCallback.complete();
                    }
                    return Unit.INSTANCE;
            }
        } catch (Throwable thrown) {
            // The original throwable is rethrown as it is, with no wrapping, so callers see the
            // same exception type.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Used for the import and thumbnail steps. firstArg stays null here because create assigns it
     * from the value passed to create.
     */
    public TaskContinuation(ImportFragment importFragment, Function importAction, Continuation continuation, int stateIndex) {
        super(2, continuation);
        this.stateIndex = stateIndex;
        this.secondArg = importFragment;
        this.thirdArg = importAction;
    }

    /**
     * Compares canonical paths, which resolves ".." and symbolic links. The trailing separator
     * stops a sibling such as "/vault2/x" from passing for the base "/vault". The base itself does
     * not pass, and an IOException gives false.
     */
    private static boolean isInsideFolder(File base, File file) {
        try {
            String basePath = base.getCanonicalPath();
            String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    // rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because of erasure, the cast to T is not checked, so any throwable, checked ones
        // included, leaves here unchanged. The return type only lets callers write "throw
        // sneakyThrow(t)", and the method never returns.
        throw (T) thrown;
    }
}
