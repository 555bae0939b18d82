/*
 * One Function1 class for four callbacks of the location map screen, picked by kind. Kind 0 pins
 * the map's top to the root layout's safe-area guide and fills the other three edges. Kinds 1 and
 * 3 restart location collection, and kind 3 clears the annotations first. Kind 2 opens an asset
 * grid for a tapped annotation. Every branch returns Unit.
 */
package app.map;

import cn.evnemex.pv.database.VaultDatabase;

import app.ui3.ViewStyleBinding;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import places.PlaceNames;

import app.vault3.GeoDatabaseHolder;

import app.ui.ConstraintMaker;

import kotlin.Unit;

/**
 * Callbacks of {@link LocationMapFragment}: 0 lays out the map, 1 and 3 reload the
 * annotations, 2 opens the assets of a tapped annotation.
 */
public final class ScreenActions implements Function1 {
    /**
     * Any value other than 0, 1 and 2 runs the clear-and-reload branch.
     */
    public final int kind;
    public final LocationMapFragment owner;

    public ScreenActions(LocationMapFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        LocationMapFragment owner = this.owner;
        switch (kind) {
            case 0:
                {
                    ConstraintMaker maker = (ConstraintMaker) value;
                    int defaultState = LocationMapFragment.DEFAULT_STATE;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    // Only the top follows the safe-area guide; the bottom, start and end edges
                    // fill the parent.
                    maker.topEdge.attachToGuide(owner.getRootLayout().getSafeAreaLayoutGuide());
                    maker.bottomEdge.fill();
                    maker.startEdge.fill();
                    maker.endEdge.fill();
                    break;
                }
            case 1:
                {
                    ((Boolean) value).booleanValue();
                    int defaultState = LocationMapFragment.DEFAULT_STATE;
                    // Restarts collection whatever the boolean's value; an argument that is not a
                    // Boolean fails the cast above.
                    owner.restartLocationCollection();
                    break;
                }
            case 2:
                {
                    MapAnnotationItem annotation = (MapAnnotationItem) value;
                    int defaultState = LocationMapFragment.DEFAULT_STATE;
                    Intrinsics.checkNotNullParameter(annotation, "annotation");
                    AnnotationListPage page = new AnnotationListPage();
                    VaultDatabase database = GeoDatabaseHolder.database;
                    // The annotation title holds its geohash prefix. It becomes the page's query
                    // prefix and, through the place-name lookup, the page title, which falls back
                    // to empty when no name is found.
                    String placeName = PlaceNames.toPlaceName(annotation.title);
                    page.title = placeName == null ? "" : placeName;
                    page.geoHashBegin = annotation.title;
                    // The page is fully set up before showFragment receives it.
                    page.selectionEnabled = true;
                    page.showHeader = false;
                    owner.showFragment(page, true);
                    break;
                }
            default:
                {
                    ViewStyleBinding binding = (ViewStyleBinding) value;
                    int defaultState = LocationMapFragment.DEFAULT_STATE;
                    Intrinsics.checkNotNullParameter(binding, "it");
                    // Same reset as RegionLoader's reload branch, triggered here by a style
                    // binding change.
                    owner.getMapView().clearAnnotations();
                    owner.restartLocationCollection();
                }
        }

        return unit;
    }
}
