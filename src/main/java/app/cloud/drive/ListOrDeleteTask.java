/*
 * Packs two unrelated deferred jobs into one Function1, picked by kind. The four Object fields are
 * cast back to the types each job needs. Kind 0, built by the constructor taking a cursor, fetches
 * one page of a Dropbox folder listing, turns its entries into CloudItems under a parent and emits
 * a ListResult with the cursor for the next page. Kind 1 is invoked with a ButtonConfig. It shows
 * delete progress, takes the selected entries out of the owner's duplicate groups, prunes groups
 * left with one entry and moves the taken assets into the album named by
 * AlbumType2.RecentlyDeleted.
 */
package app.cloud.drive;

import android.content.SharedPreferences;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import albumview.DuplicateRemoveSettingVc;
import albumview.SelectionCallback;
import kotlin.Unit;
import cn.evnemex.pv.PVApplication;
import kotlin.collections.CollectionsKt;
import com.dropbox.core.v2.files.FileMetadata;
import com.dropbox.core.v2.files.DbxUserFilesRequests;
import com.dropbox.core.v2.files.FolderMetadata;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import kotlin.jvm.functions.Function1;
import collection.adapter.GridIndexPath;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import listing.FolderListing;
import vault2.CloudItem;
import sorting.IndexComparator;
import app.startup.StartupProvider;
import app.cloud.callbacks.IndexedState;
import app.prefs.AppPrefs;
import app.ui.Divider;
import app.ui.VaultTaskContinuation;
import app.ui3.AppScope;
import app.ui3.CommonUtilKt;
import app.ui3.EventSink;
import app.vault.VaultBloc;
import app.vault2.AlbumType2;
import app.vault2.VaultAlbum;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class ListOrDeleteTask implements Function1 {
    /**
     * 0 runs the listing branch; every other value runs the delete branch.
     */
    public final int kind;
    public final Object primary;
    /**
     * For kind 0 this is the listing page limit. For kind 1 it is the number of items, shown as
     * the progress total.
     */
    public final int count;
    public final Object owner;
    public final Object payload;
    public final Object extra;

    /**
     * Sets kind 1. The groups list of duplicateRemoveSettingVc is edited in place when the task
     * runs.
     */
    public ListOrDeleteTask(AlertViewController alertViewController, int i, DuplicateRemoveSettingVc duplicateRemoveSettingVc, ArrayList arrayList, StartupProvider startupProvider) {
        this.kind = 1;
        this.primary = alertViewController;
        this.count = i;
        this.owner = duplicateRemoveSettingVc;
        this.payload = arrayList;
        this.extra = startupProvider;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                String cursor = (String) this.primary;
                DropboxCloudService dropboxCloudService = (DropboxCloudService) this.owner;
                CloudItem parent = (CloudItem) this.payload;
                ObjectRef pathRef = (ObjectRef) this.extra;
                EventSink eventSink = (EventSink) obj;
                Intrinsics.checkNotNullParameter(eventSink, "continuation");
                ListFolderResult listFolderResult;
                try {
                    // A non-null cursor continues a previous listing.
                    if (cursor != null) {
                        listFolderResult = ((DbxUserFilesRequests) dropboxCloudService.getClient().files()).listFolderContinue(cursor);
                        Intrinsics.checkNotNullExpressionValue(listFolderResult, "listFolderContinue(...)");
                    } else {
                        DbxUserFilesRequests files = dropboxCloudService.getClient().files();
                        Intrinsics.checkNotNullExpressionValue(files, "files(...)");
                        // Without a cursor, listing starts at the path currently held in pathRef,
                        // with count as the limit. The continue call above ignores both.
                        listFolderResult = FolderListing.listFolder(files, (String) pathRef.element, this.count);
                    }
                } catch (Throwable th) {
                    String message = CommonUtilKt.errorMessage(th);
                    com.google.android.gms.internal.measurement.t_2.v("dropbox list2 error ", message,
                            "DropboxCloudService", eventSink, th);
                    return Unit.INSTANCE;
                }
                ArrayList arrayList = new ArrayList();
                // A null next cursor marks the last page. A non-null one can be given to a new
                // task as its cursor to continue the listing.
                String nextCursor = listFolderResult.getHasMore() ? listFolderResult.getCursor() : null;
                for (Metadata metadata : (List<Metadata>) listFolderResult.getEntries()) {
                    String id;
                    Date date;
                    long size;
                    boolean isFolder;
                    if (metadata instanceof FolderMetadata) {
                        id = ((FolderMetadata) metadata).getId();
                        Intrinsics.checkNotNullExpressionValue(id, "getId(...)");
                        date = null;
                        size = 0L;
                        isFolder = true;
                    } else if (metadata instanceof FileMetadata) {
                        FileMetadata fileMetadata = (FileMetadata) metadata;
                        size = fileMetadata.getSize();
                        date = fileMetadata.getServerModified();
                        id = fileMetadata.getId();
                        Intrinsics.checkNotNullExpressionValue(id, "getId(...)");
                        isFolder = false;
                    } else {
                        date = null;
                        isFolder = false;
                        id = "";
                        size = 0L;
                    }
                    IndexedState indexedState = IndexedState.SLOT_ZERO;
                    String name = metadata.getName();
                    Intrinsics.checkNotNullExpressionValue(name, "getName(...)");
                    // Folders are keyed by their lower-case path instead of their id. checkNotNull
                    // throws if a folder has no such path.
                    if (isFolder) {
                        id = metadata.getPathLower();
                        Intrinsics.checkNotNull(id);
                    }
                    // The same date fills both date positions. It is the server-modified time for
                    // files and null otherwise.
                    arrayList.add(new CloudItem(indexedState, isFolder, date, date, name, id, size, parent, null, null));
                }
                eventSink.emit(new ListResult(nextCursor, arrayList));
                return Unit.INSTANCE;
            }
            default: {
                ArrayList arrayList = (ArrayList) this.payload;
                AlertViewController alertViewController = (AlertViewController) this.primary;
                StartupProvider startupProvider = (StartupProvider) this.extra;
                DuplicateRemoveSettingVc duplicateRemoveSettingVc = (DuplicateRemoveSettingVc) this.owner;
                int i = this.count;
                ButtonConfig buttonConfig = (ButtonConfig) obj;
                // Replaces the dialog's title and buttons with a progress display before any
                // deletion starts. For example, count 5 shows "0 / 5" at progress 0.
                alertViewController.setTitle(CommonUtilKt.toSafeString("Deleting ...", "Deleting ..."));
                alertViewController.clearActions();
                alertViewController.setSubtitle("0 / " + i);
                // This is float division, so a count of 0 gives NaN instead of throwing.
                alertViewController.setProgressValue((float) 0 / i);

                VaultTaskContinuation callback = new VaultTaskContinuation(alertViewController, duplicateRemoveSettingVc, startupProvider);
                final Divider divider = new Divider(alertViewController, 4);
                ArrayList arrayList2 = duplicateRemoveSettingVc.groups;
                // The order IndexComparator gives here decides which entries the removal pass
                // below hits, because each removal shifts later items in its group left.
                List<GridIndexPath> sorted = CollectionsKt.sortedWith(arrayList, new IndexComparator(16));
                ArrayList arrayList3 = new ArrayList();
                // Collects the selected entries before anything is removed, so each index path
                // still points at its original item. Paths outside the current groups are skipped.
                for (GridIndexPath gridIndexPath : sorted) {
                    int section = gridIndexPath.section;
                    int item = gridIndexPath.item;
                    if (section < CommonUtilKt.sizeOfList(arrayList2)) {
                        Object group = arrayList2.get(section);
                        Intrinsics.checkNotNullExpressionValue(group, "get(...)");
                        if (item < ((List) group).size()) {
                            arrayList3.add(((ArrayList) arrayList2.get(section)).get(item));
                        }
                    }
                }
                // Removes by position in the same order. The bounds check uses the shrinking group
                // sizes, so a path that falls past the end after earlier removals is skipped.
                for (GridIndexPath gridIndexPath2 : sorted) {
                    int section = gridIndexPath2.section;
                    int item = gridIndexPath2.item;
                    if (section < CommonUtilKt.sizeOfList(arrayList2)) {
                        Object group = arrayList2.get(section);
                        Intrinsics.checkNotNullExpressionValue(group, "get(...)");
                        if (item < ((List) group).size()) {
                            ((ArrayList) arrayList2.get(section)).remove(item);
                        }
                    }
                }
                // Drop groups that no longer hold more than one entry.
                for (int index = 0; index < CommonUtilKt.sizeOfList(arrayList2); index++) {
                    Object group = arrayList2.get(index);
                    Intrinsics.checkNotNullExpressionValue(group, "get(...)");
                    if (((ArrayList) group).size() <= 1) {
                        arrayList2.remove(index);
                        // Steps back so the group that slid into this index is checked too. For
                        // example, sizes [1, 3, 0] end as [3].
                        index--;
                    }
                }
                // Any throw from createAlbum is swallowed, so the lookup below runs whether or not
                // this call made the album.
                try {
                    VaultBloc vaultBloc = VaultBloc.INSTANCE;
                    String albumName = AlbumType2.RecentlyDeleted.displayName();
                    SharedPreferences sharedPreferences = AppPrefs.preferences;
                    VaultBloc.createAlbum(vaultBloc, albumName, PVApplication.flag, null);
                } catch (Throwable unused) {
                }
                VaultBloc vaultBloc2 = VaultBloc.INSTANCE;
                String albumName2 = AlbumType2.RecentlyDeleted.displayName();
                SharedPreferences sharedPreferences2 = AppPrefs.preferences;
                // checkNotNull below throws if the album still cannot be found.
                VaultAlbum album = VaultBloc.findAlbumByName(albumName2, null, PVApplication.flag);
                VaultBloc vaultBloc3 = AppScope.scope;
                Intrinsics.checkNotNull(album);
                SelectionCallback selectionCallback = new SelectionCallback(duplicateRemoveSettingVc, callback, 0);
                vaultBloc3.getClass();
                // The collected entries go to moveAssetsToAlbum with a Divider over the dialog and
                // a SelectionCallback. That callback wraps the owner and a VaultTaskContinuation
                // built from the same dialog and owner.
                VaultBloc.moveAssetsToAlbum(arrayList3, album, divider, selectionCallback);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Sets kind 0. A null cursor starts a new listing from pathRef; a non-null one continues an
     * earlier listing.
     */
    public ListOrDeleteTask(String cursor, DropboxCloudService dropboxCloudService, CloudItem cloudItem, ObjectRef pathRef, int limit) {
        this.kind = 0;
        this.primary = cursor;
        this.owner = dropboxCloudService;
        this.payload = cloudItem;
        this.extra = pathRef;
        this.count = limit;
    }
}
