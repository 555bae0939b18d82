package albumview;

import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import app.cloud.drive.ListOrDeleteTask;
import app.settings2.SettingAction;
import app.startup.StartupProvider;
import app.ui.TransitionFragment;
import app.ui3.Localizer;

import java.util.ArrayList;

/**
 * Shows the delete confirmation on the main scope. An empty list shows at most a notice that
 * locked-album photos are skipped; otherwise a dialog whose destructive button hands the items to
 * ListOrDeleteTask.
 */
public final class DeleteDialogCoroutine extends dp.g_2 implements kp.p {
    public final ArrayList items;
    public final lp.o_2 lockedFlag;
    public final DuplicateRemoveSettingVc fragment;
    public final String title;
    public final String message;
    public final TransitionFragment fragmentManager;
    public final StartupProvider deleter;

    public DeleteDialogCoroutine(
            ArrayList arrayList, lp.o_2 lockedFlag, DuplicateRemoveSettingVc duplicateRemoveSettingVc, String str, String str2,
            TransitionFragment fragmentManager, StartupProvider startupProvider, bp.d_2 continuation) {
        super(2, continuation);
        this.items = arrayList;
        this.lockedFlag = lockedFlag;
        this.fragment = duplicateRemoveSettingVc;
        this.title = str;
        this.message = str2;
        this.fragmentManager = fragmentManager;
        this.deleter = startupProvider;
    }

    @Override
    public final Object l(Object obj, Object obj2) {
        vp.u_2 scope = (vp.u_2) obj;
        DeleteDialogCoroutine coroutine = (DeleteDialogCoroutine) p((bp.d_2) obj2, scope);
        xo.i_2 unit = xo.i_2.a;
        coroutine.r(unit);
        return unit;
    }

    @Override
    public final bp.d_2 p(bp.d_2 continuation, Object obj) {
        TransitionFragment fragmentManager = this.fragmentManager;
        StartupProvider startupProvider = this.deleter;
        return new DeleteDialogCoroutine(this.items, this.lockedFlag, this.fragment, this.title, this.message, fragmentManager, startupProvider, continuation);
    }

    @Override
    public final Object r(Object obj) {
        m1.d_2.F(obj);
        ArrayList arrayList = this.items;
        int size = arrayList.size();
        DuplicateRemoveSettingVc duplicateRemoveSettingVc = this.fragment;
        xo.i_2 unit = xo.i_2.a;
        if (size == 0) {
            // Set when selected photos were excluded for being in locked albums, so the user
            // learns why nothing will be deleted.
            if (this.lockedFlag.a) {
                AlertViewController alertViewController = new AlertViewController(Localizer.localized("Photos in locked albums will not be deleted."), null, 2);
                alertViewController.addAction(new ButtonConfig(Localizer.localized("OK"), ButtonVariant.FILLED, true, new SettingAction(26)));
                // This notice is shown from the grid controller, while the confirmation below uses
                // the passed fragmentManager.
                alertViewController.present(duplicateRemoveSettingVc, null);
            }
            return unit;
        } else {
            AlertViewController alertViewController2 = new AlertViewController(this.title, this.message);
            ListOrDeleteTask listOrDeleteTask = new ListOrDeleteTask(alertViewController2, size, duplicateRemoveSettingVc, arrayList, this.deleter);
            // The destructive button uses the dialog title as its label.
            alertViewController2.addAction(new ButtonConfig(this.title, ButtonVariant.DELETE, false, listOrDeleteTask));
            alertViewController2.addAction(new ButtonConfig(Localizer.localized("Cancel"), ButtonVariant.FILLED, true, new SettingAction(26)));
            alertViewController2.present(this.fragmentManager, null);
            return unit;
        }
    }
}
