/*
 * Shows a failure state on an alert dialog, reading the error from a shared ObjectRef when the
 * body runs rather than when the coroutine is built. Both classId bodies do the same thing. They
 * set the title to Failed, show the error's localized message or null, turn loading off and add an
 * OK button.
 */
package app.vault.ui;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;

import app.settings2.SettingAction;
import app.ui3.Localizer;

public final class ShowFailureCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public ShowFailureCoroutine(AlertViewController dialog, kotlin.jvm.internal.Ref.ObjectRef result, kotlin.coroutines.Continuation continuation, int classId) {
      super(2, continuation);
      this.classId = classId;
      this.$dlg = dialog;
      // Only the ObjectRef is stored, so a Throwable written into element after construction is
      // still picked up.
      this.$result = result;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope)p1;
      kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation)p2;
      switch(this.classId) {
         case 0: {
            ShowFailureCoroutine coroutine = (ShowFailureCoroutine)this.create(scope, continuation);
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            // The copy from create runs at once; Unit is returned whatever invokeSuspend gives
            // back.
            coroutine.invokeSuspend(unit);
            return unit;
         }
         default: {
            ShowFailureCoroutine coroutine = (ShowFailureCoroutine)this.create(scope, continuation);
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
            // create passes the same ObjectRef to the copy, so both see one shared element.
            return new ShowFailureCoroutine(this.$dlg, this.$result, continuation, 0);
         default:
            return new ShowFailureCoroutine(this.$dlg, this.$result, continuation, 1);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      switch(this.classId) {
         case 0: {
            kotlin.ResultKt.throwOnFailure(result);
            String title = Localizer.localize("Failed");
            AlertViewController dialog = this.$dlg;
            dialog.setTitle(title);
            // A null element gives a null subtitle instead of an exception.
            Throwable error = (Throwable)this.$result.element;
            dialog.setSubtitle(error != null ? error.getLocalizedMessage() : null);
            // Loading is cleared after the title and subtitle are set, and the OK button is added
            // last.
            dialog.setLoading(false);
            dialog.addAction(new ButtonConfig(Localizer.localize("OK"), ButtonVariant.FILLED, true, new SettingAction(26)));
            break;
         }
         default: {
            kotlin.ResultKt.throwOnFailure(result);
            String title = Localizer.localize("Failed");
            AlertViewController dialog = this.$dlg;
            dialog.setTitle(title);
            Throwable error = (Throwable)this.$result.element;
            dialog.setSubtitle(error != null ? error.getLocalizedMessage() : null);
            dialog.setLoading(false);
            dialog.addAction(new ButtonConfig(Localizer.localize("OK"), ButtonVariant.FILLED, true, new SettingAction(26)));
         }
      }

      return kotlin.Unit.INSTANCE;
   }

   /**
    * Any value other than 0 takes the default body, which matches body 0 step for step.
    */
   public final int classId;
   public final AlertViewController $dlg;
   public final kotlin.jvm.internal.Ref.ObjectRef $result;
}
