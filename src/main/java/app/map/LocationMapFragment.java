/*
 * A map screen. Its AnnotationMapView is created lazily through RegionLoader and added to the
 * content view in onDismissed, which also wires region changes, annotation taps and the
 * locked-albums event to ScreenActions. onDismissed runs a check on the vault bloc while blocking
 * on the dispatcher, and shows a waiting alert if that check clears the ready flag.
 * restartLocationCollection cancels the debouncer's previous job before launching a new one, so
 * each call replaces the earlier job. The restart also runs when a covering fragment disappears,
 * after the old annotations are cleared.
 */
package app.map;

import kotlin.LazyKt;

import app.ui.MainActivity;
import app.ui.MultiActionTask;
import app.ui2.ToolbarFragment;
import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.EventBus;
import app.ui3.FontStateFlow;
import app.ui3.Localizer;
import app.ui3.Analytics;
import app.ui3.ViewExtensions;
import app.vault.VaultBloc;

import alert2.AlertViewController;

import cn.evnemex.pv.R;

import com.bumptech.glide.d_2;

import java.util.ArrayList;
import java.util.List;

import debounce.Debouncer;

import kotlin.jvm.internal.Ref.BooleanRef;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Job;

import kotlin.Lazy;

import kotlin.collections.CollectionsKt;

public final class LocationMapFragment extends ToolbarFragment {
    public static final int DEFAULT_STATE;

    public CroppedBitmap placeholderImage;
    /**
     * The map view is built on the first getMapView call, by RegionLoader with tag 1.
     */
    public final Lazy mapViewLazy;
    /**
     * Entry n holds the latitude value for precision n + 1, from 23.0 at precision 1 down to
     * 0.0027 at precision 6.
     */
    public final List geohashErrorsLat;
    public final List geohashErrorsLng;
    /** The cell sizes per geohash precision under the region loader's names. */
    public final List latitudeCellSizes;
    /**
     * The same list object as geohashErrorsLng.
     */
    public final List longitudeCellSizes;
    /**
     * Holds the 32 geohash base32 characters in order, so the character at index n encodes the
     * 5-bit value n.
     */
    public final List geohashBase32;
    public final Debouncer debouncer;

    static {
        DEFAULT_STATE = 0;
    }

    public LocationMapFragment() {
        RegionLoader initializer = new RegionLoader(this, 1);
        this.mapViewLazy = LazyKt.lazy(initializer);
        // Approximate cell sizes for geohash precisions 1 to 6
        this.geohashErrorsLat = CollectionsKt.listOf(new Double[]{23.0, 2.8, 0.7, 0.087, 0.022, 0.0027});
        this.geohashErrorsLng = CollectionsKt.listOf(new Double[]{23.0, 5.6, 0.7, 0.18, 0.022, 0.0055});
        this.latitudeCellSizes = this.geohashErrorsLat;
        this.longitudeCellSizes = this.geohashErrorsLng;
        ArrayList arrayList = new ArrayList<>(32);
        int i = 0;
        // Copies the characters in order, so, for example, index 10 holds 'b'.
        while (i < 32) {
            arrayList.add(Character.valueOf("0123456789bcdefghjkmnpqrstuvwxyz".charAt(i)));
            i++;
        }
        this.geohashBase32 = arrayList;
        this.debouncer = new Debouncer(21);
    }

    @Override
    public final void onDismissed() {
        Analytics.logScreen(Localizer.localize("Location"));
        this.placeholderImage = new CroppedBitmap(R.drawable.ic_default_thumbnail);

        // This first call to getMapView creates the lazily built map before it is attached and
        // constrained.
        ViewExtensions.addViewDetached(getContentView2(), getMapView());
        d_2.x(getMapView()).z(new ScreenActions(this, 0));
        getMapView().setOnRegionDidChangeAnimated(new ScreenActions(this, 1));
        getMapView().setOnAnnotationSelected(new ScreenActions(this, 2));

        FontStateFlow dispatchers = BlockingDispatcher.SYNC_DISPATCHER;
        FontStateFlow.launchWithStart(dispatchers, new MapCoroutine(this, null, 5));

        VaultBloc vaultBloc = AppScope.scope;
        Intrinsics.checkNotNullParameter(vaultBloc, "<this>");
        // The flag starts as true, and the task run on the dispatcher may clear it. When it is
        // false afterwards, a loading alert titled "Waiting ..." is presented.
        BooleanRef vaultReady = new BooleanRef();
        vaultReady.element = true;
        CommonUtilKt.runBlockingOnMain(dispatchers, new MultiActionTask(16, vaultBloc, vaultReady));
        if (!vaultReady.element) {
            AlertViewController alert = new AlertViewController();
            alert.showLoadingIfNeeded();
            alert.setTitle(Localizer.localize("Waiting ..."));
            alert.present(this, new MultiActionTask(alert, this, 17));
        }
        // The observation is tied to the view's lifecycle owner rather than the fragment's.
        EventBus.instance.observe(getViewLifecycleOwner(), new ScreenActions(this, 3), MainActivity.allAlbumsLockedKey);
    }

    @Override
    public final void onCoveredFragmentDisappeared() {
        // Clearing first means annotations from the previous collection do not stay on the map
        // while the new one runs.
        getMapView().clearAnnotations();
        restartLocationCollection();
    }

    public final AnnotationMapView getMapView() {
        return (AnnotationMapView) this.mapViewLazy.getValue();
    }

    /** The screen's content layout, whose safe-area guide the map's top follows (ScreenActions 0). */
    public final app.ui2.ViewHolderRecord getRootLayout() {
        return rootContainer();
    }

    /** Opens a place's page over the map (ScreenActions 2, a tapped annotation). */
    public final void showFragment(ToolbarFragment page, boolean animated) {
        pushViewController(page, animated);
    }

    /** The map view, where a stale annotation is removed from (SuspendWork 3). */
    public final AnnotationMapView taskStore() {
        return getMapView();
    }

    public final void restartLocationCollection() {
        RegionLoader task = new RegionLoader(this, 0);
        Debouncer debouncer = this.debouncer;
        // Cancel the previous collection before launching a new one
        Job job = (Job) debouncer.job;
        // On the first call the debouncer has no job yet.
        if (job != null) {
            job.cancel(null);
        }
        // The new job is stored in the debouncer so the next call can cancel it. MapCoroutine
        // wraps the RegionLoader task with tag 0.
        debouncer.job = BuildersKt.launch((BlockingDispatcher) debouncer.dispatcher, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new MapCoroutine(task, null, 17));
    }
}
