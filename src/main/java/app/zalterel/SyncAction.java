/*
 * Puts three kinds of three-argument callbacks behind one Function3, picked by kind and fed the
 * two captured objects task and function. Kind 0 logs the server's start address, registers the
 * HTTP routes on the server's route holder and then forwards address, port and error to the
 * captured callback. Kind 4 turns save progress into an alert on an asset grid. Every other kind,
 * including 1 from the download constructor, turns downloaded image bytes into a coroutine launch.
 */
package app.zalterel;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import vault2.CloudItem;

import app.cloud.drive.MultiActionLambda;

import cloud.rallalin.IconDisplayCoroutine;
import cloud.rallalin.Cloud3rdDownloadTask;

import alert2.AlertViewController;
import app.ui2.AssetGridFragment;
import app.ui2.RefreshCallback;
import app.ui3.ThumbnailUtils;
import app.vault.SaveResult;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.SelectionScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import app.server.HttpMethod;
import app.data.DataReportClient;

import app.ui.CloudContext;
import app.ui.TaskContinuation;

import app.vault2.RepositoryHolder;

public final class SyncAction implements Function3 {
    /**
     * Selects the branch of invoke; task and function are cast to different types in each branch,
     * so they must match the kind.
     */
    public final int kind;
    public final Object task;
    public final Object function;

