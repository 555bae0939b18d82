/*
 * Loads the assets for one geohash prefix into the inherited asset grid and supplies the page
 * title. The main query task is built first from the prefix, a global flag and the sort order. For
 * the two file-size orders, a check task first runs synchronously on the vault scope and writes
 * into a shared boolean. If that check clears the boolean, the main task is handed to a loading
 * dialog instead of running at once.
 */
package app.map;

import alert2.AlertViewController;

import android.content.SharedPreferences;

import cn.evnemex.pv.PVApplication;

import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.Localizer;

import app.vault.QueryTask;
import app.vault.VaultBloc;

import app.gallery2.AssetGridFragment;
import app.gallery2.FragmentCallback;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;

import app.sortoptions.FileSortOrder;

import app.prefs.AppPrefs;

/**
 * Asset grid for the assets whose geohash starts with {@link #geoHashBegin}.
 */
public final class AnnotationListPage extends AssetGridFragment {
    /**
     * Geohash prefix that selects the assets. It defaults to empty and must be assigned before
     * loading, because it goes straight into every query built below.
     */
    public String geoHashBegin = "";
    /**
     * Text returned by getTitle; it stays empty unless the creator sets it.
     */
    public String title = "";

    @Override
    public final void loadAssetsSorted(FileSortOrder sortOption, FragmentCallback callback) {
        Intrinsics.checkNotNullParameter(sortOption, "sortOption");
        String geoHashBegin = this.geoHashBegin;
        SharedPreferences prefs = AppPrefs.prefs;
        boolean flag = PVApplication.flag;
        Intrinsics.checkNotNullParameter(geoHashBegin, "geoHashBegin");
        QueryTask task = new QueryTask(callback, geoHashBegin, flag, sortOption);
        // Only the two size-based orders go through the availability check; every other order
        // falls through and runs the task directly.
        if (sortOption.equals(FileSortOrder.FILE_SIZE_ASC) || sortOption.equals(FileSortOrder.FILE_SIZE_DESC)) {
            VaultBloc scope = AppScope.scope;
            Intrinsics.checkNotNullParameter(scope, "<this>");
            // Starts true, so the query keeps the direct path unless the check task sets it false.
            BooleanRef available = new BooleanRef();
            available.element = true;
            QueryTask check = new QueryTask(2, scope, geoHashBegin, available, flag);
            // The check runs synchronously, so available.element is settled before the next line
            // reads it.
            CommonUtilKt.runBlockingOnMain(BlockingDispatcher.SYNC_DISPATCHER, check);
            if (!available.element) {
                AlertViewController dialog = new AlertViewController();
                dialog.showLoadingIfNeeded();
                dialog.setTitle(Localizer.localize("Waiting ..."));
                QueryTask waitTask = new QueryTask(4, geoHashBegin, dialog, task, flag);
                dialog.presentFor(this, waitTask);
                // Returning here keeps task from also running directly, since the dialog's wait
                // task carries it instead.
                return;
            }
        }

        task.invoke();
    }

    @Override
    public final String getTitle() {
        return this.title;
    }
}
