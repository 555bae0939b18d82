/*
 * Exports the selected vault assets and then asks whether to delete the exported items, using one
 * class with two modes. Mode 1, built by the constructor that takes the fragment first, walks the
 * fragment's non-placeholder selection and exports each asset, posting progress to the alert on
 * the main scope. Once all of them succeed it launches a mode 0 instance. Mode 0 turns the same
 * alert into a finished state with Delete and Cancel buttons. Both modes share the alert, the
 * count and the fragment, and neither one suspends.
 */
package app.ui2;


import alert2.AlertViewController;
import alert2.ButtonConfig;
import alert2.ButtonVariant;
import android.content.SharedPreferences;
import app.ads.AdManager;
import app.ads.AdPlacement;
import app.gesture.ProgressLoop;
import app.prefs.AppPrefs;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;
import app.vault.VaultBloc;
import app.vault.ui.LoadBitmapCoroutine;
import app.vault.ui.ShowErrorCoroutine;
import app.vault2.VaultAsset;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.BuildersKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import java.util.Arrays;
import java.util.Iterator;
import kotlin.ResultKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;

public final class DeleteExportedCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {

    /**
     * 0 is the delete prompt and 1 is the export loop; the constructor that is used sets it, and
     * create keeps it.
     */
    public final int mode;

    public final AlertViewController alert;

    /**
     * Used for the progress total and to choose singular or plural text; it is the count passed
     * in, not a count taken again from the filtered selection.
     */
    public final int count;

    public final AssetGridFragment fragment;

    public DeleteExportedCoroutine(AlertViewController alertViewController, int count, AssetGridFragment assetGridFragment, Continuation continuation) {
        super(2, continuation);
        this.mode = 0;
        this.alert = alertViewController;
        this.count = count;
        this.fragment = assetGridFragment;
    }

    public DeleteExportedCoroutine(AssetGridFragment assetGridFragment, AlertViewController alertViewController, int count, Continuation continuation) {
        super(2, continuation);
        this.mode = 1;
        this.fragment = assetGridFragment;
        this.alert = alertViewController;
        this.count = count;
    }

    @Override
    public final Object invoke(Object scopeArg, Object continuationArg) {
        int mode = this.mode;
        CoroutineScope coroutineScope = (CoroutineScope) scopeArg;
        Continuation continuation = (Continuation) continuationArg;
        switch (mode) {
            case 0:
                // Each call builds a fresh copy through create and runs its body at once with
                // Unit. Both branches do the same thing; the mode only decides the work inside
                // invokeSuspend.
                DeleteExportedCoroutine deleteExportedCoroutine = (DeleteExportedCoroutine) create(coroutineScope, continuation);
                Unit unit = Unit.INSTANCE;
                deleteExportedCoroutine.invokeSuspend(unit);
                return unit;
            default:
                DeleteExportedCoroutine deleteExportedCoroutine2 = (DeleteExportedCoroutine) create(coroutineScope, continuation);
                Unit unit2 = Unit.INSTANCE;
                deleteExportedCoroutine2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Continuation create(Object value, kotlin.coroutines.Continuation continuation) {
        // Picks the constructor that matches this mode, so the copy keeps the same mode and
        // fields.
        switch (this.mode) {
            case 0:
                return new DeleteExportedCoroutine(this.alert, this.count, this.fragment, continuation);
            default:
                return new DeleteExportedCoroutine(this.fragment, this.alert, this.count, continuation);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int mode = this.mode;
        AssetGridFragment assetGridFragment = this.fragment;
        Unit unit = Unit.INSTANCE;
        switch (mode) {
            case 0:
                // Rethrows when the value it was resumed with is a Kotlin Result failure.
                ResultKt.throwOnFailure(result);
                AdPlacement[] placements = AdManager.PLACEMENTS;
                // When AdManager.isAbTestExcluded() is true, today's normal reward count is
                // lowered by one and stored before the prompt appears.
                if (AdManager.isAbTestExcluded()) {
                    SharedPreferences sharedPreferences = AppPrefs.prefs;
                    AppPrefs.setNormalRewardCount(AppPrefs.getNormalRewardCountToday() - 1);
                }
                AlertViewController alertViewController = this.alert;
                alertViewController.showSuccessIcon();
                alertViewController.setProgressMax(0);
                String localize = Localizer.localize("Done");
                alertViewController.setTitle(localize);
                // A count of exactly 1 selects the singular wording; 0 and anything above 1 get
                // the plural.
                if (this.count == 1) {
                    alertViewController.setSubtitle(String.format(Localizer.localize("Do you want to delete the exported item from xxx ?"), Arrays.copyOf(new Object[]{"PV"}, 1)));
                } else {
                    alertViewController.setSubtitle(String.format(Localizer.localize("Do you want to delete the exported items from xxx ?"), Arrays.copyOf(new Object[]{"PV"}, 1)));
                }
                ButtonConfig buttonConfig = new ButtonConfig(CommonUtilKt.toSafeString("Cancel", "Cancel"), ButtonVariant.FILLED, true, new SettingsClickAction(assetGridFragment, 14));
                ButtonConfig buttonConfig2 = new ButtonConfig(CommonUtilKt.toSafeString("Delete", "Delete"), ButtonVariant.DELETE, true, new SettingsClickAction(assetGridFragment, 15));
                // Delete is added before Cancel, and both handlers are SettingsClickAction objects
                // bound to the fragment, each with a different code.
                alertViewController.addAction(buttonConfig2);
                alertViewController.addAction(buttonConfig);
                alertViewController.show();
                return unit;
            default:
                ResultKt.throwOnFailure(result);
                Iterator iterator = CollectionsKt.filter(assetGridFragment.selectedItems, (kotlin.jvm.functions.Function1<Object, Boolean>) a -> !((VaultAsset) a).isPlaceholder()).iterator();
                AlertViewController alertViewController2 = this.alert;
                int index = 0;
                while (iterator.hasNext()) {
                    // index counts the exports finished so far and only moves after a successful
                    // export, so the progress update for the first item carries 0.
                    int nextIndex = index + 1;
                    VaultAsset vaultAsset = (VaultAsset) iterator.next();
                    // A bitmap load for the asset starts on a new main-scope coroutine before the
                    // export runs, and nothing waits for it.
                    BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new LoadBitmapCoroutine(vaultAsset, alertViewController2, null, 1));
                    try {
                        VaultBloc vaultBloc = VaultBloc.INSTANCE;
                        // A null export result counts as a failure and becomes an IOException
                        // naming the file, so the catch below handles it.
                        if (VaultBloc.exportAssetToMediaStore(vaultAsset) == null) throw new java.io.IOException("Export failed: " + vaultAsset.fileName);
                        BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ProgressLoop(alertViewController2, index, this.count, null, 2));
                        index = nextIndex;
                    } catch (Throwable error) {
                        // Any failure shows the error on the alert and ends the whole loop: assets
                        // after the failed one are not exported, and the delete prompt is not
                        // shown.
                        BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ShowErrorCoroutine(alertViewController2, error, null, 1));
                        return unit;
                    }
                }
                int total = this.count;
                AlertViewController alertViewController3 = this.alert;
                // Reached only after every asset has exported; the mode 0 prompt then starts on
                // the main scope with the same alert and count.
                BuildersKt.launch(kotlinx.coroutines.CoroutineScopeKt.MainScope(), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new DeleteExportedCoroutine(alertViewController3, total, assetGridFragment, null));
                return unit;
        }
    }
}
