// app.prirezo.CoroutineTask's kinds that nothing in the program creates (2, 5, 6, 7, 17, 18, 19):
// no caller passes these ints (Java `new CoroutineTask(..)`, Kotlin `CoroutineTask(..)`, nor through
// a name repointed to it; the created kinds are 0, 1, 3, 4, 8, 9, 11-16, 20-22, 26-29). Their switch
// branches (the asset viewer, the folder settings, tag settings and the moments picker of another
// version) are moved here unchanged from CoroutineTask.java with the imports the rest no longer
// uses. Nothing creates them; this file stays out of the build (see the README). Kind 1 (the cover
// picker's pick) is back in CoroutineTask: app.ui2.AssetGridFragment creates it for a tap in a picker.
package app.prirezo;

import app.albums.AssetPagerController;
import app.albums.ControllerTask;
import kotlin.collections.CollectionsKt;
import app.folders.FolderNameController;
import app.folders.FolderOption;
import app.folders.FolderSaveCoroutine;
import app.folders.FolderSettingsController;
import app.model2.TagItem;
import app.model2.TagSettingsFragment;
import app.model2.TagSyncTask;
import app.evnemex.picker.PHPickerMomentsViewController;
import app.selection.PickerResult;
import app.viewer.VaultAssetViewerController;
import cn.evnemex.pv.pvbloc.AlbumNameError;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;
import alert2.AlertViewController;
import app.ui2.BaseViewController;
import app.ui3.BlockingDispatcher;
import app.vault2.VaultAsset;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;

public final class CoroutineTaskUncalledCases {
    public final int kind;
    public final Object first;
    public final Object second;

    public CoroutineTaskUncalledCases(int kind, Object first, Object second) { this.kind = kind; this.first = first; this.second = second; }

    public final Object invoke() {
            switch (this.kind) {
                case 2: {
                    VaultAsset asset = (VaultAsset) this.first;
                    AssetDetailController controller = (AssetDetailController) this.second;
                    // A null asset does nothing. Otherwise a single-asset viewer is opened with
                    // its action buttons hidden.
                    if (asset != null) {
                        AssetPagerController pager = new VaultAssetViewerController(CollectionsKt.listOf(asset));
                        pager.showsActions = false;
                        BaseViewController.presentWithDefaults(controller, pager, new ControllerTask(controller, 14), 60);
                    }
                    return Unit.INSTANCE;
                }
                case 5: {
                    FolderSettingsController controller = (FolderSettingsController) this.first;
                    AlertViewController alert = (AlertViewController) this.second;
                    FolderSaveCoroutine block = new FolderSaveCoroutine(controller, alert, null);
                    // Inlined coroutine launch: the block runs on the default dispatcher unless the context has an interceptor.
                    CoroutineStart start = CoroutineStart.DEFAULT;
                    kotlin.coroutines.EmptyCoroutineContext empty = kotlin.coroutines.EmptyCoroutineContext.INSTANCE;
                    kotlin.coroutines.CoroutineContext context = kotlinx.coroutines.GlobalScope.INSTANCE.getCoroutineContext().plus(empty);
                    kotlinx.coroutines.CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
                    // The default dispatcher is added only when the context has no continuation
                    // interceptor and is not already that dispatcher. This keeps any interceptor
                    // the context already carries.
                    if (context != defaultDispatcher && context.get(kotlin.coroutines.ContinuationInterceptor.Key) == null) {
                        context = context.plus(defaultDispatcher);
                    }
                    Job coroutine;
                    // A LAZY start gets a coroutine that waits for an explicit start. With
                    // DEFAULT, as used here, the block is started right away.
                    if (start == CoroutineStart.LAZY) {
                        coroutine = BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, context, start, block);
                    } else {
                        coroutine = BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, context, start, block);
                    }
                    return Unit.INSTANCE;
                }
                case 6: {
                    FolderSettingsController controller = (FolderSettingsController) this.first;
                    Ref.ObjectRef selection = (Ref.ObjectRef) this.second;
                    controller.applyOption((FolderOption) selection.element);
                    return Unit.INSTANCE;
                }
                case 7: {
                    FolderNameController controller = (FolderNameController) this.first;
                    String message = ((AlbumNameError) this.second).getMessage();
                    // This throws if the error has no message, because the alert needs text to
                    // show. The alert closes itself after 1500 ms.
                    Intrinsics.checkNotNull(message);
                    AlertViewController alert = new AlertViewController(message, null, 2);
                    alert.show(controller, null);
                    AlertViewController.dismissAfter(alert, 1500, null, 4);
                    return Unit.INSTANCE;
                }
                case 17:
                    ((TagSettingsFragment) this.first).addTag((String) this.second);
                    return Unit.INSTANCE;
                case 18: {
                    TagSettingsFragment fragment = (TagSettingsFragment) this.first;
                    TagItem tag = (TagItem) this.second;
                    BuildersKt.launch(BlockingDispatcher.main, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new TagSyncTask(fragment, tag, null, 1));
                    return Unit.INSTANCE;
                }
                case 19: {
                    PHPickerMomentsViewController picker = (PHPickerMomentsViewController) this.first;
                    PickerResult result = (PickerResult) this.second;
                    // A result that arrives after the picker is no longer active is dropped.
                    if (picker.isActive) {
                        picker.handleResult(result);
                    }
                    return Unit.INSTANCE;
                }
            }
        return null;
    }
}
