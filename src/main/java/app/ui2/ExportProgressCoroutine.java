/*
 * Applies one move result to the progress alert for the asset grid. A successful result updates
 * the "current / total" subtitle and the progress bar, and when current reaches total it puts the
 * alert in its done state and resets the grid. Any other result puts the alert in a failure state
 * and resets the grid at once. invoke runs a fresh copy from create straight away, and
 * invokeSuspend never suspends.
 */
package app.ui2;


import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import app.cells.StyleLambda;
import app.ui3.CommonUtilKt;
import app.vault.SaveResult;
import app.vault2.VaultAlbum;
import kotlinx.coroutines.CoroutineScope;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import java.util.Arrays;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class ExportProgressCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    public final AlertViewController alert;

    /**
     * Compared by identity with SaveResult.success; every other value takes the failure path.
     */
    public final SaveResult result;

    public final int current;

    public final int total;

    public final VaultAlbum album;

    public final AssetGridFragment fragment;

    public ExportProgressCoroutine(AlertViewController alertViewController, SaveResult saveResult, int current, int total, VaultAlbum vaultAlbum, AssetGridFragment assetGridFragment, Continuation continuation) {
        super(2, continuation);
        this.alert = alertViewController;
        this.result = saveResult;
        this.current = current;
        this.total = total;
        this.album = vaultAlbum;
        this.fragment = assetGridFragment;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        CoroutineScope coroutineScope = (CoroutineScope) scopeArg;
        ExportProgressCoroutine exportProgressCoroutine = (ExportProgressCoroutine) create(coroutineScope, (Continuation) continuationArg);
        Unit unit = Unit.INSTANCE;
        exportProgressCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        VaultAlbum vaultAlbum = this.album;
        AssetGridFragment assetGridFragment = this.fragment;
        return new ExportProgressCoroutine(this.alert, this.result, this.current, this.total, vaultAlbum, assetGridFragment, continuation);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        ResultKt.throwOnFailure(outcome);
        SaveResult saveResult = this.result;
        SaveResult saveResult2 = SaveResult.success;
        AssetGridFragment assetGridFragment = this.fragment;
        AlertViewController alertViewController = this.alert;
        Unit unit = Unit.INSTANCE;
        if (saveResult == saveResult2) {
            int current = this.current;
            int total = this.total;
            alertViewController.setSubtitle(current + " / " + total);
            // This is float division: current 3 of total 4 gives 0.75. A total of 0 does not throw
            // but gives a non-finite value.
            float floatValue = new Integer(current).floatValue() / new Integer(total).floatValue();
            alertViewController.setProgressValue(new Float(floatValue));
            // Only the final step, where current equals total, finishes the alert; earlier steps
            // just update the subtitle and the bar.
            if (current == total) {
                // A total of 1 picks the singular text; the message is formatted with the total
                // and the album's name.
                String format = String.format(total == 1 ? CommonUtilKt.toSafeString("xxx item has been moved to xxx", "xxx item has been moved to xxx") : CommonUtilKt.toSafeString("xxx items have been moved to xxx", "xxx items have been moved to xxx"), Arrays.copyOf(new Object[]{new Integer(total), this.album.name}, 2));
                String done = CommonUtilKt.toSafeString("Done", "Done");
                alertViewController.showSuccessIcon();
                alertViewController.setTitle(done);
                alertViewController.setSubtitle(format);
                alertViewController.setProgressMax(0);
                alertViewController.show();
                ButtonConfig action = new ButtonConfig(CommonUtilKt.toSafeString("OK", "OK"), ButtonVariant.FILLED, true, new StyleLambda(10));
                alertViewController.addAction(action);
                // Leaving selection mode, refreshing the bottom bar, deselecting, reloading the
                // grid and updating the select-all button run in this order on both the done path
                // and the failure path.
                assetGridFragment.setSelectionMode(false);
                assetGridFragment.updateBottomBarState();
                assetGridFragment.deselectAllItems();
                assetGridFragment.getGridController().reload();
                assetGridFragment.updateSelectAllButton();
            }
            return unit;
        }
        // The failure path leaves the subtitle as it is and sets only the icon, title, progress
        // maximum and OK button.
        alertViewController.showFailureIcon();
        String failed = CommonUtilKt.toSafeString("Failed", "Failed");
        alertViewController.setTitle(failed);
        alertViewController.setProgressMax(0);
        ButtonConfig action2 = new ButtonConfig(CommonUtilKt.toSafeString("OK", "OK"), ButtonVariant.FILLED, true, new StyleLambda(11));
        alertViewController.addAction(action2);
        assetGridFragment.setSelectionMode(false);
        assetGridFragment.updateBottomBarState();
        assetGridFragment.deselectAllItems();
        assetGridFragment.getGridController().reload();
        assetGridFragment.updateSelectAllButton();
        return unit;
    }
}
