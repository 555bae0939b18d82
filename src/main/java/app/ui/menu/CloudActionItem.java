/*
 * Extends the settings row into one of three third-party cloud entries chosen by mode: 0 is keyed
 * THIRDPARTYCLOUDDELETE, 1 is keyed THIRDPARTYCLOUDDOWNLOAD, and any other value is upload. A tap
 * logs an analytics event and records the badge for that key. It then either shows a Get Pro alert
 * to non-premium users or opens the cloud accounts screen holding a weak reference to this row.
 * isChecked reports whether that key's badge should still show. startTransfer runs the mode's work
 * for a chosen drive type and account: a waiting dialog with a task for modes 0 and 1, and a
 * picker for upload.
 */
package app.ui.menu;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import alert2.DispatchLambda;

import renralix.AlbumRenraLixController;
import app.photo.util.AppFlags;
import app.cloud.callbacks.IndexedState;
import app.cloud.ui.CloudAccountsFragment;
import app.payload.MiscUtils;
import app.prefs.AppPrefs;
import app.settings.DeveloperTask;
import app.settings.SettingsActionHandler;
import app.settings.VipPurchaseHandler;
import app.ui.ActionCallback;
import app.ui.TransitionFragment;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;

import java.lang.ref.WeakReference;

public final class CloudActionItem extends app.ui.menu.ActionItem {

   /**
    * onClick, isChecked and startTransfer all read this value. It is fixed at construction, so a
    * row never changes branch.
    */
   public final int mode;

   public CloudActionItem(String title, String subtitle, boolean dismissible, app.ui.menu.FloatValue alpha, ActionCallback enabledCheck, kotlin.jvm.functions.Function0 visibleCheck, kotlin.jvm.functions.Function2 listener, kotlin.jvm.functions.Function1 callback, int DEFAULT_MASK,
         int mode) {
      // The superclass applies DEFAULT_MASK to the shared arguments; mode itself is never masked.
      super(title, subtitle, dismissible, alpha, enabledCheck, visibleCheck, listener, callback, DEFAULT_MASK);

      this.mode = mode;
   }

   @Override
   public void onClick() {
      switch (mode) {
         case 0: {
            // With the screen gone the tap does nothing at all: no event is logged and the badge
            // does not change.
            var deleteHost = getHost();
            if (null != deleteHost) {
               CommonUtilKt.logAnalyticsEvent("setting_3rd_party_cloud_download", null);
               final var record = app.prefs.AppPrefs.INSTANCE;
               // The badge is recorded under the same key that isChecked reads. This happens
               // before the premium check, so it applies to premium and non-premium users alike.
               AppPrefs.setBadgeShown(1, "THIRDPARTYCLOUDDELETE");
               final var vipStatus = AppFlags.isPremiumUnlocked();
               if (!vipStatus) {
                  final var title = CommonUtilKt.toSafeString("Get Pro", "Get Pro");
                  // Unlike mode 1 and upload, this alert has an empty message.
                  final var body = "";
                  var newAlert = new AlertViewController(title, body);
                  var alert = newAlert;

                  final var buttonText = CommonUtilKt.toSafeString("Get Pro", "Get Pro");
                  // Each mode passes its own code to the purchase handler (3, 4, 5) and to the
                  // cancel handler (18, 19, 20). Keep each pair matched to its mode when editing.
                  final var handler = new VipPurchaseHandler(deleteHost, 3);
                  var newAction = new ButtonConfig(buttonText, ButtonVariant.PRO, true, handler);
                  var action = newAction;
                  alert.addAction(action);
                  final var cancelText = CommonUtilKt.toSafeString("Cancel", "Cancel");
                  final var cancelHandler = new SettingsActionHandler(18);
                  var newCancelAction = new ButtonConfig(cancelText, ButtonVariant.CANCEL, true, cancelHandler);
                  var cancelAction = newCancelAction;
                  alert.addAction(cancelAction);
                  newAlert.show(deleteHost, null);
               } else {
                  final var newFragment = new CloudAccountsFragment();
                  var target = newFragment;
                  // The weak reference lets the accounts screen reach back to this row without
                  // keeping it alive.
                  target.fragmentRef = new WeakReference(this);
                  target.initialNavBarVisible = false;
                  TransitionFragment.presentFragment(deleteHost, target, null, null, null, 62);
               }
            }
            break;
         }
         case 1: {
            final var downloadHost = getHost();
            if (null != downloadHost) {
               CommonUtilKt.logAnalyticsEvent("setting_3rd_party_cloud_download", null);
               final var record = app.prefs.AppPrefs.INSTANCE;
               AppPrefs.setBadgeShown(1, "THIRDPARTYCLOUDDOWNLOAD");
               final var vipStatus = AppFlags.isPremiumUnlocked();
               if (!vipStatus) {
                  final var message = Localizer.localize("Downloading photos from the third party cloud is a privilege of members, please get the membership to use this feature.");
                  final var title = CommonUtilKt.toSafeString("Get Pro", "Get Pro");
                  var newAlert = new AlertViewController(title, message);
                  var alert = newAlert;

                  final var buttonText = CommonUtilKt.toSafeString("Get Pro", "Get Pro");
                  final var handler = new VipPurchaseHandler(downloadHost, 4);
                  var newAction = new ButtonConfig(buttonText, ButtonVariant.PRO, true, handler);
                  var action = newAction;
                  alert.addAction(action);
                  final var cancelText = CommonUtilKt.toSafeString("Cancel", "Cancel");
                  final var cancelHandler = new SettingsActionHandler(19);
                  var newCancelAction = new ButtonConfig(cancelText, ButtonVariant.CANCEL, true, cancelHandler);
                  var cancelAction = newCancelAction;
                  alert.addAction(cancelAction);
                  newAlert.show(downloadHost, null);
               } else {
                  final var newFragment = new CloudAccountsFragment();
                  var target = newFragment;
                  target.fragmentRef = new WeakReference(this);
                  target.initialNavBarVisible = false;
                  TransitionFragment.presentFragment(downloadHost, target, null, null, null, 62);
               }
            }
            break;
         }
         default: {
            // Any mode other than 0 or 1, such as 2 or -1, lands here.
            final var uploadHost = getHost();
            if (null != uploadHost) {
               // Upload logs its own event name and uses its own badge key.
               CommonUtilKt.logAnalyticsEvent("setting_3rd_party_cloud_upload", null);
               final var record = app.prefs.AppPrefs.INSTANCE;
               AppPrefs.setBadgeShown(1, "THIRDPARTYCLOUDUPLOAD");
               final var vipStatus = AppFlags.isPremiumUnlocked();
               if (!vipStatus) {
                  final var message = Localizer.localize("Uploading photos to the third party cloud is a privilege of members, please get the membership to use this feature.");
                  final var title = CommonUtilKt.toSafeString("Get Pro", "Get Pro");
                  var newAlert = new AlertViewController(title, message);
                  var alert = newAlert;

                  final var buttonText = CommonUtilKt.toSafeString("Get Pro", "Get Pro");
                  final var handler = new VipPurchaseHandler(uploadHost, 5);
                  var newAction = new ButtonConfig(buttonText, ButtonVariant.PRO, true, handler);
                  var action = newAction;
                  alert.addAction(action);
                  final var cancelText = CommonUtilKt.toSafeString("Cancel", "Cancel");
                  final var cancelHandler = new SettingsActionHandler(20);
                  var newCancelAction = new ButtonConfig(cancelText, ButtonVariant.CANCEL, true, cancelHandler);
                  var cancelAction = newCancelAction;
                  alert.addAction(cancelAction);
                  newAlert.show(uploadHost, null);
               } else {
                  final var newFragment = new CloudAccountsFragment();
                  var target = newFragment;
                  target.fragmentRef = new WeakReference(this);
                  target.initialNavBarVisible = false;
                  TransitionFragment.presentFragment(uploadHost, target, null, null, null, 62);
               }
            }
            break;
         }
      }
   }

