/*
 * Coroutine bodies that keep a map album cell in step with its album collection, picked by the
 * label passed to the constructor. Label 1 sums the section sizes of the cell's collection. Only
 * when that total differs from the stored count does it store the new count and launch a label 0
 * job that writes the count into the subtitle. For a non-empty total it also recenters the map. To
 * recenter, it encodes the first asset's coordinates as a four-character geohash and, when that
 * hash differs from the last one, launches a task with a region covering that cell. The cell's
 * count and last hash are the state shared across runs.
 */
package app.map;

import kotlin.coroutines.Continuation;

import app.ui3.BlockingDispatcher;
import app.ui3.SelectionScope;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import geo.Coordinate;

import geohash.GeoHash;
import geohash.GeoHashCodes;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function2;

import geohash.CursorUtil;

import kotlin.jvm.internal.Intrinsics;

import kotlin.ResultKt;

import app.ui.AlbumListTask;

import app.vault2.AlbumFetchedResults;
import app.vault2.IndexedListView;
import app.vault2.VaultAsset;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;

import kotlin.collections.CollectionsKt;

/**
 * Coroutine body of {@link MapLocationAlbumCell}: 0 updates the album count label,
 * 1 recounts the albums and recenters the map on the first asset's geohash cell.
 */
public final class CellRefreshJob extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Chooses the body to run; create passes it on, so the fresh instance runs the same branch.
     */
    public final int label;
    public final MapLocationAlbumCell owner;

    /**
     * Both branches do the same thing: build a fresh job bound to the continuation and run its
     * body at once. They return Unit rather than a suspension marker, because invokeSuspend never
     * suspends.
     */
    @Override
    public final Object invoke(Object value, Object completion) {
        int label = this.label;
        CoroutineScope scope = (CoroutineScope) value;
        Continuation continuation = (Continuation) completion;
        switch (label) {
            case 0:
                {
                    CellRefreshJob job = (CellRefreshJob) this.create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    job.invokeSuspend(unit);
                    return unit;
                }
            default:
                {
                    CellRefreshJob job = (CellRefreshJob) this.create(scope, continuation);
                    Unit unit = Unit.INSTANCE;
                    job.invokeSuspend(unit);
                    return unit;
                }
        }
    }

    public CellRefreshJob(MapLocationAlbumCell owner, Continuation completion, int label) {
        // Arity 2 matches the scope and continuation arguments taken by invoke.
        super(2, completion);
        this.label = label;
        this.owner = owner;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        switch (this.label) {
            case 0:
                return new CellRefreshJob(this.owner, completion, 0);
            default:
                return new CellRefreshJob(this.owner, completion, 1);
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        int label = this.label;
        MapLocationAlbumCell owner = this.owner;
        Unit unit = Unit.INSTANCE;
        switch (label) {
            case 0:
                // Rethrows if the coroutine was resumed with a failure, before the label is
                // touched.
                ResultKt.throwOnFailure(result);
                // Label 0 only writes the stored count as text. It is launched in a SelectionScope
                // by label 1 rather than run on the refresh dispatcher.
                owner.subtitleLabel.setText(String.valueOf(owner.albumCount));
                return unit;
            default:
                {
                    ResultKt.throwOnFailure(result);
                    AlbumFetchedResults collection = owner.collection;
                    int total = 0;
                    // The total is the sum of every section's size; for example, sections of 3 and
                    // 5 give 8.
                    for (IndexedListView section : (ArrayList<IndexedListView>) collection.getItemWrappers()) {
                        total += section.sizeAt();
                    }

                    // Skips all UI work when the count is unchanged, so repeated list updates with
                    // the same total do nothing.
                    if (total != owner.albumCount) {
                        owner.albumCount = total;
                        ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
                        SelectionScope.launchInScope(new SelectionScope(), new CellRefreshJob(owner, null, 0));
                        // An empty collection still updates the label to 0 but leaves the map
                        // where it is.
                        if (total > 0) {
                            IndexedListView firstSection = (IndexedListView) CollectionsKt.firstOrNull(collection.getItemWrappers());
                            List assets;
                            VaultAsset firstAsset;
                            // Falls back to null when there are no sections or the first section
                            // has no list.
                            if (firstSection != null && (assets = firstSection.listAt()) != null) {
                                firstAsset = (VaultAsset) CollectionsKt.firstOrNull(assets);
                            } else {
                                firstAsset = null;
                            }

                            if (firstAsset != null) {
                                org.maplibre.android.geometry.LatLng coordinate = firstAsset.getCoordinates();
                                if (coordinate != null) {
                                    List base32 = GeoHashCodes.base32;
                                    // Precision 4 means the map moves only when the first asset
                                    // lands in a different four-character cell.
                                    String hash = CursorUtil.encode(coordinate.latitude, coordinate.longitude, 4).hash;
                                    // lastGeoHash starts null, so the first located asset triggers
                                    // a recenter.
                                    if (!Intrinsics.areEqual(owner.lastGeoHash, hash)) {
                                        owner.lastGeoHash = hash;
                                        GeoHash cell = CursorUtil.decode(hash);
                                        if (cell != null) {
                                            Coordinate center = cell.getCoordinate();
                                            // The region is centered on the cell's center and
                                            // spans exactly the cell's height (north minus south)
                                            // and width (east minus west).
                                            CoordinateRegion region = new CoordinateRegion();
                                            region.center = center;
                                            double latitudeDelta = cell.north - cell.south;
                                            CoordinateSpan span = region.span;
                                            span.latitudeDelta = latitudeDelta;
                                            span.longitudeDelta = cell.east - cell.west;
                                            SelectionScope.launchInScope(new SelectionScope(), new AlbumListTask(owner, region, null, 13));
                                        }
                                    }
                                }
                            }
                        }
                    }

                    return unit;
                }
        }
    }
}
