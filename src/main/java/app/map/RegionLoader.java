/*
 * Three map-screen tasks picked by kind, with kind 0 doing most of the work: it syncs the map's
 * annotations with the geohash cells that cover the visible region. First it picks a precision
 * from the region's span and two lists of cell sizes. It then floods outward from the center cell
 * through its eight neighbours for as long as they overlap the view. Each visited prefix is
 * extended by one alphabet character to form the wanted annotation titles. Unwanted annotations
 * are removed by launched coroutines while this thread waits on a shared counter. Then each wanted
 * hash that has assets gets a new annotation through a blocking call. Kind 1 builds the map view;
 * any other kind clears the annotations and restarts location collection.
 */
package app.map;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;

import cn.evnemex.pv.PVApplication;

import app.ui3.AppScope;
import app.ui3.BlockingDispatcher;
import app.ui3.CommonUtilKt;
import app.ui3.CroppedBitmap;
import app.ui3.SelectionScope;

import app.vault.VaultBloc;

import geo.Coordinate;

import geohash.Direction;
import geohash.GeoHash;
import geohash.GeoHashCodes;

import app.prefs.AppHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;

import geohash.CursorUtil;

import kotlin.jvm.internal.Ref.IntRef;
import kotlin.jvm.internal.Intrinsics;

import renralix.SuspendWork;

import app.prefs.AppPrefs;
import app.ui.MultiActionTask;

import app.vault2.VaultAlbum;
import app.vault2.VaultAsset;

import kotlin.Unit;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

/**
 * Tasks of {@link LocationMapFragment}: 0 syncs the map annotations with the visible region,
 * 1 creates the map view, 2 reloads the annotations.
 */
public final class RegionLoader implements Function0 {
    /**
     * Selects the task in invoke; anything other than 0 and 1 is the reload.
     */
    public final int kind;
    public final LocationMapFragment owner;

