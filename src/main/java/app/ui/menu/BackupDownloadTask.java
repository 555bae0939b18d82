/*
 * Decides what the settings screen shows after a backup lookup, based on isBackupFound. When it is
 * true, an action sheet offers Cancel, a whole-backup download and a partial-photo download.
 * Otherwise the cloud item list opens for the same drive type and login. Both paths return Unit.
 */
package app.ui.menu;

import alert.ContentHost;
import alert.AlertController;
import alert.PopupStyle;
import alert.StyleBinding;

import alert2.DispatchLambda;

import app.cloud.callbacks.IndexedState;
import app.cloud.drive.CloudDriveService;
import app.cloud.ui.CloudItemListFragment;
import app.settings.SettingsViewController;
import app.ui.RequestCallback;
import app.ui.TransitionFragment;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;

import java.util.List;

public final class BackupDownloadTask implements kotlin.jvm.functions.Function0 {

   public final List items;

   public final IndexedState backupRecord;

   /**
    * True leads to the choice sheet; false goes straight to the item list.
    */
   public final boolean isBackupFound;

   public final String name;

   public final String path;

   public final CloudDriveService database;

   public final SettingsViewController host;

   public BackupDownloadTask(
      boolean isBackupFound,
      SettingsViewController host,
      IndexedState backupRecord,
      String path,
      CloudDriveService database,
      String name,
      List items
   ) {
      super();

      this.isBackupFound = isBackupFound;

      this.items = items;
      this.backupRecord = backupRecord;
      this.path = path;
      this.name = name;
      this.database = database;
      this.host = host;
   }

   @Override
   public Object invoke() {
      final var boolIV = this.isBackupFound;
      final var vc = this.host;
      var cloudDriveType = this.backupRecord;
      final var userLogin = this.path;
      final var backupService = this.database;
      final var backupName = this.name;
      final var items = this.items;
      if (boolIV) {
         final var newAlert = new AlertController(null, Localizer.localize("Backup is found, do you want to download the whole backup?"), PopupStyle.actionSheet);
         var alert = newAlert;

         final var textCommon = CommonUtilKt.toSafeString("Cancel", "Cancel");
         final var textStyle = ContentHost.cancel;
         final StyleBinding styleDefault = new StyleBinding(textCommon, textStyle, null);
         alert.actions.add(styleDefault);
         // The layout is rebuilt after each added action, which gives the list order Cancel, whole
         // backup, partial photos.
         newAlert.buildLayout();

         final var backupFound = Localizer.localize("Download whole backup");
         final var styleDef = ContentHost.default_;

         // The whole-backup action gets the drive service and backup name. The partial action
         // below takes the item list instead, and neither one gets the other's data.
         final var fragment = new RequestCallback(backupService, backupName, cloudDriveType, userLogin, vc);
         final StyleBinding styleCopied = new StyleBinding(backupFound, styleDef, fragment);
         newAlert.actions.add(styleCopied);
         newAlert.buildLayout();

         final var missingBackup = Localizer.localize("Download partial photos");
         final var closure = new DispatchLambda(items, cloudDriveType, userLogin, vc, 2);
         final StyleBinding styleDefault2 = new StyleBinding(missingBackup, styleDef, closure);

         newAlert.actions.add(styleDefault2);
         newAlert.buildLayout();

         newAlert.present(vc, null);
      } else {
         final var newFragment = new CloudItemListFragment();
         var fragment = newFragment;
         fragment.cloudDriveType = cloudDriveType;
         fragment.userLogin = userLogin;
         // Drive type and login identify the account; no item is preselected and the navigation
         // bar starts hidden.
         fragment.selectedItem = null;
         fragment.initialNavBarVisible = false;
         TransitionFragment.presentFragment(vc, fragment, null, null, null, 62);
      }
      return kotlin.Unit.INSTANCE;
   }
}
