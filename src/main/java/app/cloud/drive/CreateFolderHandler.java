/*
 * Turns the response to a folder-creation request into a call on a Function2 callback, delivered
 * each time by launching a task on a new SelectionScope. A request error launches an AlbumListTask
 * with the response. A success whose metadata has an id launches a ForwardingSuspendLambda with
 * the new folder as a CloudItem, and metadata without an id launches an AlbumListTask with that
 * metadata. folderName is used only in log lines.
 */
package app.cloud.drive;

import app.ui.AlbumListTask;
import app.ui.AsyncUtils;
import app.ui3.CommonUtilKt;
import app.ui3.HttpResult;
import app.ui3.JsonValue;
import app.ui3.SelectionScope;
import app.ui3.BlockingDispatcher;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import app.cloud.callbacks.IndexedState;
import vault2.CloudItem;
import vault2.IsoDateParser;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

import java.util.Date;

public final class CreateFolderHandler implements Function1 {

    /**
     * Always 0 with the one constructor, so only the case 0 branch runs.
     */
    public final int kind;

    public final String folderName;

    public final CloudItem parent;

    public final Function2 callback;

    /**
     * The first argument, named folderId, is stored as folderName.
     */
    public CreateFolderHandler(String folderId, CloudItem mediaItem, Function2 callback) {
        this.kind = 0;
        this.parent = mediaItem;
        this.folderName = folderId;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        final Function2 callback0 = this.callback;
        String folderName0 = this.folderName;
        switch (this.kind) {
            case 0:
                HttpResult httpResponse0 = (HttpResult) object;
                Intrinsics.checkNotNullParameter(httpResponse0, "response");
                Throwable error0 = httpResponse0.error;
                if (error0 != null) {
                    CommonUtilKt.logDebug("BoxCloudService", "box createFolder folderName " + folderName0 + " error " + error0);
                    ThreadLocal threadLocal0 = BlockingDispatcher.threadLocal;
                    SelectionScope.launch(new SelectionScope(), new AlbumListTask(callback0, httpResponse0, null, 24));
                } else {
                    JsonValue metadata0 = httpResponse0.metadata;
                    // Throws if a response with no error carries no metadata.
                    Intrinsics.checkNotNull(metadata0);
                    String childId0 = metadata0.getChild("id").toStringOrNull();
                    if (childId0 != null) {
                        // No try here, so a throw from IsoDateParser.parse leaves invoke instead
                        // of yielding a null date.
                        Date createdAt0 = IsoDateParser.parse(metadata0.getChild("created_at").toStringOrEmpty());
                        Date modifiedAt0 = IsoDateParser.parse(metadata0.getChild("modified_at").toStringOrEmpty());
                        // The folder flag is set to true without reading the type field, and
                        // parent comes from the constructor.
                        CloudItem folderItem = new CloudItem(IndexedState.SLOT_ONE, true, createdAt0, modifiedAt0, metadata0.getChild("name").toStringOrEmpty(), metadata0.getChild("id").toStringOrEmpty(), metadata0.getChild("size").toLong(), this.parent, (String) null, (String) null);
                        ThreadLocal threadLocal1 = BlockingDispatcher.threadLocal;
                        SelectionScope.launch(new SelectionScope(), new ForwardingSuspendLambda(callback0, folderItem, null, 0));
                    } else {
                        JsonValue err = metadata0;
                        CommonUtilKt.logDebug("BoxCloudService", "box createFolder folderName " + folderName0 + " error " + err.getValue().toString());
                        ThreadLocal threadLocal2 = BlockingDispatcher.threadLocal;
                        // The metadata itself, not the response, is handed on here, with 23 rather
                        // than the 24 used for request errors.
                        SelectionScope.launch(new SelectionScope(), new AlbumListTask(callback0, err, null, 23));
                    }
                }
                return unit;
        }
        return unit;
    }
}
