/*
 * Exports a PhotoSearchFragment's selected assets and then offers to delete them, as two coroutine
 * bodies chosen by classId. Body 1 walks the assets in sorted order. For each one it launches a
 * thumbnail load on MainScope, exports the asset, then launches a progress update. The first
 * failure launches an error display and stops the loop. If every asset succeeds, body 1 launches
 * body 0 on MainScope, which turns the same dialog into a Done prompt with Delete and Cancel
 * buttons.
 */
package app.vault.ui;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;

import app.mp4.BoxComparator;
import app.gesture.ProgressLoop;
import app.ui3.Localizer;
import app.vault.VaultRepository;
import app.vault2.VaultAsset;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

public final class DeleteExportedCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   // Asks whether to delete the exported items once the export has finished.
   public DeleteExportedCoroutine(AlertViewController dialog, int totalCount, PhotoSearchFragment fragment, kotlin.coroutines.Continuation continuation) {
      super(2, continuation);
      this.classId = 0;
      this.$dlg = dialog;
      this.$totalCnt = totalCount;
      this.this$0 = fragment;
   }

   // Exports the selected assets one by one.
   public DeleteExportedCoroutine(PhotoSearchFragment fragment, AlertViewController dialog, int totalCount, kotlin.coroutines.Continuation continuation) {
      super(2, continuation);
      this.classId = 1;
      this.this$0 = fragment;
      this.$dlg = dialog;
      this.$totalCnt = totalCount;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope)p1;
      kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation)p2;
      switch(this.classId) {
         case 0: {
            // invoke builds a fresh copy through create and runs its body once with Unit. Neither
            // body calls a suspending function, so the whole body finishes inside this call.
            DeleteExportedCoroutine coroutine = (DeleteExportedCoroutine)this.create(scope, continuation);
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            coroutine.invokeSuspend(unit);
            return unit;
         }
         default: {
            DeleteExportedCoroutine coroutine = (DeleteExportedCoroutine)this.create(scope, continuation);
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
            // create must keep the matching constructor, because the two constructors differ only
            // in argument order and in the classId they fix.
            return new DeleteExportedCoroutine(this.$dlg, this.$totalCnt, this.this$0, continuation);
         default:
            return new DeleteExportedCoroutine(this.this$0, this.$dlg, this.$totalCnt, continuation);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      PhotoSearchFragment fragment = this.this$0;
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      switch(this.classId) {
         case 0: {
            // throwOnFailure rethrows a failed resume before any dialog change.
            kotlin.ResultKt.throwOnFailure(result);
            AlertViewController dialog = this.$dlg;
            dialog.showSuccessIcon();
            dialog.setProgressMax(0);
            dialog.setTitle(Localizer.localize("Done"));
            // Example: $totalCnt 1 picks the singular question; any other count, 0 included, picks
            // the plural.
            dialog.setSubtitle(this.$totalCnt == 1
                  ? String.format(Localizer.localize("Do you want to delete the exported item from xxx ?"), Arrays.copyOf(new Object[]{"PV"}, 1))
                  : String.format(Localizer.localize("Do you want to delete the exported items from xxx ?"), Arrays.copyOf(new Object[]{"PV"}, 1)));
            // checkmarks is pointed at the same selectedAssets object and a reload is flagged
            // before the buttons are built. The Delete and Cancel buttons get SearchVcAction codes
            // 16 and 15.
            fragment.checkmarks = fragment.selectedAssets;
            fragment.pendingReload = true;
            ButtonConfig cancelButton = new ButtonConfig(Localizer.localize("Cancel"), ButtonVariant.FILLED, true, new SearchVcAction(fragment, 15));
            dialog.addAction(new ButtonConfig(Localizer.localize("Delete"), ButtonVariant.DELETE, true, new SearchVcAction(fragment, 16)));
            dialog.addAction(cancelButton);
            // The dialog is shown only after both buttons are added.
            dialog.show(fragment, null);
            return unit;
         }
         default: {
            kotlin.ResultKt.throwOnFailure(result);
            int index = 0;
            // Assets are exported in the order given by BoxComparator(6), not in selection order.
            // sortedWith returns a new list, so the loop walks a snapshot.
            Iterator iterator = kotlin.collections.CollectionsKt.sortedWith((Collection)fragment.selectedAssets, new BoxComparator(6)).iterator();

            while(iterator.hasNext()) {
               // index is the zero-based position of the current asset, and it advances only after
               // the try succeeds.
               int nextIndex = index + 1;
               VaultAsset asset = (VaultAsset)iterator.next();
               // The thumbnail load is launched without waiting, so it can still be running while
               // the export below proceeds.
               kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadBitmapCoroutine(asset, this.$dlg, null, 0));

               try {
                  VaultRepository repository = VaultRepository.INSTANCE;
                  // exportAssetToMediaStore answers null when the media store refused the item: a failure here too.
                  if (VaultRepository.exportAssetToMediaStore(asset) == null) throw new java.io.IOException("export failed: " + asset.fileName);
                  // Example: with $totalCnt 3 and no failures, ProgressLoop is launched with
                  // indexes 0, 1 and 2.
                  kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ProgressLoop(this.$dlg, index, this.$totalCnt, null, 1));
               } catch (Throwable error) {
                  // Any throwable, including the IOException for a null export result, launches
                  // ShowErrorCoroutine body 0 on the shared dialog and ends this body. Later
                  // assets are not exported, and body 0 is never launched.
                  kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShowErrorCoroutine(this.$dlg, error, null, 0));
                  return unit;
               }

               index = nextIndex;
            }

            // Reached only when every asset exported; the null continuation makes this a new
            // coroutine.
            kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DeleteExportedCoroutine(this.$dlg, this.$totalCnt, fragment, null));
            return unit;
         }
      }
   }

   /**
    * 0 runs the delete prompt, any other value the export loop.
    */
   public final int classId;
   public final AlertViewController $dlg;
   public final int $totalCnt;
   public final PhotoSearchFragment this$0;
}
