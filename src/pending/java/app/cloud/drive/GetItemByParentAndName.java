/*
 * Resolves a Dropbox path into a CloudItem and pushes the outcome into an EventSink instead of
 * returning it. The metadata request runs synchronously inside invoke. A not-found lookup emits
 * null, other lookup failures emit an error, and a found entry is checked against the wanted kind
 * before a CloudItem is built under the given parent. Each path ends in one emit or emitError,
 * except a metadata error whose tag is not PATH, which throws.
 */
package app.cloud.drive;

import cn.evnemex.pv.Cloud.Misc.CloudDriveError;

import kotlin.Unit;
import com.dropbox.core.v2.files.GetMetadataErrorException;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.DbxUserFilesRequests;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.Metadata;
import com.dropbox.core.v2.files.GetMetadataError;
import com.dropbox.core.v2.files.GetMetadataError.Tag;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import vault2.CloudItem;
import app.cloud.callbacks.IndexedState;
import app.ui3.CommonUtilKt;
import app.ui3.EventSink;

import java.util.Date;

/**
 * Looks up a Dropbox item by full path and emits it only if its kind matches wantFolder.
 */
public final class GetItemByParentAndName implements Function1 {
    /**
     * Supplies the client whose files requests perform the lookup.
     */
    public final DropboxCloudService service;
    public final String path;
    /**
     * true asks for a folder and false for a file; a mismatch is reported as a CloudDriveError
     * instead of an item.
     */
    public final boolean wantFolder;
    /**
     * Becomes the parent of the emitted CloudItem; it plays no part in building the lookup path.
     */
    public final CloudItem parent;

    public GetItemByParentAndName(DropboxCloudService dropboxCloudService, String str, boolean z, CloudItem cloudItem) {
        this.service = dropboxCloudService;
        this.path = str;
        this.wantFolder = z;
        this.parent = cloudItem;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Metadata metadata;
        EventSink eventSink = (EventSink) obj;
        // A null sink fails here, before any network call is made.
        Intrinsics.checkNotNullParameter(eventSink, "continuation");
        try {
            // Blocks the calling thread until Dropbox answers the metadata request.
            metadata = ((DbxUserFilesRequests) this.service.getClient().files).getMetadata(this.path);
            Intrinsics.checkNotNullExpressionValue(metadata, "getMetadata(...)");
        } catch (Throwable th) {
            if (th instanceof GetMetadataErrorException) {
                GetMetadataError metadataError = ((GetMetadataErrorException) th).errorValue;
                Tag metadataErrorTag = metadataError.tag();
                // Any error tag other than PATH throws IllegalStateException instead of reaching
                // the sink.
                if (metadataErrorTag != Tag.PATH) {
                    throw new IllegalStateException("Invalid tag: required Tag.PATH, but was Tag.".concat(metadataError.tag().name()));
                }
                // A missing path is not an error: null is emitted so the caller can create the
                // item.
                if (metadataError.getPathValue().tag() == com.dropbox.core.v2.files.LookupError.Tag.NOT_FOUND) {
                    eventSink.emit(null);
                    return Unit.INSTANCE;
                }
            }
            // Reached for exceptions that are not metadata errors, and for PATH errors other than
            // NOT_FOUND.
            eventSink.emitError(th);
            return Unit.INSTANCE;
        }
        boolean z = this.wantFolder;
        CloudItem cloudItem = this.parent;
        // Only file and folder metadata produce an item; any other Metadata subtype goes to the
        // unknown-type error.
        if (metadata instanceof FileMetadata) {
            if (z) {
                CommonUtilKt.logDebug("DropboxCloudService", "dropbox getItemByParentAndName Want folder but get file");
                eventSink.emitError(new CloudDriveError("Want folder but get file", 0));
            } else {
                IndexedState indexedState = IndexedState.SLOT_ZERO;
                FileMetadata fileMetadata = (FileMetadata) metadata;
                Date date = fileMetadata.getServerModified();
                String str = fileMetadata.getName();
                String str2 = fileMetadata.getId();
                Intrinsics.checkNotNullExpressionValue(str2, "getId(...)");
                // The file size from Dropbox is passed through unchanged.
                long j = fileMetadata.getSize();
                // Both date arguments get the server modification time, so the item's two
                // timestamps are equal; z is always false on this branch.
                eventSink.emit(new CloudItem(indexedState, z, date, date, str, str2, j, cloudItem, null, null));
            }
        } else if (metadata instanceof FolderMetadata) {
            if (z) {
                // Folders get null dates and a size of 0, because FolderMetadata carries neither a
                // modification time nor a size.
                IndexedState indexedState2 = IndexedState.SLOT_ZERO;
                Metadata folderMetadata = (FolderMetadata) metadata;
                String str3 = folderMetadata.getName();
                String str4 = folderMetadata.getPathDisplay();
                // A null display path throws here instead of producing an item without an id.
                Intrinsics.checkNotNull(str4);
                // Folders use their path as the item id, the same as in folder listings.
                eventSink.emit(new CloudItem(indexedState2, z, null, null, str3, str4, 0L, cloudItem, null, null));
            } else {
                CommonUtilKt.logDebug("DropboxCloudService", "dropbox getItemByParentAndName Want file but get folder");
                eventSink.emitError(new CloudDriveError("Want file but get folder", 0));
            }
        } else {
            CommonUtilKt.logDebug("DropboxCloudService", "dropbox getItemByParentAndName unknown type");
            eventSink.emitError(new CloudDriveError("unknown type", 0));
        }
        // Unit is returned on every path that does not throw; results travel only through the
        // sink.
        return Unit.INSTANCE;
    }
}
