/*
 * SyncAction is a three-argument callback whose kind decides how the captured task and function
 * are cast and used. Kind 2 takes a login result, a string and a throwable: with no throwable it
 * stores a new TokenStore built from the string on the Box service and emits 0, otherwise it logs
 * and emits a CloudDriveError. Kind 3 launches a NearDropTask with the received image bytes in a
 * new SelectionScope. The default branch registers nine routes on the reporter's server when no
 * exception arrived, then always passes the three arguments on to the wrapped callback.
 */
package app.zalterel;

import alert2.AlertViewController;
import app.auth.TokenStore;
import app.cells.ExistingItemCell;
import app.cloud.drive.BoxCloudService;
import app.cloud.drive.LoginResult;
import app.cloud.ui.NearDropTask;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import app.ui3.EventSink;
import app.ui3.ThumbnailUtils;
import app.ui2.AssetGridFragment;
import app.ui2.RefreshCallback;
import app.garvito.ControlRouteHandler;
import app.garvito.FileRequestHandler;
import transfer.ProgressReporter;
import app.vault.SaveResult;
import vault2.CloudItem;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.SelectionScope;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import app.vault2.RepositoryHolder;

// SyncAction's kinds that nothing in the program creates: 2 (Box token refresh; its only creator stands in
// app/ui/ActionLambda2UncalledCases), 3 (cloud thumbnail into an ExistingItemCell; its creator stands in
// app/cloud/ui/NearDropTaskUncalledCases) and the default kind (the
// Nearby Drop sender's server-start callback on transfer.ProgressReporter's routes; no creator). The
// program makes kinds 0 (Wi-Fi Sync server start, ZalteRelFragment) and 1 (Cloud3rdDownloadTask).
// The lines stand here as they were, unchanged, in a class of the same name; this file stays out of the build.
final class SyncActionUncalledCases {
public final class SyncAction implements Function3 {
    /**
     * Only 2 and 3 have their own cases, so kinds 0 and 1 also run the default branch.
     */
    public final int kind;
    public final Object task;
    public final Object function;

    /**
     * Nothing is checked here, so a kind paired with the wrong task or function types only fails
     * later, as a ClassCastException in invoke.
     */
    public SyncAction(int kind, Object task, Object function) {
        this.kind = kind;
        this.task = task;
        this.function = function;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Unit unit;
        switch (this.kind) {
            case 2: {
                BoxCloudService boxCloudService = (BoxCloudService) this.task;
                EventSink eventSink = (EventSink) this.function;
                LoginResult loginResult = (LoginResult) p1;
                String nameAndPath = (String) p2;
                Throwable throwable = (Throwable) p3;
                // Success is signalled only by a null throwable.
                if (throwable == null) {
                    // Even on success a null string throws here, before the service's tokens are
                    // replaced.
                    Intrinsics.checkNotNull(nameAndPath);
                    boxCloudService.tokens = new TokenStore(nameAndPath);
                    eventSink.emit(0);
                } else {
                    CommonUtilKt.logDebug("BoxCloudService", "Box tryRefreshToken fail");
                    eventSink.emitError(new CloudDriveError("Box tryRefreshToken fail", 0));
                }
                unit = Unit.INSTANCE;
                break;
            }
            case 3: {
                CloudItem cloudItem = (CloudItem) this.task;
                ExistingItemCell itemCell = (ExistingItemCell) this.function;
                CloudItem cloudItem2 = (CloudItem) p1;
                byte[] imageData = (byte[]) p2;
                Throwable throwable = (Throwable) p3;
                ThreadLocal runBlocking = BlockingDispatcher.inRunBlocking;
                // A fresh SelectionScope is created on every call.
                SelectionScope.launchInScope(new SelectionScope(), new NearDropTask(cloudItem, itemCell, imageData, null, 2));
                unit = Unit.INSTANCE;
                break;
            }
            default: {
                ProgressReporter reporter = (ProgressReporter) this.task;
                Function3 function3 = (Function3) this.function;
                String string2 = (String) p1;
                Integer port = (Integer) p2;
                Exception exception = (Exception) p3;
                // Routes are added only on success, but the wrapped callback below runs either way
                // and receives the exception.
                if (exception == null) {
                    // The server must be a RepositoryHolder, or the cast fails before any route is
                    // added.
                    RepositoryHolder repositoryHolder = (RepositoryHolder) reporter.server;
                    repositoryHolder.addRoute((FileRequestHandler) reporter.fileRoute);
                    repositoryHolder.addRoute((PhotoWifiRouteHandler) reporter.firstPathRoute);
                    repositoryHolder.addRoute((PhotoWifiRouteHandler) reporter.secondPathRoute);
                    repositoryHolder.addRoute((ControlRouteHandler) reporter.firstControlRoute);
                    repositoryHolder.addRoute((ControlRouteHandler) reporter.secondControlRoute);
                    repositoryHolder.addRoute((PhotoWifiRouteHandler) reporter.thirdPathRoute);
                    repositoryHolder.addRoute((PhotoWifiRouteHandler) reporter.fourthPathRoute);
                    repositoryHolder.addRoute((PhotoWifiRouteHandler) reporter.fifthPathRoute);
                    repositoryHolder.addRoute((ControlRouteHandler) reporter.thirdControlRoute);
                }
                // Because this call comes after the routes are registered, the callback can rely
                // on all nine routes being present whenever the exception is null.
                function3.invoke(string2, port, exception);
                unit = Unit.INSTANCE;
                break;
            }
        }
        // Every branch sets unit to Unit.INSTANCE, so invoke never returns null.
        return unit;
    }
}
}