   @Override
   public boolean isChecked() {
      // The result is exactly shouldShowBadge for the mode's key, with modes mapped to keys as in
      // onClick.
      switch (mode) {
         case 0: {
            final var record = app.prefs.AppPrefs.INSTANCE;
            final var result = AppPrefs.shouldShowBadge(1, "THIRDPARTYCLOUDDELETE");
            if (result) {
               return true;
            } else {
               return false;
            }
         }
         case 1: {
            final var record = app.prefs.AppPrefs.INSTANCE;
            final var result = AppPrefs.shouldShowBadge(1, "THIRDPARTYCLOUDDOWNLOAD");
            if (result) {
               return true;
            } else {
               return false;
            }
         }
         default: {
            final var record = app.prefs.AppPrefs.INSTANCE;
            final var result = AppPrefs.shouldShowBadge(1, "THIRDPARTYCLOUDUPLOAD");
            if (result) {
               return true;
            } else {
               return false;
            }
         }
      }
   }

   /**
    * Mode 0 ignores userID; mode 1 and the upload branch forward it.
    */
   public final void startTransfer(IndexedState cloudDriveType, String userID, String userLogin) {
      var mode = this.mode;
      switch (mode) {
         case 0: {
            final var config = MiscUtils.toConfig(cloudDriveType);
            // The loading dialog is built and set to loading before the host lookup. With no host
            // it is created but never shown.
            final var dialog = new AlertViewController(Localizer.localize("Waiting ..."), null, 2);
            dialog.showLoadingIfNeeded();
            final var host = getHost();
            if (null != host) {
               // DeveloperTask receives the config, dialog, drive type, login, host and kind 1.
               dialog.show(host, new DeveloperTask(config, dialog, cloudDriveType, userLogin, host, 1));
            }
            break;
         }
         case 1: {
            // Converts the drive type into the service that DeferredTask kind 0 casts its context
            // slot to.
            final var config = MiscUtils.toConfig(cloudDriveType);
            final var dialog = new AlertViewController(Localizer.localize("Waiting ..."), null, 2);
            dialog.showLoadingIfNeeded();
            final var host = getHost();
            if (null != host) {
               // Through the generic constructor the slots become context = config, query =
               // dialog, items = host, target = drive type, result = login and extra = userID.
               // Kind 0 in DeferredTask reads them back in that order and launches
               // ConstraintResult with them.
               dialog.show(host, new DeferredTask(config, dialog, host, cloudDriveType, userLogin, userID, 0));
            }
            break;
         }
         default: {
            // Upload shows no waiting dialog; it presents a picker titled Upload instead.
            final var picker = new AlbumRenraLixController(Localizer.localize("Upload"));
            final var host = getHost();
            // The flag is set before the host check, so with no host the configured picker is
            // dropped.
            picker.initialNavBarVisible = false;
            if (null != host) {
               // The listener is a DispatchLambda of kind 3 that carries the drive type, userID,
               // login and host.
               TransitionFragment.presentWithListener(host, picker, new DispatchLambda(cloudDriveType, userID, userLogin, host, 3), 62);
            }
            break;
         }
      }
   }
}