    public SyncAction(int kind, Object task, Object function) {
        this.kind = kind;
        this.task = task;
        this.function = function;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Unit unit;
        switch (this.kind) {
            case 0: {
                ZalteRelServer wifiServer = (ZalteRelServer) this.task;
                CloudContext callback = (CloudContext) this.function;
                // p1 is the address, p2 the port, which must be a non-null Integer because it is
                // unboxed, and p3 the start error or null.
                String address = (String) p1;
                Integer port = (Integer) p2;
                int portValue = port;
                Exception exception = (Exception) p3;
                CommonUtilKt.logDebug("PVWifiServer", "webServerDidStart url: " + address + ":" + portValue);
                RepositoryHolder firstServer = wifiServer.server;
                HttpMethod get = HttpMethod.GET;
                // Routes are added to wifiServer.server in this order whatever the exception is,
                // and all before the callback below, so the callback runs with the full route
                // table in place.
                firstServer.addRoute(new PhotoWifiRouteHandler(get, "/", 3));
                RepositoryHolder routes = wifiServer.server;
                HttpMethod options = HttpMethod.OPTIONS;
                routes.addRoute(new PhotoWifiRouteHandler(options, "/", 5));
                HttpMethod post = HttpMethod.POST;
                routes.addRoute(new PhotoWifiRouteHandler(post, "/getAlbumInfo", 6));
                routes.addRoute(new PhotoWifiRouteHandler(post, "/setAlbumSortOption", 7));
                routes.addRoute(new PhotoWifiRouteHandler(post, "/listAlbum", 8));
                routes.addRoute(new WifiRouteHandler(wifiServer, post, 11));
                routes.addRoute(new PhotoWifiRouteHandler(get, "/currentLanguage", 9));
                routes.addRoute(new WifiRouteHandler(wifiServer, post, 12));
                routes.addRoute(new WifiRouteHandler(wifiServer, post, 13));
                routes.addRoute(new WifiRouteHandler(wifiServer, post, 0));
                DataReportClient serverAction = new DataReportClient(27);
                routes.addRoute(new WifiRouteHandler(wifiServer, post, serverAction));
                routes.addRoute(new PhotoWifiRouteHandler(get, "/thumbnailFile", 0));
                routes.addRoute(new WifiRouteHandler(wifiServer, get, 2));
                routes.addRoute(new WifiRouteHandler(wifiServer, get, 3));
                routes.addRoute(new WifiRouteHandler(wifiServer, post, 4));
                routes.addRoute(new WifiRouteHandler(wifiServer, post, 5));
                routes.addRoute(new WifiRouteHandler(wifiServer, post, 6));
                routes.addRoute(new PhotoWifiRouteHandler(post, "/deleteAlbums", 1));
                routes.addRoute(new PhotoWifiRouteHandler(post, "/deleteAssets", 2));
                routes.addRoute(new WifiRouteHandler(wifiServer, post, 7));
                routes.addRoute(new WifiRouteHandler(wifiServer, post, 8));
                routes.addRoute(new WifiRouteHandler(wifiServer, post, 9));
                routes.addRoute(new WifiRouteHandler(wifiServer, post, 10));
                routes.addRoute(new PhotoWifiRouteHandler(get, "/logo.png", 4));
                // Passes the boxed port and the exception on unchanged, leaving the callback to
                // report a failed start.
                callback.invoke(address, port, exception);
                unit = Unit.INSTANCE;
                break;
            }
            case 4: {
                AlertViewController alertViewController = (AlertViewController) this.task;
                AssetGridFragment assetGridFragment = (AssetGridFragment) this.function;
                // p1 and p2 are the two counts handed to sendAlert, and p3 is the save result,
                // which must be non-null or checkNotNullParameter throws.
                int n = (Integer) p1;
                int n2 = (Integer) p2;
                SaveResult result = (SaveResult) p3;
                int n3 = AssetGridFragment.DEFAULT_MODE;
                Intrinsics.checkNotNullParameter(result, "result");
                // The alert is shown through the captured controller and gets a RefreshCallback
                // bound to the captured fragment.
                ThumbnailUtils.sendAlert(alertViewController, n, n2, 0, 0, result, null, null, null, new RefreshCallback(assetGridFragment, 2));
                unit = Unit.INSTANCE;
                break;
            }
            default: {
                // Reached for kind 1 and for any other kind not handled above.
                CloudItem cloudItem = (CloudItem) this.task;
                MultiActionLambda actionLambda = (MultiActionLambda) this.function;
                CloudItem item = (CloudItem) p1;
                byte[] imageData = (byte[]) p2;
                Throwable throwable = (Throwable) p3;
                // p1 must be non-null, yet the item passed on below is the cloudItem captured in
                // task.
                Intrinsics.checkNotNullParameter(item, "item");
                if (imageData != null) {
                    // BitmapFactory returns null for bytes it cannot decode, which leads to
                    // IconDisplayCoroutine with 1; missing bytes lead to the variant with 2
                    // instead.
                    Bitmap bitmap3 = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                    CroppedBitmap croppedBitmap2 = bitmap3 != null ? new CroppedBitmap(bitmap3) : null;
                    if (croppedBitmap2 != null) {
                        ThreadLocal runBlocking = BlockingDispatcher.inRunBlocking;
                        // A decoded image is wrapped in a CroppedBitmap and launched in a new
                        // SelectionScope together with the captured item and action.
                        SelectionScope.launchInScope(new SelectionScope(), new TaskContinuation(croppedBitmap2, cloudItem, actionLambda, null, 17));
                    } else {
                        ThreadLocal runBlocking = BlockingDispatcher.inRunBlocking;
                        SelectionScope.launchInScope(new SelectionScope(), new IconDisplayCoroutine(actionLambda, null, 1));
                    }
                } else {
                    ThreadLocal runBlocking = BlockingDispatcher.inRunBlocking;
                    SelectionScope.launchInScope(new SelectionScope(), new IconDisplayCoroutine(actionLambda, null, 2));
                }
                unit = Unit.INSTANCE;
                break;
            }
        }

        return unit;
    }

    /** Kind 4 as the delete task (TaskContinuation 14) reports each asset: (done, total, result). */
    public final Object report(Object done, Object total, Object result) {
        return invoke(done, total, result);
    }

    /**
     * Ignores taskCompleted and fixes kind to 1, which has no case of its own, so invoke takes the
     * default branch.
     */
    public SyncAction(Cloud3rdDownloadTask taskCompleted, CloudItem cloudItem, MultiActionLambda actionLambda) {
        this.kind = 1;
        this.task = cloudItem;
        this.function = actionLambda;
    }
}
