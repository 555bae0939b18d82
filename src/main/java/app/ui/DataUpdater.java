/*
 * Screen shown while stored data is updated: onViewReady covers the page with a half-transparent
 * shade view, then shows a progress alert whose show step runs MultiActionTask with this fragment
 * and that alert.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import alert2.AlertViewController;
import app.ui2.AssetPageFragment;
import app.ui2.AssetPageView;
import app.ui3.Localizer;
import app.ui3.UiColor;
import app.ui3.ViewExtensions;

public final class DataUpdater extends AssetPageFragment {
   public static final int defaultFlag = 0;

   public final StartupFlow callback;
   /** The progress alert shown over this screen while the data is updated. */
   public AlertViewController alertController;

   public DataUpdater(StartupFlow callback) {
      this.callback = callback;
   }

   @Override
   public final void onViewReady(AssetPageView collectionView, Context context, Bundle savedInstanceState) {
      View view = new View(context);
      ViewExtensions.applyDefaults(view);
      ViewExtensions.addViewDetached(collectionView, view);
      com.bumptech.glide.d_2.x(view).z(new ActionLambda(1));
      // Alpha 0.5 keeps the page behind the overlay faintly visible.
      ViewExtensions.setBackgroundTint(view, UiColor.shade.withAlpha(0.5));
      AlertViewController session = new AlertViewController(Localizer.localize("Data updating..."), null, 2);
      this.alertController = session;
      // Progress is reset before showIn so the bar starts from zero when the task begins
      // reporting.
      session.resetProgress();
      session.showIn(this, new MultiActionTask(0, this, session));
   }
}
