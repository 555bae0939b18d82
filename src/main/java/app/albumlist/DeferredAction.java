/*
 * Runs one deferred step for an AlbumListFragment, chosen by the mode fixed at construction. Modes
 * 1, 2, 4, 8 and every mode above 10 build and return an object for the fragment: an import menu,
 * a segmented control, a view, a collections view or the view-model factory. The other modes
 * return Unit after they refresh, scroll, select, animate or clear a flag. Modes 6 and 7 create
 * further DeferredAction instances, in modes 9 and 10, so that a fragment flag is cleared later or
 * once the notice check ends.
 */
package app.albumlist;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import app.prefs.AppPrefs;

import androidx.lifecycle.LifecycleOwner;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.R;
import cn.evnemex.pv.database.VaultDatabase;
import cn.evnemex.pv.utilities.UIView;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;

import app.vault2.AlbumType2;
import app.vault2.RepositoryHolder;
import app.vault2.VaultAlbum;

import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.SelectionScope;

import app.album3.ImportOptionsMenu;

import collection.adapter.GridIndexPath;

import app.text2.NoticeFetcher;

import app.collections.CollectionsView;

import kotlin.Unit;


import java.util.Iterator;
import java.util.List;

public final class DeferredAction implements Function0 {
    public final int mode;

    public final AlbumListFragment fragment;

    public DeferredAction(AlbumListFragment albumListFragment, int mode) {
        this.mode = mode;
        this.fragment = albumListFragment;
    }

    @Override
    public final Object invoke() {
        int mode = this.mode;
        Unit unit = Unit.INSTANCE;
        AlbumListFragment albumListFragment = this.fragment;
        switch (mode) {
            case 0: {
                int companion = AlbumListFragment.Companion;
                albumListFragment.getCollectionView2().refresh();
                return unit;
            }
            case 1: {
                int companion = AlbumListFragment.Companion;
                Context context = albumListFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                // Returns the menu rather than Unit. requireContext throws when the fragment is
                // not attached, so this mode must run while it is attached.
                return new ImportOptionsMenu(context, albumListFragment.importLauncher, albumListFragment.cameraLauncher, true, null);
            }
            case 2: {
                int companion = AlbumListFragment.Companion;
                Context context = albumListFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                return new SegmentedControl(context);
            }
            case 3:
                // After the first load the list starts at its top, once: the flag is cleared.
                if (albumListFragment.autoRefresh) {
                    albumListFragment.getCollectionView2().scrollToPosition(0);
                    albumListFragment.autoRefresh = false;
                    return unit;
                }
                return unit;
            case 4: {
                int companion = AlbumListFragment.Companion;
                Context context = albumListFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                return new UIView(context);
            }
            case 5: {
                // Selects the first album whose type equals the AdAlbum key, as
                // GridIndexPath(index, 0). For albums [normal, normal, ad] it selects index 2, and
                // if none matches nothing is selected.
                Iterator it = albumListFragment.albumItems.iterator();
                int index = 0;
                while (it.hasNext()) {
                    int nextIndex = index + 1;
                    if (Intrinsics.areEqual(((VaultAlbum) it.next()).getType(), AlbumType2.AdAlbum.getKey())) {
                        albumListFragment.getCollectionView2().selectItems(CollectionsKt.listOf(new GridIndexPath(index, 0)));
                        break;
                    }
                    index = nextIndex;
                }
                return unit;
            }
            case 6: {
                int companion = AlbumListFragment.Companion;
                Button button = (Button) albumListFragment.getNavigationBar().findViewById(R.id.toolbar_right_button1);
                if (button != null) {
                    // Shakes the toolbar button through a damped series of rotations from ±10 down
                    // to 0 degrees over 1000 ms.
                    ObjectAnimator.ofFloat(button, "rotation", -10.0f, 10.0f, -8.0f, 8.0f, -5.0f, 5.0f, -3.0f, 3.0f, -2.0f, 2.0f, 0.0f).setDuration((long) (1.0d * 1000)).start();
                    ThreadLocal threadLocal = BlockingDispatcher.inRunBlocking;
                    // After 3000 ms a mode 9 action clears proAnimationScheduled. When the button
                    // is not found, nothing is scheduled and the flag is left as it is.
                    app.ui3.KitAliasesKt.launchDelayedBlock(new SelectionScope(), (long) 3000, new DeferredAction(albumListFragment, 9));
                    return unit;
                }
                return unit;
            }
            case 7: {
                int companion = AlbumListFragment.Companion;
                // Mode 10 clears startupChecked. It runs at once when the check is skipped, or it
                // is passed to NotifyFetchCallback when a fetch is made.
                DeferredAction onChecked = new DeferredAction(albumListFragment, 10);
                double currentTimeSeconds = com.google.android.gms.internal.measurement.t_2.a();
                Float floatPref = CommonUtilKt.getFloatPref(AppPrefs.sharedPreferences, "LAST_PV_NOTICE_TIME_INTERVAL");
                // The stored interval is a float pref widened to double. A missing pref gives
                // null, and null forces a fetch.
                Double lastNoticeTime = floatPref != null ? Double.valueOf(floatPref.floatValue()) : null;
                List channels = CollectionsKt.listOf(new String[]{"all", "android", "android_tencent"});
                // Notices are fetched at most once a day.
                if (lastNoticeTime != null && !(currentTimeSeconds - lastNoticeTime.doubleValue() > 86400.0d)) {
                    // Example: a stored value of 1000 and a current value of 50000 differ by
                    // 49000, which is not over 86400, so there is no fetch. A difference of
                    // exactly 86400 also skips the fetch.
                    onChecked.invoke();
                    return unit;
                }
                // On this path onChecked is not run here. It goes to NotifyFetchCallback together
                // with the fetcher, the fragment and the time read above.
                NoticeFetcher noticeFetcher = new NoticeFetcher(channels, 1);
                noticeFetcher.fetch("http://notify-host.example/notify/notify.json", new NotifyFetchCallback(noticeFetcher, albumListFragment, onChecked, currentTimeSeconds));
                return unit;
            }
            case 8: {
                int companion = AlbumListFragment.Companion;
                Context context = albumListFragment.requireContext();
                Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                LifecycleOwner viewLifecycleOwner = albumListFragment.getViewLifecycleOwner();
                Intrinsics.checkNotNullExpressionValue(viewLifecycleOwner, "getViewLifecycleOwner(...)");
                // getViewLifecycleOwner throws when the fragment has no view, so this mode only
                // works between view creation and view destruction.
                return new CollectionsView(context, viewLifecycleOwner);
            }
            case 9:
                // Run by mode 6 about 3000 ms after the shake starts.
                albumListFragment.proAnimationScheduled = false;
                return unit;
            case 10:
                albumListFragment.startupChecked = false;
                return unit;
            default: {
                int companion = AlbumListFragment.Companion;
                // requireArguments throws when the fragment has no arguments. The factory gets a
                // DBManager over the database for the application context, the fragment and that
                // bundle.
                Bundle bundle = albumListFragment.requireArguments();
                Intrinsics.checkNotNullExpressionValue(bundle, "requireArguments(...)");
                PVApplication pVApplication = PVApplication.instance;
                Context appContext = com.bumptech.glide.AppContext.get();
                VaultDatabase database = VaultDatabase.typeConverters.getDatabase(appContext);
                return new AlbumViewModelFactory(new app.vault.DBManager(database), albumListFragment, bundle);
            }
        }
    }
}
