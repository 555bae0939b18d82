/*
 * Turns a four-argument result callback into dialog updates, with classId choosing one of three
 * branches. Branch 0 passes move progress to ThumbnailUtils.sendAlert, along with a singular or
 * plural moved-items message. Branch 1 updates the RestorePurchasesFragment's progressDialog after
 * a membership bind and then refreshes its plan state. Any other classId fills the bind dialog
 * given to the two-argument constructor. Both bind branches read p0 as the success flag, p2 as an
 * error text and p3 as the account already holding the purchase, and they ignore p1.
 */
package app.vault.ui;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonStyle;

import android.content.SharedPreferences;
import app.cloud2.CloudUserInfo;
import app.cloud2.ConfigureAction;
import app.jobs.RestorePurchasesFragment;
import app.jobs.VipBuyFragment;
import app.prefs.AppPrefs;
import app.ui2.ToolbarFragment;
import app.ui3.Localizer;
import app.ui3.ThumbnailUtils;
import app.vault.SaveResult;
import app.vault2.AlbumType;
import app.vault2.VaultAsset;

import java.util.Arrays;

public final class BindResultCallback implements kotlin.jvm.functions.Function4 {
   /**
    * Always sets classId to 2, so invoke takes the default branch, with info as the account name
    * and dialog as $vc.
    */
   public BindResultCallback(String info, AlertViewController dialog) {
      this.classId = 2;
      this.$info = info;
      this.$vc = dialog;
   }

   /**
    * classId is stored as given. For 0, vc must be an AlertViewController and info a
    * PhotoSearchFragment. For 1, vc must be a RestorePurchasesFragment and info the ButtonConfig
    * added on failure.
    */
   public BindResultCallback(ToolbarFragment vc, Object info, int classId) {
      this.classId = classId;
      this.$vc = vc;
      this.$info = info;
   }

