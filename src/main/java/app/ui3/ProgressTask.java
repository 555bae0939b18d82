/*
 * A coroutine body that updates an AlertViewController with the progress of a save run and
 * finishes the alert according to status. On success it shows counts, a progress bar and an
 * optional thumbnail. Once the counts meet, or autoClose is TRUE, it switches the alert to a done
 * state with a single OK action. A cancelled status dismisses the alert, and any other status
 * shows a failure icon with an OK action; each path passes onAction to the listener it builds.
 * invoke makes a fresh copy through create and runs invokeSuspend directly, because the body never
 * suspends.
 */
package app.ui3;

import android.graphics.Bitmap;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import alert2.OptionalCallback;

import app.startup.DialogClickListener;
import app.vault.SaveResult;
import app.vault2.VaultAsset;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

public final class ProgressTask extends SuspendLambda implements Function2<Object, Object, Object> {
   public final SaveResult status;
   /**
    * Used as the denominator of the item progress and compared with itemTotal to detect
    * completion.
    */
   public final int albumDone;
   public final AlertViewController view;
   public final int itemDone;
   public final int albumTotal;
   /**
    * Used as the numerator of the item progress.
    */
   public final int itemTotal;
   public final VaultAsset thumbnail;
   /**
    * A three-state flag: TRUE forces the done state, FALSE blocks it, and null lets the completion
    * check decide.
    */
   public final Boolean autoClose;
   public final String message;
   public final Function0 onAction;

   public ProgressTask(SaveResult status, int albumDone, AlertViewController view, int itemDone, int albumTotal, int itemTotal, VaultAsset thumbnail, Boolean autoClose, String message, Function0 onAction, Continuation completion) {
      super(2, completion);
      this.status = status;
      this.albumDone = albumDone;
      this.view = view;
      this.itemDone = itemDone;
      this.albumTotal = albumTotal;
      this.itemTotal = itemTotal;
      this.thumbnail = thumbnail;
      this.autoClose = autoClose;
      this.message = message;
      this.onAction = onAction;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      // create copies every field into a new instance bound to the new completion; the scope
      // argument is not used.
      ProgressTask task = (ProgressTask)this.create(coroutineScope, (Continuation)completion);
      Unit unit = Unit.INSTANCE;
      task.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Continuation create(Object value, Continuation completion) {
      String message = this.message;
      Function0 onAction = this.onAction;
      return new ProgressTask(this.status, this.albumDone, this.view, this.itemDone, this.albumTotal, this.itemTotal, this.thumbnail, this.autoClose, message, onAction, completion);
   }

   @Override
   public final Object invokeSuspend(Object result) {
      ResultKt.throwOnFailure(result);
      SaveResult success = SaveResult.success;
      Function0 onAction = this.onAction;
      AlertViewController view = this.view;
      SaveResult status = this.status;
      if (status == success) {
         int itemDone = this.itemDone;
         int albumTotal = this.albumTotal;
         int itemTotal = this.itemTotal;
         int albumDone = this.albumDone;
         // The message format depends on which count is zero. With albumDone 0 it shows only
         // "itemDone / albumTotal", and with albumTotal 0 only "itemTotal / albumDone". Otherwise
         // it shows two labelled lines; e.g. itemDone 2, albumTotal 5, itemTotal 7 and albumDone
         // 20 give "Album:2 / 5" and "Item:7 / 20" with localized labels.
         if (albumDone == 0) {
            view.setMessage(itemDone + " / " + albumTotal);
         } else if (albumTotal == 0) {
            view.setMessage(itemTotal + " / " + albumDone);
         } else {
            view.setMessage(ResourceUtils.localizedString("Album") + ":" + itemDone + " / " + albumTotal + "\n" + ResourceUtils.localizedString("Item") + ":" + itemTotal + " / " + albumDone);
         }
         view.showProgressBar();
         // Float division, e.g. 7 / 20 = 0.35. When albumDone is 0 this yields NaN or Infinity
         // instead of throwing.
         float fraction = Integer.valueOf(itemTotal).floatValue() / Integer.valueOf(albumDone).floatValue();
         view.setProgress(Float.valueOf(fraction));
         VaultAsset thumbnail = this.thumbnail;
         if (thumbnail != null) {
            Bitmap bitmap = thumbnail.getBitmap();
            if (bitmap != null) {
               view.setImage(new CroppedBitmap(bitmap));
            }
         }
         Boolean autoClose = this.autoClose;
         // && binds tighter than ||, so the condition reads as (itemTotal == albumDone and
         // autoClose is not FALSE) or autoClose is TRUE.
         if (itemTotal == albumDone && !Intrinsics.areEqual(autoClose, Boolean.FALSE) || Intrinsics.areEqual(autoClose, Boolean.TRUE)) {
            String done = CommonUtilKt.localized("Done", "Done");
            view.hideProgressBar();
            view.setTitle(done);
            view.setMessage(message);
            view.setIconMode(0);
            view.showSuccessIcon();
            ButtonConfig okButton = new ButtonConfig(CommonUtilKt.localized("OK", "OK"), ButtonVariant.DEFAULT, true, new DialogClickListener(2, onAction));
            // Existing actions are cleared first, so OK becomes the only action in the done state.
            view.removeAllActions();
            view.addAction(okButton);
         }
      } else if (status == SaveResult.cancelled) {
         // Passes onAction to the dismissal through an OptionalCallback.
         view.dismiss(0, new OptionalCallback(1, onAction));
      } else {
         // Unlike the done state, the failure branch keeps any existing actions and adds OK after
         // them.
         view.showFailureIcon();
         view.setTitle(CommonUtilKt.localized("Failed", "Failed"));
         view.setIconMode(0);
         view.addAction(new ButtonConfig(CommonUtilKt.localized("OK", "OK"), ButtonVariant.DEFAULT, true, new DialogClickListener(3, onAction)));
      }
      return Unit.INSTANCE;
   }
}
