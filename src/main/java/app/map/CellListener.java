/*
 * One Function1 class that serves three callbacks of a map album cell, picked by the kind given at
 * construction. Kind 0 receives an album list update and launches a refresh coroutine on the
 * cell's own dispatcher. Kind 1 attaches the map's left edge to the cell icon. Any other kind
 * attaches all four edges to the cover image. Every branch returns Unit.
 */
package app.map;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import app.ui.ConstraintMaker;

import kotlinx.coroutines.BuildersKt;

import kotlin.Unit;

/**
 * Callbacks of {@link MapLocationAlbumCell}: 0 reacts to album list changes,
 * 1 and 2 constrain the map view to the icon or the cover image.
 */
public final class CellListener implements Function1 {
    /**
     * Selects the branch in invoke; any value other than 0 and 1 falls to the cover-image layout.
     */
    public final int kind;
    public final MapLocationAlbumCell owner;

    public CellListener(MapLocationAlbumCell owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        MapLocationAlbumCell owner = this.owner;
        switch (kind) {
            case 0:
                {
                    // The cast fails with an exception if an observer delivers something other
                    // than a List.
                    List list = (List) value;
                    int initialState = MapLocationAlbumCell.INITIAL_STATE;
                    Intrinsics.checkNotNullParameter(list, "it");
                    // The list contents are not used here; the label 1 refresh job re-reads the
                    // cell's collection, so each update simply triggers a recount.
                    BuildersKt.launch(owner.cellTag, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new CellRefreshJob(owner, null, 1));
                    break;
                }
            case 1:
                {
                    ConstraintMaker maker = (ConstraintMaker) value;
                    int initialState = MapLocationAlbumCell.INITIAL_STATE;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    // This branch attaches only the left edge, to the icon.
                    maker.leftEdge.attachToView(owner.iconLeft);
                    break;
                }
            default:
                {
                    ConstraintMaker maker = (ConstraintMaker) value;
                    int initialState = MapLocationAlbumCell.INITIAL_STATE;
                    Intrinsics.checkNotNullParameter(maker, "maker");
                    maker.leftEdge.attachToView(owner.coverImage);
                    // The map is attached to the cover image on all four sides, so it takes the
                    // cover image's bounds.
                    maker.top.attachToView(owner.coverImage); maker.right.attachToView(owner.coverImage); maker.bottom.attachToView(owner.coverImage);
                }
        }

        return unit;
    }
}
