/*
 * Dispatches result callbacks through one Function2. caseId picks the handler, and the owner and
 * extra fields hold whatever that handler captured. The two invoke arguments mean different things
 * per case: a key and bundle, byte counts, an item and error, progress counts, or an error and
 * list. Handlers cover fragment-result listeners that clear themselves and dismiss, transfer
 * progress mapped into the lower or upper half, upload and drive completions forwarded to a flow
 * or callback, waking a thread that waits on a lock, and alert updates after cloud, purchase,
 * picker and album steps. dispatch and complete simply forward to invoke.
 */
package app.ui;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonStyle;
import alert2.ButtonVariant;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks;
import androidx.recyclerview.widget.UICollectionView;
import app.ads.AdManager;
import app.ads.PromptMode;
import app.albumlist.AlbumListFragment;
import app.albumlist.DeferredAction;
import app.albumlist.MultiStepAction;
import app.cloud.drive.BoxCloudService;
import app.cloud.drive.LoginResult;
import app.cloud.ui.CloudItemListFragment;
import app.cloud.ui.SuspendBlock;
import app.cloud2.CloudStatusUtility;
import app.coroutines.RemoteJsonLoader;
import app.filter.ui.FilterItemHolder;
import app.filter.ui.FilterListView;
import app.jobs.ProductPlanView;
import app.billing.ProductInfo;
import app.passcode.PasswordFragment;
import app.evnemex.picker.AssetDeleteAction;
import app.evnemex.picker.PHPickerMomentsViewController;
import app.evnemex.picker.PickerButtonAction;
import app.evnemex.picker.ThumbnailCallback;
import app.prefs.PromptPrefs;
import app.revokedevice.RevokeDeviceFragment;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.EventSink;
import app.ui3.JsonValue;
import app.ui3.Localizer;
import app.ui3.SelectionScope;
import kotlinx.coroutines.CoroutineScope;
import cn.evnemex.pv.R;
import cn.evnemex.pv.pvbloc.FullSpaceException;
import kotlin.collections.CollectionsKt;
import vault2.CloudItem;
import logging.Logger2;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Ref.ObjectRef;
import app.album5.ImageDecoder;
import kotlin.Unit;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class CallbackLambda implements Function2 {
    /**
     * owner and extra hold the values captured for the handler, and their types depend on caseId.
     * They are cast inside each branch, so a mismatch raises ClassCastException only when invoke
     * runs.
     */
    public final Object extra;
    public final Object owner;
    public final int caseId;

    /**
     * The coroutine-block shape (function, continuation slot, kind): launched on the main scope
     * (renralix.SuspendWork 9's final callback, kind 2), the block runs the function once.
     */
    public CallbackLambda(kotlin.jvm.functions.Function0 block, Object continuation, int kind) {
        // The kind is negated so that kind 2 becomes -2, which cannot collide with the
        // non-negative handler ids. Any other kind yields an id with no branch, which falls into
        // the default handler. The continuation argument is discarded.
        this.caseId = -kind;
        this.owner = block;
        this.extra = null;
    }

    public CallbackLambda(int caseId, Object owner, Object extra) {
        this.caseId = caseId;
        this.owner = owner;
        this.extra = extra;
    }

    /**
     * The service is not stored. Only the name, used in the log line, and the flow reach case 4.
     */
    public CallbackLambda(BoxCloudService service, String name, EventSink flow) {
        caseId = 4;
        this.owner = name;
        this.extra = flow;
    }

    /** The import's final result (renralix.SuspendWork 1: the error, or the fallback error when nothing came in, and the items). */
    public final Object dispatch(Object error, Object result) {
        return invoke(error, result);
    }

    /** The same call under the name the picker's import completion uses. */
    public final Object complete(Object error, Object result) {
        return invoke(error, result);
    }

    @Override
    public final Object invoke(Object error, Object result) {
        // Every branch ends by returning Unit, whatever the handler did.
        switch (caseId) {
            // the coroutine block (scope, continuation): runs the launched function
            case -2: {
                ((kotlin.jvm.functions.Function0) this.owner).invoke();
                return kotlin.Unit.INSTANCE;
            }

            // LAMBDA (EmailSettingFragment)
            case 0: {
                EmailSettingFragment owner = (EmailSettingFragment) this.owner;
                TransitionFragment fragment = (RevokeDeviceFragment) this.extra;
                String key = (String) error;
                Bundle bundle = (Bundle) result;

                int initialFlag = EmailSettingFragment.INITIAL_FLAG;

                Intrinsics.checkNotNullParameter(key, "key");
                Intrinsics.checkNotNullParameter(bundle, "bundle");
                // The listener is cleared before anything else, so this result key is handled
                // once.
                androidx.fragment.app.FragmentKt.clearFragmentResultListener(owner, "REVOKE_DEVICE_FRAGMENT_RESULT_KEY");

                String message = "RevokeDeviceFragment result: key = " + key + ", bundle = " + bundle;
                Logger2.withTag("EmailSetting").getLogger().log(3, message);

                // The bundle and owner travel in a MultiActionTask of kind 1 that is handed to the
                // dismissal.
                fragment.dismiss(true, null, new MultiActionTask(1, bundle, owner));
                break;
            }

            // LAMBDA (MetaJsonFolderContinuation)
            case 1: {
                MetaJsonFolderContinuation owner2 = (MetaJsonFolderContinuation) this.owner;
                TransitionFragment fragment2 = (PasswordFragment) this.extra;
                String key1 = (String) error;
                Bundle bundle1 = (Bundle) result;

                int metaJson = MetaJsonFolderContinuation.DEFAULT_STATE;

                // The key is null-checked but otherwise ignored.
                Intrinsics.checkNotNullParameter(key1, "<unused var>");
                Intrinsics.checkNotNullParameter(bundle1, "bundle");
                androidx.fragment.app.FragmentKt.clearFragmentResultListener(owner2, "PASSWORD_FRAGMENT_RESULT_KEY");

                fragment2.dismiss(true, null, new DispatchTask(0, owner2));
                break;
            }

            // LAMBDA (progress, halved when the holder is set)
            case 2: {
                ObjectRef holder = (ObjectRef) this.owner;
                Function2 callback1 = (Function2) this.extra;
                // error carries bytes done and result carries the total. A total of 0 makes the
                // float division give NaN or Infinity rather than throw.
                Long long1 = (Long) error;
                long1.longValue();

                Long long2 = (Long) result;
                long2.longValue();

                // When holder.element is set the transfer is the first of two halves, so progress is
                // halved: 30 of 60 bytes gives 0.25.
                if (holder.element != null) {
                    Float float1 = long1.floatValue() / long2.floatValue();
                    float1 = (float) (float1 / 2);
                    // The callback receives the fraction and the raw bytes done, not halved.
                    callback1.invoke(float1, long1);
                } else {
                    Float float2 = long1.floatValue() / long2.floatValue();
                    callback1.invoke(float2, long1);
                }
                break;
            }

            // LAMBDA (progress in the upper half of the range)
            case 3: {
                Function2 callback2 = (Function2) this.owner;
                CloudItem item = (CloudItem) this.extra;
                Long long3 = (Long) error;
                long long3Raw = (long) long3;
                Long long4 = (Long) result;
                long4.longValue();

                // 0.5f + half of the progress
                Float progressFloat = long3.floatValue() / long4.floatValue() / 2 + 0.5f;

                callback2.invoke(progressFloat, (long3Raw + item.fileSize));
                break;
            }

            // LAMBDA (BoxCloudService)
            case 4: {
                String name = (String) this.owner;
                EventSink flow1 = (EventSink) this.extra;
                CloudItem item2 = (CloudItem) error;
                Throwable throwable = (Throwable) result;

                // The item must be non-null even when the upload reports an error.
                Intrinsics.checkNotNullParameter(item2, "item");
                if (throwable != null) {
                    CommonUtilKt.logDebug(
                            "BoxCloudService",
                            "BoxCloudService: uploadItemDirectly delete, name = " + name + " error " +
                            CommonUtilKt.describeThrowable(throwable)
                    );
                    // The error path logs and emits the throwable, while success emits null on the
                    // same flow.
                    flow1.emitError(throwable);
                } else {
                    flow1.emit(null);
                }
                break;
            }

            // LAMBDA (forwards the drive response)
            case 5: {
                Function3 callback3 = (Function3) this.owner;
                JsonValue value = (JsonValue) this.extra;
                LoginResult result2 = (LoginResult) error;
                Throwable throwable2 = (Throwable) result;

                // On success the callback gets the login result and the string form of the
                // captured JSON value. On failure it gets only the throwable.
                if (throwable2 == null) {
                    callback3.invoke(
                            result2,
                            value.getValue().toString(),
                            null
                    );
                } else {
                    callback3.invoke(
                            null,
                            null,
                            throwable2
                    );
                }
                break;
            }

            // CALLBACK LAMBDA (wakes up the thread waiting on the lock)
            case 6: {
                Object lock = this.owner;
                BooleanRef holder2 = (BooleanRef) this.extra;
                String stmt = (String) error;
                Throwable exception = (Throwable) result;

                // notifyAll requires holding this same lock, or it throws
                // IllegalMonitorStateException. Setting the flag first lets a waiter tell a real
                // wake-up from a spurious one. The statement and exception arguments are ignored.
                synchronized (lock) {
                    holder2.element = true;
                    lock.notifyAll();
                    break;
                }
            }

            // LAMBDA 0 (CloudItemListFragment)
            case 7: {
                CloudItemListFragment owner = (CloudItemListFragment) this.owner;
                ArrayList items = owner.items;
                AlertViewController alert = (AlertViewController) this.extra;
                CloudItem cloudItem = (CloudItem) error;
                Throwable throwable = (Throwable) result;

                if (throwable == null) {
                    // Success case
                    Intrinsics.checkNotNull(cloudItem);
                    Intrinsics.checkNotNullParameter(items, "<this>");
                    // The new item goes to index 0, so it comes first in the fragment's items. A
                    // copy is then handed to the collection view.
                    items.add(0, cloudItem);

                    UICollectionView view1 = owner.getCollectionView();
                    List copiedList = CollectionsKt.listOf(new ArrayList(items));

                    int defaultIndex = UICollectionView.C1;
                    view1.J0(copiedList, null);

                    alert.setTitle(CommonUtilKt.toSafeString("Done", "Done"));
                    alert.setMessage(null);
                    alert.showSuccess();
                    alert.setLoading(false);
                    // On success the alert is dismissed after a delay of 1500. The failure branch
                    // adds an OK button instead and has no timed dismissal.
                    AlertViewController.dismissAfter(alert, 1500, null, 4);
                } else {
                    // Error case
                    int initialState = CloudItemListFragment.INITIAL_STATE;
                    alert.setTitle(CommonUtilKt.toSafeString("Failed", "Failed"));
                    alert.setMessage(throwable.getLocalizedMessage());
                    alert.showFailure();
                    alert.setLoading(false);

                    alert.addAction(
                            new ButtonConfig(
                                    CommonUtilKt.toSafeString("OK", "OK"),
                                    ButtonVariant.FILLED,
                                    true,
                                    null
                            )
                    );
                }
                break;
            }

            // LAMBDA (product list loaded)
            case 9: {
                String stmt2 = (String) this.owner;
                ProductPlanView view2 = (ProductPlanView) this.extra;
                ArrayList products = (ArrayList) error;
                Throwable t = (Throwable) result;

                // The product list must be non-null even when t reports an error.
                Intrinsics.checkNotNullParameter(products, "products");
                if (t == null) {
                    Iterator iter = products.iterator();

                    Intrinsics.checkNotNullExpressionValue(iter, "iterator(...)");
                    while (iter.hasNext()) {
                        Object element = iter.next();

                        Intrinsics.checkNotNullExpressionValue(element, "next(...)");
                        ProductInfo info = (ProductInfo) element;

                        // A SuspendBlock of kind 28 is launched for each product whose id equals
                        // the captured id. Duplicates launch more than once, and no match launches
                        // nothing.
                        if (info.productId.equals(stmt2)) {
                            ThreadLocal inRunBlocking2 = BlockingDispatcher.inRunBlocking;
                            SelectionScope.launchInScope(new SelectionScope(), new SuspendBlock(view2, info, null, 28));
                        }
                    }
                } else {
                    ThreadLocal inRunBlocking2 = BlockingDispatcher.inRunBlocking;
                    // On a loading error, kind 29 is launched with the throwable instead.
                    SelectionScope.launchInScope(new SelectionScope(), new SuspendBlock(view2, t, null, 29));
                }
                break;
            }

            // LAMBDA (PHPickerMomentsViewController)
            case 10: {
                AlertViewController alert2 = (AlertViewController) this.owner;
                ImageDecoder[] thumbnails = (ImageDecoder[]) this.extra;
                int current = (Integer) error;
                int total = (Integer) result;

                CoroutineScope sharedDispatcher = PHPickerMomentsViewController.sharedDispatcher;
                alert2.setMessage(current + " / " + total);
                // current is cast to float before dividing. For example, 3 of 10 shows "3 / 10"
                // and progress 0.3, where integer division would give 0.
                alert2.setProgress((float) current / total);

                // The bounds check skips the lookup when current reaches the array length.
                // Otherwise the decoder at index current is asked for its thumbnail if not yet
                // loaded.
                if (current < thumbnails.length) {
                    ImageDecoder decoder = thumbnails[current];
                    if (!decoder.isLoaded()) {
                        ImageDecoder.requestThumbnail(decoder, new ThumbnailCallback(decoder, alert2, 1));
                    }
                }
                break;
            }

            // LAMBDA (PHPickerMomentsViewController)
            case 11: {
                AlertViewController alert3 = (AlertViewController) this.owner;
                PHPickerMomentsViewController controller = (PHPickerMomentsViewController) this.extra;
                Throwable e = (Throwable) error;
                ArrayList importedSysAssets = (ArrayList) result;

                CoroutineScope sharedDispatcher = PHPickerMomentsViewController.sharedDispatcher;
                Intrinsics.checkNotNullParameter(importedSysAssets, "importedSysAssets");
                // The progress style is reset and the layout updated before the result content
                // replaces the progress display.
                alert3.setProgressStyle(0);
                alert3.updateLayout();

                if (e != null) {
                    alert3.setIcon(R.drawable.ic_error);
                    // FullSpaceException gets a localized storage message. Any other error shows
                    // its own message, and the error is then logged.
                    if (e instanceof FullSpaceException) {
                        alert3.setTitle(Localizer.localize("No enough space"));
                        alert3.setMessage(Localizer.localize("Please clean up your device storage and try again."));
                    } else {
                        alert3.setTitle(Localizer.localize("Failed"));
                        alert3.setMessage(e.getMessage());
                    }
                    alert3.addAction(
                            new ButtonConfig(
                                    ButtonStyle.Filled,
                                    Localizer.localize("OK"),
                                    new PickerButtonAction(controller, 2),
                                    12
                            )
                    );
                    com.google.android.gms.internal.measurement.t_2.u("SysAlbumFragment", e.getMessage(), 6, e);
                } else {
                    PromptMode[] placementModes = AdManager.placementModes;

                    // While prompts are enabled, each successful import decrements the stored
                    // prompt count by one.
                    if (AdManager.isPromptEnabled()) {
                        SharedPreferences prefs = AppPrefs.prefs;
                        PromptPrefs.setPromptCount(PromptPrefs.getPromptCount() - 1);
                    }

                    alert3.setIcon(R.drawable.ic_success);
                    alert3.setTitle(Localizer.localize("Done"));
                    alert3.setMessage(Localizer.localize("Do you want to delete the imported files from system photo library?"));

                    // Holder that lets the delete action reach its own button
                    ObjectRef sharedDeleteBtn = new kotlin.jvm.internal.Ref.ObjectRef();

                    ButtonConfig noBtn = new ButtonConfig(
                            Localizer.localize("No"),
                            ButtonVariant.FILLED,
                            true,
                            new PickerButtonAction(controller, 3)
                    );

                    // Delete action capturing the No button and the shared holder
                    AssetDeleteAction deleteAction = new AssetDeleteAction(alert3, importedSysAssets, noBtn, sharedDeleteBtn, controller);

                    ButtonConfig deleteBtn = new ButtonConfig(
                            Localizer.localize("Delete"),
                            ButtonVariant.DELETE,
                            false,
                            deleteAction
                    );

                    // Point the holder at the Delete button
                    sharedDeleteBtn.element = deleteBtn;
                    // Delete is added before No, which fixes their order in the alert.
                    alert3.addAction(deleteBtn);
                    alert3.addAction(noBtn);
                }
                break;
            }

            // LAMBDA (AlbumListFragment)
            default: {
                // Reached by caseId 8 and by any id without its own branch.
                AlbumListFragment owner3 = (AlbumListFragment) this.owner;
                DeferredAction deferredAction = (DeferredAction) this.extra;

                boolean isRoot = (Boolean) error;
                Throwable throwable = (Throwable) result;

                int defaultInt = AlbumListFragment.DEFAULT_INT;

                // The remote notice is considered only when there is no error, isRoot is false,
                // premium is active, and the notice preference is still false. In that case the
                // loader's MultiStepAction carries deferredAction and the break skips the direct
                // launch.
                if ((throwable == null) && (!isRoot)) {
                    CloudStatusUtility.instance.getClass();
                    if (CloudStatusUtility.isPremiumActive() && (!AppPrefs.prefs.getBoolean("SETTING_CHINA_NO_CLOUD_NOTICE", false))) {
                        RemoteJsonLoader loader = new RemoteJsonLoader(24);
                        loader.load("http://notice.example/notify/notify_chinanocloud.json", new MultiStepAction(loader, owner3, deferredAction, 2));
                        break;
                    }
                }

                ThreadLocal inRunBlocking2 = BlockingDispatcher.inRunBlocking;
                // Every other outcome launches deferredAction at once through a CoroutineTask of
                // kind 25.
                SelectionScope.launchInScope(new SelectionScope(), new CoroutineTask(deferredAction, null, 25));
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
