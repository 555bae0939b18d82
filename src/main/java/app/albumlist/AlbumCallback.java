/*
 * Every kind returns Unit and touches no state, so an instance only fills a completion slot; kind
 * is stored for callers to read but never changes what invoke does.
 */
package app.albumlist;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Completions that capture nothing, picked by kind. Kind 2: the video player's dismissal has finished; the player
 * already stopped playback and moved the page controller to the current item before dismissing, so nothing is left
 * to do (the same empty completion other screens pass as {@code ActionCallback(27)}).
 */
public final class AlbumCallback implements Function0<Unit> {
    public final int kind;

    public AlbumCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }
}
