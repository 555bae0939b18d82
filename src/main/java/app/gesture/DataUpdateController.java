/*
 * Screen shown while the data update runs. It places a background image and, the first time it
 * appears, presents a progress alert with a localized "please do not close" message. The alert
 * receives a MultiActionTask bound to the alert and to this controller. The alert is kept in
 * progressDialog, which also prevents a second one from being presented.
 */
package app.gesture;

import alert2.AlertViewController;

import renralix.ViewStyleAction;

import app.ui.StartupFlow;
import app.ui.DispatchTask;
import app.ui.MultiActionTask;

import app.ui2.ToolbarFragment;

import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.ViewExtensions;

import cn.evnemex.pv.R;
import cn.evnemex.pv.utilities.UIImageView;

import com.bumptech.glide.d_2;

import kotlin.Lazy;

public final class DataUpdateController extends ToolbarFragment {
    /**
     * Built on first getValue by DispatchTask kind 5; viewDidLoad reads it three times and gets
     * the same image view each time.
     */
    public final Lazy backgroundView;
    public AlertViewController progressDialog;
    public final StartupFlow updateSource;

    public DataUpdateController(StartupFlow dataUpdateSource) {
        this.updateSource = dataUpdateSource;
        this.backgroundView = kotlin.LazyKt.lazy(new DispatchTask(5, this));
    }

    @Override
    public final void viewDidAppear() {
        CommonUtilKt.logDebug("DataUpdateVc", "DataUpdteVc, viewDidAppear");
        // viewDidLoad calls this method itself, so any later call finds the alert already set and
        // returns without presenting another.
        if (this.progressDialog != null) {
            return;
        }
        AlertViewController alertViewController = new AlertViewController(CommonUtilKt.localizedOrDefault("Preparing the new features please do not close", "Preparing the new features ...\rPlease do not close."), null, 2);
        this.progressDialog = alertViewController;
        // Progress is reset and set to 0 before presenting, so the bar starts empty.
        alertViewController.resetProgress();
        alertViewController.setProgressValue(Float.valueOf(0.0f));
        alertViewController.present(this, new MultiActionTask(alertViewController, this, 13));
    }

    @Override
    public final void viewDidLoad() {
        ViewExtensions.addViewDetached(getContentView2(), (UIImageView) this.backgroundView.getValue());
        ((UIImageView) this.backgroundView.getValue()).setImage(new CroppedBitmap(R.drawable.backgroundoldpv));
        d_2.x((UIImageView) this.backgroundView.getValue()).makeConstraints(new ViewStyleAction(27));
        // Called directly so the alert is presented as soon as the view is loaded.
        viewDidAppear();
    }
}