   // classId picks the caller: 0 = move result, 1 = restore purchases screen, 2 = bind dialog
   @Override
   public final Object invoke(Object p0, Object p1, Object p2, Object p3) {
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      switch(this.classId) {
         case 0: {
            AlertViewController dialog = (AlertViewController)this.$vc;
            PhotoSearchFragment fragment = (PhotoSearchFragment)this.$info;
            int progress = (Integer)p0;
            Integer count = (Integer)p1;
            // The unboxed count only decides singular or plural; the boxed count is what fills the
            // message.
            int countValue = count;
            SaveResult result = (SaveResult)p2;
            VaultAsset vaultAsset = (VaultAsset)p3;
            int albumSection = PhotoSearchFragment.ALBUM_SECTION;
            // Example: countValue 1 picks the singular text and 3 picks the plural. Either way the
            // format gets the count and the localized title of AlbumType.MOVE_TARGET. A
            // SearchVcMenuAction built on the fragment with code 5 is handed to sendAlert with the
            // result and asset.
            ThumbnailUtils.sendAlert(dialog, progress, countValue, 0, 0, result, String.format(countValue == 1 ? Localizer.localize("xxx item has been moved to xxx") : Localizer.localize("xxx items have been moved to xxx"), Arrays.copyOf(new Object[]{count, Localizer.localize(AlbumType.MOVE_TARGET.title)}, 2)), vaultAsset, null, new SearchVcMenuAction(fragment, 5));
            return unit;
         }
         case 1: {
            VipBuyFragment fragment = (RestorePurchasesFragment)this.$vc;
            ButtonConfig button = (ButtonConfig)this.$info;
            boolean success = (Boolean)p0;
            String error = (String)p2;
            String boundAccount = (String)p3;
            int flag = RestorePurchasesFragment.DEFAULT_FLAG;
            // progressDialog is re-read and null-checked before every call, so each step is
            // skipped when the fragment holds no dialog at that moment.
            AlertViewController dialog = fragment.progressDialog;
            if(dialog != null) {
               dialog.setLoading(false);
            }

            SharedPreferences prefs = AppPrefs.prefs;
            // The account in both messages is the stored cloud user's membershipId. With no user
            // info or no id it becomes the empty string, so the formatted text never shows null.
            CloudUserInfo userInfo = app.prefs.AppPrefs.getCloudUserInfo();
            String account;
            if(userInfo != null) {
               account = userInfo.membershipId;
            } else {
               account = null;
            }

            if(account == null) {
               account = "";
            }

            if(success) {
               dialog = fragment.progressDialog;
               if(dialog != null) {
                  dialog.showSuccessIcon();
               }

               dialog = fragment.progressDialog;
               if(dialog != null) {
                  dialog.setTitle(Localizer.localize("Done"));
               }

               dialog = fragment.progressDialog;
               if(dialog != null) {
                  dialog.setSubtitle(String.format(Localizer.localize("Membership has been bound to the account (x)"), Arrays.copyOf(new Object[]{account}, 1)));
               }

               dialog = fragment.progressDialog;
               if(dialog != null) {
                  // On success the dialog is handed to dismiss$default with 2000, and no action
                  // button is added on this path.
                  AlertViewController.dismiss$default(dialog, 2000, null, 4);
               }
            } else {
               String subtitle = String.format(Localizer.localize("Failed to bind the membership to the account (x)"), Arrays.copyOf(new Object[]{account}, 1));
               // A case-sensitive substring test, since ignoreCase is false. Only an error
               // containing "another email" switches the subtitle to the other account, which
               // becomes empty when p3 is null.
               if(error != null && kotlin.text.StringsKt.contains(error, "another email", false)) {
                  String otherAccount = boundAccount == null ? "" : boundAccount;
                  subtitle = String.format(Localizer.localize("You have bind your purchase to another account:x"), Arrays.copyOf(new Object[]{otherAccount}, 1));
               }

               dialog = fragment.progressDialog;
               if(dialog != null) {
                  dialog.showFailureIcon();
               }

               dialog = fragment.progressDialog;
               if(dialog != null) {
                  dialog.setTitle(Localizer.localize("Failed"));
               }

               dialog = fragment.progressDialog;
               if(dialog != null) {
                  dialog.setSubtitle(subtitle);
               }

               dialog = fragment.progressDialog;
               if(dialog != null) {
                  // Only the failure path adds the caller's button, and no dismiss is scheduled
                  // here.
                  dialog.addAction(button);
               }
            }

            // Runs after either outcome, even when progressDialog was null throughout.
            fragment.refreshPlanState();
            return unit;
         }
         default: {
            // Unlike branch 1, the account comes from the constructor, not from stored cloud user
            // info.
            String account = (String)this.$info;
            AlertViewController dialog = (AlertViewController)this.$vc;
            boolean success = (Boolean)p0;
            String error = (String)p2;
            String boundAccount = (String)p3;
            // A fresh OK button is built on each call and added after the title and subtitle on
            // both outcomes.
            ButtonConfig okButton = new ButtonConfig(ButtonStyle.Filled, Localizer.localize("OK"), new ConfigureAction(2), 12);
            String subtitle;
            String title;
            if(success) {
               subtitle = String.format(Localizer.localize("Membership has been bound to the account (x)"), Arrays.copyOf(new Object[]{account}, 1));
               title = Localizer.localize("Done");
               dialog.showSuccessIcon();
            } else {
               title = Localizer.localize("Failed");
               subtitle = String.format(Localizer.localize("Failed to bind the membership to the account (x)"), Arrays.copyOf(new Object[]{account}, 1));
               if(error != null && kotlin.text.StringsKt.contains(error, "another email", false)) {
                  // Unlike branch 1, a null p3 makes checkNotNull throw here instead of showing an
                  // empty account. Callers must therefore supply the bound account whenever the
                  // error mentions another email.
                  kotlin.jvm.internal.Intrinsics.checkNotNull(boundAccount);
                  subtitle = String.format(Localizer.localize("You have bind your purchase to another account:x"), Arrays.copyOf(new Object[]{boundAccount}, 1));
               }

               dialog.showFailureIcon();
            }

            // The dialog is used directly, without null checks, and loading is cleared for both
            // outcomes.
            dialog.setLoading(false);
            dialog.setTitle(title);
            dialog.setSubtitle(subtitle);
            dialog.addAction(okButton);
            return unit;
         }
      }
   }

   /**
    * Selects the invoke branch; the constructors show what each branch expects in $info and $vc.
    */
   public final int classId;
   public final Object $info;
   public final ToolbarFragment $vc;
}
