/*
 * Wraps a backup-download prompt in a two-argument coroutine body. Its single step dismisses the
 * given alert and hands it a BackupDownloadTask built from the stored values. invoke makes a fresh
 * copy through create and runs it with Unit, so each launch starts from the same captured fields.
 */
package app.ui.menu;

import alert2.AlertViewController;

import app.cloud.callbacks.IndexedState;
import app.cloud.drive.CloudDriveService;
import app.settings.SettingsViewController;

import java.util.List;

public final class BackupDownloadCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

   public final AlertViewController dialog;

   public final String path;

   public final String name;

   public final IndexedState backupRecord;

   public final boolean flag;

   public final CloudDriveService database;

   public final SettingsViewController host;

   public final List items;

   public BackupDownloadCoroutine(AlertViewController dialog, boolean flag, SettingsViewController host, IndexedState backupRecord, String userLogin, CloudDriveService database, String backupName, List items, kotlin.coroutines.Continuation completion) {
      // Arity 2 matches the scope and continuation that invoke receives.
      super(2, completion);

      this.dialog = dialog;
      this.flag = flag;
      this.host = host;
      this.backupRecord = backupRecord;
      // The login arrives as userLogin and the backup name as backupName, but they are kept in
      // path and name, the names BackupDownloadTask uses for them.
      this.path = userLogin;
      this.database = database;
      this.name = backupName;
      this.items = items;
   }

   @Override
   public final Object invoke(Object scope, Object continuation) {
      var scope2 = (kotlinx.coroutines.CoroutineScope) scope;
      return ((BackupDownloadCoroutine) create(scope2, (kotlin.coroutines.Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object scope, kotlin.coroutines.Continuation completion) {
      return new BackupDownloadCoroutine(dialog, flag, host, backupRecord, path, database, name, items, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // Rethrows any exception carried in the resumed result before any dialog work happens.
      kotlin.ResultKt.throwOnFailure(result);
      final var dismissCallback = new BackupDownloadTask(flag, host, backupRecord, path, database, name, items);
      // The follow-up is passed to dismiss instead of being run here, so the choice sheet or list
      // screen is started from inside the dialog's dismiss call.
      dialog.dismiss(true, null, dismissCallback);
      return kotlin.Unit.INSTANCE;
   }
}
