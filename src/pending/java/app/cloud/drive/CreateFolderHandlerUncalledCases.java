package app.cloud.drive;
import app.ui.AlbumListTask;
import app.ui.AsyncUtils;
import app.ui3.CommonUtilKt;
import app.ui3.HttpResult;
import app.ui3.JsonValue;
import app.ui3.ScopeLauncher;
import app.ui3.ThreadContextHolder;
import cn.evnemex.pv.Cloud.Misc.CloudDriveError;
import app.cloud.callbacks.IndexedState;
import vault2.CloudItem;
import vault2.IsoDateParser;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import java.util.Date;

// CreateFolderHandler's kind 1 (OneDrive's create-folder reply) and the constructor that picks it: nothing in the
// program creates it (the OneDrive client makes its folders itself). The lines stand here unchanged; this file
// stays out of the build.
// Only the constructor's name is changed, to this class's, so that it sets the fields, declared as in CreateFolderHandler.
final class CreateFolderHandlerUncalledCases {
    public final int kind;
    public final String folderName;
    public final CloudItem parent;
    public final Function2 callback;

    public final Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        final Function2 callback0 = this.callback;
        String folderName0 = this.folderName;
        switch (this.kind) {
            default:
                HttpResult httpResponse1 = (HttpResult) object;
                Intrinsics.checkNotNullParameter(httpResponse1, "response");
                Throwable error2 = httpResponse1.error;
                CloudItem parent0 = this.parent;
                if (error2 != null) {
                    String parentName0 = parent0 != null ? parent0.name : null;
                    CommonUtilKt.logDebug("OneDriveCloudDriveService", AsyncUtils.concatStrings("onedriver createFolder folderName:", folderName0, " parentFolder:", parentName0, " error:").append(error2).toString());
                    callback0.invoke(null, error2);
                } else {
                    try {
                        JsonValue empty = JsonValue.EMPTY;
                        byte[] data = httpResponse1.body;
                        // A missing body throws here and is caught below, so it is reported as
                        // Invalid response.
                        Intrinsics.checkNotNull(data);
                        JsonValue owner = new JsonValue(data);
                        String folderName1 = owner.getChild("name").toStringOrEmpty();
                        String itemId0 = owner.getChild("id").toStringOrEmpty();
                        long size0 = owner.getChild("size").toLong();
                        String modifiedTimestamp = owner.getChild("lastModifiedDateTime").toStringOrEmpty();
                        String createdTimestamp = owner.getChild("createdDateTime").toStringOrEmpty();
                        Date modifiedAt1 = DateUtils.parse(modifiedTimestamp);
                        Date createdAt1 = DateUtils.parse(createdTimestamp);
                        // The item is always marked as a folder, whatever the response says.
                        CloudItem item2 = new CloudItem(IndexedState.SLOT_THREE, true, createdAt1, modifiedAt1, folderName1, itemId0, size0, parent0, (String) null, (String) null);
                        callback0.invoke(item2, null);
                    } catch (Throwable err3) {
                        String folderName2 = folderName0;
                        String name0 = parent0 != null ? parent0.name : null;
                        CommonUtilKt.logDebug("OneDriveCloudDriveService", AsyncUtils.concatStrings("onedriver createFolder json folderName:", folderName2, " parentFolder:", name0, " error:").append(CommonUtilKt.describeThrowable(err3)).toString());
                        callback0.invoke(null, new CloudDriveError("Invalid response", 0));
                    }
                }
                return unit;
        }
    }


    /**
     * dateUtils is used only to select kind 1 and is not stored.
     */
    public CreateFolderHandlerUncalledCases(String folderId, CloudItem mediaItem, Function2 callback, DateUtils dateUtils) {
        this.kind = 1;
        this.folderName = folderId;
        this.parent = mediaItem;
        this.callback = callback;
    }
}
