/*
 * Coroutine bodies tied to one vault asset and one alert dialog, with classId choosing the body.
 * Bodies 0 and 1 load the asset's thumbnail and set it on the dialog when it is not null. Any
 * other classId runs a MultiActionTask on the asset's album and the asset through SYNC_DISPATCHER.
 * It then launches a CoverStateCoroutine on the dialog in a new SelectionScope.
 * DeleteExportedCoroutine launches body 0 once per exported asset.
 */
package app.vault.ui;

import alert2.AlertViewController;

import android.graphics.Bitmap;

import app.editor2.CoverStateCoroutine;
import app.ui.MultiActionTask;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.AppScope;
import app.ui3.SelectionScope;
import app.vault.VaultRepository;
import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;

public final class LoadBitmapCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public LoadBitmapCoroutine(VaultAsset asset, AlertViewController imageView, kotlin.coroutines.Continuation continuation, int classId) {
      super(2, continuation);
      this.classId = classId;
      this.$asset = asset;
      this.$imageView = imageView;
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope)p1;
      kotlin.coroutines.Continuation continuation = (kotlin.coroutines.Continuation)p2;
      switch(this.classId) {
         case 0: {
            LoadBitmapCoroutine coroutine = (LoadBitmapCoroutine)this.create(scope, continuation);
            // invoke runs a fresh copy from create at once with Unit, and returns Unit whatever
            // invokeSuspend gives back.
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            coroutine.invokeSuspend(unit);
            return unit;
         }
         case 1: {
            LoadBitmapCoroutine coroutine = (LoadBitmapCoroutine)this.create(scope, continuation);
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            coroutine.invokeSuspend(unit);
            return unit;
         }
         default: {
            LoadBitmapCoroutine coroutine = (LoadBitmapCoroutine)this.create(scope, continuation);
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
            // The copy keeps the same asset and dialog. Any classId above 1 becomes 2, which still
            // selects the default body.
            return new LoadBitmapCoroutine(this.$asset, this.$imageView, continuation, 0);
         case 1:
            return new LoadBitmapCoroutine(this.$asset, this.$imageView, continuation, 1);
         default:
            return new LoadBitmapCoroutine(this.$asset, this.$imageView, continuation, 2);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      kotlin.Unit unit = kotlin.Unit.INSTANCE;
      switch(this.classId) {
         case 0: {
            kotlin.ResultKt.throwOnFailure(result);
            // A null bitmap leaves the dialog's image untouched; there is no error path here.
            Bitmap bitmap = this.$asset.loadThumbnail();
            if(bitmap != null) {
               this.$imageView.setBitmap(bitmap);
            }

            return unit;
         }
         case 1: {
            kotlin.ResultKt.throwOnFailure(result);
            Bitmap bitmap = this.$asset.loadThumbnail();
            if(bitmap != null) {
               this.$imageView.setBitmap(bitmap);
            }

            return unit;
         }
         default: {
            kotlin.ResultKt.throwOnFailure(result);
            VaultRepository repository = AppScope.scope;
            VaultAlbum album = this.$asset.getAlbum();
            // checkNotNull throws if the asset has no album, before the task runs.
            kotlin.jvm.internal.Intrinsics.checkNotNull(album);
            // The cover coroutine is launched only after runWith returns.
            CommonUtilKt.runWith(BlockingDispatcher.SYNC_DISPATCHER, new MultiActionTask(6, album, this.$asset));
            SelectionScope.launchInScope(new SelectionScope(), new CoverStateCoroutine(this.$imageView, null, 1));
            return unit;
         }
      }
   }

   public final int classId;
   public final VaultAsset $asset;
   public final AlertViewController $imageView;
}
