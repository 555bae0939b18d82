/*
 * Callback that LoadCloudItemCoroutine hands to CloudDriveService.handleResult, taking five
 * arguments of which the last is a failure. With no failure and a result user equal to the stored
 * userID, it builds a session. An upload session takes the records as they are. A download session
 * gets items rebuilt from the records and their chains of parent records. PurchaseTask is then
 * launched on that session. A different user makes it re-sync the drives and complete the dismiss
 * action with false.
 */
package cloud.rallalin;

import app.actions.DismissAction;
import renralix.PurchaseTask;
import vault2.CloudItem;
import app.cloud.callbacks.IndexedState;
import app.cloud.drive.CloudDriveService;
import app.cloud.CloudCompat;
import app.ui.TransitionFragment;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.SelectionScope;
import app.vault2.CloudLastTaskRecordV2;
import app.vault2.LoadTask;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

public final class FinishSyncAction implements kotlin.jvm.functions.Function5 {
    public final String userID;
    public final boolean upload;
    public final CloudDriveService cloudDriverService;
    public final List<CloudLastTaskRecordV2> records;
    public final IndexedState indexedState;
    public final TransitionFragment fragment;
    public final DismissAction dismissAction;

    public FinishSyncAction(String userID, boolean upload, CloudDriveService cloudDriverService, List<CloudLastTaskRecordV2> records, IndexedState indexedState, TransitionFragment fragment, DismissAction dismissAction) {
        this.userID = userID;
        this.upload = upload;
        this.cloudDriverService = cloudDriverService;
        this.records = records;
        this.indexedState = indexedState;
        this.fragment = fragment;
        this.dismissAction = dismissAction;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third, Object fourth, Object failure) {
        // Only the second, third and fifth arguments are read; the first is ignored.
        String secondValue = (String) second;
        String resultUserID = (String) third;
        // A non-null failure skips everything, returning Unit without building a session or
        // completing the dismiss action.
        if ((Throwable) failure == null) {
            String userID = this.userID;
            boolean sameUser = kotlin.jvm.internal.Intrinsics.areEqual(userID, resultUserID);
            boolean upload = this.upload;
            IndexedState indexedState = this.indexedState;
            DismissAction dismissAction = this.dismissAction;
            // Example: stored "u1" with result "u1" builds a session, while a result of "u2" or
            // null goes to the re-sync path further down; areEqual also treats two nulls as equal.
            if (sameUser) {
                CloudDriveService service = this.cloudDriverService;
                Collection<CloudLastTaskRecordV2> records = this.records;
                Cloud3rdTaskSession2 session;
                if (upload) {
                    session = new Cloud3rdUploadTaskSession(service, userID, records);
                } else {
                    // Each check throws at once, naming the parameter, if the service or the
                    // userID is null.
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(service, "cloudDriverService");
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(userID, "userID");
                    Cloud3rdTaskSession downloadSession = new Cloud3rdTaskSession(service, userID, true);
                    session = downloadSession;
                    ArrayList list = new ArrayList<>();
                    for (CloudLastTaskRecordV2 record : records) {
                        String fileID = record.fileId;
                        String name = record.name;
                        Long size = record.size;
                        // Records missing an id, a name or a size are skipped, so the item list
                        // can be shorter than the records, or empty.
                        if (fileID != null && name != null && size != null) {
                            kotlin.jvm.internal.Ref.ObjectRef parentRef = new kotlin.jvm.internal.Ref.ObjectRef();
                            // Blocks until LoadTask fills parentRef, which the loop below treats
                            // as this record's parent.
                            CommonUtilKt.runBlockingOnMain(BlockingDispatcher.SYNC_DISPATCHER, new LoadTask(record, parentRef, 0));
                            CloudLastTaskRecordV2 parent = (CloudLastTaskRecordV2) parentRef.element;
                            // Collect the parent records, root first, to rebuild the folder chain.
                            ArrayList ancestors = new ArrayList<>();
                            kotlin.jvm.internal.Ref.ObjectRef nextRef;
                            // The walk stops at the first parent that is missing or lacks an id or
                            // a name. Each step inserts at index 0, so a chain record → B → A ends
                            // as [A, B].
                            for (; parent != null && parent.fileId != null && parent.name != null; parent = (CloudLastTaskRecordV2) nextRef.element) {
                                ancestors.add(0, parent);
                                // A fresh holder on each step means a lookup that sets nothing
                                // leaves null and ends the loop, instead of reusing the previous
                                // parent.
                                nextRef = new kotlin.jvm.internal.Ref.ObjectRef();
                                CommonUtilKt.runBlockingOnMain(BlockingDispatcher.SYNC_DISPATCHER, new LoadTask(parent, nextRef, 0));
                            }

                            Iterator iterator = ancestors.iterator();
                            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
                            CloudItem parentItem = null;
                            // Builds folder items from the root down, each one taking the previous
                            // folder as its parent. parentItem ends as the innermost folder. With
                            // no ancestors it stays null, so the file gets no parent item.
                            while (iterator.hasNext()) {
                                Object next = iterator.next();
                                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                                CloudLastTaskRecordV2 ancestor = (CloudLastTaskRecordV2) next;
                                IndexedState folderStatus = service.getSyncStatus();
                                String ancestorName = ancestor.name;
                                // These checks cannot fail, because the loop above only added
                                // ancestors with a non-null name and fileId.
                                kotlin.jvm.internal.Intrinsics.checkNotNull(ancestorName);
                                String ancestorFileID = ancestor.fileId;
                                kotlin.jvm.internal.Intrinsics.checkNotNull(ancestorFileID);
                                // Folder items are flagged true and have no dates and a size of 0.
                                parentItem = new CloudItem(folderStatus, true, null, null, ancestorName, ancestorFileID, 0L, parentItem, null, null);
                            }

                            IndexedState syncStatus = service.getSyncStatus();
                            Date createDate = record.creationDate;
                            Date modifyDate = record.modifiedDate;
                            long longValue = size;
                            String hash = record.thumbnailLink;
                            // The file item is flagged false and carries the record's dates, its
                            // size and its thumbnailLink, placed under the innermost folder.
                            list.add(new CloudItem(syncStatus, false, createDate, modifyDate, name, fileID, longValue, parentItem, null, hash));
                        }
                    }
                    // The session receives the whole list, which is empty if every record was
                    // skipped.
                    downloadSession.setItems(list);
                }

                ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
                SelectionScope scope = new SelectionScope();
                TransitionFragment fragment = this.fragment;
                // Both kinds of session reach PurchaseTask, together with the indexed state, the
                // user, the second argument, the fragment and the dismiss action. launchInScope
                // starts it in a new SelectionScope.
                SelectionScope.launchInScope(scope, new PurchaseTask(session, indexedState, userID, secondValue, fragment, dismissAction, null, 1));
                return kotlin.Unit.INSTANCE;
            }

            // Result for another user: re-syncs the drives with the stored userID and upload flag,
            // then completes the dismiss action with false through ReportFalseCoroutine kind 0.
            CloudCompat.syncCloudDrivers(AppScope.scope, indexedState, userID, upload);
            ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
            SelectionScope.launchInScope(new SelectionScope(), new ReportFalseCoroutine(dismissAction, null, 0));
        }
        return kotlin.Unit.INSTANCE;
    }
}
