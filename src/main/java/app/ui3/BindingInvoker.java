/*
 * Acts as one Function4 whose kind picks the receiver and how the four positional arguments are
 * read. Kind 0 hands all four to a SelectionListener's range callback. Kind 1 turns a
 * membership-binding result into a localized footer on a VipBuyFragment's progress dialog, then
 * refreshes that fragment. Any other kind passes a restore result to a RestorePurchasesFragment.
 * Every branch returns Unit.
 */
package app.ui3;

import alert2.AlertViewController;
import android.content.SharedPreferences;
import app.cloud2.CloudUserInfo;
import app.jobs.RestorePurchasesFragment;
import app.jobs.VipBuyFragment;
import app.prefs.AppPrefs;
import java.util.Arrays;
import java.util.Objects;

public final class BindingInvoker implements kotlin.jvm.functions.Function4 {
   public final int kind;
   public final Object receiver;

   public BindingInvoker(int kind, Object receiver) {
      this.kind = kind;
      this.receiver = receiver;
   }

   @Override
   public final Object invoke(final Object first, final Object second, final Object third, final Object fourth) {
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      switch(this.kind) {
      case 0: {
         SelectionListener listener = (SelectionListener)this.receiver;
         // Arguments are cast by position, so a caller passing other types fails here with
         // ClassCastException, and a null Integer fails on unboxing.
         int startIndex = (Integer)first;
         int endIndex = (Integer)second;
         int targetIndex = (Integer)third;
         SelectionAction selectionMode = (SelectionAction)fourth;
         listener.onSelectionRangeChanged(startIndex, endIndex, targetIndex, selectionMode);
         return unit;
      }
      case 1: {
         VipBuyFragment fragment = (VipBuyFragment)this.receiver;
         // Unboxing means a null first argument throws NullPointerException; the second argument
         // is never read in this branch.
         boolean success = (Boolean)first;
         String errorMessage = (String)third;
         String otherAccount = (String)fourth;
         String accountName = null;
         String message;
         if (success) {
            SharedPreferences preferences = AppPrefs.preferences;
            CloudUserInfo user = AppPrefs.getCloudUserInfo();
            if (user != null) {
               accountName = user.membershipId;
            }
            // Needs a signed-in cloud user with a membership id; otherwise this throws before any
            // message is set, both here and in the generic failure branch.
            Objects.requireNonNull(accountName);
            // The localized template's format specifier receives the account name, passed as a
            // one-element varargs array.
            message = String.format(Localizer.localize("Membership has been bound to the account (x)"),
                    Arrays.copyOf(new Object[]{accountName}, 1));
         } else if (errorMessage != null && kotlin.text.StringsKt.contains(errorMessage, "another email", false) && otherAccount != null) {
            message = String.format(Localizer.localize("You have bind your purchase to another account:x"),
                    Arrays.copyOf(new Object[]{otherAccount}, 1));
         } else {
            SharedPreferences preferences = AppPrefs.preferences;
            CloudUserInfo user = AppPrefs.getCloudUserInfo();
            if (user != null) {
               accountName = user.membershipId;
            }
            Objects.requireNonNull(accountName);
            message = String.format(Localizer.localize("Failed to bind the membership to the account (x)"),
                    Arrays.copyOf(new Object[]{accountName}, 1));
         }

         // The footer changes only if a dialog exists, but reportPurchaseResult and
         // refreshPlanState run either way.
         AlertViewController dialog = fragment.progressDialog;
         if (dialog != null) {
            dialog.footnote = message;
            dialog.refreshFooter();
         }

         fragment.reportPurchaseResult();
         fragment.refreshPlanState();
         return unit;
      }
      default: {
         RestorePurchasesFragment fragment = (RestorePurchasesFragment)this.receiver;
         // Kept boxed here, so a null success is passed on unchanged rather than unboxed.
         Boolean success = (Boolean)first;
         String errorMessage = (String)third;
         String detail = (String)fourth;
         int defaultFlag = RestorePurchasesFragment.DEFAULT_FLAG;
         fragment.showRestoreResult(errorMessage, success, detail);
         return unit;
      }
      }
   }
}