    public RegionLoader(LocationMapFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                {
                    LocationMapFragment fragment = this.owner;
                    // Geohash precision: cells may not be smaller than half the visible span
                    int precision = 0;
                    // precision counts the leading sizes whose double still covers the latitude
                    // span. Example with sizes 45, 5.6, 1.4 and a span of 10: 10 > 90 fails, 10 >
                    // 11.2 fails, 10 > 2.8 breaks, so precision is 2.
                    for (Number number : (List<Number>) fragment.latitudeCellSizes) {
                        double cellSize = number.doubleValue();
                        // The region is read from the map view on every step, so it must not
                        // change while this loop runs.
                        if (fragment.getMapView().getRegion().span.latitudeDelta > cellSize * 2) {
                            break;
                        }
                        precision++;
                    }
                    int longitudePrecision = 0;
                    for (Number number : (List<Number>) fragment.longitudeCellSizes) {
                        double cellSize = number.doubleValue();
                        if (fragment.getMapView().getRegion().span.longitudeDelta > cellSize * 2) {
                            break;
                        }
                        longitudePrecision++;
                    }
                    // The smaller of the two precisions is used, so the cells are large enough in
                    // both directions.
                    if (longitudePrecision < precision) {
                        precision = longitudePrecision;
                    }

                    HashSet visited = new HashSet<>();
                    // Precision 0 skips the walk; the else branch below covers that case.
                    if (precision > 0) {
                        List base32 = GeoHashCodes.base32;
                        GeoHash start = CursorUtil.encode(fragment.getMapView().getRegion().center.latitude, fragment.getMapView().getRegion().center.longitude, precision);
                        // visited holds hashes already processed. pending is keyed by hash, so a
                        // neighbour queued twice keeps only one entry.
                        visited.add(start.hash);
                        HashMap pending = new HashMap<>();
                        pending.put(start.hash, start);
                        // Walk the neighbouring cells as long as they overlap the visible region
                        while (!pending.isEmpty()) {
                            // Takes whichever entry the hash map yields first. Order does not
                            // matter, because every processed cell is recorded and removed at the
                            // end of the pass.
                            Set entries = pending.entrySet();
                            Intrinsics.checkNotNullExpressionValue(entries, "<get-entries>(...)");
                            Object first = CollectionsKt.first(entries);
                            Intrinsics.checkNotNullExpressionValue(first, "first(...)");
                            Map.Entry entry = (Map.Entry) first;
                            Object key = entry.getKey();
                            Intrinsics.checkNotNullExpressionValue(key, "<get-key>(...)");
                            String hash = (String) key;
                            Object value = entry.getValue();
                            Intrinsics.checkNotNullExpressionValue(value, "<get-value>(...)");
                            GeoHash cell = (GeoHash) value;
                            CoordinateRegion region = fragment.getMapView().getRegion();
                            double north = cell.north;
                            double east = cell.east;
                            Coordinate center = region.center;
                            double centerLatitude = center.latitude;
                            CoordinateSpan span = region.span;
                            double latitudeDelta = span.latitudeDelta;
                            double two = 2;
                            double halfLatitude = latitudeDelta / two;
                            visit: {
                                // Rejects cells lying wholly south of the view (north edge below
                                // its bottom) or wholly north of it (south edge above its top).
                                if (!(north < centerLatitude - halfLatitude) && !(cell.south > halfLatitude + centerLatitude)) {
                                    double centerLongitude = center.longitude;
                                    double halfLongitude = span.longitudeDelta / two;
                                    double minLongitude = centerLongitude - halfLongitude;
                                    double maxLongitude = halfLongitude + centerLongitude;
                                    double west = cell.west;
                                    // A cell whose west-to-east range already contains the whole
                                    // visible longitude range overlaps, so it skips the
                                    // normalisation below.
                                    if (!(minLongitude >= west) || !(maxLongitude <= east)) {
                                        // Bring the cell edges into the region's longitude range
                                        for (; west < minLongitude; west += (double) 360) {}
                                        for (; west > maxLongitude; west -= (double) 360) {}
                                        for (; east < minLongitude; east += (double) 360) {}
                                        for (; east > maxLongitude; east -= (double) 360) {}
                                        // After shifting, the cell counts as overlapping only if
                                        // one of its edges lies inside the visible range. Example:
                                        // with a view from 170 to 190 and a cell from -180 to
                                        // -175, west becomes 180 and east becomes 185, both inside
                                        // the view.
                                        if ((!(minLongitude <= west) || !(west <= maxLongitude)) && (!(minLongitude <= east) || !(east <= maxLongitude))) {
                                            // Breaking out skips neighbour expansion, but the cell
                                            // is still marked visited below, so it is never queued
                                            // again.
                                            break visit;
                                        }
                                    }
                                    List base32Codes = GeoHashCodes.base32;
                                    int length = hash.length();
                                    // Decodes again from the hash; a null result makes the null
                                    // check below drop every neighbour of this cell.
                                    GeoHash current = CursorUtil.decode(hash);
                                    GeoHash northCell = CursorUtil.neighbor(current, Direction.north, length);
                                    GeoHash southCell = CursorUtil.neighbor(current, Direction.south, length);
                                    Direction eastDirection = Direction.east;
                                    GeoHash eastCell = CursorUtil.neighbor(current, eastDirection, length);
                                    Direction westDirection = Direction.west;
                                    GeoHash westCell = CursorUtil.neighbor(current, westDirection, length);
                                    // The diagonal cells are reached by stepping east and west
                                    // from the north and south neighbours.
                                    GeoHash northEastCell = CursorUtil.neighbor(northCell, eastDirection, length);
                                    GeoHash northWestCell = CursorUtil.neighbor(northCell, westDirection, length);
                                    GeoHash southEastCell = CursorUtil.neighbor(southCell, eastDirection, length);
                                    GeoHash southWestCell = CursorUtil.neighbor(southCell, westDirection, length);
                                    List neighbors;
                                    // If any one lookup returns null, the cell contributes no
                                    // neighbours at all.
                                    if (current != null && northCell != null && southCell != null && eastCell != null && westCell != null
                                            && northEastCell != null && northWestCell != null && southEastCell != null && southWestCell != null) {
                                        String[] hashes = new String[8];
                                        hashes[0] = northCell.hash;
                                        hashes[1] = northEastCell.hash;
                                        hashes[2] = eastCell.hash;
                                        hashes[3] = southEastCell.hash;
                                        hashes[4] = southCell.hash;
                                        hashes[5] = southWestCell.hash;
                                        hashes[6] = westCell.hash;
                                        hashes[7] = northWestCell.hash;
                                        neighbors = ArraysKt.asList(hashes);
                                    } else {
                                        neighbors = null;
                                    }

                                    if (neighbors != null) {
                                        for (String neighbor : (List<String>) neighbors) {
                                            // Only unprocessed hashes that decode are queued.
                                            // Neighbours outside the view are processed once and
                                            // not expanded, so the walk stays around the
                                            // overlapping cells.
                                            if (!visited.contains(neighbor)) {
                                                List lookupCodes = GeoHashCodes.base32;
                                                GeoHash decoded = CursorUtil.decode(neighbor);
                                                if (decoded != null) {
                                                    pending.put(neighbor, decoded);
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Every popped cell is recorded and removed whether or not it
                            // overlapped, which is what lets the loop end.
                            visited.add(hash);
                            pending.remove(hash);
                        }
                    } else {
                        // The empty prefix makes the wanted set below become the single characters
                        // of the alphabet.
                        visited.add("");
                    }

                    HashSet wanted = new HashSet<>();
                    HashSet stale = new HashSet<>();
                    HashSet missing = new HashSet<>();
                    // Wanted titles are one level finer than the walk: each visited hash followed
                    // by each alphabet character, so an alphabet of n characters gives n titles
                    // per visited hash.
                    for (Character character : (List<Character>) fragment.geohashBase32) {
                        char charValue = character;
                        Iterator iterator = visited.iterator();
                        Intrinsics.checkNotNullExpressionValue(iterator, "iterator(...)");
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                            wanted.add((String) next + charValue);
                        }
                    }

                    HashMap existing = new HashMap<>();
                    // Annotations are keyed by title, which holds their geohash as set below. Of
                    // two annotations with the same title, the later one is kept.
                    for (MapAnnotationItem item : fragment.getMapView().getAnnotations()) {
                        existing.put(item.title, item);
                    }

                    // stale collects shown titles that are no longer wanted; the next loop
                    // collects into missing the wanted titles not yet shown.
                    for (Object key : existing.keySet()) {
                        Intrinsics.checkNotNullExpressionValue(key, "next(...)");
                        String hash = (String) key;
                        if (!wanted.contains(hash)) {
                            stale.add(hash);
                        }
                    }

                    Iterator wantedIterator = wanted.iterator();
                    Intrinsics.checkNotNullExpressionValue(wantedIterator, "iterator(...)");
                    while (wantedIterator.hasNext()) {
                        Object next = wantedIterator.next();
                        Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                        String hash = (String) next;
                        if (!existing.containsKey(hash)) {
                            missing.add(hash);
                        }
                    }

                    // Remove stale annotations and wait until every removal has finished
                    Object lock = new Object();
                    IntRef pendingRemovals = new IntRef();
                    Iterator staleIterator = stale.iterator();
                    Intrinsics.checkNotNullExpressionValue(staleIterator, "iterator(...)");
                    while (staleIterator.hasNext()) {
                        Object next = staleIterator.next();
                        Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                        MapAnnotationItem item = (MapAnnotationItem) existing.get((String) next);
                        if (item != null) {
                            synchronized (lock) {
                                // The counter is raised under the lock before each launch. The
                                // wait below ends only when the counter is back at 0 or the wait
                                // is interrupted.
                                pendingRemovals.element++;
                            }
                            ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
                            SelectionScope.launchInScope(new SelectionScope(), new SuspendWork(fragment, item, lock, pendingRemovals, null, 3));
                        }
                    }

                    synchronized (lock) {
                        // Waiting in a loop on the counter covers wakeups that come before the
                        // count reaches 0. An interrupt leaves the loop through the break.
                        while (pendingRemovals.element > 0) {
                            try {
                                lock.wait();
                                continue;
                            } catch (InterruptedException e) {
                            }
                            break;
                        }
                    }

                    Iterator missingIterator = missing.iterator();
                    Intrinsics.checkNotNullExpressionValue(missingIterator, "iterator(...)");
                    while (missingIterator.hasNext()) {
                        Object next = missingIterator.next();
                        Intrinsics.checkNotNullExpressionValue(next, "next(...)");
                        String hash = (String) next;
                        VaultBloc scope = AppScope.scope;
                        SharedPreferences prefs = AppPrefs.prefs;
                        // Each missing hash is queried as a prefix; hashes with no assets get no
                        // annotation.
                        ArrayList assets = AppHelpers.queryVaultAssetsByGeoHash((app.vault.VaultRepository) scope, hash, PVApplication.flag);
                        if (!assets.isEmpty()) {
                            // The initial title and coordinate are replaced below; the (0, 0)
                            // coordinate remains only when the first asset has no coordinates.
                            MapAnnotationItem annotation = new MapAnnotationItem();
                            annotation.title = "";
                            annotation.callback = new Coordinate(0.0, 0.0);
                            org.maplibre.android.geometry.LatLng position = ((VaultAsset) assets.get(0)).getCoordinates();
                            Coordinate coordinate = position != null ? new Coordinate(position.latitude, position.longitude) : null;
                            if (coordinate == null) {
                                coordinate = annotation.callback;
                            }
                            Intrinsics.checkNotNullParameter(coordinate, "<set-?>");
                            annotation.callback = coordinate;
                            // index carries the number of assets under this hash.
                            annotation.index = assets.size();
                            annotation.title = hash;
                            // Uses the thumbnail of the first asset that belongs to a non-hidden
                            // album, or the fragment's placeholder if there is none.
                            CroppedBitmap image = fragment.placeholderImage;
                            for (VaultAsset asset : (ArrayList<VaultAsset>) assets) {
                                VaultAlbum album = asset.getAlbum();
                                if (album != null && !album.isHidden()) {
                                    image = VaultBloc.thumbnailOf(asset);
                                    break;
                                }
                            }
                            annotation.image = image;
                            ThreadLocal inRunBlocking = BlockingDispatcher.inRunBlocking;
                            // Added through a blocking call, so each annotation is in place before
                            // the next hash is handled.
                            CommonUtilKt.runBlockingOnMain(new SelectionScope(), new MultiActionTask(18, fragment, annotation));
                        }
                    }

                    return Unit.INSTANCE;
                }
            case 1:
                {
                    Fragment fragment = this.owner;
                    int defaultState = LocationMapFragment.DEFAULT_STATE;
                    Context context = fragment.requireContext();
                    Intrinsics.checkNotNullExpressionValue(context, "requireContext(...)");
                    // Returns the new map view rather than Unit. requireContext throws if the
                    // fragment is not attached.
                    return new AnnotationMapView(context);
                }
            default:
                {
                    LocationMapFragment fragment = this.owner;
                    // Clears first, so the restarted collection rebuilds the annotations from
                    // nothing.
                    fragment.getMapView().clearAnnotations();
                    fragment.restartLocationCollection();
                    return Unit.INSTANCE;
                }
        }
    }
}
