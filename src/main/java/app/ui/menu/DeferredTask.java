/*
 * Packs several deferred actions into one Function0, chosen by kind, over six untyped slots whose
 * meaning changes per kind. Each constructor fills the slots in its own order, and invoke casts
 * them back. Kind 0 launches a cloud job, kind 1 reads the first cloud task record into shared
 * refs, kinds 2 and 3 delete albums with different notifier codes, and any other kind steps
 * through a list of selected tasks. Every branch returns Unit.
 */
package app.ui.menu;

import alert2.AlertViewController;
import alert2.ButtonConfig;

import app.album2.AlbumDetailFragment;
import app.album2.ListItemForwarder;
import app.album2.MoveResultNotifier;
import app.cloud.callbacks.IndexedState;
import app.cloud.drive.CloudDriveService;
import app.editor2.ViewUtils;
import app.jobs.BranchedSuspendAction;
import app.settings.SettingsViewController;
import app.ui2.AssetGridFragment;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.FontStateFlow;
import app.ui3.SelectionScope;
import app.vault2.CloudLastTaskRecordV2;
import app.vault2.VaultAlbum;

import com.google.android.gms.internal.ads.RawQueryBuilder;

import java.io.Serializable;
import java.util.List;
import java.util.Set;

public final class DeferredTask implements kotlin.jvm.functions.Function0 {

   public final Object context;

   public final Object items;

   public final Object query;

   public final Object target;

   public final Serializable result;

   public final Object extra;

   // Selects which of the actions in h() this task runs.
   public final int kind;

   /**
    * Used for kinds 2 and 3. context holds the attribute list, items the task set, target the
    * filter list, result the album, query the dialog and extra the fragment.
    */
   public DeferredTask(List context, Set items, List target, app.vault2.VaultAlbum result, AlertViewController query, AssetGridFragment extra, int kind) {
      super();

      this.kind = kind;

      this.context = context;
      this.items = items;
      this.target = target;
      this.result = result;
      this.query = query;
      this.extra = extra;
   }

   public DeferredTask(kotlin.jvm.internal.Ref.IntRef context, List items, AlertViewController query, ButtonConfig target, kotlin.jvm.internal.Ref.ObjectRef result, app.vault2.VaultAlbum extra) {
      super();

      // Always kind 4, which invoke handles in its default branch.
      this.kind = 4;

      this.context = context;
      this.items = items;
      this.query = query;
      this.target = target;
      this.result = result;
      this.extra = extra;
   }

   /**
    * Generic form that CloudActionItem uses to build kind 0. The slot order must match the casts
    * in that branch.
    */
   public DeferredTask(Object context, Object query, Object items, Serializable target, Serializable result, Serializable extra, int kind) {
      super();

      this.kind = kind;

      this.items = items;
      this.target = target;
      this.result = result;
      this.extra = extra;
      this.query = query;
      this.context = context;
   }

   @Override
   public final Object invoke() {

      int kind = this.kind;
      boolean result;
      switch (kind) {
         case 0: {
            final var service = (CloudDriveService) context;
            final var dialog = (AlertViewController) query;
            final var host = (SettingsViewController) items;
            final var cloudDriveType = (IndexedState) target;
            final var userLogin = (String) this.result;
            final var userID = (String) extra;
            // The job is launched through FontStateFlow on the sync dispatcher; this task only
            // launches it and then returns.
            FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new ConstraintResult(service, dialog, host, cloudDriveType, userLogin, userID, null));
            break;
         }
         case 1: {
            final var dbList = (kotlin.jvm.internal.Ref.ObjectRef) context;
            final var query = (app.vault2.VaultDao) this.query;
            final var rawQuery = (RawQueryBuilder) items;
            final var isSecret = (kotlin.jvm.internal.Ref.ObjectRef) target;
            final var requestValue = (kotlin.jvm.internal.Ref.ObjectRef) this.result;
            final var userId = (kotlin.jvm.internal.Ref.ObjectRef) extra;
            try {
               // The refs are written for the caller to read afterwards. An empty list leaves
               // isSecret, requestValue and userId untouched.
               dbList.element = query.queryByClass(CloudLastTaskRecordV2.class, rawQuery);
               if (((List) dbList.element).size() > 0) {
                  result = false;
                  // Only the first record is read. A first record with an assetId sets isSecret to
                  // true; one without an assetId sets it to false.
                  if (((CloudLastTaskRecordV2) ((List) dbList.element).get(0)).assetId != null) {
                     result = true;
                  }
                  isSecret.element = Boolean.valueOf(result);
                  requestValue.element = new IndexedState(((CloudLastTaskRecordV2) ((List) dbList.element).get(0)).cloudType);
                  userId.element = ((CloudLastTaskRecordV2) ((List) dbList.element).get(0)).userId;
               }
            } catch (Throwable error) {
               // Any failure, including a failed cast of the list, is logged under VaultRepo and
               // swallowed, so the refs keep whatever they already held. dbList may already hold
               // the query result at that point.
               ViewUtils.logMessage("DBManager: getAllLastCloudRecordOneType error = ", CommonUtilKt.describeThrowable(error), "VaultRepo");
            }
            break;
         }
         case 2: {
            final var attributes = (List) context;
            final var tasks = (Set) items;
            final var filters = (List) target;
            final var query = (VaultAlbum) this.result;
            final var dialog = (AlertViewController) this.query;
            final var viewModel = (AlbumDetailFragment) extra;
            // Kinds 2 and 3 make the same delete call and differ only in the MoveResultNotifier
            // code, 0 or 1.
            AppScope.scope.deleteAlbums(attributes, true, tasks, filters, query.flag, new MoveResultNotifier(dialog, viewModel, 0));
            break;
         }
         case 3: {
            final var attributes = (List) context;
            final var tasks = (Set) items;
            final var filters = (List) target;
            final var query = (VaultAlbum) this.result;
            final var dialog = (AlertViewController) this.query;
            final var viewModel = (AlbumDetailFragment) extra;
            AppScope.scope.deleteAlbums(attributes, true, tasks, filters, query.flag, new MoveResultNotifier(dialog, viewModel, 1));
            break;
         }
         default: {
            final var i = (kotlin.jvm.internal.Ref.IntRef) context;
            final var selectedTasks = (List) items;
            final var dialog = (AlertViewController) query;
            final var filter = (ButtonConfig) target;
            final var tasks = (kotlin.jvm.internal.Ref.ObjectRef) this.result;
            final var album = (VaultAlbum) extra;

            // i is a shared index into selectedTasks. With three tasks, i = 3 runs the finishing
            // action, while i = 1 forwards to ListItemForwarder with the same refs.
            if (i.element >= selectedTasks.size()) {
               final var scope = BlockingDispatcher.inRunBlocking;

               final var boundScope = new SelectionScope();
               final var action = filter;
               // The finishing action pairs the dialog with the filter button config and runs in a
               // fresh SelectionScope.
               final var dispatcherAction = new BranchedSuspendAction(dialog, action, null, 12);
               SelectionScope.launchInScope(boundScope, dispatcherAction);
            } else {
               FontStateFlow.launchWithStart(BlockingDispatcher.SYNC_DISPATCHER, new ListItemForwarder(tasks, selectedTasks, i, album, null, 5));
            }
            break;
         }
      }
      return kotlin.Unit.INSTANCE;
   }
}
