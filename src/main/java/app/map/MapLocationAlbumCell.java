/*
 * Album list cell that embeds a non-interactive map and shows a count of assets in its subtitle.
 * The constructor queries the vault assets and observes them with a listener that launches a
 * refresh on the cell's own dispatcher. It also launches one refresh right away. bindAlbum moves
 * the map into the info panel for the bar and mini sizes and into the full container for the
 * others, then restores the stacking order of the overlay views. albumCount and lastGeoHash are
 * written by the refresh job.
 */
package app.map;

import app.albumlist.AlbumViewHolder2;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;

import cn.evnemex.pv.PVApplication;
import cn.evnemex.pv.utilities.UIView;

import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.ControlSize;
import app.ui3.Localizer;
import app.ui3.ViewExtensions;

import app.vault.VaultBloc;

import app.prefs.AppHelpers;

import kotlin.jvm.internal.Intrinsics;

import app.prefs.AppPrefs;
import app.ui.DispatchTask;

import app.vault2.AlbumFetchedResults;

import app.ui2.BlurView;

/**
 * Album list cell that shows the location albums on a map.
 */
public final class MapLocationAlbumCell extends AlbumViewHolder2 {
    public static final int INITIAL_STATE = 0;
    /**
     * Map shown in the cell; bindAlbum detaches it and adds it to a new parent.
     */
    public final AnnotationMapView mapView;
    public final AlbumFetchedResults collection;
    /**
     * Dispatcher for every label 1 refresh of this cell, both the one started here and those
     * started by the observer.
     */
    public final BlockingDispatcher cellTag;
    /**
     * Last section total seen by the refresh job; it starts at 0 to match the initial subtitle
     * text.
     */
    public int albumCount;
    /**
     * Hash of the first asset's cell at the last recenter; it stays null until one happens.
     */
    public String lastGeoHash;

    public MapLocationAlbumCell(ViewGroup parent, LifecycleOwner lifecycleOwner) {
        super(parent, lifecycleOwner);
        Context context = parent.getContext();
        mapView = new AnnotationMapView(context);
        VaultBloc scope = AppScope.scope;
        SharedPreferences prefs = AppPrefs.prefs;
        collection = AppHelpers.queryVaultAssets((app.vault.VaultRepository) scope, PVApplication.flag);
        cellTag = new BlockingDispatcher("MapLocationAlbumCollectionCell");

        // The map is display only, so it takes neither clicks nor focus.
        ViewExtensions.setClickableAndFocusable(mapView, false);

        titleLabel.setText(Localizer.localize("Location"));
        ViewExtensions.setInvisible(moreButton, true);
        ViewExtensions.setInvisible(moreIcon, true);

        subtitleLabel.setText("0");

        // Kind 0 listener: every change to the collection launches a recount.
        collection.observe(lifecycleOwner, new CellListener(this, 0));

        // Runs one refresh at construction instead of relying only on the observer.
        kotlinx.coroutines.BuildersKt.launch(cellTag, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CellRefreshJob(this, null, 1));

        mapView.setInvalidCallback(new DispatchTask(6, this));
    }

    @Override
    public final void bindAlbum(ControlSize albumConfig) {
        Intrinsics.checkNotNullParameter(albumConfig, "albumConfig");
        ControlSize current = this.albumConfig;
        // Binding the same size again returns early, so the map is not torn down and added back.
        if (current != null && current.equals(albumConfig)) {
            return;
        }
        super.bindAlbum(albumConfig);
        AnnotationMapView mapView = this.mapView;
        // Detaches the map first so it can be added to either parent below.
        ViewExtensions.removeFromParent(mapView);
        boolean barTall = albumConfig.equals(ControlSize.BAR_TALL);
        UIView infoPanel = this.infoPanel;
        BlurView blurView = this.blurView;
        UIView container = this.container;
        // Sizes other than the four bar and mini ones put the map in the full container and also
        // make it the blur source.
        if (!barTall && !albumConfig.equals(ControlSize.MINI_TALL) && !albumConfig.equals(ControlSize.BAR_SHORT) && !albumConfig.equals(ControlSize.MINI_SHORT)) {
            blurView.setBlurredView(mapView);
            ViewExtensions.addSubview(container, mapView);
            com.bumptech.glide.d_2.x(mapView).z(new CellListener(this, 2));
        } else {
            ViewExtensions.addSubview(infoPanel, mapView);
            com.bumptech.glide.d_2.x(mapView).z(new CellListener(this, 1));
        }

        // Re-stacks the blur, text and info panel so they sit above a map that was just added to
        // the container.
        ViewExtensions.bringSubviewToFront(container, blurView);
        ViewExtensions.bringSubviewToFront(container, textLayout);
        ViewExtensions.bringSubviewToFront(container, infoPanel);
        blurView.invalidate();
    }
}
