/*
 * Fills an alert dialog with an error after a failed operation, with one body per classId. Bodies
 * 0, 1 and 2 work alike. Each shows the error message as the subtitle, swaps in a storage warning
 * for a FullSpaceException, adds an OK button, and passes the error to a call with a string label
 * that differs per body. The default body sets the title to Failed, shows the localized message,
 * clears loading and adds an OK button. DeleteExportedCoroutine launches body 0.
 */
package app.vault.ui;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonStyle;
import alert2.ButtonVariant;

import app.settings2.SettingAction;
import app.ui3.Localizer;

import cn.evnemex.pv.pvbloc.FullSpaceException;

public final class ShowErrorCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public ShowErrorCoroutine(AlertViewController dialog, Throwable error, kotlin.coroutines.Continuation continuation, int classId) {
      super(2, continuation);
      this.classId = classId;
      this.$dlg = dialog;
      this.$error = error;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope)p1;
      kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation)p2;
      switch(this.classId) {
         case 0: {
            // invoke builds a fresh copy with create and runs it at once; invokeSuspend's result
            // is ignored and Unit is returned.
            ShowErrorCoroutine coroutine = (ShowErrorCoroutine)this.create(scope, continuation);
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            coroutine.invokeSuspend(unit);
            return unit;
         }
         case 1: {
            ShowErrorCoroutine coroutine = (ShowErrorCoroutine)this.create(scope, continuation);
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            coroutine.invokeSuspend(unit);
            return unit;
         }
         case 2: {
            ShowErrorCoroutine coroutine = (ShowErrorCoroutine)this.create(scope, continuation);
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            coroutine.invokeSuspend(unit);
            return unit;
         }
         default: {
            ShowErrorCoroutine coroutine = (ShowErrorCoroutine)this.create(scope, continuation);
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            coroutine.invokeSuspend(unit);
            return unit;
         }
      }
   }

   @Override
   public final kotlin.coroutines.Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
      switch(this.classId) {
         case 0:
            // The copy keeps classId. Values above 2 become 3, which still reaches the default
            // body.
            return new ShowErrorCoroutine(this.$dlg, this.$error, continuation, 0);
         case 1:
            return new ShowErrorCoroutine(this.$dlg, this.$error, continuation, 1);
         case 2:
            return new ShowErrorCoroutine(this.$dlg, this.$error, continuation, 2);
         default:
            return new ShowErrorCoroutine(this.$dlg, this.$error, continuation, 3);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      switch(this.classId) {
         case 0: {
            kotlin.ResultKt.throwOnFailure(result);
            // The raw message is set first, so any error other than FullSpaceException keeps it;
            // for that exception both title and subtitle are overwritten.
            Throwable error = this.$error;
            String message = error.getMessage();
            AlertViewController dialog = this.$dlg;
            dialog.setSubtitle(message);
            // instanceof also matches subclasses of FullSpaceException, which get the storage text
            // too.
            if(error instanceof FullSpaceException) {
               dialog.setTitle(Localizer.localize("No enough space"));
               dialog.setSubtitle(Localizer.localize("Please clean up your device storage and try again."));
            }

            // Bodies 0 to 2 do not call setLoading(false), unlike the default body; the OK button
            // carries SettingAction(26).
            dialog.addAction(new ButtonConfig(ButtonStyle.Filled, Localizer.localize("OK"), new SettingAction(26), 12));
            // Receives the label, the message and the error; only the label differs between bodies
            // 0, 1 and 2.
            com.google.android.gms.internal.measurement.t_2.u("SearchVc", error.getMessage(), 6, error);
            break;
         }
         case 1: {
            kotlin.ResultKt.throwOnFailure(result);
            Throwable error = this.$error;
            String message = error.getMessage();
            AlertViewController dialog = this.$dlg;
            dialog.setSubtitle(message);
            if(error instanceof FullSpaceException) {
               dialog.setTitle(Localizer.localize("No enough space"));
               dialog.setSubtitle(Localizer.localize("Please clean up your device storage and try again."));
            }

            dialog.addAction(new ButtonConfig(ButtonStyle.Filled, Localizer.localize("OK"), new SettingAction(26), 12));
            // Same as body 0 except for this label.
            com.google.android.gms.internal.measurement.t_2.u("CommonAssetsViewController", error.getMessage(), 6, error);
            break;
         }
         case 2: {
            kotlin.ResultKt.throwOnFailure(result);
            Throwable error = this.$error;
            String message = error.getMessage();
            AlertViewController dialog = this.$dlg;
            dialog.setSubtitle(message);
            if(error instanceof FullSpaceException) {
               dialog.setTitle(Localizer.localize("No enough space"));
               dialog.setSubtitle(Localizer.localize("Please clean up your device storage and try again."));
            }

            dialog.addAction(new ButtonConfig(ButtonStyle.Filled, Localizer.localize("OK"), new SettingAction(26), 12));
            // Same as body 0 except for this label.
            com.google.android.gms.internal.measurement.t_2.u("VaultAssetPageViewController", error.getMessage(), 6, error);
            break;
         }
         default: {
            kotlin.ResultKt.throwOnFailure(result);
            // The default body has no FullSpaceException check, so a storage error also shows
            // Failed with getLocalizedMessage.
            String title = Localizer.localize("Failed");
            AlertViewController dialog = this.$dlg;
            dialog.setTitle(title);
            dialog.setSubtitle(this.$error.getLocalizedMessage());
            dialog.setLoading(false);
            // This OK button uses the text, variant, flag and action constructor, as
            // ShowFailureCoroutine does, rather than the ButtonStyle one.
            dialog.addAction(new ButtonConfig(Localizer.localize("OK"), ButtonVariant.FILLED, true, new SettingAction(26)));
         }
      }

      // Every body breaks out to this single Unit return.
      return kotlin.Unit.INSTANCE;
   }

   /**
    * 0 to 2 pick the labelled bodies, anything else the Failed body.
    */
   public final int classId;
   public final AlertViewController $dlg;
   public final Throwable $error;
}
